// Stand-in for com.always.library's Http.Callback (not served anywhere): what a caller of
// OkHttpUtils gets back; parseNetworkResponse runs on the okhttp thread, onResponse/onError on the main thread.
package com.always.library.Http;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
