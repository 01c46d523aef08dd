/*
 * Response wrapper with a single encryptStr string, returned by many HttpApiService calls.
 */
package com.eldarix.voice.net.res;

public class AesRes {
    private  String encryptStr;

    public  String getEncryptStr() {
        return encryptStr;
    }

    public  void setEncryptStr(String encryptStr) {
        this.encryptStr = encryptStr;
    }
}
