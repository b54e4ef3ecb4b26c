/*
 * Shows tracks with their download status: a new list arrives through accept and is diffed by
 * Track.itemCallback, and every bind goes through bindStatus, which either refreshes only the
 * status or rebinds the whole row.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.Track;

import com.dalvolor.music.data.model.DownloadStatus;

import java.util.Collections;
import java.util.List;

public class DownloadAdapter extends DataBindingAdapter {

    public Track.ItemListener<Track> listener;
    public Track.DownloadStateEnum<DownloadStatus> statusListener;

    public DownloadAdapter(Track.ItemListener<Track> listener, Track.DownloadStateEnum<DownloadStatus> statusListener) {
        super(Track.itemCallback);
        this.listener = listener;
        this.statusListener = statusListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                  List payloads) {
        bindStatus((BindingViewHolder<Track>) holder, position, payloads);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no payloads, bindStatus always does a full bind.
        bindStatus((BindingViewHolder<Track>) holder, position, Collections.emptyList());
    }

    @Override
    public void accept(Object o) {
        submitList((List) o);
    }

    @Override
    public int getItemViewType(int position) {
        // Each track picks its own layout, which onCreateViewHolder then inflates.
        return ((Track) getCurrentList().get(position)).getViewType();
    }

    public void bindStatus(BindingViewHolder<Track> holder, int position,
                           List<Object> payloads) {
        Track track = (Track) getCurrentList().get(position);
        // An empty payload list means a full bind; any non-null payload other than 2 also forces
        // one, and null payloads are skipped. For payloads [2, 5], the status is bound first, then
        // the row is fully bound as well.
        boolean shouldBind = payloads.isEmpty();
        DownloadStatus downloadStatus = track.getDownloadStatus();
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload != null) {
                    // payload 2 only updates the download status
                    if (payload.equals(2)) holder.bindValue(downloadStatus);
                    else shouldBind = true;
                }
            }
        }
        if (shouldBind) {
            // The adapter's listener goes to a track only when it has none, so a listener already
            // set on the track wins.
            if (track.getListener() == null && this.listener != null) track.setListener(this.listener);
            holder.bind(track,downloadStatus, track.getListener());
            // statusListener is set only on a full bind; a status-only update keeps whatever was
            // set before.
            holder.binding.a(1, statusListener);
            holder.binding.d();
        }
    }
}
