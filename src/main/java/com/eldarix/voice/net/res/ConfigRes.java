package com.eldarix.voice.net.res;

/**
 * Answer of config/findConfig; nothing reads it yet.
 */
public class ConfigRes {
}
