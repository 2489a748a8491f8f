/*
 * Opens a one-to-one chat. initView adds a chat fragment that gets this activity's intent extras
 * as its arguments, and initTitle turns the peer named by the userId extra into a display name.
 * Profiles are kept as JSON in the long-text store, keyed by user id, and are loaded into the
 * shared UserUtils map before the name lookup.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.fragment.chat.EaseChatFragment;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.util.GsonUtils;
import com.zensatix.mobile.common.util.Strings;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.UserUtils;

/**
 * chat activity，EaseChatFragment was used {@link EaseChatFragment}
 *
 */
public class ChatActivity extends BaseTopActivity {
    /**
     * Set in initView and cleared in onDestroy, so it is non-null only while a chat screen is
     * alive.
     */
    public static ChatActivity activityInstance;
    private EaseChatFragment chatFragment;

    @Override
    public View initContentView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.em_activity_chat, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        activityInstance = this;
        //use EaseChatFragment
        chatFragment = new EaseChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        String userId = getIntent().getStringExtra("userId");
        try {
            // Restores the cached profile first, so the lookup below can find a user saved in an
            // earlier session. A read or parse failure is only printed.
            String cachedUser = MainApplication.getLongTextStringDao().getValueByKey(userId,"");
            if (!Strings.isNullOrEmpty(cachedUser)){
                EaseUser easeUser = GsonUtils.loadAs(cachedUser, EaseUser.class);
                UserUtils.setUserMap(userId,easeUser);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The kefu id gets a fixed support nickname and is never written to the cache.
        if("kefu".equals(userId)){
            EaseUser easeUser = new EaseUser("在线客服");
            easeUser.setId(userId);
            UserUtils.setUserMap(userId,easeUser);
            return "在线客服";
        }else {
            // An unknown user goes to Utils.addChatUser. A known user is written back to the
            // cache, which refreshes its stored JSON each time a chat opens.
            if (UserUtils.getEaseUser(userId) == null) Utils.addChatUser(userId);
            else MainApplication.getLongTextStringDao().save(userId, GsonUtils.toJson(UserUtils.getEaseUser(userId)));
            return EaseUserUtils.getName(userId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }
}
