// Stand-in for com.always.library's Adapter.recycleAdapter.RMultiItemTypeAdapter (not served anywhere): its own list.
package com.always.library.Adapter.recycleAdapter;

import android.support.v7.widget.RecyclerView;

import com.always.library.Adapter.recycleAdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    final List<T> mDatas = new ArrayList<>();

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
