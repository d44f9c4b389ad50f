// Stand-in for com.always.library's Adapter.recycleAdapter.base.ViewHolder (not served anywhere): an item's views.
package com.always.library.Adapter.recycleAdapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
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
