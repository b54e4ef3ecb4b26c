/*
 * Holds app-wide services as singletons, each built lazily on first read from the application
 * instance. Reading the downloader first builds the scheduler provider and the analytics logger.
 * The analytics logger in turn opens the analytics Room database.
 */
package app.di

import androidx.room.Room
import app.analytics.AnalyticsLogger
import app.analytics.DownloadedSongsRepository
import app.download.mission.Downloader
import app.download.mission.MissionDownloader
import app.util.SchedulerProvider
import com.dalvolor.music.BHoodApp
import com.dalvolor.music.data.analytics.AnalyticsDatabase
import com.dalvolor.music.data.source.local.MusicDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import java.util.concurrent.Executors

/**
 *  Sets up the services that can be injected into those needing them.
 */
object ServiceLocator2 {

    /**
     * Created on first access. Reading schedulers and analyticsRepo2 here also creates those
     * lazy services at that point.
     */
    val downloader: Downloader by lazy {
        val localRepo = ServiceLocator.createMusicRepository(BHoodApp.getInstance())
        // Single-thread executor, so write tasks run one at a time in the order they are
        // submitted.
        val writeExecutor = Executors.newSingleThreadExecutor()
        val storage = FirebaseStorage.getInstance()
        MissionDownloader(
            localRepo,
            writeExecutor,
            storage,
            schedulers,
            FirebaseAuth.getInstance(),
            BHoodApp.getInstance(),
            analyticsRepo2
        )
    }

    val schedulers: SchedulerProvider by lazy { AppSchedulerProvider() }

    val analyticsDatabase by lazy {
        // If the schema version changes and no migration exists, Room drops and recreates the
        // analytics tables, and the stored events are lost.
        Room.databaseBuilder(
            BHoodApp.getInstance().applicationContext,
            AnalyticsDatabase::class.java, "bm_analytics.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @JvmStatic
    val analyticsRepo2: AnalyticsLogger by lazy {
        AnalyticsLogger(
            analyticsDatabase, FirebaseAnalytics.getInstance(
                BHoodApp.getInstance()
            ),BHoodApp.getInstance().resources
        )
    }

    val downloadsAnalytics2 by lazy {
        val localRepo = MusicDatabase.getInstance(BHoodApp.getInstance())
        DownloadedSongsRepository(localRepo)
    }
}
