// Stand-in for com.always.library's Http.OkHttpUtils (not served anywhere): a plain form POST over okhttp,
// all requests on one shared OkHttpClient.
package com.always.library.Http;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
