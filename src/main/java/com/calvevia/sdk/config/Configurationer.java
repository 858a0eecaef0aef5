/*
 * Holds the channel configuration as one JSON object in a singleton. getInstance and
 * getChannelConf return the same object. init reads assets/config.json and must run before code
 * that reads keys, while load replaces the configuration from any JSON string. The typed getters
 * use optString, so a missing key gives "", optValue gives null, and getValue throws.
 */
package com.calvevia.sdk.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 配置类：读取 assets/config.json 中的渠道配置
 */
public class Configurationer {
    private static Configurationer instance;
    /**
     * Empty until init or load runs, so the getters return "" before then.
     */
    private JSONObject conf = new JSONObject();

    public static synchronized Configurationer getInstance() {
        if (instance == null) {
            instance = new Configurationer();
        }
        return instance;
    }

    /**
     * 渠道配置
     */
    public static Configurationer getChannelConf() {
        return getInstance();
    }

    /**
     * 读取配置文件，在ThirdManager.initApplication之前调用
     */
    public static void init(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("config.json")) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token; an empty
            // file throws NoSuchElementException.
            load(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * 解析配置
     */
    public static void load(String json) throws JSONException {
        // Replaces the whole object, so keys from an earlier load are dropped; if parsing throws,
        // the assignment is skipped and the old configuration stays.
        getInstance().conf = new JSONObject(json);
    }

    /**
     * 取值，没有时返回null
     */
    public Object optValue(String key) {
        return conf.opt(key);
    }

    /**
     * 取值，没有时抛出JSONException
     */
    public Object getValue(String key) throws JSONException {
        return conf.get(key);
    }

    public String getGame_appid() {
        return conf.optString("game_appid");
    }

    public String getSdkchannel() {
        return conf.optString("sdkchannel");
    }

    public String getChannel_id() {
        return conf.optString("channel_id");
    }
}
