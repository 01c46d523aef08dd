/*
 * Tab-list request carrying only a type, stamped with its creation time in milliseconds.
 */
package com.eldarix.voice.net.req;

import com.google.gson.annotations.SerializedName;
import com.eldarix.voice.net.BaseReq;

public class TabReq extends BaseReq{
    @SerializedName("currentTime")
    private long currentTime = System.currentTimeMillis();
    @SerializedName("type")
    private int type;

    /**
     * Stays null here, so default Gson output omits it.
     */
    @SerializedName("encryptStr")
    private String encryptStr;

    public TabReq(int type) {
        this.type = type;
    }
}
