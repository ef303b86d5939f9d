/*
 * Puts a session in the app's preferences, reports a location through the app's Api, and waits on
 * the main looper. Each login overwrites the stored session, so report leaves the given user
 * logged in, and callers log back in as needed.
 */
package com.ralnebex.dingwei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnebex.dingwei.net.Api;
import com.ralnebex.dingwei.utils.SPUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.LocateServer;

/** Logs in as the login would, and waits for the server's answers to reach the main thread. */
public class TestSupport {
    public static void login(LocateServer server, String username) {
        SPUtils.setParam("server_url", server.url());
        SPUtils.setParam("username", username);
        SPUtils.setParam("token", server.register(username));
        SPUtils.setParam("logininfo", server.loginInfo(username));
    }

    /** The user reports a position, and the server has it when this returns. */
    public static void report(LocateServer server, String username, double lat, double lon, String address, long time) {
        login(server, username);
        try {
            // execute() runs the call on this thread, so the record is stored before report
            // returns.
            if (!Api.service().reportLocation(lat, lon, address, time).execute().body().isSuccess()) {
                throw new AssertionError("not recorded");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each pass drains the main looper first, so values posted there are visible to done. It fails
     * after 10 seconds and polls every 5 ms.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
