package com.xqhy.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xqhy.statistics.listener.IInitCallback;

/**
 * Stand-in for the 996 statistics SDK: init and lifecycle, logged under "996". init answers
 * initSuccess when given its three keys, initError when one is empty.
 */
public class SDKConfigure {
    public static final SDKConfigure INSTANCE = new SDKConfigure();

    public static void init(Activity activity, String appId, String appKey, String channelId, IInitCallback callback) {
        Log.i("996", "init " + appId + " " + appKey + " " + channelId);
        if (appId.isEmpty() || appKey.isEmpty() || channelId.isEmpty()) {
            callback.initError(1, "empty key");
        } else {
            callback.initSuccess();
        }
    }

    public static void preInit(Context context) {
        Log.i("996", "preInit " + context.getPackageName());
    }

    public static void onResume(Activity activity) {
        Log.i("996", "onResume " + activity.getLocalClassName());
    }

    public static void onPause() {
        Log.i("996", "onPause");
    }

    public static String getSDKVersionName() {
        Log.i("996", "getSDKVersionName");
        return "stand-in";
    }

    public String getPayService() {
        Log.i("996", "getPayService");
        return null;
    }
}
