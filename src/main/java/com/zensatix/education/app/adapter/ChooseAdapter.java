/*
 * Base for the single-choice grids: subclasses give each item's id and label, and the adapter
 * keeps the chosen id in select. getView inflates a fixed-height cell once and caches its TextView
 * in the tag. On each bind it styles the cell as selected, disabled or normal and attaches a click
 * that calls setSelect, which redraws the whole grid. setDatas and setDisable do not refresh
 * anything, so only cells bound afterwards show the change.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zensatix.education.app.R;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 单选网格（科目、年级范围、年级共用）：按 id 选中，点一格就选中那一格；
 * 选中的格子蓝底蓝字，锁定后其余格子变灰且点击无效。
 */
abstract class ChooseAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    protected List<T> datas = new ArrayList<>();
    /**
     * Holds an id compared with getId by equals, not a position, so the choice still applies after
     * the list is reloaded; null means nothing is chosen.
     */
    protected Integer select;
    private boolean disable;

    ChooseAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
    }

    protected abstract Integer getId(T item);

    protected abstract String getText(T item);

    /**
     * A null list becomes an empty one so getCount and getView never see null; the given list
     * itself is kept and no redraw is triggered.
     */
    void setDatas(List<T> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
    }

    public void setSelect(Integer id) {
        this.select = id;
        notifyDataSetChanged();
    }

    /**
     * id 对应格子的名字，找不到为 null
     */
    public String getName(Integer id) {
        // Linear scan where the first item with an equal id wins if ids repeat; because of
        // Objects.equals, a null id matches an item whose id is null.
        return datas.stream().filter(item -> Objects.equals(getId(item), id))
                .map(this::getText).findFirst().orElse(null);
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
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
        TextView text;
        // Sizes and text size are set only when a cell is first inflated; a recycled cell keeps
        // them and its TextView comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_adapter, parent, false);
            // 35 + 65 + 35 = 135 设计单位一行，与各页面按行数算出的网格高度一致
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneScreenUtils.getScale(135)));
            text = convertView.findViewById(R.id.choose_text);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, text, null, 65, null, 20, 20, null);
            text.setTextSize(phoneScreenUtils.getSmallTextSize());
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        T item = datas.get(position);
        text.setText(getText(item));
        // Checked before disable, so a locked grid still shows its chosen cell in blue while the
        // others turn grey.
        boolean selected = select != null && Objects.equals(select, getId(item));
        if (selected) {
            text.setBackgroundResource(R.drawable.subject_btn_select);
            text.setTextColor(ContextCompat.getColor(context, R.color.app_color_blue));
        } else if (disable) {
            text.setBackgroundResource(R.drawable.subject_btn_disable);
            text.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        } else {
            text.setBackgroundResource(R.drawable.subject_btn_normal);
            text.setTextColor(ContextCompat.getColor(context, R.color.widget_text_main));
        }
        // disable is read when the click happens, not when the cell was bound, so setDisable(true)
        // blocks clicks at once even before the grid redraws.
        text.setOnClickListener(v -> {
            if (!disable) {
                setSelect(getId(item));
            }
        });
        return convertView;
    }
}
