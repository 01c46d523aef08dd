package com.eldarix.voice.event;

/**
 * 登录相关的事件
 */
public class LoginEvent {
}
