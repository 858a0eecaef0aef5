/*
 * Singleton holding the logged-in user: null until setUserInfo is called, and each later call
 * replaces the stored user.
 */
package com.calvevia.sdk.manager;

import com.calvevia.sdk.bean.UserInfo;

/**
 * 渠道SDK管理：当前登录用户
 */
public class ChannelSdkManager {
    private static ChannelSdkManager instance;
    private UserInfo userInfo;

    public static synchronized ChannelSdkManager getInstance() {
        if (instance == null) {
            instance = new ChannelSdkManager();
        }
        return instance;
    }

    /**
     * Returns null before login.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 登录成功后设置
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
