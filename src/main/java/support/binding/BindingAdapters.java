package support.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

/**
 * The app's binding adapters: what the binding classes call to put images, visibility, lists,
 * panel states and download states on their views.
 */
public class BindingAdapters {

    /** Loads the image at url (a web or content URI) into the view; no url clears it. */
    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(url).placeholder(R.drawable.music).error(R.drawable.music).into(view);
    }

    public static void setImageUrl(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setLoading(View view, boolean loading) {
        setVisible(view, loading);
    }

    /** A play icon while the album is not playing, a pause icon while it is. */
    public static void setPlayIcon(FloatingActionButton fab, boolean playIcon) {
        fab.setImageResource(playIcon ? R.drawable.ic_play_circle_filled_red_24dp : R.drawable.ic_pause_circle_filled_red_24dp);
    }

    /** The play-all button shows only when there is something to play. */
    public static void bindItems(FloatingActionButton fab, List<?> items) {
        setVisible(fab, items != null && !items.isEmpty());
    }

    /** Hands a new list to the list adapter; the same list again is not submitted twice. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setItems(RecyclerView recyclerView, List<?> oldItems, List<?> items) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (oldItems == items || !(adapter instanceof ListAdapter)) {
            return;
        }
        ((ListAdapter) adapter).submitList(items);
    }

    public static void submitItems(RecyclerView recyclerView, List<?> oldItems, List<?> items) {
        setItems(recyclerView, oldItems, items);
    }

    /** Moves the panel to the named state ("expanded", "anchored", "collapsed", "dragging"; else hidden). */
    public static void setPanelState(SlidingUpPanelLayout panel, String oldState, String state) {
        if (state == null || state.equals(oldState)) {
            return;
        }
        SlidingUpPanelLayout.PanelState panelState;
        switch (state) {
            case "expanded":
                panelState = SlidingUpPanelLayout.PanelState.EXPANDED;
                break;
            case "anchored":
                panelState = SlidingUpPanelLayout.PanelState.ANCHORED;
                break;
            case "collapsed":
                panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
                break;
            case "dragging":
                panelState = SlidingUpPanelLayout.PanelState.DRAGGING;
                break;
            default:
                panelState = SlidingUpPanelLayout.PanelState.HIDDEN;
        }
        if (panel.getPanelState() != panelState) {
            panel.setPanelState(panelState);
        }
    }

    public static void setShimmering(ShimmerFrameLayout layout, boolean shimmering) {
        setVisible(layout, shimmering);
    }

    /**
     * A progress ring shows while the download is queued or running, at its progress; any other
     * view is marked activated once the download has finished.
     */
    public static void setDownloadStatus(View view, DownloadStatus status) {
        boolean running = isRunning(status);
        if (view instanceof CircularProgressBar) {
            setVisible(view, running);
            ((CircularProgressBar) view).setProgress(running ? status.progress : 0);
        } else {
            view.setActivated(status != null && status.isDownloadSuccess);
        }
    }

    /** The stop icon shows while a download runs; nothing changes while the state stays the same. */
    public static void setDownloadStatus(ImageView view, DownloadStatus oldStatus, DownloadStatus status) {
        if (oldStatus != null && isRunning(oldStatus) == isRunning(status) && status != null) {
            return;
        }
        setVisible(view, isRunning(status));
    }

    private static boolean isRunning(DownloadStatus status) {
        return status != null && (status.inProgress() || status.downloadStatus == DownloadStatus.QUEUED);
    }
}
