package app.download.mission

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference
import g.c.g0.d_2
import g.c.s
import g.c.t
import java.io.File

class FileDownloadEmitter constructor(private val downloader: MissionDownloader, private val storageReference: StorageReference, private val destination: File) : t<MissionDownloader.DownloadState> {

    override fun a(emitter: s<MissionDownloader.DownloadState>) {
        // Start downloading the referenced file into destination
        val downloadTask = storageReference.getFile(destination)

        // All four listeners run on downloader.executor, not on the caller's thread.
        downloadTask.addOnProgressListener(downloader.executor, ProgressListener(emitter))

        downloadTask.addOnSuccessListener(downloader.executor, SuccessListener(emitter, destination))

        downloadTask.addOnFailureListener(downloader.executor, FailureListener(emitter))

        downloadTask.addOnCanceledListener(downloader.executor, CancelListener(emitter, storageReference))

        // Cancelling through this object cancels the Firebase task, which then reports through
        // CancelListener.
        val cancellable = DownloadCancellable(downloadTask)
        emitter.a(cancellable)
    }

    private class DownloadCancellable(private val downloadTask: FileDownloadTask) : d_2 {
        override fun cancel() {
            downloadTask.cancel()
        }
    }

    private class SuccessListener(private val emitter: s<MissionDownloader.DownloadState>, private val destination: File) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
        override fun onSuccess(taskSnapshot: FileDownloadTask.TaskSnapshot) {
            if (!emitter.c()) {
                emitter.b(MissionDownloader.DownloadState.Success(destination.absolutePath))
                emitter.a()
                m.a.a.d.c("Success sent: %s", destination.path)
            }
        }
    }

    private class ProgressListener(private val emitter: s<MissionDownloader.DownloadState>) : OnProgressListener<FileDownloadTask.TaskSnapshot> {

        override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
            if (!emitter.c()) {
                // Float division keeps partial progress, where Long division would give 0 until
                // the file is complete. For example, 512 of 2048 bytes gives 25. A totalByteCount
                // of 0 gives NaN (converted to 0) or Infinity (converted to Int.MAX_VALUE).
                val progress = (taskSnapshot.bytesTransferred.toFloat() / taskSnapshot.totalByteCount * 100).toInt()
                // Progress calls only b(), so it can be sent many times; Success, Failure and
                // Canceled each follow their single b() with a().
                emitter.b(MissionDownloader.DownloadState.Progress(progress))
                m.a.a.d.c("progress sent: %s", progress)
            }
        }
    }

    private class FailureListener(private val emitter: s<MissionDownloader.DownloadState>) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // Logged before the check, so every failure is recorded even when nothing is emitted.
            m.a.a.d.b(exception, "FirebaseDownload failed")
            if (!emitter.c()) {
                emitter.b(MissionDownloader.DownloadState.Failure(exception))
                emitter.a()
                m.a.a.d.c("Failure: sent")
            }
        }
    }

    private class CancelListener(private val emitter: s<MissionDownloader.DownloadState>, private val storageReference: StorageReference) : OnCanceledListener {

        override fun onCanceled() {
            m.a.a.d.c("Canceled download ${storageReference.toString()}")
            if (!emitter.c()) {
                emitter.b(MissionDownloader.DownloadState.Canceled)
                emitter.a()
                m.a.a.d.c("Cancelled: sent")
            }
        }
    }
}
