/*
 * Working stand-in for com.chad.library.adapter.base.entity.IExpandable
 * (BaseRecyclerViewAdapterHelper 2.x): a tree item whose sub items BaseMultiItemQuickAdapter
 * inserts after it when it is expanded and removes when it is collapsed.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** The direct children (null or empty for a leaf). */
    List<T> getSubItems();
}
