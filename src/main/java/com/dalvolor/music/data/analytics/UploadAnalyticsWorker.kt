/*
 * WorkManager job that drains locally stored analytics. It logs played songs and then downloaded
 * songs through the analytics repository. After both, it deletes the stored played, downloaded,
 * album-share and song-share records. All steps run in order inside one Single, so deletion only
 * starts once both logging steps have finished.
 */
package com.dalvolor.music.data.analytics

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.analytics.AnalyticsDaoImpl
import app.di.ServiceLocator2
import io.reactivex.Single
import timber.log.Timber

class UploadAnalyticsWorker(context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        val logger = ServiceLocator2.analyticsRepo2
        // A read error becomes an empty list, so logging goes on with nothing instead of failing
        // the job.
        return (logger.database.analyticsDao() as AnalyticsDaoImpl).getPlayedAnalytics().firstOrError()
            .onErrorReturn { emptyList() }
            .map { songIds ->
                logger.logPlayedSongs(songIds)
                true
            }
            .flatMap {
                (logger.database.analyticsDao() as AnalyticsDaoImpl).getDownloadedAnalytics().firstOrError()
                    .onErrorReturnItem(emptyList())
            }
            .map { downloadData ->
                logger.logDownloadedSongs(downloadData)
                true
            }
            .flatMap {
                // Clear the locally stored analytics once they have been logged
                val clearCompletable = (logger.database.analyticsDao() as AnalyticsDaoImpl).deleteDownloadedSongs()
                    .mergeWith((logger.database.analyticsDao() as AnalyticsDaoImpl).deletePlayedSongs())
                    .mergeWith((logger.database.analyticsDao() as AnalyticsDaoImpl).deleteAlbumShares())
                    .mergeWith((logger.database.analyticsDao() as AnalyticsDaoImpl).deleteSharedSongs())
                // Deletion errors are not caught, so they fail the Single and reach the error log
                // instead of success.
                clearCompletable.toSingleDefault(true)
            }
            .doOnSuccess { Timber.d("Success work:") }
            .doOnError { Timber.e("Error encountered") }
            .map { Result.success() }
    }

}
