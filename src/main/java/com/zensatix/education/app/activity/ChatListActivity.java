/*
 * Shows the conversation list: initView adds a MessageFragment into fragment_container, and the
 * screen title comes from initTitle. The inflated layout is bound with ButterKnife, and closing
 * needs no extra work.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.fragment.chat.MessageFragment;

public class ChatListActivity extends BaseTopActivity {
    @Override
    public View initContentView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_chat, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MessageFragment()).commit();
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "会话";
    }
}
