/*
 * Adapts one Firebase Storage file download into an RxJava Observable of
 * MissionDownloader.DownloadState values. Each subscription starts a new getFile task into
 * destination and attaches four listeners, all run on the downloader's executor, that forward
 * progress and the outcome to the same emitter. Success, failure and cancellation each emit their
 * state and then complete the stream, so download errors reach subscribers as a Failure value
 * rather than through onError. Disposing the subscription cancels the task, and any listener
 * firing after that drops its event because the emitter is already disposed.
 */
package app.download.mission

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable
import timber.log.Timber
import java.io.File

class FileDownloadEmitter constructor(private val downloader: MissionDownloader, private val storageReference: StorageReference, private val destination: File) : ObservableOnSubscribe<MissionDownloader.DownloadState> {

    override fun subscribe(emitter: ObservableEmitter<MissionDownloader.DownloadState>) {
        // Start downloading the referenced file into destination
        val downloadTask = storageReference.getFile(destination)

        downloadTask.addOnProgressListener(downloader.executor, ProgressListener(emitter))

        downloadTask.addOnSuccessListener(downloader.executor, SuccessListener(emitter, destination))

        downloadTask.addOnFailureListener(downloader.executor, FailureListener(emitter))

        downloadTask.addOnCanceledListener(downloader.executor, CancelListener(emitter, storageReference))

        // Disposing the Observable cancels the Firebase task; without this the download would keep
        // writing to destination after the subscriber has gone.
        val cancellable = DownloadCancellable(downloadTask)
        emitter.setCancellable(cancellable)
    }

    private class DownloadCancellable(private val downloadTask: FileDownloadTask) : Cancellable {
        override fun cancel() {
            downloadTask.cancel()
        }
    }

    private class SuccessListener(private val emitter: ObservableEmitter<MissionDownloader.DownloadState>, private val destination: File) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
        override fun onSuccess(taskSnapshot: FileDownloadTask.TaskSnapshot) {
            if (!emitter.isDisposed()) {
                // Reports the absolute path of the file the task wrote, then ends the stream so a
                // concat or observer downstream sees completion.
                emitter.onNext(MissionDownloader.DownloadState.Success(destination.absolutePath))
                emitter.onComplete()
                Timber.i("Success sent: %s", destination.path)
            }
        }
    }

    private class ProgressListener(private val emitter: ObservableEmitter<MissionDownloader.DownloadState>) : OnProgressListener<FileDownloadTask.TaskSnapshot> {

        override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
            if (!emitter.isDisposed()) {
                // Percentage of bytes, divided in float and then truncated: 512 of 2048 bytes
                // gives 25. A total of zero with nothing transferred makes the division NaN, which
                // toInt turns into 0.
                val progress = (taskSnapshot.bytesTransferred.toFloat() / taskSnapshot.totalByteCount * 100).toInt()
                emitter.onNext(MissionDownloader.DownloadState.Progress(progress))
                Timber.i("progress sent: %s", progress)
            }
        }
    }

    private class FailureListener(private val emitter: ObservableEmitter<MissionDownloader.DownloadState>) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // Logged before the disposed check, so a failure is recorded even when no subscriber
            // is left to receive it.
            Timber.e(exception, "FirebaseDownload failed")
            if (!emitter.isDisposed()) {
                emitter.onNext(MissionDownloader.DownloadState.Failure(exception))
                emitter.onComplete()
                Timber.i("Failure: sent")
            }
        }
    }

    private class CancelListener(private val emitter: ObservableEmitter<MissionDownloader.DownloadState>, private val storageReference: StorageReference) : OnCanceledListener {

        override fun onCanceled() {
            Timber.i("Canceled download ${storageReference.toString()}")
            if (!emitter.isDisposed()) {
                emitter.onNext(MissionDownloader.DownloadState.Canceled)
                emitter.onComplete()
                Timber.i("Cancelled: sent")
            }
        }
    }
}
