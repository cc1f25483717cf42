// Stand-in for BlurKit (RenderScript blur, which does not run here): no blur, the bitmap is returned as is.
package io.alterac.blurkit;

import android.graphics.Bitmap;

public class BlurKit {
    private static final BlurKit INSTANCE = new BlurKit();

    /**
     * Needs no BlurKit.init here, unlike BlurKit, whose getInstance throws before init.
     */
    public static BlurKit getInstance() {
        return INSTANCE;
    }

    public Bitmap blur(Bitmap src, int radius) {
        return src;
    }
}
