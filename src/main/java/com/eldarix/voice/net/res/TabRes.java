/*
 * Tab response model mapped by Gson: a currentTime and a list of tab cards, each with a tab name,
 * an isPay value and an image path.
 */
package com.eldarix.voice.net.res;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabRes {

    @SerializedName("currentTime")
    private Integer currentTime;
    /**
     * Stays null when the JSON has no tabs key, so callers must check before iterating.
     */
    @SerializedName("tabs")
    private List<TabsCardBean> tabs;

    public Integer getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Integer currentTime) {
        this.currentTime = currentTime;
    }

    public List<TabsCardBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabsCardBean> tabs) {
        this.tabs = tabs;
    }

    public static class TabsCardBean {
        /**
         * The JSON key "icon" is stored as imgPath.
         */
        @SerializedName("icon")
        private String imgPath;

        /**
         * Boxed Integer, so a missing isPay key leaves it null rather than 0, and unboxing it then
         * throws.
         */
        @SerializedName("isPay")
        private Integer isPay;
        @SerializedName("tab")
        private String tab;

        public Integer getIsPay() {
            return isPay;
        }

        public void setIsPay(Integer isPay) {
            this.isPay = isPay;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }

}
