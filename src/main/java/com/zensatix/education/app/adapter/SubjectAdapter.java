/*
 * Home-page subject grid whose cells show a subject's first character in a round icon and its full
 * name underneath. getView inflates and scales a cell once, keeps the two TextViews in a holder on
 * the tag, and on each bind only sets text. setSubjectsList keeps the given list, replacing null
 * with an empty one, and does not notify, so the caller redraws.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatix.education.app.R;
import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页科目：圆形图标里是科目的第一个字，下面是科目名。每行 230 设计单位高（首页按 4 列算网格高度）。
 */
public class SubjectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    private List<Subjects> subjectsList = new ArrayList<>();

    public SubjectAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        this.inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
    }

    public void setSubjectsList(List<Subjects> subjectsList) {
        if (subjectsList == null) {
            this.subjectsList = new ArrayList<>();
        } else {
            this.subjectsList = subjectsList;
        }
    }

    @Override
    public int getCount() {
        return subjectsList.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.subject_adapter, parent, false);
            holder.subject_icon = convertView.findViewById(R.id.subject_icon);
            holder.subject_name = convertView.findViewById(R.id.subject_name);
            // Sizes, margins and text sizes are set only on first inflation; recycled cells keep
            // them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneScreenUtils.getScale(230)));
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.subject_icon, 120, 120);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.subject_name, null, null, 16, null, null, null);
            holder.subject_icon.setTextSize(phoneScreenUtils.getBigTextSize());
            holder.subject_name.setTextSize(phoneScreenUtils.getNormalTextSize());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = subjectsList.get(position).getSubjectName();
        // The null-or-empty check keeps substring from throwing; for 数学 the icon shows 数.
        holder.subject_icon.setText(Strings.isNullOrEmpty(name) ? "" : name.substring(0, 1));
        // A null name shows as empty text.
        holder.subject_name.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView subject_icon;
        TextView subject_name;
    }
}
