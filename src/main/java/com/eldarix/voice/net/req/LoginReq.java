/*
 * Request body with the phone number and password for login. Both are set once in the constructor
 * and read back through getters; the class extends BaseReq.
 */
package com.eldarix.voice.net.req;

import com.eldarix.voice.net.BaseReq;

public class LoginReq extends BaseReq {

    private String phone;

    private String password;

    public LoginReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
