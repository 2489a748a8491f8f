/*
 * Shows the chat conversation list from EaseConversationListFragment, adds a network error banner,
 * and reloads the list when an "update_message" event arrives on the RxBus. The bus subscription
 * lives from onResume to onPause, while a user lookup started by a click is disposed only in
 * onDestroy. Clicking a conversation opens ChatActivity with its id. If no EaseUser is cached for
 * an id longer than ten characters, its first eleven characters are looked up as a phone number
 * first, and the teacher or parent profile is stored in UserUtils and the long-text DAO before the
 * chat opens.
 */
package com.zensatix.education.app.fragment.chat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.ChatActivity;
import com.zensatix.education.app.fragment.mine.MineFragment;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.UserUtils;
import com.hyphenate.util.NetUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HXMessageFragment extends EaseConversationListFragment {
    private static final String TAG = MineFragment.class.getSimpleName();
    /**
     * Bus subscription, created again on every resume and disposed on pause, so events are handled
     * only while the fragment is resumed.
     */
    private Disposable rxSubscription;
    /**
     * Latest profile lookup started by a click, kept so onDestroy can dispose it.
     */
    private Disposable lookup;
    private TextView errorText;

    @Override
    protected void initView() {
        super.initView();
        // Inflated with no parent and then added to the base class's errorItemContainer; errorText
        // must be set here before onConnectionDisconnected can use it.
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = errorView.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on each resume means events posted while paused are never seen, so the list
        // reloads only for events that arrive while resumed.
        initRxEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the bus subscription so a paused fragment does not reload its list.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending lookup so its success handler cannot start ChatActivity after the
        // fragment is destroyed.
        if (lookup != null && !lookup.isDisposed()) {
            lookup.dispose();
        }
    }

    @Override
    protected List<EMConversation> loadConversationList() {
        return super.loadConversationList();
    }

    private void initRxEvent() {
        rxSubscription = RxBus.getInstance()
                .toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(rxBusEvent -> {
                    // Events with no tag or any other tag are ignored.
                    if (rxBusEvent.getTag() != null) {
                        if ("update_message".equals(rxBusEvent.getTag())) {
                            // The list is emptied and refilled in place from loadConversationList,
                            // and then the list view is redrawn.
                            conversationList.clear();
                            conversationList.addAll(loadConversationList());
                            conversationListView.refresh();
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "error: " + throwable);
                }, () -> {
                    Log.e(TAG, "completed!!");
                });
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        registerForContextMenu(conversationListView);
        // Each existing conversation id is passed to Utils.addChatUser; a failure for one id is
        // printed and does not stop the remaining ids.
        conversationList.forEach(conversation -> {
            try {
                String id = conversation.conversationId();
                if (id != null) Utils.addChatUser(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        conversationListView.setOnItemClickListener((adapterView, view, position, rowId) -> {
            String id = conversationListView.getItem(position).conversationId();
            // A conversation whose id equals the logged-in user only shows a toast and opens
            // nothing.
            if (id.equals(EMClient.getInstance().getCurrentUser())) {
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else if (UserUtils.getEaseUser(id) == null && id.length() > 10) {

                //---------------------------存储聊天信息---------------------------
                System.out.println("我点击了》》》》"+id);
                // The length check above guarantees at least 11 characters, so substring(0, 11)
                // cannot throw; for id "12345678901teacher" the lookup uses "12345678901" and
                // takes the teacher branch below.
                lookup = UserApiRemoteDataSource.getInstance().getByPhone(id.substring(0, 11))
                        .subscribe(result -> {
                                    EaseUser easeUser;
                                    // Any id containing "teacher" reads the teacher profile; every
                                    // other id reads the parent profile.
                                    if (id.contains("teacher")) {
                                        easeUser = new EaseUser(result.getData().getTeacher().getTeacherData().getTeacherDataNickname());
                                        easeUser.setAvatar(CompanyNetworkManager.getImageUrl(result.getData().getTeacher().getTeacherAvatar()));
                                        easeUser.setId(id);
                                        UserUtils.setUserMap(id, easeUser);
                                    } else {
                                        easeUser = new EaseUser(result.getData().getParents().getParentsNickname());
                                        easeUser.setAvatar(CompanyNetworkManager.getImageUrl(result.getData().getParents().getParentsAvatar()));
                                        easeUser.setId(id);
                                        UserUtils.setUserMap(id, easeUser);
                                    }
                                    // The profile is saved as JSON under the full conversation id,
                                    // next to the in-memory entry set by setUserMap, before the
                                    // chat is opened.
                                    MainApplication.getLongTextStringDao().save(id, GsonUtils.toJson(easeUser));
                                    Intent sendIntent = new Intent(getActivity(), ChatActivity.class);
                                    sendIntent.putExtra("userId", id);
                                    startActivity(sendIntent);
                                }
                                , error -> {
                                    // Only this exact message text gets the no-network toast;
                                    // every other error shows the generic failure toast.
                                    if ("无网络,请检查网络".equals(error.getMessage()))
                                        MainApplication.showToast("无网络,请检查网络");
                                    else MainApplication.showToast("获取失败");
                                });
            }else{
                // Reached when a user is already cached or the id has ten characters or fewer, so
                // the chat opens without a lookup.
                Intent sendIntent = new Intent(getActivity(), ChatActivity.class);
                sendIntent.putExtra("userId", id);
                startActivity(sendIntent);
            }

        });
    }


    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // With a network available the text blames the chat server connection; without one it
        // points to the current network.
        if (NetUtils.hasNetwork(getActivity())) {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorText.setText(R.string.the_current_network);
        }
    }
}
