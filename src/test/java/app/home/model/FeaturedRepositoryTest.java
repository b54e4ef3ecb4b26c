/*
 * Checks that the playback controller lists the featured entries and that one entry's songs expand
 * into header rows followed by numbered song rows. Sign-in happens in setup, so both calls run as
 * the same listener.
 */
package app.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.di.Waits;
import app.ui.item.DescriptionItem;
import app.ui.item.FeaturedContent;
import app.ui.item.MediaInfoItem;
import app.ui.item.PlayAllItem;
import app.ui.item.SongItem;
import app.ui.item.Track;

import com.google.firebase.auth.FirebaseAuth;

import common.media.MediaIdHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's featured entries and a featured entry's rows, from the locator's repository. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedRepositoryTest {

    @Before
    public void buildAgainstTheBackend() throws Exception {
        Waits.fresh();
        FirebaseAuth.signInForTests("listener-1", "listener1@example.com", "+15550101");
    }

    @Test
    public void featuredPlaylistListsInfoDescriptionPlayAllAndNumberedSongs() throws Exception {
        ContentRepository featured = ServiceLocator.createPlaybackController();
        List<FeaturedContent> entries = Waits.firstMatching(featured.fetchContent(), list -> true);
        assertEquals(3, entries.size());
        assertEquals("Hymn of the Month", entries.get(0).title);

        // Six rows are expected: three header rows followed by the entry's three songs.
        List<Track> rows = Waits.firstMatching(featured.fetchSongs("feat-2"), list -> list.size() == 6);

        assertTrue(rows.get(0) instanceof MediaInfoItem);
        assertTrue(rows.get(1) instanceof DescriptionItem);
        assertEquals("Sunday Mix", ((PlayAllItem) rows.get(2)).title);
        // Track numbers start at 1 on row 3, so row 3 is track 1 and row 5 is track 3 (i - 2).
        for (int i = 3; i < 6; i++) {
            assertEquals(i - 2, ((SongItem) rows.get(i)).trackNumber);
        }
        // Songs in a featured entry get online-album media ids, with the entry's id in the album
        // position.
        assertEquals(MediaIdHelper.createMediaId("song-1", "__BY_ONLINE_ALBUM__", "feat-2"), rows.get(3).getMediaId());
    }
}
