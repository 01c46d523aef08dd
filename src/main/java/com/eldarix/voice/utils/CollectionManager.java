/*
 * Lazily created singleton. Each public method reloads the whole list from preferences and works
 * on it in memory; add and remove then write the entire list back as JSON. The methods are
 * synchronized on the instance, so two read-change-write cycles through it cannot interleave. A
 * name not yet stored gets an empty collection on first use, but reads never save it, so it
 * reaches storage only after an add or remove.
 */
package com.eldarix.voice.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldarix.voice.bean.CollectionDataBean;
import com.eldarix.voice.net.res.TabListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Named collections (CollectionDataBean), kept as Gson JSON through SPUtils and read from there on
 * every call, so they survive a restart.
 */
public class CollectionManager {
    private static final String KEY = "collection_data";
    private static CollectionManager instance;
    private final Gson gson = new Gson();

    public static synchronized CollectionManager getInstance() {
        if (instance == null) {
            instance = new CollectionManager();
        }
        return instance;
    }

    /**
     * A copy of the list of this type (0 text, 1 audio, 2 effect, 3 lib) in the named collection.
     */
    public synchronized List<TabListRes.TabsDetailBean> getData(String name, int type) {
        // An unknown type gives an empty list, e.g. type 5 falls through to the default branch.
        return new ArrayList<>(getList(getBean(load(), name), type));
    }

    public synchronized boolean hasItem(String name, int type, TabListRes.TabsDetailBean item) {
        return getBean(load(), name).hasItem(type, item);
    }

    public synchronized void addItem(String name, int type, TabListRes.TabsDetailBean item) {
        List<CollectionDataBean> beans = load();
        getBean(beans, name).addItem(type, item);
        // Saves the whole list, including a collection that getBean has just created for a new
        // name.
        SPUtils.setParam(KEY, gson.toJson(beans));
    }

    public synchronized void removeItem(String name, int type, TabListRes.TabsDetailBean item) {
        List<CollectionDataBean> beans = load();
        getBean(beans, name).deleteItem(type, item);
        SPUtils.setParam(KEY, gson.toJson(beans));
    }

    private List<CollectionDataBean> load() {
        String json = (String) SPUtils.getParam(KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds CollectionDataBean objects rather
        // than maps.
        return gson.fromJson(json, new TypeToken<List<CollectionDataBean>>() {
        }.getType());
    }

    /**
     * Finds the named collection, adding an empty one when there is none.
     */
    private CollectionDataBean getBean(List<CollectionDataBean> beans, String name) {
        for (CollectionDataBean bean : beans) {
            // Names must match exactly, case included, and the first match wins.
            if (bean.getName().equals(name)) {
                return bean;
            }
        }
        CollectionDataBean bean = new CollectionDataBean(name);
        beans.add(bean);
        return bean;
    }

    private List<TabListRes.TabsDetailBean> getList(CollectionDataBean bean, int type) {
        switch (type) {
            case 0:
                return bean.getTextTabs();
            case 1:
                return bean.getAudioTabs();
            case 2:
                return bean.getEffectTabs();
            case 3:
                return bean.getLibTabs();
            default:
                return new ArrayList<>();
        }
    }
}
