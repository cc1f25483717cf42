/*
 * Exercises the poster preview reached from home through a movie's detail. It covers paging with a
 * position counter, sharing through a chooser, saving to the gallery after a storage permission,
 * and cropping in uCrop before setting the result as the system wallpaper. Native graphics mode
 * gives real bitmaps, and the page image is pulled into Fresco by hand. The last step starts the
 * preview from the application context. Two helpers find the first shown view of a type and climb
 * to an ancestor that has a click listener.
 */
package mega.internal.hd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caci.hd.movies.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.services.TaskConfigIntentService;
import mega.internal.hd.ui.fragments.PreviewImageFragment;
import mega.internal.hd.ui.views.ItemMovixView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewImageJobTest {

    @Test
    public void postersSwipeShareSaveAndBecomeTheWallpaper() {
        try (AppDriver d = new AppDriver(false)) {
            TaskConfigIntentService.start(d.app); // an earlier start fetched the config
            assertTrue(d.waitFor(() -> Config.reload() != null && brameno.library.base.MyApplication.getSettingApp().isSplashScreenReady()));
            d.launch();
            d.follow();
            Activity home = d.follow();
            // The first shown ItemMovixView may not carry the click listener itself, so clickable
            // climbs to the nearest ancestor that does.
            clickable(find(home.getWindow().getDecorView(), ItemMovixView.class)).performClick();
            Activity detail = d.follow();
            assertTrue(String.valueOf(detail), detail instanceof DetailActivity);
            detail.findViewById(R.id.cardMediaPoster).performClick();
            PreviewImageActivity preview = (PreviewImageActivity) d.follow();

            TextView counter = preview.findViewById(R.id.txtTitle);
            ViewPager pager = preview.findViewById(R.id.viewPager);
            // The counter reads position plus one over the page count: with two posters, page 0
            // shows 1 / 2 and page 1 shows 2 / 2.
            assertEquals("1 / 2", counter.getText().toString());
            pager.setCurrentItem(1);
            assertEquals("2 / 2", counter.getText().toString());
            // Going back to page 0 leaves the first page current for the steps below.
            pager.setCurrentItem(0);

            preview.findViewById(R.id.btnShare).performClick();
            Intent share = shadowOf(d.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());

            PreviewImageFragment page = (PreviewImageFragment) preview.getSupportFragmentManager().getFragments().get(0);
            // Robolectric draws nothing: load the page's image as the shown page would
            Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(page.getUrl()), null);
            // The save and wallpaper steps run only after the page holds a decoded bitmap.
            assertTrue(d.waitFor(() -> page.getBitmap() != null));

            // save to gallery: asks for storage first, saves once granted
            preview.findViewById(R.id.btnDownload).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(preview).getLastRequestedPermission();
            assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            shadowOf(d.app).grantPermissions(asked.requestedPermissions);
            // Grant results of 0 equal PackageManager.PERMISSION_GRANTED. The permission is also
            // granted on the application shadow, so permission checks made while saving pass.
            preview.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
            // The expected toast is the saved-image message filled with the title extra and the
            // URL's last path segment, joined by " - ". For example, title T and a URL ending in
            // /a.png give "T - a.png".
            assertEquals(preview.getString(R.string.msg_saved_image_to_gallery, preview.getIntent().getStringExtra(PreviewImageActivity.EXTRA_TITLE)
                    + " - " + page.getUrl().substring(page.getUrl().lastIndexOf('/') + 1)), ShadowToast.getTextOfLatestToast());

            // set as wallpaper: crop in uCrop, then apply
            preview.findViewById(R.id.btnSetWallPager).performClick();
            ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
            assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
            ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
            // The uCrop view holding the clicked button is reached by position: the content view's
            // child 0, its child 0, and that view's child at index 2.
            ViewGroup bar = (ViewGroup) ((ViewGroup) cropper.get().findViewById(android.R.id.content)).getChildAt(0);
            ((Button) ((ViewGroup) bar.getChildAt(0)).getChildAt(2)).performClick();
            // The cropper's result code and intent are fed back into the preview as its activity
            // result.
            shadowOf(preview).receiveResult(crop.intent, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
            String changed = preview.getString(R.string.wallpaper_changed_successfully);
            // The success toast is awaited first; only then is the system wallpaper bitmap
            // checked.
            assertTrue(d.waitFor(() -> changed.equals(ShadowToast.getTextOfLatestToast())));
            assertNotNull(shadowOf(WallpaperManager.getInstance(d.app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

            // opened from a context that is not a player screen: no interstitial, no crash
            shadowOf(d.app).clearNextStartedActivities();
            // A start from the application context must still be recorded as a
            // PreviewImageActivity start.
            PreviewImageActivity.start(d.app, "Seven Lanterns", "http://127.0.0.1/s", page.getUrl(), "POSTER");
            assertEquals(PreviewImageActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Only shown views match, so hidden instances are skipped. The search is depth first and
        // returns null when nothing matches.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
