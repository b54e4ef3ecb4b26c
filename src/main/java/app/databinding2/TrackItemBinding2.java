/*
 * Abstract base binding for a track row. It keeps the artwork, action icon, circular progress
 * ring, title and subtitle views, plus public fields for the track, its download status, a
 * Track.DownloadStateEnum value and an item listener. The guideline passed to the constructor is
 * not stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.item.Track;

import com.dalvolor.music.data.model.DownloadStatus;
import com.budiyev.android.circularprogressbar.CircularProgressBar;

public abstract class TrackItemBinding2 extends ViewDataBinding {

    public final ImageView artworkView;
    public final ImageView actionIcon;
    public final CircularProgressBar progressRing;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Plain fields with no setters at this level, so assigning them neither marks anything dirty
     * nor requests a rebind.
     */
    public Track track;
    public DownloadStatus downloadStatus;
    public Track.DownloadStateEnum statusCallback;
    public Track.ItemListener listener;

    public TrackItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                Guideline gLeft,
                                ImageView artworkView, ImageView actionIcon,
                                CircularProgressBar progressRing,
                                TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkView = artworkView;
        this.actionIcon = actionIcon;
        this.progressRing = progressRing;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
