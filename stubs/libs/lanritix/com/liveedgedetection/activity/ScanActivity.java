/*
 * Stand-in of the document-scanner library's ScanActivity, for this app (a camera device
 * stand-in; no registry serves the library). Whatever the "LinkTo" extra asks for
 * (Gallery / Camera / CameraM), it "scans" a small placeholder picture: a 64x64 JPEG
 * written to the cache folder under a unique name, returned as the "scannedResult" extra
 * (the file's full path) with RESULT_OK. It shows nothing.
 */
package lanritix.com.liveedgedetection.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(16, 16, 48, 48, paint);
        try {
            File file = File.createTempFile("scan_", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("scannedResult", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
