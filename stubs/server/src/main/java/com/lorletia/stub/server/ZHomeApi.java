/*
 * The home pager's and news screens' endpoints (under /api/, the root of YYHttpCreator.kBaseURL):
 * banners, the paged news list, the version check and the error-log upload, and each news item's
 * page. Replies use the app's envelope {code, message, data}; code 0 is success. "{base}" in data
 * becomes this server's URL, as in HomeApi; pictures and update packages are HomeApi's /files/.
 */
package com.lorletia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ZHomeApi {
    static void register(final ApiServer server) {
        server.route("/api/v1/banner/list", call -> ok(ApiServer.GSON.toJsonTree(HomeApi.list(server, "z_banners", call))));
        server.route("/api/v1/information/lists", call -> news(server, call));
        server.route("/api/v1/start/version", call -> version(server, call));
        server.route("/api/v1/errorlog/save/batch", call -> saveLogs(server, call));
        server.route("/information/page/", call -> HomeApi.itemPage(server, call, "z_news", "sourceOrg", "label"));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Object news(ApiServer server, ApiServer.Call call) {
        List<JsonObject> all = HomeApi.list(server, "z_news", call);
        JsonArray page = new JsonArray();
        for (JsonElement e : ApiServer.page(all, call.intParam("p", 1), call.intParam("pSize", 10))) {
            page.add(e);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalRecord", all.size());
        list.add("data", page);
        return ok(list);
    }

    /** update: 0 none, 1 optional, 2 forced (when the sent vcode is below minVersionCode). */
    private static Object version(ApiServer server, ApiServer.Call call) {
        JsonObject latest = server.data("z_version").getAsJsonObject();
        int sent = call.intParam("vcode", 0);
        int update = 0;
        if (sent < latest.get("versionCode").getAsInt()) {
            update = sent < latest.get("minVersionCode").getAsInt() ? 2 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("update", update);
        data.addProperty("versionName", latest.get("versionName").getAsString());
        data.addProperty("url", HomeApi.base(call) + latest.get("path").getAsString());
        return ok(data);
    }

    /** The body is the JSON array of logs; each is saved under "errorlogs". */
    private static Object saveLogs(ApiServer server, ApiServer.Call call) {
        JsonElement body;
        try {
            body = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return fail(1, "bad log data");
        }
        if (!body.isJsonArray()) {
            return fail(1, "bad log data");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            if (e.isJsonObject()) {
                server.saved("errorlogs").add(e.getAsJsonObject());
            }
        }
        return ok(null);
    }
}
