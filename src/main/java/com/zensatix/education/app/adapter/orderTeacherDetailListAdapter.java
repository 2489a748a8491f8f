/*
 * Fills a list with one row per parent, showing a round network avatar and a nickname. getView
 * inflates a row only when none is recycled, sizes it with PhoneScreenUtils scaling and stores a
 * ViewHolder as the row's tag. A recycled row reuses that holder and gets only the new parent's
 * data.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.R;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师订单详情里参团的家长：头像和昵称
 */
public class orderTeacherDetailListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    private List<Parents> parents;

    public orderTeacherDetailListAdapter(Context context, List<Parents> parents) {
        this.inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = PhoneScreenUtils.getInstance(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A given list
        // is kept by reference, not copied.
        this.parents = parents == null ? new ArrayList<>() : parents;
    }

    @Override
    public int getCount() {
        return parents.size();
    }

    @Override
    public Object getItem(int position) {
        return parents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is set up here. A recycled convertView already carries its holder, its
        // sizes and its drawee hierarchy.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_teacher_detail_list_adapter, parent, false);
            holder.parents_avatar = convertView.findViewById(R.id.parents_avatar);
            holder.parents_nick_name = convertView.findViewById(R.id.parents_nick_name);
            // The row height is 160 design units, scaled for this screen by getScale.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneScreenUtils.getScale(160)));
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.parents_avatar, 112, 112, null, 40, 30, null);
            holder.parents_nick_name.setTextSize(phoneScreenUtils.getNormalTextSize());
            // The default round icon shows while the avatar loads and also when loading fails.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(convertView.getResources())
                    .setPlaceholderImage(R.drawable.defult_round_icon)
                    .setFailureImage(R.drawable.defult_round_icon)
                    .build();
            holder.parents_avatar.setHierarchy(hierarchy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Parents item = parents.get(position);
        // A null entry still renders: both values become null, and the lines below fall back to
        // defaults.
        String avatar = item == null ? null : item.getParentsAvatar();
        String nickName = item == null ? null : item.getParentsNickname();
        // CompanyNetworkManager.getImageUrl expands a stored path into a full address. An empty
        // path passes null instead, so no address is requested and the placeholder icon stays.
        holder.parents_avatar.setImageURI(Strings.isNullOrEmpty(avatar) ? null : CompanyNetworkManager.getImageUrl(avatar));
        // Both the image and the text are set on every call, because a recycled row still shows
        // the previous parent.
        holder.parents_nick_name.setText(Strings.isNullOrEmpty(nickName) ? "未设置昵称" : nickName);
        return convertView;
    }

    class ViewHolder {
        CircleImageView parents_avatar;
        TextView parents_nick_name;
    }
}
