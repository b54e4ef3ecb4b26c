/*
 * Dialog that lists the user's playlists and adds either one song or a whole album to the tapped
 * playlist, depending on which argument it was opened with. onCreate runs first: it builds
 * PlaylistEditViewModel, reads the song or album id and observes save results. onCreateDialog then
 * builds the list, starts loading playlists and offers a button that hands over to
 * CreatePlaylistDialog. Every non-null save result shows a toast or a log line and closes the
 * dialog.
 */
package app.playlist.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;

import app.databinding2.AddToPlaylistDialogBinding;
import app.di.ServiceLocator;
import app.home.adapter.PlaybackAlbumAdapter;
import app.ui.item.ContentItemListeners;
import app.ui.item.Track;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.Objects;

import timber.log.Timber;

public class PlaylistDialogFragment extends DialogFragment {
    public PlaylistEditViewModel viewModel;
    public String currentSongId;
    public String albumId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        // Inflated with no parent because the view goes into the AlertDialog through setView.
        AddToPlaylistDialogBinding dialogBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.dialog_add_to_playlist, null, false);
        PlaybackAlbumAdapter adapter = new PlaybackAlbumAdapter(new Track.ItemListener<Track>() {
            @Override
            public void onItemClick(View view, Track item) {
                Track track = item;
                Object[] args = {track.getDescription()};
                Timber.d("Item cliked: %s", args);
                // A tap on a playlist row starts the add for whichever id the arguments hold.
                PlaylistDialogFragment.addSongToPlaylist(PlaylistDialogFragment.this, track);
            }

            @Override
            public void onItemMenuClick(View view, Track item) {
            }

            @Override
            public void onItemBound(Track item) {
            }

            @Override
            public void onItemToggled(View view, int position, boolean selected) {
                ContentItemListeners.onItemToggled(this, view, position, selected);
            }
        });
        dialogBinding.playlistsList.setAdapter(adapter);
        dialogBinding.playlistsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialogBinding.headerText.setText(R.string.choose_playlist_title);
        dialogBinding.createPlaylistButton.setOnClickListener(v -> {
            CreatePlaylistDialog dialogFragment = new CreatePlaylistDialog();
            Bundle bundle = new Bundle();
            // The song id wins over the album id, as in onCreate, and at most one of them is
            // passed on.
            if (this.currentSongId != null) {
                bundle.putString("currentSongID", this.currentSongId);
            } else if (this.albumId != null) {
                bundle.putString("albumId", this.albumId);
            }
            dialogFragment.setArguments(bundle);
            // This dialog closes only once the create dialog is shown; with no fragment manager
            // the tap does nothing.
            if (getFragmentManager() != null) {
                dialogFragment.show(getFragmentManager(), "PlaylistCreateDialogFragment");
                dismiss();
            }
        });
        // viewModel is already set here because DialogFragment calls onCreate before
        // onCreateDialog.
        this.viewModel.loadPlaylists();
        this.viewModel.getPlaylistItems().observe(this, playlistItems -> {
            if (playlistItems.isEmpty()) {
                // 0 and 8 are View.VISIBLE and View.GONE: the empty message shows only for an
                // empty list, and the adapter receives the list either way.
                dialogBinding.emptyText.setVisibility(0);
            } else {
                dialogBinding.emptyText.setVisibility(8);
            }
            adapter.accept(playlistItems);
        });
        builder.setView(dialogBinding.getRoot());
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = ViewModelProviders.of(this, new PlaylistEditViewModel.PlaylistEditViewModelFactory(ServiceLocator.createMusicRepository(BHoodApp.getInstance()))).get(PlaylistEditViewModel.class);
        Bundle bundle = getArguments();
        // If both keys are present, only currentSongId is stored and albumId stays null.
        if (bundle != null && bundle.containsKey("currentSongId")) {
            this.currentSongId = bundle.getString("currentSongId");
        } else if (bundle != null && bundle.containsKey("albumId")) {
            this.albumId = bundle.getString("albumId");
        }
        this.viewModel.getSaveResult().observe(this, saveResult -> {
            PlaylistEditViewModel.SaveResult result = saveResult.getContentIfNotHandled();
            Object[] args = {result};
            Timber.i("received %s", args);
            if (result == null) {
                return;
            }
            // A success toast reports the saved count, so 3 gives "3 songs saved in playlist". An
            // error is logged at warning level and gets its own toast, and any other result type
            // is only logged. All three branches dismiss the dialog.
            if (result instanceof PlaylistEditViewModel.SaveResult.SaveSuccess) {
                Toast.makeText(requireContext(), String.format("%s songs saved in playlist", ((PlaylistEditViewModel.SaveResult.SaveSuccess) result).count), 0).show();
                dismiss();
            } else if (result instanceof PlaylistEditViewModel.SaveResult.SaveError) {
                Timber.w(((PlaylistEditViewModel.SaveResult.SaveError) result).error);
                Toast.makeText(requireContext(), "Error saving playlist!", 0).show();
                dismiss();
            } else {
                Object[] args2 = new Object[0];
                Timber.w("Nothing saved!", args2);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Object[] args = new Object[0];
        Timber.d("onDestroy: Dialog Fragment Destroyed", args);
    }

    public static void addSongToPlaylist(PlaylistDialogFragment fragment, Track item) {
        // The arguments are read again rather than the fields set in onCreate, with the same
        // song-first precedence; with neither key present the tap does nothing.
        Bundle b = fragment.getArguments();
        if (b != null && b.containsKey("currentSongId")) {
            String songId = b.getString("currentSongId");
            fragment.viewModel.addSongToPlaylist(songId, item.getMediaUri());
        } else if (b != null && b.containsKey("albumId")) {
            String albumId = b.getString("albumId");
            // For an album, the clicked row's media URI comes first and the album id second, which
            // is the reverse order of the single-song call.
            fragment.viewModel.addSongsToPlaylist(item.getMediaUri(), albumId);
        }
    }
}
