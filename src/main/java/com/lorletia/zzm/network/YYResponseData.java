package com.lorletia.zzm.network;

/**
 * The server's reply envelope: code 0 is success; data is the payload; paged lists also carry
 * the current page and the page count.
 */
public class YYResponseData<T> {
    private int code;
    private String message;
    private T data;
    private int currPage;
    private int totalsPage;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getTotalsPage() {
        return totalsPage;
    }
}
