// Stand-in for android.support.v7.widget.RecyclerView of the pre-AndroidX support library:
// com.sothree.slidinguppanel 3.4.0 tests its scrollable view against this type. No layout of this
// app uses it (the app's lists are androidx RecyclerViews), so the members it reads stay unreached.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        public abstract int getDecoratedTop(View child);

        public abstract int getDecoratedBottom(View child);

        public abstract int getDecoratedMeasuredHeight(View child);
    }
}
