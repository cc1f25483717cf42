/*
 * Loads images into Fresco drawee views and has them decoded at a given size rather than full
 * size. executeImageView builds a resized request and installs a new controller that can reuse the
 * view's old one. The poster variant waits until after layout, then uses the view's measured size
 * or, if the view is still unmeasured, a width and height pair from dimension resources chosen by
 * the height resource.
 */
package mega.internal.hd.utils;

import android.net.Uri;

import androidx.annotation.DimenRes;

import com.caci.hd.movies.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import brameno.library.utils.Log;

public class DownloadImageViewUtil {
    public static void executeImageView(SimpleDraweeView imageView, String imageURL, int width, int height) {

        // ResizeOptions makes Fresco decode near width by height pixels, which keeps memory low
        // for large source images.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Passing the old controller lets Fresco reuse it when the same view is rebound, for
        // example in a scrolling list.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(imageRequest)
                .build();

        imageView.setController(controller);
    }

    public static void executeImageViewPosterImages(SimpleDraweeView imageView, String imageUrl, @DimenRes int defaultHeightRes) {

        // Posting defers the load until the view has been laid out, when getWidth and getHeight
        // can be nonzero.
        imageView.post(() -> loadImageWhenSized(imageView, defaultHeightRes, imageUrl));

    }
    private static @DimenRes
    int getPairedWidthRes(@DimenRes int defaultHeightRes) {
        // Maps each supported height dimension to its width counterpart; -1 marks a height
        // resource with no known width.
        switch (defaultHeightRes) {
            case R.dimen.media_height_poster:
                return R.dimen.media_width_poster;
            case R.dimen.movix_downloaded_height:
                return R.dimen.movix_downloaded_width;
            case R.dimen.movix_height_big:
                return R.dimen.movix_width_big;
            case R.dimen.movix_height_small:
                return R.dimen.movix_width_small;
            default:
                return -1;
        }
    }
    private static void loadImageWhenSized(SimpleDraweeView imageView, int defaultHeightRes, String urlString) {
        int imageWidth = imageView.getWidth();
        int imageHeight = imageView.getHeight();
        // A zero in either measure replaces both with resource sizes; an unmeasured view with
        // media_height_poster loads at the pixel sizes of media_width_poster by
        // media_height_poster.
        if (imageWidth == 0 || imageHeight == 0) {
            @DimenRes int pairedWidthRes = getPairedWidthRes(defaultHeightRes);
            // An unsupported height resource on an unmeasured view means no image is requested at
            // all.
            if (pairedWidthRes == -1) {
                return;
            }
            imageWidth = imageView.getResources().getDimensionPixelSize(pairedWidthRes);
            imageHeight = imageView.getResources().getDimensionPixelSize(defaultHeightRes);
        }

        Log.i( "Width : " + imageWidth + "   Height : " + imageHeight);
        DownloadImageViewUtil.executeImageView(imageView, urlString, imageWidth, imageHeight);
    }
}
