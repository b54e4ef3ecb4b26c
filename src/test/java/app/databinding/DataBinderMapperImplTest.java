/*
 * Walks every layout id in the mapper's internal lookup table, inflates each one through
 * DataBindingUtil with a context themed by AppTheme, and runs its pending bindings. Errors are
 * collected rather than thrown, so a single run reports every broken layout together.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvolor.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every layout the mapper knows inflates through DataBindingUtil, as the screens inflate them, and binds. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        // The theme lets layouts resolve theme attributes during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The parent supplies layout params, and passing false to inflate keeps the views from
        // being attached to it.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
            int layoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            String name = inflater.getContext().getResources().getResourceEntryName(layoutId);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                // Running the pending bindings now applies the binding expressions, which surfaces
                // adapter errors that inflation alone would not.
                binding.executePendingBindings();
            } catch (Throwable e) {
                // Catching Throwable records Errors as well as exceptions, each with its layout's
                // name.
                failures.add(name + ": " + e);
            }
        }
        // Comparing against an empty list prints every failure on a mismatch.
        assertEquals(new ArrayList<String>(), failures);
    }
}
