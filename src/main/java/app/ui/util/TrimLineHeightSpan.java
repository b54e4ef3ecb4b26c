package app.ui.util;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class TrimLineHeightSpan implements LineHeightSpan {
    // Moves the line's bottom and descent by the font's top offset.
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int lineHeight, Paint.FontMetricsInt fm) {
        // top is usually negative, so descent 5 with top -20 becomes -15.
        fm.bottom += fm.top;
        fm.descent += fm.top;
    }
}
