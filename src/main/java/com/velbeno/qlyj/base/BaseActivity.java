/*
 * Base for the app's activities. onCreate styles the system bars and registers the activity with
 * the app manager. It then runs setContentView(getContentView()), view binding, initData and
 * setData in that fixed order, with subclasses supplying the three hooks. It also offers a
 * class-based startActivity and a lazily created loading dialog, and onDestroy removes the
 * activity from the manager and dismisses that dialog.
 */
package com.velbeno.qlyj.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.always.library.View.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.velbeno.qlyj.App;
import com.velbeno.qlyj.R;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected App application;
    protected Context mContext;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first pass pads the toolbar view below the status bar and paints the navigation bar
        // white; the second sets dark status-bar and navigation icons.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .navigationBarColorInt(Color.WHITE)
                .init();

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        mContext = this;
        application = new App();
        // 添加Activity到堆栈
        application.getAppManager().addActivity(this);
        // If the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // before any layout, binding or initData runs. It has already been added to the manager,
        // and onDestroy removes it again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(getContentView());
        ButterKnife.bind(this);
        // Both hooks run after binding, with initData first, so either may use bound views.
        initData();
        setData();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.getAppManager().finishActivity(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected abstract int getContentView();

    protected abstract void setData();

    protected abstract void initData();

    protected void startActivity(Class<?> cls) {
        Intent intent;
        intent = new Intent(this, cls);
        startActivity(intent);
    }


    protected void showProgressDialog(String tip) {
        showProgressDialog(tip, false);
    }

    protected void showProgressDialog(boolean cancle_able) {
        showProgressDialog("", cancle_able);
    }

    protected void showProgressDialog(String tip, boolean cancle_able) {
        // The dialog is created on first use and then reused; later calls only update its message
        // and outside-touch behaviour.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(tip);
        loadingDialog.setCanceledOnTouchOutside(cancle_able);
        loadingDialog.show();
    }

    protected void hintProgressDialog() {
        if (loadingDialog != null) {
            // hide keeps the dialog for reuse; it is dismissed only in onDestroy.
            loadingDialog.hide();
        }
    }


}
