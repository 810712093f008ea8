/*
 * Callbacks for a pay screen. ShopPresenter calls onPayRequestStart, then the Alipay loaded or the
 * failed callback, then onPayRequestFinish.
 */
package com.zennerel.client.mvp.ui.view;

import com.zennerel.client.bean.UIEntity.interfaces.IOrderPayByAliEntity;
import com.zennerel.client.bean.UIEntity.interfaces.IOrderPayByWxEntity;

/**
 * 支付页面
 */
public interface PayView {
    void onWxPayOrderLoaded(IOrderPayByWxEntity data);

    void onAliPayOrderLoaded(IOrderPayByAliEntity data);

    void onPayRequestStart();

    void onPayRequestFinish();

    void onPayOrderFailed(int status, String msg);
}
