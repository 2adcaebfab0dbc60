package com.vr9.cv62.tvl.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.TestSupport;
import com.vr9.cv62.tvl.view.SelectTimeView;
import com.vr9.cv62.tvl.wighet.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The birth-date wheels: the day list follows the month and year, and today is the latest date; the
 * date view's wheels keep the chosen day when the year moves.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDateUtilsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts on a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(PrecautionsActivity.class).setup().get();
    private int[] saved;

    @Test
    public void monthWheelFitsTheDayToTheMonth() {
        // 31 January moved to February lands on that month's last day: 29 in the leap year 2000,
        // 28 in 2023.
        open(2000, 1, 31);
        spin(R.id.wheelpicker_month, 1);
        assertArrayEquals(new int[]{2000, 2, 29}, save());

        open(2023, 1, 31);
        spin(R.id.wheelpicker_month, 1);
        assertArrayEquals(new int[]{2023, 2, 28}, save());

        open(2024, 3, 31);
        spin(R.id.wheelpicker_month, 1);
        assertArrayEquals(new int[]{2024, 4, 30}, save());
    }

    @Test
    public void nothingAfterToday() {
        Calendar c = Calendar.getInstance();
        int[] today = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
        // A zero date opens the dialog on today.
        open(0, 0, 0);
        assertArrayEquals(today, save());

        // The last row of the year wheel is this year: December 31 of last year comes back to today.
        open(today[0] - 1, 12, 31);
        // 1000 rows overshoots the year wheel, which stops at its last row.
        spin(R.id.wheelpicker_year, 1000);
        assertArrayEquals(today, save());
    }

    @Test
    public void laterOnlyViewKeepsTheChosenDayWhenTheYearMoves() {
        SelectTimeView view = new SelectTimeView(activity, null);
        activity.setContentView(view);
        view.setMode(2);
        // This month's days start at today; four years on (a 29 February is still there) they start at 1.
        spin(R.id.whellpicker_one, 4);
        assertEquals((view.todayYear + 4) + "年" + view.todayMonth + "月" + view.todayDay + "日", view.getTime());
    }

    @Test
    public void rangeWithoutThisYearOffersEveryMonthAndDay() {
        SelectTimeView view = new SelectTimeView(activity, null);
        view.setMode(2);
        int year = view.todayYear + 10;
        // Start and end are both ten years on, so this year is outside the range.
        view.setStartTimeAndEndTime(year, year);
        assertEquals(year + "年" + view.todayMonth + "月" + view.todayDay + "日", view.getTime());
        assertEquals(12, view.month.size());
        assertEquals(SelectTimeView.getDaysInMonth(year, view.todayMonth), view.day.size());
    }

    private void open(int year, int month, int day) {
        MyDateUtils.showDateDialog(activity, "", year, month, day, (y, m, d) -> saved = new int[]{y, m, d});
    }

    private int[] save() {
        // Cleared first so a result left from an earlier save cannot pass the check.
        saved = null;
        TestSupport.tap(activity.findViewById(R.id.tv_save));
        return saved;
    }

    /** Drags the wheel up by the given number of rows, slowly enough not to fling, and lets it settle. */
    private void spin(int wheelId, int rows) {
        WheelPicker wheel = activity.findViewById(wheelId);
        wheel.measure(0, 0);
        // One row is taken as a fifth of the wheel's unconstrained height.
        int row = wheel.getMeasuredHeight() / 5;
        long t = SystemClock.uptimeMillis();
        float y = 10000;
        float end = y - rows * row;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, end, 0));
        // A second move at the same spot a second later leaves almost no speed, so the release
        // does not fling.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 0, end, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 0, end, 0));
        // Two seconds lets the scroll settle and its selection callbacks run before the check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
