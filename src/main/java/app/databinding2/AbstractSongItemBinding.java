/*
 * Base for a queue song row binding. It keeps the artwork, artist and title views, plus two
 * @Bindable values for a subclass to bind: the queue item shown and the Track.ItemListener for its
 * clicks.
 */
package app.databinding2;

import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class AbstractSongItemBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    @Bindable
    public MediaSessionCompat.QueueItem item;
    @SuppressWarnings("unused")
    @Bindable
    public Track.ItemListener listener;

    public AbstractSongItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView artworkImage, ImageView albumArtLeft, ImageView albumArtRight, TextView artistText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkImage = artworkImage;
        this.artistText = artistText;
        this.titleText = titleText;
    }

    public final ImageView artworkImage;
    public final TextView artistText;
    public final TextView titleText;
}
