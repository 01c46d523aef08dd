/*
 * Tab-detail request carrying a type and a tab name, stamped with its creation time.
 */
package com.eldarix.voice.net.req;

import com.google.gson.annotations.SerializedName;
import com.eldarix.voice.net.BaseReq;

public class TabListReq extends BaseReq{
    @SerializedName("currentTime")
    private long currentTime= System.currentTimeMillis();
    @SerializedName("type")
    private int type;

    /**
     * Never assigned here, so it stays null and default Gson output omits it.
     */
    @SerializedName("encryptStr")
    private String encryptStr;

    @SerializedName("tab")
    private String tab;

    public TabListReq(int type,String tab) {
        this.type = type;
        this.tab=tab;
    }
}
