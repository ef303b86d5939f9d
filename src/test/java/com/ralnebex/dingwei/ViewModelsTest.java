/*
 * Checks the friend, friend-request, location-request and path view models against a fresh
 * LocateServer for each test. The acting user is switched with login, which rewrites the stored
 * session. Each answer is read with next, which observes a LiveData, starts the call and waits for
 * a new value. befriend sets up the friendship that most tests start from, and it ends logged in
 * as ME.
 */
package com.ralnebex.dingwei;

import static com.ralnebex.dingwei.TestSupport.await;
import static com.ralnebex.dingwei.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.ralnebex.dingwei.data.entity.LatlngPoint;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.net.res.QueryFriendRes;
import com.ralnebex.dingwei.ui.viewmodel.FriendViewModel;
import com.ralnebex.dingwei.ui.viewmodel.MainViewModel;
import com.ralnebex.dingwei.ui.viewmodel.MovingPathViewModel;
import com.ralnebex.dingwei.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.LocateServer;

/** The view models against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {
    static final String ME = "13800000001", FRIEND = "13900000002";
    LocateServer server;

    @Before
    public void start() throws Exception {
        server = new LocateServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Observing a LiveData that already holds a value delivers that value at once. Clearing the
     * list before the call means only values the call produces count, and the last of them is
     * returned.
     */
    static <T> T next(LiveData<T> liveData, Runnable call) {
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        values.clear();
        call.run();
        await(() -> !values.isEmpty());
        return values.get(values.size() - 1);
    }

    /**
     * Fails with the server's message as the assertion text, so a refused call shows why.
     */
    static <T> DataResponse<T> ok(DataResponse<T> response) {
        assertTrue(response.getMessage(), response.isSuccess());
        return response;
    }

    static List<String> friends(FriendViewModel vm) {
        List<String> names = new ArrayList<>();
        for (QueryFriendRes.PageInfoBean.ListBean bean : ok(next(vm.queryFriendLiveData, () -> vm.queryFriend(0, 30))).getData().getPageInfo().getList()) {
            names.add(bean.getFriendUsername());
        }
        return names;
    }

    /** FRIEND asks ME, and ME answers the one pending request. */
    static void befriend(LocateServer server, String agree) {
        // ME logs in once first, so the server has seen register for ME before FRIEND's check and
        // request name ME.
        login(server, ME);
        login(server, FRIEND);
        MainViewModel main = new MainViewModel();
        // Before any request this check answers 2; the first test pins 0 for a stranger and 1 for
        // a friend.
        assertEquals(2, ok(next(main.checkSendFriendLiveData, () -> main.checkSendFriendRequest(ME))).getData().getCheck());
        ok(next(main.addFriendLiveData, () -> main.addFriend(ME)));
        login(server, ME);
        FriendViewModel vm = new FriendViewModel();
        List<QueryFriendRes.PageInfoBean.ListBean> requests = ok(next(vm.friendRequestLiveData, vm::queryFriendRequest)).getData().getPageInfo().getList();
        assertEquals(1, requests.size());
        assertEquals(FRIEND, requests.get(0).getFriendUsername());
        // agree is passed through. With "0" both end as friends; with "1" neither lists the other,
        // as the tests below show. Either way, the pending list is empty afterwards.
        ok(next(vm.dealFriendRequestLiveData, () -> vm.dealFriendRequest(requests.get(0).getFriendRequestId(), agree)));
        assertTrue(ok(next(vm.friendRequestLiveData, vm::queryFriendRequest)).getData().getPageInfo().getList().isEmpty());
    }

    @Test
    public void checkAnswersZeroForAStrangerAndOneForAFriend() {
        login(server, ME);
        MainViewModel main = new MainViewModel();
        assertEquals(0, ok(next(main.checkSendFriendLiveData, () -> main.checkSendFriendRequest("13700000003"))).getData().getCheck());
        befriend(server, "0");
        assertEquals(1, ok(next(main.checkSendFriendLiveData, () -> main.checkSendFriendRequest(FRIEND))).getData().getCheck());
    }

    @Test
    public void agreeingMakesBothFriends() {
        befriend(server, "0");
        assertEquals(List.of(FRIEND), friends(new FriendViewModel()));
        login(server, FRIEND);
        assertEquals(List.of(ME), friends(new FriendViewModel()));
    }

    @Test
    public void refusingClosesTheRequest() {
        befriend(server, "1");
        assertTrue(friends(new FriendViewModel()).isEmpty());
    }

    /**
     * set changes only year through minute, so seconds and milliseconds stay those of now. For
     * example, day 7 and hour 20 give 7 March 2026 at 20:00 local time. Reports as FRIEND at
     * longitude 116.4 and leaves FRIEND logged in.
     */
    static void report(LocateServer server, double lat, String address, int day, int hour) {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, day, hour, 0);
        TestSupport.report(server, FRIEND, lat, 116.4, address, time.getTimeInMillis());
    }

    @Test
    public void aFriendsLastLocationAndThePointsOfOneDay() {
        befriend(server, "0");
        MovingPathViewModel vm = new MovingPathViewModel();
        assertEquals("好友暂无位置信息", next(vm.findFriendLocationLiveData, () -> vm.findRecentLocationRecord(FRIEND)).getMessage());
        // The reports go in out of time order (8:00, 20:00, 12:00), plus one on the 6th, so the
        // day's list must be both sorted and filtered.
        report(server, 39.1, "早", 7, 8);
        report(server, 39.3, "晚", 7, 20);
        report(server, 39.2, "午", 7, 12);
        report(server, 38.0, "前一天", 6, 12);
        // report left FRIEND logged in; ME is the friend who may see FRIEND's points.
        login(server, ME);
        // The month goes in as 3 for the March reports, unlike Calendar's zero-based MARCH.
        List<LatlngPoint> points = next(vm.points, () -> vm.getPointsByDate(FRIEND, 2026, 3, 7));
        // The points at 20:00, 12:00 and 8:00 give 39.3, 39.2 and 39.1; the 38.0 point from the
        // 6th is left out.
        assertEquals("newest first", List.of(39.3, 39.2, 39.1), List.of(points.get(0).lat, points.get(1).lat, points.get(2).lat));
        assertEquals(116.4, points.get(0).lng, 0);
        assertTrue(next(vm.points, () -> vm.getPointsByDate(FRIEND, 2026, 3, 8)).isEmpty());
        // The noon point was reported last, but the 20:00 one is the most recent by time.
        assertEquals("晚", ok(next(vm.findFriendLocationLiveData, () -> vm.findRecentLocationRecord(FRIEND))).getData().getLocationRecord().getAddress());
        login(server, "13700000003");
        assertFalse("only friends", next(vm.findFriendLocationLiveData, () -> vm.findRecentLocationRecord(FRIEND)).isSuccess());
    }

    @Test
    public void aLocationRequestAndItsAnswer() {
        befriend(server, "0");
        MainViewModel main = new MainViewModel();
        main.requestFriendLocation(FRIEND);
        await(() -> "申请已发送，等待好友同意".equals(ShadowToast.getTextOfLatestToast()));
        login(server, FRIEND);
        main.dealFriendLocationRequest(ME, "0");
        // This second answer is for a request the first answer already dealt with, and the test
        // expects the not-found toast for it.
        main.dealFriendLocationRequest(ME, "1");
        await(() -> "该位置查看申请不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownTokenAndADownServerFailWithAMessage() {
        login(server, ME);
        // Replaces the valid token after login, so the server rejects the call.
        SPUtils.setParam("token", "forged");
        FriendViewModel vm = new FriendViewModel();
        DataResponse<QueryFriendRes> response = next(vm.queryFriendLiveData, () -> vm.queryFriend(0, 30));
        assertFalse(response.isSuccess());
        assertEquals("登录已失效，请重新登录", response.getMessage());
        // With the server gone, the call fails in transport, and the message begins with the
        // network-error prefix.
        server.stop();
        response = next(vm.queryFriendLiveData, () -> vm.queryFriend(0, 30));
        assertFalse(response.isSuccess());
        assertTrue(response.getMessage(), response.getMessage().startsWith("网络错误"));
    }
}
