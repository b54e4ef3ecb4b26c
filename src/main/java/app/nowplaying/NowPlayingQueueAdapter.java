/*
 * RecyclerView adapter for the play queue. The queue list arrives through accept and is diffed
 * with the callback given to the constructor. Each row is bound to its QueueItem, to whether
 * QueueBuilder marks it as the playing item, and to the shared item listener.
 */
package app.nowplaying;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

import androidx.recyclerview.widget.DiffUtil;

import app.media.queue.QueueBuilder;
import app.home.adapter.BindingViewHolder;
import app.home.adapter.DataBindingAdapter;
import app.ui.item.Track;

import java.util.List;

public class NowPlayingQueueAdapter extends DataBindingAdapter {

  public final Activity activity;
  public final Track.ItemListener<MediaSessionCompat.QueueItem> itemListener;

  public NowPlayingQueueAdapter(Activity activity,
      DiffUtil.ItemCallback<MediaSessionCompat.QueueItem> diffCallback,
      Track.ItemListener<MediaSessionCompat.QueueItem> itemListener) {
    super(diffCallback);
    this.itemListener = itemListener;
    this.activity = activity;
  }

  @Override
  public void accept(Object input) {
    // Replaces the whole list; the diff callback decides which rows actually change.
    submitList((List<MediaSessionCompat.QueueItem>) input);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BindingViewHolder binding = (BindingViewHolder) holder;
    MediaSessionCompat.QueueItem item = (MediaSessionCompat.QueueItem) this.getCurrentList().get(position);
    binding.bind(item,
        QueueBuilder.isPlayingItem(activity, item),
        itemListener);
  }

  @Override public int getItemViewType(int type) {
    // Every row uses the same layout, and its id is returned as the view type.
    return R.layout.item_now_playing_currently_playing;
  }
}
