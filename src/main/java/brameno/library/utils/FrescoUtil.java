package brameno.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fresco setup and access to its memory cache.
 */
public class FrescoUtil {

    /** Starts Fresco on Java memory with its native code off, so it also runs where no .so loads. */
    public static void init(Context context) {
        // Buffer memory keeps pooled image memory in Java instead of native code.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(context, config, null, false);
    }

    /** A copy of the image already decoded for the URL, or null; it never fetches. */
    @Nullable
    public static Bitmap getBitmapFromCache(String url) {
        // Returns null before Fresco is initialized instead of calling into it.
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) return null;
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(Uri.parse(url)), null);
        CloseableReference<CloseableImage> reference = dataSource.getResult();
        try {
            if (reference != null && reference.get() instanceof CloseableBitmap) {
                Bitmap bitmap = ((CloseableBitmap) reference.get()).getUnderlyingBitmap();
                // A copy, because the cached bitmap belongs to Fresco and may be released once the
                // reference closes.
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            return null;
        } finally {
            // The reference and the data source are closed on every path, including a null result.
            CloseableReference.closeSafely(reference);
            dataSource.close();
        }
    }
}
