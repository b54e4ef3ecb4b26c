package app.downloads;

import g.c.g0.e_2;

import java.util.List;

/**
 * Passes each song list it receives to the view model's settings as the downloaded songs, leaving
 * the list unchanged.
 */
public final class DownloadsListConsumer implements e_2<List> {
    private final DownloadsViewModel viewModel;

    public DownloadsListConsumer(DownloadsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(List list) {
        this.viewModel.settings.setDownloadedSongs(list);
    }
}
