/*
 * WorkManager job that reads monthly downloads and passes them to the analytics repository's
 * downloaded-songs logger, then reports success.
 */
package com.dalvolor.music.data.analytics

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.di.ServiceLocator2
import io.reactivex.Single
import timber.log.Timber

class DownloadsAnalyticsWorker(context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        // An error from the downloads stream is not caught, so the Single fails and never emits
        // Result.success().
        return ServiceLocator2.downloadsAnalytics2.observeMonthlyDownloads()
            .map { downloads ->
                ServiceLocator2.analyticsRepo2.logDownloadedSongs(downloads)
            }
            .doOnSuccess { Timber.d("Successfully uploaded analytics for downloaded files") }
            .map { Result.success() }
    }

}
