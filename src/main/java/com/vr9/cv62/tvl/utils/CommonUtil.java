/*
 * Static helpers shared across the app. They cover ad-state and VIP checks built on the bafenyi
 * library flags, date formatting and day arithmetic on several string patterns, a persisted user
 * id, cached screen size, fetching remote parameters, and an age description. Each date helper
 * parses its own pattern ("yyyy.MM.dd", "yyyy-MM-dd" or "yyyy.M.d"), so input strings must match
 * that helper. Most of them print a stack trace on a parse failure and then fail on the null date.
 * The only shared mutable state is the cached screen width and height, plus values kept in
 * PreferenceUtil.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CommonUtil {

    /**
     * True only when the library is not in review state and its show-ad flag is on.
     */
    public static boolean isShowAd() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    /**
     * A user counts as VIP whenever ads are off or "isPro" is stored as true. Every ad path in
     * AdUtil checks this first.
     */
    public static boolean isVip() {
        return !isShowAd() || PreferenceUtil.getBoolean("isPro", false);
    }

    /**
     * Returns "小于", "等于" or "大于" for date1 against date2 in "yyyy.MM.dd". A string that fails to
     * parse leaves its Date null and throws NullPointerException.
     */
    public static String isDateOneBiggerDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String result = "小于";
        // compareTo of zero or more means equal or later, and the equal-millisecond test then
        // splits the two. For example, "2021.03.02" against "2021.03.01" gives "大于", and the same
        // string twice gives "等于".
        if (dt1.compareTo(dt2) >= 0) {
            if (dt1.getTime() == dt2.getTime()) {
                result = "等于";
            } else {
                result = "大于";
            }
        }
        return result;
    }

    /**
     * Sets banAd before leaving the app. On API 21 and above, it opens this app's notification
     * settings, passing package and uid under both the platform extras and the
     * "app_package"/"app_uid" keys. Because KITKAT is below LOLLIPOP, the second branch runs only
     * on API 19 exactly, and there it opens details for a hard-coded package string. Any exception
     * falls back to the general settings screen.
     */
    public static void toSetting(Activity activity) {
        PreferenceUtil.put("banAd", true);
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String packageName = activity.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0 及以上: 直接跳转到该应用的通知设置页面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 0);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) { // android 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + "com.aat9.hte.ns6"));
                activity.startActivityForResult(intent, 0);
            } else { // 其他版本直接打开设置页面
                Intent appIntent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivityForResult(appIntent, 0);
            }
        } catch (Exception e) { // 抛出异常就直接打开设置页面
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * 按自定义分割符拼接指定日期，月、日不足两位补0
     *
     * @return 如：2018/07/18
     */
    public static String getDate(int year, int month, int day, String separator) {
        String dayText = String.valueOf(day);
        String monthText = String.valueOf(month);
        StringBuilder str = new StringBuilder();
        str.append(year).append(separator);
        // Only values below 10 get a leading zero, so getDate(2021, 12, 5, "-") gives
        // "2021-12-05".
        if (month < 10) {
            str.append("0").append(monthText).append(separator);
        } else {
            str.append(monthText).append(separator);
        }
        if (day < 10) {
            str.append("0").append(dayText);
        } else {
            str.append(dayText);
        }
        return str.toString();
    }


    /**
     * Builds a fixed JSON string with the keys gdt_id and tt_id.
     */
    public static String getLocalAdJson() {
        String adJson = "{\"gdt_id\":\"\",\"tt_id\":\"" + "YOUR_TT_APP_ID" + "\"}";
        return adJson;
    }

    /**
     * Returns an empty string when this package cannot be looked up or has no versionName.
     */
    public static String getVersionName(Context context) {
        String ver = "";
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            ver = info.versionName;
        }
        return ver;
    }


    /**
     * Strips leading zeros from month and day by parsing them, so "2021-03-05" becomes "2021-3-5".
     * The input needs at least three "-" parts and numeric month and day; otherwise an index or
     * number format exception is thrown.
     */
    public static String transDate(String date) {
        StringBuilder text = new StringBuilder();
        String[] s = date.split("-");
        text.append(s[0]).append("-").append(Integer.parseInt(s[1]))
                .append("-").append(Integer.parseInt(s[2]));
        return text.toString();
    }

    //字符串日期的差
    public static int getGapCount(String startDate, String endDate) {
        // Returns endDate minus startDate in whole days, both in "yyyy-MM-dd". "2021-03-01" to
        // "2021-03-05" gives 4, and the reverse gives -4. A string that fails to parse leaves its
        // Date null, and setTime then throws.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date fDate = null;
        Date oDate = null;
        try {
            fDate = sdf.parse(startDate);
            oDate = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal_one = Calendar.getInstance();
        cal_one.setTime(fDate);
        cal_one.set(Calendar.HOUR_OF_DAY, 00);
        cal_one.set(Calendar.MINUTE, 00);
        cal_one.set(Calendar.SECOND, 00);
        cal_one.set(Calendar.MILLISECOND, 00);
        Calendar cal_two = Calendar.getInstance();
        cal_two.setTime(oDate);
        cal_two.set(Calendar.HOUR_OF_DAY, 00);
        cal_two.set(Calendar.MINUTE, 00);
        cal_two.set(Calendar.SECOND, 00);
        cal_two.set(Calendar.MILLISECOND, 00);
        // Rounded, since across a daylight-saving change a day is 23 or 25 hours.
        long lCount = Math.round((cal_two.getTime().getTime() - cal_one.getTime().getTime()) / (24 * 60 * 60 * 1000d));
        return (int) lCount;
    }

    //转今天
    public static int getGapCount(String startDate) {
        // Today is formatted and reparsed so both dates sit at midnight. The result is positive
        // for a past startDate: yesterday gives 1 and tomorrow gives -1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date fDate = null;
        Date oDate = null;
        try {
            fDate = sdf.parse(startDate);
            oDate = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal_one = Calendar.getInstance();
        cal_one.setTime(fDate);
        cal_one.set(Calendar.HOUR_OF_DAY, 00);
        cal_one.set(Calendar.MINUTE, 00);
        cal_one.set(Calendar.SECOND, 00);
        cal_one.set(Calendar.MILLISECOND, 00);
        Calendar cal_two = Calendar.getInstance();
        cal_two.setTime(oDate);
        cal_two.set(Calendar.HOUR_OF_DAY, 00);
        cal_two.set(Calendar.MINUTE, 00);
        cal_two.set(Calendar.SECOND, 00);
        cal_two.set(Calendar.MILLISECOND, 00);
        long lCount = Math.round((cal_two.getTime().getTime() - cal_one.getTime().getTime()) / (24 * 60 * 60 * 1000d));
        return (int) lCount;
    }

    public static String getUserGameId() {
        // The id is generated once and stored, and later calls return the stored value. It is
        // "user" plus 0–9999, "a", 0–999, and the current millis printed as a float, which rounds
        // them and prints them in exponent form.
        if (PreferenceUtil.getString("userGameId", "").equals("")) {
            StringBuilder builder = new StringBuilder();
            builder.append("user");
            builder.append(new Random().nextInt(10000));
            builder.append("a");
            builder.append(new Random().nextInt(1000));
            builder.append((float) System.currentTimeMillis());
            PreferenceUtil.put("userGameId", builder.toString());
            return builder.toString();
        } else {
            return PreferenceUtil.getString("userGameId", "");
        }
    }

    public static String getGoodCode() {
        return "octant_pro";
    }

    public static String getGoodName() {
        return "Octant_VIP";
    }

    //指定日期几天后日期
    public static String getDateAfter(String dateText, int days) {
        // The "yyyy.M.d" pattern also parses zero-padded input, but its output is unpadded. For
        // example, getDateAfter("2021.1.30", 3) gives "2021.2.2".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
        Date date = null;
        try {
            date = sdf.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting DATE past month end rolls into the next month because Calendar is lenient by
        // default; negative days go backwards.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        return sdf.format(calendar.getTime());
    }

    //获取两个日期之间所有日期集合
    public static List<String> getDays(String startTime, String endTime) {
        // Both ends are included: "2021.1.30" to "2021.2.1" gives "2021.1.30", "2021.1.31" and
        // "2021.2.1". A start after the end, or a string that fails to parse, gives an empty list.
        List<String> days = new ArrayList<String>();
        //设置转换的日期格式
        DateFormat sdf = new SimpleDateFormat("yyyy.M.d");

        // 开始日期
        Date dBegin;
        // 结束日期
        Date dEnd;
        try {
            dBegin = sdf.parse(startTime);
            dEnd = sdf.parse(endTime);
            // 设置日历
            Calendar calBegin = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            calBegin.setTime(dBegin);

            Calendar calEnd = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            calEnd.setTime(dEnd);
            // 结束日期加一天，使结束日期本身也包含在内
            calEnd.add(Calendar.DATE, 1);
            while (calBegin.before(calEnd)) {
                // 加入结果集合
                String strDate = sdf.format(calBegin.getTime());
                days.add(strDate);
                // 每次循环给calBegin日期加一天，直到和dEnd相等
                calBegin.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }


    public static void showToast(Context ctx, String text) {
        // Shows the text with the long toast duration.
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Formats epoch milliseconds as a full "yyyy-MM-dd" date in the device's default time zone.
     */
    public static String getMonthAndDayToString(long dateT) {
        Date date = new Date(dateT);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    // 获取手机的宽度
    private static int screenWidth = 0;

    /**
     * Measured once, on the first call; later calls ignore the activity and return the cached
     * pixel width.
     */
    public static int getScreenWidth(Activity activity) {
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    // 获取手机的高度
    private static int screenHeight = 0;

    /**
     * Cached the same way as the width, from the first activity passed in.
     */
    public static int getScreenHeight(Activity activity) {
        if (screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    /**
     * 获取大航海参数
     */
    public static void initDaHangHaiParams(IDaHangHaiParamsCallback callback) {
        // Whether "update_version" is empty is read before the request, so the later isAudit write
        // depends on the config as it was when the call was made.
        boolean temp= BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        boolean finalSetAudit = temp;
        // Asks the server for a timestamp, then fetches parameters with it. The callback gets the
        // fetch result first, and only after that is isAudit cleared when the flag is set.
        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean isSuccess, String timeStamp) {
                if (isSuccess) {
                    BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean b) {
                            Log.e("asfafa0","asd= "+BFYConfig.getOtherParamsForKey("isNeedAmend", ""));
                            callback.onResult(b);
                            if (finalSetAudit){
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                } else {
                    // Without a server timestamp, the device clock in whole seconds is used
                    // instead.
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean b) {
                            callback.onResult(b);
                            if (finalSetAudit){
                                PreferenceUtil.put("isAudit", false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns a text age from a birth year, month and day. Within a year, only months are
     * compared, so the day matters only in the under-one-month check.
     */
    public static String getAge(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);
        int monthNow = c.get(Calendar.MONTH) + 1;
        int dayNow = c.get(Calendar.DATE);

        String[] age_month = new String[]{"", "1个月", "2个月", "3个月", "4个月", "5个月", "6个月", "7个月", "8个月", "9个月", "10个月", "11个月"};
        String[] age = new String[]{"", "1岁", "2岁", "3岁", "4岁", "5岁", "6岁", "7岁", "8岁", "9岁", "10岁", "11岁", "12岁", "13岁", "14岁", "15岁", "16岁", "17岁", "18岁", "19岁", "20岁", "21岁", "22岁", "23岁", "24岁", "25岁", "26岁", "27岁", "28岁", "29岁", "30岁", "31岁", "32岁", "33岁", "34岁", "35岁", "36岁", "37岁", "38岁", "39岁", "40岁", "41岁", "42岁", "43岁", "44岁", "45岁", "46岁", "47岁", "48岁", "49岁", "50岁", "51岁", "52岁", "53岁", "54岁", "55岁", "56岁", "57岁", "58岁", "59岁", "60岁", "61岁", "62岁", "63岁", "64岁", "65岁", "66岁", "67岁", "68岁", "69岁", "70岁", "71岁", "72岁", "73岁", "74岁", "75岁", "76岁", "77岁", "78岁", "79岁", "80岁", "81岁", "82岁", "83岁", "84岁", "85岁", "86岁", "87岁", "88岁", "89岁", "90岁", "91岁", "92岁", "93岁", "94岁", "95岁", "96岁", "97岁", "98岁", "99岁", "100岁",};
        String[] age_baby = new String[]{"", "1个月", "2个月", "3个月", "4个月", "5个月", "6个月", "7个月", "8个月", "9个月", "10个月", "11个月"};

        // A year of 0 is treated as unknown and shown as "0岁".
        if (year == 0) {
            return "0岁";
        }
        /**
         * 同年出生且不满一个月
         */
        if (year == yearNow) {
            if (month == monthNow) {
                return "未满1月";
            } else {
                if (monthNow - month == 1 && dayNow < day) {
                    return "未满1月";
                }
            }
        }

        // Past this check the year difference is at most 100, which is the last index of the age
        // array.
        if (yearNow - year > 100) {
            return "大于100岁";
        }

        // When no full year has passed, age[0] is empty and months are added: born in March and
        // now July of the same year gives "" plus "4个月".
        if (monthNow >= month) {
            if (!age[yearNow - year].equals("")) {
                return age[yearNow - year];
            } else {
                return age[yearNow - year] + age_month[monthNow - month];
            }
        } else {
            // The birthday month is not yet reached, so a year is taken off; born in a later month
            // of last year, the months are counted across the year end.
            if (yearNow - year - 1 == 0) {
                // Born in November of last year and now February gives index 2 + 12 − 11 = 3, so
                // the result is "3个月".
                return age_month[monthNow + 12 - month];
            }
            return age[yearNow - year - 1];
        }
    }

    /**
     * Returns "petA" under the external storage root, with no trailing slash, when storage is
     * mounted; otherwise returns the relative path "petA/".
     */
    public static String getBasePicPath() {
        File mSDPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
            mSDPath = Environment.getExternalStorageDirectory();
        }

        if (null != mSDPath) {
            return mSDPath.toString() + "/" + "petA";
        } else {
            return "petA" + "/";
        }

    }

    /**
     * Receives whether the remote parameter fetch succeeded.
     */
    public interface IDaHangHaiParamsCallback {
        //大航海接口
        void onResult(boolean isSuccess);
    }
}
