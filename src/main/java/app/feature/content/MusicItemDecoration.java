package app.feature.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvolor.music.R;

/**
 * {@link RecyclerView.ItemDecoration} that draws a divider below song items
 * and media info items.
 */
public class MusicItemDecoration extends RecyclerView.ItemDecoration {

  public final Paint paint;

  public Drawable divider;

  /**
   * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
   * {@link RecyclerView}.
   *
   * @param context Current context, it will be used to access resources.
   */
  public MusicItemDecoration(Context context, Drawable divider) {
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint.setStyle(Paint.Style.FILL);
    TypedValue.applyDimension(1, (float) 1,
        context.getResources().getDisplayMetrics());
    this.divider = divider;
  }

  /**
   * Only song rows reserve space below them, equal to the divider's intrinsic height. Every other
   * row type gets an empty offset.
   */
  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);

    if (parent.getAdapter() == null) {
      return;
    }

    int viewType = parent.getAdapter().getItemViewType(position);
    if (viewType != R.layout.item_music_library_song && viewType != R.layout.item_store_song) {
      outRect.setEmpty(); // don't want an indent for other types
    } else {
      // divider between items for song item
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    c.save();

    int dividerLeftBuffer = parent.getPaddingLeft();
    final int dividerRightBuffer = parent.getWidth() - parent.getPaddingRight();

    if (parent.getAdapter() == null) {
      c.restore();
      return;
    }

    final int childCount = parent.getChildCount();
    // dividerLeftBuffer is reset for media-info rows, so they keep the full-width left edge even
    // when they come after a song row on screen.
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);

      // This cast assumes every child carries RecyclerView.o layout params.
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
          child.getLayoutParams();

      // The divider starts at the child's bottom plus its bottom margin and is as tall as the
      // drawable's intrinsic height.
      final int dividerTopBuffer = child.getBottom() + params.bottomMargin;
      final int dividerBottomBuffer = dividerTopBuffer + divider.getIntrinsicHeight();

      int position = parent.getChildAdapterPosition(child);
      int viewType = parent.getAdapter().getItemViewType(position);
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. On a screen with density 3, 66 becomes 198 px.
      if (viewType == R.layout.item_music_library_song || viewType == R.layout.item_store_song) {
        // The left edge becomes the 66dp indent
        dividerLeftBuffer = (int) TypedValue.applyDimension(1, (float) 66,
            parent.getContext().getResources().getDisplayMetrics());
        // Draw an indented divider
        this.divider.setBounds(dividerLeftBuffer
            , dividerTopBuffer
            , dividerRightBuffer
            , dividerBottomBuffer);
        this.divider.draw(c);
      } else if (viewType == R.layout.item_detail_media_info) {
        // Simply draw a divider
        dividerLeftBuffer = parent.getPaddingLeft();
        divider.setBounds(dividerLeftBuffer, dividerTopBuffer, dividerRightBuffer,
            dividerBottomBuffer);
        divider.draw(c);
      }
    }
    c.restore();
  }
}
