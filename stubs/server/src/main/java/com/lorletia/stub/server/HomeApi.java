/*
 * The home screen's endpoints (module.home): news pages and banners from data/news.json and
 * data/banners.json, the version check against data/versions.json, the files those name (pictures,
 * update packages, in data/files) and each news item's page. "{base}" in data becomes this server's URL.
 */
package com.lorletia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HomeApi {
    static void register(final ApiServer server) {
        server.route("/code-zcode/index/newsList.do", call -> news(server, call));
        server.route("/code-zcode/index/bannerList.do", call -> banners(server, call));
        server.route("/code-zcode/index/softwareUpdate.do", call -> softwareUpdate(server, call));
        server.route("/files/", call -> file(server, call));
        server.route("/news/page/", call -> itemPage(server, call, "news", "infoRemark"));
    }

    static String base(ApiServer.Call call) {
        return "http://" + call.headers.getOrDefault("host", "127.0.0.1");
    }

    static List<JsonObject> list(ApiServer server, String name, ApiServer.Call call) {
        String text = server.data(name).toString().replace("{base}", base(call));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private static Object news(ApiServer server, ApiServer.Call call) {
        List<JsonObject> items = list(server, "news", call);
        int pageNo = call.intParam("pageNo", 1);
        int pageSize = call.intParam("pageSize", 10);
        JsonObject data = new JsonObject();
        data.addProperty("total", items.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("items", ApiServer.GSON.toJsonTree(ApiServer.page(items, pageNo, pageSize)));
        return answer(data);
    }

    private static Object banners(ApiServer server, ApiServer.Call call) {
        return answer(ApiServer.GSON.toJsonTree(list(server, "banners", call)));
    }

    /**
     * The newest version of versions.json, also when it is not above the posted versionCode (inside
     * the JSON "param"); forced when any version above the posted one is forced.
     */
    static Object softwareUpdate(ApiServer server, ApiServer.Call call) {
        int current;
        try {
            current = JsonParser.parseString(call.param("param", "{}")).getAsJsonObject().get("versionCode").getAsInt();
        } catch (RuntimeException e) {
            throw new ApiServer.Fail(400, "param.versionCode missing");
        }
        JsonObject newest = null;
        boolean forced = false;
        for (JsonObject version : list(server, "versions", call)) {
            int num = Integer.parseInt(version.get("verNum").getAsString());
            forced |= num > current && version.get("isForced").getAsInt() == 1;
            if (newest == null || num > Integer.parseInt(newest.get("verNum").getAsString())) {
                newest = version;
            }
        }
        JsonObject data = newest.deepCopy();
        data.addProperty("isForced", forced ? 1 : 0);
        data.addProperty("versionUrl", base(call) + "/files/" + newest.get("file").getAsString());
        return answer(data);
    }

    private static Object file(ApiServer server, ApiServer.Call call) throws Exception {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        File file = new File(new File(server.dataDir(), "files"), name);
        if (name.isEmpty() || !file.isFile()) {
            throw new ApiServer.Fail(404, "no file " + name);
        }
        return Files.readAllBytes(file.toPath());
    }

    /** The page of the item of a data list whose id ends the path: its title, then the named fields. */
    static Object itemPage(ApiServer server, ApiServer.Call call, String name, String... fields) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        for (JsonObject item : list(server, name, call)) {
            if (id.equals(item.get("id").getAsString())) {
                String title = item.get("title").getAsString();
                StringBuilder text = new StringBuilder();
                for (String field : fields) {
                    text.append(' ').append(item.get(field).getAsString());
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + text.toString().trim() + "</p></body></html>";
            }
        }
        throw new ApiServer.Fail(404, "no news " + id);
    }
}
