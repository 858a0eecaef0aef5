/*
 * Single entry to the aggregation channel, the optional ad platforms and the voice service. The
 * channel exists with the singleton and always receives calls. The four platform fields stay null
 * until their init method runs, and send drops events for a null platform, so events sent earlier
 * are lost without error. Payment and voice results go to whichever listener is set when the
 * result arrives; with none set, they are dropped.
 */
package com.calvevia.thirdmodule;

import android.app.Activity;
import android.content.Context;

import com.calvevia.thirdmodule.trading.TradingCallBack;
import com.calvevia.thirdmodule.yuyin.VoiceCallback;
import com.standin.OutsideSdk;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * 聚合：聚合渠道与支付、广告平台（巨量、快手、GDT、OCPC）、语音
 */
public class JHSdkFunction {
    /**
     * Created lazily under the class lock.
     */
    private static JHSdkFunction instance;
    /**
     * 聚合渠道
     */
    private final OutsideSdk channel = new OutsideSdk("Channel");
    /**
     * 广告平台，初始化之前为null，事件丢弃
     */
    private OutsideSdk juliang, kuai, gdt, ocpc;
    /**
     * Only the most recently set listener is kept; setting it again replaces the old one.
     */
    private TradingCallBack tradingCallBack;
    private VoiceCallback voiceCallback;

    public static synchronized JHSdkFunction getInstance() {
        if (instance == null) {
            instance = new JHSdkFunction();
        }
        return instance;
    }

    /**
     * The null check is what makes events for a platform that was never initialised a silent
     * no-op.
     */
    private static void send(OutsideSdk platform, String event, Object data) {
        if (platform != null) {
            platform.event(event, data);
        }
    }

    public void exitGameScene() {
        // There is no data, so the channel receives null.
        channel.event("exitGameScene", null);
    }

    public void userListData(JSONObject jsonObject) {
        channel.event("userListData", jsonObject);
    }

    public void teamOperate(JSONObject jsonObject) {
        channel.event("teamOperate", jsonObject);
    }

    public void changeGuildRole(JSONObject jsonObject) {
        channel.event("changeGuildRole", jsonObject);
    }

    public void changeGuild(JSONObject jsonObject) {
        channel.event("changeGuild", jsonObject);
    }

    /**
     * 支付，结果回调给setTradingListener设置的监听
     */
    public void startTrading(Activity activity, JSONObject jsonObject, String orderNo, String notifyUrl, String channelId) {
        // The pay result comes back synchronously, so the listener runs on the caller's thread
        // before startTrading returns.
        boolean paid = channel.pay(jsonObject, orderNo, notifyUrl, channelId);
        if (tradingCallBack != null) {
            tradingCallBack.onTradingResult(paid, orderNo);
        }
    }

    public void setTradingListener(TradingCallBack tradingCallBack) {
        this.tradingCallBack = tradingCallBack;
    }

    public void sendGDTEvent(String event, JSONObject jsonObject) {
        send(gdt, event, jsonObject);
    }

    public void sendKuaiEvent(String event, JSONObject jsonObject) {
        send(kuai, event, jsonObject);
    }

    public void sendOCPCAction(String event, JSONObject jsonObject) {
        send(ocpc, event, jsonObject);
    }

    /**
     * 初始化语音，语音服务的结果回调给initRtcListen设置的监听
     */
    public void initRTCSDK(Activity activity, JSONObject gameData) {
        // A new voice service object is built on every call. The lambda reads voiceCallback when
        // the service answers, not now, so a listener set after this call but before the answer
        // still hears it.
        new OutsideSdk("Voice", gameData).report((code, msg) -> {
            if (voiceCallback != null) {
                voiceCallback.onVoiceResult(code, msg);
            }
        });
    }

    public void initRtcListen(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    public void initJuliangSDK(Activity activity, String appId, String channel) {
        // Each init call replaces any platform object made earlier.
        juliang = new OutsideSdk("Juliang", appId, channel);
    }

    public void initKuai(Activity activity, String appId, String appName, String channel) {
        kuai = new OutsideSdk("Kuaishou", appId, appName, channel);
    }

    public void initGDT(Activity activity, String setId, String secretKey) {
        gdt = new OutsideSdk("GDT", setId, secretKey);
    }

    public void initOCPCApplication(Context context, String appId, String appKey, String message, boolean debug) {
        ocpc = new OutsideSdk("OCPC", appId, appKey, message, debug);
    }

    public void sendKuaiResume(Activity activity) {
        // The activity's local class name is sent as the event data.
        send(kuai, "onResume", activity.getLocalClassName());
    }

    public void sendKuaiPause(Activity activity) {
        send(kuai, "onPause", activity.getLocalClassName());
    }

    public void sendGDTResume() {
        send(gdt, "onResume", null);
    }

    public void initOCPCPermissions(int requestCode, String[] permissions, int[] grantResults) {
        // For example, request code 7 with {"p"} and {0} gives event "permissions 7" with data
        // "[p][0]".
        send(ocpc, "permissions " + requestCode, Arrays.toString(permissions) + Arrays.toString(grantResults));
    }

    public void jlRegisterEvent(String channel) {
        send(juliang, "REGISTER", channel);
    }

    public void jlPayEvent(String productName, String productId, String channel, int amount) {
        // The four values are comma-joined, for example "gem,p1,calvevia,6".
        send(juliang, "PURCHASE", productName + "," + productId + "," + channel + "," + amount);
    }
}
