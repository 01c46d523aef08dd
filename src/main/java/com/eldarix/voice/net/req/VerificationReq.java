/*
 * Request body that carries only the phone number, fixed at construction.
 */
package com.eldarix.voice.net.req;

import com.eldarix.voice.net.BaseReq;

public class VerificationReq extends BaseReq {

    private String phone;

    public VerificationReq(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
