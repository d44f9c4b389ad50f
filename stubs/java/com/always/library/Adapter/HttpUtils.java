// Stand-in for com.always.library's Adapter.HttpUtils (not served anywhere): a GET over okhttp whose body is
// handed to onSuccess on the main thread. When the system property qlyj.wechat.api is set, requests to
// api.weixin.qq.com go to that address instead (path and query kept).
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
        CLIENT.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HttpUtils", "GET " + call.request().url() + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        Log.e("HttpUtils", "GET " + call.request().url() + " answered " + response.code());
                        return;
                    }
                    final String body = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
