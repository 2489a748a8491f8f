/*
 * Callback receiving the clicked list item's position and view.
 */
package com.zensatix.education.app.listener;

import android.view.View;

/**
 * recyclerview 的item监听
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
