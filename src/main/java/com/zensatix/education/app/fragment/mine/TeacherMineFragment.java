/*
 * Fills the teacher version of the mine page: addItems adds six entries to the given section, each
 * pairing a label with an activity class, and showUser reads the avatar and nickname from the
 * account's Teacher record and passes them with the mobile number to showProfile. Both methods
 * only feed data to MineFragment, which decides how the entries and profile are laid out.
 */
package com.zensatix.education.app.fragment.mine;

import com.zensatix.education.app.activity.AboutUsTeacherActivity;
import com.zensatix.education.app.activity.ActivityTeacherOrder;
import com.zensatix.education.app.activity.ChatListActivity;
import com.zensatix.education.app.activity.NoticeListActivity;
import com.zensatix.education.app.activity.SetFullWeekActivity;
import com.zensatix.education.app.activity.TeacherSettingActivity;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.bean.Users;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * "我的" tab of the teacher identity, its only page: the teacher's avatar and nickname and the
 * entries to the teacher's screens.
 */
public class TeacherMineFragment extends MineFragment {

    @Override
    protected void addItems(QMUIGroupListView.Section section) {
        // Entries are added in this order, and the last argument is true for four of them and
        // false for the other two.
        addItem(section, "我的订单", ActivityTeacherOrder.class, true);
        addItem(section, "满课设置", SetFullWeekActivity.class, true);
        addItem(section, "我的消息", ChatListActivity.class, true);
        addItem(section, "平台公告", NoticeListActivity.class, false);
        addItem(section, "设置", TeacherSettingActivity.class, true);
        addItem(section, "关于我们", AboutUsTeacherActivity.class, false);
    }

    @Override
    protected void showUser(Users users) {
        // users must not be null, since it is read without a check; the Teacher and its data are
        // checked instead.
        Teacher teacher = users.getTeacher();
        // With no Teacher both avatar and nickname are null; with a Teacher but no teacher data
        // only the nickname is null. The mobile number is passed in every case.
        showProfile(teacher == null ? null : teacher.getTeacherAvatar(),
                teacher == null || teacher.getTeacherData() == null ? null : teacher.getTeacherData().getTeacherDataNickname(),
                users.getMobile());
    }
}
