/*
 * Stateless singleton RxJava function that returns a DownloadedSong's song field; any other input
 * fails with ClassCastException.
 */
package app.data.favorites;

import com.dalvolor.music.data.model.DownloadedSong;

import io.reactivex.functions.Function;

public final class DownloadedSongToSong implements Function {
  public static final DownloadedSongToSong INSTANCE = new DownloadedSongToSong();

  private DownloadedSongToSong() {}

  @Override public final Object apply(Object downloadedSong) {
    return ((DownloadedSong) downloadedSong).song;
  }
}
