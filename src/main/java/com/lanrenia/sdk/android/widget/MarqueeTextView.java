package com.lanrenia.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always counts as focused, so ellipsize="marquee" keeps the notice scrolling.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // A marquee scrolls only while the view is focused or selected. Reporting focus keeps it
        // running while another view has focus.
        return true;
    }
}
