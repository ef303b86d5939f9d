/*
 * Location data for one friend: the latest record goes to findFriendLocationLiveData and a day's
 * points to points, while my own positions go out through reportLocation.
 */
package com.ralnebex.dingwei.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralnebex.dingwei.data.entity.LatlngPoint;
import com.ralnebex.dingwei.net.Api;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.net.res.FriendLastLocationRes;
import com.ralnebex.dingwei.utils.ToastUtils;

import java.util.List;

public class MovingPathViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    /** The points of the chosen day, newest first. */
    public final MutableLiveData<List<LatlngPoint>> points = new MutableLiveData<>();

    public void findRecentLocationRecord(String name) {
        // Unlike getPointsByDate, failures are published too, so observers check isSuccess.
        Api.enqueue(Api.service().findRecentLocationRecord(name), findFriendLocationLiveData::setValue);
    }

    /** month is 1-based. */
    public void getPointsByDate(String name, int year, int month, int day) {
        Api.enqueue(Api.service().getPointsByDate(name, year, month, day), response -> {
            if (response.isSuccess()) {
                // points changes only on success, so after a failed query the previous day's path
                // stays while the error is toasted.
                points.setValue(response.getData());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    /** Records my position so that my friends can view it. */
    public void reportLocation(double lat, double lon, String address, long time) {
        // The answer is ignored: a failed report neither retries nor shows anything.
        Api.enqueue(Api.service().reportLocation(lat, lon, address, time), response -> { });
    }
}
