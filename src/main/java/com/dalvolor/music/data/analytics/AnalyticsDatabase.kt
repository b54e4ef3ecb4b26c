/*
 * Room database base type that exposes the DAO for analytics records.
 */
package com.dalvolor.music.data.analytics

import androidx.room.RoomDatabase
import app.analytics.AnalyticsDao

abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun analyticsDao(): AnalyticsDao
}
