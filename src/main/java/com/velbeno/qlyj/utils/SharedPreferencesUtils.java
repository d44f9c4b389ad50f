/*
 * Stores lists of strings as a JSON array under a key in the private preferences file qlyj_list
 * and reads them back; getDataList2 always returns a new list, which may be empty.
 */
package com.velbeno.qlyj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/****************************************************************
 * Discription:  保存字符串列表 (搜索历史)
 ****************************************************************/

public class SharedPreferencesUtils {

    private static final String FILE_NAME = "qlyj_list";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setDataList(Context context, String key, List<String> list) {
        // A list of a and b is saved as the text ["a","b"]; apply() writes it to disk
        // asynchronously.
        getSp(context).edit().putString(key, JSON.toJSONString(list)).apply();
    }

    public static List<String> getDataList2(Context context, String key) {
        List<String> list = new ArrayList<>();
        String str = getSp(context).getString(key, "");
        // A missing key reads as an empty string and yields an empty list rather than null.
        if (!TextUtils.isEmpty(str)) {
            list.addAll(JSON.parseArray(str, String.class));
        }
        return list;
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
