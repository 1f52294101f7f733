/*
 * Turns a SeekBar upright. Measuring and size changes are handed to SeekBar with width and height
 * swapped, so its track runs along the view's height. Drawing is rotated back into place. Touches
 * are handled here and map y straight to progress. updateThumb re-runs the swapped size change
 * after the thumb or the progress changes, so the thumb is placed for the upright track.
 */
package com.music.equalizer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar shown and dragged vertically, 0 at the bottom. It lays itself out as a horizontal
 * SeekBar of swapped width and height and draws that turned a quarter to the left.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * SeekBar's own listener field is not reachable from a subclass. This copy lets onTouchEvent
     * send the start and stop tracking calls, while progress changes still reach the listener
     * through super.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar computes its track and thumb positions for a bar h long and w thick.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // super measured with swapped specs, so its measured width is really the vertical extent.
        // Swapping back gives the view its on-screen size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotate(−90), a point (x, y) lands on screen at (y, −x). Translating by −height
        // first moves it to (y, height − x), so x = 0, where progress 0 is drawn, sits at the
        // bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * Puts the thumb and the track where the progress says. SeekBar itself places them for the
     * unturned size when the thumb or the progress changes.
     */
    public void updateThumb() {
        // The override swaps these again, so SeekBar re-places the thumb for the upright length
        // and thickness. The old size is not used.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        updateThumb();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        updateThumb();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled bar's touches go to its parent.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // the touched point sets the progress at once, as a move does
            case MotionEvent.ACTION_MOVE:
                // With max 3000, a touch at height/10 gives 3000 − 300 = 2700, and one at
                // mid-height gives 1500. Points past either end produce values beyond 0..max,
                // which ProgressBar clamps.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every action is consumed, including ones not handled above, so the gesture stays with
        // this bar.
        return true;
    }
}
