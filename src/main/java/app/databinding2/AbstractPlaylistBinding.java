/*
 * Declares the playlist screen's binding. Its views are a RecyclerView of playlists, a TextView
 * that PlaylistBinding fills with a formatted playlist count, and a toolbar. The
 * PlaylistsViewModel is the one bindable variable. The constructor stores the three views and
 * gives the list and the toolbar a second name each, pointing at the same objects.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.playlist.ui.PlaylistsViewModel;

public abstract class AbstractPlaylistBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written by setPlaylistViewModel, which in PlaylistBinding also sets the dirty bit and requests
   * a rebind; a plain field write does neither.
   */
  @Bindable
  public PlaylistsViewModel mPlaylistViewModel;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewPlaylistFragmentPlaylist;
  @NonNull
  public final android.widget.TextView textviewPlaylistFragmentEmpty;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarFragmentPlaylist;
  /** The same views under the names PlaylistsFragment reads. */
  public final androidx.recyclerview.widget.RecyclerView playlistList;
  public final androidx.appcompat.widget.Toolbar toolbar;

  public AbstractPlaylistBinding(Object bindingComponent, View root, int localFieldCount
    , com.google.android.material.appbar.AppBarLayout appbarLayout
    , androidx.recyclerview.widget.RecyclerView recyclerviewPlaylistFragmentPlaylist
    , android.widget.TextView textviewPlaylistFragmentEmpty
    , androidx.appcompat.widget.Toolbar toolbarFragmentPlaylist
  ) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerviewPlaylistFragmentPlaylist = recyclerviewPlaylistFragmentPlaylist;
    this.textviewPlaylistFragmentEmpty = textviewPlaylistFragmentEmpty;
    this.toolbarFragmentPlaylist = toolbarFragmentPlaylist;
    this.playlistList = recyclerviewPlaylistFragmentPlaylist;
    this.toolbar = toolbarFragmentPlaylist;
  }
  public abstract void setPlaylistViewModel(@Nullable PlaylistsViewModel playlistViewModel);
}
