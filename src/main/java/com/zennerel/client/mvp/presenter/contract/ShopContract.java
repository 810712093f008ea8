package com.zennerel.client.mvp.presenter.contract;

/**
 * 商城
 */
public interface ShopContract {
    /**
     * 请求订单的支付宝支付信息
     */
    void requestAliPayOrder(String userId, String orderId);
}
