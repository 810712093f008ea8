/*
 * Starts payment with the Alipay SDK PayTask and turns the returned map into one callback. A
 * resultStatus of "9000" becomes onSuccess and "6001" becomes onCancel. Any other status is parsed
 * as an integer and passed to onFailure together with the memo entry.
 */
package com.zennerel.baselib.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zennerel.baselib.utils.pay.callback.PayCallback;

import java.util.Map;

/**
 * 支付宝支付：子线程调起SDK，主线程回调结果
 */
public class AliPayUtil {
    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        // Created on the calling thread but bound to the main looper, so the callbacks reach the
        // UI thread whichever thread called pay.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 returns only once the payment flow ends, which is why it runs on the new
                // thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            callback.onSuccess();
                        } else if ("6001".equals(status)) {
                            callback.onCancel();
                        } else {
                            // The status string must parse as an integer here, or parseInt throws
                            // on the main thread.
                            callback.onFailure(Integer.parseInt(status), result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}
