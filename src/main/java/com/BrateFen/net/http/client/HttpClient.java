/*
 * Lazily builds one Retrofit ApiService and sends every request through its postJson call. post
 * targets Constants.BASE_URL, while requestPayOrder takes any full URL. Both wrap the already
 * signed data string in a RequestJson envelope with the game ID and the fixed version 2.1, adding
 * the user ID only when the session is valid. Requests run on the RxJava io scheduler, and replies
 * arrive on the Android main thread at a ResponseSubscriber, which turns them into HttpCallback
 * calls.
 */
package com.BrateFen.net.http.client;

import com.BrateFen.config.Constants;
import com.BrateFen.net.http.callback.HttpCallback;
import com.BrateFen.request.ApiService;
import com.BrateFen.request.RequestJson;
import com.BrateFen.user.UserInfo;
import com.BrateFen.user.UserManager;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有请求都是 POST，请求体是 RequestJson 的信封；登录后带上 Uid
 */
public class HttpClient {
    private static HttpClient instance;
    private final ApiService apiService;

    /**
     * Converter order matters: Retrofit asks factories in the order they were added, so the
     * JSONObject factory claims JSONObject bodies before Gson sees them.
     */
    private HttpClient() {
        // 每个请求都给出完整地址，baseUrl 只是 Retrofit 的必填项
        apiService = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .addConverterFactory(new JsonObjectConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Created on first use; the second null check inside the lock keeps two threads from both
     * building the Retrofit stack.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public Subscription post(String data, HttpCallback<String> callback) {
        // Delegates with the default URL, so every request shares the same envelope and threading.
        return requestPayOrder(Constants.BASE_URL, data, callback);
    }

    public Subscription requestPayOrder(String url, String data, HttpCallback<String> callback) {
        UserInfo session = UserManager.getInstance().getSession();
        // A valid session needs both a user ID and a userCode; otherwise the overload without the
        // UID is used.
        JSONObject body = session.isValid()
                ? RequestJson.buildParams(Constants.gameId, data, "2.1", session.getUid())
                : RequestJson.buildParams(Constants.gameId, data, "2.1");
        // The returned Subscription lets the caller unsubscribe, after which RxJava delivers no
        // further result to the callback.
        return apiService.postJson(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(callback));
    }
}
