package com.zenvevel.common.base

/**
 * A screen that shows a paged list: it loads the current page and reacts when a load fails.
 */
interface BaseListView : BaseView {
    /**
     * Requests the current page with the screen's filters.
     */
    fun loadListData()

    /**
     * A page failed to load; the list leaves its loading state.
     */
    fun loadListError()
}
