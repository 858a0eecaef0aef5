package com.standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.function.BiConsumer;

/**
 * Stand-in for the outside services this SDK drives and that can't be had here: the ad platforms
 * (Juliang, Kuaishou, GDT, Baidu OCPC), the aggregation channel with its billing, and the voice
 * (RTC) service. It logs what it receives under the service's name. Billing answers unpaid.
 */
public class OutsideSdk {
    /**
     * Billing's answer; only test code sets it.
     */
    public static boolean paid = false;
    private final String name;

    public OutsideSdk(String name, Object... ids) {
        this.name = name;
        Log.i(name, "init " + Arrays.toString(ids));
    }

    public void event(String event, Object data) {
        Log.i(name, event + " " + data);
    }

    public boolean pay(JSONObject order, String orderNo, String notifyUrl, String channelId) {
        Log.i(name, "pay " + orderNo + " " + order + " " + notifyUrl + " " + channelId + " paid=" + paid);
        return paid;
    }

    /**
     * The service reports that it is ready, on the main looper.
     */
    public void report(BiConsumer<Integer, String> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(0, name + " ready"));
    }
}
