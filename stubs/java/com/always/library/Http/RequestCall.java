// Stand-in for com.always.library's Http.RequestCall (not served anywhere): enqueues; calls back on the main thread.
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
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + r.code());
                    }
                    final T result = callback.parseNetworkResponse(r, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
