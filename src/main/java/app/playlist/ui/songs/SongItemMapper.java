/*
 * Converts a stream of Song lists into lists of Track rows for the selectable song list. Each Song
 * becomes a SongItem whose viewItemType is set to the item_selectable_song layout id, which the
 * adapter then reports from getItemViewType. songApi is the source that SongListViewModel reads
 * from.
 */
package app.playlist.ui.songs;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Song;

import app.data.source.MusicRepository;
import app.ui.item.SongItem;
import app.ui.item.Track;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class SongItemMapper {

    public MusicRepository songApi;

    public SongItemMapper(MusicRepository songApi) {
        this.songApi = songApi;
    }

    public static Publisher<List<Track>> toSongItems(Flowable<List<Song>> listFlowable) {
        return listFlowable
            .map((io.reactivex.functions.Function<List<Song>, List<Track>>) songs -> {
                // The list is sized in advance, and an empty song list yields an empty row list.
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
