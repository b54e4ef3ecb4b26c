/*
 * Wraps a data binding in a RecyclerView holder; the adapters call bind for a full refresh of a
 * row and bindValue when a payload asks only for the state to change.
 */
package app.home.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.Track;

public class BindingViewHolder<T> extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.h);
        this.binding = binding;
    }

    // Sets the listener, item and state binding variables, then rebinds.
    public <V> void bind(T item,V state, Track.ItemListener listener){
        binding.a(22, listener);
        binding.a(12, item);
        binding.a(10, state);
        binding.d();
    }

    /**
     * Sets only the state, under the same key 10 that bind uses, leaving listener and item as last
     * set.
     */
    public <V> void bindValue(V state){
        binding.a(10, state);
        binding.d();
    }


}
