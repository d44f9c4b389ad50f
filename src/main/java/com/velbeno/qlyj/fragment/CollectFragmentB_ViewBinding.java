/*
 * Connects and disconnects the fragment's pull_recyclerview field: the constructor finds the view
 * by id in the given root and assigns it, and unbind clears both the field and the binding's own
 * reference to the fragment.
 */
package com.velbeno.qlyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.velbeno.qlyj.R;

public class CollectFragmentB_ViewBinding implements Unbinder {
    private CollectFragmentB target;

    @UiThread
    public CollectFragmentB_ViewBinding(CollectFragmentB target, View source) {
        this.target = target;

        target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview, "field 'pullRecyclerview'", PullRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectFragmentB target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pullRecyclerview = null;
    }
}
