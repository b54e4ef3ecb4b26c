/*
 * Rx consumer that passes each emitted list unchanged to the view model's provider through
 * setDownloadedSongs; DownloadsViewModel uses it in doOnNext.
 */
package app.downloads;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class DownloadsListConsumer implements Consumer<List> {
    private final DownloadsViewModel viewModel;

    public DownloadsListConsumer(DownloadsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(List list) {
        this.viewModel.settings.setDownloadedSongs(list);
    }
}
