/*
 * Shows album tracks with a playing flag: lists arrive through accept and are diffed by
 * Track.itemCallback, and bindPlayback either updates just the flag or rebinds the row.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.PlaybackState;
import app.ui.item.Track;

import java.util.Collections;
import java.util.List;

public class PlaybackAlbumAdapter extends DataBindingAdapter {

    public Track.ItemListener<Track> listener;

    public PlaybackAlbumAdapter(Track.ItemListener<Track> listener) {
        super(Track.itemCallback);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                  List payloads) {
        bindPlayback((BindingViewHolder<Track>) holder, position, payloads);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No payloads means bindPlayback does a full bind.
        bindPlayback((BindingViewHolder<Track>) holder, position, Collections.emptyList());
    }

    @Override
    public void accept(Object o) {
        submitList((List) o);
    }

    @Override
    public int getItemViewType(int position) {
        return ((Track) getCurrentList().get(position)).getViewType();
    }

    public void bindPlayback(BindingViewHolder<Track> holder, int position,
                             List<Object> payloads) {
        Track track = (Track) getCurrentList().get(position);
        boolean shouldBind = payloads.isEmpty();
        // A track counts as playing when PLAYING or PAUSED, so a paused row gets the same flag as
        // a playing one.
        final boolean isPlaying = track.getPlaybackState() == PlaybackState.PLAYING
                || track.getPlaybackState() == PlaybackState.PAUSED;
        // Payload 1 updates only the flag; any other non-null payload, or an empty list, leads to
        // a full bind, and nulls are skipped. With payloads [1], only the flag changes.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload != null) {
                    // payload 1 only updates the playing state
                    if (payload.equals(1)) {
                        if (isPlaying) holder.bindValue(true);
                        else holder.bindValue(false);
                    } else shouldBind = true;
                }
            }
        }
        if (shouldBind) {
            // The adapter's listener fills in only where the track has none.
            if (track.getListener() == null && this.listener != null) track.setListener(this.listener);
            holder.bind(track,isPlaying, track.getListener());
        }
    }
}
