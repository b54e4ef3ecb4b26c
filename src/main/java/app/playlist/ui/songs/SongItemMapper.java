package app.playlist.ui.songs;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Song;

import app.data.source.MusicRepository;
import app.ui.item.SongItem;
import app.ui.item.Track;

import g.c.h_2;

import java.util.ArrayList;
import java.util.List;

import k.c.a;

/**
 * Holds the repository that SongListViewModel reads from, and maps song lists to selectable track
 * rows.
 */
public class SongItemMapper {

    public MusicRepository songApi;

    public SongItemMapper(MusicRepository songApi) {
        this.songApi = songApi;
    }

    public static a<List<Track>> toSongItems(h_2<List<Song>> listFlowable) {
        return listFlowable
            .c((g.c.g0.h_2<List<Song>, List<Track>>) songs -> {
                // Produces one SongItem per Song, in the same order, so an empty list gives an
                // empty list. Each row's view type is the selectable song layout, which the
                // adapter reports as its view type.
                List<Track> items = new ArrayList<>(songs.size());
                for (Song song : songs) {
                    SongItem songItem = new SongItem(song);
                    songItem.viewItemType = R.layout.item_selectable_song;
                    items.add(songItem);
                }
                return items;
            });
    }
}
