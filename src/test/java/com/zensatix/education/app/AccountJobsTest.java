/*
 * Robolectric tests that drive the account flows through the real screens, each starting from the
 * main activity and talking to the test backend. The flows are SMS-code login followed by choosing
 * an identity, browsing as a guest, the agreement page, logging out, cancelling the account, and
 * the checks login makes on its input. Private helpers reach the login or settings screen as a
 * user would, then fill fields and click. Each helper settles pending work before the test reads
 * toasts, dialogs or the stored login. Tests that start logged in call TestBackend.signIn before
 * launching.
 */
package com.zensatix.education.app;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zensatix.education.app.activity.AgreeServerActivity;
import com.zensatix.education.app.activity.ChooseTypeActivity;
import com.zensatix.education.app.activity.LoginActivity;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.view.QDWebView;
import com.zensatix.mobile.common.util.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the app's start: log in by SMS code, choose an identity, browse as a guest, the agreement, log out, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class AccountJobsTest extends AppTestBase {

    /**
     * Holds the stored token, user id and identity that login and logout write; toLogin clears it
     * so the app starts as a guest.
     */
    private final BasicsUserLocalDataSource basics = new BasicsUserLocalDataSource();

    @Test
    public void guestLogsInBySmsCodeAndEntersAsParent() throws Exception {
        String phone = "13800000701";
        Activity login = toLogin();
        sendCode(login, phone);
        TextView send = login.findViewById(R.id.send_code);
        // After the code is requested, the send button is disabled and counts down in seconds.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("秒"));
        // The code is read back from the test backend for this phone, so the test never depends on
        // a fixed value.
        logIn(login, TestBackend.smsCode(phone), true);
        Activity choose = Launcher.next(ChooseTypeActivity.class);
        assertFalse(Strings.isNullOrEmpty(basics.getToken()));
        assertEquals(phone, new ApplicationLocalDataSource().getUser().blockingFirst().getMobile());

        choose.findViewById(R.id.choose_parents).performClick();
        Activity main = Launcher.next(MainActivity.class);
        assertEquals("parents", basics.getIdentity());
        // The login screen must be finishing once the main screen opens, so back does not return
        // to it.
        assertTrue(login.isFinishing());
        List<String> texts = Launcher.settle(main);
        assertTrue(texts.toString(), texts.contains("老师入驻"));
        // The chat login id is the mobile number with the chosen identity appended.
        assertEquals(phone + "parents", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loggedInUserChoosesTeacherAndGetsTheTeachersMainScreen() throws Exception {
        String phone = "13900000702";
        Activity login = toLogin();
        sendCode(login, phone);
        logIn(login, TestBackend.smsCode(phone), true);
        Launcher.next(ChooseTypeActivity.class).findViewById(R.id.choose_teacher).performClick();
        List<String> texts = Launcher.settle(Launcher.next(MainActivity.class));
        assertEquals("teacher", basics.getIdentity());
        // The teacher's tab bar has 我的 but no 首页, which tells it apart from the parent's.
        assertTrue(texts.toString(), texts.contains("我的") && !texts.contains("首页"));
        assertEquals(phone + "teacher", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void browsingAsGuestOpensTheMainScreenWithoutLogin() throws Exception {
        // A guest still passes through the identity choice, but no token is stored and nobody is
        // logged into chat.
        toLogin().findViewById(R.id.sightseer_btn_login).performClick();
        Launcher.next(ChooseTypeActivity.class).findViewById(R.id.choose_parents).performClick();
        Activity main = Launcher.next(MainActivity.class);
        assertEquals("游客选择成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.settle(main).contains("首页"));
        assertTrue(Strings.isNullOrEmpty(basics.getToken()));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void agreementLinkShowsTheAgreementPage() throws Exception {
        toLogin().findViewById(R.id.agree_server).performClick();
        QDWebView web = Launcher.next(AgreeServerActivity.class).findViewById(R.id.web_view);
        // The shadow records the last URL the web view was told to load.
        assertEquals("https://www.edu-app.example/education/service_agreement", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logOutFromSettingsClearsTheLoginAndChat() throws Exception {
        TestBackend.signIn("13800000001", "parents");
        Activity settings = toParentsSettings();
        assertEquals("13800000001parents", EMClient.getInstance().getCurrentUser());
        // Logout must clear the token, reset the stored user id to 0 and log out of chat before
        // the login screen shows.
        settings.findViewById(R.id.log_out).performClick();
        Launcher.next(LoginActivity.class);
        assertTrue(Strings.isNullOrEmpty(basics.getToken()));
        assertEquals(Integer.valueOf(0), basics.getUserId());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void cancelledAccountIsLoggedOutAndRefusedAtLogin() throws Exception {
        String phone = "13800000703";
        TestBackend.signIn(phone, "parents");
        Activity settings = toParentsSettings();
        // The cancel entry opens a confirmation dialog, and its positive button performs the
        // cancellation.
        Launcher.click(settings, "注销账号");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_position).performClick();
        Activity login = Launcher.next(LoginActivity.class);
        assertTrue(Strings.isNullOrEmpty(basics.getToken()));
        assertNull(EMClient.getInstance().getCurrentUser());

        // Logging in again with a valid code is refused: the toast carries the server's code 4002
        // and no token is stored.
        sendCode(login, phone);
        logIn(login, TestBackend.smsCode(phone), true);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("4002"));
        assertTrue(Strings.isNullOrEmpty(basics.getToken()));
    }

    @Test
    public void loginNeedsTheAgreementAnElevenDigitPhoneAndACode() throws Exception {
        Activity login = toLogin();
        // A ten-digit number is rejected locally: a toast shows, the button stays enabled, and the
        // backend's log records no SMS request for it.
        sendCode(login, "1380000070");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.send_code).isEnabled());
        assertFalse(TestBackend.server().log().toString().contains("SMS 1380000070"));

        sendCode(login, "13800000704");
        // The checks run in this order: the agreement box, then an empty code, then a wrong code,
        // which the server refuses with 4001.
        logIn(login, TestBackend.smsCode("13800000704"), false);
        assertEquals("请勾选已阅读和同意服务协议", ShadowToast.getTextOfLatestToast());
        logIn(login, "", true);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        String code = TestBackend.smsCode("13800000704");
        // Chooses a code that is certain to differ from the real one.
        logIn(login, code.equals("000000") ? "111111" : "000000", true);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("4001"));
        assertTrue(Strings.isNullOrEmpty(basics.getToken()));
        // None of the failed attempts may have started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void blacklistedAccountIsToldTheReasonAndNotLoggedIn() throws Exception {
        // A blacklisted number gets a dialog with the reason and the service phone instead of a
        // login.
        Activity login = toLogin();
        sendCode(login, "13800000009");
        logIn(login, TestBackend.smsCode("13800000009"), true);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("您因【多次恶意下单】被加入黑名单，详情请联系客服：13700000000", message.getText().toString());
        assertTrue(Strings.isNullOrEmpty(basics.getToken()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** From the start as a guest: 我的, its login prompt, the login screen. */
    private Activity toLogin() throws Exception {
        // Clears the stored login so that the 我的 tab shows the login prompt.
        basics.cleanParams();
        Activity main = Launcher.launch();
        // Tab index 3 is the 我的 tab.
        Launcher.tapTab(main, 3);
        TextView prompt = main.findViewById(R.id.mine_nickname);
        assertEquals("点击登录", prompt.getText().toString());
        Launcher.click(main, "点击登录");
        return Launcher.next(LoginActivity.class);
    }

    /** From the start with the stored login: 我的, then 设置. */
    private Activity toParentsSettings() throws Exception {
        Activity main = Launcher.launch();
        // Lets the start-up work finish before tapping the tab.
        Launcher.settle(main);
        Launcher.tapTab(main, 3);
        Launcher.click(main, "设置");
        // The settings screen is whichever activity the click started.
        return Launcher.next();
    }

    private static void sendCode(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.phone_edittext)).setText(phone);
        login.findViewById(R.id.send_code).performClick();
        // Settling runs the request and its callbacks, so the countdown, toasts and dialogs are
        // visible to the caller.
        Launcher.settle(login);
    }

    private static void logIn(Activity login, String code, boolean agreed) {
        ((EditText) login.findViewById(R.id.code_edittext)).setText(code);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(agreed);
        login.findViewById(R.id.login_btn).performClick();
        // Settling lets the login reply, the stored token and any next screen happen before the
        // caller asserts.
        Launcher.settle(login);
    }
}
