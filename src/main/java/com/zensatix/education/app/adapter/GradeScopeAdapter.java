/*
 * Grade-scope rows for teacher onboarding, where one row is chosen and each row has its own price
 * EditText. Two maps keyed by scope id carry state across row recycling. priceTexts keeps what was
 * typed and refills a reused row. priceMap points at the EditText currently showing each scope, so
 * callers can read prices from it. Tapping a row or focusing its price calls choose, which
 * restyles every created holder in place instead of rebinding, so focus and typed text are kept;
 * setSelect instead stores a price and rebinds everything.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zensatix.education.app.R;
import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 老师入驻：选择年级范围（单选，默认第一个），每行一个课时单价输入框。
 * 点行或点进输入框都会选中这一行。
 */
public class GradeScopeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    private List<GradeScope> gradeScopeList = new ArrayList<>();
    /** 选中的年级范围 id */
    private Integer selectIndex;
    /** 年级范围 id → 那一行的价格输入框 */
    private Map<Integer, EditText> priceMap = new HashMap<>();
    /** 年级范围 id → 已填的价格，行重新绑定时还原 */
    private Map<Integer, String> priceTexts = new HashMap<>();
    /**
     * Every holder ever created, so choose can restyle the rows without notifyDataSetChanged; it
     * only grows as new rows are inflated.
     */
    private List<ViewHolder> holders = new ArrayList<>();

    public GradeScopeAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
    }

    /**
     * Defaults the choice to the first scope only while nothing is chosen, so an earlier setSelect
     * survives a reload; nothing is redrawn here.
     */
    public void setGradeScopeList(List<GradeScope> gradeScopeList) {
        if (gradeScopeList == null) {
            this.gradeScopeList = new ArrayList<>();
        } else {
            this.gradeScopeList = gradeScopeList;
        }
        if (selectIndex == null && this.gradeScopeList.size() > 0) {
            selectIndex = this.gradeScopeList.get(0).getScopeId();
        }
    }

    /**
     * 选中年级范围并填好它的价格
     */
    public void setSelect(Integer scopeId, String price) {
        selectIndex = scopeId;
        priceTexts.put(scopeId, price);
        notifyDataSetChanged();
    }

    public Integer getSelectIndex() {
        return selectIndex;
    }

    /**
     * Returns the live map; it only has entries for scopes whose rows have been bound, so a scope
     * never shown has no EditText here.
     */
    public Map<Integer, EditText> getPriceMap() {
        return priceMap;
    }

    @Override
    public int getCount() {
        return gradeScopeList.size();
    }

    @Override
    public Object getItem(int position) {
        return gradeScopeList.get(position);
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
            convertView = inflater.inflate(R.layout.grade_scope_adapter, parent, false);
            holder.radio = convertView.findViewById(R.id.grade_scope_radio);
            holder.name = convertView.findViewById(R.id.grade_scope_name);
            holder.price = convertView.findViewById(R.id.grade_scope_price);
            TextView unit = convertView.findViewById(R.id.grade_scope_unit);
            // 每行 124 设计单位，与页面按行数算的列表高度一致
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneScreenUtils.getScale(124)));
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.radio, 48, 48, null, 40, 30, null);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.price, 260, 96, null, null, 20, null);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, unit, null, null, null, null, 40, null);
            holder.name.setTextSize(phoneScreenUtils.getNormalTextSize());
            holder.price.setTextSize(phoneScreenUtils.getNormalTextSize());
            unit.setTextSize(phoneScreenUtils.getSmallTextSize());
            // The listeners are attached once per created row and read holder.scopeId when they
            // fire, so they follow whichever scope the row is bound to at that moment.
            ViewHolder finalHolder = holder;
            holder.price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (finalHolder.scopeId != null) {
                        priceTexts.put(finalHolder.scopeId, s.toString());
                    }
                }
            });
            // Focusing the price field also selects its row, so typing a price picks that scope.
            holder.price.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    choose(finalHolder.scopeId);
                }
            });
            convertView.setOnClickListener(v -> choose(finalHolder.scopeId));
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GradeScope scope = gradeScopeList.get(position);
        // 复用的行先从原来的 id 下摘掉
        if (holder.scopeId != null && priceMap.get(holder.scopeId) == holder.price) {
            priceMap.remove(holder.scopeId);
        }
        // Cleared before setText so the TextWatcher skips this programmatic change; otherwise the
        // new scope's price would be written into priceTexts under the old scope.
        holder.scopeId = null;
        String price = priceTexts.get(scope.getScopeId()) == null ? "" : priceTexts.get(scope.getScopeId());
        // setText runs only when the text differs, which leaves the cursor and the watcher alone
        // in a field already showing the right value.
        if (!price.equals(holder.price.getText().toString())) {
            holder.price.setText(price);
        }
        holder.scopeId = scope.getScopeId();
        priceMap.put(scope.getScopeId(), holder.price);
        holder.name.setText(scope.getScopeName());
        showSelect(holder);
        return convertView;
    }

    /**
     * Ignores null, which is a row's scopeId while it is being rebound.
     */
    private void choose(Integer scopeId) {
        if (scopeId == null) {
            return;
        }
        selectIndex = scopeId;
        holders.forEach(this::showSelect);
    }

    private void showSelect(ViewHolder holder) {
        // The null check keeps a row with no scope from counting as selected when selectIndex is
        // also null, since Objects.equals(null, null) is true.
        boolean selected = holder.scopeId != null && Objects.equals(holder.scopeId, selectIndex);
        holder.radio.setBackgroundResource(selected ? R.drawable.choose : R.drawable.select_radio_normal);
        holder.name.setTextColor(ContextCompat.getColor(context, selected ? R.color.app_color_blue : R.color.widget_text_main));
    }

    class ViewHolder {
        Integer scopeId;
        View radio;
        TextView name;
        EditText price;
    }
}
