/*
 * Stores the user JSON and a first-launch flag in a private SharedPreferences file named "cache",
 * through one lazily created shared instance. saveUser reports whether the commit succeeded, and
 * getUser returns an empty string when nothing is stored.
 */
package com.dranenia.hugong.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    private static CacheUtils instance;
    private SharedPreferences sh;

    public static CacheUtils getInstance(Context ctx) {
        if (null == instance) {
            instance = new CacheUtils(ctx);
        }
        return instance;
    }

    private CacheUtils(Context ctx) {
        sh = ctx.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }


    public boolean saveUser(String json) {
        return sh.edit().putString("user", json).commit();
    }

    public String getUser() {
        return sh.getString("user", "");
    }

    /**
     * 判断APP启动是否为第一次启动
     */
    public boolean isFirst() {
        // Defaults to true until setFirst(false) has been committed.
        return sh.getBoolean("isFirst", true);
    }

    /**
     * 设置APP是否为第一次启动
     */
    public void setFirst(boolean isFirst) {
        sh.edit().putBoolean("isFirst", isFirst).commit();
    }
}
