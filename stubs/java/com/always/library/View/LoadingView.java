// Stand-in for com.always.library's View.LoadingView (not served anywhere): content, a spinner and a retry text.
package com.always.library.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView {

    public interface LayoutUIListener {
        void onReload();
    }

    private final FrameLayout root;
    private final View loading;
    private final TextView error;
    private LayoutUIListener listener;

    public LoadingView(Context context, View content) {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(match, match));
        root.addView(content, match, match);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        error = new TextView(context);
        error.setText("加载失败，点击重试");
        error.setGravity(Gravity.CENTER);
        error.setBackgroundColor(Color.WHITE);
        error.setVisibility(View.GONE);
        error.setOnClickListener(v -> {
            error.setVisibility(View.GONE);
            listener.onReload();
        });
        root.addView(error, match, match);
    }

    public ViewGroup attchView() {
        return root;
    }

    public void showLoadingLayout() {
        error.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loading.setVisibility(View.GONE);
    }

    public void showErrorLayout(LayoutUIListener listener) {
        this.listener = listener;
        loading.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }
}
