// Stand-in for KerningView's KerningTextView (the library is not served here).
package com.andrognito.kerningview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView; letter spacing, if wanted, comes from android:letterSpacing. */
public class KerningTextView extends AppCompatTextView {

    public KerningTextView(Context context) {
        super(context);
    }

    public KerningTextView(Context context, AttributeSet attrs) {
        // Ignores the library's kerning attribute.
        super(context, attrs);
    }

    public KerningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
