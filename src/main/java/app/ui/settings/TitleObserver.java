/*
 * Copies each String emitted by the observed LiveData into the settings activity's title; a value
 * that is not a String fails the cast.
 */
package app.ui.settings;

import com.dalvolor.music.ui.settings.SettingsActivity;

import androidx.lifecycle.Observer;

public final class TitleObserver implements Observer {
    @Override
    public void onChanged(Object value) {
        String title = (String) value;
        this.activity.setTitle(title);
    }

    public TitleObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
