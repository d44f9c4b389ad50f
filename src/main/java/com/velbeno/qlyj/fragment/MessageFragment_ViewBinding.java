/*
 * Binds MessageFragment's pull list and title text to their views by id, and nulls both on unbind.
 */
package com.velbeno.qlyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.always.library.pullrecyclerview.PullRecyclerView;
import com.velbeno.qlyj.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from source or the view is not a PullRecyclerView. The quoted
        // field text is used in that exception's message.
        target.pullRecyclerview = Utils.findRequiredViewAsType(source, R.id.pull_recyclerview, "field 'pullRecyclerview'", PullRecyclerView.class);
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, the same binding cannot unbind again; a second call throws instead.
        this.target = null;

        target.pullRecyclerview = null;
        target.tv_title_name = null;
    }
}
