// Stand-in for com.always.library's Adapter.recycleAdapter.RMultiItemTypeAdapter (not served anywhere):
// a RecyclerView adapter holding its own list of items (add appends a copy of the given items, clear empties it).
package com.always.library.Adapter.recycleAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.always.library.Adapter.recycleAdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();

    public RMultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    public void add(List<T> items) {
        mDatas.addAll(items);
    }

    public void clear() {
        mDatas.clear();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
