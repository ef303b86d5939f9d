/*
 * Drives the friend-location and path screens against a LocateServer in which ME and FRIEND are
 * friends, with FRIEND's positions set through report. Tests open the location screen the way the
 * friend list does, by querying friends and routing the first through JumpUtils, or open the path
 * screen with a hand-built JSON extra. They then await map overlays, toasts and dialogs. The
 * shared assertPath expects three points reported out of time order to be drawn sorted by time.
 */
package com.ralnebex.dingwei;

import static com.ralnebex.dingwei.MainActivityTest.click;
import static com.ralnebex.dingwei.MainActivityTest.dialog;
import static com.ralnebex.dingwei.MainActivityTest.text;
import static com.ralnebex.dingwei.TestSupport.await;
import static com.ralnebex.dingwei.TestSupport.login;
import static com.ralnebex.dingwei.ViewModelsTest.FRIEND;
import static com.ralnebex.dingwei.ViewModelsTest.ME;
import static com.ralnebex.dingwei.ViewModelsTest.befriend;
import static com.ralnebex.dingwei.ViewModelsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.ralnebex.dingwei.ui.activity.location.ViewLocationActivity;
import com.ralnebex.dingwei.ui.customerview.mypicker.DateUtil;
import com.ralnebex.dingwei.ui.viewmodel.FriendViewModel;
import com.ralnebex.dingwei.utils.JumpUtils;
import com.selvivo.wlkjdw.ui.activity.location.ViewPathActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.LocateServer;

/** A friend's last location and path, on both location screens. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {
    /**
     * Captured once per test; report times, expected labels and picker bounds all derive from this
     * day.
     */
    final Calendar today = Calendar.getInstance();
    LocateServer server;

    @Before
    public void start() throws Exception {
        // A new server per test, so no friendship or report carries over from an earlier test.
        server = new LocateServer();
        befriend(server, "0");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The friend reports a position today, at the hour given. */
    void report(double lat, int hour) {
        // Cloned so that setting the hour leaves the shared today untouched.
        Calendar time = (Calendar) today.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        // Longitude is 116 plus the hour, so a report at hour 9 lies at 125.0, which the zoom-18
        // test checks.
        TestSupport.report(server, FRIEND, lat, 116.0 + hour, "地址" + hour, time.getTimeInMillis());
        // Each report ends logged in as ME, the user whose screens the tests open.
        login(server, ME);
    }

    /** Opens the friend's location as the friend list does. */
    ActivityController<ViewLocationActivity> open() {
        FriendViewModel friends = new FriendViewModel();
        // Uses the first friend of the queried list, so befriend must have run first.
        JumpUtils.goFamilyLocation(next(friends.queryFriendLiveData, () -> friends.queryFriend(0, 30)).getData().getPageInfo().getList().get(0));
        // The screen is built from the intent JumpUtils actually started, so its listBean extra is
        // the one the app produces.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ViewLocationActivity.class, intent).setup();
    }

    /** Opens the friend's path for today, as its route would. */
    ActivityController<ViewPathActivity> openPath() {
        // Calendar.MONTH is zero-based while the bean's month is one-based, hence the plus one.
        String bean = String.format(Locale.ENGLISH, "{\"userName\":\"%s\",\"year\":%d,\"month\":%d,\"date\":%d}",
                FRIEND, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        return Robolectric.buildActivity(ViewPathActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewPathActivity.class).putExtra("viewPathBean", bean)).setup();
    }

    static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    static String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_select_data)).getText().toString();
    }

    /** The day's three points, oldest to newest, with a start and an end marker, centred on their mean. */
    static void assertPath(BaiduMap map) {
        // Three overlays means the polyline and both markers are drawn.
        await(() -> map.overlays.size() == 3);
        Polyline line = (Polyline) map.overlays.get(0);
        // Reports came at hours 2, 3 and 1, so time order gives 30.1, 30.2, 30.6 rather than
        // report order.
        assertEquals(List.of(30.1, 30.2, 30.6), List.of(line.points.get(0).latitude, line.points.get(1).latitude, line.points.get(2).latitude));
        assertEquals(30.1, ((Marker) map.overlays.get(1)).position.latitude, 0);
        assertEquals(R.drawable.ic_start_point, ((Marker) map.overlays.get(1)).icon.resourceId);
        assertEquals(30.6, ((Marker) map.overlays.get(2)).position.latitude, 0);
        assertEquals(R.drawable.ic_end_point, ((Marker) map.overlays.get(2)).icon.resourceId);
        // The centre is the mean latitude, (30.1 + 30.2 + 30.6) / 3 = 30.3, compared within
        // rounding.
        assertEquals(30.3, map.mapStatus.target.latitude, 1e-9);
        assertEquals(16f, map.mapStatus.zoom, 0);
    }

    /** Picks January 1st of last year, always in the picker's bounds. */
    static void pickLastYear(Dialog picker) {
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(DateUtil.getYear() - 1);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(1);
        // Confirming applies the picked date, a day on which no report exists.
        click(picker.findViewById(R.id.tv_comfirm));
    }

    @Test
    public void lastLocationOpensAtZoom18_cardAsksAgainWithoutAnAddress() {
        ViewLocationActivity activity = open().get();
        // Before any report, opening shows the no-location toast and draws nothing.
        await(() -> "好友暂无位置信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map(activity).overlays.isEmpty());
        report(30.5, 9);
        // Tapping the card queries again and picks up the report made after the screen opened.
        click(activity.findViewById(R.id.card_location));
        await(() -> map(activity).overlays.size() == 1);
        assertEquals(30.5, ((Marker) map(activity).overlays.get(0)).position.latitude, 0);
        // 116 + 9 = 125.0, the longitude of the hour-9 report.
        assertEquals(125.0, map(activity).mapStatus.target.longitude, 0);
        assertEquals(18f, map(activity).mapStatus.zoom, 0);
        assertEquals("地址9", ((TextView) activity.findViewById(R.id.tv_last_location)).getText().toString());
        // Replaces the map status before the second tap, so the zoom checked afterwards must come
        // from that tap.
        map(activity).animateMapStatus(null);
        click(activity.findViewById(R.id.card_location));
        assertEquals("recentred", 18f, map(activity).mapStatus.zoom, 0);
    }

    @Test
    public void pathModeDrawsTheChosenDayAndThePickerLoadsAnother() {
        report(30.2, 2);
        report(30.6, 3);
        report(30.1, 1);
        ViewLocationActivity activity = open().get();
        // The single overlay is the last-location marker shown before path mode is entered.
        await(() -> map(activity).overlays.size() == 1);
        click(activity.findViewById(R.id.rl_select_path));
        // Path mode labels the day in a zero-padded year-month-day form, while a picked date below
        // is shown with dashes.
        assertEquals(String.format(Locale.ENGLISH, "%04d年%02d月%02d日", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), label(activity));
        assertEquals("轨迹", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertPath(map(activity));

        click(activity.findViewById(R.id.card_path));
        Dialog picker = dialog();
        NumberPicker month = picker.findViewById(R.id.np_month), day = picker.findViewById(R.id.np_day);
        assertEquals(today.get(Calendar.MONTH) + 1, month.getValue());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), day.getValue());
        // Day and month are capped at today's, so no future date can be chosen.
        assertEquals("no day after today", today.get(Calendar.DAY_OF_MONTH), day.getMaxValue());
        assertEquals(today.get(Calendar.MONTH) + 1, month.getMaxValue());
        assertEquals(DateUtil.getYear(), ((NumberPicker) picker.findViewById(R.id.np_year)).getMaxValue());
        pickLastYear(picker);
        assertEquals((DateUtil.getYear() - 1) + "-01-01", label(activity));
        // The no-data prompt is a new dialog, detected by the latest dialog changing.
        await(() -> dialog() != picker);
        assertEquals("好友在选择时间没有位置信息。", text(dialog(), R.id.dialog_prompt));
        assertTrue("the other day's path is gone", map(activity).overlays.isEmpty());

        // Leaving path mode brings back the single marker and the location title.
        click(activity.findViewById(R.id.rl_select_path));
        assertEquals(1, map(activity).overlays.size());
        assertEquals("定位", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void viewPathShowsTheGivenDayAndPicksAnother() {
        report(30.2, 2);
        report(30.6, 3);
        report(30.1, 1);
        ViewPathActivity activity = openPath().get();
        assertEquals(DateUtil.getToday(), label(activity));
        assertPath(map(activity));

        // Runs the same empty-day flow twice, closing the prompt once with its OK button and once
        // with its close icon.
        for (int close : new int[]{R.id.tv_ok, R.id.iv_close_dialog}) {
            click(activity.findViewById(R.id.ll_select_data));
            Dialog picker = dialog();
            pickLastYear(picker);
            await(() -> dialog() != picker);
            Dialog none = dialog();
            // The prompt begins with the picked date in dashed form.
            assertTrue(text(none, R.id.dialog_prompt).startsWith("您选择的日期" + (DateUtil.getYear() - 1) + "-01-01"));
            click(none.findViewById(close));
            assertFalse(none.isShowing());
        }
        assertTrue("the other day's path is gone", map(activity).overlays.isEmpty());
    }

    /** Both screens, recreated with the server down, draw the retained path oldest to newest again. */
    @Test
    public void recreatedScreensKeepThePathOrder() {
        report(30.2, 2);
        report(30.6, 3);
        report(30.1, 1);
        ActivityController<ViewLocationActivity> location = open();
        await(() -> map(location.get()).overlays.size() == 1);
        click(location.get().findViewById(R.id.rl_select_path));
        assertPath(map(location.get()));
        ActivityController<ViewPathActivity> path = openPath();
        assertPath(map(path.get()));
        server.stop();
        for (ActivityController<? extends Activity> screen : List.of(location, path)) {
            // Reset so the awaited toast is the one this recreation raised, not the previous
            // screen's.
            ShadowToast.reset();
            screen.recreate();
            // String.valueOf turns a missing toast into "null", so the wait keeps polling instead
            // of throwing.
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络错误"));
            assertPath(map(screen.get()));
        }
    }

    @Test
    public void dateUtilParsesAndKnowsToday() {
        // A dashed date parses into year, month and day, with the month kept one-based.
        assertEquals(List.of(2024, 3, 7), DateUtil.getDateForString("2024-03-07"));
        assertEquals(List.of(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)),
                DateUtil.getDateForString(DateUtil.getToday()));
        assertEquals(today.get(Calendar.YEAR), DateUtil.getYear());
    }
}
