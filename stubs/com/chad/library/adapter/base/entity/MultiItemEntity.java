/*
 * Working stand-in for com.chad.library.adapter.base.entity.MultiItemEntity
 * (BaseRecyclerViewAdapterHelper 2.x): an item that says which row layout shows it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
