/*
 * Password-reset payload holding a phone number and the password entered twice, plus the app and
 * device fields inherited from BaseReq.
 */
package com.eldarix.voice.net.req;

import com.eldarix.voice.net.BaseReq;

public class ForgetPasswordReq extends BaseReq{

    /**
     * Stamped with the creation time in milliseconds unless setCurrentTime replaces it.
     */
    private long currentTime = System.currentTimeMillis();

    /**
     * Both passwords are stored as given; nothing here checks that they match.
     */
    public ForgetPasswordReq(String phone, String firstPassword, String secondPassword) {
        this.firstPassword = firstPassword;
        this.phone = phone;
        this.secondPassword = secondPassword;
    }

    String firstPassword;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getFirstPassword() {
        return firstPassword;
    }

    public void setFirstPassword(String firstPassword) {
        this.firstPassword = firstPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecondPassword() {
        return secondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }

    String phone;
    String secondPassword;


}
