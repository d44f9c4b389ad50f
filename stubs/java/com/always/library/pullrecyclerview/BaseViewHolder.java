// Stand-in for com.always.library's pullrecyclerview.BaseViewHolder (not served anywhere): an item's views.
package com.always.library.pullrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
