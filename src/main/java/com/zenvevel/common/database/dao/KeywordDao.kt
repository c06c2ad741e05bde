/*
 * Keeps the keyword history of each search, keyed by tableTag. Because keyword and tag form the
 * primary key, the REPLACE insert renews the row of a repeated keyword instead of adding a
 * duplicate.
 */
package com.zenvevel.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvevel.common.database.entity.KeywordEntity
import io.reactivex.Single

@Dao
abstract class KeywordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(keyword: KeywordEntity)

    /**
     * The keywords of one search, newest first.
     */
    @Query("SELECT * FROM keyword WHERE table_tag = :tableTag ORDER BY time DESC")
    abstract fun queryKeywords(tableTag: String): List<KeywordEntity>

    /**
     * Deletes the history of one search only; other tags keep theirs.
     */
    @Query("DELETE FROM keyword WHERE table_tag = :tableTag")
    abstract fun deleteAll(tableTag: String)

    /**
     * queryKeywords run when subscribed, on the subscriber's scheduler.
     */
    fun getAllKeywords(tableTag: String): Single<List<KeywordEntity>> {
        // Nothing runs until subscription. The database is built without main-thread queries, so
        // callers subscribe on a background scheduler.
        return Single.fromCallable { queryKeywords(tableTag) }
    }
}
