/*
 * Decodes an image file into a Bitmap, sampling it down by a power of two when either side exceeds
 * 1080 pixels, so that the larger side ends up at most 1080.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class BitmapDecoder {
    public static Bitmap decodeScaled(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            // The first pass only measures: outWidth and outHeight are filled without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            FileInputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            if (!(options.outHeight <= 1080 && options.outWidth <= 1080)) {
                // Example: 4000 by 3000 gives 1080/4000 = 0.27, log base 0.5 of that is about
                // 1.89, ceiling 2, so sample size 4 and a 1000 by 750 bitmap.
                int largestSide = options.outHeight;
                int width = options.outWidth;
                if (largestSide <= width) {
                    largestSide = width;
                }
                // smallest power of two that brings the largest side down to at most 1080
                sampleSize = (int) Math.pow(2.0d, (int) Math.ceil(Math.log(1080 / ((double) largestSide)) / Math.log(0.5d)));
            }
            // Fresh options drop inJustDecodeBounds, so this pass decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            FileInputStream fileInputStream2 = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fileInputStream2, null, options);
            fileInputStream2.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // Null unless the failure came after decoding.
            return bitmap;
        }
    }
}
