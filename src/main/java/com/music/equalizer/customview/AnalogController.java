/*
 * Draws a touch knob: twenty dots on a 270° arc, lit up to the current step, around a dark disc
 * with a pointer line. onTouchEvent turns the touch point into an angle, and the angle into a step
 * with the same formula angleOf uses for drawing. A changed step redraws the knob and then calls
 * the listener. setProgress called from code redraws but never calls the listener, so only touches
 * report changes.
 */
package com.music.equalizer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob turned by touch in whole steps from 0 to 19. The dial runs clockwise from the
 * lower left (step 0) to the lower right (step 19), through the top.
 */
public class AnalogController extends View {
    /**
     * Twenty steps, 0 to 19 inclusive; both drawing and touch mapping divide the sweep by this.
     */
    private static final int MAX_STEP = 19;
    private static final float SWEEP_DEGREES = 270f;

    /**
     * Draws the dots not yet reached and the inner disc.
     */
    private final Paint circlePaint;
    /** Draws the step marks that the knob has reached. */
    public Paint circlePaint2;
    /** Draws the knob's pointer. */
    public Paint linePaint;
    private int progress;
    private onProgressChangedListener mListener;

    public AnalogController(Context context) {
        this(context, null);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.DKGRAY);
        circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint2.setColor(Color.WHITE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(6f);
    }

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** The pointer's angle for a step, in radians clockwise from the top. */
    private static double angleOf(int step) {
        // Step 0 gives 0 − 135 = −135° (lower left) and step 19 gives 270 − 135 = 135° (lower
        // right). Each step adds 270/19 ≈ 14.2°, and step 10 lands at about 7.1°, just right of
        // the top.
        return Math.toRadians(step * SWEEP_DEGREES / MAX_STEP - SWEEP_DEGREES / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 85% of the smaller half-side leaves room for the dots, whose radius is radius/14, inside
        // the view.
        float radius = Math.min(cx, cy) * 0.85f;
        for (int step = 0; step <= MAX_STEP; step++) {
            double angle = angleOf(step);
            // Angles run clockwise from the top and screen y grows downward, so x adds the sine
            // and y subtracts the cosine. Dots up to and including progress use the lit paint.
            canvas.drawCircle(cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)),
                    radius / 14, step <= progress ? circlePaint2 : circlePaint);
        }
        canvas.drawCircle(cx, cy, radius * 0.7f, circlePaint);
        double angle = angleOf(progress);
        // The pointer runs from 0.2 to 0.6 of the radius, so it stays inside the 0.7-radius disc
        // drawn just before it.
        canvas.drawLine(cx + (float) (radius * 0.2f * Math.sin(angle)), cy - (float) (radius * 0.2f * Math.cos(angle)),
                cx + (float) (radius * 0.6f * Math.sin(angle)), cy - (float) (radius * 0.6f * Math.cos(angle)), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // atan2(dx, −dy) measures the touch angle clockwise from the top in −180..180°, matching
        // angleOf. A touch at the right edge, mid-height, gives atan2(w/2, 0) = 90°.
        double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // Inverse of angleOf, rounded to the nearest step. 90° gives round((90 + 135) / 270 × 19)
        // = round(15.83) = 16. The top gives round(9.5) = 10.
        int step = (int) Math.round((degrees + SWEEP_DEGREES / 2) / SWEEP_DEGREES * MAX_STEP);
        // Touches in the gap below the knob fall outside 0..19 and clamp. Just right of the bottom
        // (about 174°) gives 22, which clamps to 19. Just left of it (about −174°) gives −3, which
        // clamps to 0.
        step = Math.max(0, Math.min(MAX_STEP, step));
        // Every action, whether down, move or up, is mapped. The listener fires only when the step
        // actually changes.
        if (step != progress) {
            setProgress(step);
            if (mListener != null) {
                mListener.onProgressChanged(step);
            }
        }
        // Consuming the down event keeps the rest of the gesture coming to this view.
        return true;
    }
}
