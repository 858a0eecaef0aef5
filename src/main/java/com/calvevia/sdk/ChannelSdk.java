/*
 * Keeps the game's main activity in a process-wide singleton and, on init, starts the SDK side
 * through ThirdManager.init996SDK and then ThirdManager.initActivity.
 */
package com.calvevia.sdk;

import android.app.Activity;

import com.calvevia.sdk.manager.ThirdManager;

/**
 * 渠道SDK入口：保存游戏主Activity，初始化996与广告平台
 */
public class ChannelSdk {
    private static ChannelSdk instance;
    private Activity mainActivity;

    public static synchronized ChannelSdk getInstance() {
        if (instance == null) {
            instance = new ChannelSdk();
        }
        return instance;
    }

    /**
     * 主Activity创建时调用
     */
    public void init(Activity activity) {
        mainActivity = activity;
        ThirdManager.init996SDK();
        ThirdManager.initActivity();
    }

    /**
     * Returns null until init has run.
     */
    public Activity getMainActivity() {
        return mainActivity;
    }
}
