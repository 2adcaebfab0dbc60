// Stand-in for haibin CalendarView's common day-grid view (com.haibin.calendarview): the paints, cell sizes,
// shown days and tap selection that WeekView and MonthView share.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    /**
     * These colours and the 16sp text size are fixed here. The library sets its paints from the
     * CalendarView's attributes.
     */
    protected Paint mCurMonthTextPaint = text(0xFF333333);
    protected Paint mOtherMonthTextPaint = text(0xFFBBBBBB);
    protected Paint mSchemeTextPaint = text(0xFF333333);
    protected Paint mSelectTextPaint = text(Color.WHITE);
    protected Paint mCurDayTextPaint = text(0xFF13D3A8);
    protected Paint mSelectedPaint = fill(0xFF13D3A8);
    protected Paint mSchemePaint = fill(0xFF369ED2);
    protected int mItemWidth, mItemHeight;
    /** Text baseline inside one row, from the row's top. */
    protected float mTextBaseLine;

    final List<Calendar> mItems = new ArrayList<>();
    private Calendar mSelected;
    /** year * 12 + month - 1 of the month the shown days belong to. */
    int mShownMonth;

    public BaseView(Context context) {
        super(context);
        java.util.Calendar now = java.util.Calendar.getInstance();
        setSelectedCalendar(new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH)));
    }

    private Paint text(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        return paint;
    }

    private static Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Selects the day and shows the week or month around it. */
    private void setSelectedCalendar(Calendar calendar) {
        mSelected = calendar;
        mShownMonth = calendar.getYear() * 12 + calendar.getMonth() - 1;
        mItems.clear();
        fillItems(calendar);
        requestLayout();
        invalidate();
    }

    static Calendar day(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Adds the shown days, Sunday first, to mItems. */
    abstract void fillItems(Calendar selected);

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isOtherMonth, boolean isSelected);

    /** Called before each drawing, once mItemWidth and mItemHeight are known. */
    protected void onPreviewHook() {
    }

    private int rows() {
        return Math.max(1, mItems.size() / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 52dp row height is fixed here. The library takes the row height from the
        // CalendarView's attribute.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * rows(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            boolean other = c.getYear() * 12 + c.getMonth() - 1 != mShownMonth;
            drawDay(canvas, c, (i % 7) * mItemWidth, (i / 7) * mItemHeight, other, c.equals(mSelected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int column = Math.min(6, (int) event.getX() / mItemWidth);
            int index = (int) event.getY() / mItemHeight * 7 + column;
            if (index >= 0 && index < mItems.size()) {
                // A tap only moves the selection and calls performClick. The library also reports
                // the chosen day to the CalendarView's selection listeners.
                mSelected = mItems.get(index);
                invalidate();
                performClick();
            }
        }
        return true;
    }
}
