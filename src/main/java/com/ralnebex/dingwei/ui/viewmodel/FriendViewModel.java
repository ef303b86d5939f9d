/*
 * Holds the friend list, the pending requests and the answers to them as LiveData; each method
 * starts one call, Api.enqueue delivers the answer on the main thread where setValue is allowed,
 * and LiveData keeps the latest answer for observers that arrive later.
 */
package com.ralnebex.dingwei.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralnebex.dingwei.net.Api;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.net.res.QueryFriendRes;

public class FriendViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    /** The friend requests sent to me that wait for an answer. */
    public final MutableLiveData<DataResponse<QueryFriendRes>> friendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> dealFriendRequestLiveData = new MutableLiveData<>();

    /**
     * page and size go straight to friend/list; the answer, success or not, lands in
     * queryFriendLiveData.
     */
    public void queryFriend(int page, int size) {
        Api.enqueue(Api.service().queryFriend(page, size), queryFriendLiveData::setValue);
    }

    public void queryFriendRequest() {
        Api.enqueue(Api.service().friendRequests(), friendRequestLiveData::setValue);
    }

    /** agree is "0" to become friends, "1" to refuse. */
    public void dealFriendRequest(String requestId, String agree) {
        Api.enqueue(Api.service().dealFriendRequest(requestId, agree), dealFriendRequestLiveData::setValue);
    }
}
