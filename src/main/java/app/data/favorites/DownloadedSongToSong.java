package app.data.favorites;

import com.dalvolor.music.data.model.DownloadedSong;

import g.c.g0.h_2;

/**
 * Stateless mapper that returns the song inside a DownloadedSong. Any other input fails the cast.
 */
public final class DownloadedSongToSong implements h_2 {
  public static final DownloadedSongToSong INSTANCE = new DownloadedSongToSong();

  private DownloadedSongToSong() {}

  @Override public final Object a(Object downloadedSong) {
    return ((DownloadedSong) downloadedSong).song;
  }
}
