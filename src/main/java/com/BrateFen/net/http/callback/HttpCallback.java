package com.BrateFen.net.http.callback;

/**
 * Receives a request's outcome: ResponseSubscriber calls onSuccess with the data for code 0, and
 * onError with a message otherwise.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onError(String msg);
}
