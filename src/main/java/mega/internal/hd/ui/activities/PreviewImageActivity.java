/*
 * Shows a swipeable pager of movie images passed in the launch intent and lets the user share the
 * movie link, save the current image to the gallery, or crop it and set it as wallpaper. Each
 * image gets its own PreviewImageFragment page. A page change updates the counter, the resolution
 * label and a Palette-derived color, and that color is kept as the root view's tag for the crop
 * screen. For a wallpaper, setWallpaper writes the page's bitmap to the crop source file and
 * starts UCrop. onActivityResult then loads the cropped file on a background thread and hands it
 * to WallpaperManager. Saving goes through the generated permissions dispatcher, which calls
 * saveImage once the storage permissions are granted.
 */
package mega.internal.hd.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import com.caci.hd.movies.R;
import com.kelin.translucentbar.library.TranslucentBarManager;
import com.studio.movies.debug.databinding.ActivityPreviewImagesBinding;
import com.uwetrottmann.tmdb2.entities.Image;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brameno.library.ad.controller.InterstitialController;
import brameno.library.ad.model.AdConfigure;
import brameno.library.ad.util.AdUtil;
import brameno.library.dialog.DialogProgress;
import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.listener.MyOnPageChangeListener;
import brameno.library.ui.adapter.PagerAdapter;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.BitmapManager;
import brameno.library.utils.FrescoUtil;
import brameno.library.utils.Log;
import brameno.library.utils.ShareApp;
import brameno.wallpager.CropUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BaseActivity;
import mega.internal.hd.base.BasePlayerActivity;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.dialog.DialogAskProvideStorage;
import mega.internal.hd.ui.dialog.DialogShowRationaleStorage;
import mega.internal.hd.ui.fragments.PreviewImageFragment;
import mega.internal.hd.utils.ViewUtils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates PreviewImageActivityPermissionsDispatcher from this annotation,
 * and its methods route permission results to the annotated callbacks below.
 */
@RuntimePermissions
public class PreviewImageActivity extends BaseActivity<ActivityPreviewImagesBinding> {

    /**
     * Intent extra keys, all written by the list-taking start method and read back in onCreate and
     * the getters.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SHARE_URL = "EXTRA_SHARE_URL";
    /**
     * Accepted values for the EXTRA_PREVIEW_TYPE extra.
     */
    public static final String PREVIEW_TYPE_POSTER = "POSTER";
    public static final String PREVIEW_TYPE_BACKDROP = "BACKDROP";
    public static final String EXTRA_PREVIEW_TYPE = "EXTRA_PREVIEW_TYPE";

    /**
     * Marker for previewType parameters; it has source retention and no members, so it performs no
     * check when the app runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreviewType {

    }

    /**
     * Shown while the cropped image is being set as wallpaper and dismissed in onPostExecute.
     */
    private DialogProgress progressDialog;


    private PagerAdapter pagerAdapter = null;
    /**
     * Kept parallel to images: index i in both lists is the same pager page, which updatePageInfo,
     * extractPalette and setWallpaper rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in onCreate by the list carried in the intent.
     */
    private List<Image> images = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears crop source and destination files left from an earlier session before any crop
        // can start.
        CropUtil.deleteSourceAndDestinationFile(this);

        progressDialog = new DialogProgress(this, true, null);
        // Precondition: the activity is launched through a start method, which always supplies a
        // list; a null list would make the loop below throw NullPointerException.
        images = (List<Image>) getIntent().getSerializableExtra(EXTRA_LIST);
        new TranslucentBarManager(this)
                .transparent(this);

        binding.btnBack.setOnClickListener(this::closeScreen);
        binding.btnShare.setOnClickListener(this::shareMovie);
        binding.btnDownload.setOnClickListener(this::downloadImage);
        binding.btnSetWallPager.setOnClickListener(this::onSetWallpaperClicked);


        // One page per image, built from its original-size URL, so page positions match indices in
        // images.
        for (Image image : images) {
            fragments.add(PreviewImageFragment.newInstance(image.getOriginalImage()));
        }

        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps the counter, resolution label and colors in step with the page the user swipes to.
        binding.viewPager.addOnPageChangeListener(new MyOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageInfo(position);
                extractPalette(position);
            }
        });

        // onPageSelected is not delivered for the first page shown, so page 0 is filled in here;
        // get(0) requires a non-empty list.
        updatePageInfo(0);
        extractPalette(0);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_preview_images;
    }

    @Override
    protected boolean enableInterstitialController() {
        return false;
    }

    /**
     * Palette callback: takes the dark muted swatch, falling back to the default background color,
     * and paints the wallpaper button, root view and status bar with it. A null palette leaves the
     * current colors in place. The root tag keeps the color so setWallpaper can pass it to the
     * crop screen.
     */
    private void applyPaletteColor(Palette palette) {
        if (palette != null) {
            int color = palette.getDarkMutedColor(ViewUtils.defaultBackgroundColor);
            binding.btnSetWallPager.setBackgroundColor(color);
            binding.getRoot().setBackgroundColor(color);
            binding.getRoot().setTag(color);
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    private String getShareUrl() {
        return getIntent().getStringExtra(EXTRA_SHARE_URL);
    }

    private String getMovieTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    /**
     * The counter is one-based: position 2 of 5 images shows "3 / 5". The resolution label is
     * shown only for a positive width, e.g. 1920 by 1080 gives "(1920p x 1080p)"; otherwise it is
     * hidden.
     */
    private void updatePageInfo(int position) {
        Image image = images.get(position);

        String title = (position + 1) + " / " + images.size();
        binding.txtTitle.setText(title);


        if (image.width != null && image.width > 0) {
            String resolution = "(" + image.width + "p x " + image.height + "p)";
            binding.txtResolution.setText(resolution);
            binding.txtResolution.setVisibility(View.VISIBLE);
        } else {
            binding.txtResolution.setVisibility(View.GONE);
        }
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Handles the UCrop result. On success the cropped image is read back from CropUtil's
     * destination file, set as wallpaper off the main thread, and the outcome is shown as a toast,
     * after which an interstitial may appear.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Log.i(resultUri);
            // apply the cropped image as wallpaper in the background
            progressDialog.show();
            // THREAD_POOL_EXECUTOR runs this task in parallel rather than queuing it behind other
            // AsyncTasks on the default serial executor.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        String path = CropUtil.getCropDestinationFile(mContext).getPath();
                        Bitmap bitmap = BitmapManager.getBitmapFromFile(path);
                        WallpaperManager.getInstance(getApplicationContext()).setBitmap(bitmap);
                        return true;
                    } catch (Throwable e) {
                        Log.e(e);
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    // Dismissed before the toast so the dialog is closed whether the wallpaper was
                    // set or not.
                    progressDialog.dismiss();
                    int res = success ? R.string.wallpaper_changed_successfully : R.string.an_error_occurred;
                    Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();

                    // The ad appears only when one is loaded and AdUtil.isShowAd accepts the
                    // configured percentage.
                    int localPercentShowInterstitial = AdConfigure.getInstance().getPercentShowInterstitial();
                    InterstitialController interstitialController = getInterstitialController();
                    if (interstitialController != null && interstitialController.isAdLoaded()
                            && AdUtil.isShowAd(localPercentShowInterstitial)) {
                        interstitialController.showAd();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged; the user sees no message for it.
            final Throwable cropError = UCrop.getError(data);
            Log.e(cropError);
        }
    }


    /**
     * Uses the bitmap only if Fresco already holds it in its cache. If the image is not loaded
     * yet, nothing is applied and the previous color stays. Palette generation is asynchronous and
     * delivers its result to applyPaletteColor.
     */
    private void extractPalette(int position) {
        Image image = images.get(position);
        String url = image.getOriginalImage();
        Bitmap bitmap = FrescoUtil.getBitmapFromCache(url);
        if (bitmap != null) {
            Palette.from(bitmap).generate(this::applyPaletteColor);
        }
    }

    /**
     * Writes the bitmap as a JPEG into DCIM/Movies and returns whether compress succeeded. On
     * Android 10 (Q) and later it inserts a MediaStore row with a relative path and writes through
     * its content Uri. Below Q it writes a file straight into the public DCIM directory. Any
     * exception is logged and gives false.
     */
    private boolean saveBitmapToGallery(Bitmap bitmap, @NonNull String fileName) {
        boolean success = false;
        OutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = mContext.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "Movies");
                // If insert yields no Uri, the calls after it fail inside the try block and the
                // method returns false.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                fos = resolver.openOutputStream(imageUri);
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).toString() + File.separator + "Movies";
                File file = new File(imagesDir);
                // Creates DCIM/Movies on first use; if the folder cannot be made, opening the file
                // throws and the method returns false.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File image = new File(imagesDir, fileName);
                fos = new FileOutputStream(image);
            }

            // JPEG at quality 100, as the MediaStore entry declares.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Pushes buffered bytes out before the stream is closed.
            fos.flush();
        } catch (Throwable e) {
            Log.e(e);
        } finally {
            // Runs on every path; closeQuietly accepts a null stream when opening failed and
            // ignores errors on close.
            IOUtils.closeQuietly(fos);
        }
        return success;
    }

    private void shareMovie(View view) {
        ShareApp.shareGlobal(this, getMovieTitle(), getShareUrl());
    }

    /**
     * The dispatcher requests storage permissions if needed and calls saveImage once they are
     * granted, or one of the rationale, denied or never-ask callbacks otherwise.
     */
    private void downloadImage(View view) {
        PreviewImageActivityPermissionsDispatcher.saveImageWithPermissionCheck(this);
    }

    private void onSetWallpaperClicked(View view) {
        setWallpaper(binding.viewPager.getCurrentItem());
    }

    /**
     * The forward to the dispatcher is needed; without it a grant would never reach saveImage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PreviewImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Does nothing when the page has no URL, its fragment has no bitmap yet, or the bitmap cannot
     * be written. Otherwise it clears the old crop files, saves the bitmap as a PNG at the crop
     * source path and starts UCrop. The crop uses the screen's aspect ratio and size limit, e.g. a
     * 1080 by 2340 screen gives a 1080:2340 frame and output of at most 1080 by 2340. The result
     * comes back through onActivityResult.
     */
    public void setWallpaper(int currentItem) {
        // The cast holds because onCreate fills fragments only with PreviewImageFragment
        // instances.
        PreviewImageFragment fragment = (PreviewImageFragment) fragments.get(currentItem);
        if (TextUtils.isEmpty(fragment.getUrl())) return;

        Bitmap bitmap = fragment.getBitmap();
        if (bitmap != null) {
            CropUtil.deleteSourceAndDestinationFile(this);
            File fileSource = CropUtil.getCropSourceFile(this);
            String pathSource = fileSource.getPath();
            boolean saved = BitmapManager.saveBitmapToFile(bitmap, pathSource, Bitmap.CompressFormat.PNG);
            if (saved) {
                // the tag is only set once a palette has been generated
                Object tag = binding.getRoot().getTag();
                // Falls back to the default color when no palette has been applied yet, since the
                // tag is then null.
                int colorBackground = tag instanceof Integer ? (Integer) tag : ViewUtils.defaultBackgroundColor;
                int maxWidth = ApplicationUtil.getWidthScreen(this);
                int maxHeight = ApplicationUtil.getHeightScreen(this);
                UCrop.of(CropUtil.getCropSourceUri(this), CropUtil.getCropDestinationUri(this))
                        .withAspectRatio(maxWidth, maxHeight)
                        .withMaxResultSize(maxWidth, maxHeight)
                        .withOptions(CropUtil.getCropOptions(this, colorBackground, R.string.edit_wallpager))
                        .start(this);
            }
        }
    }

    /**
     * Runs only after both storage permissions are granted. The name joins the movie title and the
     * URL's last path segment, e.g. title "Up" and a URL ending in "/abc.jpg" give "Up - abc.jpg".
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveImage() {
        PreviewImageFragment fragment = (PreviewImageFragment) fragments.get(binding.viewPager.getCurrentItem());
        String url = fragment.getUrl();
        Log.i("LOG >> url " + url);

        Bitmap bitmap = fragment.getBitmap();
        Log.i(bitmap);
        if (bitmap != null) {
            String imageName = getMovieTitle() + " - " + FilenameUtils.getName(url);
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + "Movies";
            // Same folder and name that saveBitmapToGallery uses below Q; this File is handed to
            // the media scanner and the log.
            String fullImagePath = imagesDir + File.separator + imageName;
            File fileImage = new File(fullImagePath);
            boolean success = saveBitmapToGallery(bitmap, imageName);
            Log.i("Save bitmap to file => success : " + success + "     " + fileImage);
            if (success) {
                // The scan and the toast happen only when compress reported success.
                scanMediaFile(fileImage);
                Toast.makeText(this, getString(R.string.msg_saved_image_to_gallery, imageName),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Broadcasts a media-scanner request for the file so the gallery can list it.
     */
    private void scanMediaFile(File mediaFile) {
        Log.i(mediaFile);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(mediaFile));
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void logScreenView() { FirebaseAnalyticsUtil.logScreenView(this, "Detail"); }

    @Override
    public void loadAds() { AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance()); }

    /**
     * Called when the system advises explaining the request; the dialog receives the
     * PermissionRequest so it can proceed with or cancel the request.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageShowRationale(final PermissionRequest request) {
        Log.i("LOG >> onShowRationaleStorage >> " + request);
        DialogShowRationaleStorage.show(this, request);
    }

    /**
     * Called after a permanent denial, when the system will no longer show its own prompt, so the
     * dialog is the only feedback.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        Log.i("LOG >> onNeverAskAgainStorage");
        DialogAskProvideStorage.show(this);
    }

    /**
     * A plain denial is only logged, and the image is not saved.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        Log.i("LOG >> onPermissionDeniedStorage");
    }

    /**
     * Wraps one Image built from the path in a single-element list, so the pager shows one page.
     */
    public static void start(@NonNull Context context, @NonNull String movieTitle, @NonNull String shareUrl,
                             @NonNull String path, @NonNull @PreviewType String previewType) {
        start(context, movieTitle, shareUrl, Arrays.asList(new Image(path)), previewType);
    }

    /**
     * Takes the title and share link from the movie.
     */
    public static void start(@NonNull Context context, @NonNull Movix movie, @NonNull List<Image> images,
                             @NonNull @PreviewType String previewType) {
        start(context, movie.getTitle(), movie.getLinkShare(), images, previewType);
    }

    /**
     * The list goes into the intent as a Serializable extra, so callers must pass a serializable
     * List such as ArrayList or Arrays.asList.
     */
    public static void start(@NonNull Context context, @NonNull String movieTitle, @NonNull String shareUrl,
                             @NonNull List<Image> images, @NonNull @PreviewType String previewType) {
        Intent starter = new Intent(context, PreviewImageActivity.class);
        starter.putExtra(EXTRA_LIST, (Serializable) images);
        starter.putExtra(EXTRA_PREVIEW_TYPE, previewType);
        starter.putExtra(EXTRA_TITLE, movieTitle);
        starter.putExtra(EXTRA_SHARE_URL, shareUrl);
        // NEW_TASK lets a non-Activity context start this screen; only a BasePlayerActivity shows
        // the interstitial.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(starter);
        if (context instanceof BasePlayerActivity) ((BasePlayerActivity) context).showInterstitial(0);
    }
}
