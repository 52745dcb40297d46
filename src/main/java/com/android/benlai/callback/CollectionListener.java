/*
 * Callbacks for a favorites entry: click, check change with its view, edit with new description
 * text, and delete, each receiving the CollectionInfo concerned.
 */
package com.android.benlai.callback;

import android.view.View;

import com.android.benlai.bean.CollectionInfo;

/**
 * Description: 收藏品类操作
 */
public interface CollectionListener {
    public void onCollectionClick(CollectionInfo collection);

    public void onCollectionCheckChanged(CollectionInfo collection, View v, boolean isChecked);

    public void onCollectionEdit(CollectionInfo collection, String desc);

    public void onCollectionDelete(CollectionInfo collection);

}
