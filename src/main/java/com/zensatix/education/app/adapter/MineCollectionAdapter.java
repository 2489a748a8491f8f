/*
 * List of collected teachers that reuses TeacherAdapter's row and binding and shows the cancel
 * button. Cancelling shows the tip dialog and calls the remote delete. On result 0 it toasts
 * success and passes the record to onChanged; the row is not removed here, so the caller has to
 * reload the data. Unlike the other list adapters here, setDatas redraws the list.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.source.bean.CollectionRecordModel;
import com.zensatix.education.app.source.remote.CollectionRecordApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 我的收藏：行同老师列表，多一个“取消收藏”，取消成功后通知调用方刷新
 */
public class MineCollectionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    private QMUITipDialog tipDialog;
    /**
     * Raw Consumer that receives the CollectionRecordModel whose collection was cancelled.
     */
    private Consumer onChanged;
    private List<CollectionRecordModel> datas = new ArrayList<>();

    public MineCollectionAdapter(Context context, PhoneScreenUtils phoneScreenUtils, QMUITipDialog tipDialog, Consumer onChanged) {
        this.inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
        this.tipDialog = tipDialog;
        this.onChanged = onChanged;
    }

    public void setDatas(List<CollectionRecordModel> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = TeacherAdapter.createRow(inflater, phoneScreenUtils, parent);
        }
        // createRow puts the holder in the tag, so new and recycled rows both carry it.
        TeacherAdapter.ViewHolder holder = (TeacherAdapter.ViewHolder) convertView.getTag();
        CollectionRecordModel data = datas.get(position);
        // No classify is passed, so the type label is hidden; the grade scope is shown alone, with
        // no subject joined to it.
        TeacherAdapter.showTeacher(holder, data.getTeacherAvatar(), data.getTeacherNickname(), null,
                data.getGradeScope(), data.getTeacherDataSeniority(), data.getSumCourse(), data.getTeacherDataHourPrice());
        // createRow and showTeacher leave this button's visibility alone, so it is made visible
        // here on every bind.
        holder.cancel_collect.setVisibility(View.VISIBLE);
        holder.cancel_collect.setOnClickListener(v -> cancelCollect(data));
        return convertView;
    }

    private void cancelCollect(CollectionRecordModel data) {
        // The dialog is dismissed in both the result and the error handler.
        tipDialog.show();
        // 按 (老师id, 家长id) 删除，与详情页的取消收藏相同
        CollectionRecordApiRemoteDataSource.getInstance().deleteCollection(data.getTeacherId(), data.getParentsId())
                .subscribe(result -> {
                    tipDialog.dismiss();
                    // 0 means the delete succeeded; any other code becomes a message through
                    // ErrorCodeUtils.
                    if (result.getResult() == 0) {
                        MainApplication.showToast("取消收藏成功");
                        onChanged.accept(data);
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                    }
                }, e -> {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    // The no-network case is recognised only by this exact exception message;
                    // every other error gets the generic failure toast.
                    if ("无网络,请检查网络".equals(e.getMessage())) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("取消收藏失败");
                    }
                });
    }
}
