package com.zenvevel.common.widget.searchview

import com.zenvevel.common.database.entity.KeywordEntity
import io.reactivex.functions.Function

/**
 * Stored keywords to the texts of the history chips.
 */
object KeywordListMapper : Function<List<KeywordEntity>, List<String>> {
    override fun apply(list: List<KeywordEntity>): List<String> = list.map { it.keyword }
}
