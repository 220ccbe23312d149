/*
 * Static binding helper that receives an ImageView and an image URL string.
 */
package com.solvezo.doctorip.bindings;

import android.widget.ImageView;

public final class RoundImageBinding {

    public static void setRoundImageSource(ImageView imageView, String url){
    }
}
