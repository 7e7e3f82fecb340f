package com.renmera.network;

/**
 * Events of one Request, delivered on the main thread.
 */
public interface RequestListener<T> {

    void onStart();

    void onProgress(long receivedBytes, long totalBytes);

    void onSuccess(T response);

    void onFailure(int statusCode, String errorMessage, Throwable error);

    void onCancel();
}
