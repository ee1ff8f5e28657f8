/*
 * Declares a client for GET, POST and file-upload calls that report through a ResponseListener,
 * with header setters.
 */
package com.lorletia.zzm.network;

import java.io.File;
import java.util.Map;

public interface IYYHttpClient {
    void httpGet(String url, Map<String, Object> params, ResponseListener listener);

    void httpPost(String url, Map<String, Object> params, ResponseListener listener);

    void httpPostFile(String url, Map<String, Object> params, File file, ResponseListener listener);

    /**
     * Returns the client so header calls can be chained.
     */
    IYYHttpClient setHttpHead(String key, String value);

    IYYHttpClient addHttpHead(Map<String, String> headers);

}
