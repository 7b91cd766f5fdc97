package com.cysarex.database

import android.app.Application
import app.database.dao.NetworkDao
import app.database.dao.TrackingEventDao
import y5.r_2
import y5.s_2

/**
 * Contents live only in memory and are lost when the process ends; no name, encryption or file is
 * involved.
 */
abstract class InMemoryDatabase : s_2() {
    abstract fun networkDao(): NetworkDao
    abstract fun trackingEventDao(): TrackingEventDao

    companion object {
        fun create(
            application: Application,
        ): InMemoryDatabase {
            // No file name is passed, so each create call yields an independent, empty database.
            val builder = r_2
                .c(
                    application,
                    InMemoryDatabase::class.java,
                )
            return builder
                .d()
        }
    }
}
