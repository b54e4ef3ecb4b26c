/*
 * Base for a track list screen binding: it holds the progress bar, the RecyclerView and the
 * empty-state text, and three @Bindable values (empty, loading, items) that a subclass stores
 * through the abstract setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.Track;

import java.util.List;

public abstract class AbstractListBinding extends ViewDataBinding {

    @Bindable
    public boolean empty;
    @Bindable
    public boolean loading;
    @Bindable
    public List<Track> items;

    public AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar loadingIndicator, RecyclerView recyclerView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = loadingIndicator;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public abstract void setEmpty(boolean empty);

    public abstract void setLoading(boolean loading);

    /**
     * items may be null, so an implementation must accept a missing list.
     */
    public abstract void setItems(@Nullable List<Track> items);
}
