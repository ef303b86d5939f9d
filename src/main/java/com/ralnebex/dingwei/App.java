/*
 * Keeps the running Application in a static field so getContext works anywhere once onCreate has
 * run, and starts ARouter there.
 */
package com.ralnebex.dingwei;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ARouter.init(this);
    }

    public static Context getContext() {
        return app;
    }
}
