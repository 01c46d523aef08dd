/*
 * Groups a named collection into four lists of tab items, chosen by a type code from 0 to 3: text,
 * audio, effect and lib tabs. addItem, deleteItem and hasItem each scan the chosen list and match
 * items by equal content strings, not by object identity, so addItem keeps content unique within a
 * list. Getters return the live lists, so callers' changes show up here, and setters replace a
 * list outright.
 */
package com.eldarix.voice.bean;

import com.eldarix.voice.net.res.TabListRes;

import java.util.ArrayList;
import java.util.List;

public class CollectionDataBean {
    private String name;
    /**
     * Each list starts empty, so getters never return null unless a setter stores null.
     */
    private List<TabListRes.TabsDetailBean> textTabs = new ArrayList<>();
    private List<TabListRes.TabsDetailBean> audioTabs = new ArrayList<>();
    private List<TabListRes.TabsDetailBean> effectTabs = new ArrayList<>();
    private List<TabListRes.TabsDetailBean> libTabs = new ArrayList<>();

    public CollectionDataBean(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TabListRes.TabsDetailBean> getTextTabs() {
        return textTabs;
    }

    public void setTextTabs(List<TabListRes.TabsDetailBean> textTabs) {
        this.textTabs = textTabs;
    }

    public List<TabListRes.TabsDetailBean> getAudioTabs() {
        return audioTabs;
    }

    public void setAudioTabs(List<TabListRes.TabsDetailBean> audioTabs) {
        this.audioTabs = audioTabs;
    }

    public List<TabListRes.TabsDetailBean> getEffectTabs() {
        return effectTabs;
    }

    public void setEffectTabs(List<TabListRes.TabsDetailBean> effectTabs) {
        this.effectTabs = effectTabs;
    }

    public List<TabListRes.TabsDetailBean> getLibTabs() {
        return libTabs;
    }

    public void setLibTabs(List<TabListRes.TabsDetailBean> libTabs) {
        this.libTabs = libTabs;
    }

    /**
     * Types outside 0 to 3 match no case and the call does nothing. Example: with audioTabs
     * holding an item whose content is "hi", addItem(1, x) with x's content "hi" returns early and
     * the list keeps one element, while content "yo" appends x.
     */
    public void addItem(int type, TabListRes.TabsDetailBean item) {
        switch (type) {
            case 0:
                for (int i = 0; i < textTabs.size(); i++) {
                    // equals is called on the stored item's content, so every stored item needs
                    // non-null content; a new item with null content matches nothing.
                    if (textTabs.get(i).getContent().equals(item.getContent())) {
                        return;
                    }
                }
                // New items go to the end, so list order is insertion order.
                textTabs.add(item);
                break;
            case 1:
                for (int i = 0; i < audioTabs.size(); i++) {
                    if (audioTabs.get(i).getContent().equals(item.getContent())) {
                        return;
                    }
                }
                audioTabs.add(item);
                break;
            case 2:
                for (int i = 0; i < effectTabs.size(); i++) {
                    if (effectTabs.get(i).getContent().equals(item.getContent())) {
                        return;
                    }
                }
                effectTabs.add(item);
                break;
            case 3:
                for (int i = 0; i < libTabs.size(); i++) {
                    if (libTabs.get(i).getContent().equals(item.getContent())) {
                        return;
                    }
                }
                libTabs.add(item);

                break;
        }

    }

    /**
     * Only the first matching item is removed; lists filled only through addItem hold at most one.
     * Unknown types and absent content leave all lists unchanged.
     */
    public void deleteItem(int type, TabListRes.TabsDetailBean item) {
        int index;
        switch (type) {
            case 0:
                index = -1;
                for (int i = 0; i < textTabs.size(); i++) {
                    if (textTabs.get(i).getContent().equals(item.getContent())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    // index is a primitive int, so this is removal by position, not the object
                    // overload.
                    textTabs.remove(index);
                }
                break;
            case 1:
                index = -1;
                for (int i = 0; i < audioTabs.size(); i++) {
                    if (audioTabs.get(i).getContent().equals(item.getContent())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    audioTabs.remove(index);
                }
                break;
            case 2:
                index = -1;
                for (int i = 0; i < effectTabs.size(); i++) {
                    if (effectTabs.get(i).getContent().equals(item.getContent())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    effectTabs.remove(index);
                }
                break;
            case 3:
                index = -1;
                for (int i = 0; i < libTabs.size(); i++) {
                    if (libTabs.get(i).getContent().equals(item.getContent())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    libTabs.remove(index);
                }
                break;
        }
    }

    /**
     * Returns false for types outside 0 to 3 as well as when no stored item has the same content.
     */
    public boolean hasItem(int type, TabListRes.TabsDetailBean item) {
        switch (type) {
            case 0:
                for (int i = 0; i < textTabs.size(); i++) {
                    if (textTabs.get(i).getContent().equals(item.getContent())) {
                        return true;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < audioTabs.size(); i++) {
                    if (audioTabs.get(i).getContent().equals(item.getContent())) {
                        return true;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < effectTabs.size(); i++) {
                    if (effectTabs.get(i).getContent().equals(item.getContent())) {
                        return true;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < libTabs.size(); i++) {
                    if (libTabs.get(i).getContent().equals(item.getContent())) {
                        return true;
                    }
                }
                break;
        }

        return false;
    }
}
