/*
 * Drives the app's ordering flows end to end in Robolectric against TestBackend: booking a
 * teacher, starting and joining groups, the pay page's script bridge, the parent's order tabs,
 * completion, reviews with pictures, sharing, and the order screen's price and permission rules.
 * Most tests go through the screens with Launcher, as a user would, from the launcher activity or
 * from an order screen built straight from its intent. The helpers near the end set data up
 * directly through the remote data sources: sign a user in, set a payment password, place orders,
 * or act as the teacher. The account signed in last is the one the next screen or data call acts
 * as, so teacher() signs the parent back in before it returns.
 */
package com.zensatix.education.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zensatix.education.app.activity.ActivityParentsOrder;
import com.zensatix.education.app.activity.AddAndSubView;
import com.zensatix.education.app.activity.OnGroupingActivity;
import com.zensatix.education.app.activity.PasswordActivity;
import com.zensatix.education.app.activity.OrderSubjectActivity;
import com.zensatix.education.app.activity.pay.PayActivity;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.TeacherSchoolingRecord;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.education.app.source.remote.OrderRecordApiRemoteDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherSchoolingApiRemoteDataSource;
import com.zensatix.education.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering from the app's start: book, group, pay (answered unpaid), the parent's orders, complete, review, share; and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class OrderJobsTest extends AppTestBase {

    /**
     * Phone of the 李老师 account; teacher() signs in with it to accept, refuse or teach an order as
     * that teacher.
     */
    private static final String LI = "13900000002";

    @Test
    public void parentBooksOneToOneAndGetsThePayPageOfItsRecord() throws Exception {
        // parent() leaves this phone signed in with a payment password, so the buy button reaches
        // the pay page instead of a password prompt.
        Users parent = parent("13800090901");
        Activity order = Launcher.open(Launcher.open(start(), "王老师"), "立即预约");
        // The discount rule shown here takes one session off once ten are booked; the totals below
        // depend on it.
        assertTrue(Launcher.visibleTexts(order).containsAll(Arrays.asList("王老师", "（优惠：满10节课减免1节课）")));
        assertEquals(Collections.singletonList("初中"), grid(order));
        View sunday = Launcher.findText(order.getWindow().getDecorView(), "周日");
        assertTrue(((View) sunday.getParent()).findViewById(R.id.week_full_image).isShown());
        assertFalse(sunday.hasOnClickListeners());
        amounts(order, "10", "1.5");
        // Ten sessions of 1.5 hours with one session taken off leave 9 × 1.5 = 13.5 paid hours,
        // and ￥2025 fits 150 per hour, the same rate that gives ￥2700 for 9 × 2 hours in
        // totalTakesOffTheRuleSessionsOnlyFromItsThreshold.
        assertTrue(Launcher.visibleTexts(order).contains("总价：￥2025"));

        Activity pay = buy(order, "周一", "初中");
        assertTrue(order.isFinishing());
        GroupOrderListDetail placed = only(parent, "已下单");
        // The stored price is the shown yuan times 1000: ￥2025 is kept as 2025000, just as
        // place()'s 180000 lists as ￥180.
        assertEquals(Integer.valueOf(2025000), placed.getGroupOrderPrice());
        assertEquals("周一", placed.getGroupOrderAttendClassWeekList().get(0).getValue());
        String page = shadowOf((WebView) pay.findViewById(R.id.activity_webview)).getLastLoadedUrl();
        // The pay page must get a positive orderId extra, and its web view must load the middle
        // pay page for this user and that same order id.
        assertTrue(page, pay.getIntent().getIntExtra("orderId", 0) > 0
                && page.endsWith("pay_mid_page?userId=" + parent.getUsersId() + "&orderId=" + pay.getIntent().getIntExtra("orderId", 0)));
    }

    @Test
    public void parentStartsAGroupAndAnotherParentJoinsIt() throws Exception {
        Users starter = parent("13800090902");
        Activity order = Launcher.open(Launcher.open(Launcher.open(start(), "王老师"), "￥100起 >"), "自己开团");
        assertEquals(Arrays.asList("初一", "初二", "初三"), grid(order));
        buy(order, "周三", "初二");
        Integer group = only(starter, "已下单").getGroupOrderId();

        Users joiner = parent("13800090903");
        Activity grouping = Launcher.open(Launcher.open(Launcher.open(start(), "王老师"), "￥100起 >"), "参加拼团");
        // The join control is clicked on the row directly, since more than one row can show the
        // same text; Launcher.next then takes the screen it starts.
        row(grouping, group).findViewById(R.id.join_group).performClick();
        Activity join = Launcher.next();
        Launcher.settle(join);
        // Joining offers only the starter's grade, already chosen, so the joiner cannot pick
        // another.
        assertEquals(Collections.singletonList("初二*"), grid(join));
        Launcher.click(join, "立即购买");
        assertEquals(PayActivity.class, Launcher.next().getClass());
        GroupOrderListDetail joined = only(joiner, "已下单");
        assertEquals(group, joined.getGroupOrderId());
        // The joiner's order carries the starter's group id and counts two members.
        assertEquals(Integer.valueOf(2), joined.getGroupOrderCurrentSize());

        // A fresh grouping screen with the same intent reloads the list; for the joiner, the
        // group's row now shows the disabled join control.
        Activity again = Robolectric.buildActivity(OnGroupingActivity.class, grouping.getIntent()).setup().get();
        Launcher.settle(again);
        assertTrue(row(again, group).findViewById(R.id.join_group_disable).isShown());
    }

    @Test
    public void payPageIsToldTheBillingAnswersAndFinishOpensTheOrders() throws Exception {
        parent("13800090904");
        Activity pay = buy(Launcher.open(Launcher.open(start(), "李老师"), "立即预约"), "周二", "小学");
        WebView web = pay.findViewById(R.id.activity_webview);
        Object bridge = shadowOf(web).getJavascriptInterface("appPay");
        int record = pay.getIntent().getIntExtra("orderId", 0);

        // An Alipay request through the bridge must send the web view to the check page of this
        // pay page's order.
        js(bridge, "toAliPay", "app_id=2021&biz_content=order");
        TestBackend.await(() -> shadowOf(web).getLastLoadedUrl().endsWith("/education/check?orderId=" + record));
        String weChat = "{\"appid\":\"wx01\",\"partnerid\":\"19\",\"prepayid\":\"wx2\",\"noncestr\":\"n\",\"timestamp\":\"17\",\"sign\":\"s\"}";
        js(bridge, "WeChatInfo", weChat);
        // Takes the activity the WeChat request started, so that later next() calls do not get it
        // instead of their own screen.
        Launcher.next();
        TestBackend.await(() -> true);
        // With no answer back yet, the page is told the payment was cancelled.
        assertEquals("javascript:PAY_CANCEL()", shadowOf(web).getLastLoadedUrl());
        // a paid answer, as WeChat would hand it to the app's result page
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0)).setup();
        // The paid answer reaches this same web view as a PaySuccess call, though it arrived
        // through another activity.
        TestBackend.await(() -> "javascript:PaySuccess()".equals(shadowOf(web).getLastLoadedUrl()));

        // A key press alone does not close the pay page; only the page's Finish call does, and
        // that call opens the parent's orders.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(pay.isFinishing());
        js(bridge, "Finish", true);
        assertTrue(pay.isFinishing());
        Activity orders = Launcher.next();
        assertEquals(ActivityParentsOrder.class, orders.getClass());
        assertTrue(Launcher.settle(orders).contains("李老师"));
    }

    @Test
    public void parentFollowsTheOrderAndConfirmsItsCompletion() throws Exception {
        String phone = "13800090905";
        Users parent = parent(phone);
        buy(Launcher.open(Launcher.open(start(), "李老师"), "立即预约"), "周二", "小学");
        Activity orders = myOrders();
        assertTrue(Launcher.visibleTexts(orders).containsAll(Arrays.asList("李老师", "￥180")));
        Activity placed = Launcher.open(orders, "李老师");
        assertEquals(Collections.singletonList("小学*"), grid(placed));
        // A placed order reopens read only: its grade is fixed and the buy button has no click
        // listener.
        assertFalse(placed.findViewById(R.id.do_buy).hasOnClickListeners());

        // Status 2 with one lesson given moves the order to the in-progress tab, where 确认完成 shows.
        teacher(only(parent, "已下单").getGroupOrderId(), 2, 1, phone);
        Launcher.tapTab(orders, 1);
        Launcher.click(orders, "确认完成");
        // Confirms through the positive button of the dialog that the click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_position).performClick();
        // Waits until the confirmed row leaves the tab; the completed order then offers 去评价 under
        // tab 2.
        TestBackend.await(() -> !Launcher.visibleTexts(orders).contains("确认完成"));
        Launcher.tapTab(orders, 2);
        assertTrue(Launcher.visibleTexts(orders).contains("去评价"));
    }

    @Test
    public void parentReviewsACompletedOrderWithPictures() throws Exception {
        String phone = "13800090906";
        Users parent = parent(phone);
        Integer id = place(parent, "ONE").getGroupOrderId();
        teacher(id, 2, 1, phone);
        // The parent's own record is completed through the data source, so the review screen can
        // be reached without the confirm dialog.
        Integer own = only(parent, "进行中").getRecordList().get(0).getOrderRecordId();
        TestBackend.first(OrderRecordApiRemoteDataSource.getInstance().completeRecord(own));
        Activity orders = myOrders();
        Launcher.tapTab(orders, 2);
        Activity edit = Launcher.open(orders, "去评价");

        // Opens the picture picker, which sets the static result listener called below as the
        // picker would.
        edit.findViewById(R.id.pic_add).performClick();
        List<LocalMedia> pictures = new ArrayList<>();
        for (String name : new String[]{"desk.png", "notes.png"}) {
            File file = new File(edit.getCacheDir(), name);
            Files.write(file.toPath(), ("picture " + name).getBytes());
            // on Android 10 and newer the picker hands back the media store's content URI as the path
            LocalMedia media = new LocalMedia();
            // Content URIs with ids 1 and 2 go into the path; the real file path holds the bytes
            // that must be uploaded.
            media.setPath(PictureMimeType.getRealPathUri(pictures.size() + 1, "image/png"));
            media.setRealPath(file.getPath());
            pictures.add(media);
        }
        PictureSelectionConfig.listener.onResult(pictures);
        ((EditText) edit.findViewById(R.id.comment_text)).setText("讲得清楚，孩子进步很快");
        Launcher.click(edit, "完成");
        TestBackend.await(edit::isFinishing);

        OrderRecord comment = TestBackend.first(TeacherApiRemoteDataSource.getInstance().commentListByTeacherId(2)).getData().stream()
                .filter(r -> id.equals(r.getGroupOrderId())).findFirst().get();
        assertEquals("讲得清楚，孩子进步很快", comment.getOrderCommentContent());
        assertEquals(2, comment.getOrderCommentPictureList().size());
        // The second picture's upload must hold notes.png's bytes, so the pictures keep the order
        // in which they were picked.
        String picture = comment.getOrderCommentPictureList().get(1);
        assertTrue(picture, picture.startsWith("parents/" + parent.getUsersId() + "/comment/"));
        try (InputStream in = new URL(TestBackend.server().baseUrl() + "download/" + picture).openStream()) {
            assertArrayEquals("picture notes.png".getBytes(), in.readAllBytes());
        }
        // Once reviewed, the order is listed under tab 3.
        Launcher.tapTab(orders, 3);
        assertTrue(Launcher.visibleTexts(orders).contains("李老师"));
    }

    @Test
    public void formingGroupAndTeacherAreSharedThroughTheShareSheet() throws Exception {
        place(parent("13800090907"), "THREE");
        Activity orders = myOrders();
        // A THREE order with only its starter is shown as forming a group.
        assertTrue(Launcher.visibleTexts(orders).contains("组团中"));
        View share = orders.findViewById(R.id.share_btn);
        // The button must lie inside the row's visible area, not only exist in the view tree.
        assertTrue("the share button lies inside the row", share.getGlobalVisibleRect(new Rect()));
        share.performClick();
        String text = shared();
        // The group's share text names the three-person class and ends with the app's download
        // link.
        assertTrue(text, text.contains("三人组团上课") && text.endsWith("https://download.example/app"));

        Launcher.click(Launcher.open(start(), "王老师"), "分享");
        text = shared();
        // The teacher's share text starts with the teaching years and lessons given, and ends with
        // the education download link.
        assertTrue(text, text.startsWith("教龄8年 已授120课") && text.endsWith("https://download.example/education/download"));
    }

    @Test
    public void totalTakesOffTheRuleSessionsOnlyFromItsThreshold() throws Exception {
        // Clearing the stored parameters leaves no one logged in, as the not-logged-in dialog in
        // the next test shows.
        new BasicsUserLocalDataSource().cleanParams();
        Activity one = order(1, "ONE");
        amounts(one, "9", "2");
        // Nine sessions stay below the ten-session threshold, so nothing is taken off: 9 × 2 × 150
        // = 2700.
        assertTrue(Launcher.visibleTexts(one).containsAll(Arrays.asList("总价：￥2700", "已减￥0")));
        AddAndSubView sessions = one.findViewById(R.id.meter);
        // Typing 2, '.' and 5 into an empty field leaves "25": the period key is dropped, so only
        // whole numbers can be typed.
        sessions.getmTextView().setText("");
        for (int key : new int[]{KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            sessions.getmTextView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("a whole number of sessions", "25", sessions.getmTextView().getText().toString());
        // A decimal set in code stays; the add button adds one to it, so 2.05 becomes 3.05.
        sessions.getmTextView().setText("2.05");
        sessions.getAddBtn().performClick();
        assertEquals("3.05", sessions.getmTextView().getText().toString());
        Activity three = order(1, "THREE");
        amounts(three, "12", "1");
        // The three-person order shows a group price, an amount taken off and a total of its own.
        assertTrue(Launcher.visibleTexts(three).containsAll(Arrays.asList("参团价：￥1000", "已减￥200", "￥1800")));
    }

    @Test
    public void orderIsPlacedOnlyByAParentWithAPasswordDaysAndCounts() throws Exception {
        new BasicsUserLocalDataSource().cleanParams();
        Launcher.click(order(2, "ONE"), "立即购买");
        assertEquals("您尚未登录，请登录后操作", dialogMessage());

        TestBackend.signIn("13900000003", "teacher");
        Launcher.click(order(2, "ONE"), "立即购买");
        assertEquals("您不是家长，不可购买！", ShadowToast.getTextOfLatestToast());

        TestBackend.signIn("13800090908", "parents");
        Launcher.click(order(2, "ONE"), "立即购买");
        assertEquals("您还未设置支付密码，是否前往设置？", dialogMessage());
        // Answering yes to the password prompt opens the password screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_position).performClick();
        assertEquals(PasswordActivity.class, Launcher.next().getClass());

        Users parent = parent("13800090908");
        Activity order = order(2, "ONE");
        Launcher.click(order, "立即购买");
        assertEquals("请选择每周几上课", ShadowToast.getTextOfLatestToast());
        Launcher.click(order, "周二");
        // With a day chosen but the session count empty, the count check is the one that fails.
        amounts(order, "", "2");
        Launcher.click(order, "立即购买");
        assertEquals("购买课节数不能为空", ShadowToast.getTextOfLatestToast());
        // No order was placed under any tab by the refused attempts.
        assertTrue(orders(parent).values().stream().allMatch(List::isEmpty));
    }

    @Test
    public void orderShowsUnderTheTabOfItsState() throws Exception {
        String phone = "13800090910";
        Users parent = parent(phone);
        place(parent, "THREE");
        // Of two one-to-one orders, the teacher takes the first (2) and refuses the second (4),
        // and gives no lessons on either.
        teacher(place(parent, "ONE").getGroupOrderId(), 2, 0, phone);
        teacher(place(parent, "ONE").getGroupOrderId(), 4, 0, phone);
        Activity screen = myOrders();
        assertTrue(Launcher.visibleTexts(screen).containsAll(Arrays.asList("三人团", "组团中")));
        Launcher.tapTab(screen, 1);
        // The taken order has its one booked session left, and one-to-one rows carry no group
        // label.
        assertTrue(Launcher.visibleTexts(screen).contains("还剩1节课"));
        assertFalse(Launcher.visibleTexts(screen).contains("拼团"));
        Launcher.tapTab(screen, 2);
        // The refused order shows as refunded under tab 2, without a review button.
        assertTrue(Launcher.visibleTexts(screen).contains("已退款"));
        assertFalse(Launcher.visibleTexts(screen).contains("拼团"));
        assertFalse(Launcher.visibleTexts(screen).contains("去评价"));
    }

    @Test
    public void ordersLoadedAfterAFailedFirstLoadOpenFromTheirOwnTab() throws Exception {
        String phone = "13800090911";
        Integer id = place(parent(phone), "ONE").getGroupOrderId();
        teacher(id, 2, 0, phone);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the screen's first load fails.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity orders = ordersScreen();
        // The network comes back before the tab is tapped, so the tab's own load must fill it.
        shadowOf(network).setActiveNetworkInfo(online);
        Launcher.tapTab(orders, 1);
        Launcher.click(orders, "李老师");
        // The row opens the order screen for the order's own groupOrderId, not for a position in a
        // list that failed to load.
        assertEquals(id.intValue(), Launcher.next(OrderSubjectActivity.class).getIntent().getIntExtra("groupOrderId", 0));
    }

    @Test
    public void orderOfATeacherWithoutDataOrAccountStillListsAndShares() throws Exception {
        Integer id = place(parent("13800090912"), "THREE").getGroupOrderId();
        JsonObject data = TestBackend.table("teacherData").values().stream()
                .filter(row -> new JsonPrimitive(2).equals(row.get("teacherId"))).findFirst().get();
        // the platform holds 李老师's data back for a while, then the order's teacher is gone
        data.addProperty("teacherId", 0);
        // finally restores the teacherId, so the second half runs with the teacher's data back and
        // only the order's teacher removed.
        try {
            Activity orders = ordersScreen();
            // Without the teacher's data the row still shows, with the placeholder nickname.
            assertTrue(Launcher.visibleTexts(orders).contains("暂未设置昵称"));
            orders.findViewById(R.id.share_btn).performClick();
            assertTrue(shared().contains("三人组团上课"));
        } finally {
            data.addProperty("teacherId", 2);
        }
        // Now the order itself points to no teacher; the list still loads and shows the
        // placeholder.
        TestBackend.table("groupOrder").get(id).addProperty("teacherId", 0);
        assertTrue(Launcher.visibleTexts(ordersScreen()).contains("暂未设置昵称"));
    }

    /** A new parent with a payment password, logged in. */
    private static Users parent(String phone) {
        // The first sign-in only supplies the parent id the password is saved under.
        Users user = TestBackend.signIn(phone, "parents");
        Parents password = new Parents();
        password.setParentsPassword(123456);
        TestBackend.first(ParentsApiRemoteDataSource.getInstance().updateByKey(user.getParentsId(), password));
        // Signs in again so the returned user, and the app's session, are read after the password
        // was set.
        return TestBackend.signIn(phone, "parents");
    }

    /** An order of 李老师 placed through the data source. */
    private static GroupOrder place(Users parent, String type) {
        GroupOrder order = new GroupOrder();
        // A one-to-one or group order of teacher 2 for grade scope 1: one session of two hours at
        // 180000, shown as ￥180.
        order.setTeacherId(2);
        order.setParentsId(parent.getParentsId());
        order.setGroupOrderType(type);
        order.setGradeScopeId(1);
        order.setGroupOrderHourNumber(1);
        order.setGroupOrderHourDuration(2f);
        order.setGroupOrderPrice(180000);
        return TestBackend.first(GroupOrderApiRemoteDataSource.getInstance().insert(order)).getData();
    }

    /** 李老师 takes (2) or refuses (4) the order and gives lessons; then the parent logs in again. */
    private static void teacher(Integer orderId, int status, int lessons, String parentPhone) {
        TestBackend.signIn(LI, "teacher");
        GroupOrder change = new GroupOrder();
        change.setGroupOrderStatus(status);
        // Result 0 is the success answer; the status change must go through before any lessons are
        // recorded.
        assertEquals(0, TestBackend.first(GroupOrderApiRemoteDataSource.getInstance().update(orderId, change)).getResult());
        // Each loop records one lesson given on the order; zero lessons leaves the order taken but
        // not yet taught.
        for (int i = 0; i < lessons; i++) {
            TeacherSchoolingRecord lesson = new TeacherSchoolingRecord();
            lesson.setGroupOrderId(orderId);
            TestBackend.first(TeacherSchoolingApiRemoteDataSource.getInstance().insertSchooling(lesson));
        }
        // Signs the parent back in, since the screens opened next act as the account signed in
        // last.
        TestBackend.signIn(parentPhone, "parents");
    }

    private static Map<String, List<GroupOrderListDetail>> orders(Users parent) {
        // The parent's orders keyed by tab name, such as 已下单 or 进行中.
        return TestBackend.first(GroupOrderApiRemoteDataSource.getInstance().listByParentsId(parent.getParentsId())).getData();
    }

    private static GroupOrderListDetail only(Users parent, String tab) {
        List<GroupOrderListDetail> list = orders(parent).get(tab);
        // Fails unless exactly one order sits under that tab, so callers get a single order
        // without searching.
        assertEquals(1, list.size());
        return list.get(0);
    }

    private static Activity start() throws Exception {
        // Starts from the launcher activity and waits until its screen stops changing.
        Activity main = Launcher.launch();
        Launcher.settle(main);
        return main;
    }

    private static Activity myOrders() throws Exception {
        Activity main = start();
        // Tab 3 of the main screen holds the 我的订单 entry.
        Launcher.tapTab(main, 3);
        return Launcher.open(main, "我的订单");
    }

    /** The parent's orders, opened straight. */
    private static Activity ordersScreen() {
        // Built without an intent, straight from the activity class, for tests that change the
        // network or data before the list loads.
        Activity orders = Robolectric.buildActivity(ActivityParentsOrder.class).setup().get();
        Launcher.settle(orders);
        return orders;
    }

    private static Activity order(int teacherId, String type) {
        // The order screen reads the teacher id and order type, such as ONE or THREE, from these
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubjectActivity.class);
        intent.putExtra("teacher_id", teacherId);
        intent.putExtra("order_type", type);
        Activity order = Robolectric.buildActivity(OrderSubjectActivity.class, intent).setup().get();
        Launcher.settle(order);
        return order;
    }

    private static Activity buy(Activity order, String day, String grade) throws Exception {
        // Day, then grade, then buy; the next started activity is returned, which is the pay page
        // when the order goes through.
        Launcher.click(order, day);
        Launcher.click(order, grade);
        Launcher.click(order, "立即购买");
        return Launcher.next();
    }

    /** The text sent through the share sheet that was opened. */
    private static String shared() {
        // The share sheet is a chooser that wraps the ACTION_SEND intent carrying the text.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Writes the first value into meter and the second into meter2 without pressing their buttons;
     * the tests pass the session count first and the hours per session second.
     */
    private static void amounts(Activity order, String sessions, String hours) {
        ((AddAndSubView) order.findViewById(R.id.meter)).getmTextView().setText(sessions);
        ((AddAndSubView) order.findViewById(R.id.meter2)).getmTextView().setText(hours);
    }

    /** The grades or scopes the order screen offers; a chosen one ends with "*". */
    private static List<String> grid(Activity order) {
        GridView grid = order.findViewById(R.id.grade_list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView item = grid.getChildAt(i).findViewById(R.id.choose_text);
            // A chosen item is told apart only by its blue text color.
            boolean chosen = item.getCurrentTextColor() == ContextCompat.getColor(order, R.color.app_color_blue);
            items.add(item.getText() + (chosen ? "*" : ""));
        }
        return items;
    }

    /** The row of a forming group in the list of groups. */
    private static View row(Activity grouping, Integer groupOrderId) {
        ListView list = grouping.findViewById(R.id.grouping_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows position firstVisible + i; the list's item id at that position must
            // equal the group order id, which unboxes to compare as a long.
            if (list.getItemIdAtPosition(list.getFirstVisiblePosition() + i) == groupOrderId) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no group " + groupOrderId);
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Calls the page's JavaScript bridge as its script does. */
    private static void js(Object bridge, String name, Object argument) throws Exception {
        // getMethods lists only public methods, and every one with the name is called with the
        // same argument.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, argument);
            }
        }
        // Lets the work the call started finish before the test checks its effects.
        TestBackend.await(() -> true);
    }
}
