/*
 * Stand-in for the JPush SDK (a push service that can't be had here). It connects to nothing; a
 * push message reaches the app as JPush delivers a custom message: a broadcast with
 * ACTION_MESSAGE_RECEIVED and the EXTRA_TITLE / EXTRA_MESSAGE extras, which a run or a test sends.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /**
     * Empty here, unlike JPush, which starts pushing.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
