/*
 * Robolectric tests of the chat side: the chat account created and logged in at start, the service
 * and teacher chats, the conversation list and notifications. fromOtherPhone plays a second device
 * on the same chat client. It logs out, logs in as the sender, sends a message, then logs the
 * previous user back in, so the message arrives for the app under test. Assertions read the
 * current chat user, the conversations the chat SDK stores, a screen's top bar title and the
 * notifications the shadow manager holds.
 */
package com.zensatix.education.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.UserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zensatix.education.app.activity.ChatActivity;
import com.zensatix.education.app.activity.ChatListActivity;
import com.zensatix.education.app.base.BaseActivity;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.remote.TeacherDataApiRemoteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat from the app's start: chat login, customer service and teacher contact, the conversation list, notification of new messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class ChatJobsTest extends AppTestBase {

    @Test
    public void startCreatesAnUnknownChatAccountAndLogsInAsMobileAndIdentity() throws Exception {
        TestBackend.signIn("13800012001", "parents");
        Launcher.settle(Launcher.launch());
        assertEquals("13800012001parents", EMClient.getInstance().getCurrentUser());
        assertEquals("家长2001", UserUtils.getEaseUser("13800012001parents").getNickname());
    }

    @Test
    public void chatIdIsKefuForTheServicePhoneAndATeachersNumericNicknameIsMasked() throws Exception {
        TestBackend.signIn("13700000000", "parents");
        Launcher.settle(Launcher.launch());
        // The service phone logs in as kefu rather than as its mobile plus identity.
        assertEquals("kefu", EMClient.getInstance().getCurrentUser());
        // Logging out here makes the next launch log in afresh.
        EMClient.getInstance().logout(true);
        // a teacher whose nickname on the server is a phone number
        TestBackend.signIn("13800012009", "parents");
        TeacherData data = new TeacherData();
        data.setTeacherDataNickname("13912345678");
        // Saves a teacher record through the app's own data source while signed in for that
        // account.
        TestBackend.first(TeacherDataApiRemoteDataSource.getInstance().insetTeacherData(data));
        TestBackend.signIn("13800012009", "teacher");
        Launcher.settle(Launcher.launch());
        assertEquals("13800012009teacher", EMClient.getInstance().getCurrentUser());
        // An 11-digit nickname is shown with its middle four digits masked, so 13912345678 becomes
        // 139****5678.
        assertEquals("139****5678", UserUtils.getEaseUser("13800012009teacher").getNickname());
    }

    @Test
    public void serviceAndTeacherContactOpenTitledChatsThatSendAndStore() throws Exception {
        TestBackend.signIn("13800012002", "parents");
        Activity main = Launcher.launch();
        Launcher.settle(main);
        main.findViewById(R.id.customer).performClick();
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在线客服");
        Activity service = Launcher.next();
        assertEquals("在线客服", title(service));
        assertTrue(send(service, "你好").contains("你好"));
        // Reads the stored conversation, which shows the message reached the chat SDK and did not
        // only appear on screen.
        assertEquals("你好", lastText("kefu"));

        Activity detail = Launcher.open(main, "王老师");
        detail.findViewById(R.id.button11).performClick();
        Activity chat = Launcher.next();
        assertEquals("王老师", title(chat));
        assertTrue(send(chat, "老师好").contains("老师好"));
        // A teacher's chat id is that teacher's mobile followed by teacher.
        assertEquals("老师好", lastText("13900000001teacher"));
    }

    @Test
    public void conversationListNamesPeersOpensTheirChatAndRefreshesOnNewMessages() throws Exception {
        // The message is sent before this user logs in, so it waits as unread.
        fromOtherPhone("13900000002teacher", "13800012003parents", "你好");
        TestBackend.signIn("13800012003", "parents");
        Activity main = Launcher.launch();
        Launcher.settle(main);
        Launcher.tapTab(main, 3);
        Activity list = Launcher.open(main, "我的消息");
        assertTrue(list instanceof ChatListActivity);
        List<String> texts = Launcher.settle(list);
        // The row names the peer by the teacher's name, with the unread count in parentheses: one
        // now, and two after the second message.
        assertTrue(texts.toString(), texts.contains("李老师 (1)"));
        ListView rows = Launcher.findAll(list.getWindow().getDecorView(), ListView.class).get(0);
        // The row's avatar has been loaded as a bitmap.
        assertTrue(Launcher.findAll(rows.getChildAt(0), ImageView.class).get(0).getDrawable() instanceof BitmapDrawable);

        fromOtherPhone("13900000002teacher", "13800012003parents", "明天上课");
        texts = Launcher.settle(list);
        assertTrue(texts.toString(), texts.contains("李老师 (2)") && texts.contains("明天上课"));
        // Opening the row starts a chat titled with the peer's name that holds both messages.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity chat = Launcher.next();
        assertEquals("李老师", title(chat));
        assertTrue(Launcher.settle(chat).containsAll(Arrays.asList("你好", "明天上课")));
    }

    @Test
    public void leavingTheListWhileAPeerIsLookedUpOpensNoChat() throws Exception {
        TestBackend.signIn("13800012006", "parents");
        TestBackend.signIn("13800012005", "parents");
        Launcher.settle(Launcher.launch());
        Activity screen = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        fromOtherPhone("13800012006parents", "13800012005parents", "你好"); // a peer the open list hasn't looked up
        Launcher.settle(screen);
        FragmentManager list = ((ChatListActivity) screen).getSupportFragmentManager();
        ListView rows = Launcher.findAll(list.getFragments().get(0).getView(), ListView.class).get(0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        list.beginTransaction().remove(list.getFragments().get(0)).commitNow(); // left before the answer
        // Waits a full second of real time so that the lookup's answer arrives after the fragment
        // is gone.
        long answered = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > answered);
        // Nothing opens and no failure toast shows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotEquals("获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesReachingTheUserAreNotifiedUnlessTheirChatIsOpen() throws Exception {
        TestBackend.signIn("13800012004", "parents");
        fromOtherPhone("13800012004parents", "13900000003teacher", "老师好[微笑]");
        TestBackend.signIn("13900000003", "teacher");
        // Clears the static front-screen field by reflection, since it outlives a test.
        Field current = BaseActivity.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        current.set(null, null); // the screen in front when the last test ended; a new process has none
        Launcher.settle(Launcher.launch());
        // The message arrived while logged out, so it is notified at start under the sender's chat
        // id, with the emoji code shown as 表情.
        assertEquals("13800012004parents: 老师好[表情]", notificationText());

        // The notification's pending intent is used to open the chat it points to.
        Intent launch = shadowOf(notification().contentIntent).getSavedIntent();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, launch).setup();
        Launcher.settle(chat.get());
        fromOtherPhone("13800012004parents", "13900000003teacher", "在吗");
        List<String> texts = Launcher.settle(chat.get());
        assertTrue(texts.toString(), texts.contains("老师好[微笑]") && texts.contains("在吗"));
        // While that chat is resumed the new message posts nothing, so the only notification still
        // holds the earlier text.
        assertEquals("13800012004parents: 老师好[表情]", notificationText());

        // Once the chat is paused, a new message is notified again, now under the sender's
        // nickname.
        chat.pause();
        fromOtherPhone("13800012004parents", "13900000003teacher", "明天见");
        assertEquals("家长2004: 明天见", notificationText());
    }

    /** Another phone logs in as `from` and sends a text; then this phone's user, if any, logs in again and receives it. */
    private static void fromOtherPhone(String from, String to, String text) {
        EMClient client = EMClient.getInstance();
        String me = client.getCurrentUser();
        client.logout(true);
        try {
            // createAccount throws when the account already exists; that case is ignored.
            client.createAccount(from, MainApplication.HUANXIN_PW);
        } catch (HyphenateException alreadyThere) {
            // the account exists
        }
        EMCallBack ignore = new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // Turns a login error into an AssertionError.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        client.login(from, MainApplication.HUANXIN_PW, ignore);
        client.chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
        client.logout(true);
        // Logs back in only if a user was logged in before the send.
        if (me != null) {
            client.login(me, MainApplication.HUANXIN_PW, ignore);
        }
        // Lets pending work run so the receiving side handles the message.
        TestBackend.await(() -> true);
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Fails unless exactly one notification is posted, so a test can watch its text being
        // replaced.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String notificationText() {
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static List<String> send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        return Launcher.settle(chat);
    }

    private static String lastText(String conversation) {
        EMConversation held = EMClient.getInstance().chatManager().getConversation(conversation, EMConversation.EMConversationType.Chat, false);
        return ((EMTextMessageBody) held.getLastMessage().getBody()).getMessage();
    }

    private static String title(Activity screen) {
        // The title is taken from the screen's first top bar.
        return Launcher.findAll(screen.getWindow().getDecorView(), QMUITopBarLayout.class).get(0).getTitleView().getText().toString();
    }
}
