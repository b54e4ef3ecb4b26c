package app.playlist.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;

import d.b.k.l_2;
import d.k.g_2;
import d.l.a.c_2;

import app.databinding2.AddPlaylistDialogBinding;
import app.di.ServiceLocator;

import java.util.Objects;

/**
 * Dialog that saves one song or one whole album into a new playlist, depending on its arguments;
 * every save outcome ends with the same a(false, false) call.
 */
public class CreatePlaylistDialog extends c_2 {

    public PlaylistEditViewModel playlistViewModel;
    public AddPlaylistDialogBinding createPlaylistBinding;

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // requireNonNull throws at once if the fragment has no activity, rather than failing later
        // inside the builder.
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        final l_2.a a1 = new l_2.a(getActivity());
        createPlaylistBinding = (AddPlaylistDialogBinding) g_2.a(
                inflater, R.layout.dialog_create_new_playlist, null, false);

        // playlistViewModel must already be set by onCreate; otherwise the Okay button's lambda
        // would call savePlaylist on null.
        createPlaylistBinding.setViewModel(playlistViewModel);
        createPlaylistBinding.setLifecycleOwner(this);
        createPlaylistBinding.okayButton.setOnClickListener(
                (View v) -> playlistViewModel.savePlaylist());
        createPlaylistBinding.cancelButton.setOnClickListener((View v) -> a(false, false));

        a1.a(createPlaylistBinding.h);
        return a1.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlaylistEditViewModel.PlaylistEditViewModelFactory factory = new PlaylistEditViewModel.PlaylistEditViewModelFactory(
                ServiceLocator.createMusicRepository(BHoodApp.getInstance()));
        playlistViewModel = c.a.a.b.h.g_2
                .a(this, factory).a(PlaylistEditViewModel.class);

        Bundle args = getArguments();

        // A song id takes precedence over an album id. The other id is cleared because
        // savePlaylist checks albumId before songId, so a leftover value would pick the wrong
        // branch.
        if (args != null && args.containsKey("currentSongID")) {
            String currentSongMediaId = args.getString("currentSongID");
            m.a.a.d.a("Current song id: %s", currentSongMediaId);
            playlistViewModel.setSongId(currentSongMediaId);
            playlistViewModel.setAlbumId(null);
        } else if (args != null && args.containsKey("albumId")) {
            String currentAlbumId = args.getString("albumId");
            playlistViewModel.setAlbumId(currentAlbumId);
            playlistViewModel.setSongId((String)null);
        }

        playlistViewModel.getSaveResult().a(this, event -> {
            // Only a non-null result is acted on; a null result leaves the dialog as it is.
            PlaylistEditViewModel.SaveResult saveResult = event.getContentIfNotHandled();
            m.a.a.d.c("received %s", saveResult);

            if (saveResult != null) {
                if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveSuccess) {
                    PlaylistEditViewModel.SaveResult.SaveSuccess success =
                            (PlaylistEditViewModel.SaveResult.SaveSuccess) saveResult;
                    // count is a Long, so 12 shows as "12 songs saved in playlist".
                    Toast.makeText(
                            requireContext(),
                            String.format("%s songs saved in playlist", success.count),
                            Toast.LENGTH_SHORT
                    ).show();
                    a(false, false);
                } else if (saveResult instanceof PlaylistEditViewModel.SaveResult.SaveError) {
                    PlaylistEditViewModel.SaveResult.SaveError error =
                            (PlaylistEditViewModel.SaveResult.SaveError) saveResult;
                    m.a.a.d.d(error.error);
                    Toast.makeText(requireContext(), "Error saving playlist!", Toast.LENGTH_SHORT).show();
                    a(false, false);
                } else {
                    m.a.a.d.d("Nothing saved!");
                    a(false, false);
                }
            }
        });
    }
}
