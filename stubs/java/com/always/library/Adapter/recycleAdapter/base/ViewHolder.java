// Stand-in for com.always.library's Adapter.recycleAdapter.base.ViewHolder (not served anywhere): a RecyclerView
// holder that finds (and remembers) the views of one item.
package com.always.library.Adapter.recycleAdapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public View getConvertView() {
        return itemView;
    }
}
