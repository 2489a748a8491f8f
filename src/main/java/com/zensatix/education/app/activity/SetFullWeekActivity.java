/*
 * Lets a teacher mark which days of the week are full. initView shows a loading dialog and fetches
 * the week list from the server. On success, initItem reads the locally stored user, seeds
 * fullWeekList from the teacher's saved days and adds one toggle button per week; the 完成 right
 * button is installed after that call. Clicks add or remove Data entries keyed by the week id as a
 * string. update sends the list to the server and, only on success, writes it back into the stored
 * user.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Data;
import com.zensatix.education.app.source.bean.FullWeekModel;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.bean.Week;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.WeekApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class SetFullWeekActivity extends BaseTopActivity {

    @BindView(R.id.week_items)
    QMUIFloatLayout week_items;

    @BindView(R.id.alert_message)
    TextView alert_message;

    private PhoneScreenUtils phoneScreenUtils;

    /**
     * Selected full days as Data entries, each with the week id as a string for its key and the
     * week name for its value. It stays null until it is loaded from the user or a first selection
     * creates it.
     */
    private List<Data> fullWeekList;

    /**
     * teacherId and users are set only by initItem, and only when the stored user has a teacher;
     * update relies on both.
     */
    private Integer teacherId;

    private Users users;

    private QMUITipDialog tipDialog;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_set_full_time, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String initTitle() {
        return "设置每周时间";
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, week_items,
                null, null, 64, 72,
                null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, alert_message,
                null, null, 30, 72,
                null, null);
        this.alert_message.setTextSize(phoneScreenUtils.getSmallTextSize());
        this.week_items.setChildHorizontalSpacing(phoneScreenUtils.getScale(46.0F));
        this.week_items.setChildVerticalSpacing(phoneScreenUtils.getScale(22.0F));
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // Weeks are fetched once. A result of 0 means success, and any other code is turned into a
        // toast message by ErrorCodeUtils.
        WeekApiRemoteDataSource.getInstance().getWeekList()
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        initItem(result.getData());
                        setRightButton("完成", view -> update());
                    }else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                    }
                }, e -> {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    // An error whose message equals the no-network text is shown as is; every
                    // other failure gets a generic load-failure toast.
                    if("无网络,请检查网络".equals(e.getMessage())){
                        MainApplication.showToast("无网络,请检查网络");
                    }else{
                        MainApplication.showToast("获取数据失败");
                    }
                });
    }

    private void initItem(List<Week> weekList) {
        // Clearing first keeps a repeated call from doubling the buttons. If the stored user has
        // no teacher, the layout stays empty.
        this.week_items.removeAllViews();
        new ApplicationLocalDataSource().getUser().subscribe(users -> {
            if (users.getTeacher() != null) {
                fullWeekList = users.getTeacher().getFullWeekList();
                this.teacherId = users.getTeacherId();
                this.users = users;
                if (weekList != null && weekList.size() > 0) {
                    for (int i = 0, len = weekList.size(); i < len; i++) {
                        this.week_items.addView(getButtonItem(weekList.get(i).getWeekName(), weekList.get(i).getWeekId()));
                    }
                }
            }
        });
    }

    private ConstraintLayout getButtonItem(String name, Integer id) {
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.full_week_btn, null);
        QMUIRoundButton weekButton = layout.findViewById(R.id.week_button);
        ImageView fullImage = layout.findViewById(R.id.week_full_image);
        // Names longer than two characters get the wider 240-unit button, so a three-character
        // name is 240 wide and a two-character name is 148. The height is 96 either way.
        if (name.length() > 2) {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, weekButton, 240, 96);
        } else {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, weekButton, 148, 96);
        }
        weekButton.setTextSize(phoneScreenUtils.getSmallTextSize());
        weekButton.setPadding(phoneScreenUtils.getScale(20.0F), phoneScreenUtils.getScale(20.0F),
                phoneScreenUtils.getScale(20.0F), phoneScreenUtils.getScale(20.0F));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, fullImage, 140, 92, null, null, 1, -2);
        weekButton.setText(name);
        // The marker's initial state mirrors whether fullWeekList already holds this week id.
        if (contains(id)) {
            fullImage.setVisibility(View.VISIBLE);
        } else {
            fullImage.setVisibility(View.GONE);
        }
        weekButton.setOnClickListener(view -> {
            // The button toggles: a selected week is removed, and an unselected one is appended,
            // creating the list if the stored user had none. Because it checks contains first, a
            // click never adds a second entry with the same key.
            if (contains(id)) {
                fullImage.setVisibility(View.GONE);
                remove(id);
            } else {
                fullImage.setVisibility(View.VISIBLE);
                Data data = new Data();
                data.setKey(String.valueOf(id));
                data.setValue(name);
                if (fullWeekList == null) {
                    fullWeekList = new ArrayList<>();
                }
                fullWeekList.add(data);
            }
        });

        // Tapping the marker only deselects. The marker is GONE while its week is unselected, so
        // it cannot be tapped to add.
        fullImage.setOnClickListener(view -> {
            fullImage.setVisibility(View.GONE);
            remove(id);
        });
        return layout;
    }

    @Override
    public void closeActivity() {
    }

    private void update() {
        FullWeekModel fullWeekModel = new FullWeekModel();
        // The whole current list is sent, not a diff. It is null if the user had no saved days and
        // nothing was chosen.
        fullWeekModel.setWeekList(fullWeekList);
        tipDialog.show();
        TeacherApiRemoteDataSource.getInstance().setFullWeek(teacherId, fullWeekModel)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        MainApplication.showToast("更新成功");
                        // Local storage changes only after the server accepts. A failed submit
                        // leaves the stored user as it was, while the on-screen selection keeps
                        // the edits.
                        users.getTeacher().setFullWeekList(fullWeekList);
                        new ApplicationLocalDataSource().saveUser(users);
                    }else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                    }
                }, e -> {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    if("无网络,请检查网络".equals(e.getMessage())){
                        MainApplication.showToast("无网络,请检查网络");
                    }else{
                        MainApplication.showToast("提交失败");
                    }
                });
    }

    /**
     * Compares each key with String.valueOf(id), so week 3 matches key "3". Entries with null keys
     * are ignored, and a null or empty list gives false.
     */
    private boolean contains(Integer id) {
        if (this.fullWeekList != null && this.fullWeekList.size() > 0) {
            for (Data data : this.fullWeekList) {
                if (data.getKey() != null && data.getKey().equals(String.valueOf(id))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void remove(Integer id) {
        if (this.fullWeekList != null && this.fullWeekList.size() > 0) {
            // The loop keeps the last match, so only that one entry is removed. The list is
            // changed after iteration ends, which avoids a concurrent-modification error.
            Data temp = null;
            for (Data data : this.fullWeekList) {
                if (data.getKey() != null && data.getKey().equals(String.valueOf(id))) {
                    temp = data;
                }
            }
            if (temp != null) {
                this.fullWeekList.remove(temp);
            }
        }
    }
}
