package com.calvevia.sdk.constant;

/**
 * 地址常量（本机）
 */
public class UrlHome {
    /**
     * 论坛页
     */
    public static final String LOGIN_URL = "http://localhost:8996/forum";
    /**
     * SDK后台：角色上传
     */
    public static final String ROLE_URL = "http://localhost:8996/role";
}
