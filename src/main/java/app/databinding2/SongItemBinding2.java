/*
 * Base binding for a song row. It has final references to the artist and title text views, plus
 * title, artist, media item and callback fields that SongItemBindingImpl stores through its
 * setters.
 */
package app.databinding2;

import android.support.v4.media.MediaBrowserCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

public abstract class SongItemBinding2 extends ViewDataBinding   {
	
    public final TextView artistText;
    public final TextView titleText;

	public SongItemBinding2(Object view,
        View root,
        int localFieldCount,
        ImageView imageViewSongItemArt,
        TextView artistText,
        TextView titleText
    ) {
		
		super(view, root, localFieldCount);
		this.artistText = artistText;
		this.titleText = titleText;
		
	}
	public String artist;
	public String title;
	public Track.ItemListener callback;
	public MediaBrowserCompat.MediaItem item;

}
