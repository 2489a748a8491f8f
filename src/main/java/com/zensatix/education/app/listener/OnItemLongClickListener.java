/*
 * Long-press callback for a RecyclerView item, passing its holder, position and view.
 */
package com.zensatix.education.app.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview 的item监听
 */
public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
}
