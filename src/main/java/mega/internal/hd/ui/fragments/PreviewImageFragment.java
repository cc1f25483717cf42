/*
 * Zoomable preview of one image URL. newInstance puts the URL in the arguments. setupUI loads it
 * through a Fresco controller into the zoomable image view, with double-tap zoom. getBitmap asks
 * FrescoUtil's cache for the image under the same URL.
 */
package mega.internal.hd.ui.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.zoomable.DoubleTapGestureListener;
import com.studio.movies.debug.databinding.FragmentPreviewImageBinding;

import brameno.library.utils.FrescoUtil;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;

public class PreviewImageFragment extends BaseFragment<FragmentPreviewImageBinding> {

    public static PreviewImageFragment newInstance(@NonNull String url) {

        Bundle args = new Bundle();
        args.putString("url", url);

        PreviewImageFragment fragment = new PreviewImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same argument URL as setupUI, so both refer to the same image.
     */
    public Bitmap getBitmap() {
        return FrescoUtil.getBitmapFromCache(getUrl());
    }

    public String getUrl() {
        // Precondition: the fragment was created through newInstance, which sets the "url"
        // argument.
        return getArguments().getString("url");
    }

    @Override
    public void setupUI() {
        String url = getUrl();
        Log.i("uri : " + url);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setCallerContext("ZoomableApp")
                .build();

        // Lets parent views intercept touches even while the image is zoomed in.
        mBinding.image.setAllowTouchInterceptionWhileZoomed(true);
        // Double tap zooms in and out.
        mBinding.image.setTapListener(new DoubleTapGestureListener(mBinding.image));
        mBinding.image.setController(controller);
    }

    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_preview_image;
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected void initToolbar() {

    }


}
