/*
 * Observer of string values that does nothing with them; INSTANCE is the single shared instance,
 * and the private constructor allows no other.
 */
package app.playlist.ui;

import androidx.lifecycle.Observer;

public final class EmptyStringObserver implements Observer<String> {
    public static final EmptyStringObserver INSTANCE = new EmptyStringObserver();

    private EmptyStringObserver() {
    }

    @Override
    public final void onChanged(String str) {
        // the value is ignored
    }
}
