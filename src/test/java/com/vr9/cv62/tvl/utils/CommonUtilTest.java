package com.vr9.cv62.tvl.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/** The date rules behind the day counts, the record dates and the pet's age (plain JUnit). */
public class CommonUtilTest {

    /**
     * The default zone before the test, put back in restoreZone.
     */
    private TimeZone zone;

    @Before
    public void chinaTime() {
        // The app's users have no daylight saving; a zone with it would make whole-day gaps vary.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        // The default zone is JVM-wide, so later tests in the same run would otherwise keep
        // Shanghai time.
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesArePaddedAndStripped() {
        // Month and day are zero-padded to two digits and joined by the given separator; transDate
        // drops that padding.
        assertEquals("2024-02-09", CommonUtil.getDate(2024, 2, 9, "-"));
        assertEquals("2024/12/31", CommonUtil.getDate(2024, 12, 31, "/"));
        assertEquals("2018-7-8", CommonUtil.transDate("2018-07-08"));
    }

    @Test
    public void gapCountsLeapDaysAndYearEndsBothWays() {
        // 2024 is a leap year, so 28 February to 1 March spans two days, against one in 2023.
        assertEquals(2, CommonUtil.getGapCount("2024-02-28", "2024-03-01"));
        assertEquals(1, CommonUtil.getGapCount("2023-02-28", "2023-03-01"));
        assertEquals(1, CommonUtil.getGapCount("2023-12-31", "2024-01-01"));
        assertEquals(366, CommonUtil.getGapCount("2024-01-01", "2025-01-01"));
        // Swapping the two dates flips the sign.
        assertEquals(-366, CommonUtil.getGapCount("2025-01-01", "2024-01-01"));

        LocalDate today = today();
        // With one date the count runs to today: past dates are positive and tomorrow is -1.
        assertEquals(0, CommonUtil.getGapCount(today.toString()));
        assertEquals(400, CommonUtil.getGapCount(today.minusDays(400).toString()));
        assertEquals(-1, CommonUtil.getGapCount(today.plusDays(1).toString()));
    }

    @Test
    public void daysRollOverMonthAndYearEnds() {
        // The result comes back unpadded whether the input was padded or not.
        assertEquals("2024.2.29", CommonUtil.getDateAfter("2024.02.28", 1));
        assertEquals("2023.3.1", CommonUtil.getDateAfter("2023.2.28", 1));
        assertEquals("2024.1.1", CommonUtil.getDateAfter("2023.12.31", 1));
        assertEquals("2024.2.29", CommonUtil.getDateAfter("2024.3.1", -1));
        // Both end dates are in the list.
        assertEquals(Arrays.asList("2023.12.31", "2024.1.1"), CommonUtil.getDays("2023.12.31", "2024.1.1"));
        assertEquals(Arrays.asList("2024.2.28", "2024.2.29", "2024.3.1"), CommonUtil.getDays("2024.2.28", "2024.3.1"));
        assertEquals("大于", CommonUtil.isDateOneBiggerDate("2024.03.01", "2024.02.29"));
        // Padded and unpadded forms of the same day compare equal.
        assertEquals("等于", CommonUtil.isDateOneBiggerDate("2024.02.29", "2024.2.29"));
        assertEquals("小于", CommonUtil.isDateOneBiggerDate("2023.12.31", "2024.01.01"));
    }

    @Test
    public void ageCountsMonthsUnderOneYear() {
        LocalDate today = today();
        // An all-zero birth date gives "0岁".
        assertEquals("0岁", CommonUtil.getAge(0, 0, 0));
        assertEquals("未满1月", CommonUtil.getAge(today.getYear(), today.getMonthValue(), 1));
        LocalDate lastMonth = today.minusMonths(1);
        assertEquals("1个月", age(lastMonth.getYear(), lastMonth.getMonthValue(), today.getDayOfMonth()));
        if (today.getMonthValue() > 1) {
            // Born last month with today before the birth day: not a whole month yet.
            assertEquals("未满1月", age(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth() + 1));
        }
        // Some of these fall in a later month of last year, so the months run across the year end.
        for (int months = 2; months < 12; months++) {
            LocalDate born = today.minusMonths(months);
            assertEquals(months + "个月", age(born.getYear(), born.getMonthValue(), 1));
        }
    }

    @Test
    public void ageCountsWholeYearsUpToHundred() {
        LocalDate today = today();
        for (int years = 1; years <= 100; years++) {
            // Each entry once, in order: "46岁" follows "45岁".
            assertEquals(years + "岁", age(today.getYear() - years, today.getMonthValue(), 1));
            if (years < 100) {
                // A birthday month not reached yet takes a year off (1岁 at 1 year 11 months).
                LocalDate born = today.minusYears(years).minusMonths(11);
                assertEquals(years + "岁", age(born.getYear(), born.getMonthValue(), 1));
            }
        }
        // Past 100 years the text is capped instead of counted.
        assertEquals("大于100岁", age(today.getYear() - 101, today.getMonthValue(), 1));
    }

    private static String age(int year, int month, int day) {
        return CommonUtil.getAge(year, month, day);
    }

    private static LocalDate today() {
        // Read through Calendar so today follows the default zone set in chinaTime; Calendar's
        // months start at 0, hence the +1.
        Calendar c = Calendar.getInstance();
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }
}
