/*
 * Recording operations a bound client calls: start, stop with an effect, and status.
 */
package com.eldarix.voice.service;

public interface DrawLayerBinder {
    boolean stopRecord(String effectJson) throws Exception;
    boolean isRecord();
    boolean startRecord() throws Exception;
    String getSleepPath();
}
