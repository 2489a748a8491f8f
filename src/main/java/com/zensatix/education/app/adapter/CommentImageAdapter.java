/*
 * Image grid for comments that adds nothing to GridImageAdapter; it only passes the context,
 * scaler and add-picture listener through.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;

import com.zensatix.mobile.common.util.PhoneScreenUtils;

/**
 * 评论图片的网格，与 GridImageAdapter 相同（onAddPicClickListener 也沿用它的）
 */
public class CommentImageAdapter extends GridImageAdapter {

    public CommentImageAdapter(Context context, PhoneScreenUtils phoneScreenUtils, onAddPicClickListener mOnAddPicClickListener) {
        super(context, phoneScreenUtils, mOnAddPicClickListener);
    }
}
