/*
 * Exercises MainActivity and the screens and view models it reaches against a LocateServer, as
 * user ME whose expire time lies an hour ahead. Each test starts with the first-use help and
 * permission flags set, logs in through main, then drives clicks, push broadcasts and direct
 * view-model calls. It waits with await for asynchronous server replies and idles the main looper
 * after each action. Screens it builds are kept in screens and torn down after the test, together
 * with the server and the shared agree list. LocationScreensTest reuses the static helpers.
 */
package com.ralnebex.dingwei;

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

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ralnebex.dingwei.bean.ReplyViewFriendBean;
import com.ralnebex.dingwei.ui.activity.MessageActivity;
import com.ralnebex.dingwei.ui.activity.PayActivity;
import com.ralnebex.dingwei.ui.activity.location.ViewLocationActivity;
import com.ralnebex.dingwei.ui.fragment.HomeFragment;
import com.ralnebex.dingwei.ui.viewmodel.FriendViewModel;
import com.ralnebex.dingwei.ui.viewmodel.MainViewModel;
import com.ralnebex.dingwei.ui.viewmodel.MovingPathViewModel;
import com.ralnebex.dingwei.utils.Constant;
import com.ralnebex.dingwei.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.LocateServer;

/** The main screen and what it reaches, with the server stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    LocateServer server;
    /** Destroyed after each test, so that no screen of an earlier test takes the next one's events. */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new LocateServer();
        server.register(ME);
        // An expire time an hour ahead keeps ME clear of the pay screen; tests set it to 0 to
        // force that screen.
        server.setExpireTime(ME, System.currentTimeMillis() + 3_600_000);
        // Setting both flags keeps the help dialog and the permission prompt out of tests that do
        // not cover them.
        SPUtils.setParam("first_help", true);
        SPUtils.setParam("sp_have_permissions", true);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
        // agreeList is static and outlives the test, so it is emptied here.
        Constant.agreeList.clear();
    }

    MainActivity main() {
        // Login happens before the activity is built, so the screen starts with ME's token.
        login(server, ME);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        // Idling lets posted work such as fragment transactions and dialogs run before the test
        // inspects the screen.
        idle();
        return screen.get();
    }

    static void idle() {
        // Robolectric's paused looper runs queued main-thread tasks only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted, so callers can assert straight
        // away.
        idle();
    }

    static Dialog dialog() {
        // The most recently shown dialog; tests compare it with an earlier one to notice that a
        // new dialog appeared.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    Intent nextStarted() {
        // Pops the next started intent, giving null when nothing was started since the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    RecyclerView friendList(MainActivity activity) {
        click(activity.friend);
        // Clicking the friend tab first shows the friend fragment whose list is then laid out.
        return laidOut(activity.friendFragment.getView().findViewById(R.id.recyclerview));
    }

    /** Lays the list out, so that its rows exist as views. */
    static RecyclerView laidOut(RecyclerView list) {
        // An exact 720 by 1280 pixel size gives the list room to create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    void push(String title, String message) {
        // The push action with the app's package as category, plus title and message extras,
        // mimics a delivered custom message.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        idle();
    }

    @Test
    public void tabsSwitchFragmentAndTitle_firstUseDialogAsksOnce() {
        // With this flag false, main shows the help dialog.
        SPUtils.setParam("first_help", false);
        MainActivity activity = main();
        Dialog help = dialog();
        click(help.findViewById(R.id.tv_comfirm));
        assertFalse(help.isShowing());
        // Confirming records the read flag that APPConfig reports.
        assertTrue(APPConfig.isReadFirstDialog());
        click(activity.friend);
        assertEquals("我的好友", activity.tvTitle.getText().toString());
        assertTrue(activity.homeFragment.isHidden());
        assertFalse(activity.friendFragment.isHidden());
        click(activity.mine);
        assertEquals("个人中心", activity.tvTitle.getText().toString());
        assertEquals(ME, ((TextView) activity.mineFragment.getView().findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(activity.friendFragment.isHidden());
        click(activity.home);
        assertEquals("定位找人", activity.tvTitle.getText().toString());
        assertFalse(activity.homeFragment.isHidden());
        // Recreating must not stack old fragments onto the new ones, so the manager holds exactly
        // the three new tabs in this order.
        MainActivity turned = (MainActivity) screens.get(0).recreate().get();
        idle();
        assertEquals("only the new tabs", List.of(turned.mineFragment, turned.friendFragment, turned.homeFragment), turned.fm.getFragments());

        // The help is asked for again so that the refusal branch can be tried on a fresh screen.
        SPUtils.setParam("first_help", false);
        activity = main();
        click(dialog().findViewById(R.id.tv_cancel));
        assertTrue("refusing closes the app", activity.isFinishing());
    }

    @Test
    public void homeShowsMyPositionAndReportsIt() throws Exception {
        MainActivity activity = main();
        // Before a friend and the location permission exist, the no-map panel shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_map_no).getVisibility());

        befriend(server, "0");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = main();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_map_no).getVisibility());
        // The fragment's private geocoder is reached by reflection so that its shadow returns a
        // fixed address.
        Field geocoder = HomeFragment.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市东城区");
        shadowOf((Geocoder) geocoder.get(activity.homeFragment)).setFromLocation(List.of(address));
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The GPS provider must be enabled for the simulated fix to be delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();

        List<?> overlays = ((MapView) activity.findViewById(R.id.bmapView)).getMap().overlays;
        assertEquals(1, overlays.size());
        assertEquals(39.9, ((Marker) overlays.get(0)).position.latitude, 0);
        assertEquals("位置：北京市东城区", ((TextView) activity.friendFragment.getView().findViewById(R.id.tv_mine_location)).getText().toString());
        // Logging in as FRIEND checks from the other side that the address reached the server.
        login(server, FRIEND);
        MovingPathViewModel friendsView = new MovingPathViewModel();
        // Repeats the query until it succeeds, since the report travels to the server
        // asynchronously.
        await(() -> next(friendsView.findFriendLocationLiveData, () -> friendsView.findRecentLocationRecord(ME)).isSuccess());
        assertEquals("北京市东城区", friendsView.findFriendLocationLiveData.getValue().getData().getLocationRecord().getAddress());
    }

    @Test
    public void friendListComesFromTheServer() {
        MainActivity activity = main();
        View empty = activity.friendFragment.getView().findViewById(R.id.ll_empty_data);
        // With no friends yet, the list settles on the empty panel.
        await(() -> empty.getVisibility() == View.VISIBLE);

        // A token the server does not know makes it reject the query with the expired-login toast.
        SPUtils.setParam("token", "forged");
        activity.friendFragment.query();
        awaitToast("登录已失效，请重新登录");

        befriend(server, "0");
        activity.friendFragment.query();
        RecyclerView list = friendList(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        // friendList is called again to lay out the list now that its row exists.
        assertEquals(FRIEND, ((TextView) friendList(activity).getChildAt(0)).getText().toString());
    }

    @Test
    public void addFriendAsksPermissionThenChecksTheNumber() {
        SPUtils.setParam("sp_have_permissions", false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = main();
        View addFriend = activity.friendFragment.getView().findViewById(R.id.tv_add_friend);
        click(addFriend);
        assertEquals("申请定位权限", text(dialog(), R.id.tv_ok));
        click(dialog().findViewById(R.id.tv_ok));
        // Accepting the permission prompt stores the flag as true.
        assertTrue((Boolean) SPUtils.getParam("sp_have_permissions", false));

        click(activity.findViewById(R.id.rl_add_friend));
        Dialog add = dialog();
        EditText phone = add.findViewById(R.id.et_phone);
        // An empty, an 11-digit and a 10-digit number are each rejected with the same toast.
        for (String wrong : new String[]{"", "12812345678", "1381234567"}) {
            phone.setText(wrong);
            click(add.findViewById(R.id.tv_comfirm));
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        phone.setText(ME);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        // Adding oneself is refused and keeps the dialog open.
        assertTrue(add.isShowing());

        // Registering FRIEND first makes the server accept the request.
        server.register(FRIEND);
        phone.setText(FRIEND);
        click(add.findViewById(R.id.tv_comfirm));
        assertFalse(add.isShowing());
        await(() -> dialog() != add && "您的好友请求已经发送成功".equals(text(dialog(), R.id.dialog_prompt)));
        login(server, FRIEND);
        FriendViewModel friends = new FriendViewModel();
        // Seen from FRIEND's side, the pending request names ME as its sender.
        assertEquals(ME, next(friends.friendRequestLiveData, friends::queryFriendRequest).getData().getPageInfo().getList().get(0).getFriendUsername());
        login(server, ME);

        // addFriend is called directly, without the dialog, to reach the server's error replies
        // for an unregistered number and for an existing friend.
        activity.addFriend("13700000003");
        await(() -> "对方还未注册本软件，不能添加他为好友".equals(text(dialog(), R.id.dialog_prompt)));
        befriend(server, "0");
        activity.addFriend(FRIEND);
        await(() -> "对方已经是您的好友，可在好友界面查看！".equals(text(dialog(), R.id.dialog_prompt)));

        // With the expire time at 0 and a fresh login, adding a friend opens the pay screen.
        server.setExpireTime(ME, 0);
        login(server, ME);
        activity.addFriend(FRIEND);
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingAFriendOpensTheLocationWhenAllowed() {
        befriend(server, "0");
        MainActivity activity = main();
        RecyclerView list = friendList(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        click(friendList(activity).getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(ViewLocationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("listBean").contains(FRIEND));

        PackageManager pm = app.getPackageManager();
        // With this meta-data value set, tapping a friend asks for the friend's consent before
        // opening the location.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        click(friendList(activity).getChildAt(0));
        assertEquals("no consent yet", null, nextStarted());
        Dialog ask = dialog();
        assertEquals(FRIEND, text(ask, R.id.tv_name));
        click(ask.findViewById(R.id.tv_comfirm));
        awaitToast("申请已发送，等待好友同意");

        // A consent for FRIEND, as the location-accept push would add.
        Constant.agreeList.add(new ReplyViewFriendBean(FRIEND, true));
        click(friendList(activity).getChildAt(0));
        assertEquals(ViewLocationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue("a consent is used once", Constant.agreeList.isEmpty());

        server.setExpireTime(ME, 0);
        login(server, ME);
        click(friendList(activity).getChildAt(0));
        // An expired login sends the tap to the pay screen.
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushMessagesReachTheMainScreen() {
        MainActivity activity = main();
        // The push title selects the prompt, and the message carries the friend's number.
        push("TITLE_ADD_FRIEND", FRIEND);
        assertEquals("您有一条新的好友添加申请", text(dialog(), R.id.dialog_prompt));
        click(dialog().findViewById(R.id.tv_ok));
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        befriend(server, "0");
        // Accept messages carry the number and a code after a comma; as the prompts show, 0 agrees
        // and 1 refuses.
        push("TITLE_ACCEPT_FRIEND_REQUEST", FRIEND + ",0");
        assertEquals(FRIEND + "同意您的好友添加申请", text(dialog(), R.id.dialog_prompt));
        RecyclerView list = friendList(activity);
        await(() -> list.getAdapter().getItemCount() == 1);

        push("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", FRIEND + ",1");
        assertEquals("拒绝了您的位置查看申请", text(dialog(), R.id.tv_prompt));
        // A refusal adds nothing to agreeList.
        assertTrue(Constant.agreeList.isEmpty());
        push("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", FRIEND + ",0");
        assertEquals("同意了您的位置查看申请", text(dialog(), R.id.tv_prompt));
        assertEquals(FRIEND, Constant.agreeList.get(0).getFriendUserName());

        login(server, FRIEND);
        MainViewModel friendsView = new MainViewModel();
        // Two requests from FRIEND give the confirm and the cancel below one each to answer, so a
        // third answer finds none.
        for (int i = 0; i < 2; i++) {
            friendsView.requestFriendLocation(ME);
            awaitToast("申请已发送，等待好友同意");
            // Reset so the second wait sees the second toast, not the first.
            ShadowToast.reset();
        }
        login(server, ME);
        push("TITLT_FRIEND_LOCATION_REQUEST", FRIEND);
        assertEquals("您的好友" + FRIEND + "请求查看您的位置", text(dialog(), R.id.tv_add_friend_result));
        click(dialog().findViewById(R.id.tv_comfirm));
        push("TITLT_FRIEND_LOCATION_REQUEST", FRIEND);
        click(dialog().findViewById(R.id.tv_cancel));
        new MainViewModel().dealFriendLocationRequest(FRIEND, "0");
        awaitToast("该位置查看申请不存在");
    }

    @Test
    public void messageScreenAnswersFriendRequests() {
        login(server, FRIEND);
        MainViewModel friendsView = new MainViewModel();
        // FRIEND and a third number each send ME a request, so the message list starts with two.
        next(friendsView.addFriendLiveData, () -> friendsView.addFriend(ME));
        login(server, "13700000003");
        next(friendsView.addFriendLiveData, () -> friendsView.addFriend(ME));
        // Built before ME logs in but set up only after, then paused and stopped so that it sits
        // in the background while MessageActivity runs.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class);
        login(server, ME);
        mainScreen.setup().pause().stop();
        screens.add(mainScreen);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);
        assertEquals(FRIEND + " 申请添加您为好友", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Refusing the second request removes it, and accepting the remaining one empties the
        // list.
        click(list.getChildAt(1).findViewById(R.id.tv_cancel));
        await(() -> list.getAdapter().getItemCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.tv_comfirm));
        await(() -> list.getAdapter().getItemCount() == 0);

        // Bringing the main screen back refreshes its friends, which now include the accepted
        // FRIEND.
        mainScreen.restart().start().resume();
        RecyclerView friends = friendList(mainScreen.get());
        await(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(FRIEND, ((TextView) friendList(mainScreen.get()).getChildAt(0)).getText().toString());
    }

    @Test
    public void locationCardGoesHome_deniedPermissionOffersSettings() {
        SPUtils.setParam("sp_have_permissions", false);
        MainActivity activity = main();
        click(activity.friend);
        // The my-location card switches back to the home tab.
        click(activity.friendFragment.getView().findViewById(R.id.mine_location));
        assertTrue(activity.home.isChecked());
        assertEquals("定位找人", activity.tvTitle.getText().toString());

        click(activity.friendFragment.getView().findViewById(R.id.tv_add_friend));
        click(dialog().findViewById(R.id.tv_ok));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denial fed into the result callback stores the permission flag as false and offers the
        // settings dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse((Boolean) SPUtils.getParam("sp_have_permissions", true));
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        click(settings.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The positive button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }
}
