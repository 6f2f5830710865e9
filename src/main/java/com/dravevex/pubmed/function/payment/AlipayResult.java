/*
 * Copies the three known keys of the map returned by PayTask.payV2 into fields. parseResult must
 * run before getResultStatus, which returns null until then or when the map has no resultStatus
 * key.
 */
package com.dravevex.pubmed.function.payment;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result of PayTask.payV2. resultStatus "9000" means the payment succeeded.
 */
class AlipayResult {
    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    AlipayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    void parseResult() {
        // Keys other than the three are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }
}
