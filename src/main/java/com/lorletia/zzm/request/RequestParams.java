package com.lorletia.zzm.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query conditions a screen adds to its requests (name -> value). */
public class RequestParams {
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    public RequestParams put(String name, Object value) {
        conditions.put(name, value);
        return this;
    }

    public Map<String, Object> getConditions() {
        return conditions;
    }
}
