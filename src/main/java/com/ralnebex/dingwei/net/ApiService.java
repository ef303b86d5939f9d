/*
 * Declares the server's endpoints, relative to the base URL that Api sets; every argument travels
 * as a query parameter, POSTs included, and each answer is wrapped in DataResponse.
 */
package com.ralnebex.dingwei.net;

import com.ralnebex.dingwei.data.entity.LatlngPoint;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.net.res.CheckFriendRes;
import com.ralnebex.dingwei.net.res.FriendLastLocationRes;
import com.ralnebex.dingwei.net.res.QueryFriendRes;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app's server; every call carries the user's token (see Api). */
public interface ApiService {
    @GET("friend/check")
    Call<DataResponse<CheckFriendRes>> checkFriend(@Query("friendName") String friendName);

    @POST("friend/add")
    Call<DataResponse<Object>> addFriend(@Query("friendName") String friendName);

    @GET("friend/requests")
    Call<DataResponse<QueryFriendRes>> friendRequests();

    /**
     * requestId is a row's friendRequestId from friend/requests, as MessageActivity sends it.
     */
    @POST("friend/deal")
    Call<DataResponse<Object>> dealFriendRequest(@Query("requestId") String requestId, @Query("agree") String agree);

    /**
     * friend/list and friend/requests share the QueryFriendRes shape; only friend/list is paged,
     * by page and size.
     */
    @GET("friend/list")
    Call<DataResponse<QueryFriendRes>> queryFriend(@Query("page") int page, @Query("size") int size);

    @POST("location/request")
    Call<DataResponse<Object>> requestFriendLocation(@Query("friendName") String friendName);

    @POST("location/deal")
    Call<DataResponse<Object>> dealFriendLocationRequest(@Query("friendName") String friendName, @Query("agree") String agree);

    /**
     * Longitude goes out under the name lon; time is the fix time that HomeFragment takes from
     * Location.getTime.
     */
    @POST("location/report")
    Call<DataResponse<Object>> reportLocation(@Query("lat") double lat, @Query("lon") double lon,
                                              @Query("address") String address, @Query("time") long time);

    @GET("location/last")
    Call<DataResponse<FriendLastLocationRes>> findRecentLocationRecord(@Query("friendName") String friendName);

    /**
     * The point list is the data itself, not wrapped in a result bean.
     */
    @GET("location/day")
    Call<DataResponse<List<LatlngPoint>>> getPointsByDate(@Query("friendName") String friendName, @Query("year") int year,
                                                           @Query("month") int month, @Query("day") int day);
}
