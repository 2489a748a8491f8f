/*
 * Drives the 我的 tab's settings, payment password, grade, avatar, cache, notice and about screens
 * of the Robolectric-run app by their visible texts, then checks what the screens show and what
 * the server and the local store hold afterwards. Most tests sign a phone in through TestBackend,
 * start the app with mine(), walk to a screen with Launcher, and read results back through
 * serverUser for the server's copy and cachedUser for the locally stored user. The helpers type,
 * dots and texts drive the PIN keypad, read its six dots and read the grade chips, and
 * parentWithPassword seeds a PIN on the server before the app starts.
 */
package com.zensatix.education.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.zensatix.education.app.activity.AboutUsParentsActivity;
import com.zensatix.education.app.activity.AboutUsTeacherActivity;
import com.zensatix.education.app.activity.EditAddressActivity;
import com.zensatix.education.app.activity.EditIconActivity;
import com.zensatix.education.app.activity.NoticeContentActivity;
import com.zensatix.education.app.activity.PasswordActivity;
import com.zensatix.education.app.activity.SetGradeActivity;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherDataApiRemoteDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tabs' settings, notices and about pages, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class SettingsJobsTest extends AppTestBase {

    @Test
    public void parentSettingsListTheRowsAndStoreTheNickname() throws Exception {
        // The returned user is kept so that serverUser can later fetch the same account by its
        // users id.
        Users user = TestBackend.signIn("13801101001", "parents");
        Activity main = mine();
        Activity settings = Launcher.open(main, "设置");
        // The failure message is the whole visible text list, so a missing row shows what was
        // there instead; "1.0" is the version row's value.
        assertTrue(Launcher.visibleTexts(settings).toString(), Launcher.visibleTexts(settings).containsAll(Arrays.asList(
                "修改头像", "修改昵称", "支付密码", "年级", "家庭地址", "清除缓存", "当前版本", "1.0", "注销账号")));

        Launcher.click(settings, "修改昵称");
        // The nickname dialog is the latest one; its decor view is the root in which
        // Launcher.click looks for 确定.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("乐乐妈妈");
        Launcher.click(dialog, "确定");
        // The server's copy is polled until it holds the new nickname before the 我的 screen is
        // checked.
        TestBackend.await(() -> "乐乐妈妈".equals(serverUser(user).getParents().getParentsNickname()));
        // The new nickname must appear on the already open 我的 screen, without reopening it.
        assertTrue(Launcher.settle(main).contains("乐乐妈妈"));
    }

    @Test
    public void nicknameDialogOpensWhenTheStoredUserLacksItsProfile() throws Exception {
        Users parent = TestBackend.signIn("13801101009", "parents");
        Activity main = mine();
        // Clearing the parent id on the stored copy after start leaves the local user without its
        // parent profile link; the dialog must still open, with an empty box.
        parent.setParentsId(null);
        new ApplicationLocalDataSource().saveUser(parent);
        Launcher.click(Launcher.open(main, "设置"), "修改昵称");
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).getText().toString());

        // The second case signs phone ...10 in as a parent first, so that insetTeacherData files
        // an application under that account before it signs in as a teacher.
        TestBackend.signIn("13801101010", "parents");
        TestBackend.first(TeacherDataApiRemoteDataSource.getInstance().insetTeacherData(new TeacherData()));
        Users teacher = TestBackend.signIn("13801101010", "teacher");
        main = mine();
        teacher.getTeacher().setTeacherData(null); // the server holds the application, the stored user not yet
        new ApplicationLocalDataSource().saveUser(teacher);
        Activity settings = Launcher.open(main, "设置");
        // Settles the settings screen so its loading has finished before 修改昵称 is tapped.
        Launcher.settle(settings);
        Launcher.click(settings, "修改昵称");
        // With the stored user lacking its teacher data, the dialog opens empty rather than
        // showing the server's value.
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).getText().toString());
    }

    @Test
    public void teacherSettingsStoreTheNicknameAndTheAddress() throws Exception {
        // a fresh teacher: the server holds its application
        TestBackend.signIn("13801101008", "parents");
        // The nickname and address given here are what the nickname dialog and the address screen
        // must prefill later.
        TeacherData data = new TeacherData();
        data.setTeacherDataNickname("周老师");
        data.setTeacherDataAddress("台江区");
        TestBackend.first(TeacherDataApiRemoteDataSource.getInstance().insetTeacherData(data));
        Users user = TestBackend.signIn("13801101008", "teacher");
        Activity main = mine();
        Activity settings = Launcher.open(main, "设置");
        // Teacher settings show 收款账号 and 地址 in place of the parent's 支付密码, 年级 and 家庭地址.
        assertTrue(Launcher.visibleTexts(settings).containsAll(Arrays.asList("修改头像", "修改昵称", "收款账号", "地址", "清除缓存", "1.0", "注销账号")));

        Launcher.click(settings, "修改昵称");
        EditText nickname = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit);
        // Prefilled from the application the server holds.
        assertEquals("周老师", nickname.getText().toString());
        nickname.setText("周周老师");
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Waits on the 我的 screen's texts, which shows the save reached the screen.
        TestBackend.await(() -> Launcher.visibleTexts(main).contains("周周老师"));

        Activity address = Launcher.open(settings, "地址");
        assertTrue(address instanceof EditAddressActivity);
        assertEquals("台江区", ((EditText) address.findViewById(R.id.edit_text4)).getText().toString());
        ((EditText) address.findViewById(R.id.edit_text4)).setText("鼓楼区东街11号");
        Launcher.click(address, "保存");
        // The address screen is awaited until it finishes; only then are the server's and the
        // local copies compared.
        TestBackend.await(address::isFinishing);
        // Reads back through the teacher endpoint by teacher id, not through serverUser, which
        // asks for the parents identity.
        assertEquals("鼓楼区东街11号", TestBackend.first(TeacherApiRemoteDataSource.getInstance().getById(user.getTeacherId()))
                .getData().getTeacherData().getTeacherDataAddress());
        assertEquals("鼓楼区东街11号", cachedUser().getTeacher().getTeacherData().getTeacherDataAddress());
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        TestBackend.signIn("13800000001", "parents");
        Activity main = mine();
        // 3072 bytes in the cache directory make the shown size something other than 0B before
        // clearing.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "old.tmp"))) {
            out.write(new byte[3072]);
        }
        Activity settings = Launcher.open(main, "设置");
        assertFalse(Launcher.visibleTexts(settings).contains("0B"));
        Launcher.click(settings, "清除缓存");
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(main.getCacheDir(), "old.tmp").exists());
        // The same settings screen, not a reopened one, must show the new size.
        assertTrue(Launcher.visibleTexts(settings).contains("0B"));
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShownOnMine() throws Exception {
        Users user = TestBackend.signIn("13801101002", "parents");
        Activity main = mine();
        // Two hops: 设置 on the 我的 tab, then 修改头像 on the settings screen.
        Activity icon = Launcher.open(Launcher.open(main, "设置"), "修改头像");
        assertTrue(icon instanceof EditIconActivity);
        ShadowActivity screen = shadowOf(icon);
        // Granting the storage permission on the shadow lets choose_photo go straight to the
        // album.
        screen.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        icon.findViewById(R.id.choose_photo).performClick();

        // the album hands back a picture on external storage; the cropper, another app, writes through the content URI it is
        // granted, which the app's provider maps into its external cache
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // A 400-pixel album picture; the crop result is a separate 200-pixel file, so the byte
        // comparison after upload tells the two apart.
        File picture = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), 400);
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop output must be a content URI and also sit in the intent's ClipData, so the
        // receiving cropper gets access to it.
        Uri output = crop.intent.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        assertEquals(output, crop.intent.getClipData().getItemAt(0).getUri());
        // The test plays the cropper, writing its result into the external cache under the URI's
        // last path segment.
        File cropped = picture(new File(icon.getExternalCacheDir(), output.getLastPathSegment()), 200);
        // The result carries no data; the app must read the file it named in the crop intent.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);

        icon.findViewById(R.id.submit).performClick();
        TestBackend.await(icon::isFinishing);
        // The server's avatar key starts with avatar/ once the upload and profile update are done.
        String avatar = serverUser(user).getParents().getParentsAvatar();
        assertTrue(avatar, avatar.startsWith("avatar/"));
        // Downloads the key through the image URL and requires the uploaded bytes to equal the
        // 200-pixel crop, not the album picture.
        try (InputStream uploaded = new URL(CompanyNetworkManager.getImageUrl(avatar)).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), uploaded.readAllBytes());
        }
        Launcher.settle(main);
        // The Fresco controller's text is used to check that the shown image's URI contains the
        // new key.
        String shown = ((SimpleDraweeView) main.findViewById(R.id.mine_avatar)).getController().toString();
        assertTrue(shown, shown.contains(avatar));
    }

    @Test
    public void gradesAreGroupedAndTheChosenOneIsStoredAndShown() throws Exception {
        Users user = TestBackend.signIn("13801101003", "parents");
        Activity settings = Launcher.open(mine(), "设置");
        Activity grade = Launcher.open(settings, "年级");
        assertTrue(grade instanceof SetGradeActivity);
        Launcher.settle(grade);
        // texts reads each float layout's chips in child order, so the assertions check both
        // grouping and order.
        assertEquals(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级"), texts(grade, R.id.primary_items));
        assertEquals(Arrays.asList("初一", "初二", "初三"), texts(grade, R.id.junior_items));
        assertEquals(Arrays.asList("高一", "高二", "高三"), texts(grade, R.id.high_items));
        // The extra_text view stays hidden for a parent.
        assertEquals(View.GONE, grade.findViewById(R.id.extra_text).getVisibility());

        Launcher.click(grade, "初二");
        Launcher.click(grade, "完成");
        TestBackend.await(grade::isFinishing);
        // The chosen grade must reach the server, the local store and the settings row.
        assertEquals("初二", serverUser(user).getParents().getParentsGrade());
        assertEquals("初二", cachedUser().getParents().getParentsGrade());
        assertTrue(Launcher.visibleTexts(settings).contains("初二"));
    }

    @Test
    public void newParentSetsThePaymentPasswordTwice() throws Exception {
        Users user = TestBackend.signIn("13801101004", "parents");
        Activity password = Launcher.open(Launcher.open(mine(), "设置"), "支付密码");
        assertTrue(password instanceof PasswordActivity);
        assertTrue(Launcher.visibleTexts(password).containsAll(Arrays.asList("设置密码", "请设置支付密码,用于支付验证")));
        // A first full six-digit entry moves the screen to the confirmation prompt.
        type(password, "013579");
        assertTrue(Launcher.visibleTexts(password).contains("请再次填写，以确认"));
        type(password, "013579");
        TestBackend.await(password::isFinishing);
        // "013579" is stored as the Integer 13579, dropping the leading zero.
        assertEquals(Integer.valueOf(13579), serverUser(user).getParents().getParentsPassword());
        assertEquals(Integer.valueOf(13579), cachedUser().getParents().getParentsPassword());
        // the PIN verifies, leading zero and all
        Activity again = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(again, "013579");
        assertTrue(Launcher.visibleTexts(again).contains("请设置支付密码"));
    }

    @Test
    public void passwordEntryShowsDotsDeletesAndNeedsAMatchingConfirmation() throws Exception {
        Users user = TestBackend.signIn("13801101005", "parents");
        // Built directly, without going through the settings path.
        Activity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, "123");
        // Three digits typed show the first three of the six dots.
        assertEquals(Arrays.asList(true, true, true, false, false, false), dots(password));
        // D deletes the 3, leaving 12; then 4567 make six digits, 124567, which completes the
        // first entry.
        type(password, "D4567");
        assertTrue(Launcher.visibleTexts(password).contains("请再次填写，以确认"));
        // The cleared dots are polled for rather than asserted at once.
        TestBackend.await(() -> dots(password).equals(Arrays.asList(false, false, false, false, false, false)));

        // 124568 differs from 124567 in its last digit: a toast, and the screen returns to the
        // first entry.
        type(password, "124568");
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.visibleTexts(password).contains("请设置支付密码,用于支付验证"));
        type(password, "124567");
        // 1, 2, 4, 5, 9, delete, 6, 7 leaves 124567, matching the first entry, so the PIN is
        // saved.
        type(password, "12459D67");
        TestBackend.await(password::isFinishing);
        assertEquals(Integer.valueOf(124567), serverUser(user).getParents().getParentsPassword());
    }

    @Test
    public void passwordIsChangedAfterTheOldOneAndAWrongOneOffersRecovery() throws Exception {
        // The server already holds 246810, so the screen opens in change mode.
        Users user = parentWithPassword("13801101006", 246810);
        Activity password = Launcher.open(Launcher.open(mine(), "设置"), "支付密码");
        assertTrue(Launcher.visibleTexts(password).containsAll(Arrays.asList("修改密码", "请输入支付密码，以验证身份")));
        // A wrong old PIN opens an alert offering to recover the password.
        type(password, "111111");
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) alert.findViewById(R.id.dialog_message)).getText().toString().contains("是否找回密码"));
        // 重输 dismisses the alert for another try.
        Launcher.click(alert, "重输");
        type(password, "246810");
        // The right old PIN moves on to setting a new one, entered twice.
        assertTrue(Launcher.visibleTexts(password).contains("请设置支付密码"));
        type(password, "975310");
        type(password, "975310");
        TestBackend.await(password::isFinishing);
        assertEquals(Integer.valueOf(975310), serverUser(user).getParents().getParentsPassword());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        Users user = parentWithPassword("13801101007", 246810);
        Activity password = Launcher.open(Launcher.open(mine(), "设置"), "支付密码");
        type(password, "111111");
        // 确定 in the wrong-PIN alert chooses recovery, which shows the SMS check panel.
        Launcher.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.VISIBLE, password.findViewById(R.id.check_sms).getVisibility());
        // The phone box is prefilled with the signed-in phone.
        assertEquals("13801101007", ((EditText) password.findViewById(R.id.phone)).getText().toString());
        Launcher.click(password, "发送验证码");
        TestBackend.await(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.code)).setText(TestBackend.smsCode("13801101007"));
        TestBackend.await(() -> password.findViewById(R.id.set_password).isShown());
        type(password, "864200");
        type(password, "864200");
        TestBackend.await(password::isFinishing);
        assertEquals(Integer.valueOf(864200), serverUser(user).getParents().getParentsPassword());
    }

    @Test
    public void parentReadsTheParentsNotices() throws Exception {
        TestBackend.signIn("13800000001", "parents");
        Activity notices = Launcher.open(mine(), "平台公告");
        List<String> texts = Launcher.settle(notices);
        // A parent gets the parents' notices with their dates, and never the teachers' 老师接单须知.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("家长下单须知", "2024-03-05", "平台上线公告", "2024-03-01")));
        assertFalse(texts.contains("老师接单须知"));

        Activity notice = Launcher.open(notices, "家长下单须知");
        assertTrue(notice instanceof NoticeContentActivity);
        Launcher.settle(notice);
        WebView web = notice.findViewById(R.id.web_view);
        // The notice body is loaded with loadDataWithBaseURL, whose last data the WebView shadow
        // records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("下单前请先设置支付密码"));
    }

    @Test
    public void teacherMineOpensTheTeachersNoticesAndAboutUs() throws Exception {
        TestBackend.signIn("13900000002", "teacher");
        Activity main = mine();
        List<String> notices = Launcher.settle(Launcher.open(main, "平台公告"));
        // A teacher's notice list is the mirror image: the teachers' notice only.
        assertTrue(notices.toString(), notices.contains("老师接单须知") && !notices.contains("家长下单须知"));
        Activity about = Launcher.open(main, "关于我们");
        // A teacher's 关于我们 opens the teacher version with its 平台介绍 and 入驻须知 sections.
        assertTrue(about instanceof AboutUsTeacherActivity);
        assertTrue(Launcher.visibleTexts(about).containsAll(Arrays.asList("平台介绍", "入驻须知")));
    }

    @Test
    public void guestOpensAboutUsFromMine() throws Exception {
        // Clearing the stored login makes the app start as a guest, who gets the parents' about
        // page.
        new BasicsUserLocalDataSource().cleanParams();
        Activity about = Launcher.open(mine(), "关于我们");
        assertTrue(about instanceof AboutUsParentsActivity);
        assertTrue(Launcher.visibleTexts(about).toString().contains("优惠：去掉培训机构中间环节"));
    }

    // ---- helpers ----

    /** The app from its start, on its 我的 tab (the last one). */
    private static Activity mine() throws Exception {
        Activity main = Launcher.launch();
        Launcher.settle(main);
        // Taps the last tab: index 3 of a parent's or guest's four tabs, index 0 for a teacher
        // whose main screen has only 我的.
        Launcher.tapTab(main, Launcher.findAll(main.getWindow().getDecorView(), QMUITabView.class).size() - 1);
        return main;
    }

    /** Presses the keypad's keys: digits, and D for 删除. */
    private static void type(Activity password, String keys) {
        for (char key : keys.toCharArray()) {
            (key == 'D' ? password.findViewById(R.id.btn_del) : password.getWindow().getDecorView().findViewWithTag(String.valueOf(key))).performClick();
        }
        // An await whose condition is already true follows each batch of key presses, before
        // anything is read off the screen.
        TestBackend.await(() -> true);
    }

    private static List<Boolean> dots(Activity password) {
        List<Boolean> shown = new ArrayList<>();
        // The six dot images in order, true where the dot is visible.
        for (int id : new int[]{R.id.psd_img_1, R.id.psd_img_2, R.id.psd_img_3, R.id.psd_img_4, R.id.psd_img_5, R.id.psd_img_6}) {
            shown.add(password.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    private static List<String> texts(Activity activity, int group) {
        QMUIFloatLayout layout = activity.findViewById(group);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each chip in the float layout is read as a TextView in child order.
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static File picture(File file, int size) throws Exception {
        // mkdirs creates DCIM or the cache subfolder first; the square PNG of the given side is
        // written and the file returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Users parentWithPassword(String phone, int password) {
        Users user = TestBackend.signIn(phone, "parents");
        Parents parents = new Parents();
        parents.setParentsPassword(password);
        // Writes the PIN straight to the server through updateByKey with a Parents holding only
        // the password, before the app starts, so the app loads a user that already has one.
        TestBackend.first(ParentsApiRemoteDataSource.getInstance().updateByKey(user.getParentsId(), parents));
        return user;
    }

    private static Users serverUser(Users user) {
        // Asks with the parents identity, so it serves the parent tests only.
        return TestBackend.first(UserApiRemoteDataSource.getInstance().getByUserId(user.getUsersId(), "parents")).getData();
    }

    private static Users cachedUser() {
        // blockingFirst takes the stored user's first emission.
        return new ApplicationLocalDataSource().getUser().blockingFirst();
    }
}
