/*
 * Helpers of the consent screens: the "isagree" entry in the SharedPreferences named after the
 * package, and resource ids looked up by name in the app's package.
 */
package com.game.activity;

import android.content.Context;

public class Utils {

    /**
     * 是否保存过该键
     */
    public static boolean contains(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 保存字符串; commit writes it before the caller moves on
     */
    public static void putSPstring(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
