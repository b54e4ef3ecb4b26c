/*
 * Base binding for a search screen. It holds final references to a submit button, two text inputs,
 * a results RecyclerView, an empty-state text and a toolbar, plus a PlaylistEditViewModel field.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.ui.PlaylistEditViewModel;

public abstract class SearchScreenBinding extends ViewDataBinding   {
	
    public final Button submitButton;
    public final EditText searchInput;
    public final EditText filterInput;
    public final RecyclerView resultsList;
    public final TextView emptyText;
    public final Toolbar toolbar;
	public PlaylistEditViewModel viewModel;

	public SearchScreenBinding(Object view, View root, int localFieldCount, Button submitButton, EditText searchInput, EditText filterInput, RecyclerView resultsList, TextView emptyText, Toolbar toolbar) {
		
		super(view, root, localFieldCount);
		this.submitButton = submitButton;
		this.searchInput = searchInput;
		this.filterInput = filterInput;
		this.resultsList = resultsList;
		this.emptyText = emptyText;
		this.toolbar = toolbar;
		
	}

	/**
	 * Implementations store the model here; the base class only declares the viewModel field.
	 */
	public abstract void setViewModel(PlaylistEditViewModel var1);

}
