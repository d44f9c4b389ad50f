/*
 * Offers two independent ways to use SharedPreferences. getString and put work on the one file
 * chosen by init, while putBean and getBean open the file named on each call and store a whole
 * object as Java serialization encoded as Base64 text.
 */
package com.velbeno.qlyj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/****************************************************************
 * Discription:  SharedPreferences 存取
 ****************************************************************/

public class SharedUtils {

    /**
     * Null until init runs, so init must be called before getString or put.
     */
    private static SharedPreferences sp;

    public static void init(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 保存对象 (序列化后 Base64)
     */
    public static void putBean(Context context, String key, Object obj, String fileName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // obj and everything it references must be Serializable; otherwise writeObject throws,
            // the error is printed and nothing is stored.
            oos.writeObject(obj);
            oos.close();
            String str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, str).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象, 没有时返回 null
     */
    public static Object getBean(Context context, String key, String fileName) {
        String str = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
        if (str.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
