package com.zennerel.client.bean.UIEntity.interfaces;

/**
 * 微信支付订单
 */
public interface IOrderPayByWxEntity {
}
