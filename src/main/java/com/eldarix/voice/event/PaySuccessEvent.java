package com.eldarix.voice.event;

/**
 * 支付成功后的事件
 */
public class PaySuccessEvent {

}
