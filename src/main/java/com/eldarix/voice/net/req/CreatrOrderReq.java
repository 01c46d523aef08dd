/*
 * Order-creation payload with a timestamp and product id, plus the app and device fields inherited
 * from BaseReq.
 */
package com.eldarix.voice.net.req;

import com.eldarix.voice.net.BaseReq;

public class CreatrOrderReq extends BaseReq{

    long currentTime;
    int productId;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public Integer getProductId() {
        return productId;
    }

    /**
     * A null argument throws NullPointerException when unboxed into the int field.
     */
    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public CreatrOrderReq(long currentTime, int productId) {
        this.currentTime = currentTime;
        this.productId = productId;
    }
}
