/*
 * Starts and cancels song downloads from Firebase Storage, one stream per DownloadMission, and
 * tracks which missions are in flight. startDownload first asks the data source for the song. If
 * it is already stored, the stream completes without emitting. Otherwise the fetch error switches
 * to an Enqueued state followed by the FileDownloadEmitter's progress and outcome.
 * EncryptAndSaveObserver and ErrorObserver receive these events on the IO scheduler, while the
 * Firebase listeners run on executor. cancelDownload looks missions up by id in the same active
 * set, so it only acts between startDownload and the end of that mission's stream.
 */
package app.download.mission

import android.app.Application
import app.analytics.AnalyticsLogger
import app.data.source.MusicDataSource
import app.util.SchedulerProvider
import com.dalvolor.music.data.model.DownloadStatus
import com.dalvolor.music.data.model.DownloadedSong
import com.dalvolor.music.data.model.Song
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.Date
import java.util.concurrent.ExecutorService

class MissionDownloader
constructor(@JvmField val dataSource: MusicDataSource,
            val executor: ExecutorService,
            private val firebaseStorage: FirebaseStorage,
            private val schedulerProvider: SchedulerProvider,
            @JvmField val firebaseAuth: FirebaseAuth,
            private val application: Application,
            @JvmField val analytics: AnalyticsLogger) : Downloader {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    // A concurrent set, because missions are added on the caller's thread and removed from stream
    // callbacks on the IO scheduler; membership drives both deduplication and cancellation.
    private val activeMissions: MutableSet<DownloadMission> =
            java.util.Collections.newSetFromMap(java.util.concurrent.ConcurrentHashMap<DownloadMission, Boolean>())

    override fun startDownload(mission:DownloadMission){
        if(activeMissions.contains(mission)){
            return
        }
        // Without a signed-in user the mission is dropped before it is marked active, so a later
        // call can start it again.
        firebaseAuth.currentUser ?: return
        activeMissions.add(mission)
        // Create a storage reference from our app
        val storageReference = firebaseStorage.getReferenceFromUrl(mission.urlRef)
        val songStream = dataSource.fetchSong(mission.id)
                .toObservable()
                .flatMap(EmptySongMapper, false, Integer.MAX_VALUE)

        val destination = mission.destination
        val fileDownloadObservable =
                Observable.create(FileDownloadEmitter(this, storageReference, destination))

        val downloadedSongStream =
                this.dataSource.observeSong(mission.id)
                        .map { song ->
                            val preparedSong = prepareSong(song, mission)
                            DownloadState.Enqueued(downloadedSong = DownloadedSong(mission.id, preparedSong))
                        }
                        .toObservable()

        // onErrorResumeNext is what triggers the download: only an error from fetchSong leads to
        // the concat, which subscribes to the file download after the Enqueued stream completes.
        val eagerDownloadStream = songStream.onErrorResumeNext(Observable.concat(downloadedSongStream, fileDownloadObservable))
        val downloadObserver = eagerDownloadStream
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.ioScheduler())
                .doOnError { activeMissions.remove(mission) }
                .subscribe(EncryptAndSaveObserver<Any>(this, mission), ErrorObserver<Any>(this, mission), io.reactivex.functions.Action {
                    // A mission leaves activeMissions here or on error; until one of these runs,
                    // startDownload ignores the mission and cancelDownload can still find it.
                    activeMissions.remove(mission)
                })
        disposables.add(downloadObserver)
    }

    override fun cancelDownload(downloadId: String) {
        // Create a storage reference from our app
        val downloadMission = activeMissions.find { it.id == downloadId}
        if(downloadMission != null) {
            val storageReference = firebaseStorage.getReferenceFromUrl(downloadMission.urlRef)
            // Cancels each download task currently active on the mission's storage reference.
            for (task in storageReference.activeDownloadTasks) {
                // the task could not be cancelled, so mark the download cancelled directly
                if (!task.cancel() && activeMissions.contains(downloadMission)) {
                    dataSource.updateSongField(downloadMission.id, 40, downloadMission.urlRef)
                    dataSource.deleteSong(downloadMission.id)
                }
            }
        }
    }

    fun prepareSong(song: Song, mission: DownloadMission): Song {
        // Replaces the status with a fresh DownloadStatus stamped with the current date, the
        // mission's urlRef and id, and not yet marked successful.
        val songToSave = song.copy()
        songToSave.status = DownloadStatus()
        songToSave.status.dateDownloaded = Date()
        songToSave.status.downloadStatus = 10
        songToSave.status.isDownloadSuccess = false
        songToSave.status.storageRef = mission.urlRef
        songToSave.isOnlineSong = true
        songToSave.status.downloadMissionId = mission.id
        return songToSave
    }

    private object EmptySongMapper : Function<Song, Observable<Any>> {

        override fun apply(song: Song): Observable<Any> {
            return Observable.empty()
        }
    }

    // Values a mission's stream can carry: Enqueued first, then Progress updates, then one of
    // Success, Canceled or Failure before completion.
    sealed class DownloadState {

        data class Enqueued(@JvmField val downloadedSong: DownloadedSong) : DownloadState()
        data class Progress(@JvmField val progress:Int) : DownloadState()
        data class Success(val destinationPath:String) : DownloadState()
        object Canceled : DownloadState()
        data class Failure(val error:Exception) : DownloadState()
    }

    companion object {
        /** How the Java observers reach the application the downloader was built with. */
        @JvmStatic
        fun getApplication(owner: MissionDownloader): Application = owner.application
    }
}
