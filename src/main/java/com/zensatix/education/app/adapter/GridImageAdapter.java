/*
 * RecyclerView grid of picked images with an extra add cell while fewer than selectMax images are
 * chosen; the add cell is at position list.size(). Each bind first sizes the cell, then shows
 * either the add button or the image with its delete button. The cell starts at the design size w
 * by h and shrinks to fit one span once the attached grid has a width; with no grid attached, or
 * before layout, the scaled design size is used as is.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.zensatix.education.app.R;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格：未满 selectMax 时最后一格是“添加”，每张图右上角可删除。
 * 删除直接改动 setList 传入的列表，调用方持有的是同一个列表。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private Context context;
    private PhoneScreenUtils phoneScreenUtils;
    private onAddPicClickListener mOnAddPicClickListener;
    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * At the cap, getItemCount drops the add cell: with selectMax 9, eight images give 9 cells (8
     * plus add) and nine images also give 9.
     */
    private int selectMax = 9;
    /** 格子的设计尺寸，放不下时按比例缩到一格的宽度 */
    private int w = 200;
    private int h = 200;
    private RecyclerView recyclerView;

    public GridImageAdapter(Context context, PhoneScreenUtils phoneScreenUtils, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.phoneScreenUtils = phoneScreenUtils;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept, and the delete handler removes items from it directly; nothing is
     * redrawn here.
     */
    public void setList(List<LocalMedia> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * w and h are design units passed through getScale, and they only affect cells bound after the
     * change.
     */
    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    private boolean isAddItem(int position) {
        return position == list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_image_adapter, parent, false);
        int padding = phoneScreenUtils.getScale(10);
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setItemSize(holder);
        if (isAddItem(position)) {
            holder.add.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.add.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getPath()).centerCrop().into(holder.image);
            holder.delete.setOnClickListener(v -> {
                // The position is read at click time because earlier deletions shift the rows, so
                // the position from bind time could be stale.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds every cell from index to the end so their listeners and the add-cell
                    // check use the shifted positions.
                    notifyItemRangeChanged(index, getItemCount() - index);
                }
            });
        }
    }

    private void setItemSize(ViewHolder holder) {
        int width = phoneScreenUtils.getScale(w);
        int height = phoneScreenUtils.getScale(h);
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager && manager.getWidth() > 0) {
            // Usable width split by span count, minus 20 design units to match the 10-unit padding
            // on each side from onCreateViewHolder. Example: width 1000 with no padding, 4 spans
            // and getScale(20) of 20 give cell 230; a design size scaled to 300 by 300 becomes 230
            // by 300*230/300 = 230.
            int cell = (manager.getWidth() - manager.getPaddingLeft() - manager.getPaddingRight())
                    / ((GridLayoutManager) manager).getSpanCount() - phoneScreenUtils.getScale(20);
            // Only ever shrinks and keeps the aspect ratio; a span wider than the design width
            // leaves the design size unchanged.
            if (cell > 0 && cell < width) {
                height = height * cell / width;
                width = cell;
            }
        }
        holder.frame.getLayoutParams().width = width;
        holder.frame.getLayoutParams().height = height;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so setItemSize can read the grid's width, padding and span count.
        this.recyclerView = recyclerView;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View frame;
        ImageView image;
        TextView add;
        TextView delete;

        ViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.pic_frame);
            image = view.findViewById(R.id.pic_image);
            add = view.findViewById(R.id.pic_add);
            delete = view.findViewById(R.id.pic_delete);
        }
    }
}
