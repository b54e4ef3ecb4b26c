package app.playlist.ui;

import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.subscription.models.SubscriptionState;

import d.o.r;
import d.o.y;
import d.o.z;

import app.subscription.repository.SubscriptionRepository;
import app.ui.item.Track;

import g.c.f0.b;
import g.c.f0.c_2;
import g.c.g0.h_2;
import g.c.v;
import g.c.w;

import java.util.ArrayList;
import java.util.List;

import m.a.a;

/**
 * Loads one playlist's songs together with its info, the full song list and a subscriber flag, and
 * exposes them with a loading flag.
 */
public class SelectSongsViewModel extends y {
    public final PlaylistSongsMapper repository;
    public final SubscriptionRepository subscriptionRepo;
    public final r<List<Track>> songs = new r<>();
    private final r<Track> song = new r<>();
    private final r<Playlist> playlist = new r<>();
    public final r<Boolean> loading = new r<>();
    public final b disposables = new b();

    private SelectSongsViewModel(PlaylistSongsMapper repository,
                                 SubscriptionRepository subscriptionRepo) {
        this.repository = repository;
        this.subscriptionRepo = subscriptionRepo;
        // loading starts as true, and both the success and the error path of loadSongs pass false,
        // so it is cleared either way.
        this.loading.b(true);
    }

    public void loadSongs(String albumId) {
        // The subscriber flag is true only for a status of exactly 100, and Boolean.FALSE is
        // supplied as the fallback. The flag is then handed to combine with playlist info,
        // playlist songs and all songs.
        c_2 disposable = subscriptionRepo.getSubscriptionState()
            .a((w<SubscriptionState, Boolean>) subscriptionState -> subscriptionState
                .b((h_2<SubscriptionState, Boolean>) s -> s.getStatus() == 100)
                .c(Boolean.FALSE)
            )
            .b(g.c.k0.b.b())
            .a((h_2<Boolean, v<List<Track>>>) subscribedEvent -> g.c.r.a(
                    repository.musicRepository.getPlaylist(albumId).c().b(repository.schedulerProvider.io()),
                    repository.musicRepository.getPlaylistSongs(albumId).c().b(repository.schedulerProvider.io()),
                    repository.musicRepository.getSongs().c().b(repository.schedulerProvider.io()).d(new ArrayList<>()),
                    (playlistInfo, playlistSongs, allSongs) -> repository.combine(subscribedEvent, playlistInfo, playlistSongs, allSongs))
                .b((g.c.g0.e_2<Pair>) pair -> repository.savePlaylistSongs(albumId, pair))
                .a((w<Pair, List<Track>>) pairs -> repository.mapToDetailItems(pairs))
                .a(repository.schedulerProvider.ui()))
            .a(songItems -> {
                SelectSongsViewModel.this.songs.b(songItems);
                SelectSongsViewModel.this.loading.b(false);
            }, throwable -> {
                // Errors are only logged, and songs keeps whatever list it held before.
                a.d.d(throwable);
                SelectSongsViewModel.this.loading.b(false);
            });
        // Each call adds another subscription to disposables, which b() releases.
        disposables.c(disposable);
    }

    public LiveData<List<Track>> getSongs() {
        return songs;
    }

    public r<Boolean> getLoading() {
        return loading;
    }

    @Override
    public void b() {
        if (!disposables.d) {
            disposables.b();
        }
    }

    public void removeSong(String id) {
        // The id is passed to removePlaylist on the music repository.
        repository.musicRepository.removePlaylist(id);
    }

    public static class SelectSongsViewModelFactory implements z.b {
        public final PlaylistSongsMapper repository;
        public SubscriptionRepository subscriptionRepo;

        public SelectSongsViewModelFactory(PlaylistSongsMapper repository, SubscriptionRepository subscriptionRepo) {
            this.repository = repository;
            this.subscriptionRepo = subscriptionRepo;
        }

        /**
         * modelClass is never checked. Every request builds a new SelectSongsViewModel with the
         * same two dependencies, hence the unchecked cast.
         */
        @Override
        public <T extends y> T a(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SelectSongsViewModel(repository, subscriptionRepo);
        }
    }
}
