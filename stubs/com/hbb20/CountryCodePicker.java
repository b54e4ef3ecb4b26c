// Stand-in for com.hbb20:ccp (not served here): the country code picker of the phone sign-up
// form; the layout places it and nothing calls it yet.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CountryCodePicker extends LinearLayout {
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
