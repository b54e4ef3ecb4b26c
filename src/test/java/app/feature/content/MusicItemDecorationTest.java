/*
 * Lays out a RecyclerView of four plain 100x40 rows whose view types are layout ids. It adds
 * MusicItemDecoration with a divider 3 pixels high and reads the bottom offset the decoration
 * gives each child. The expected offsets show that the decoration decides by view type: the store
 * and library song rows get 3, while the media-info and play-all rows get 0.
 */
package app.feature.content;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Only song rows reserve room for the divider under them. */
@RunWith(RobolectricTestRunner.class)
public class MusicItemDecorationTest {

    /**
     * The adapter reports these layout ids as view types, position by position, so the row at
     * index i has type TYPES[i].
     */
    private static final int[] TYPES = {R.layout.item_detail_media_info, R.layout.item_store_song,
            R.layout.item_music_library_song, R.layout.item_detail_play_all};

    @Test
    public void songRowsGetTheDividerHeightBelowAndOtherRowsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are bare Views that differ only in view type, so the type is all the
                // decoration has to go on.
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return TYPES[position];
            }

            @Override
            public int getItemCount() {
                return TYPES.length;
            }
        });
        // A plain ColorDrawable reports -1 as its intrinsic height, so it is overridden to give a
        // measurable divider of 3.
        Drawable divider = new ColorDrawable() {
            @Override
            public int getIntrinsicHeight() {
                return 3;
            }
        };
        MusicItemDecoration decoration = new MusicItemDecoration(context, divider);
        list.addItemDecoration(decoration);
        // The 400-pixel-high list holds all four 40-pixel rows, so getChildAt(i) is the row at
        // adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);

        int[] bottoms = new int[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            Rect offsets = new Rect();
            // getItemOffsets is called directly with a blank State after layout, one child at a
            // time.
            decoration.getItemOffsets(offsets, list.getChildAt(i), list, new RecyclerView.State());
            bottoms[i] = offsets.bottom;
        }
        assertEquals(0, bottoms[0]);
        assertEquals(3, bottoms[1]);
        assertEquals(3, bottoms[2]);
        assertEquals(0, bottoms[3]);
    }
}
