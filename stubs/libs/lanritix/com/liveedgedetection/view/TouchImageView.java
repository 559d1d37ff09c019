/*
 * Stand-in of the document-scanner library's TouchImageView, for this app (no registry
 * serves the library): the app only shows a picture in it, so it is a plain ImageView.
 */
package lanritix.com.liveedgedetection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
