package com.lorletia.zzm.request;

import android.content.Context;

import com.lorletia.zzm.SGApplication;
import com.lorletia.zzm.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Builds the JSON "param" the API takes: the device and app facts plus a screen's conditions. */
public class ParamBuilder {

    /** Device and app facts sent with every request. */
    public static JSONObject build(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", SGApplication.deviceId == null ? "" : SGApplication.deviceId);
            json.put("platform", "android");
            json.put("versionCode", AppUtils.getVersionCode(context));
            json.put("versionName", AppUtils.getVersionName(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Parameters of the news and banner lists. */
    public static JSONObject buildRequestParams(Context context, RequestParams params) {
        return withConditions(build(context), params);
    }

    /** Parameters of the version check. */
    public static JSONObject buildUpdateParams(Context context, RequestParams params) {
        JSONObject json = withConditions(build(context), params);
        try {
            json.put("type", "android");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Parameters of the scan history. */
    public static JSONObject buildHistoryParams(Context context, RequestParams params) {
        return withConditions(build(context), params);
    }

    private static JSONObject withConditions(JSONObject json, RequestParams params) {
        if (params != null) {
            try {
                for (Map.Entry<String, Object> e : params.getConditions().entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
