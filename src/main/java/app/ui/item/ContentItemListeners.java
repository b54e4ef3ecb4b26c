package app.ui.item;

import android.view.View;
import android.widget.Checkable;

/**
 * The default handling of the row events that Track.ItemListener implementations pass on: the row
 * view shows the new selected or checked state.
 */
public final class ContentItemListeners {

    private ContentItemListeners() {
    }

    public static void onItemToggled(Track.ItemListener<?> host, View view, int position, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void onItemChecked(Track.ItemListener<?> host, View view, int position, boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    /** Row actions have no default handling. */
    public static void onItemAction(Track.ItemListener<?> host, View view, int position, boolean isLongClick) {
    }
}
