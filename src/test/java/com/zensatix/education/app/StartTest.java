/*
 * Starts the app under three stored-login states and checks the bottom tabs, the home content the
 * server supplies and the chat client's current user. A parent's chat user is the phone followed
 * by parents, a teacher's the phone followed by teacher, and a guest has none. Guests and parents
 * get all four tabs in FOUR_TABS, while a teacher gets 我的 alone, filled with the teacher's own
 * data.
 */
package com.zensatix.education.app;

import android.app.Activity;

import com.hyphenate.chat.EMClient;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start from the manifest's launcher activity: a first-time user, a stored parent login, a stored teacher login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class StartTest extends AppTestBase {

    /**
     * Checked with containsAll, so order and any extra texts do not matter.
     */
    private static final List<String> FOUR_TABS = Arrays.asList("首页", "预约老师", "老师入驻", "我的");

    @Test
    public void firstTimeUserGetsFourTabsAndTheServersHome() throws Exception {
        new BasicsUserLocalDataSource().cleanParams();
        List<String> texts = Launcher.settle(Launcher.launch());
        assertTrue(texts.toString(), texts.containsAll(FOUR_TABS));
        // The subjects and teacher names come from the server's home data, not from the app.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("数学", "英语", "王老师", "李老师")));
        assertEquals(null, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void storedParentGetsFourTabsChatAndAFreshProfile() throws Exception {
        Users parent = TestBackend.signIn("13800000001", "parents");
        String nickname = parent.getParents().getParentsNickname();
        // A stale nickname is stored locally; after launch the stored nickname must equal the
        // server's, so the start refreshes the profile.
        parent.getParents().setParentsNickname("旧昵称");
        new ApplicationLocalDataSource().saveUser(parent);

        List<String> texts = Launcher.settle(Launcher.launch());
        assertTrue(texts.toString(), texts.containsAll(FOUR_TABS));
        // The chat login is the phone with the identity appended.
        assertEquals("13800000001parents", EMClient.getInstance().getCurrentUser());
        assertEquals(nickname, new ApplicationLocalDataSource().getUser().blockingFirst().getParents().getParentsNickname());
    }

    @Test
    public void rotatedMainScreenComesBackWithItsTabs() throws Exception {
        TestBackend.signIn("13800000001", "parents");
        // Built from MainActivity directly rather than through the launcher.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Launcher.settle(main.get());
        main.recreate(); // as a rotation does
        List<String> texts = Launcher.settle(main.get());
        // After recreation both the tabs and the server's home data come back.
        assertTrue(texts.toString(), texts.containsAll(FOUR_TABS) && texts.contains("王老师"));
    }

    @Test
    public void storedTeacherGetsTheOneMineTabWithOwnData() throws Exception {
        TestBackend.signIn("13900000001", "teacher");
        Activity main = Launcher.launch();
        List<String> texts = Launcher.settle(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的", "王老师")));
        // 首页 missing shows the teacher's screen is not the four-tab one.
        assertFalse(texts.toString(), texts.contains("首页"));
        assertEquals("13900000001teacher", EMClient.getInstance().getCurrentUser());
    }
}
