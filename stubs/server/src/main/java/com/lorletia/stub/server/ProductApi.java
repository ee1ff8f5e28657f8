/*
 * The product screens' endpoints (under /api/, as ZHomeApi): code lookup, scan history (saved
 * reports, paged per user or device) and IP location. Data: scan_products.json (code -> lookup
 * answer), ip_locations.json (address -> place).
 */
package com.lorletia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductApi {

    static void register(ApiServer server) {
        server.route("/api/v4/zcode/data", call -> lookup(server, call));
        server.route("/api/v2/zcode/history/save", call -> save(server, call));
        server.route("/api/v1/zcode/history/page", call -> history(server, call));
        server.route("/api/v1/ip/location", call -> location(server, call));
    }

    static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** The code's entry of scan_products.json; an unknown code is answered with code 1. */
    static Object lookup(ApiServer server, ApiServer.Call call) {
        String code = call.param("code", "");
        JsonObject products = server.data("scan_products").getAsJsonObject();
        if (!products.has(code)) {
            return answer(1, "未查询到该码的信息", null);
        }
        return answer(0, "成功", products.get(code));
    }

    /** Stores one scan report; the history lists it, newest first. */
    static Object save(ApiServer server, ApiServer.Call call) {
        if (call.param("code", "").isEmpty()) {
            return answer(1, "缺少码", null);
        }
        JsonObject record = new JsonObject();
        record.addProperty("imei", call.param("imei", ""));
        record.addProperty("userId", userOf(server, call.param("accessToken", "")));
        record.addProperty("code", call.param("code"));
        record.addProperty("businessType", call.param("businessType", ""));
        record.addProperty("url", call.param("url", ""));
        record.addProperty("name", call.param("productName", ""));
        record.addProperty("productName", call.param("productName", ""));
        record.addProperty("abbreviatedPic", call.param("abbreviatedPic", ""));
        record.addProperty("brand", call.param("brand", ""));
        record.addProperty("lat", Double.parseDouble(call.param("lat", "0")));
        record.addProperty("lng", Double.parseDouble(call.param("lng", "0")));
        record.addProperty("shopingCode", Boolean.parseBoolean(call.param("shopingCode", "false")));
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.saved("scanHistory").add(record);
        return answer(0, "成功", null);
    }

    /** The logged-in user's reports when userId is given, else this device's; newest first. */
    static Object history(ApiServer server, ApiServer.Call call) {
        String userId = call.param("userId", "");
        String imei = call.param("imei", "");
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> all = server.saved("scanHistory");
        synchronized (all) {
            for (JsonObject record : all) {
                boolean match = userId.isEmpty() ? imei.equals(record.get("imei").getAsString())
                        : userId.equals(record.get("userId").getAsString());
                if (match) {
                    mine.add(0, record);
                }
            }
        }
        List<JsonObject> page = ApiServer.page(mine, call.intParam("pageNumber", 1), call.intParam("pageSize", 20));
        return answer(0, "成功", ApiServer.GSON.toJsonTree(page));
    }

    /** The user id of a login's access token, from what the login endpoints saved; "" if none. */
    static String userOf(ApiServer server, String accessToken) {
        if (!accessToken.isEmpty()) {
            for (JsonObject login : new ArrayList<>(server.saved("login"))) {
                if (login.has("accessToken") && accessToken.equals(login.get("accessToken").getAsString()) && login.has("id")) {
                    return login.get("id").getAsString();
                }
            }
        }
        return "";
    }

    /** The caller's place by its address, from ip_locations.json ("default" for others). */
    static Object location(ApiServer server, ApiServer.Call call) {
        JsonObject places = server.data("ip_locations").getAsJsonObject();
        JsonElement place = places.has(call.remoteAddress) ? places.get(call.remoteAddress) : places.get("default");
        if (place == null) {
            throw new ApiServer.Fail(404, "no location for " + call.remoteAddress);
        }
        return place;
    }
}
