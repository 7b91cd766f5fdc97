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
        fun getInstance(
            context: Context,
        ): InMemoryDatabase {
            // No file name is passed, so each create call yields an independent, empty database.
            val builder = Room
                .inMemoryDatabaseBuilder(
                    context,
                    InMemoryDatabase::class.java,
                )
            return builder
                .build()
        }
    }
}
