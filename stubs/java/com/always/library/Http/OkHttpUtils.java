// Stand-in for com.always.library's Http.OkHttpUtils (not served anywhere): form POSTs over one shared OkHttpClient.
package com.always.library.Http;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
