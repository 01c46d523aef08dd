package com.eldarix.voice.net.res;

/**
 * The decrypted login info, stored as "logininfo": {"accessTokenVO": {"token": "..."}, "vip": false}.
 */
public class LoginRes {

    private AccessTokenVO accessTokenVO;

    private boolean vip;

    public AccessTokenVO getAccessTokenVO() {
        return accessTokenVO;
    }

    public boolean isVip() {
        return vip;
    }

    public static class AccessTokenVO {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
