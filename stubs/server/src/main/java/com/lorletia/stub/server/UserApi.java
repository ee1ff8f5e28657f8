/*
 * The stub API server's account, feedback and upload endpoints: SMS login codes (made
 * here, kept per phone and written to the log and under saved("sms"), as no SMS gateway can be had), login, user
 * updates, feedback, upload tokens, and the NOS-style upload host that stores files and serves
 * them back.
 */
package com.lorletia.stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps accounts, tokens, codes and uploaded files in maps that live only in the one instance
 * register creates, whose methods serve the routes. A login needs the code from the latest
 * sendCode for that phone and removes it, so each code works once. Each login replaces the user's
 * access token and drops the old one from usersByToken. A new user's id is the map's size plus one
 * at creation, so the first user gets 1. Storing under /nos/ needs an uploadToken value in the
 * x-nos-token header, and nothing here ever removes such a token. Any method other than GET stores
 * the body, and GET needs no token.
 */
public class UserApi {
    static final String BUCKET = "zzm";

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone; a login uses it up. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, Boolean> uploadTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();

    private UserApi(ApiServer server) {
        this.server = server;
    }

    public static void register(ApiServer server) {
        UserApi api = new UserApi(server);
        server.route("/api/v1/account/send/verifycode", api::sendCode);
        server.route("/api/v1/account/login", api::login);
        server.route("/api/v1/account/update/user", api::updateUser);
        server.route("/api/v1/start/feedback/save", api::feedback);
        server.route("/api/v1/file/getToken", api::uploadToken);
        server.route("/nos/", api::nos);
    }

    static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private JsonObject user(ApiServer.Call call) {
        String token = call.param("accessToken");
        return token == null ? null : usersByToken.get(token);
    }

    Object sendCode(ApiServer.Call call) {
        String phone = call.param("telephone", "");
        if (!phone.matches("1[34578]\\d{9}")) {
            return answer(1, "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        JsonObject sms = new JsonObject();
        sms.addProperty("telephone", phone);
        sms.addProperty("code", code);
        server.saved("sms").add(sms);
        System.out.println("[sms] verify code for " + phone + " (" + call.param("verifyType", "") + "): " + code);
        return answer(0, "验证码已发送", new JsonObject());
    }

    Object login(ApiServer.Call call) {
        String phone = call.param("telephone", "");
        String code = call.param("verifyCode", "");
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return answer(1, "验证码错误", null);
        }
        codes.remove(phone);
        JsonObject user = usersByPhone.computeIfAbsent(phone, telephone -> {
            JsonObject newUser = new JsonObject();
            newUser.addProperty("id", usersByPhone.size() + 1);
            newUser.addProperty("userName", telephone);
            newUser.addProperty("nickName", telephone.substring(0, 3) + "****" + telephone.substring(7));
            newUser.addProperty("avatar", "");
            newUser.addProperty("updata", 0);
            return newUser;
        });
        if (user.has("accessToken")) {
            usersByToken.remove(user.get("accessToken").getAsString());
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("accessToken", token);
        usersByToken.put(token, user);
        if (!server.saved("login").contains(user)) {
            server.saved("login").add(user); // ProductApi finds a token's user here
        }
        return answer(0, "登录成功", user);
    }

    Object updateUser(ApiServer.Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return answer(3, "请先登录", null);
        }
        String nickName = call.param("nickName");
        if (nickName != null) {
            if (nickName.trim().isEmpty() || nickName.length() > 25) {
                return answer(1, "昵称长度不正确", null);
            }
            user.addProperty("nickName", nickName);
        }
        if (call.param("describe") != null) {
            user.addProperty("describe", call.param("describe"));
        }
        if (call.param("headPic") != null) {
            user.addProperty("avatar", call.param("headPic"));
        }
        return answer(0, "修改成功", user);
    }

    Object feedback(ApiServer.Call call) {
        String content = call.param("content", "");
        if (content.trim().isEmpty() || content.length() > 1000) {
            return answer(1, "反馈内容长度不正确", null);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("id", server.saved("feedback").size() + 1);
        saved.addProperty("content", content);
        JsonObject user = user(call);
        if (user != null) {
            saved.addProperty("userId", user.get("id").getAsInt());
        }
        server.saved("feedback").add(saved);
        return answer(0, "反馈成功", saved);
    }

    Object uploadToken(ApiServer.Call call) {
        String token = UUID.randomUUID().toString();
        uploadTokens.put(token, true);
        JsonObject info = new JsonObject();
        info.addProperty("bucket", BUCKET);
        info.addProperty("token", token);
        info.addProperty("url_pre", server.url() + "/nos/" + BUCKET + "/");
        info.addProperty("cdn", server.url().replaceFirst("^https?://", "") + "/nos/" + BUCKET);
        return answer(0, "success", info);
    }

    /** POST /nos/bucket/object stores the body (upload token needed); GET serves it back. */
    Object nos(ApiServer.Call call) {
        String key = call.path.substring("/nos/".length());
        if ("GET".equals(call.method)) {
            byte[] body = files.get(key);
            if (body == null) {
                throw new ApiServer.Fail(404, "no file " + key);
            }
            return body;
        }
        String token = call.headers.get("x-nos-token");
        if (token == null || !uploadTokens.containsKey(token)) {
            throw new ApiServer.Fail(403, "bad upload token");
        }
        files.put(key, call.body);
        fileTypes.put(key, call.headers.getOrDefault("content-type", "application/octet-stream"));
        JsonObject ret = new JsonObject();
        ret.addProperty("requestID", UUID.randomUUID().toString());
        ret.addProperty("offset", call.body.length);
        ret.addProperty("context", call.param("context", ""));
        return ret;
    }
}
