/*
 * Maps the bitmap onto the view with one Matrix built from a uniform scale and a translation
 * (transX, transY); each gesture changes those values, and applyMatrix clamps them. setImage
 * stores the bitmap and the area and flags a re-init; onLayout then moves the area into view
 * coordinates and chooses the starting scale and offset. getCropBitmap inverts the same mapping to
 * find the source pixels under the square, so it needs setImage and a completed layout first.
 */
package com.vr9.cv62.tvl.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap that can be dragged and pinched under a fixed square (given in screen pixels),
 * dims the rest, and cuts out the part of the bitmap under the square. The image always covers
 * the square.
 */
public class CropView extends View {
    private Bitmap bitmap;
    private final Rect screenArea = new Rect();
    private final RectF square = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Bitmap pixels to view pixels; minScale is the smallest scale at which the image still covers
     * the square.
     */
    private float scale;
    private float minScale;
    private float transX;
    private float transY;
    private float lastX;
    private float lastY;
    /**
     * Set by setImage so the next layout re-initialises even when the view's bounds did not
     * change.
     */
    private boolean needInit;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, about 60% black over everything outside the square.
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the scale to [minScale, 8 × minScale]; with minScale 0.5, scale 3.8 and a
                // factor of 1.2, 4.56 is capped to 4.0.
                float newScale = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * 8));
                float factor = newScale / scale;
                // Scales about the pinch focus so the point under the fingers stays put: with
                // focus 100, transX 20 and factor 2, transX becomes 100 − 80 × 2 = −60, and that
                // bitmap point is still drawn at 100.
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                scale = newScale;
                applyMatrix();
                return true;
            }
        });
    }

    public void setImage(Bitmap bitmap, Rect area) {
        this.bitmap = bitmap;
        screenArea.set(area);
        needInit = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Returns early with no bitmap or no size yet, and on layouts that neither changed bounds
        // nor follow setImage; those do not reset the user's pan and zoom.
        if (bitmap == null || getWidth() == 0 || !(changed || needInit)) {
            return;
        }
        needInit = false;
        // The area is in screen pixels; move it into this view's coordinates.
        int[] location = new int[2];
        getLocationOnScreen(location);
        square.set(screenArea);
        square.offset(-location[0], -location[1]);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The larger ratio makes both sides reach the square: a 1000×500 bitmap under a 540 square
        // gives max(0.54, 1.08) = 1.08.
        minScale = Math.max(square.width() / bw, square.height() / bh);
        // Starts at fit-to-view, never below minScale; a 1080×1500 view gives min(1.08, 3.0) =
        // 1.08 for the bitmap above.
        scale = Math.max(minScale, Math.min((float) getWidth() / bw, (float) getHeight() / bh));
        // Centres the scaled image on the square's centre before the clamp.
        transX = square.centerX() - bw * scale / 2;
        transY = square.centerY() - bh * scale / 2;
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The detector sees every event first, so isInProgress reflects this event when the pan
        // check below runs.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        int last = event.getPointerCount() - 1;
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // When the pointer being lifted is the tracked one, the next one down is used instead,
            // so the following move does not jump.
            last = event.getActionIndex() == last ? last - 1 : last;
        }
        float x = event.getX(last);
        float y = event.getY(last);
        // Pans only outside a pinch, because onScale already moved the translation. lastX and
        // lastY update on every event, DOWN included, so the first move's delta starts from the
        // touch point.
        if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            transX += x - lastX;
            transY += y - lastY;
            applyMatrix();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void applyMatrix() {
        // Keep the image over the whole square.
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        // Keeps the image edges outside the square: with the square at 270..810 and w 1080, transX
        // is limited to −270..270.
        transX = Math.min(square.left, Math.max(square.right - w, transX));
        transY = Math.min(square.top, Math.max(square.bottom - h, transY));
        // Scale first, then translate: view = bitmap × scale + trans, which getCropBitmap inverts.
        matrix.setScale(scale, scale);
        matrix.postTranslate(transX, transY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        maskPath.reset();
        // With EVEN_ODD the square inside the full rect becomes a hole, so only the outside is
        // dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(square, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(square, borderPaint);
    }

    /**
     * The part of the bitmap under the square.
     */
    public Bitmap getCropBitmap() {
        if (bitmap == null || scale == 0) {
            return null;
        }
        // Inverse mapping (view − trans) / scale, rounded and clamped to the bitmap; with
        // square.left 270, transX −30 and scale 1.5, the left edge is 200.
        int left = Math.max(0, Math.round((square.left - transX) / scale));
        int top = Math.max(0, Math.round((square.top - transY) / scale));
        int right = Math.min(bitmap.getWidth(), Math.round((square.right - transX) / scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round((square.bottom - transY) / scale));
        // Each side is at least 1 pixel, because createBitmap rejects a zero width or height.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }
}
