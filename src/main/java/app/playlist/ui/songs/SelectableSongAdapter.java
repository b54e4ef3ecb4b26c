/*
 * Shows tracks in a RecyclerView and records which rows the user has selected. Bound items carry
 * selectionListener as their click callback. On each selection change it updates
 * selectedPositions, which is used for drawing, and selectedTitles, which maps a position to a
 * media id. It then publishes the new count on selectedCount. All selection state is keyed by
 * position in the current list.
 */
package app.playlist.ui.songs;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

import androidx.recyclerview.widget.ListAdapter;

import app.databinding2.TrackRowBindingBase;
import app.ui.item.Track;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableSongAdapter extends ListAdapter<Track, RecyclerView.ViewHolder> {

    /**
     * A PublishSubject does not replay, so a subscriber only sees counts emitted after it
     * subscribes.
     */
    public PublishSubject<Integer> selectedCount = PublishSubject.create();
    public Map<Integer, String> selectedTitles = new HashMap<>();
    /**
     * Deselected positions stay in this array as false entries, so the count comes from
     * selectedTitles instead.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public final Track.ItemListener<Track> selectionListener = new Track.ItemListener<Track>() {
        @Override
        public void onClick(View view, Track item) {
            //do nothing for now
        }

        @Override
        public void onSelectionChanged(View view, int position, boolean selected) {
            selectedPositions.put(position, selected);

            if (selected) {
                // The position must index into getCurrentList(), or get throws.
                selectedTitles.put(position, ((Track) getCurrentList().get(position)).getMediaId());
            } else {
                selectedTitles.remove(position);
            }

            // For example, selecting positions 2 and 5 and then deselecting 2 publishes 1, then 2,
            // then 1.
            selectedCount.onNext(selectedTitles.size());

            timber.log.Timber.i("Should update selected items: %s", selectedTitles.size());
        }
    };

    public SelectableSongAdapter() {
        super(Track.ITEM_CALLBACK);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TrackRowBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_selectable_song, parent, false);

        return new SongViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder viewHolder = (SongViewHolder) holder;
        Track item = (Track) getCurrentList().get(position);
        // The listener is installed only on items that have none, so an item supplied with its own
        // listener never updates the selection.
        if (item.getClickListener() == null) {
            item.setClickListener(selectionListener);
        }
        // Positions that were never touched default to unselected.
        boolean isSelected = selectedPositions.get(position, false);

        viewHolder.binding.setTrack(item);
        viewHolder.binding.setSelected(isSelected);
        viewHolder.binding.setPosition(viewHolder.getAdapterPosition());
        viewHolder.binding.setClickCallback(item.getClickListener());
    }

    public List<String> getSelectedTitles() {
        // Returns a copy in HashMap iteration order, not in the order of selection.
        return new ArrayList<>(selectedTitles.values());
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores this view type and always inflates item_selectable_song.
        return ((Track) getCurrentList().get(position)).getViewItemType();
    }

    public class SongViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public TrackRowBindingBase binding;

        public SongViewHolder(TrackRowBindingBase binding) {
            super(binding.h);
            this.binding = binding;
        }
    }
}
