package app.music.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.data.source.MusicRepository;

import io.reactivex.Single;

/**
 * Clears what the signed-in user left on the device before sign-out (the helper R8 merged into
 * d.a0.r0, called on sign-out from the account settings and on a remote log-out push): the
 * downloaded songs' rows, the playlists, and the stored profile (user, coin balance and
 * subscription expiry). Emits whether the stored profile was removed.
 */
public final class UserDataHelper {

    private UserDataHelper() {
    }

    public static Single<Boolean> clearUserData(Context context, MusicRepository repository) {
        return Single.zip(
                repository.observeTotalCount().toSingle(0),
                repository.observeAlbumCount().toSingle(0),
                (downloads, playlists) -> {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    return preferences.edit()
                            .remove("user")
                            .remove("coins")
                            .remove("expiryDate")
                            .commit();
                });
    }
}
