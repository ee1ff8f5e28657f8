/*
 * The scanner SDK's code lookup (cn.zcode.zzm stand-in's online decode): a code listed in
 * data/codes.json comes back as a "zzmCode" with its page on this server; other text comes back
 * as the QR or bar code it was read as. Each answered scan is saved under "scans" (scan history).
 */
package com.lorletia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class ScanApi {
    static void register(final ApiServer server) {
        server.route("/zzm/decode", call -> decode(server, call));
        server.route("/zzm/page/", call -> page(server, call.path.substring("/zzm/page/".length())));
    }

    private static JsonObject known(ApiServer server, String code) {
        for (JsonElement e : server.data("codes").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object decode(ApiServer server, ApiServer.Call call) {
        JsonObject answer = new JsonObject();
        String code = call.param("code", "");
        // Only presence is checked in this stub, so any non-empty appKey and appSecret pass,
        // unlike the scanner SDK's decode service, which answers keys it does not know with this
        // error.
        if (call.param("appKey", "").isEmpty() || call.param("appSecret", "").isEmpty()) {
            answer.addProperty("errcode", 1001);
            answer.addProperty("errmsg", "appKey或appSecret无效");
            return answer;
        }
        JsonObject entry = known(server, code);
        answer.addProperty("code", code);
        if (entry != null) {
            answer.addProperty("errcode", entry.get("errcode").getAsInt());
            answer.addProperty("errmsg", entry.get("errmsg").getAsString());
            answer.addProperty("codeType", "zzmCode");
            answer.addProperty("url", "http://" + call.headers.getOrDefault("host", "127.0.0.1") + "/zzm/page/" + code);
            for (String key : new String[]{"enterprise", "business"}) {
                if (entry.has(key)) {
                    answer.add(key, entry.get(key));
                }
            }
        } else {
            answer.addProperty("errcode", 0);
            answer.addProperty("errmsg", "解码成功");
            answer.addProperty("codeType", "barCode".equals(call.param("codeType")) ? "barCode" : "qrCode");
            if (code.startsWith("http://") || code.startsWith("https://")) {
                answer.addProperty("url", code);
            }
        }
        JsonObject scan = answer.deepCopy();
        scan.add("message", answer.get("errmsg"));
        scan.addProperty("decodeTime", System.currentTimeMillis());
        for (String key : new String[]{"appKey", "imei", "latitude", "longitude", "province", "city"}) {
            scan.addProperty(key, call.param(key, ""));
        }
        server.saved("scans").add(scan);
        return answer;
    }

    private static byte[] page(ApiServer server, String code) {
        JsonObject entry = known(server, code);
        if (entry == null || !entry.has("title")) {
            throw new ApiServer.Fail(404, "no page for " + code);
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + entry.get("title").getAsString()
                + "</title></head><body><h1>" + entry.get("title").getAsString() + "</h1><p>"
                + entry.get("enterprise").getAsString() + "</p><p>" + code + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
