/*
 * Gives the game one entry point for role reporting, guild and guide events, payment, ad events,
 * the forum page and voice chat. Most methods pass their arguments unchanged to the JHSdkFunction
 * singleton. Role creation and level changes instead go to MessageManager.uploadRole with a type
 * code. The forum goes through WebShowManager with app id and channel read from Configurationer,
 * and payment adds the channel id from the same config. Voice setup runs only when a
 * channel-config switch is on, read through checkJsonBoolean.
 */
package com.calvevia;

import android.app.Activity;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.upload.common.MessageManager;
import com.calvevia.thirdmodule.JHSdkFunction;
import com.calvevia.thirdmodule.trading.TradingCallBack;
import com.calvevia.thirdmodule.yuyin.VoiceCallback;
import com.web.WebShowManager;
import com.xqhy.statistics.SDKConfigure;

import org.json.JSONObject;

/**
 * Sdk游戏接口
 */
public class GameFunction {
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static GameFunction instance;

    /**
     * Treats a channel-config value as a switch: only a value whose string form is exactly "1"
     * counts as on. A missing key (null) is off, an Integer 1 gives "1" and is on, and "true" is
     * off.
     */
    private boolean checkJsonBoolean(String key){
        Object value = Configurationer.getChannelConf().optValue(key);
        if (value == null) {
            return false;
        }
        return String.valueOf(value).equals("1");
    }

    /**
     * The outer check skips locking once the object exists; the inner check, under the class lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static GameFunction getInstance() {
        if (instance == null) {
            synchronized (GameFunction.class) {
                if (instance == null) {
                    instance = new GameFunction();
                }
            }
        }
        return instance;
    }

    /**
     * 离开游戏
     */
    public void exitGameScene(){
        /**
         * 聚合
         */
        JHSdkFunction.getInstance().exitGameScene();
    }

    /**
     * 角色等级变化 建议放到游戏内，等级上升时候添加
     * level 角色等级（必须）
     * roleId  角色ID（必须）
     //serverId  区服Id（必须）
     //serverName  区服名称（必须）
     //roleName  角色名称（必须）
     */
    public void channelRealInformation(JSONObject jsonObject){
        // Type code 1 marks a level change; channelRegister sends the same JSON shape with 0.
        MessageManager.getInstance().uploadRole(jsonObject,1);
    }

    /**
     * 角色创建 建议放到游戏内，角色创建完成调用
     * level 角色等级（必须）
     * roleId  角色ID（必须）
     //serverId  区服Id（必须）
     //serverName  区服名称（必须）
     //roleName  角色名称（必须）
     */
    public void channelRegister(JSONObject jsonObject){
        // Type code 0 marks role creation.
        MessageManager.getInstance().uploadRole(jsonObject,0);
        SDKConfigure.INSTANCE.getPayService();
        SDKConfigure.getSDKVersionName();
    }

    /**
     * 完成新手引导
     * jsonObject 建议放到游戏内，新手引导完成调用
     * guide 引导Id
     * guideName 引导名称
     * "guide":Long,"guideName":String,"roleId":String,"roleName":String,"level":Int,"userName":String,"serverId":String
     */
    public void userListData(JSONObject jsonObject){
        JHSdkFunction.getInstance().userListData(jsonObject);
    }

    /**
     * 显示论坛
     * 参数传递 目前只有userId必须传递
     */
    public void openForum(Activity mainActivity,String userId,String serverId,String roleId,String level){
        // Opens the forum page from LOGIN_URL, with app id and channel taken from Configurationer
        // and the remaining arguments passed through; per the doc comment only userId has to be
        // set.
        WebShowManager.getInstance().openStoreActivities(mainActivity, UrlHome.LOGIN_URL, Configurationer.getInstance().getGame_appid(),
                userId, Configurationer.getInstance().getSdkchannel(),serverId,roleId,level);
    }

    /**
     * 公会加入事件 可选
     * jsonObject  guildName  serverName  serverId   guildId  roleId   text  roleName
     */
    public void teamOperate(JSONObject jsonObject){
        JHSdkFunction.getInstance().teamOperate(jsonObject);
    }

    /**
     * 公会角色变化事件 可选
     * jsonObject  guildName  serverName  serverId   roleId  roleName text  type【退出公会，创建公会，加入公会，踢出公会】
     */
    public void changeGuildRole(JSONObject jsonObject){
        JHSdkFunction.getInstance().changeGuildRole(jsonObject);
    }

    /**
     * 引导事件 可不调用
     * jsonObject guideId  guideName
     */
    public void changeGuild(JSONObject jsonObject){
        JHSdkFunction.getInstance().changeGuild(jsonObject);
    }

    /**
     * 支付 游戏内调用
     */
    public void startTrading(Activity activity, JSONObject jsonObject, String orderNo, String notifyUrl) {
        // The channel id comes from config, so the game never passes it.
        JHSdkFunction.getInstance().startTrading(activity,jsonObject,orderNo,notifyUrl,Configurationer.getInstance().getChannel_id());
    }

    /**
     * 支付回调 初始化方法
     */
    public void setTradingListener(TradingCallBack tradingCallBack) {
        JHSdkFunction.getInstance().setTradingListener(tradingCallBack);
    }

    /**
     * 发送广点通广告
     */
    public void sendGDTEvent(String event,JSONObject jsonObject){
        JHSdkFunction.getInstance().sendGDTEvent(event,jsonObject);
    }


    /**
     * 发送快手广告
     */
    public void sendKuaiEvent(String event){
        // Kuaishou events from the game carry no payload; null is passed as the data.
        JHSdkFunction.getInstance().sendKuaiEvent(event,null);
    }

    /**
     * 发送OCPC广告
     */
    public void sendOCPCEvent(String event,JSONObject jsonObject){
        // This goes to sendOCPCAction, not to a send…Event method like the other ad calls.
        JHSdkFunction.getInstance().sendOCPCAction(event,jsonObject);
    }

    /**
     * 需要配置才能开启的功能
     */


    /**
     * 初始化语音
     */
    public void initYuyin(Activity activity, JSONObject gameData, VoiceCallback voiceCallback) {
        // When open_yuyin is not "1", nothing runs, so the RTC SDK is not started and the callback
        // is never registered.
        if (checkJsonBoolean("open_yuyin")) {
            // The RTC SDK is set up before the listener is attached to it.
            JHSdkFunction.getInstance().initRTCSDK(activity,gameData);
            JHSdkFunction.getInstance().initRtcListen(voiceCallback);
        }
    }
}
