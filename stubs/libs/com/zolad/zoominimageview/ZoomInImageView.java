/*
 * Stand-in of the ZoomInImageView library, for this app (no registry serves it): the app
 * only loads a drawing into it, so it is a plain ImageView without the zoom gesture.
 */
package com.zolad.zoominimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomInImageView extends ImageView {

    public ZoomInImageView(Context context) {
        super(context);
    }

    public ZoomInImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
