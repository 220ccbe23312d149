// Stand-in for SuperTextView (com.coorchice.library, not served by any registry): a TextView with drawn
// corners and strokes. The app only sets its text and visibility, so here it is a plain TextView.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
