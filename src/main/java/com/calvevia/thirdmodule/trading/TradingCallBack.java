package com.calvevia.thirdmodule.trading;

/**
 * 支付回调，游戏实现
 */
public interface TradingCallBack {
    /**
     * paid 是否已支付，orderNo 订单号
     */
    void onTradingResult(boolean paid, String orderNo);
}
