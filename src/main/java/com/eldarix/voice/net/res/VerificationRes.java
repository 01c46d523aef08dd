package com.eldarix.voice.net.res;

/**
 * The code sent to the phone: {"code": "123456"}.
 */
public class VerificationRes {

    private String code;

    public String getCode() {
        return code;
    }
}
