package brameno.wallpager;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.StringRes;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The fixed files of a wallpaper crop (the image to crop and the cropped result, in the app's
 * cache) and the crop screen's options.
 */
public final class CropUtil {

    private CropUtil() {
    }

    public static File getCropSourceFile(Context context) {
        // Fixed names in the cache: each crop overwrites the previous one, so only one crop can be
        // in progress at a time.
        return new File(context.getCacheDir(), "crop_source.png");
    }

    public static File getCropDestinationFile(Context context) {
        return new File(context.getCacheDir(), "crop_destination.png");
    }

    public static Uri getCropSourceUri(Context context) {
        return Uri.fromFile(getCropSourceFile(context));
    }

    public static Uri getCropDestinationUri(Context context) {
        return Uri.fromFile(getCropDestinationFile(context));
    }

    /** Removes both files, so a stale crop cannot be applied. */
    public static void deleteSourceAndDestinationFile(Context context) {
        // Results of delete() are ignored; a file already gone is not an error.
        getCropSourceFile(context).delete();
        getCropDestinationFile(context).delete();
    }

    /**
     * Crop screen in the image's colour (ARGB) with the given title.
     */
    public static UCrop.Options getCropOptions(Context context, int colorBackground, @StringRes int toolbarTitleRes) {
        UCrop.Options options = new UCrop.Options();
        // The title is resolved here, so the options carry the text, not the resource id.
        options.setToolbarTitle(context.getString(toolbarTitleRes));
        options.setToolbarColor(colorBackground);
        options.setStatusBarColor(colorBackground);
        options.setRootViewBackgroundColor(colorBackground);
        return options;
    }
}
