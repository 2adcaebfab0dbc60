/*
 * Draws the data as rows of text around the view's centre from a single scroll offset, and turns
 * touches into changes of that offset. A drag moves offset directly, held to the ends unless the
 * wheel is cyclic. On release, a Scroller fling only computes where the motion would stop; that
 * point is rounded to a whole row and animated by scrollStep, one step per frame. When the
 * animation ends, settle maps offset back to a data index and moveTo realigns offset to it. Row
 * height comes from the text size, so calls that change the paint put the wheel back onto its
 * selection.
 */
package com.vr9.cv62.tvl.wighet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The centre row is the selection; a drag or fling always settles on
 * a whole item and then reports it through OnItemSelectedListener. setData and
 * setSelectedItemPosition move the wheel without reporting.
 */
public class WheelPicker extends View implements IDebug {
    /**
     * Rows used for the measured height; onDraw draws as many as fit when the view is taller.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Kept at 0 or above by moveTo; with data present it stays within 0 to size-1.
     */
    private int selectedItemPosition;
    /**
     * Scroll distance in pixels; item i sits in the centre when offset is i times the item height.
     */
    private int offset;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    private int itemTextColor = 0xFF999999;
    private int selectedItemTextColor = 0xFF333333;
    private boolean cyclic;
    private boolean debug;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List<?> data) {
        // The list is held as given, not copied, so later changes to it appear at the next draw or
        // layout.
        this.data = data == null ? new ArrayList<>() : data;
        // Stops any settle animation first; otherwise scrollStep could still overwrite offset and
        // report a row of the old data.
        scroller.forceFinished(true);
        // A shorter list keeps the selection on its last item.
        moveTo(Math.min(selectedItemPosition, this.data.size() - 1));
        // Measured width depends on the longest item, so the new data needs a new layout.
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        moveTo(Math.min(position, data.size() - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        // The typeface can change font spacing and so row height; moveTo recomputes offset from
        // the selection, so the same row stays centred.
        moveTo(selectedItemPosition);
        requestLayout();
    }

    /**
     * Size in pixels.
     */
    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        moveTo(selectedItemPosition);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /**
     * Debug mode outlines the centre row.
     */
    @Override
    public void setDebug(boolean isDebug) {
        debug = isDebug;
        invalidate();
    }

    private void moveTo(int position) {
        selectedItemPosition = Math.max(position, 0);
        // Row height 42 and position 3 give an offset of 126.
        offset = selectedItemPosition * itemHeight();
        invalidate();
    }

    private int itemHeight() {
        // Twice the paint's line spacing, rounded, and at least 1, so the divisions by it in
        // onDraw, onTouchEvent and settle are never by zero: a spacing of 21.3 px gives 43.
        return Math.max(1, Math.round(paint.getFontSpacing() * 2));
    }

    /**
     * Data index shown at wheel row i, or -1 past either end of a non-cyclic wheel.
     */
    private int indexAt(int i) {
        int size = data.size();
        if (size == 0) return -1;
        // The double modulo wraps negatives too: with size 5, row -1 gives ((-1 % 5) + 5) % 5 = 4,
        // and row 7 gives 2.
        if (cyclic) return ((i % size) + size) % size;
        return i >= 0 && i < size ? i : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the width of "0000", so short or empty data still get a usable width; the
        // extra itemHeight adds room at the sides.
        float textWidth = paint.measureText("0000");
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + itemHeight() + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Distance from a row's centre line down to the baseline that centres the glyphs: ascent
        // is negative, so ascent -15 and descent 4 give 5.5.
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        // floor keeps this right for the negative offsets a cyclic wheel reaches: offset -10 with
        // h 40 gives -1, where a cast would give 0.
        int first = (int) Math.floor((float) offset / h);
        // Half the rows that fit, plus 2 spare, are drawn on each side so part-visible edge rows
        // show while scrolling: height 200 and h 40 give 200/40/2+2 = 4.
        int half = getHeight() / h / 2 + 2;
        for (int i = first - half; i <= first + half; i++) {
            int index = indexAt(i);
            if (index < 0) continue;
            // Row i sits i*h below the centre at offset 0; subtracting offset moves all rows
            // together.
            float y = centerY + i * h - offset;
            // Only the row within half a row of the centre gets the selected colour.
            paint.setColor(Math.abs(y - centerY) < h / 2f ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baseline, paint);
        }
        if (debug) {
            // The red stays on the shared paint, but each row sets its own colour before it is
            // drawn.
            paint.setColor(Color.RED);
            canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
            canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel lets the touch go elsewhere, and no
        // tracker is taken.
        if (!isEnabled() || data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes Y smaller and offset larger, which brings later items
                // to the centre.
                offset = clamp(offset + Math.round(lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // Recycled at the end of each gesture; the next touch obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
                int h = itemHeight();
                // A cyclic wheel gets half the int range each way as its bounds, in effect no
                // limit; otherwise the fling stops between the first and last row.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * h;
                // Velocity is negated because a downward finger motion (positive velocity) must
                // lower offset; the fling is only read for its end point.
                scroller.fling(0, offset, 0, -velocity, 0, 0, min, max);
                // The fling ends on the nearest whole item, so the wheel always settles on a row.
                int target = clamp(Math.round((float) scroller.getFinalY() / h) * h);
                scroller.forceFinished(true);
                // The duration in ms equals the distance, kept between 200 and 800: a 90 px move
                // takes 200 ms, 500 px takes 500 ms and 1200 px takes 800 ms.
                scroller.startScroll(0, offset, 0, target - offset, Math.max(200, Math.min(Math.abs(target - offset), 800)));
                // Drops any step still pending from an earlier release, so only one chain of
                // frames runs.
                removeCallbacks(scrollStep);
                postOnAnimation(scrollStep);
                break;
        }
        return true;
    }

    private int clamp(int value) {
        if (cyclic) return value;
        return Math.max(0, Math.min(value, (data.size() - 1) * itemHeight()));
    }

    /**
     * Runs the settle animation frame by frame and reports the item it ends on if the selection
     * changed.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // After forceFinished this returns false, so an interrupted settle never reaches
            // settle. On the frame where the animation ends, it returns true with isFinished set.
            if (!scroller.computeScrollOffset()) return;
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            } else {
                postOnAnimation(this);
            }
        }
    };

    private void settle() {
        // Rounds to the nearest row; for a cyclic wheel indexAt wraps it into range.
        int index = indexAt(Math.round((float) offset / itemHeight()));
        if (index < 0) return;
        boolean changed = index != selectedItemPosition;
        // moveTo also resets offset to index*h, which brings a cyclic wheel back into 0 to
        // (size-1)*h.
        moveTo(index);
        // Nothing is reported when the wheel settles back on the row it started from.
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(index), index);
        }
    }
}
