/*
 * 替身(stand-in)：支付宝SDK不可得，也是计费服务，不重建。
 * 只含 AliPayUtil 调用的成员；始终答复未支付(4000)，只有测试自己调用 setResultStatus 才能改变答复。
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * 仅供测试设置答复
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Returns a fixed answer without starting any payment, unlike the real SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "9000".equals(resultStatus) ? "支付成功" : "未支付");
        return result;
    }
}
