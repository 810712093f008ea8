/*
 * A response whose data is the order string itself, exposed through the Alipay order interface so
 * callers do not depend on the response type.
 */
package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.zennerel.client.bean.BaseEntity;
import com.zennerel.client.bean.UIEntity.interfaces.IOrderPayByAliEntity;

/**
 * 支付宝支付订单信息
 */
public class AliPayOrderEntity extends BaseEntity<String> implements IOrderPayByAliEntity {
    @Override
    public String getOrderInfo() {
        return getData();
    }
}
