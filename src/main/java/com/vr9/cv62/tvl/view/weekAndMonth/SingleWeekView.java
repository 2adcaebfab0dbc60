/*
 * Draws each day cell of a single-week row for the haibin CalendarView library by overriding its
 * WeekView hooks. onDrawText does all the visible drawing: a dot chosen by the cell's scheme
 * string, the day number, and a stroked ring around today. Unlike the month view, the filled
 * highlight disc follows the "choose_day" preference, falling back to today's date, rather than
 * the isSelected flag. isSelected only decides whether today's ring is drawn. Positions are taken
 * from the row itself, with no row offset, and mSchemeTextPaint is shared, so every path sets its
 * colour before drawing.
 */
package com.vr9.cv62.tvl.view.weekAndMonth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SingleWeekView extends WeekView {

    private Paint mRingPaint = new Paint();
    private int mRadius;
    private Paint mNormalPaint = new Paint();
    private Paint mSelectRingPaint = new Paint();
    private int mRingRadius;
    private int mTodayRadius;
    /**
     * Matches the unpadded year.month.day key that onDrawText builds, so "choose_day" and the
     * fallback of today can be compared to it directly.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");

    private Context context;

    public SingleWeekView(Context context) {
        super(context);
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // The later call sets the layer paint, so mSchemePaint is the paint in effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        mRingPaint.setAntiAlias(true);
        // This copies mSchemePaint's colour as it is at construction time.
        mRingPaint.setColor(mSchemePaint.getColor());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 2));

        mSelectRingPaint.setAntiAlias(true);
        mSelectRingPaint.setStyle(Paint.Style.STROKE);
        mSelectRingPaint.setStrokeWidth(dipToPx(context, 4));

        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setStrokeWidth(1);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#369ed2"));

        pointPaint.setStrokeWidth(SizeUtils.dp2px(3));
        // circlePaint fills the highlight disc behind the "choose_day" cell. pointPaint is
        // recoloured per scheme in onDrawText.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#13D3A8"));
        mSchemeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onPreviewHook() {
        // The radii scale with the smaller cell side. A 90 px side yields 32, 37 and 40 px.
        mRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5.5 * 2);
        mRingRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.8 * 2);
        mTodayRadius = (int) (Math.min(mItemWidth, mItemHeight) / 4.5 * 2);
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        Log.e("1904", "onDrawSelected: ");
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    private Paint circlePaint, pointPaint;

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean isOtherMonth, boolean isSelected) {
        // A week view has a single row, so the baseline and centre use mTextBaseLine and
        // mItemHeight directly, with no y offset.
        float baselineY = mTextBaseLine - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        String scheme = calendar.getYear() + "." + calendar.getMonth() + "." + calendar.getDay();


        // A dot is drawn only for the scheme values "0", "1" and "2", and a null scheme draws
        // none. Its 2 dp radius circle sits 10/9 of the text size below the row centre. Unlike the
        // month view, scheme "0" also sets its own text colour here.
        if ("0".equals(calendar.getScheme())) {
            pointPaint.setColor(Color.parseColor("#0013D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#4d17504D"));
            canvas.drawCircle(cx, cy + mSchemeTextPaint.getTextSize() * 10 / 9, SizeUtils.dp2px(2), pointPaint);
        } else if ("1".equals(calendar.getScheme())) {
            pointPaint.setColor(Color.parseColor("#4d13D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + mSchemeTextPaint.getTextSize() * 10 / 9, SizeUtils.dp2px(2), pointPaint);
        } else if ("2".equals(calendar.getScheme())) {
            pointPaint.setColor(Color.parseColor("#13D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx, cy + mSchemeTextPaint.getTextSize() * 10 / 9, SizeUtils.dp2px(2), pointPaint);
        }

        // The highlight depends on the stored "choose_day" string, which is re-read for each cell,
        // and not on isSelected. If the preference is empty, today's date gets the disc.
        if (scheme.equals(PreferenceUtil.getString("choose_day", sdf.format(new Date())))) {
            mSchemeTextPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, baselineY - mSchemeTextPaint.getTextSize() / 2, mSchemeTextPaint.getTextSize(), circlePaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        } else {
            if (isOtherMonth) {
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
                    mSchemeTextPaint.setColor(Color.parseColor("#4d17504D"));
                }
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            }
        }

        // Runs after the digit is drawn, so today's ring and its fixed-colour digit are painted
        // over the earlier text. When isSelected is true for today, the ring is left out.
        if (calendar.isCurrentDay() && !isSelected) {
            //可在此处更改当前日显示样式
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            // This Paint is allocated for each today cell drawn and is never kept in a field.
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
        // Converts dp to whole pixels with rounding. For example, 4 dp at a density of 3 gives
        // 12.5, which truncates to 12.
        return (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
