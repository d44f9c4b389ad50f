/*
 * Base for fragments. onCreateView inflates getContentView(), binds views, wraps the layout in a
 * LoadingView, runs initData then setData, and returns the wrapper rather than the raw layout. The
 * loading and error helpers switch that wrapper's state, and onDestroyView releases the bindings.
 */
package com.velbeno.qlyj.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.always.library.View.LoadingView;
import com.velbeno.qlyj.App;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context mContext;
    public View view;
    protected App application;

    private Unbinder unbinder;
    protected LoadingView loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //初始化Context
        if (context instanceof BaseActivity) {
            // mContext stays null when the host is not a BaseActivity, and that value is what
            // LoadingView receives in onCreateView.
            mContext = context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        application = new App();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingView = new LoadingView(mContext, view);
        ViewGroup viewGroup = loadingView.attchView();
        initData();
        setData();
        // The returned view is the group from attchView, while the view field still points to the
        // inflated layout inside it.
        return viewGroup;
    }


    protected abstract int getContentView();

    protected abstract void setData();

    protected abstract void initData();


    /**
     * These helpers delegate to loadingView, which is null until onCreateView has run.
     */
    protected void showLoadingLayout() {
        loadingView.showLoadingLayout();
    }

    protected void hideLoadingLayout() {
        loadingView.hideLoadingLayout();
    }

    protected void showErrorLayout(LoadingView.LayoutUIListener loadingStateListener) {
        loadingView.showErrorLayout(loadingStateListener);
    }


    protected void startActivity(Class<?> cls) {
        Intent intent;
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, so no bound view may be used after onDestroyView.
        unbinder.unbind();
    }


}
