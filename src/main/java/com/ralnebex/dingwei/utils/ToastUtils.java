/*
 * Shows a short toast from the application context, so any caller can report text.
 */
package com.ralnebex.dingwei.utils;

import android.widget.Toast;

import com.ralnebex.dingwei.App;

public class ToastUtils {
    public static void showToast(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
