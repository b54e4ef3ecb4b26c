/*
 * Handles an error from one mission's download: it logs the throwable, writes code 404 with the
 * mission's urlRef to the song record, and deletes the destination file.
 */
package app.download.mission;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorObserver<T> implements Consumer<Object> {
    public final MissionDownloader owner;
    public final DownloadMission mission;

    public ErrorObserver(MissionDownloader owner, DownloadMission mission) {
        this.owner = owner;
        this.mission = mission;
    }

    @Override
    public final void accept(Object o) {
        final Throwable error = (Throwable) o;
        Timber.w(error);
        owner.dataSource.updateSongField(mission.id, 404, mission.urlRef);
        mission.destination.delete();
    }
}
