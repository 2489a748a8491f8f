/*
 * Same conversation list as its parent, with the title bar hidden after every resume.
 */
package com.zensatix.education.app.fragment.chat;

public class MessageFragment extends HXMessageFragment {

    @Override
    public void onResume() {
        super.onResume();
        hideTitleBar();
    }
}
