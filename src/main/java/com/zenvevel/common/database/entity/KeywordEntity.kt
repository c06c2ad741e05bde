package com.zenvevel.common.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A searched keyword, kept per search (tableTag). Searching the same keyword again only renews
 * its time.
 */
@Entity(tableName = "keyword", primaryKeys = ["keyword", "table_tag"])
data class KeywordEntity(
        @ColumnInfo(name = "keyword") val keyword: String,
        @ColumnInfo(name = "table_tag") val tableTag: String,
        @ColumnInfo(name = "time") val time: Long = System.currentTimeMillis()
)
