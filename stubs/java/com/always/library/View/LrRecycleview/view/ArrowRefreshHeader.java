// Stand-in for com.always.library's LrRecycleview ArrowRefreshHeader (not served anywhere): never shown by the app.
package com.always.library.View.LrRecycleview.view;

import android.content.Context;
import android.view.View;

public class ArrowRefreshHeader extends View {
    public ArrowRefreshHeader(Context context) {
        super(context);
    }
}
