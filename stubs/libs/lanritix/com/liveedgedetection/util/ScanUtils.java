/*
 * Stand-in of the document-scanner library's ScanUtils, for this app (no registry serves
 * the library). decodeBitmapFromFile() reads the picture ScanActivity returned; the app
 * passes that file's full path, so the name argument is not needed to find it.
 */
package lanritix.com.liveedgedetection.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ScanUtils {

    public static Bitmap decodeBitmapFromFile(String path, String imageName) {
        return BitmapFactory.decodeFile(path);
    }
}
