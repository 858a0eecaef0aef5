/*
 * Immutable user id and token pair, stored on ChannelSdkManager after login and reported with
 * register and login events.
 */
package com.calvevia.sdk.bean;

/**
 * 用户信息
 */
public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
