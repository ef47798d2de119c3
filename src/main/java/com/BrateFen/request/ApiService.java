/*
 * Retrofit endpoints that post to a URL given on each call. One sends a JSONObject body and the
 * other sends a single multipart file part, and each returns an ApiResponse of String as an RxJava
 * Observable.
 */
package com.BrateFen.request;

import com.BrateFen.net.http.response.ApiResponse;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    @POST
    Observable<ApiResponse<String>> postJson(@Url String url, @Body JSONObject body);

    @Multipart
    @POST
    Observable<ApiResponse<String>> uploadFile(@Url String url, @Part MultipartBody.Part file);
}
