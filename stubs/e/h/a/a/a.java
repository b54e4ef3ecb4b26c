/*
 * Stand-in for Snippety's com.fueled.snippety.core.Snippety (Fueled/snippety is served only by
 * JitPack, not here), under the name its callers use (e.h.a.a.a): a list of character styles that
 * the span builder (e.h.a.a.b, Truss) applies together.
 */
package e.h.a.a;

import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class a {

    /** Snippety.FontStyle. */
    public enum b {
        NORMAL(android.graphics.Typeface.NORMAL),
        BOLD(android.graphics.Typeface.BOLD),
        ITALIC(android.graphics.Typeface.ITALIC),
        BOLD_ITALIC(android.graphics.Typeface.BOLD_ITALIC);

        final int style;

        b(int style) {
            this.style = style;
        }
    }

    final List<Object> spans = new ArrayList<>();

    /** fontStyle(FontStyle). */
    public a a(b fontStyle) {
        spans.add(new StyleSpan(fontStyle.style));
        return this;
    }

    /** textSizeRelative(float). */
    public a a(float proportion) {
        spans.add(new RelativeSizeSpan(proportion));
        return this;
    }

    /** textColor(int). */
    public a a(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }
}
