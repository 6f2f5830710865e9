// Stand-in for the Alipay SDK's PayTask (billing is not rebuilt; the SDK is served by no registry).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment as cancelled by the user, so nothing is ever paid. Only a test's own call
 * to setResultForTest may make it answer another status.
 */
public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Here the activity, orderInfo and showLoading are ignored. The Alipay SDK's payV2 runs the
     * payment for the order and answers its real outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }

    /**
     * For tests only: the status the next payments answer ("9000" paid, "6001" cancelled).
     */
    public static void setResultForTest(String status) {
        resultStatus = status;
    }
}
