// Stand-in for com.always.library's Http.Callback (not served anywhere): parsed on okhttp's thread, answered on main.
package com.always.library.Http;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
