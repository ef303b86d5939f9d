/*
 * Friend actions for the main screen: the friend check and add-friend answers are published as
 * LiveData for the screen to act on, while the location request and its answer only raise toasts.
 */
package com.ralnebex.dingwei.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralnebex.dingwei.net.Api;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.net.res.CheckFriendRes;
import com.ralnebex.dingwei.utils.ToastUtils;

public class MainViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<CheckFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> addFriendLiveData = new MutableLiveData<>();

    public void checkSendFriendRequest(String name) {
        Api.enqueue(Api.service().checkFriend(name), checkSendFriendLiveData::setValue);
    }

    public void addFriend(String name) {
        // The answer goes to addFriendLiveData whether it succeeded or not, so observers must
        // check isSuccess.
        Api.enqueue(Api.service().addFriend(name), addFriendLiveData::setValue);
    }

    public void requestFriendLocation(String name) {
        // Success shows a fixed waiting notice; failure shows the server's or Api's error text.
        Api.enqueue(Api.service().requestFriendLocation(name), response -> ToastUtils.showToast(
                response.isSuccess() ? "申请已发送，等待好友同意" : response.getMessage()));
    }

    /** agree is "0" to let the friend view my location, "1" to refuse. */
    public void dealFriendLocationRequest(String name, String agree) {
        Api.enqueue(Api.service().dealFriendLocationRequest(name, agree), response -> {
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }
}
