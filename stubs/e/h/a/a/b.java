// Stand-in for com.fueled.snippety.core.Truss (Fueled's Snippety, served only by JitPack) under
// the name its callers use: appends text to a SpannableStringBuilder, with spans over a part.
package e.h.a.a;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class b {
    /** builder */
    public final SpannableStringBuilder a_4 = new SpannableStringBuilder();

    /** append(String, Object): a Snippety's spans (or the one span given) cover the text. */
    public b a(String text, Object span) {
        int start = a_4.length();
        a_4.append(String.valueOf(text));
        int end = a_4.length();
        if (span instanceof a) {
            for (Object one : ((a) span).spans) {
                a_4.setSpan(one, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (span != null) {
            a_4.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** build() */
    public CharSequence a() {
        return a_4;
    }
}
