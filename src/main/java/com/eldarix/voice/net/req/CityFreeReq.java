package com.eldarix.voice.net.req;

import com.eldarix.voice.net.BaseReq;

/**
 * Body of config/findConfigAddress; no caller fills it yet.
 */
public class CityFreeReq extends BaseReq {
}
