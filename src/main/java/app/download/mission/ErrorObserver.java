package app.download.mission;

import g.c.g0.e_2;

import m.a.a.d;

public final class ErrorObserver<T> implements e_2 {
    public final MissionDownloader owner;
    public final DownloadMission mission;

    public ErrorObserver(MissionDownloader owner, DownloadMission mission) {
        this.owner = owner;
        this.mission = mission;
    }

    @Override
    public final void a(Object o) {
        // Any object that is not a Throwable throws ClassCastException here.
        final Throwable error = (Throwable) o;
        d.d(error);
        owner.dataSource.updateSongField(mission.id, 404, mission.urlRef);
        // The result of delete is ignored, so a leftover file goes unreported.
        mission.destination.delete();
    }
}
