/*
 * Fills a list with order comment records. Each row shows the parent's avatar, a nickname with a
 * fallback, the time, the comment text and, if enabled, a wrapping block of comment pictures.
 * Sizes come from PhoneScreenUtils and are applied only when a row is first inflated; recycled
 * rows keep them through the ViewHolder tag. Tapping a picture opens ImageLookActivity with the
 * record's whole picture list and the tapped index. setOrderRecordList only swaps the list, so
 * callers must call notifyDataSetChanged to redraw.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.ImageLookActivity;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Never null: it starts empty and setOrderRecordList turns null into a new empty list.
     */
    List<OrderRecord> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    /**
     * Stays false with the two-argument constructor, so those adapters never show pictures.
     */
    private boolean showPics;


    public CommentAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
    }

    public CommentAdapter(Context context, PhoneScreenUtils phoneScreenUtils, boolean showPics) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
        this.showPics = showPics;
    }


    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next redraw.
     */
    public void setOrderRecordList(List<OrderRecord> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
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
        return datas.get(position).getOrderRecordId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only newly inflated rows are looked up and sized; a recycled view gets its holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_adapter, null);
            viewHolder.head = convertView.findViewById(R.id.head);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.detail = convertView.findViewById(R.id.detail);
            viewHolder.comment_pic = convertView.findViewById(R.id.comment_pic);

            viewHolder.head.getLayoutParams().width = phoneScreenUtils.getScale(182);
            viewHolder.head.getLayoutParams().height = phoneScreenUtils.getScale(182);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.head, 182, 182, 32, 52, null, null);
            viewHolder.name.setTextSize(phoneScreenUtils.getBigTextSize());
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.name, 700, null, 32, 32, null, null);

            viewHolder.time.setTextSize(phoneScreenUtils.getSmallTextSize());
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.time, 700, null, 16, 32, null, null);

            viewHolder.detail.setTextSize(phoneScreenUtils.getMiddleTextSize());
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.detail, 740, null, 16, 32, null, null);
            viewHolder.detail.setPadding(0, 0, 0, phoneScreenUtils.getScale(20));

            viewHolder.comment_pic.setChildHorizontalSpacing(phoneScreenUtils.getScale(20));
            viewHolder.comment_pic.setChildVerticalSpacing(phoneScreenUtils.getScale(22));
            viewHolder.comment_pic.setPadding(0, 0, 0, phoneScreenUtils.getScale(20));
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.comment_pic, 740, null);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new hierarchy is built on every bind, with the same drawable as placeholder and
        // failure image.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(convertView.getResources())
                .setPlaceholderImage(R.drawable.defult_round_icon)
                .setFailureImage(R.drawable.defult_round_icon)
                .build();
        viewHolder.head.setHierarchy(hierarchy);
        // The avatar value is turned into a full URL by CompanyNetworkManager.getImageUrl and is
        // only loaded when it is non-empty.
        if (!Strings.isNullOrEmpty(datas.get(position).getParents().getParentsAvatar())) {
            viewHolder.head.setImageURI(CompanyNetworkManager.getImageUrl(datas.get(position).getParents().getParentsAvatar()));
        }

        // Shows "未设置昵称" when the nickname is null or empty.
        viewHolder.name.setText(Strings.isNullOrEmpty(datas.get(position).getParents().getParentsNickname()) ? "未设置昵称" : datas.get(position).getParents().getParentsNickname());

        viewHolder.time.setText(datas.get(position).getOrderRecordTime());

        viewHolder.detail.setText(datas.get(position).getOrderCommentContent());

        // 复用的行先清掉上一条评论的图片
        viewHolder.comment_pic.removeAllViews();
        // Pictures show only when showPics is set and the list is non-empty; otherwise the block
        // is GONE. Example: three pictures add three views, each holding its index 0, 1 or 2.
        if (showPics && datas.get(position).getOrderCommentPictureList() != null && datas.get(position).getOrderCommentPictureList().size() > 0) {
            viewHolder.comment_pic.setVisibility(View.VISIBLE);
            for (int j = 0; j < datas.get(position).getOrderCommentPictureList().size(); j++) {
                viewHolder.comment_pic.addView(getImage(datas.get(position).getOrderCommentPictureList().get(j), datas.get(position).getOrderCommentPictureList(), j));
            }
        } else {
            viewHolder.comment_pic.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds one square picture view, getScale(230) on each side. On click it passes the whole
     * list and this index, so the viewer opens at the tapped picture. The list is cast to
     * Serializable, so the runtime list must be serializable.
     */
    private SimpleDraweeView getImage(String url, List pictures, int position) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setPlaceholderImage(R.drawable.defult_round_icon)
                .setFailureImage(R.drawable.defult_round_icon).build();
        simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(phoneScreenUtils.getScale(230), phoneScreenUtils.getScale(230)));
        simpleDraweeView.setHierarchy(genericDraweeHierarchy);
        simpleDraweeView.setImageURI(CompanyNetworkManager.getImageUrl(url));
        simpleDraweeView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ImageLookActivity.class);
            intent.putExtra("images", (Serializable) pictures);
            intent.putExtra("pos", position);
            context.startActivity(intent);
        });
        return simpleDraweeView;
    }

    /**
     * Caches a row's child views so a recycled row skips the lookups and sizing.
     */
    class ViewHolder {
        SimpleDraweeView head;
        TextView name;
        TextView time;
        TextView detail;
        QMUIFloatLayout comment_pic;
    }


}
