/*
 * Draws each day cell of a month grid for the haibin CalendarView library by overriding its
 * MonthView hooks. onPreviewHook sizes the selected-text paint from the cell size. onDrawText
 * paints a small dot chosen by the cell's scheme string, the day number, a filled circle behind
 * the selected day, and a stroked ring around today. The day stored under the "choose_day"
 * preference, or today when nothing is stored, gets white text when it is not selected.
 * mSchemeTextPaint is shared by every cell and every hook, so each drawing path sets its colour
 * before calling drawText.
 */
package com.vr9.cv62.tvl.view.weekAndMonth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SingleMonthView extends MonthView {

    private Paint mRingPaint = new Paint();
    private int mRadius;
    private Paint mNormalPaint = new Paint();
    private Paint mSelectRingPaint = new Paint();
    private int mRingRadius;
    private int mTodayRadius;
    private int num = 0;

    /**
     * Produces today's date in the same unpadded year.month.day shape that onDrawText builds for
     * each cell, so the two strings can be compared with equals.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");

    public SingleMonthView(Context context) {
        super(context);
        // When setLayerType is called twice, the second call's paint is the one in effect, so
        // mSchemePaint ends up as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        mRingPaint.setAntiAlias(true);
        // The colour is copied once at construction, so a later change to mSchemePaint does not
        // reach this ring paint.
        mRingPaint.setColor(mSchemePaint.getColor());
        mRingPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 2));

        mSelectRingPaint.setAntiAlias(true);
        mSelectRingPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mSelectRingPaint.setStyle(Paint.Style.STROKE);
        mSelectRingPaint.setStrokeWidth(dipToPx(context, 4));

        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setStrokeWidth(1);
        mNormalPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mSchemeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mOtherMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mCurDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);


        // circlePaint fills the disc behind the selected day. pointPaint draws the scheme dot, and
        // onDrawText recolours it for every cell.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#13D3A8"));

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#369ed2"));

        pointPaint.setStrokeWidth(SizeUtils.dp2px(3));
    }

    @Override
    protected void onPreviewHook() {
        // All three radii come from the smaller cell side. For a 100 px side this gives 100/5.5*2
        // = 36, 100/4.8*2 = 41 and 100/4.5*2 = 44 after truncation.
        mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5.5 * 2);
        mRingRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.8 * 2);
        mTodayRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.5 * 2);
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        mSchemeTextPaint.setColor(Color.WHITE);
        // The digit is drawn in white, centred horizontally, with its baseline 1 dp above
        // mTextBaseLine plus the row offset y. Returning true is the method's only result.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y - dipToPx(getContext(), 1), mSchemeTextPaint);
        return true;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    private Paint circlePaint, pointPaint;

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isOtherMonth, boolean isSelected) {


        // mTextBaseLine is relative to a row, so adding y moves the baseline to this cell's row.
        float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The key is built without zero padding. It can only equal a stored "choose_day" value
        // that uses the same yyyy.M.d shape.
        String scheme = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();

        // Only the scheme values "0", "1" and "2" draw a dot. Any other value, including null,
        // skips all three branches. The dot has a 2 dp radius and sits below the cell centre by
        // 10/9 of the text size, so a 45 px text size puts it 50 px lower.
        if ("0".equals(calendar.getScheme())) {
            pointPaint.setColor(Color.parseColor("#0013D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + mSchemeTextPaint.getTextSize() * 10 / 9, SizeUtils.dp2px(2), pointPaint);
        } else if ("1".equals(calendar.getScheme())) {
            pointPaint.setColor(Color.parseColor("#4d13D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx,  cy + mSchemeTextPaint.getTextSize() * 10 / 9, SizeUtils.dp2px(2), pointPaint);
        } else if ("2".equals(calendar.getScheme())) {
            pointPaint.setColor(Color.parseColor("#13D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + mSchemeTextPaint.getTextSize() * 10 / 9, SizeUtils.dp2px(2), pointPaint);
        }

        // The disc is centred half a text size above the baseline, with a radius of one text size,
        // so the digit drawn afterwards sits on top of it.
        if (isSelected) {
            mSchemeTextPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, baselineY - mSchemeTextPaint.getTextSize() / 2, mSchemeTextPaint.getTextSize(), circlePaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        } else {
            if (isOtherMonth) {
                // The preference is read again for each cell, and today's formatted date is the
                // fallback when nothing is stored.
                if (scheme.equals(PreferenceUtil.getString("choose_day", sdf.format(new Date())))) {
                    mSchemeTextPaint.setColor(Color.WHITE);
                } else {
                    mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
                }
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            } else {                //处理其它的日子，包括本月的和补充行略显的日子
                if (scheme.equals(PreferenceUtil.getString("choose_day", sdf.format(new Date())))) {
                    mSchemeTextPaint.setColor(Color.WHITE);
                } else {
                    if (!isOtherMonth) {
                        mSchemeTextPaint.setColor(Color.parseColor("#4d17504D"));
                    }
                }
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            }
        }

        // Drawn last, so for today this ring and the digit in the fixed colour cover whatever the
        // branches above drew, including the white "choose_day" colour. The selected day is
        // skipped so that it keeps its filled disc.
        if (calendar.isCurrentDay() && !isSelected) {
            //可在此处更改当前日显示样式
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            // A new Paint is built on every call that reaches this branch, which happens at most
            // once per cell.
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 设置画笔的锯齿效果
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.STROKE);//空心
            paint.setStrokeWidth(5f);//线宽
            paint.setColor(Color.parseColor("#13D3A8"));
            canvas.drawCircle(cx, baselineY - mSchemeTextPaint.getTextSize() / 2, mSchemeTextPaint.getTextSize(), paint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }

    }

    /**
     * dp转px
     */
    private static int dipToPx(Context context, float val) {
        // The result is rounded to the nearest pixel by adding 0.5 before truncating. For example,
        // 2 dp at a density of 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
