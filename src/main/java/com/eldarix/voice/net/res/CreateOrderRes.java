/*
 * Holds the payment parameters the server returns for a new order and exposes them only through
 * getters. With no setters or constructor, each field keeps whatever the JSON parse put there.
 */
package com.eldarix.voice.net.res;

/**
 * The WeChat payment parameters of a new order.
 */
public class CreateOrderRes {

    private String appId;

    private String partnerId;

    private String prepayId;

    private String packageValue;

    private String nonceStr;

    /**
     * timestamp is a number, unlike the other fields, which are strings.
     */
    private long timestamp;

    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
