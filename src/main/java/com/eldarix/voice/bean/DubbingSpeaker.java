/*
 * Plain holder for a dubbing voice: the language, description and name taken from the SDK speaker,
 * plus the display name, display text and image resource id shown for it.
 */
package com.eldarix.voice.bean;

public class DubbingSpeaker {
    private String mLanguage; // 音色对应的语言
    private String mHuaweiSpeakerDesc; // 音色描述
    private String mName; // 音色名称
    /**
     * Null unless the SDK description is one the converter recognizes.
     */
    private String displayName;
    private String displayDes;
    /**
     * Stays 0 until setImgID is called; the converter in DubbingChangeUtils does not set it.
     */
    private int imgID;


    public String getmLanguage() {
        return mLanguage;
    }

    public void setmLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    public String getmHuaweiSpeakerDesc() {
        return mHuaweiSpeakerDesc;
    }

    public void setmHuaweiSpeakerDesc(String mHuaweiSpeakerDesc) {
        this.mHuaweiSpeakerDesc = mHuaweiSpeakerDesc;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayDes() {
        return displayDes;
    }

    public void setDisplayDes(String displayDes) {
        this.displayDes = displayDes;
    }

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }
}
