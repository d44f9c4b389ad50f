package com.velbeno.qlyj.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.utils.TheUtils;

/****************************************************************
 * Discription:  文章详情
 ****************************************************************/

public class MessageInfoActivity extends BaseActivity {

    private TextView tv_title_name;
    private RelativeLayout iv_finish;
    private ImageView iv_right;
    private WebView wb_view;
    private String content_url;
    private String token;

    @Override
    protected int getContentView() {
        return R.layout.activity_art_info;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("文章详情");
        token = TheUtils.getHuanCun(this, "token");
        iv_right.setVisibility(View.VISIBLE);

        wb_view.getSettings().setJavaScriptEnabled(true);
        wb_view.loadUrl(content_url);
        wb_view.setWebViewClient(new WebViewClient());
        iv_finish.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    protected void setData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_right:
                http_wordCollection();
                break;
        }
    }

    private void http_wordCollection() {
    }
}
