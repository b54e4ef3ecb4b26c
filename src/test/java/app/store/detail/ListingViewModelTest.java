/*
 * Checks ListingViewModel loading one page of a store category over Retrofit. One test runs
 * against the local backend server and the other against an address where the connection fails.
 * listing sets the base URL property and clears the cached client before building MusicApi, so
 * each view model talks to the given URL. awaitLoaded polls the loaded flag while idling the main
 * looper.
 */
package app.store.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.dalvolor.music.R;

import app.data.remote.ApiServiceProvider;
import app.data.remote.RemoteMusicDataSource;
import app.network.api.MusicApi;
import app.ui.item.AlbumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store category's listing page through the view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListingViewModelTest {

    private static ListingViewModel listing(String baseUrl) {
        // The property is set before the client is dropped and rebuilt, so the rebuild sees this
        // URL.
        System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, baseUrl);
        ApiServiceProvider.client = null; // built again for this base URL
        MusicApi api = ApiServiceProvider.getAllSongs().create(MusicApi.class);
        return new ListingViewModel.Factory(new RemoteMusicDataSource(api)).create(ListingViewModel.class);
    }

    private static void awaitLoaded(ListingViewModel viewModel) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms (about 5 s) without failing. The assertions that
        // follow catch a page that never loaded.
        for (int i = 0; i < 500 && !Boolean.TRUE.equals(viewModel.getLoaded().getValue()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstPageShowsLargeAlbumRowsAndKeepsTheRemainingCount() throws Exception {
        ListingViewModel viewModel = listing(BackendServer.start());
        // Loading is expected to be true straight after the call, before the main looper is idled.
        viewModel.loadAlbums("anthem", 0, true);
        assertTrue(viewModel.getLoading().getValue());
        awaitLoaded(viewModel);

        // Three anthem albums are published; the one without songs is left out.
        assertEquals(2, viewModel.getAlbums().getValue().size());
        AlbumItem first = (AlbumItem) viewModel.getAlbums().getValue().get(0);
        assertEquals("Glory Anthems", first.getTitle());
        // Rows on this page use the large store album layout.
        assertEquals(R.layout.item_store_album_large, first.viewItemType);
        // Nothing remains after this page, so the scroll listener asks for no more.
        assertEquals(0, viewModel.getTotalCount());
        assertFalse(viewModel.getLoading().getValue());
    }

    @Test
    public void failedPageStillEndsLoadingAndKeepsNoAlbums() throws Exception {
        // Loopback port 1: the connection is expected to fail, so the error path runs.
        ListingViewModel viewModel = listing("http://127.0.0.1:1/");
        viewModel.loadAlbums("hymn", 0, true);
        awaitLoaded(viewModel);

        assertTrue(viewModel.getLoaded().getValue());
        assertFalse(viewModel.getLoading().getValue());
        // After a failure, loaded is true, loading is false, and albums is left null rather than
        // set to an empty list.
        assertNull(viewModel.getAlbums().getValue());
    }
}
