package com.eldarix.voice.net.res;

/**
 * Answer of config/findConfigAddress; nothing reads it yet.
 */
public class IsCityFreeRes {
}
