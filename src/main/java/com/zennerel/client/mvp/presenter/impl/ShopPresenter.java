/*
 * Fetches Alipay order info for a user's order and drives a PayView through its callbacks. The
 * view hears that the request started when the subscription is made. It then gets the entity on
 * success, or the status and message on failure. Finish follows either completion or the failure
 * callback, so every start is matched by exactly one finish.
 */
package com.zennerel.client.mvp.presenter.impl;

import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.AliPayOrderEntity;
import com.zennerel.client.mvp.presenter.contract.ShopContract;
import com.zennerel.client.mvp.ui.view.PayView;
import com.zennerel.client.netwrok.OrderApi;
import com.zennerel.client.netwrok.error.ApiException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 商城支付，结果在主线程交给PayView
 */
public class ShopPresenter implements ShopContract {
    private final PayView view;

    public ShopPresenter(PayView view) {
        this.view = view;
    }

    @Override
    public void requestAliPayOrder(String userId, String orderId) {
        OrderApi.getAliPayOrder(userId, orderId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription is made, before any response arrives.
                        view.onPayRequestStart();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AliPayOrderEntity>() {
                    @Override
                    public void onNext(AliPayOrderEntity entity) {
                        view.onAliPayOrderLoaded(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are expected to be ApiException; its status and message go to the
                        // view before finish.
                        ApiException error = (ApiException) e;
                        view.onPayOrderFailed(error.getStatus(), error.getMessage());
                        view.onPayRequestFinish();
                    }

                    @Override
                    public void onCompleted() {
                        view.onPayRequestFinish();
                    }
                });
    }
}
