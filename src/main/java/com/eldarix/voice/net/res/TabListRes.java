package com.eldarix.voice.net.res;

import java.util.List;

/**
 * A tab's entries: {"tabs": [{"name": ..., "content": ..., "icon": ...}]}. content is the text, the
 * clip URL or the effect JSON, by the tab's type.
 */
public class TabListRes {

    private List<TabsDetailBean> tabs;

    public List<TabsDetailBean> getTabs() {
        return tabs;
    }

    public static class TabsDetailBean {

        private String name;

        private String content;

        private String icon;

        public TabsDetailBean(String name, String content) {
            this.name = name;
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }
}
