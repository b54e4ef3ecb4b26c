/*
 * Provides static fallbacks that BaseMusicDataSource delegates to. Each takes the source as its
 * first argument, but none reads it or any other argument. The void helpers do nothing. The rest
 * return an RxJava type that completes empty or fails with a Throwable on subscribe.
 */
package app.data.source;

import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public final class MusicDataSourceDefaults {

    /**
     * The Throwable is built when this is called but is only delivered to subscribers. Nothing is
     * thrown at the call site.
     */
    public static Single<Song> fetchSongUnsupported(MusicDataSource service, String albumId) {
        return Single.error(new Throwable("Not implemented"));
    }

    /**
     * This completes without emitting, so a caller sees no list at all.
     */
    public static Flowable<List<Song>> getSongsByIds(MusicDataSource service, List<String> ids) {
        return Flowable.empty();
    }

    /**
     * The count is discarded.
     */
    public static void setPlayCount(
            MusicDataSource dao,
            String songId,
            int count) {
    }

    public static void updateSongField(
            MusicDataSource dao,
            String songId,
            int fieldNumber,
            String value) {
    }

    /**
     * The list is discarded, as are the other void helpers' inputs.
     */
    public static void saveSongs(
            MusicDataSource dao,
            List<Song> songs) {
    }

    /**
     * This builds the failing Completable by hand, in the same way as Completable.error(error).
     * The null check cannot fail because error was just created. onAssembly lets any registered
     * RxJava assembly hook wrap the result.
     */
    public static Completable addPlaylist(MusicDataSource dao, Playlist playlist) {
        Throwable error = new Throwable("Not implemented");
        ObjectHelper.requireNonNull(error, "error is null");
        return RxJavaPlugins.onAssembly(new CompletableError(error));
    }

    public static Single<Long> addSong(MusicDataSource dao, Song song, String playlistId) {
        return Single.error(new Throwable("Not implemented"));
    }

    public static Single<Long> addSongByIds(
            MusicDataSource dao, String songId, String albumId) {
        return Single.error(new Throwable("Not implemented"));
    }

    /**
     * Every subscriber receives this error, whatever the media id.
     */
    public static Single<List<Song>> fetchCachedSongs(MusicDataSource dao, String mediaId) {
        return Single.error(
                new Throwable("Not implemented: probably called from the wrong place " +
                        "or the method has not been implementd"));
    }

}
