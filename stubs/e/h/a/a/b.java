/*
 * Stand-in for Snippety's com.fueled.snippety.core.Truss (Fueled/snippety is served only by
 * JitPack, not here), under the names its callers use (e.h.a.a.b): a SpannableStringBuilder (field
 * a_4, which callers append to directly) with a stack of pushed spans.
 */
package e.h.a.a;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

public class b {

    public final SpannableStringBuilder a_4 = new SpannableStringBuilder();
    private final Deque<Object[]> stack = new ArrayDeque<>();

    /** append(String). */
    public b a(String text) {
        a_4.append(text);
        return this;
    }

    /** append(String, Object span): the text with the span, or with each style of a Snippety. */
    public b a(String text, Object span) {
        int start = a_4.length();
        a_4.append(text);
        apply(span, start);
        return this;
    }

    /** pushSpan(Object span): the span (or a Snippety's styles) covers what is appended until popSpan. */
    public b a(Object span) {
        stack.push(new Object[]{span, a_4.length()});
        return this;
    }

    /** popSpan(). */
    public b b() {
        Object[] top = stack.pop();
        apply(top[0], (Integer) top[1]);
        return this;
    }

    /** build(). */
    public CharSequence a() {
        while (!stack.isEmpty()) {
            b();
        }
        return new SpannableStringBuilder(a_4);
    }

    private void apply(Object span, int start) {
        if (span instanceof e.h.a.a.a) {
            for (Object s : ((e.h.a.a.a) span).spans) {
                a_4.setSpan(s, start, a_4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            a_4.setSpan(span, start, a_4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
