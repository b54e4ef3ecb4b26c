/*
 * Shapes playlist data for the editing and detail screens. buildSongList merges or filters song
 * lists into a playlist-and-songs pair, and savePlaylistSongs stores such a pair's songs in the
 * provider under a category. mapToDetailItems turns a stream of playlist-and-songs pairs into
 * detail screen rows.
 */
package app.playlist.ui;

import android.content.Context;
import android.util.Pair;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.Playlist;
import com.dalvolor.music.data.model.Song;

import common.media.MediaIdHelper;

import app.data.source.MusicDataSource;
import app.media.browser.MusicProvider;
import app.ui.item.DescriptionItem;
import app.ui.item.MediaInfoItem;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.util.SchedulerProvider;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class PlaylistSongsMapper {
    public MusicDataSource repository;
    public MusicProvider settings;
    public SchedulerProvider songRepository;
    public Context context;

    public PlaylistSongsMapper(MusicDataSource repository, MusicProvider settings, SchedulerProvider songRepository, Context context) {
        this.repository = repository;
        this.settings = settings;
        this.songRepository = songRepository;
        this.context = context;
    }

    public Pair<Playlist, List<Song>> buildSongList(Boolean newPlaylist, Playlist newEdit, List<Song> songList, List<Song> currentSongs) {
        List<Song> allSongs;
        // For a new playlist, songList sets the order and length. Each entry of currentSongs
        // replaces the first songList entry with the same mediaId, at that same index. For
        // example, songList [A, B, C] and currentSongs [B2] with B's id give [A, B2, C]; current
        // songs with no match are dropped.
        if (newPlaylist.booleanValue()) {
            allSongs = new ArrayList<>(songList);
            for (int i = 0; i < currentSongs.size(); i++) {
                Song currentSong = currentSongs.get(i);
                for (int j = 0; j < songList.size(); j++) {
                    if (songList.get(j).mediaId.equals(currentSong.mediaId)) {
                        allSongs.remove(j);
                        allSongs.add(j, currentSong);
                        break;
                    }
                }
            }
        } else {
            // Otherwise only songs whose isOnlineSong is false are kept, in their original order.
            List<Song> errorSongs = new ArrayList<>();
            for (Song song : songList) {
                if (!song.isOnlineSong) {
                    errorSongs.add(song);
                }
            }
            allSongs = errorSongs;
        }
        return new Pair<>(newEdit, allSongs);
    }

    public void savePlaylistSongs(String category, Pair<Playlist, List<Song>> model) {
        this.settings.setCategorySongs(category, (List) model.second);
    }

    public ObservableSource mapToDetailItems(Observable flowable) {
        // Each emitted pair becomes one row list: the info header, a Play All row when there are
        // songs, the song count description, then one row per song. Two songs give five rows, and
        // an empty playlist gives just the header and the description.
        return flowable.map((Function<Pair, List>) playlistListPair -> {
            Playlist playlist = (Playlist) playlistListPair.first;
            List<Song> songs = (List<Song>) playlistListPair.second;
            List items = new ArrayList<>(songs.size());
            MediaInfoItem infoItem = new MediaInfoItem(playlist.title, null, playlist.description);
            infoItem.viewItemType = R.layout.item_detail_media_info;
            items.add(infoItem);
            if (!songs.isEmpty()) {
                PlayAllItem playItem = new PlayAllItem(playlist.title, R.layout.item_detail_play_all);
                // Play All carries the first song's media id under the same playlist hierarchy
                // used for the song rows below.
                playItem.mediaUri = MediaIdHelper.createMediaId(songs.get(0).mediaId, new String[]{"__BY_PLAYLIST__", playlist.mediaId});
                items.add(playItem);
            }
            int songsCount = songs.size();
            // The plural count string is chosen by songsCount from the resources of the context
            // given at construction.
            String description = this.context.getResources().getQuantityString(R.plurals.number_of_songs, songsCount, Integer.valueOf(songsCount));
            items.add(new DescriptionItem(description, R.layout.item_simple_description));
            for (Song item : songs) {
                SongItem songItem = new SongItem(item);
                songItem.viewItemType = R.layout.item_music_library_song;
                songItem.mediaId = MediaIdHelper.createMediaId(item.mediaId, new String[]{"__BY_PLAYLIST__", playlist.mediaId});
                items.add(songItem);
            }
            return items;
        });
    }
}
