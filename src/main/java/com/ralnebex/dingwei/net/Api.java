/*
 * Builds the Retrofit client for ApiService and delivers each call's DataResponse on the main
 * thread. service() caches one client and rebuilds it only when the server URL setting or the
 * user's token has changed; enqueue turns HTTP and network failures into DataResponse errors, so
 * callers handle one shape.
 */
package com.ralnebex.dingwei.net;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import com.ralnebex.dingwei.APPConfig;
import com.ralnebex.dingwei.App;
import com.ralnebex.dingwei.R;
import com.ralnebex.dingwei.net.data.DataResponse;
import com.ralnebex.dingwei.utils.SPUtils;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    private static String serviceUrl, serviceToken;
    private static ApiService service;

    /**
     * The server is the "server_url" setting, the string resource server_url by default. Its calls
     * carry the token of the user who makes them.
     */
    public static synchronized ApiService service() {
        String url = (String) SPUtils.getParam("server_url", App.getContext().getString(R.string.server_url));
        String token = APPConfig.getToken();
        // The interceptor below captures the token when the client is built, so any change in what
        // getToken returns needs a new client, or calls would keep sending the old token.
        if (!url.equals(serviceUrl) || !token.equals(serviceToken)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("token", token).build())).build();
            // Retrofit requires the base URL to end with a slash, so a custom server_url must too.
            service = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
            serviceUrl = url;
            serviceToken = token;
        }
        return service;
    }

    /** Hands the answer, or a failed one with the reason, to the main thread. */
    public static <T> void enqueue(Call<DataResponse<T>> call, Consumer<DataResponse<T>> result) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<DataResponse<T>>() {
            @Override
            public void onResponse(Call<DataResponse<T>> call, Response<DataResponse<T>> response) {
                DataResponse<T> body = response.body();
                // A null body comes from a non-2xx reply or an empty one; e.g. HTTP 500 gives
                // "服务器错误：500". Such errors keep success false and data null.
                main.post(() -> result.accept(body != null ? body : DataResponse.error("服务器错误：" + response.code())));
            }

            @Override
            public void onFailure(Call<DataResponse<T>> call, Throwable t) {
                main.post(() -> result.accept(DataResponse.error("网络错误：" + t.getMessage())));
            }
        });
    }
}
