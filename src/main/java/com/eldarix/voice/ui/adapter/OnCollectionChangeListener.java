/*
 * Callback that the collection-checkbox adapters fire after changing CollectionManager contents.
 */
package com.eldarix.voice.ui.adapter;

public interface OnCollectionChangeListener {

    /**
     * 刷新页面
     */
    void onRefData();

}
