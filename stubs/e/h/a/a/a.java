// Stand-in for com.fueled.snippety.core.Snippety (Fueled's Snippety, served only by JitPack) under
// the name its callers use: a list of spans that Truss (e.h.a.a.b) sets over appended text.
package e.h.a.a;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<Object> spans = new ArrayList<>();

    /** fontStyle(FontStyle) */
    public a a(b style) {
        spans.add(new StyleSpan(style.typeface));
        return this;
    }

    /** Snippety.FontStyle */
    public enum b {
        NORMAL(Typeface.NORMAL), BOLD(Typeface.BOLD), ITALIC(Typeface.ITALIC), BOLD_ITALIC(Typeface.BOLD_ITALIC);

        public final int typeface;

        b(int typeface) {
            this.typeface = typeface;
        }
    }
}
