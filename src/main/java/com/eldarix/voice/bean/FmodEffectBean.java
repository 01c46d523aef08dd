/*
 * Holds one sound effect entry: its name, a parameter string supplied at construction, an optional
 * icon path and a free flag.
 */
package com.eldarix.voice.bean;

public class FmodEffectBean {
    private String name;
    private String parmaJson;
    /**
     * Null until setIconPath is called, since the constructor does not take it.
     */
    private String iconPath;
    /**
     * Entries count as free unless setFree(false) is called.
     */
    private boolean isFree = true;

    public FmodEffectBean(String name, String parmaJson) {
        this.name = name;
        this.parmaJson = parmaJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParmaJson() {
        return parmaJson;
    }

    public void setParmaJson(String parmaJson) {
        this.parmaJson = parmaJson;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
}
