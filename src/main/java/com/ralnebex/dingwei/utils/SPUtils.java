/*
 * Wraps the private preferences file named config. setParam picks a typed putter from the value's
 * runtime class and getParam a typed getter from the default's class, so reading a key with a
 * default of another type than it was stored as throws ClassCastException.
 */
package com.ralnebex.dingwei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnebex.dingwei.App;

/** The app's settings; a value is read as the type of its default. */
public class SPUtils {
    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so a null value
            // becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk later but updates the in-memory copy at once, so a getParam right
        // after already sees the value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
