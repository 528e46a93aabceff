/*
 * Runs a live wallpaper whose engine paints a background picture stretched over the surface, then
 * a line of user-chosen text centred on it and swung about the vertical axis as the home screen
 * scrolls. The background, paint settings and text are read from preferences again on every frame,
 * so changes made elsewhere appear within one redraw. drawFrame is the single drawing entry point:
 * surface, offset and visibility callbacks call it directly, and it re-posts itself on the
 * service-wide handler every 40 ms while the engine is visible.
 */
package com.quanotra.newyear.Dashboard;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.Html;
import android.text.TextPaint;
import android.view.SurfaceHolder;

import com.quanotra.newyear.R;
import com.quanotra.newyear.util.AppUtils;
import com.quanotra.newyear.util.Fonts;
import com.quanotra.newyear.util.PrefUtils;

public class ClockLiveWallpaperService extends WallpaperService {

    private final Handler handler = new Handler();

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    private class ClockEngine extends Engine {
        /**
         * Held on each engine, so a preview and the home screen keep their own. Width and height
         * start at 1 so scaling has a valid size before the first surface change.
         */
        Bitmap background = null;
        int _width = 1;
        int _height = 1;

        private final Matrix matrix = new Matrix();

        private final Camera camera = new Camera();
        private final TextPaint textPaint = new TextPaint();

        /**
         * Posted to the shared handler to drive the redraw loop; drawFrame removes any pending
         * copy before posting again, so at most one is queued per engine.
         */
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        private float centerX;
        private float centerY;
        private float xOffset;
        /**
         * Set by onVisibilityChanged and cleared when the surface is destroyed; drawFrame
         * reschedules itself only while this is true.
         */
        private boolean visible;

        /**
         * Overwritten by configurePaint; textSizePx ends up as the pixel width the drawn text is
         * scaled to fill, not a font size.
         */
        int textSizeSp = 100;
        int textSizePx = 100;

        public ClockEngine() {
            configurePaint();
        }

        private void loadBackground() {
            // Runs on every frame, so the bitmap is decoded and scaled again each time and a new
            // background choice shows at once.
            int bgImageId = PrefUtils.getInt(getApplicationContext(), "PREF_BGIMAGE", 0);
            try {
                if (background != null) {
                    // The previous frame's bitmap is released before the new decode so its pixel
                    // memory is freed first.
                    background.recycle();
                    background = null;
                    System.gc();
                }

                background = BitmapFactory.decodeResource(getResources(),
                        AppUtils.getImageResource(getApplicationContext(), bgImageId));

                // Stretched to exactly the surface size, ignoring aspect ratio; before the first
                // onSurfaceChanged that size is 1 by 1.
                background = Bitmap.createScaledBitmap(background,
                        _width, _height, true);
            } catch (OutOfMemoryError e) {
                if (background != null) {
                    background.recycle();
                    background = null;
                    System.gc();
                }
                // Retry after running out of memory: RGB_565 uses two bytes per pixel instead of
                // four, halving the decoded size, with no sampling reduction. A second
                // OutOfMemoryError here is not caught.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inSampleSize = 1;
                opt.inPurgeable = true;

                background = BitmapFactory.decodeResource(getResources(),
                        AppUtils.getImageResource(getApplicationContext(), bgImageId), opt);

                background = Bitmap.createScaledBitmap(background,
                        _width, _height, true);
            }

        }

        private void configurePaint() {
            try {
                textSizeSp = PrefUtils.getInt(getApplicationContext(), "PREF_TextSize", 50);
                // Example: the default 50 sp at a scaledDensity of 2.0 gives 100 px, tripled to
                // 300 px.
                textSizePx = (int) (textSizeSp * getResources()
                        .getDisplayMetrics().scaledDensity);
                textSizePx = textSizePx * 3;
                int color = PrefUtils.getInt(getApplicationContext(), "PREF_TEXTCOLOR", Color.YELLOW);
                textPaint.setColor(color);
                textPaint.setAntiAlias(true);

                textPaint.setStrokeWidth(getResources().getDimension(R.dimen.text_stroke_width));
                textPaint.setStrokeCap(Paint.Cap.ROUND);

                textPaint.setTypeface(Fonts.createTypeface(getApplicationContext(), PrefUtils.getString(getApplicationContext(), "PREF_TextStyle", "f1.ttf")));

                if (PrefUtils.getBoolean(getApplicationContext(), "PREF_TextGlow", false)) {
                    // The glow is a shadow in the text colour itself, blur radius 10, offset 10 px
                    // right and 1 px down.
                    textPaint.setShadowLayer(10.0f, 10.0f, 1.0f, color);
                } else {
                    // Setting a zero layer and then clearing it removes any glow left from an
                    // earlier configuration.
                    textPaint.setShadowLayer(0, 0, 0, color);
                    textPaint.clearShadowLayer();
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private String getDisplayText() {
            try {
                // The stored text may hold HTML, which drawContent strips before drawing; any
                // error falls back to the bundled default string.
                return PrefUtils.getString(getApplicationContext(), "PREF_SETTEXT",
                        getResources().getString(R.string.Text_Default));
            } catch (Exception e) {
                return getResources().getString(R.string.Text_Default);
            }
        }

        void drawFrame() {

            loadBackground();

            final SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // lockCanvas returns null when the surface is not ready; the frame is skipped, but
                // the loop below is still rescheduled.
                if (canvas != null) {
                    drawContent(canvas);
                }
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Clearing first keeps a single pending frame even when callbacks call drawFrame
            // between ticks; 40 ms gives about 25 frames a second.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                handler.postDelayed(drawRunnable, 40);
            }
        }

        void drawContent(Canvas canvas) {
            try {

                canvas.save();

                // Drawn before any transform, so it covers the surface because it was scaled to
                // that size.
                if (background != null)
                    canvas.drawBitmap(background, 0, 0, textPaint);
                // Reset after the background draw so alignment, size and shadow from the last
                // frame don't carry into the new configuration.
                textPaint.reset();
                configurePaint();

                camera.save();
                camera.rotateX(0);
                // Rotation in degrees: xOffset 0 gives +25, 0.5 gives 0, 1 gives -25.
                camera.rotateY((xOffset - 0.5f) * -50);
                camera.rotateZ(0f);
                camera.getMatrix(matrix);
                // The camera rotates about the origin; translating afterwards puts that origin at
                // the surface centre, where the text is drawn at (0, 0).
                matrix.postTranslate(centerX, centerY);
                canvas.concat(matrix);
                camera.restore();
                textPaint.setTextAlign(Paint.Align.CENTER);
                float desiredWidth = textSizePx;

                textPaint.setTextSize(desiredWidth);
                Rect bounds = new Rect();
                String text = Html.fromHtml(getDisplayText()).toString();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                float widthActual = bounds.width();

                // Rescales the font so the measured width hits the target: a 300 px target with
                // 600 px measured gives a factor of 0.5.
                float factor = desiredWidth / widthActual;
                textPaint.setTextSize(textPaint.getTextSize() * factor);
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // Width is measured on the drawn string, with its HTML markup removed. The text is
                // centered horizontally at the surface center, with its baseline there.
                canvas.drawText(text, 0, 0, textPaint);
                canvas.restore();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            this.xOffset = xOffset;
            drawFrame();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            centerX = width / 2.0f;
            centerY = height / 2.0f;
            // Stored for loadBackground, which scales the next bitmap to this size in the
            // drawFrame call just below.
            _width = width;
            _height = height;
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            handler.removeCallbacks(drawRunnable);
            super.onSurfaceDestroyed(holder);
            // Cleared so a later drawFrame call will not post another frame.
            visible = false;
            try {
                handler.removeCallbacks(drawRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                // A hidden engine stops its loop; becoming visible restarts it through drawFrame.
                handler.removeCallbacks(drawRunnable);
            }
        }

    }
}
