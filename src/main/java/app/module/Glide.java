package app.module;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * The app's generated Glide entry point (GlideApp-style): requests go to the real Glide.
 */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
