/*
 * Binds three HomePageFragment fields to their layout views by id and clears them on unbind. Each
 * lookup throws an exception naming the field if the view is missing or of another type, so layout
 * ids and field types must match.
 */
package com.velbeno.qlyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.velbeno.qlyj.R;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        // target is kept so that unbind can reach the same fragment later.
        this.target = target;

        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
        target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview, "field 'pullRecyclerview'", PullRecyclerView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind hits the null check and throws.
        this.target = null;

        target.iv_add = null;
        target.pullRecyclerview = null;
        target.ll_search = null;
    }
}
