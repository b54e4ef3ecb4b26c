/*
 * Base binding for a download list row. It holds the icon, action and overflow image views, a
 * circular progress bar, and the title and subtitle text views. Its remaining fields carry a
 * DownloadStatus, a Track, the track's item listener and a download-state listener for a subclass
 * to bind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.data.model.DownloadStatus;
import com.budiyev.android.circularprogressbar.CircularProgressBar;

import app.ui.item.Track;

public abstract class DownloadItemBinding extends ViewDataBinding {
    public final ImageView actionButton;
    public final ImageView imageViewIcon;
    public final ImageView overflowButton;
    public final CircularProgressBar progressBar;
    public final TextView subtitle;
    public final TextView textTitle;
    public DownloadStatus mDownloadStatus;
    public Track.DownloadStateEnum mStatusListener;
    public Track mTrack;
    public Track.ItemListener mTrackListener;

    /**
     * The first ImageView becomes the icon, the second the action button and the third the
     * overflow button. The Guideline is not kept in a field.
     */
    public DownloadItemBinding(Object obj, View view, int i, Guideline guideline, ImageView imageView, ImageView imageView2, ImageView imageView3, CircularProgressBar circularProgressBar, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.actionButton = imageView2;
        this.overflowButton = imageView3;
        this.progressBar = circularProgressBar;
        this.subtitle = textView;
        this.textTitle = textView2;
        this.imageViewIcon = imageView;
    }
}
