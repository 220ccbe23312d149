// Stand-in for PhotoView (com.bm.library, bm-x photoview, not served by any registry): a zoomable image
// view. The app only shows a picture in it, so here it is a plain ImageView.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
