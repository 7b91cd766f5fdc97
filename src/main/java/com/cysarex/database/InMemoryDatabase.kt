package com.cysarex.database

import android.content.Context
import app.database.dao.NetworkDao
import app.database.dao.TrackingEventDao
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Contents live only in memory and are lost when the process ends; no name, encryption or file is
 * involved.
 */
abstract class InMemoryDatabase : RoomDatabase() {
    abstract fun networkDao(): NetworkDao
    abstract fun trackingEventDao(): TrackingEventDao

    companion object {
        @Volatile
        private var instance: InMemoryDatabase? = null

        fun getInstance(
            context: Context,
        ): InMemoryDatabase {
            // No file name is passed, so each build yields an independent, empty database; it is
            // built once and shared, so rows written through one caller are seen by the others.
            return instance ?: synchronized(this) {
                instance ?: Room
                    .inMemoryDatabaseBuilder(
                        context,
                        InMemoryDatabase::class.java,
                    )
                    .build()
                    .also { instance = it }
            }
        }
    }
}
