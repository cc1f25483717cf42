package brameno.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads, writes and scales bitmaps.
 */
public class BitmapManager {

    /** The decoded image, or null when the file is missing or not an image. */
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap at full quality; false when the file cannot be written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest; lossless formats such as PNG ignore it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(e);
            return false;
        }
    }

    /** Shrinks the bitmap, keeping its aspect ratio, so its larger side is at most maxImageSize. */
    public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize, boolean filter) {
        // For 4000×3000 with maxImageSize 1000, the ratio is min(0.25, 0.333) = 0.25, which gives
        // 1000×750.
        float ratio = Math.min(maxImageSize / bitmap.getWidth(), maxImageSize / bitmap.getHeight());
        // Never enlarges; a small enough bitmap is returned as the same instance.
        if (ratio >= 1) return bitmap;
        // At least 1 px per side, so a very thin image still scales.
        int width = Math.max(1, Math.round(ratio * bitmap.getWidth()));
        int height = Math.max(1, Math.round(ratio * bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
