/*
 * The settings screens' endpoints (module.setting): feedback is stored under "feedback"; the scan
 * history pages, newest first, what the scanner's lookups saved under "scans" for the device
 * ("imei") plus data/scan_history.json (an entry without "imei" belongs to every device).
 */
package com.lorletia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers in a {status, opCode, opMessage, info} envelope, where status 1 goes with opCode "0" and
 * any other status with "1". history merges the saved scans for deviceId with the matching data
 * entries, sorts them by decodeTime descending (a missing time counts as 0, so those entries come
 * last), then pages them.
 */
public class SettingApi {
    static void register(final ApiServer server) {
        server.route("/code-zcode/index/feedback.do", call -> feedback(server, call));
        server.route("/code-zcode/index/scanHistory.do", call -> history(server, call));
    }

    private static JsonObject answer(int status, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("opCode", status == 1 ? "0" : "1");
        answer.addProperty("opMessage", info);
        answer.addProperty("info", info);
        return answer;
    }

    private static Object feedback(ApiServer server, ApiServer.Call call) {
        String content = call.param("content", "");
        String contact = call.param("contact", "");
        if (content.isEmpty() || contact.isEmpty() || call.param("type", "").isEmpty()) {
            return answer(0, "反馈内容不完整");
        }
        JsonObject saved = new JsonObject();
        for (String key : new String[]{"type", "content", "contact", "param"}) {
            saved.addProperty(key, call.param(key, ""));
        }
        saved.addProperty("time", System.currentTimeMillis());
        server.saved("feedback").add(saved);
        return answer(1, "提交成功");
    }

    private static Object history(ApiServer server, ApiServer.Call call) {
        String device = call.param("deviceId", "");
        List<JsonObject> all = new ArrayList<>();
        synchronized (server.saved("scans")) {
            for (JsonObject scan : server.saved("scans")) {
                if (device.equals(scan.has("imei") ? scan.get("imei").getAsString() : "")) {
                    all.add(scan);
                }
            }
        }
        for (JsonElement e : server.data("scan_history").getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            if (!entry.has("imei") || device.equals(entry.get("imei").getAsString())) {
                all.add(entry);
            }
        }
        all.sort((a, b) -> Long.compare(time(b), time(a)));
        int pageNo = call.intParam("pageNo", 1);
        int pageSize = call.intParam("pageSize", 10);
        JsonObject data = new JsonObject();
        data.add("list", ApiServer.GSON.toJsonTree(ApiServer.page(all, pageNo, pageSize)));
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", all.size());
        JsonObject answer = answer(1, "ok");
        answer.add("data", data);
        return answer;
    }

    private static long time(JsonObject scan) {
        return scan.has("decodeTime") ? scan.get("decodeTime").getAsLong() : 0;
    }
}
