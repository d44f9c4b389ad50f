// Stand-in for com.always.library's View.LrRecycleview.view.ArrowRefreshHeader (not served anywhere):
// the small "pull to refresh" header an LRecyclerView can be given.
package com.always.library.View.LrRecycleview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("下拉刷新");
        addView(text);
    }
}
