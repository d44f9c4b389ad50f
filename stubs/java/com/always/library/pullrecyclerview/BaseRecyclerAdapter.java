// Stand-in for com.always.library's pullrecyclerview.BaseRecyclerAdapter (not served anywhere): the caller's list.
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final int layoutId;
    private final List<T> data;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert_item(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert_item(BaseViewHolder holder, T item, int position);
}
