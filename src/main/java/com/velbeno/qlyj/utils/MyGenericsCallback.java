/*
 * Reads an OkHttp response body as text and parses it with fastjson into the type argument T that
 * a concrete subclass declares, so the Callback's handlers receive a typed object.
 */
package com.velbeno.qlyj.utils;

import com.alibaba.fastjson.JSON;
import com.always.library.Http.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/****************************************************************
 * Discription:  网络请求回调, 用 fastjson 把返回解析成泛型 T
 ****************************************************************/

public abstract class MyGenericsCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // string() consumes the body, so it can be read only once.
        String body = response.body().string();
        // 子类声明的泛型类型
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(body, type);
    }
}
