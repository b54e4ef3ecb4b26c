// Stand-in for android.support.v4.view.VelocityTrackerCompat of the pre-AndroidX support library,
// which com.sothree.slidinguppanel 3.4.0 calls: the platform's VelocityTracker methods.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    private VelocityTrackerCompat() {
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
