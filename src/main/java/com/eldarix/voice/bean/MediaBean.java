package com.eldarix.voice.bean;

/**
 * An audio file: path, title, duration in ms, size in bytes and last change time.
 */
public class MediaBean {
    private String path;
    private String song;
    private int duration;
    private long size;
    private long updateTime;

    public MediaBean(String path, String song, int duration, long size, long updateTime) {
        this.path = path;
        this.song = song;
        this.duration = duration;
        this.size = size;
        this.updateTime = updateTime;
    }

    public String getPath() {
        return path;
    }

    public String getSong() {
        return song;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
