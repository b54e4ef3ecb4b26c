package app.ui.settings;

import com.dalvolor.music.ui.settings.SettingsActivity;

import d.o.s;

/**
 * Copies each emitted string into the activity title, passing null through unchanged.
 */
public final class TitleObserver<T> implements s {
    @Override
    public void a(Object value) {
        String title = (String) value;
        this.activity.setTitle(title);
    }

    public TitleObserver(SettingsActivity activity) {
        this.activity = activity;
    }

    public final SettingsActivity activity;
}
