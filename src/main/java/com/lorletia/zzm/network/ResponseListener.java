/*
 * Callback pair receiving a result of type T on success or failure.
 */
package com.lorletia.zzm.network;

public interface ResponseListener<T> {
    void onSuccess(T data);
    void onFail(T data);
}
