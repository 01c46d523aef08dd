/*
 * Request body for registration with a phone number and password. Unlike LoginReq, both fields are
 * filled through setters after construction and stay null until they are set.
 */
package com.eldarix.voice.net.req;

import com.eldarix.voice.net.BaseReq;

public class RegisterReq extends BaseReq {

    private String phone;

    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
