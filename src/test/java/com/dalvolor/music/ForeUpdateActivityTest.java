/*
 * Drives the forced-update screen through its two buttons. Update opens a view intent for the
 * app's store listing: the market: link when an installed activity handles it, and the web page
 * otherwise. Close finishes the activity.
 */
package com.dalvolor.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The forced update leads only to the store page of the app, or out of the app. */
@RunWith(RobolectricTestRunner.class)
public class ForeUpdateActivityTest {

    @Test
    public void updateOpensTheStoreAppWhenOneTakesTheLinkElseTheWebPage() {
        ActivityController<ForeUpdateActivity> controller = Robolectric.buildActivity(ForeUpdateActivity.class).setup();
        ForeUpdateActivity activity = controller.get();

        // No activity handles market: links yet, so the click falls back to the https store page.
        activity.binding.updateButton.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.sampletunes.player"), web.getData());

        // Registers a store activity with a view filter for the market scheme, so the package
        // manager now resolves the market link.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, market);
        activity.binding.updateButton.performClick();
        assertEquals(Uri.parse("market://details?id=com.sampletunes.player"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void closeLeavesTheApp() {
        ForeUpdateActivity activity = Robolectric.buildActivity(ForeUpdateActivity.class).setup().get();

        activity.binding.closeImage.performClick();

        // Finishing the only activity is how close leaves the app.
        assertTrue(activity.isFinishing());
    }
}
