/*
 * Starts the third-party statistics and ad-attribution SDKs from channel config and sends them the
 * game's lifecycle and business events. These are the 996 statistics SDK (SDKConfigure and
 * StatisManager) and Juliang, Kuaishou, GDT and OCPC through JHSdkFunction. initApplication runs
 * with only a Context, while init996SDK and initActivity read the main activity from ChannelSdk,
 * so it must already be set. Register and login events are posted to a Handler and sent 2 seconds
 * later, and 996 statistics are sent then only if is996Init is true. Role events go out at once
 * from the given map, and order and pay events at once from the PayData singleton.
 */
package com.calvevia.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.utils.JsonUtils;
import com.calvevia.thirdmodule.JHSdkFunction;
import com.xqhy.statistics.SDKConfigure;
import com.xqhy.statistics.StatisManager;
import com.xqhy.statistics.listener.IInitCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：第三方管理类
 */

public class ThirdManager {

    /**
     * Set only by init996SDK and its callbacks, and read by the delayed register and login tasks.
     * It is false until initSuccess runs.
     */
    public static boolean is996Init = false;

    /**
     * 初始化是否完成
     */
    public static boolean initOther = false;


    /**
     * 初始化996 SDK
     */
    public static void init996SDK() {
        // A JSONException, from a missing sj_ key or from init, leaves the 996 SDK uninitialized
        // and the flag false.
        try {
            // Needs ChannelSdk's main activity to be set before this call.
            SDKConfigure.init(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("sj_app_id").toString()
                    , Configurationer.getChannelConf().getValue("sj_app_key").toString()
                    , Configurationer.getChannelConf().getValue("sj_channel_id").toString()
                    , new IInitCallback() {
                        @Override
                        public void initSuccess() {
                            // This callback can arrive after init returns, so the flag may still
                            // be false right after init996SDK.
                            is996Init = true;
                            Log.e("sdkiiiii", "sdkconfigure init success");
                        }

                        @Override
                        public void initError(int code, String msg) {
                            is996Init = false;
                            Log.e("sdkiiiii", "code = " + code + " ,msg = " + msg);
                        }
                    });
        } catch (JSONException e) {
            is996Init = false;
            e.printStackTrace();
        }
    }

    /**
     * 初始化巨量、快手、GDT
     */
    public static void initActivity() {
        // One JSONException ends the whole block. For example, if open_juliang is "1" but
        // jl_channel is absent, Kuaishou and GDT are skipped even when enabled.
        try {
            // An absent open_ flag counts as off and does not stop the SDKs after it.
            if (String.valueOf(Configurationer.getChannelConf().optValue("open_juliang")).equals("1")) {
                JHSdkFunction.getInstance().initJuliangSDK(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("jl_app_id").toString(),
                        Configurationer.getChannelConf().getValue("jl_channel").toString());
            }
            if (String.valueOf(Configurationer.getChannelConf().optValue("open_kuaishou")).equals("1")) {
                JHSdkFunction.getInstance().initKuai(ChannelSdk.getInstance().getMainActivity(), Configurationer.getChannelConf().getValue("kuai_app_id").toString(),
                        Configurationer.getChannelConf().getValue("kuai_app_name").toString(),
                        Configurationer.getChannelConf().getValue("kuai_app_channel").toString());
            }


            if (String.valueOf(Configurationer.getChannelConf().optValue("open_GDT")).equals("1")) {
                JHSdkFunction.getInstance().initGDT(ChannelSdk.getInstance().getMainActivity(),
                        Configurationer.getChannelConf().getValue("GDT_set_id").toString()
                        , Configurationer.getChannelConf().getValue("GDT_secret_key").toString()
                );
            }
            // This is reached only if every enabled SDK's keys were found. true means the config was
            // read, not that any SDK was enabled.
            initOther = true;
        } catch (JSONException e) {
            // The exception is only printed. initOther stays false, and SDKs started before the
            // failure stay started.
            e.printStackTrace();
        }

    }

    public static void initApplication(Context context) {
        // The 996 pre-init always runs, whatever the OCPC config holds.
        SDKConfigure.preInit(context);
        try {
            // Unlike initActivity, the flag is read with getValue, so a config without open_OCPC
            // throws. The catch below then skips OCPC with the same result as a flag that is off.
            if (Configurationer.getChannelConf().getValue("open_OCPC").toString().equals("1")) {
                JHSdkFunction.getInstance().initOCPCApplication(context, Configurationer.getChannelConf().getValue("ocpc_appid").toString(),
                        Configurationer.getChannelConf().getValue("ocpc_appkey").toString(), Configurationer.getChannelConf().getValue("ocpc_message").toString(), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onResumeEvent(Activity activity) {
        // Resume goes to 996, Kuaishou and the GDT activation event; none of these calls is gated
        // by an init flag here.
        SDKConfigure.onResume(activity);
        JHSdkFunction.getInstance().sendKuaiResume(activity);
        /**
         * GDT激活事件
         */
        JHSdkFunction.getInstance().sendGDTResume();
    }

    public static void onPauseEvent(Activity activity) {
        // Pause reaches only 996 and Kuaishou; GDT gets no pause call.
        SDKConfigure.onPause();
        JHSdkFunction.getInstance().sendKuaiPause(activity);
    }

    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Only OCPC receives the permission result.
        JHSdkFunction.getInstance().initOCPCPermissions(requestCode, permissions, grantResults);
    }

    /**
     * 注册
     */
    public static void sendRegisterEvent() throws JSONException {

        // uid and token are read now and put in the payload, so the ad SDKs get the values at call
        // time. The 996 call inside the task reads uid again when it runs 2 seconds later.
        JSONObject object = new JSONObject();
        object.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        object.put("token", ChannelSdkManager.getInstance().getUserInfo().getToken());
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread. The task runs after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 996
                 **/
                if (is996Init) {
                    // is996Init is checked when the task runs, so a 996 init that succeeds within
                    // the 2-second delay still gets the register event.
                    StatisManager.INSTANCE.setRegister(ChannelSdkManager.getInstance().getUserInfo().getUid());
                }

                /**
                 * 聚量
                 */
                JHSdkFunction.getInstance().jlRegisterEvent(Configurationer.getInstance().getSdkchannel());

                /**
                 * OCPC
                 */
                JHSdkFunction.getInstance().sendOCPCAction("REGISTER", object);

                /**
                 * 快手
                 */
                JHSdkFunction.getInstance().sendKuaiEvent("REGISTER", object);

                /**
                 * GDT
                 */
                JHSdkFunction.getInstance().sendGDTEvent("REGISTER", object);

            }
        }, 2000);

    }

    /**
     * 登录
     */
    public static void sendLoginEvent() throws JSONException {
        // Login reaches fewer SDKs than register: only 996, OCPC and GDT, with no Juliang or
        // Kuaishou.
        JSONObject object = new JSONObject();
        object.put("uid", ChannelSdkManager.getInstance().getUserInfo().getUid());
        object.put("token", ChannelSdkManager.getInstance().getUserInfo().getToken());
        // Same 2-second delay and Looper need as sendRegisterEvent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                /**
                 * 996
                 */
                if (is996Init) {
                    // Checked when the task runs, as in sendRegisterEvent.
                    StatisManager.INSTANCE.setLogin(ChannelSdkManager.getInstance().getUserInfo().getUid());
                }

                /**
                 * OCPC
                 */
                JHSdkFunction.getInstance().sendOCPCAction("LOGIN", object);

                /**
                 * GDT
                 */
                JHSdkFunction.getInstance().sendGDTEvent("LOGIN", object);


            }
        }, 2000);

    }

    /**
     * 创建订单
     */
    public static void sendCreateOrderEvent() {
        /**
         * 快手
         */
        JHSdkFunction.getInstance().sendKuaiEvent("COMPLETE_ORDER", PayData.getInstance().getJsonData());

        /**
         * GDT
         */
        JHSdkFunction.getInstance().sendGDTEvent("COMPLETE_ORDER", PayData.getInstance().getJsonData());


    }

    /**
     * 角色升级或者创建
     */
    public static void sendRoleEvent(String type, Map<String, Object> roleData) {

        // Only these five keys are copied; other entries in roleData are dropped. If any of the
        // five is missing or null, requireNonNull throws before any event is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", Objects.requireNonNull(roleData.get("role_id")));
        map.put("role_name", Objects.requireNonNull(roleData.get("role_name")));
        map.put("server_name", Objects.requireNonNull(roleData.get("server_name")));
        map.put("server_id", Objects.requireNonNull(roleData.get("server_id")));
        map.put("level", Objects.requireNonNull(roleData.get("level")));

        // type must match exactly: "create" goes to OCPC, Kuaishou and GDT, and "upgrade" only to
        // Kuaishou and GDT. Any other value sends nothing, and a null type throws.
        if (type.equals("create")) {
            /**
             * OCPC
             */

            JHSdkFunction.getInstance().sendOCPCAction("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(map));

            /**
             * 快手
             */
            JHSdkFunction.getInstance().sendKuaiEvent("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(map));

            /**
             * GDT
             */

            JHSdkFunction.getInstance().sendGDTEvent("CREATE_ROLE", (JSONObject) JsonUtils.obj2Json(map));
        } else if (type.equals("upgrade")) {
            /**
             * 快手
             */
            JHSdkFunction.getInstance().sendKuaiEvent("UPGRADE", (JSONObject) JsonUtils.obj2Json(map));

            /**
             * GDT
             */

            JHSdkFunction.getInstance().sendGDTEvent("UPGRADE", (JSONObject) JsonUtils.obj2Json(map));
        }
    }

    /**
     * 支付
     */
    public static void sendPayEvent() {

        /**
         * 聚量
         */
        JHSdkFunction.getInstance().jlPayEvent(PayData.getInstance().getProduct_name(),
                PayData.getInstance().getProduct_id(), Configurationer.getInstance().getSdkchannel(), PayData.getInstance().getAmount());

        /**
         * OCPC
         */
        JHSdkFunction.getInstance().sendOCPCAction("PURCHASE", PayData.getInstance().getJsonData());

        /**
         * 快手
         */
        JHSdkFunction.getInstance().sendKuaiEvent("PURCHASE", PayData.getInstance().getJsonData());

        /**
         * GDT
         */

        JHSdkFunction.getInstance().sendGDTEvent("PURCHASE", PayData.getInstance().getJsonData());


    }

}
