/*
 * Working stand-in for com.chad.library.adapter.base.BaseMultiItemQuickAdapter
 * (BaseRecyclerViewAdapterHelper 2.x): rows whose layout depends on the item's type, and tree
 * items (IExpandable) that expand into their sub items and collapse again.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /**
     * Expands the item at this adapter position: its sub items (and theirs, where already
     * expanded) are inserted after it. Returns how many rows were inserted.
     */
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        int count = expandAt(index);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * Collapses the item at this adapter position: every row under it is removed. Returns how
     * many rows were removed.
     */
    public int collapse(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        int count = removeShownChildren(item);
        expandable(item).setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Expands every item, all the way down the tree. */
    public void expandAll() {
        // Children are inserted right after their parent, so the loop reaches and expands them too.
        for (int i = 0; i < getData().size(); i++) {
            expandAt(i);
        }
        notifyDataSetChanged();
    }

    private int expandAt(int index) {
        T item = getItem(index);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> expandable = expandable(item);
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return 0;
        }
        getData().addAll(index + 1, subItems);
        return subItems.size() + insertShownChildren(index + 1, subItems);
    }

    /** items were just inserted at index: insert the children of those already expanded. */
    private int insertShownChildren(int index, List<T> items) {
        int count = 0;
        // From the last one back, so the insertions do not move the items still to visit.
        for (int i = items.size() - 1; i >= 0; i--) {
            T item = items.get(i);
            if (!(item instanceof IExpandable) || !expandable(item).isExpanded()) {
                continue;
            }
            List<T> subItems = expandable(item).getSubItems();
            if (subItems == null || subItems.isEmpty()) {
                continue;
            }
            getData().addAll(index + i + 1, subItems);
            count += subItems.size() + insertShownChildren(index + i + 1, subItems);
        }
        return count;
    }

    private int removeShownChildren(T item) {
        IExpandable<T> expandable = expandable(item);
        List<T> subItems = expandable.getSubItems();
        if (!expandable.isExpanded() || subItems == null) {
            return 0;
        }
        int count = 0;
        for (int i = subItems.size() - 1; i >= 0; i--) {
            T sub = subItems.get(i);
            if (sub instanceof IExpandable) {
                count += removeShownChildren(sub);
            }
            int at = indexOfSame(sub);
            if (at >= 0) {
                getData().remove(at);
                count++;
            }
        }
        return count;
    }

    /** Position of this very object (not an equal one) in the data. */
    private int indexOfSame(T item) {
        List<T> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private IExpandable<T> expandable(T item) {
        return (IExpandable<T>) item;
    }
}
