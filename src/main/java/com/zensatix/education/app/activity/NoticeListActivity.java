/*
 * Lists platform announcements for the current user and opens one on tap. initView prepares the
 * date formatters and the row icon, adds an item-less section, then calls loadData. loadData picks
 * a role code from the locally stored identity and requests the list; on success, loadItems builds
 * one clickable row per announcement in a new section. Empty data, an error result or a failed
 * request all end in showNoneData, which hides the list and shows the empty label.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.PlatformAnnouncement;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.AnnoucementApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class NoticeListActivity extends BaseTopActivity {
    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    private PhoneScreenUtils phoneScreenUtils;
    private Drawable shape;
    private DateTimeFormatter dateTimeFormatter;
    private DateTimeFormatter dateFormatter;

    @Override
    public String initTitle() {
        return "平台公告";
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_notice_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        emptyText.setTextSize(phoneScreenUtils.getNormalTextSize());
        // One drawable instance is reused as the icon of every row built in loadItems.
        shape = getResources().getDrawable(R.drawable.blue_shape, null);
        // getTime depends on these two formatters, so they must be set before loadData can reach
        // loadItems.
        dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // This section is added with no items before any data arrives; loadItems later appends a
        // second section with the same separator inset.
        QMUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .setMiddleSeparatorInset(phoneScreenUtils.getScale(40.0F), phoneScreenUtils.getScale(40.0F))
                .addTo(groupListView);
        loadData();
    }

    private void loadData() {
        tipDialog.show();
        String platformRole;
        // Identity "teacher" maps to role code "1", and any other identity maps to "0".
        if (new BasicsUserLocalDataSource().getIdentity().equals("teacher")) {
            platformRole = "1";
        } else {
            platformRole = "0";
        }
        AnnoucementApiRemoteDataSource.getInstance().getAnnouncementList(platformRole).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                // A null or empty list counts as no data, so the empty label appears instead of an
                // empty section.
                if (result.getData() != null && result.getData().size() > 0) {
                    loadItems(result.getData());
                } else {
                    showNoneData();
                }
            } else {
                // A non-zero result code is turned into a user message by ErrorCodeUtils, and then
                // the empty label is shown.
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                showNoneData();
            }
        }, exception -> {
            exception.printStackTrace();
            tipDialog.dismiss();
            showNoneData();
            if ("无网络,请检查网络".equals(exception.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("获取失败");
            }
        });
    }

    private void loadItems(List<PlatformAnnouncement> datas) {

        // All announcements go into one new section, which is added to the list only after every
        // row is built.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this);
        datas.forEach(announcement -> {
            QMUICommonListItemView itemView = groupListView.createItemView(
                    shape,
                    announcement.getPlatformAnnouncementTitle(),
                    getTime(announcement.getPlatformAnnouncementCreateTime()),
                    QMUICommonListItemView.HORIZONTAL,
                    QMUICommonListItemView.ACCESSORY_TYPE_NONE);
            // Each listener captures its own announcement and passes its id under "noticeId", the
            // key NoticeContentActivity reads. As a result, each row opens the notice it shows.
            section.addItemView(itemView, view -> {
                Intent intent = new Intent(this, NoticeContentActivity.class);
                intent.putExtra("noticeId", announcement.getPlatformAnnouncementId());
                startActivity(intent);
            });
        });
        section.setUseTitleViewForSectionSpace(false)
                .setMiddleSeparatorInset(phoneScreenUtils.getScale(40.0F), phoneScreenUtils.getScale(40.0F))
                .addTo(groupListView);
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" timestamp to its "yyyy-MM-dd" date part for the row's detail
     * text. Null, empty or unparseable input yields an empty string rather than an exception.
     */
    private String getTime(String timeString) {
        if (Strings.isNullOrEmpty(timeString)) {
            return "";
        }
        try {
            LocalDateTime dateTime = LocalDateTime.parse(timeString, dateTimeFormatter);
            return dateTime.toLocalDate().format(dateFormatter);
        } catch (Exception e) {
            return "";
        }
    }

    private void showNoneData() {
        emptyText.setVisibility(View.VISIBLE);
        groupListView.setVisibility(View.GONE);
    }
}
