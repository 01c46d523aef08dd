/*
 * Copies the two entries once, at construction. A missing key leaves its field null, and any other
 * keys in the map are ignored.
 */
package com.eldarix.voice.utils;

import java.util.Map;

/**
 * Alipay's payment answer: the map's "resultStatus" and "result".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
