// Stand-in for com.always.library's Http.RequestCall (not served anywhere): sends the built request with okhttp
// (enqueue), parses the answer on okhttp's thread and hands the result to the callback on the main thread.
package com.always.library.Http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils.CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("request failed, response's code is: " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendError(final Callback<T> callback, final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
