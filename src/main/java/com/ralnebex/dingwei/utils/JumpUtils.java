/*
 * Opens the friend-location, message and payment screens from the application context, so callers
 * need no activity of their own. Each route builds an intent and hands it to the shared start
 * helper.
 */
package com.ralnebex.dingwei.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.ralnebex.dingwei.App;
import com.ralnebex.dingwei.net.res.QueryFriendRes;
import com.ralnebex.dingwei.ui.activity.MessageActivity;
import com.ralnebex.dingwei.ui.activity.PayActivity;
import com.ralnebex.dingwei.ui.activity.location.ViewLocationActivity;

public class JumpUtils {
    /** The friend's location; the bean travels as the JSON extra that the screen's injector parses. */
    public static void goFamilyLocation(QueryFriendRes.PageInfoBean.ListBean listBean) {
        start(new Intent(App.getContext(), ViewLocationActivity.class).putExtra("listBean", new Gson().toJson(listBean)));
    }

    public static void goMessage() {
        start(new Intent(App.getContext(), MessageActivity.class));
    }

    public static void goPay() {
        start(new Intent(App.getContext(), PayActivity.class));
    }

    private static void start(Intent intent) {
        // The new-task flag is required because the application context is not an activity, and
        // the platform refuses such starts without it.
        App.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
