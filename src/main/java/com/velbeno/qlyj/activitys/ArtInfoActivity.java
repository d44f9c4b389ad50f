/*
 * Shows one article in a WebView and lets the user collect it with a signed POST. The "id" extra
 * from the launching intent builds the page address and is also the request parameter. The cached
 * token is sent as a Bearer header. A 403 reply sends the user to WxLoginActivity.
 */
package com.velbeno.qlyj.activitys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.always.library.Http.OkHttpUtils;
import com.always.library.Utils.LogUtils;
import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;
import com.velbeno.qlyj.bean.All_bean;
import com.velbeno.qlyj.httputils.Constant;
import com.velbeno.qlyj.utils.MyGenericsCallback;
import com.velbeno.qlyj.utils.TheUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/****************************************************************
 * Discription:  文章详情
 ****************************************************************/

public class ArtInfoActivity extends BaseActivity {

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
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        iv_finish = (RelativeLayout) findViewById(R.id.iv_finish);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        wb_view = (WebView) findViewById(R.id.wb_view);
        // The id extra is appended directly to Constant.strategy_info. If the extra is absent,
        // string concatenation appends the text "null".
        content_url = Constant.strategy_info + getIntent().getStringExtra("id");
        tv_title_name.setText("文章详情");
        // Read once when the screen opens and reused by every collect tap.
        token = TheUtils.getHuanCun(this, "token");
        // Made visible here so it can act as the collect button handled in onClick.
        iv_right.setVisibility(View.VISIBLE);

        wb_view.getSettings().setJavaScriptEnabled(true);
        wb_view.loadUrl(content_url);
        wb_view.setWebViewClient(new WebViewClient());
        iv_finish.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    /**
     * Left empty because initData already attaches both click listeners.
     */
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
        String id = getIntent().getStringExtra("id");
        // The same millisecond timestamp string goes into the signed map and into the form
        // parameters, so both must stay the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("timestamp", timestamp);
        // The signature covers exactly the id and timestamp sent below. A parameter added to the
        // request but not to this map would not be covered by it.
        String sign = TheUtils.getSignatureStr(map);
        OkHttpUtils
                .post()
                .url(Constant.collect_strategy)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("signature", sign)
                .addParams("id", id)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new MyGenericsCallback<All_bean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the user sees no message.
                        LogUtils.e("ggg", "=======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(All_bean all_bean, int id) {
                        // On 200 the server's msg is shown. On 403 TheUtils.getstatus runs and
                        // then WxLoginActivity opens. Any other code is ignored.
                        if (all_bean.getCode() == 200) {
                            Toast.makeText(ArtInfoActivity.this, all_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (all_bean.getCode() == 403) {
                            TheUtils.getstatus(ArtInfoActivity.this);
                            startActivity(WxLoginActivity.class);
                        }
                    }
                });
    }
}
