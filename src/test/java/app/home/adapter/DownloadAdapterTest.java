/*
 * Feeds one online SongItem that carries a download status to a DownloadAdapter and binds the
 * first row in a laid-out RecyclerView. It then clicks the row's views and logs in calls which
 * listener got which call. The item listener logs selections and download clicks by media id; the
 * status listener logs the status's mission id. The second test swaps the item's status and
 * notifies with payload 2, then checks that the same row binding now holds the new status object.
 */
package app.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;
import com.dalvolor.music.data.model.DownloadStatus;
import com.dalvolor.music.data.model.Song;

import app.databinding2.DownloadItemBinding2;
import app.ui.item.SongItem;
import app.ui.item.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The store album detail's song rows: their buttons reach the listeners the adapter was given. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdapterTest {

    /**
     * Callback log in click order. JUnit builds a fresh instance for each test, so each test
     * starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();

    private final Track.ItemListener<Track> itemListener = new Track.ItemListener<Track>() {
        @Override
        public void onItemSelected(View view, Track item) {
            calls.add("selected " + item.getMediaId());
        }

        @Override
        public void onDownloadClick(Track item) {
            calls.add("download " + item.getMediaId());
        }
    };

    private final Track.DownloadStateEnum<DownloadStatus> statusListener =
            (view, status) -> calls.add("status " + status.downloadMissionId);

    /**
     * accept hands the adapter its list, and idling the main looper lets any posted update run.
     * Measure and layout then create the row, whose binding is read back through DataBindingUtil.
     */
    private DownloadItemBinding2 firstRow(DownloadAdapter adapter, Track track) {
        FrameLayout parent = new FrameLayout(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        list.setAdapter(adapter);
        parent.addView(list);
        adapter.accept(Collections.singletonList(track));
        shadowOf(Looper.getMainLooper()).idle();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        return DataBindingUtil.getBinding(list.getChildAt(0));
    }

    /**
     * viewItemType is set to the store song layout, so the adapter builds a row that firstRow can
     * return as DownloadItemBinding2.
     */
    private static SongItem onlineSong(String mediaId, DownloadStatus status) {
        Song song = new Song("Amazing Grace", "Glory Anthems", "Choir", "");
        song.mediaId = mediaId;
        song.mediaUri = "http://127.0.0.1/song/" + mediaId;
        song.isOnlineSong = true;
        song.status = status;
        SongItem item = new SongItem(song);
        item.viewItemType = R.layout.item_store_song;
        return item;
    }

    @Test
    public void songRowButtonsReachTheDetailScreenListeners() {
        DownloadStatus status = new DownloadStatus();
        status.downloadMissionId = "mission-7";
        status.downloadStatus = DownloadStatus.IN_PROGRESS;
        SongItem song = onlineSong("song-1", status);

        DownloadItemBinding2 row = firstRow(new DownloadAdapter(itemListener, statusListener), song);

        // Three clicks in a row, on the row root, the action button and the progress bar. The
        // expected log has one entry per click, in that order.
        row.rootLayout.performClick();
        row.actionButton.performClick();
        // The download-state control goes to the status listener, which the detail screens use to
        // cancel; it is set on the row after the track is bound.
        row.progressBar.performClick();
        assertEquals(List.of("selected song-1", "download song-1", "status mission-7"), calls);
        // Binding the row gives the adapter's item listener to the track itself, checked by
        // identity.
        assertSame(itemListener, song.getListener());
    }

    @Test
    public void statusPayloadRebindsOnlyTheDownloadState() {
        DownloadStatus queued = new DownloadStatus();
        queued.downloadMissionId = "mission-8";
        queued.downloadStatus = DownloadStatus.QUEUED;
        SongItem song = onlineSong("song-2", queued);
        DownloadAdapter adapter = new DownloadAdapter(itemListener, statusListener);
        DownloadItemBinding2 row = firstRow(adapter, song);

        DownloadStatus done = new DownloadStatus();
        done.downloadMissionId = "mission-8";
        done.downloadStatus = DownloadStatus.COMPLETED;
        done.isDownloadSuccess = true;
        // Only the item's field changes and no list is resubmitted, so the new status reaches the
        // row only through notifyItemChanged with payload 2.
        song.downloadStatus = done;
        adapter.notifyItemChanged(0, 2);
        // The row's parent is the RecyclerView, and a fresh measure and layout pass carries out
        // the pending change.
        RecyclerView list = (RecyclerView) row.getRoot().getParent();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // The existing row binding, not a newly created one, must now hold the new status object.
        assertSame(done, row.mDownloadStatus);
        row.progressBar.performClick();
        // The log holds only this click, with the mission id taken from the status now bound.
        assertEquals(List.of("status mission-8"), calls);
    }
}
