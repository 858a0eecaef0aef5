package com.calvevia.thirdmodule.yuyin;

/**
 * 语音回调，游戏实现
 */
public interface VoiceCallback {
    /**
     * code 0 成功，msg 说明
     */
    void onVoiceResult(int code, String msg);
}
