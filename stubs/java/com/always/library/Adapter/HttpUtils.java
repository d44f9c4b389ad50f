// Stand-in for com.always.library's Adapter.HttpUtils (not served anywhere): a GET over okhttp, the body to onSuccess
// on the main thread; with the system property qlyj.wechat.api set, api.weixin.qq.com is asked there instead.
package com.always.library.Adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(String t);
    }

    public void get(String url, final HttpCallback callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String wechatApi = System.getProperty("qlyj.wechat.api");
        if (wechatApi != null && httpUrl.host().equals("api.weixin.qq.com")) {
            HttpUrl target = HttpUrl.get(wechatApi);
            httpUrl = httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HttpUtils", "GET " + call.request().url() + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    final String body = r.body().string();
                    if (r.isSuccessful()) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(body));
                    }
                }
            }
        });
    }
}
