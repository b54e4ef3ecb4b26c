/*
 * Shows a dialog that names a new playlist and saves it with either one song or an album's songs,
 * chosen by the fragment arguments. onCreate builds the PlaylistEditViewModel, copies the argument
 * into it and observes its save results. onCreateDialog, which DialogFragment runs after onCreate,
 * binds the inflated layout to that view model and wires both buttons. Okay calls savePlaylist,
 * and the observer shows a toast and then dismisses the dialog for any non-null result.
 */
package app.playlist.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.databinding2.AddPlaylistDialogBinding;
import app.di.ServiceLocator;

import java.util.Objects;

public class CreatePlaylistDialog extends DialogFragment {

    public PlaylistEditViewModel playlistViewModel;
    public AddPlaylistDialogBinding createPlaylistBinding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is not attached to an activity, because both the
        // inflater and the dialog builder need it.
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        final AlertDialog.Builder a1 = new AlertDialog.Builder(getActivity());
        // The parent is null because AlertDialog.Builder hosts the root view through setView
        // rather than a container.
        createPlaylistBinding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_create_new_playlist, null, false);

        // The binding reads playlistViewModel, which onCreate has already assigned; the lifecycle
        // owner lets bound LiveData such as the title input update the views.
        createPlaylistBinding.setViewModel(playlistViewModel);
        createPlaylistBinding.setLifecycleOwner(this);
        // The dialog stays open after Okay; only the save-result observer in onCreate dismisses
        // it.
        createPlaylistBinding.buttonOkay.setOnClickListener(
                (View v) -> playlistViewModel.savePlaylist());
        createPlaylistBinding.buttonCancel.setOnClickListener((View v) -> dismiss());

        a1.setView(createPlaylistBinding.getRoot());
        return a1.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlaylistEditViewModel.PlaylistEditViewModelFactory factory = new PlaylistEditViewModel.PlaylistEditViewModelFactory(
                ServiceLocator.createMusicRepository(BHoodApp.getInstance()));
        playlistViewModel = c.a.a.b.h.g_2
                .a(this, factory).get(PlaylistEditViewModel.class);

        Bundle args = getArguments();

        // "currentSongID" is checked first, so if both keys are present the song wins. Each branch
        // nulls the other id so that savePlaylist picks the single-song or album branch and not a
        // leftover value.
        if (args != null && args.containsKey("currentSongID")) {
            String currentSongMediaId = args.getString("currentSongID");
            timber.log.Timber.d("Current song id: %s", currentSongMediaId);
            playlistViewModel.setSongId(currentSongMediaId);
            playlistViewModel.setAlbumId(null);
        } else if (args != null && args.containsKey("albumId")) {
            String currentAlbumId = args.getString("albumId");
            playlistViewModel.setAlbumId(currentAlbumId);
            playlistViewModel.setSongId((String)null);
        }

        playlistViewModel.getSaveResult().observe(this, event -> {
            // A null from getContentIfNotHandled skips all handling below.
            PlaylistEditViewModel.SaveResult saveResult = event.getContentIfNotHandled();
            timber.log.Timber.i("received %s", saveResult);

            if (saveResult != null) {
                if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveSuccess) {
                    PlaylistEditViewModel.SaveResult.SaveSuccess success =
                            (PlaylistEditViewModel.SaveResult.SaveSuccess) saveResult;
                    // For example, SaveSuccess with count 3 shows "3 songs saved in playlist".
                    Toast.makeText(
                            requireContext(),
                            String.format("%s songs saved in playlist", success.count),
                            Toast.LENGTH_SHORT
                    ).show();
                    dismiss();
                } else if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveError) {
                    PlaylistEditViewModel.SaveResult.SaveError error =
                            (PlaylistEditViewModel.SaveResult.SaveError) saveResult;
                    timber.log.Timber.w(error.error);
                    Toast.makeText(requireContext(), "Error saving playlist!", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // Any other result, such as SaveDone, is only logged before the dialog closes.
                    timber.log.Timber.w("Nothing saved!");
                    dismiss();
                }
            }
        });
    }
}
