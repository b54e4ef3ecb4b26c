/*
 * Keeps final references to the create-playlist button, the playlist RecyclerView and the
 * empty-state and header text views of an add-to-playlist dialog layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AddToPlaylistDialogBinding extends ViewDataBinding   {
	
    public final AppCompatButton createPlaylistButton;
    public final RecyclerView playlistsList;
    public final TextView emptyText;
    public final TextView headerText;

	/**
	 * AddToPlaylistDialogBindingImpl passes these views by position from its bindings array, so
	 * changing the parameter order would put views in the wrong fields or make its casts fail.
	 */
	public AddToPlaylistDialogBinding(Object view,
        View root,
        int localFieldCount,
        AppCompatButton createPlaylistButton,
        View dialogDivider,
        RecyclerView playlistsList,
        TextView emptyText,
        TextView headerText
    ) {
		
		super(view, root, localFieldCount);
		this.createPlaylistButton = createPlaylistButton;
		this.playlistsList = playlistsList;
		this.emptyText = emptyText;
		this.headerText = headerText;
		
	}

}
