/*
 * Merges app-wide values from three subclass-supplied maps into each request as it passes through
 * the OkHttp chain. intercept copies the request through newBuilder, appends the header map, then
 * picks a rewrite by HTTP method: GET gets query parameters, while POST gets its form, multipart
 * or empty body rebuilt; other methods only get headers. The rebuilt request is then passed to
 * chain.proceed. The header getter is called once per request, and each of the other two at most
 * once, only in the branch that uses it.
 */
package com.lorletia.zzm.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the maps from the subclass to every outgoing request: headers for any method, query
 * parameters for GET, and form fields for POST form, multipart or empty bodies.
 */
public abstract class CommonParamsInterceptor implements Interceptor{
    /**
     * 普通参数
     * @return
     */
    public abstract Map<String,String> getQueryParamMap();

    /**
     * form表单提交参数
     * @return
     */
    public abstract Map<String,String> getFormBodyParamMap();

    /**
     * 头文件参数
     * @return
     */
    public abstract Map<String,String> getHeaderMap();

    /**
     * Returns the response from chain.proceed for the rebuilt request; response stays null only
     * when an exception is thrown, and then nothing is returned.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Headers.Builder headBuilder = request.headers().newBuilder();
            Map<String,String> headerMap = getHeaderMap();
            if(headerMap != null && !headerMap.isEmpty()){
                Iterator iterator = headerMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Starting from the request's own headers keeps them; add appends, so a name
                    // already present ends up with two values rather than being replaced.
                    headBuilder.add((String) entry.getKey(), (String) entry.getValue());
                }
                // Headers are set on the builder only when the map has entries; a null or empty
                // map leaves the request headers as they were.
                builder.headers(headBuilder.build());
            }
            if("GET".equals(request.method())){
                HttpUrl.Builder params = request.url().newBuilder();
                Map<String,String> queryMaps = getQueryParamMap();
                if(queryMaps != null && !queryMaps.isEmpty()){
                    Iterator iterator = queryMaps.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry entry = (Map.Entry) iterator.next();
                        // addQueryParameter appends, so a key already in the URL is sent twice,
                        // e.g. ?lang=en plus lang=fr gives lang=en&lang=fr.
                        params.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    builder.url(params.build());
                }
            } else if("POST".equals(request.method())){
                RequestBody requestBody = request.body();
                if(requestBody != null && requestBody instanceof FormBody){
                    FormBody formBody = (FormBody) requestBody;
                    // Copying the existing fields into a HashMap first lets common values win on a
                    // shared name: a form holding lang=en merged with lang=fr sends only lang=fr.
                    // Repeated names in the original form collapse to their last value, and field
                    // order follows the HashMap, not the original body.
                    Map<String,String> map = new HashMap<>();
                    for(int i=0;i<formBody.size();i++){
                        map.put(formBody.name(i),formBody.value(i));
                    }
                    Map<String,String> params = getFormBodyParamMap();
                    // If the common map is null, the original form body is sent unchanged.
                    if(params != null){
                        map.putAll(params);
                        FormBody.Builder newFormBody = new FormBody.Builder();
                        Set<Map.Entry<String,String>> entrySet = map.entrySet();
                        Iterator iterator = entrySet.iterator();
                        while (iterator.hasNext()){
                            Map.Entry entry = (Map.Entry) iterator.next();
                            newFormBody.add((String) entry.getKey(), (String) entry.getValue());
                        }
                        builder.method(request.method(),newFormBody.build());
                    }
                }else if(requestBody != null && requestBody instanceof MultipartBody){
                    MultipartBody multipartBody = (MultipartBody) requestBody;
                    MultipartBody.Builder multBuilder = new MultipartBody.Builder();
                    // A fresh builder gets its own boundary and the FORM type; the common fields
                    // go first, then every original part in its original order.
                    multBuilder.setType(MultipartBody.FORM);
                    Map<String,String> params = getFormBodyParamMap();
                    for(Map.Entry<String,String> entry : params.entrySet()){
                        multBuilder.addFormDataPart(entry.getKey(),entry.getValue());
                    }
                    for(MultipartBody.Part part : multipartBody.parts()){
                        multBuilder.addPart(part);
                    }
                    builder.post(multBuilder.build());
                }else if(requestBody == null || requestBody.contentLength() == 0){
                    // An empty POST body, or no body, is replaced by a form holding only the
                    // common parameters whenever the map is non-null; any other body is kept.
                    Map<String,String> map = new HashMap<>();
                    Map<String,String> params = getFormBodyParamMap();
                    if(params != null){
                        map.putAll(params);
                        FormBody.Builder newFormBody = new FormBody.Builder();
                        Set<Map.Entry<String,String>> entrySet = map.entrySet();
                        Iterator iterator = entrySet.iterator();
                        while (iterator.hasNext()){
                            Map.Entry entry = (Map.Entry) iterator.next();
                            newFormBody.add((String) entry.getKey(), (String) entry.getValue());
                        }
                        builder.method(request.method(),newFormBody.build());
                    }
                }
            }

            // Any exception, including an IOException from proceed(), is printed here and
            // thrown on to the call.
            Request newRequest = builder.build();
            response = chain.proceed(newRequest);
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return response;
    }
}
