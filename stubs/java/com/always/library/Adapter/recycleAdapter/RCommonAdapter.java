// Stand-in for com.always.library's Adapter.recycleAdapter.RCommonAdapter (not served anywhere): every item
// uses one layout; the subclass fills it in convert(holder, item, index of the item).
package com.always.library.Adapter.recycleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.always.library.Adapter.recycleAdapter.base.ViewHolder;

public abstract class RCommonAdapter<T> extends RMultiItemTypeAdapter<T> {
    private final int layoutId;

    public RCommonAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
