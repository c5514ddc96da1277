/*
 * A single Matrix is edited in place and pushed with setImageMatrix after each change. fitImage
 * rebuilds the fitted base. setZoom scales that base about the centre. Pinches post extra scale
 * about the focus point, and one-finger drags post translations. zoom is the product of the scale
 * factors applied since the last fit. Because setImageDrawable and onSizeChanged call setZoom
 * again, a new image or a new size keeps the zoom level but drops any pan and the pinch focus.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image and lets the user zoom it with two fingers (1x to 4x) and move it
 * with one. setZoom sets the zoom around the view's centre; 1 shows the whole image again.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_ZOOM = 1f, MAX_ZOOM = 4f;
    /**
     * Shared by the gesture, drag and fit code.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The last pointer position; a drag moves the image by the change from it.
     */
    private final PointF last = new PointF();
    /**
     * Scale relative to the fitted image, kept within MIN_ZOOM to MAX_ZOOM.
     */
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is applied only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so the total stays within range. Example: zoom 3 and a
                // gesture factor of 1.5 give target 4 (clamped from 4.5), so the matrix is scaled
                // by 4/3 and ends at exactly 4x.
                float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoom = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /**
     * Rebuilding from the fit throws away any pan and pinch focus.
     */
    public void setZoom(float scale) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        fitImage();
        // Before layout, width and height are 0, so fitImage leaves an identity matrix and the
        // scale is about the origin. onSizeChanged applies it again once the size is known.
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setZoom(zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setZoom(zoom);
    }

    /**
     * Resets the matrix so the whole image fits the view, centred.
     */
    private void fitImage() {
        matrix.reset();
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Worked example: a 1080x1920 view and a 540x540 image give scale min(2, 3.56) = 2, a
        // 1080x1080 image and a translate of (0, 420).
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - scale * drawable.getIntrinsicHeight()) / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so that it can start and follow a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // At 1x the image stays fitted and cannot be dragged, and no drag happens while a
                // pinch is in progress.
                if (!scaleDetector.isInProgress() && zoom > MIN_ZOOM) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                // last is updated even when nothing moves, so a drag that starts after a pinch
                // does not jump.
                last.set(event.getX(), event.getY());
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
