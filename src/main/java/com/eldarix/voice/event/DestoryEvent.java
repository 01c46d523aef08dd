package com.eldarix.voice.event;

/**
 * 注销事件
 */
public class DestoryEvent {
}
