/*
 * Adds StoreMainFragment to a themed AppCompatActivity after resetting singletons and signing a
 * user in, then reads the home lists once the backend has answered. titles polls a list's
 * ListAdapter until its current list is non-empty. layout measures the fragment root at 480 by
 * 4000 so the list and pager children exist to be clicked. Each click is checked through the next
 * started intent, which must name StoreBrowserActivity and carry an album id, a listing key or a
 * featured content item.
 */
package app.feature.content.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.di.Waits;
import app.ui.item.Track;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store tab against the backend stand-in. Hosted here in a plain activity; at integration the
 * host is MainActivity's Store tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreMainFragmentTest {

    private AppCompatActivity host;
    private StoreMainFragment store;

    @Before
    public void openTheStoreTab() throws Exception {
        Waits.fresh();
        FirebaseAuth.signInForTests("home-listener", "home@example.com", "+15550111");
        Application app = RuntimeEnvironment.getApplication();
        // The storage read permission is granted before the fragment is added.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the activity and the fragment's views are created
        // under AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        store = new StoreMainFragment();
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
    }

    private List<String> titles(int listId) throws Exception {
        RecyclerView list = store.requireView().findViewById(listId);
        // The adapter's current list is read inside the probe, so each poll sees the latest
        // submitted list. An empty list counts as not loaded yet and returns null.
        return Waits.until(() -> {
            List<String> titles = new ArrayList<>();
            for (Object row : ((androidx.recyclerview.widget.ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
                titles.add(((Track) row).getTitle());
            }
            return titles.isEmpty() ? null : titles;
        });
    }

    /**
     * Without an explicit measure and layout, the RecyclerViews and the pager have no children,
     * and getChildAt returns null.
     */
    private void layout() {
        View root = store.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    @Test
    public void homeListsAlbumsByGenreAndTheFeaturedContent() throws Exception {
        assertEquals(List.of("Glory Anthems", "National Praise"), titles(R.id.recyclerview_store_home_category_anthem));
        assertEquals(List.of("Ancient Hymns", "Evening Hymns"), titles(R.id.recyclerview_store_home_category_hymn));
        assertEquals(List.of("Joyful Chorus", "Chorus Live"), titles(R.id.recyclerview_store_home_category_chorus));
        ViewPager featured = store.requireView().findViewById(R.id.viewpager_store_home_featured);
        // The page count comes from the adapter before layout; the page texts are gathered only
        // after layout creates the pages.
        assertEquals(3, featured.getAdapter().getCount());
        layout();
        List<String> texts = new ArrayList<>();
        collectTexts(featured, texts);
        assertEquals(true, texts.contains("Hymn of the Month"));

        // A featured card plays through the store browser.
        featured.getChildAt(0).performClick();
        // getNextStartedActivity hands back each started intent once, so every assertion reads the
        // intent from the click just before it.
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreBrowserActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("feat-1", ((app.ui.item.FeaturedContent) play.getParcelableExtra("featuredContent")).id);
    }

    @Test
    public void anAlbumTapOpensItsDetailAndSeeAllItsListing() throws Exception {
        // Called only to wait until the anthem list has loaded; its result is ignored.
        titles(R.id.recyclerview_store_home_category_anthem);
        layout();
        RecyclerView anthems = store.requireView().findViewById(R.id.recyclerview_store_home_category_anthem);
        anthems.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreBrowserActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("alb-1", detail.getStringExtra("openMediaDetailView"));

        // The see-all button is found by id and clicked directly, with no scrolling needed.
        store.requireView().findViewById(R.id.button_store_home_category_hymn_see_all).performClick();
        Intent listing = shadowOf(host).getNextStartedActivity();
        assertEquals("hymn", listing.getStringExtra("openMediaListing"));
    }

    /**
     * Depth-first walk that records the text of every TextView, subclasses included, under the
     * view and skips every other leaf.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
