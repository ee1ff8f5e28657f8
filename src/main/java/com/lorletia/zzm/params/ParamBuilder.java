package com.lorletia.zzm.params;

import android.content.Context;

import org.json.JSONObject;

/** The JSON "param" sent with a form's post: the device and app facts every request carries. */
public class ParamBuilder {

    public static JSONObject build(Context context) {
        return com.lorletia.zzm.request.ParamBuilder.build(context);
    }
}
