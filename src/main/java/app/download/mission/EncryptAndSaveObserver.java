/*
 * Reacts to each DownloadState emitted for one mission and writes the result through the owner's
 * dataSource. Enqueued saves the song, Progress stores the progress value, and Canceled or Failure
 * write a status code and then delete the song. Success, when a user is signed in, encrypts the
 * downloaded file into the external cache, records code 30 with the encrypted path and logs the
 * download to analytics, blocking the calling thread for both steps.
 */
package app.download.mission;

import android.content.Context;

import app.download.mission.MissionDownloader.DownloadState;

import app.music.core.util.FileHelper;

import com.google.firebase.auth.FirebaseUser;

import io.reactivex.functions.Consumer;

import java.io.File;

import timber.log.Timber;

public final class EncryptAndSaveObserver<T> implements Consumer<Object> {
    public final MissionDownloader owner;
    public final DownloadMission mission;

    public EncryptAndSaveObserver(MissionDownloader owner, DownloadMission mission) {
        this.owner = owner;
        this.mission = mission;
    }

    @Override
    public final void accept(Object o) {
        // Any value that is not a DownloadState throws ClassCastException here, and a state
        // matching none of the branches below is ignored.
        final DownloadState downloadState = (DownloadState) o;
        if (downloadState instanceof DownloadState.Enqueued) {
            owner.dataSource.saveDownloadedSong(((DownloadState.Enqueued) downloadState).downloadedSong);
        } else if (downloadState instanceof DownloadState.Progress) {
            // Progress is stored through setPlayCount, keyed by the mission id.
            owner.dataSource.setPlayCount(mission.id,
                    ((DownloadState.Progress) downloadState).progress);
        } else if (downloadState instanceof DownloadState.Success) {
            final FirebaseUser user = owner.firebaseAuth.getCurrentUser();
            if (user != null) {
                // The cache file is named after the mission id, so a mission with id "42" is
                // encrypted to "42.bhood".
                final File encryptedFile = new File(MissionDownloader.getApplication(owner).getExternalCacheDir(),
                        String.valueOf(mission.id) + ".bhood");
                final Context context = MissionDownloader.getApplication(owner);
                final String userId = user.getUid();
                final File destination = mission.destination;
                // Encrypt the downloaded file into the cache, waiting for the result
                if (io.reactivex.Completable.create(emitter -> FileHelper.encryptFile(context, userId, destination, encryptedFile, emitter))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet() != null) {
                    // blockingGet returns the error the encryption signalled, or null when it
                    // completed, so a non-null value means encryption failed and the song gets
                    // code 404 with its urlRef.
                    Timber.w("Error encrypting file " + mission.id, new Object[0]);
                    owner.dataSource.updateSongField(mission.id, 404, mission.urlRef);
                } else {
                    owner.dataSource.updateSongField(mission.id, 30, encryptedFile.getAbsolutePath());
                    // A null albumId becomes an empty string, and blockingAwait waits for the
                    // analytics call and rethrows its error.
                    owner.analytics.recordSongDownload(mission.id, mission.albumId == null ? "" : mission.albumId).blockingAwait();
                    Timber.i("File encrypted and saved in database and logged", new Object[0]);
                }
            } else {
                Timber.w("User not logged in anymore! Cannot continue with download", new Object[0]);
                // With no user there is no uid to encrypt with, so the plain file is deleted and
                // the database is left unchanged.
                mission.destination.delete();
            }
        } else if (downloadState instanceof DownloadState.Canceled) {
            // The status is written before the song is deleted.
            owner.dataSource.updateSongField(mission.id, 40, mission.urlRef);
            owner.dataSource.deleteSong(mission.id);
        } else if (downloadState instanceof DownloadState.Failure) {
            owner.dataSource.updateSongField(mission.id, 404, mission.urlRef);
            owner.dataSource.deleteSong(mission.id);
        }
    }
}
