/*
 * Hosts the app's fragment stack, with MainFragment as the default first fragment, and sets up the
 * signed-in session around it. onCreate starts an asynchronous fetch of a customer phone number.
 * Once the number arrives and a token is stored, loginChat builds the user's chat profile and logs
 * into the chat SDK. A successful login loads groups and conversations, then installs the notifier
 * and the message listener in that order, because the listener calls the notifier. Bus events and
 * local broadcasts can send the user to login or teacher selection, and onDestroy releases every
 * subscription and normally ends the whole process.
 */
package com.zensatix.education.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zensatix.education.app.activity.ChatActivity;
import com.zensatix.education.app.activity.LoginActivity;
import com.zensatix.education.app.activity.ToTeacherActivity;
import com.zensatix.education.app.fragment.QDWebExplorerFragment;
import com.zensatix.education.app.presenter.MainPresenter;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.MineNotifier;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.FileUtils;
import com.zensatix.mobile.common.util.Strings;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.UserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

@LatestVisitRecord
@DefaultFirstFragment(MainFragment.class)
public class MainActivity extends QMUIFragmentActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Created and subscribed in onCreate; unsubscribed and destroyed in onDestroy.
     */
    private MainPresenter mainPresenter;
    /**
     * Subscription to bus events made in initLoginListen and disposed in onDestroy.
     */
    private Disposable rxSubscription;
    /**
     * Set by the first back press and cleared by a background thread two seconds later; a second
     * press while it is still true finishes the activity.
     */
    private boolean isback = false;
    /**
     * Receiver for the three local actions registered in initBroadcast; unregistered in onDestroy.
     */
    private BroadcastReceiver broadcast;
    /**
     * Built in initNotification after a successful chat login and used by the message listener.
     */
    private MineNotifier notifier;
    /**
     * While true, onDestroy ends the process unless the destroy is a configuration change; only
     * the "to_change" event clears it.
     */
    private boolean isFinish = true;
    /**
     * Kept so initListener can remove the previous listener before adding a new one, and so
     * onDestroy can remove it.
     */
    private EMMessageListener messageListener;
    /**
     * Stored user id captured during a "to_change" event before the stored params are cleared.
     */
    private Integer userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These steps run before super.onCreate. The phone request is asynchronous, so its result
        // and any chat login arrive after the activity exists.
        initPhone();
        initBroadcast();
        InitLocalFiles();
        Utils.setActivity(MainActivity.class.getSimpleName(), this);
        super.onCreate(savedInstanceState);
        mainPresenter = new MainPresenter(this);
        mainPresenter.subscribe();
        initLoginListen();
    }

    /**
     * The phone is stored in Utils before loginChat is tried, because loginChat compares the
     * user's mobile against Utils.getPhone(). A failure carrying the no-network message shows that
     * same message, and any other failure shows a generic failure toast.
     */
    private void initPhone() {
        UserApiRemoteDataSource.getInstance().getCustomerPhone().subscribe(result -> {
            Utils.setPhone(result.getData());
            if (!Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getToken())) {
                loginChat();
            }
        }, e -> {
            e.printStackTrace();
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("获取失败");
            }
        });
    }


    private void initLoginListen() {
        // Events whose tag is null or matches neither tag are ignored. "to_login" clears the
        // stored params, opens LoginActivity and closes every activity registered in Utils.
        Consumer<RxBusEvent> loginEventConsumer = rxBusEvent -> {
            if (rxBusEvent.getTag() != null) {
                if ("to_login".equals(rxBusEvent.getTag())) {
                    new BasicsUserLocalDataSource().cleanParams();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                    Utils.clearAllActivity();
                } else if ("to_change".equals(rxBusEvent.getTag())) {
                    //退出环信
                    EMClient.getInstance().logout(true);
                    //清除用户信息
                    userId = new BasicsUserLocalDataSource().getUserId();
                    new BasicsUserLocalDataSource().cleanParams();
                    //进入选择页面并且携带之前的用户 id
                    Intent intent = new Intent(MainActivity.this, ToTeacherActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    // Keeps onDestroy from ending the process, so ToTeacherActivity survives after
                    // this activity finishes.
                    isFinish = false;
                    finish();
                    Utils.clearAllActivity();
                }
            }
        };
        // Events arrive on the schedulers set by RxBus.ApplySchedulers. An error or completion is
        // only logged, and after either one this subscription receives no further events.
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(loginEventConsumer,
                        throwable -> Log.e(TAG, "error: " + throwable),
                        () -> Log.e(TAG, "completed!!"));
    }

    /**
     * Builds an intent that opens this activity with QDWebExplorerFragment as the first fragment,
     * passing the url and title as "EXTRA_URL" and "EXTRA_TITLE" in the fragment arguments.
     */
    public static Intent createWebExplorerIntent(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        bundle.putString("EXTRA_TITLE", title);
        return of(context, QDWebExplorerFragment.class, bundle);
    }

    /**
     * Builds an intent that opens this activity starting at the given fragment class rather than
     * the default MainFragment.
     */
    public static Intent of(Context context, Class<? extends QMUIFragment> firstFragment) {
        return QMUIFragmentActivity.intentOf(context, MainActivity.class, firstFragment);
    }

    public static Intent of(Context context, Class<? extends QMUIFragment> firstFragment, Bundle fragmentArgs) {
        return QMUIFragmentActivity.intentOf(context, MainActivity.class, firstFragment, fragmentArgs);
    }

    @Override
    protected int getContextViewId() {
        // Id of the container view that holds the fragment stack.
        return R.id.education_app;
    }


    /**
     * Passes each of the five configured paths to FileUtils.initFilePath.
     */
    private void InitLocalFiles() {
        FileUtils.initFilePath(Constants.FILE_FUZHOU_EDUCATION_PATH);
        FileUtils.initFilePath(Constants.FILE_FUZHOU_EDUCATION_CONFIG);
        FileUtils.initFilePath(Constants.FILE_FUZHOU_EDUCATION_LOG);
        FileUtils.initFilePath(Constants.FILE_FUZHOU_EDUCATION_IMAGE);
        FileUtils.initFilePath(Constants.FILE_FUZHOU_EDUCATION_DOWNLOAD);
    }

    /**
     * "exit_login" finishes the activity and "network_failure" shows a no-network toast.
     * "token_failure" and any other action fall into the default branch and do nothing.
     */
    private void initBroadcast() {
        broadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (Objects.requireNonNull(intent.getAction())) {
                    case "exit_login":
                        finish();
                        break;
                    case "token_failure":
                    default:
                        break;
                    case "network_failure":
                        MainApplication.showToast("无网络,请检查网络！");
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_login");
        filter.addAction("token_failure");
        filter.addAction("network_failure");
        // From Android 13 the receiver is registered as not exported. On older versions a sender
        // must hold the package's INTERNAL_BROADCAST permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcast, filter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
        }
    }


    /**
     * Runs only when both a token and an identity are stored. The chat id is the mobile followed
     * by the identity, so mobile "13812345678" with identity "teacher" gives "13812345678teacher".
     * When the mobile equals Utils.getPhone() the id becomes "kefu". A nickname and avatar are
     * registered in UserUtils under that id before the login call.
     */
    final void loginChat() {
        if (!Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getToken()) && !Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getIdentity())) {
            new ApplicationLocalDataSource().getUser().subscribe(users -> {
                // A user with no stored mobile is skipped and no login is attempted.
                if (users != null && users.getMobile() != null) {
                    //登录 环信
                    String userId = users.getMobile() + new BasicsUserLocalDataSource().getIdentity();
                    if (Utils.getPhone().equals(users.getMobile())) {
                        userId = "kefu";
                    }
                    if (new BasicsUserLocalDataSource().getIdentity().equals("teacher")) {
                        // A teacher without a teacher nickname falls back to the chat id as the
                        // nickname.
                        String nickname = userId;
                        if (users.getTeacher() != null && users.getTeacher().getTeacherData() != null && users.getTeacher().getTeacherData().getTeacherDataNickname() != null) {
                            nickname = users.getTeacher().getTeacherData().getTeacherDataNickname();
                        }
                        // mask an 11-digit phone number used as the display name
                        if (Utils.isNumeric(nickname) && nickname.length() == 11) {
                            // For example, "13812345678" becomes "138****5678": the first three
                            // and the last four digits are kept.
                            nickname = nickname.substring(0, 3) + "****" + nickname.substring(7);
                        }
                        String avator = users.getTeacher() == null ? null : users.getTeacher().getTeacherAvatar();
                        EaseUser easeUser = new EaseUser(nickname);
                        easeUser.setAvatar(CompanyNetworkManager.getImageUrl(avator));
                        easeUser.setId(userId);
                        UserUtils.setUserMap(userId, easeUser);
                    } else {
                        // Any identity other than "teacher" uses the parent nickname and avatar.
                        String nickname = users.getParents().getParentsNickname();
                        String avator = users.getParents().getParentsAvatar();
                        EaseUser easeUser = new EaseUser(nickname);
                        easeUser.setAvatar(CompanyNetworkManager.getImageUrl(avator));
                        easeUser.setId(userId);
                        UserUtils.setUserMap(userId, easeUser);
                    }
                    EMClient.getInstance().login(userId, MainApplication.HUANXIN_PW, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // A repeated successful login rebuilds the notifier and replaces the
                            // listener rather than adding a second one.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            initNotification();
                            initListener();
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String error) {
                            // account does not exist yet: register it, then log in again
                            if (code == 204) {
                                // createAccount is called off the UI thread, with the id
                                // recomputed by the same rule. On success, loginChat runs again on
                                // the UI thread, rereads the stored data and retries the login. A
                                // failed registration shows a toast on the UI thread.
                                new Thread(() -> {
                                    try {
                                        String userId = users.getMobile() + new BasicsUserLocalDataSource().getIdentity();
                                        if (Utils.getPhone().equals(users.getMobile())){
                                            userId="kefu";
                                        }
                                        EMClient.getInstance().createAccount( userId, MainApplication.HUANXIN_PW);
                                        runOnUiThread(() -> loginChat());
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        runOnUiThread(() -> MainApplication.showToast("聊天登录失败"));
                                    }
                                }).start();
                            }
                        }
                    });
                }
            }, e -> e.printStackTrace());
        }
    }

    /**
     * Gives the notifier the app name as the title, a per-message display text and a launch
     * intent.
     */
    final void initNotification() {
        notifier = new MineNotifier(MainActivity.this);
        notifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                return Utils.getAppName(MainActivity.this);
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // be used on notification bar, different text according the message type.

                String ticker = EaseCommonUtils.getMessageDigest(message, MainActivity.this);
                // In text messages, bracketed tokens of two or three characters, such as "[ab]",
                // are shown as "[表情]".
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // The text is prefixed with the sender's nickname when a profile is known,
                // otherwise with the sender's raw id.
                if (EaseUserUtils.getUserInfo(message.getFrom()) != null) {
                    return EaseUserUtils.getUserInfo(message.getFrom()).getNickname() + ": " + ticker;
                } else {
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // Tapping a notification opens ChatActivity with chatType 1 for single chats, 2
                // for group chats and 3 for any other chat type.
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                EMMessage.ChatType chatType = message.getChatType();
                if (chatType == EMMessage.ChatType.Chat) { // single chat message
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("chatType", 1);
                } else { // group or chat room message
                    // message.getTo() is the group or room id
                    intent.putExtra("userId", message.getTo());
                    if (chatType == EMMessage.ChatType.GroupChat) {
                        intent.putExtra("chatType", 2);
                    } else {
                        intent.putExtra("chatType", 3);
                    }
                }
                return intent;
            }
        });

    }

    final void initListener() {
        // Removing the old listener first stops a repeated login from registering a second
        // listener that would notify twice.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // New messages show a notification and then post "update_message"; command and
                // recalled messages only post the update.
                MainActivity.this.notifier.notify(list);
                RxBus.getInstance().post(RxBusEvent.newInstance("update_message", null));
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                RxBus.getInstance().post(RxBusEvent.newInstance("update_message", null));
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                RxBus.getInstance().post(RxBusEvent.newInstance("update_message", null));
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        });
    }


    /**
     * 点击两次退出 app
     */
    @Override
    public void onBackPressed() {
        // A second press within about two seconds finishes the activity. Otherwise the flag is
        // set, a toast asks for another press, and a thread clears the flag after two seconds even
        // if its sleep is interrupted.
        if (isback) {
            finish();
        } else {
            isback = true;
            Toast.makeText(this, "再按一次退出！", Toast.LENGTH_LONG).show();
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    isback = false;
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver, presenter, bus subscription and chat listener so none of them
        // outlives this activity.
        super.onDestroy();
        if (broadcast != null) {
            unregisterReceiver(broadcast);
        }
        if (mainPresenter != null) {
            mainPresenter.unSubscribe();
            mainPresenter.destory();
        }
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // The process is ended here unless a "to_change" event cleared isFinish or the destroy is
        // a configuration change.
        if (isFinish && !isChangingConfigurations()) {
            System.exit(0);
            Runtime.getRuntime().exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());    //目的结束进程
        }
        System.gc();
    }

}
