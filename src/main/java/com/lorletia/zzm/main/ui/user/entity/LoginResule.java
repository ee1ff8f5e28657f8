/*
 * Holds the logged-in user's id, token, names, avatar and updata value. PrefsCache saves it as
 * Gson JSON, so these field names are the stored keys.
 */
package com.lorletia.zzm.main.ui.user.entity;

/** The logged-in user (v1/account/login), kept by PrefsCache. */
public class LoginResule {
    private int id;
    /**
     * Has no setter, so it comes only from parsed JSON; it is null in the empty user that
     * PrefsCache returns when no one is logged in.
     */
    private String accessToken;
    private String userName;
    private String nickName;
    private String avatar;
    private int updata;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAccessToken() { return accessToken; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getUpdata() { return updata; }
}
