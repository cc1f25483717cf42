// Stand-in for Fresco's sample double-tap listener: a double tap zooms the view 2x at the tap, or back to 1x.
package com.facebook.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.getScale() > 1f) view.reset();
        else view.zoomTo(2f, e.getX(), e.getY());
        return true;
    }
}
