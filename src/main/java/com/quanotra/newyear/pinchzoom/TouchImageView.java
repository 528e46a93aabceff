/*
 * Routes every touch to one ScaleGestureDetector whose listener edits a single matrix owned by the
 * view. The first pinch copies the placement the scale type produced into that matrix and switches
 * to MATRIX. From then on each scale step multiplies into the same matrix, so zoom builds up
 * across pinches.
 */
package com.quanotra.newyear.pinchzoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image zooms with a two-finger pinch. Until the first pinch it shows the image
 * as its scale type places it; the pinch then scales that placement about the fingers' focus.
 */
public class TouchImageView extends ImageView {

    /**
     * Holds the accumulated zoom. It only takes effect once the scale type is MATRIX.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Runs only on the first pinch. Starting from the current image matrix keeps the
                // picture where it was, whereas an identity matrix under MATRIX would draw it at
                // natural size from the top-left corner.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Scales about the focus point, so the spot between the fingers stays put. For
                // example, a factor of 1.1 at focus (160, 200) moves a point 10 px right of the
                // focus to 11 px right.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Reapplied after every step so the view draws the new scale.
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true for every event so that the view keeps receiving the gesture after
        // ACTION_DOWN; the detector needs the whole stream to track the second finger.
        return true;
    }
}
