/*
 * Helpers for request signing, Glide image loading, login cleanup, cached values and dp
 * conversion. The three load methods share canLoad, which drops the request for a null context or
 * a destroyed Activity, and they differ only in the RequestOptions they build. getstatus and
 * getHuanCun go through SharedUtils, so SharedUtils.init must have run first.
 */
package com.velbeno.qlyj.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velbeno.qlyj.httputils.Constant;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/****************************************************************
 * Discription:  工具类
 ****************************************************************/

public class TheUtils {

    /**
     * 签名: 参数按key排序, k=v 用 & 连接, 再 MD5
     */
    public static String getSignatureStr(Map<String, Object> map) {
        // Keys are sorted so the signature does not depend on map order: {b=2, a=1} becomes
        // a=1&b=2 before hashing.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(map.get(key));
        }
        return md5(sb.toString());
    }

    private static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives the unsigned byte, printed as two lowercase hex digits (byte -1
                // becomes ff), so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 圆形图片
     */
    public static void loadCircleCrop(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    /**
     * CenterCrop + 圆角 (radius > 0 时)
     */
    public static void loadRound_CenterCrop_Image(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context)) {
            return;
        }
        RequestOptions options;
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image. The
        // radius is in pixels, and a radius of 0 or less gives a plain center crop.
        if (radius > 0) {
            options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));
        } else {
            options = new RequestOptions().centerCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 圆角图片 (radius > 0 时)
     */
    public static void load_Image(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    // Glide 不能用 null 或已销毁的 Activity 加载
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity && ((Activity) context).isDestroyed());
    }

    /**
     * 登录失效: 清除 token 和保存的用户
     */
    public static void getstatus(Context context) {
        // The token is blanked in the file SharedUtils was initialised with, and the user is
        // removed from the SHARE_FILE_NAME file; these are two different files unless init was
        // given that name.
        SharedUtils.put("token", "");
        context.getSharedPreferences(Constant.SHARE_FILE_NAME, Context.MODE_PRIVATE).edit()
                .remove(Constant.SHARE_OBJECT_KEY).apply();
    }

    /**
     * 读取 SharedUtils.put 保存的值
     */
    public static String getHuanCun(Context context, String key) {
        // context is not used, and a missing key gives an empty string.
        return SharedUtils.getString(key);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
