// Stand-in for com.always.library's pullrecyclerview.BaseRecyclerAdapter (not served anywhere): one layout per
// item over the caller's own list (kept by reference: the caller changes it and calls notifyDataSetChanged).
package com.always.library.pullrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    private final int layoutId;
    protected List<T> mData;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        this.layoutId = layoutId;
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert_item(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract void convert_item(BaseViewHolder holder, T item, int position);
}
