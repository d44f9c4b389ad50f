/*
 * Feeds a RecyclerView grid with the picked images, followed by one add tile while fewer than
 * selectMax images are held. getItemCount and getItemViewType together decide whether and where
 * the add tile appears. onBindViewHolder draws each cell and routes taps: the add tile goes to the
 * constructor's listener, and images go to the optional item listener.
 */
package com.velbeno.qlyj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.ArrayList;
import java.util.List;

/****************************************************************
 * Discription:  选择的图片 + 添加按钮
 ****************************************************************/

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * setList stores the caller's list itself, not a copy, so later changes the caller makes to it
     * are what the grid reads next.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加图片
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击图片
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
        }
    }

    @Override
    public int getItemCount() {
        // 少于最大数时, 最后多一个添加按钮
        if (list.size() < selectMax) {
            // Example with selectMax 9: three images give four cells, the last being the add tile.
            // Nine images give nine cells and no add tile.
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile can only be at index list.size(), and that index exists only while the list
        // is below selectMax. When the list is full, every position is below its size and is a
        // picture.
        if (position == list.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout; they differ only in what onBindViewHolder puts
        // into the image view.
        View view = mInflater.inflate(R.layout.item_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv_image.setImageResource(android.R.drawable.ic_input_add);
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the listener passed to the constructor must
                    // not be null.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            LocalMedia media = list.get(position);
            TheUtils.loadRound_CenterCrop_Image(context, media.getPath(), holder.iv_image, 0);
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // getAdapterPosition is read at tap time, so the reported position is
                        // current even if items moved after binding. The item listener is
                        // optional.
                        mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
