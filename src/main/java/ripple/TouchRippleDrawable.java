/*
 * Draws a press highlight over a view: on press a tinted fill fades in while a radial gradient
 * grows from the bounds centre toward the farthest corner, and on release both fade out. A small
 * state machine drives it, moving from NONE to ENTER on press and to HOLD once the enter time has
 * passed; release gives EXIT, or EXIT_ADAPTIVE if HOLD was reached. In ENTER and both exit states,
 * frameRunnable reschedules itself every 16 ms through scheduleSelf, updating radius and alphas
 * and invalidating, while setState stops the loop in NONE and HOLD. Everything is painted through
 * a rectangle path matching the bounds.
 */
package ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class TouchRippleDrawable extends Drawable implements Animatable {
    private final static float GRADIENT_FADE_OUT_THRESHOLD = 0.99f;
    /**
     * The colour stays solid to 99% of the radius and reaches full transparency at the edge; the
     * 0x00FFFFFF mask keeps the colour but clears its alpha.
     */
    private final static float[] GRADIENT_STOPS = new float[] { 0.0f, GRADIENT_FADE_OUT_THRESHOLD, 1.0f };

    /**
     * drawMode is assigned only in the constructor, to UNKNOWN, which onStateChange sizes like the
     * gradient mode and draw paints like solid fill.
     */
    private static final int DRAW_MODE_UNKNOWN = -1;
    private static final int DRAW_MODE_SOLID_FILL = 0;
    private static final int DRAW_MODE_GRADIENT = 1;

    private static final int STATE_NONE = 0;
    private static final int STATE_ENTER = 1;
    private static final int STATE_HOLD = 2;
    private static final int STATE_EXIT = 3;
    private static final int STATE_EXIT_ADAPTIVE = 4;

    private boolean bounded;

    private int drawMode;
    private int enterDuration;
    private int exitDuration;

    private RectF bounds;
    private PointF center;
    private Path path;
    private Matrix gradientMatrix;
    private Paint fillPaint;
    private Paint gradientPaint;

    private RadialGradient idleGradient;
    private RadialGradient pressedGradient;

    private int color;
    private int pressedColor;
    /**
     * The frame loop only grows this; releasing from HOLD resets it to 0.
     */
    private float radius;
    private int maxRadius;
    /**
     * Drawable alpha from 0 to 255, multiplied by fillAlpha and gradientAlpha at draw time.
     */
    private int alpha;

    private boolean pressed;

    private float fillAlpha;
    private float gradientAlpha;

    /**
     * start sets this only when not already running, so a release during ENTER keeps counting from
     * the press.
     */
    private long startTime;

    private int state = STATE_NONE;
    private boolean running;

    /**
     * @param color         fill and idle ripple colour
     * @param pressedColor  colour of the ripple after a release from HOLD
     * @param enterDuration milliseconds to grow and fade in
     * @param exitDuration  milliseconds to fade out
     * @param bounded       whether the exit also waits out the enter time
     */
    public TouchRippleDrawable(int color, int pressedColor, int enterDuration, int exitDuration, boolean bounded) {
        this.color = color;
        this.pressedColor = pressedColor;
        this.enterDuration = enterDuration;
        this.exitDuration = exitDuration;
        this.bounded = bounded;
        drawMode = DRAW_MODE_UNKNOWN;
        alpha = 255;

        bounds = new RectF();
        center = new PointF();
        path = new Path();
        gradientMatrix = new Matrix();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centred at the origin with the base radius 16; updateCenterAndRadius moves and scales them.
        idleGradient = new RadialGradient(0, 0, 16, new int[] { color, color, color & 0x00FFFFFF },
                GRADIENT_STOPS, Shader.TileMode.CLAMP);
        pressedGradient = new RadialGradient(0, 0, 16, new int[] { pressedColor, pressedColor, pressedColor & 0x00FFFFFF },
                GRADIENT_STOPS, Shader.TileMode.CLAMP);

        frameRunnable = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                // The radius grows from 0 at startTime to maxRadius after enterDuration.
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // With enterDuration 300 and 150 ms elapsed, progress is 0.5 and the radius target
                // is half of maxRadius; a zero duration jumps straight to 1.
                float progress = enterDuration > 0 ? Math.min(1f, elapsed / (float) enterDuration) : 1f;
                updateCenterAndRadius(center.x, center.y, Math.max(radius, progress * maxRadius));

                if (state == STATE_ENTER) {
                    fillAlpha = progress;
                    gradientAlpha = progress;
                    if (progress >= 1f) {
                        // HOLD stops the loop, leaving the ripple at full size and alpha until
                        // release; the return skips the reschedule.
                        setState(STATE_HOLD);
                        return;
                    }
                } else if (state == STATE_EXIT || state == STATE_EXIT_ADAPTIVE) {
                    long remaining = getRemainingTime();
                    if (remaining <= 0) {
                        fillAlpha = 0f;
                        gradientAlpha = 0f;
                        setState(STATE_NONE);
                        return;
                    }
                    // Fades out over the last exitDuration milliseconds.
                    fillAlpha = Math.min(fillAlpha, exitDuration > 0 ? remaining / (float) exitDuration : 0f);
                    gradientAlpha = fillAlpha;
                }

                invalidateSelf();
                // scheduleSelf also marks the drawable as running again.
                scheduleSelf(this, SystemClock.uptimeMillis() + 16);
            }
        };
    }

    private void drawFill(Canvas c) {
        if (state != STATE_NONE) {
            if (fillAlpha > 0f) {
                fillPaint.setColor(color);
                // With fillAlpha 0.5 and alpha 255, this rounds 127.5 to 128.
                fillPaint.setAlpha(Math.round(fillAlpha * alpha));
                c.drawPath(path, fillPaint);
            }

            if (radius > 0 && gradientAlpha > 0f) {
                gradientPaint.setAlpha(Math.round(gradientAlpha * alpha));
                gradientPaint.setShader(idleGradient);
                // Beyond the radius, the clamped gradient gives its transparent edge colour, so
                // only the circle shows over the fill.
                c.drawPath(path, gradientPaint);
            }
        }
    }

    private int computeMaxRadius(float eventX, float eventY) {
        // Takes the bounds edge on the far side of the point on each axis, giving the farthest
        // corner; for bounds 0,0,100,60 and the point (50, 30), that corner is (0, 0) and 58.3
        // rounds to 58.
        float w = eventX < bounds.centerX() ? bounds.right : bounds.left;
        float h = eventY < bounds.centerY() ? bounds.bottom : bounds.top;

        return (int) Math.round(Math.sqrt(Math.pow(w - eventX, 2) + Math.pow(h - eventY, 2)));
    }



    private boolean updateCenterAndRadius(float centerX, float centerY, float radius) {
        // The gradient matrices are rebuilt only when something changed, and the return value
        // reports whether it did.
        if (center.x != centerX || center.y != centerY || this.radius != radius) {
            center.set(centerX, centerY);
            this.radius = radius;

            float gradientScale = this.radius / 16f;

            gradientMatrix.reset();
            gradientMatrix.postTranslate(centerX, centerY);
            // The gradients are built with radius 16 at the origin, so translating and then
            // scaling by radius / 16 about the centre puts their edge at the radius; radius 48
            // scales by 3.
            gradientMatrix.postScale(gradientScale, gradientScale, centerX, centerY);
            idleGradient.setLocalMatrix(gradientMatrix);
            if (pressedGradient != null) {
                pressedGradient.setLocalMatrix(gradientMatrix);
            }

            return true;
        }

        return false;
    }

    private void recordStartTime() {
        startTime = SystemClock.uptimeMillis();
    }

    public long getRemainingTime() {
        int delay;
        if (state == STATE_EXIT) {
            // EXIT counts from the press: with enter 300 and exit 200, bounded waits 600 ms and
            // unbounded 300 ms, and the fade fills the last 200.
            delay = (bounded ? 2 : 1) * Math.max(enterDuration, exitDuration);
        } else if (state == STATE_EXIT_ADAPTIVE) {
            // EXIT_ADAPTIVE counts from the release: bounded waits 300 ms in that example, while
            // unbounded waits 0, which ends the ripple on its first frame.
            delay = bounded ? Math.max(enterDuration, exitDuration) : 0;
        } else {
            return -1L;
        }

        return delay - (SystemClock.uptimeMillis() - startTime);
    }

    @Override
    public void draw(Canvas canvas) {
        switch (drawMode) {
            case DRAW_MODE_SOLID_FILL:
            case DRAW_MODE_UNKNOWN:
                drawFill(canvas);
                break;
            case DRAW_MODE_GRADIENT:
                drawPressed(canvas);
                break;
        }
    }

    private void drawPressed(Canvas canvas) {
        if (state != STATE_NONE) {
            // After a release from HOLD the pressed colour shows, solid while the radius is 0 and
            // then as the pressed gradient.
            if (state == STATE_EXIT_ADAPTIVE) {
                if (radius == 0f) {
                    fillPaint.setColor(pressedColor);
                    canvas.drawPath(path, fillPaint);
                } else {
                    gradientPaint.setShader(pressedGradient);
                    canvas.drawPath(path, gradientPaint);
                }
            } else if (radius > 0) {
                gradientPaint.setShader(idleGradient);
                canvas.drawPath(path, gradientPaint);
            }
        }
    }




    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStateful() {
        // Returning true lets onStateChange receive the view's state changes.
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The bounds are kept as floats for computeMaxRadius, and the path every draw uses is
        // rebuilt to the new rectangle.
        this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

        path.reset();

        path.addRect(this.bounds, Path.Direction.CW);
    }

    /**
     * @param states current view states
     * @return true if the pressed state changed
     */
    @Override
    protected boolean onStateChange(int[] states) {
        // Only the pressed flag matters here; when it is unchanged this returns false and no
        // redraw is requested.
        final boolean pressed = StateUtils.contains(states, android.R.attr.state_pressed);
        if (this.pressed != pressed) {
            this.pressed = pressed;
            if (this.pressed) {
                Rect bounds = getBounds();

                // A new press starts at the bounds centre with radius 0, cutting short an adaptive
                // exit; a press during ENTER, HOLD or EXIT starts no new ripple.
                if (state == STATE_NONE || state == STATE_EXIT_ADAPTIVE) {
                    if (drawMode == DRAW_MODE_GRADIENT || drawMode == DRAW_MODE_UNKNOWN) {
                        maxRadius = computeMaxRadius(bounds.exactCenterX(), bounds.exactCenterY());
                    }

                    updateCenterAndRadius(bounds.exactCenterX(), bounds.exactCenterY(), 0);
                    setState(STATE_ENTER);
                } else if (drawMode == DRAW_MODE_SOLID_FILL) {
                    updateCenterAndRadius(bounds.exactCenterX(), bounds.exactCenterY(), radius);
                }
            } else {
                if (state != STATE_NONE) {
                    // A release after HOLD gives the adaptive exit; a release while still entering
                    // gives EXIT, whose timer keeps running from the press.
                    if (state == STATE_HOLD) {
                        if (drawMode == DRAW_MODE_GRADIENT || drawMode == DRAW_MODE_UNKNOWN) {
                            updateCenterAndRadius(center.x, center.y, 0);
                        }

                        setState(STATE_EXIT_ADAPTIVE);
                    } else {
                        setState(STATE_EXIT);
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Marks the drawable as running, then calls super.scheduleSelf()
     *
     * @param what
     * 			Instance of the Runnable that is to be executed at the specified time
     * @param when
     * 			The time at which the execution should happen, in milliseconds
     * 			after boot (such as from SystemClock.uptimeMillis()).
     */
    @Override
    public void scheduleSelf(Runnable what, long when) {
        // Set on every schedule, each frame included, so start and stop see the loop as live.
        running = true;

        super.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        // There is no invalidation here; the new value applies at the next draw.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        gradientPaint.setColorFilter(colorFilter);
    }



    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            // NONE and HOLD are the still states; every other state runs the frame loop.
            if (this.state == STATE_NONE || this.state == STATE_HOLD) {
                stop();
            } else {
                start();
            }
        }
    }

    @Override
    public void start() {
        // A loop already running keeps its existing startTime.
        if (isRunning()) {
            return;
        }

        recordStartTime();

        scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + 16);

        invalidateSelf();
    }




    private Runnable frameRunnable;

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }

        // A frame that still fires after this sees running as false and returns without
        // rescheduling.
        running = false;

        unscheduleSelf(frameRunnable);

        invalidateSelf();
    }
}
