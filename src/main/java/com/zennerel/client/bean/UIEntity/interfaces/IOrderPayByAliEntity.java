/*
 * Exposes an order string; AliPayOrderEntity returns its response data here.
 */
package com.zennerel.client.bean.UIEntity.interfaces;

/**
 * 支付宝支付订单
 */
public interface IOrderPayByAliEntity {
    String getOrderInfo();
}
