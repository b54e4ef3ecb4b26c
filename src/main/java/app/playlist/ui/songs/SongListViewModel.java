package app.playlist.ui.songs;

import androidx.lifecycle.LiveData;

import com.dalvolor.music.data.model.Song;

import d.o.r;
import d.o.y;
import d.o.z;

import g.c.f0.b;
import g.c.f0.c_2;
import g.c.l_2;

import app.ui.item.Track;

import java.util.List;

public class SongListViewModel extends y {

    public final r<List<Track>> songItems = new r<>();
    public SongItemMapper mapper;
    public b disposables = new b();

    public SongListViewModel(SongItemMapper mapper) {
        this.mapper = mapper;

        // Requests page 0 with 1000 as the second argument, once, at construction. Nothing in this
        // class loads further pages.
        c_2 disposable = this.mapper.songApi.getSongsPage(0, 1000)
            .a((l_2<List<Song>, List<Track>>) SongItemMapper::toSongItems)
            .c()
            .b(g.c.k0.b.b())
            .a(g.c.e0.a.a.a())
            .a(songItems::b, ThrowableLogger.INSTANCE);

        disposables.c(disposable);
    }

    public LiveData<List<Track>> getSongItems() {
        return songItems;
    }

    public static class SongListViewModelFactory implements z.b {

        public SongItemMapper mapper;

        public SongListViewModelFactory(SongItemMapper mapper) {
            this.mapper = mapper;
        }

        @Override
        public <T extends y> T a(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SongListViewModel(mapper);
        }
    }
}
