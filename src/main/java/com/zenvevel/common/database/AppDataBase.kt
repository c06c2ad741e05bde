/*
 * A Room database whose only table holds searched keywords. One lazily built, process-wide
 * instance hands out the KeywordDao.
 */
package com.zenvevel.common.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenvevel.common.database.dao.KeywordDao
import com.zenvevel.common.database.entity.KeywordEntity

@Database(entities = [KeywordEntity::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract fun getKeywordDao(): KeywordDao

    companion object {
        private const val DB_NAME = "g360.db"

        @Volatile
        private var instance: AppDataBase? = null

        /**
         * The one database of the app, opened on first use.
         */
        fun getDBInstance(context: Context): AppDataBase {
            // The volatile read skips the lock once the database is built. The second check inside
            // the lock stops two first callers from building two databases. The application
            // context keeps an activity from being held.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, DB_NAME)
                        .build()
                        .also { instance = it }
            }
        }
    }
}
