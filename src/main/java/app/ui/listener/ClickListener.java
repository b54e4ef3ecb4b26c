/*
 * Binds a fixed list position to a view's click, passing that position and the clicked view to an
 * ItemClickCallback.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public final ClickListener.ItemClickCallback callback;
    public final int position;

    public ClickListener(ClickListener.ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position reported is the one fixed at construction, not looked up at click time.
        callback.onItemClick(position, view);
    }

    public interface ItemClickCallback {

        void onItemClick(int position, View v);
    }
}
