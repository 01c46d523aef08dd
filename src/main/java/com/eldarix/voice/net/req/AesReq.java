/*
 * Request body holding a single encryptStr, the wrapper many HttpApiService calls send.
 */
package com.eldarix.voice.net.req;

public class AesReq {

    private  String encryptStr;

    public AesReq(String encryptStr) {
        this.encryptStr = encryptStr;
    }

    public  String getEncryptStr() {
        return encryptStr;
    }

    public  void setEncryptStr(String encryptStr) {
        this.encryptStr = encryptStr;
    }

}
