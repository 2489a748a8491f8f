/*
 * Robolectric tests for browsing as a guest or a signed-in parent. They cover the home subject
 * list, teacher list and banner, the subject list's filter popups, search, the appointment form
 * and its checks, teacher detail and comments, the image viewer, collecting a teacher and the
 * customer service dialog. Each test launches the main activity, usually settles it so server data
 * is shown, and then clicks views. It reads either the visible texts that Launcher.settle returns
 * or the intents the application recorded. assertStarted takes the next recorded started activity
 * off the queue, so navigations are checked in the order they happened.
 */
package com.zensatix.education.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zensatix.education.app.activity.ChatActivity;
import com.zensatix.education.app.activity.CommentListActivity;
import com.zensatix.education.app.activity.ImageLookActivity;
import com.zensatix.education.app.activity.MineCollectionActivity;
import com.zensatix.education.app.activity.NoticeContentActivity;
import com.zensatix.education.app.activity.OrderTeacherListActivity;
import com.zensatix.education.app.activity.TeacherDetailActivity;
import com.zensatix.education.app.fragment.appointment.AppointmentTeacherFragment;
import com.zensatix.education.app.source.bean.OrderModel;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browsing jobs from the app's start: home, subjects with filters, search, the appointment filter, detail, comments, collections, customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class BrowsingJobsTest extends AppTestBase {

    @Test
    public void homeOpensSubjectTeachersATeacherAndTheCarouselTargets() throws Exception {
        Activity main = guestHome();
        // Clicking a teacher row sends that teacher's id as the id extra, here 2.
        Launcher.click(main.findViewById(R.id.teacher_home_list), "李老师");
        assertStarted(TeacherDetailActivity.class, "id", 2);
        // The banner pages are the ViewPager's children: the first opens a teacher detail and the
        // second a notice, each checked by its id extra.
        ViewPager banner = Launcher.findAll(main.findViewById(R.id.home_banner), ViewPager.class).get(0);
        banner.getChildAt(0).performClick();
        assertStarted(TeacherDetailActivity.class, "id", 1);
        banner.getChildAt(1).performClick();
        assertStarted(NoticeContentActivity.class, "noticeId", 1);
        Launcher.click(main.findViewById(R.id.subject_list), "英语");
        List<String> texts = Launcher.settle(Launcher.next());
        // The subject list shows only teachers of the chosen subject.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("英语", "李老师")));
        assertFalse(texts.toString(), texts.contains("王老师"));
    }

    @Test
    public void subjectListFiltersNarrowTheListAndDefaultResetsIt() throws Exception {
        Launcher.click(guestHome().findViewById(R.id.subject_list), "英语");
        Activity list = Launcher.next();
        Launcher.settle(list);
        // the subject popup commits the chosen subject's id and name
        List<String> texts = filter(list, R.id.subject_choose, "数学");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("数学", "王老师")));
        assertFalse(texts.toString(), texts.contains("李老师"));
        // 王老师: 150 an hour, 8 years, Incumbency, 初中
        assertShows(filter(list, R.id.price_choose, "0-100元"), "0-100元", false);
        assertShows(filter(list, R.id.price_choose, "100-200元"), "100-200元", true);
        assertShows(filter(list, R.id.year_choose, "10年以上"), "10年以上", false);
        assertShows(filter(list, R.id.year_choose, "5-10年"), "5-10年", true);
        assertShows(filter(list, R.id.type_choose, "在读学生"), "在读学生", false);
        assertShows(filter(list, R.id.type_choose, "自由老师"), "自由老师", true);
        assertShows(filter(list, R.id.grade_choose, "高中"), "高中", false);
        assertShows(filter(list, R.id.grade_choose, "初中"), "初中", true);
        // The default entry resets every filter heading while keeping the chosen subject.
        list.findViewById(R.id.default_text).performClick();
        texts = Launcher.settle(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("英语", "李老师", "价格范围", "教学经验", "老师类型")));
    }

    @Test
    public void parentsGradeFiltersTheSubjectListAlsoAfterTheReset() throws Exception {
        TestBackend.signIn("13800000001", "parents"); // 初二, so 初中; 李老师 teaches 英语 in 小学
        Activity main = Launcher.launch();
        Launcher.settle(main);
        Launcher.click(main.findViewById(R.id.subject_list), "英语");
        Activity list = Launcher.next();
        // A signed-in parent's grade is applied as a filter from the start, so this subject's list
        // is empty, and the reset must keep that grade.
        assertTrue(Launcher.settle(list).containsAll(Arrays.asList("英语", "初中", "暂无老师")));
        list.findViewById(R.id.default_text).performClick();
        List<String> texts = Launcher.settle(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("英语", "初中", "暂无老师")));
    }

    @Test
    public void searchFindsTeachersByTextAndShowsEmptyWhenNoneMatch() throws Exception {
        guestHome().findViewById(R.id.to_search).performClick();
        Activity search = Launcher.next();
        EditText text = search.findViewById(R.id.editText);
        text.setText("英语");
        search.findViewById(R.id.search_btn).performClick();
        List<String> texts = Launcher.settle(search);
        // Search matches the subject text, so only the teacher of that subject is listed.
        assertTrue(texts.toString(), texts.contains("李老师"));
        assertFalse(texts.toString(), texts.contains("王老师"));
        Launcher.click(search.findViewById(R.id.list_view), "李老师");
        assertStarted(TeacherDetailActivity.class, "id", 2);
        text.setText("物理");
        search.findViewById(R.id.search_btn).performClick();
        Launcher.settle(search);
        // With no match the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
        assertFalse(search.findViewById(R.id.list_view).isShown());
    }

    @Test
    public void appointmentSubmitOpensTheMatchingTeachers() throws Exception {
        TestBackend.signIn("13800000001", "parents");
        View form = appointmentForm();
        // Subject and weekday are picked by clicking their visible labels; the ranges are typed.
        Launcher.click(form, "数学");
        Launcher.click(form, "周一");
        ((EditText) form.findViewById(R.id.start_price)).setText("100");
        ((EditText) form.findViewById(R.id.end_price)).setText("200");
        ((EditText) form.findViewById(R.id.start_year)).setText("5");
        ((EditText) form.findViewById(R.id.end_year)).setText("10");
        form.findViewById(R.id.submit_btn).performClick();
        // The submitted filter is saved locally before the list opens. Prices typed as 100 and 200
        // are stored as 100000.0 and 200000.0, and the weekday is stored as key 1 with its label.
        OrderModel sent = new ApplicationLocalDataSource().getOrderModel().blockingFirst();
        assertEquals(Arrays.asList(2, 2, 100000.0, 200000.0, 5, 10, "Incumbency", "1", "周一"),
                Arrays.asList(sent.getSubjectId(), sent.getGradeId(), sent.getStartPrice(), sent.getEndPrice(), sent.getStartYear(),
                        sent.getEndYear(), sent.getTeacherType(), sent.getWeekList().get(0).getKey(), sent.getWeekList().get(0).getValue()));
        Activity teachers = Launcher.next();
        assertTrue(teachers instanceof OrderTeacherListActivity);
        List<String> texts = Launcher.settle(teachers);
        assertTrue(texts.toString(), texts.contains("王老师"));
        assertFalse(texts.toString(), texts.contains("李老师") || texts.contains("陈老师"));
    }

    @Test
    public void appointmentSubmitChecksPriceYearsAndWeekdays() throws Exception {
        TestBackend.signIn("13800000001", "parents");
        View form = appointmentForm();
        // Each case puts one out-of-range value in its field and blanks the other three. Prices
        // above 2000 and experience above 100 years are refused. The last case blanks every field
        // and picks no weekday, so the weekday message is expected.
        String[][] cases = {
                {"start_price", "2001", "课时单价不能大于2000"}, {"end_price", "9999", "课时单价不能大于2000"},
                {"start_year", "101", "教学经验不能大于100"}, {"end_year", "999", "教学经验不能大于100"},
                {null, null, "请选择上课时间"}};
        for (String[] c : cases) {
            for (int id : new int[]{R.id.start_price, R.id.end_price, R.id.start_year, R.id.end_year}) {
                EditText field = form.findViewById(id);
                // Matches each field's resource entry name against the case's field name, so the
                // null case blanks all four.
                field.setText(form.getResources().getResourceEntryName(id).equals(c[0]) ? c[1] : "");
            }
            form.findViewById(R.id.submit_btn).performClick();
            // Lets pending work run before the toast is read.
            TestBackend.await(() -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A rejected submit must start no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void teacherDetailShowsTheServersTeacher() throws Exception {
        Launcher.click(guestHome().findViewById(R.id.teacher_home_list), "王老师");
        Activity detail = Launcher.next();
        List<String> texts = Launcher.settle(detail);
        // The combined line and the leading spaces of the introduction must match the screen's
        // formatting exactly.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王老师", "自由老师", "硕士", "福州第一中学",
                "男老师  教龄8年  已授120课  初中", "￥150起", "￥100起 >", "￥80起 >", "        八年初中数学教学经验，擅长几何与函数。")));
        // With no comments the empty view shows, and the banner holds exactly one page.
        assertTrue(detail.findViewById(R.id.imageView9).isShown());
        assertTrue(detail.findViewById(R.id.no_data).isShown());
        assertEquals(1, Launcher.findAll(detail.findViewById(R.id.home_banner), ViewPager.class).get(0).getAdapter().getCount());
    }

    @Test
    public void commentsShowOnTheDetailAndAllOfThemWithTheirPictures() throws Exception {
        Launcher.click(guestHome().findViewById(R.id.subject_list), "语文");
        Activity list = Launcher.next();
        Launcher.settle(list);
        Launcher.click(list.findViewById(R.id.list_view), "陈老师");
        Activity detail = Launcher.next();
        List<String> texts = Launcher.settle(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("家长0009", "陈老师讲解细致，孩子的作文进步很大。")));
        // Neither picture grid is shown on the detail, yet the full list below has a picture to
        // open.
        assertFalse(detail.findViewById(R.id.three_box).isShown() || detail.findViewById(R.id.six_box).isShown());
        detail.findViewById(R.id.find_all).performClick();
        Activity comments = Launcher.next();
        assertTrue(comments instanceof CommentListActivity);
        texts = Launcher.settle(comments);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("家长0009", "2024-03-14 20:00:00", "陈老师讲解细致，孩子的作文进步很大。")));
        ViewGroup pictures = comments.findViewById(R.id.comment_pic);
        pictures.getChildAt(0).performClick();
        Activity image = Launcher.next();
        assertTrue(image instanceof ImageLookActivity);
        // The viewer numbers pages as position/count, so a single picture shows 1/1.
        assertEquals("1/1", ((TextView) image.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void imageViewerKeepsOnlyThePagesBesideTheShownOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageLookActivity.class)
                .putExtra("images", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png", "d.png", "e.png"))).putExtra("pos", 0);
        ViewPager pager = Robolectric.buildActivity(ImageLookActivity.class, intent).setup().get().findViewById(R.id.viewpager1);
        // Pages out to the end and back without smooth scrolling. At page 0 the pager keeps only
        // the shown page and its one neighbour, which makes two children.
        for (int page : new int[]{1, 2, 3, 4, 3, 2, 1, 0}) {
            pager.setCurrentItem(page, false);
            TestBackend.await(() -> true);
        }
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void parentCollectsAndUncollectsATeacherAndTeacherCannot() throws Exception {
        TestBackend.signIn("13800081201", "parents");
        Activity main = Launcher.launch();
        Launcher.settle(main);
        Launcher.click(main.findViewById(R.id.teacher_home_list), "李老师");
        Activity detail = Launcher.next();
        Launcher.settle(detail);
        detail.findViewById(R.id.do_collect).performClick();
        // After collecting, the button text becomes 已收藏 and a success toast shows.
        assertTrue(Launcher.settle(detail).contains("已收藏"));
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());

        Activity collections = mineCollections(main);
        List<String> texts = Launcher.settle(collections);
        assertTrue(texts.toString(), texts.contains("李老师"));
        Launcher.click(collections.findViewById(R.id.collection_list), "李老师");
        detail = Launcher.next();
        assertTrue(Launcher.settle(detail).contains("已收藏"));
        detail.findViewById(R.id.do_collect).performClick();
        // The list element must equal 收藏 exactly, so this proves the button text changed back.
        assertTrue(Launcher.settle(detail).contains("收藏"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Uncollecting removes the teacher from the 我的收藏 screen as well.
        assertFalse(Launcher.settle(mineCollections(main)).contains("李老师"));

        // the same account as a teacher
        TestBackend.signIn("13800081201", "teacher");
        // Builds the detail directly with the same id extra the home list sends.
        detail = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent(main, TeacherDetailActivity.class).putExtra("id", 2)).setup().get();
        Launcher.settle(detail);
        detail.findViewById(R.id.do_collect).performClick();
        assertTrue(Launcher.settle(detail).contains("收藏"));
        // A teacher is refused with a toast and the button keeps its uncollected text.
        assertEquals("您是老师，不可收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceDialsCopiesAndOpensTheOnlineChatAfterLogin() throws Exception {
        Activity main = guestHome();
        serviceButton(main, "拨打");
        // The dial button starts ACTION_DIAL with a tel URI, which opens the dialer without
        // placing a call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000000", dial.getDataString());
        serviceButton(main, "复制");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13700000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        serviceButton(main, "在线客服");
        // A guest gets a login prompt dialog instead of a chat.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Launcher.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您尚未登录，请登录后操作") != null);
        TestBackend.signIn("13800000001", "parents");
        // Signing in makes the same open main screen start the chat with the service user id kefu.
        serviceButton(main, "在线客服");
        assertStarted(ChatActivity.class, "userId", "kefu");
    }

    private static Activity guestHome() throws Exception {
        // Clears the stored login so the home screen loads as a guest.
        new BasicsUserLocalDataSource().cleanParams();
        Activity main = Launcher.launch();
        Launcher.settle(main);
        return main;
    }

    /** Opens the 预约老师 tab as a user does and gives the form once the server's sections show. */
    private static View appointmentForm() throws Exception {
        Activity main = Launcher.launch();
        Launcher.settle(main);
        // Tab index 1 is the appointment tab; its page is looked up among the pager's fragments.
        Launcher.tapTab(main, 1);
        for (Fragment fragment : Launcher.pages(main)) {
            if (fragment instanceof AppointmentTeacherFragment) {
                View form = fragment.getView();
                for (int id : new int[]{R.id.subject_view, R.id.type_view, R.id.grade_view, R.id.week_view, R.id.price_view, R.id.year_view, R.id.submit_btn}) {
                    assertTrue(form.getResources().getResourceEntryName(id), form.findViewById(id).isShown());
                }
                return form;
            }
        }
        throw new AssertionError("no appointment page");
    }

    private static Activity mineCollections(Activity main) throws Exception {
        // Tab index 3 is 我的, where the collections entry lives.
        Launcher.tapTab(main, 3);
        Launcher.click(main, "我的收藏");
        Activity collections = Launcher.next();
        assertTrue(collections instanceof MineCollectionActivity);
        return collections;
    }

    /** Opens a filter popup, picks the option with this text, and closes the popup, which applies it. */
    private static List<String> filter(Activity list, int chooser, String option) {
        list.findViewById(chooser).performClick();
        Launcher.settle(list);
        // The latest popup is the one this chooser just opened, because the click was settled
        // before the lookup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Launcher.click(pop.getContentView(), option);
        pop.dismiss();
        return Launcher.settle(list);
    }

    /**
     * The teacher row and the empty text are exclusive: a true flag means the teacher is listed
     * and the empty text is absent.
     */
    private static void assertShows(List<String> texts, String label, boolean teacher) {
        assertTrue(texts.toString(), texts.contains(label));
        assertEquals(texts.toString(), teacher, texts.contains("王老师"));
        assertEquals(texts.toString(), !teacher, texts.contains("暂无老师"));
    }

    private static void serviceButton(Activity main, String button) {
        // Every call reopens the customer dialog, since each button press may have closed it.
        main.findViewById(R.id.customer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Launcher.click(dialog.getWindow().getDecorView(), button);
    }

    private static void assertStarted(Class<?> screen, String extra, Object value) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compares the started component's class name, then the single extra that identifies the
        // target.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(extra));
    }
}
