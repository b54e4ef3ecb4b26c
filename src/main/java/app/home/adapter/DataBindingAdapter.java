package app.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import d.k.g_2;
import d.v.c.m_2;
import d.v.c.s;

import java.util.List;

public abstract class DataBindingAdapter<T> extends s
        implements ValueListener<List<T>> {

    public DataBindingAdapter(m_2.d_2 diffCallback) {
        super(diffCallback);
    }

    /**
     * viewType is passed unchanged to g_2.a, so each subclass's b(int) result must be a value
     * g_2.a accepts.
     */
    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        ViewDataBinding binding = g_2.a(LayoutInflater.from(parent.getContext()),
                viewType, parent, false);
        return new BindingViewHolder<>(binding);
    }

}
