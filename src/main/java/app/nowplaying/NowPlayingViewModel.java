/*
 * Now-playing model that takes its preferences store from ServiceLocator; Factory builds it around
 * a given PlaybackController.
 */
package app.nowplaying;

import android.app.Application;

import com.dalvolor.music.BHoodApp;

import app.databinding.PlaybackController;
import app.di.ServiceLocator;

public class NowPlayingViewModel extends BasePlaybackViewModel {

  public NowPlayingViewModel(Application application, PlaybackController conn) {
    super(application, conn, ServiceLocator.getTokenStore());
  }

  public static class Factory implements androidx.lifecycle.ViewModelProvider.Factory {

    public final PlaybackController playbackController;

    public Factory(PlaybackController playbackController) {
      this.playbackController = playbackController;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
      // Ignores modelClass and always returns a NowPlayingViewModel on the app instance, so it
      // fits only that class.
      return (T) new NowPlayingViewModel(BHoodApp.getInstance(), playbackController);
    }
  }
}
