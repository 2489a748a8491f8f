/*
 * Builds, in code, a top bar titled from the arguments above a QDWebView that fills the remaining
 * height and loads the given address.
 */
package com.zensatix.education.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensatix.education.app.view.QDWebView;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A web page under a top bar: the arguments "EXTRA_URL" (the page) and "EXTRA_TITLE" (the title).
 */
public class QDWebExplorerFragment extends QMUIFragment {

    @Override
    protected View onCreateView() {
        // Missing arguments give an empty title and no page load instead of a failure.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        QMUITopBarLayout topBar = new QMUITopBarLayout(getContext());
        topBar.setTitle(args.getString("EXTRA_TITLE", ""));
        // Back finishes the whole host activity rather than popping this fragment.
        topBar.addLeftBackImageButton().setOnClickListener(v -> requireActivity().finish());
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        QDWebView webView = new QDWebView(getContext());
        // A height of 0 with weight 1 lets the web view take all the height below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        String url = args.getString("EXTRA_URL");
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }
}
