/*
 * Exercises the teacher side of the app: the settlement form and its checks, the review panel, the
 * switch to the teacher screen, the payment account, full weekdays and the teacher's orders. Tests
 * seed the server by signing phones in and inserting applications or orders through the remote
 * data sources, then change the server's JSON rows in place through row() for states no endpoint
 * sets, such as review status or completion time. The app is driven by visible text through
 * Launcher and the helpers settledTab, open, shows and confirm, and results are read back from
 * server rows. Order ids come back oldest first, which tells which order a tap reached.
 */
package com.zensatix.education.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.zensatix.education.app.activity.ActivityTeacherOrder;
import com.zensatix.education.app.activity.AddAccountActivity;
import com.zensatix.education.app.activity.OrderSubjectActivity;
import com.zensatix.education.app.activity.OrderTeacherDetailActivity;
import com.zensatix.education.app.activity.SetFullWeekActivity;
import com.zensatix.education.app.activity.TeacherSettingActivity;
import com.zensatix.education.app.activity.TeacherSettledActivity;
import com.zensatix.education.app.activity.ToTeacherActivity;
import com.zensatix.education.app.fragment.settled.TeacherSettledFragment;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderItem;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The teacher jobs from the app's start: the settlement form and its review, the switch to teacher, the payment account, full weekdays, the teacher's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class TeacherJobsTest extends AppTestBase {

    /**
     * The text the settlement tab shows while an application waits for review; applicant with
     * status 1 produces it, and so does a fresh submit.
     */
    private static final String UNDER_REVIEW = "正在审核中，将会在1-3个工作日内完成审核，请耐心等待";

    @Test
    public void parentFillsTheSettlementFormWithPicturesAndSeesItUnderReview() throws Exception {
        Users user = TestBackend.signIn("13800001001", "parents");
        Activity main = Launcher.launch();
        View form = settledTab(main);
        fill(form, R.id.teacher_name_text, "张三");
        fill(form, R.id.edit_nickname, "张老师");
        fill(form, R.id.edit_detail_address, "鼓楼区八一七路");
        fill(form, R.id.edit_year, "5");
        fill(form, R.id.et_university_name, "福建师范大学");
        // Subject and grade chips are tapped by text; their ids, asserted later, are 2 and 2.
        Launcher.click(form.findViewById(R.id.subject_deit_list), "数学");
        Launcher.click(form.findViewById(R.id.grade_list), "初中");
        // The first grade-scope row's price; 120 is stored as 120000, the typed value times 1000.
        price(form, 1).setText("120");
        // Kept so the certificate's uploaded bytes can be compared later.
        File certificate = picture("certificate.png");
        pick(form, R.id.select_pic, certificate);
        pick(form, R.id.select_mp, picture("detail.png"));
        pick(form, R.id.certificate_select_pic, picture("diploma.png"));
        // edit_money opens AddAccountActivity; saving there writes "微信:zhang_wx" back into the
        // form.
        form.findViewById(R.id.edit_money).performClick();
        View account = decor(Launcher.next(AddAccountActivity.class));
        Launcher.click(account, "微信");
        fill(account, R.id.money_account, "zhang_wx");
        Launcher.click(account, "保存");
        assertEquals("微信:zhang_wx", ((TextView) form.findViewById(R.id.edit_money)).getText().toString());

        Launcher.click(form, "提交");
        shows(main, UNDER_REVIEW);
        JsonObject data = teacherData(user);
        assertEquals("张老师", data.get("teacherDataNickname").getAsString());
        // 120 became 120000, and 数学 and 初中 became subject 2 and grade scope 2.
        assertEquals(Arrays.asList(120000, 2, 2), Arrays.asList(data.get("teacherDataHourPrice").getAsInt(),
                data.get("subjectsId").getAsInt(), data.get("gradeScopeId").getAsInt()));
        // Each payment account is stored as a key and value object.
        assertEquals("{\"key\":\"微信\",\"value\":\"zhang_wx\"}", data.getAsJsonArray("teacherDataMoneyAccountList").get(0).toString());
        assertEquals(1, data.getAsJsonArray("teacherDataPictureList").size());
        assertEquals(1, data.getAsJsonArray("educationalBackgroundImageList").size());
        String path = data.getAsJsonArray("teacherDataTeacherCertificationList").get(0).getAsString();
        // Certificates are filed under teacher/, the users id and NTCE/.
        assertTrue(path, path.startsWith("teacher/" + user.getUsersId() + "/NTCE/"));
        // The server's download path must serve back exactly the 8-pixel certificate PNG.
        try (InputStream in = new URL(TestBackend.server().baseUrl() + "download/" + path).openStream()) {
            assertArrayEquals(Files.readAllBytes(certificate.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void formInItsOwnScreenChecksEachRequiredFieldAndThePriceCaps() throws Exception {
        TestBackend.signIn("13800001002", "teacher");
        // A teacher without an application tapping 收款账号 is asked to confirm, then gets the form in
        // its own screen.
        Activity settings = open(Launcher.launch(), "设置", TeacherSettingActivity.class);
        Launcher.click(settings, "收款账号");
        confirm();
        View form = decor(Launcher.next(TeacherSettledActivity.class));
        // Each submit toasts the first failing check in form order, so each fill moves the next
        // check forward.
        submitToasts(form, "必填项不可为空【姓名】");
        // A name with a digit, "张3", still fails as empty, while "Zhang三" passes.
        fill(form, R.id.teacher_name_text, "张3");
        submitToasts(form, "必填项不可为空【姓名】");
        fill(form, R.id.teacher_name_text, "Zhang三");
        submitToasts(form, "必填项不可为空【昵称】");
        fill(form, R.id.edit_nickname, "张老师");
        // The city box is emptied so its check can be reached.
        fill(form, R.id.city_name, "");
        submitToasts(form, "必填项不可为空【所在城市】");
        fill(form, R.id.city_name, "福州市");
        submitToasts(form, "必填项不可为空【详细地址】");
        fill(form, R.id.edit_detail_address, "鼓楼区");
        submitToasts(form, "必填项不可为空【教龄】");
        fill(form, R.id.edit_year, "3");
        submitToasts(form, "必填项不可为空【毕业/在读院校】");
        fill(form, R.id.et_university_name, "福州大学");
        submitToasts(form, "必填项不可为空【价格】");
        price(form, 0).setText("2001");
        // 2001 is refused and the box is reset to the cap, 2000.
        submitToasts(form, "价格不能大于2000");
        assertEquals("2000", price(form, 0).getText().toString());
        fill(form, R.id.price_six, "2500");
        submitToasts(form, "六人团价格不能大于2000");
        assertEquals("2000", ((TextView) form.findViewById(R.id.price_six)).getText().toString());
        // 99999 in the three-person box is refused with its own message.
        fill(form, R.id.price_three, "99999");
        submitToasts(form, "三人团价格不能大于2000");
        fill(form, R.id.price_three, "100");
        // With every other field valid, only the payment account is left.
        submitToasts(form, "必填项不可为空【收款账号】");
    }

    @Test
    public void settlementScreenRecreatedShowsOneForm() throws Exception {
        TestBackend.signIn("13800001009", "parents");
        ActivityController<TeacherSettledActivity> screen = Robolectric.buildActivity(TeacherSettledActivity.class).setup();
        screen.recreate();
        // After recreation the screen holds exactly one fragment, so the form is not added a
        // second time.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void statusPanelFollowsTheReviewAndARejectedApplicationIsEdited() throws Exception {
        Users user = applicant("13800001003", 1, "parents");
        Activity main = Launcher.launch();
        View form = settledTab(main);
        // While under review the panel offers no 修改资料.
        assertFalse(shows(main, UNDER_REVIEW).contains("修改资料"));

        review(user, 3, "资格证照片不清晰");
        // Status 3 shows the review remarks and 修改资料, but no 切换老师端.
        assertFalse(settledAgain(main, "资格证照片不清晰", "修改资料").contains("切换老师端"));
        Launcher.click(form, "修改资料");
        // 修改资料 prefills the form from the stored application.
        assertEquals("赵老师", ((TextView) form.findViewById(R.id.edit_nickname)).getText().toString());
        fill(form, R.id.edit_nickname, "赵小老师");
        Launcher.click(form, "提交");
        // A resubmission asks for confirmation and returns to status 1's review text.
        confirm();
        shows(main, UNDER_REVIEW);
        assertEquals("赵小老师", teacherData(user).get("teacherDataNickname").getAsString());

        review(user, 0, null);
        // Status 0 offers both editing and switching to the teacher screen.
        settledAgain(main, "您的申请已通过", "修改资料", "切换老师端");
        review(user, 5, null);
        // Status 5 shows the cancelled account without any edit.
        assertFalse(settledAgain(main, "您的账号已注销").contains("修改资料"));
    }

    @Test
    public void approvedParentSwitchesToTheTeachersMainScreen() throws Exception {
        applicant("13800001004", 0, "parents");
        Activity main = Launcher.launch();
        Launcher.click(settledTab(main), "切换老师端");
        // The switch finishes the parent's main screen and passes through ToTeacherActivity.
        assertTrue(main.isFinishing());
        Activity switching = Launcher.next(ToTeacherActivity.class);
        TestBackend.await(switching::isFinishing);
        // The new MainActivity is the teacher's: 我的 with the application's nickname, and no 首页.
        assertFalse(shows(Launcher.next(MainActivity.class), "我的", "赵老师").contains("首页"));
        assertEquals("13800001004teacher", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void teacherChangesThePaymentAccountInSettings() throws Exception {
        Users user = applicant("13800001005", 0, "teacher");
        Activity settings = open(Launcher.launch(), "设置", TeacherSettingActivity.class);
        Activity account = open(settings, "收款账号", AddAccountActivity.class);
        // The account box is prefilled with the application's 支付宝 value, which applicant set to
        // the phone.
        assertEquals("13800001005", ((TextView) account.findViewById(R.id.money_account)).getText().toString());
        Launcher.click(account, "银行卡");
        fill(decor(account), R.id.money_account, "6222000012345678");
        Launcher.click(account, "保存");
        TestBackend.await(account::isFinishing);
        // The bank card entry replaces the 支付宝 one at index 0.
        assertEquals("{\"key\":\"银行卡\",\"value\":\"6222000012345678\"}",
                teacherData(user).getAsJsonArray("teacherDataMoneyAccountList").get(0).toString());
    }

    @Test
    public void teacherMarksFullWeekdaysThatTheOrderFormShowsFull() throws Exception {
        Users user = applicant("13800001006", 0, "teacher");
        Activity week = open(Launcher.launch(), "满课设置", SetFullWeekActivity.class);
        Launcher.click(week, "周三");
        Launcher.click(week, "完成");
        Launcher.settle(week);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // 周三 is stored on the teacher row with key "3", and the local user holds the same key.
        assertEquals("[{\"key\":\"3\",\"value\":\"周三\"}]", row("teacher", user.getTeacherId()).get("fullWeekList").toString());
        assertEquals("3", new ApplicationLocalDataSource().getUser().blockingFirst().getTeacher().getFullWeekList().get(0).getKey());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubjectActivity.class);
        intent.putExtra("teacher_id", user.getTeacherId());
        intent.putExtra("order_type", "ONE");
        // The order form is opened directly with the teacher id and a one-to-one order type.
        Activity order = Robolectric.buildActivity(OrderSubjectActivity.class, intent).setup().get();
        Launcher.settle(order);
        for (String day : new String[]{"周三", "周四"}) {
            View button = Launcher.findText(decor(order), day);
            // The full-week image beside 周三 must show and the one beside 周四 must not; the day is
            // the failure message.
            assertEquals(day, day.equals("周三"), ((View) button.getParent()).findViewById(R.id.week_full_image).isShown());
        }
    }

    @Test
    public void teacherTakesRefusesAndMarksLessonsOfOrders() throws Exception {
        Users user = applicant("13800001007", 0, "parents");
        // The approved teacher is still signed in as a parent; another parent places three orders
        // with it before the teacher signs in.
        List<Integer> orders = order(TestBackend.signIn("13800001017", "parents"), user.getTeacherId(), 3);
        TestBackend.signIn("13800001007", "teacher");
        Activity screen = open(Launcher.launch(), "我的订单", ActivityTeacherOrder.class);
        View root = decor(screen);
        // Each of the three untaken orders offers 接单.
        assertEquals(3, Collections.frequency(Launcher.visibleTexts(screen), "接单"));
        Launcher.click(root, "接单");
        confirm();
        Launcher.settle(screen);
        // The first 接单 row is the newest order, index 2, which becomes status 2.
        assertEquals(2, status(orders.get(2)));
        Launcher.tapTab(screen, 1);
        // Tab 1 lists taken orders; 4 lessons come from order(), and one-to-one orders show no
        // 三人团.
        assertFalse(shows(screen, "还剩4节课").contains("三人团"));
        Launcher.click(root, "完成1节课");
        confirm();
        // Marking one lesson done leaves 3 of 4.
        shows(screen, "还剩3节课");

        Launcher.tapTab(screen, 0);
        Launcher.click(root, "拒绝");
        confirm();
        Launcher.settle(screen);
        // The first 拒绝 now reaches the middle order, which becomes status 4.
        assertEquals(4, status(orders.get(1)));
        Launcher.click(root, "赵老师");
        Activity detail = Launcher.next(OrderTeacherDetailActivity.class);
        // Tapping the teacher's name opens the order detail, which names the ordering parent.
        shows(detail, "家长1017");
        Launcher.click(detail, "接单");
        confirm();
        Launcher.settle(detail);
        // Taking it from the detail screen takes the oldest order.
        assertEquals(2, status(orders.get(0)));
    }

    @Test
    public void scrolledOrderRowsShowTheirOwnLessonsOrGroup() throws Exception {
        Users user = applicant("13800001009", 0, "parents");
        List<Integer> orders = order(TestBackend.signIn("13800001019", "parents"), user.getTeacherId(), 16);
        for (int i = 0; i < orders.size(); i++) {
            // the older half taken, the newer half groups of three still forming
            JsonObject order = row("groupOrder", orders.get(i));
            // Orders 0 to 7 become taken one-to-one orders; 8 to 15 become forming three-person
            // groups.
            order.addProperty("groupOrderStatus", i < 8 ? 2 : 1);
            order.addProperty("groupOrderType", i < 8 ? "ONE" : "THREE");
            order.addProperty("groupOrderCrewSize", i < 8 ? 1 : 3);
        }
        TestBackend.signIn("13800001009", "teacher");
        Activity screen = open(Launcher.launch(), "我的订单", ActivityTeacherOrder.class);
        Launcher.tapTab(screen, 1);
        RecyclerView list = null;
        for (RecyclerView shown : Launcher.findAll(decor(screen), RecyclerView.class)) {
            // Keeps the last RecyclerView with a visible area, the list of the shown tab among the
            // pager's pages.
            list = shown.getGlobalVisibleRect(new Rect()) ? shown : list;
        }
        // Twelve 400-pixel steps, 4800 pixels down and then back up, so rows are recycled and
        // rebound before each check.
        for (int step : new int[]{400, -400}) {
            for (int i = 0; i < 12; i++) {
                list.scrollBy(0, step);
                TestBackend.await(() -> true);
            }
            rowsShowTheirOwnState(list);
        }
    }

    @Test
    public void completedOrdersAreGroupedByMonthWithTheirRevenue() throws Exception {
        Users user = applicant("13800001008", 0, "parents");
        List<Integer> orders = order(TestBackend.signIn("13800001018", "parents"), user.getTeacherId(), 4);
        done(orders.get(0), 3, "2024-05-10 10:00:00", 100000);
        done(orders.get(1), 5, "2024-05-28 18:30:00", 50000);
        done(orders.get(2), 4, "2024-05-02 09:00:00", 70000);
        // May holds 100000 at status 3, 50000 at status 5 and 70000 at status 4; April holds 80000
        // at status 3.
        done(orders.get(3), 3, "2024-04-15 15:00:00", 80000);
        TestBackend.signIn("13800001008", "teacher");
        Activity screen = open(Launcher.launch(), "我的订单", ActivityTeacherOrder.class);
        Launcher.tapTab(screen, 2);
        List<String> texts = shows(screen, "已退款");
        int may = texts.indexOf("2024年05月");
        int april = texts.indexOf("2024年04月");
        // The newer month's header comes first.
        assertTrue(texts.toString(), may >= 0 && april > may);
        // 150.0 is (100000 + 50000) / 1000; the status-4 row's 70000 is not counted.
        assertEquals("总营收:150.0", texts.get(may + 1));
        // April's single 80000 gives 80.0.
        assertEquals("总营收:80.0", texts.get(april + 1));
    }

    // ---- the way through the app ----

    /** The 老师入驻 tab of a parent's main screen, loaded from the server. */
    private static View settledTab(Activity main) {
        Launcher.settle(main);
        Launcher.tapTab(main, 2);
        // Searches the pager's fragments for the settlement form and returns its view, failing if
        // none is there.
        for (Fragment fragment : Launcher.pages(main)) {
            if (fragment instanceof TeacherSettledFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no settlement form");
    }

    /** Taps the 老师入驻 tab again, which refreshes the review status. */
    private static List<String> settledAgain(Activity main, String... texts) {
        Launcher.tapTab(main, 2);
        return shows(main, texts);
    }

    /** Taps the entry with this text on a loaded screen and returns the screen it opens, loaded. */
    private static <T extends Activity> T open(Activity from, String entry, Class<T> type) throws Exception {
        Activity next = Launcher.open(from, entry);
        // The opened screen's text is the failure message when its type is not the expected one.
        assertTrue(next.toString(), type.isInstance(next));
        return type.cast(next);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static List<String> shows(Activity activity, String... texts) {
        List<String> shown = Launcher.settle(activity);
        // Returns the whole list so callers can also check what is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
        return shown;
    }

    /** A row of a taken order shows its lessons left; a row of a forming group shows the group and how far it is formed. */
    private static void rowsShowTheirOwnState(RecyclerView list) {
        QMUIStickySectionAdapter<?, ?, ?> adapter = (QMUIStickySectionAdapter<?, ?, ?>) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Maps each shown row to its adapter position and item; section headers are not
            // GroupOrderItem and are skipped.
            Object item = adapter.getSectionItem(list.getChildAdapterPosition(row));
            if (item instanceof GroupOrderItem) {
                // Status 1 means a forming group: it shows the grouping text and button, and hides
                // the lessons-left text.
                boolean forming = ((GroupOrderItem) item).getGroupOrder().getGroupOrderStatus() == 1;
                assertEquals(forming, row.findViewById(R.id.grouping_text).isShown());
                assertEquals(forming, row.findViewById(R.id.qrb_group_btn).isShown());
                assertEquals(!forming, row.findViewById(R.id.progress_text).isShown());
            }
        }
    }

    private static void confirm() {
        // Clicks the latest dialog's dialog_position button, then lets the resulting work run.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_position).performClick();
        TestBackend.await(() -> true);
    }

    private static void submitToasts(View form, String toast) {
        Launcher.click(form, "提交");
        // Compares only the latest toast, so each call checks the message of its own submit.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The price box of a grade scope row. */
    private static EditText price(View form, int row) {
        // Each child of grade_list is one grade-scope row holding its own price box.
        return ((ViewGroup) form.findViewById(R.id.grade_list)).getChildAt(row).findViewById(R.id.grade_scope_price);
    }

    /** Opens the picture picker of a grid and hands the file back as the picker does. */
    private static void pick(View form, int grid, File file) throws InterruptedException {
        Thread.sleep(850); // the picker ignores an opening within 0.8 s of the last
        RecyclerView list = form.findViewById(grid);
        // The grid's last child holds the add button.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.pic_add).performClick();
        // on Android 10 and newer the picker hands back the media store's content URI as the path
        LocalMedia media = new LocalMedia();
        // The path is a media store content URI and the real path is the file, as getRealPathUri
        // builds for id 1.
        media.setPath(PictureMimeType.getRealPathUri(1, "image/png"));
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        // Calls the picker's static result listener directly with the one file, as the picker does
        // on a pick.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        TestBackend.await(() -> true);
    }

    private static File picture(String name) throws Exception {
        // An 8-pixel PNG in the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- the server's side ----

    /** A fresh phone whose teacher application the server holds with this review status, logged in under the identity. */
    private static Users applicant(String phone, int status, String identity) throws Exception {
        TestBackend.signIn(phone, "parents");
        // Gson's lenient parsing accepts the unquoted keys and single quotes; the hour price
        // 100000 and the 支付宝 account holding the phone are what later tests read back.
        TeacherData data = new Gson().fromJson("{teacherDataName:'赵敏',teacherDataNickname:'赵老师',teacherDataCity:'福州市',"
                + "teacherDataAddress:'台江区',teacherDataSeniority:4,school:'福州大学',subjectsId:5,gradeScopeId:3,"
                + "teacherDataHourPrice:100000,teacherDataMoneyAccountList:[{key:'支付宝',value:'" + phone + "'}]}", TeacherData.class);
        Integer teacherId = TestBackend.first(TeacherDataApiRemoteDataSource.getInstance().insetTeacherData(data)).getData().getTeacherId();
        // The review status is written onto the server's teacher row; a second sign-in under the
        // identity returns the user carrying this application.
        row("teacher", teacherId).addProperty("teacherStatus", status);
        return TestBackend.signIn(phone, identity);
    }

    /** The platform reviews an application: the stand-in has no endpoint for it. */
    private static void review(Users user, int status, String remarks) throws Exception {
        JsonObject teacher = row("teacher", user.getTeacherId());
        // Writes status and remarks straight onto the teacher row; a null remark is added as a
        // JSON null.
        teacher.addProperty("teacherStatus", status);
        teacher.addProperty("teacherRemarks", remarks);
    }

    /** One-to-one orders of 4 lessons that the parent places with the teacher, oldest first. */
    private static List<Integer> order(Users parent, Integer teacherId, int count) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each order is one-to-one, 4 lessons of duration 2, priced 400000, for grade 8; ids
            // are added in insertion order, oldest first.
            GroupOrder order = new Gson().fromJson("{groupOrderType:'ONE',groupOrderHourNumber:4,groupOrderHourDuration:2,"
                    + "groupOrderPrice:400000,gradeId:8}", GroupOrder.class);
            order.setTeacherId(teacherId);
            order.setParentsId(parent.getParentsId());
            ids.add(TestBackend.first(GroupOrderApiRemoteDataSource.getInstance().insert(order)).getData().getGroupOrderId());
        }
        return ids;
    }

    private static void done(Integer orderId, int status, String time, int price) throws Exception {
        JsonObject order = row("groupOrder", orderId);
        // Sets the status, completion time and price that the completed tab groups by month and
        // sums.
        order.addProperty("groupOrderStatus", status);
        order.addProperty("groupOrderCompletionTime", time);
        order.addProperty("groupOrderPrice", price);
    }

    private static int status(Integer orderId) throws Exception {
        return row("groupOrder", orderId).get("groupOrderStatus").getAsInt();
    }

    private static JsonObject teacherData(Users user) throws Exception {
        for (JsonObject data : TestBackend.table("teacherData").values()) {
            // Linear search of the teacherData table for the row whose userId equals the user's,
            // failing if none matches.
            if (user.getUsersId().equals(data.get("userId").getAsInt())) {
                return data;
            }
        }
        throw new AssertionError("no teacher data of user " + user.getUsersId());
    }

    private static JsonObject row(String table, Integer id) throws Exception {
        // The tests change server state by changing the JsonObject this returns.
        return TestBackend.table(table).get(id);
    }
}
