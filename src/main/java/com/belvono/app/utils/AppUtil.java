/*
 * Static helpers shared across the app: device and channel identifiers, filename-style input
 * cleaning, the logout sequence, a login check against ProfileStorageUtil, relative and calendar
 * time text, request-error toasts and VIP icon lookup. Time helpers work in milliseconds using the
 * SEC to MONTH constants. dynamicTime and getMonth share one static Calendar, and each call resets
 * its time before reading fields.
 */
package com.belvono.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.event.AppExitEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.manager.MobAgentManager;
import com.belvono.app.module.cose.ImManager;
import com.belvono.app.module.login.LoginActivity;
import com.belvono.mq.tools.CheckUtil;
import com.belvono.mq.tools.ToastUtil;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class AppUtil
{
    /**
     * Durations in milliseconds, each built from the one before, so DAY is 86,400,000; MONTH is
     * fixed at 31 days.
     */
    public static final long SEC = 1000;
    public static final long MIN = 60 * SEC;
    public static final long HOUR = 60 * MIN;
    public static final long DAY = 24 * HOUR;
    public static final long WEEK = 7 * DAY;
    public static final long MONTH = 31 * DAY;

    /**
     * Created once at class load, so it keeps the default time zone of that moment.
     */
    private static Calendar sCalendar = Calendar.getInstance();

    public static String getIMEI()
    {
        String s = String.valueOf((int) (Math.random() * 100000));
        String imei = "350000000000000";
        // Random digits (0 to 99999, 1 to 5 characters) overwrite the tail of the 15-character
        // base, so the length stays 15; e.g. 42 gives "350000000000042".
        String SubImei = imei.substring(0, imei.length() - s.length());
        SubImei += s;
        return SubImei;
    }

    public static String getMAC()
    {
        WifiManager wifi = (WifiManager) App.get().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getUmengChannel()
    {
        String current_umeng_channel = "";
        try
        {
            ApplicationInfo appInfo = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA);
            // GET_META_DATA is what fills metaData. A missing key yields null, while any
            // exception, such as metaData being absent, is swallowed and "" is returned.
            current_umeng_channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e)
        {
        }
        return current_umeng_channel;
    }

    public static String stringFilter(String str) throws PatternSyntaxException
    {
        // Inside the class \: is an escaped colon, so this removes / : * ? < > | " newline and
        // tab; e.g. "a/b: c\n" becomes "ab c" after trim.
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Tears the session down in order: IM logout, an AppExitEvent for subscribers, HTTP logout,
     * clearing the stored profile, analytics sign-off, and only then the login screen.
     */
    public static void exitApp(AppCompatActivity activity)
    {
        ImManager.getInstance().imLogout();
        EventBus.getDefault().post(new AppExitEvent());
        HttpRequestManager.logout();
        ProfileStorageUtil.clear();
        MobAgentManager.onProfileSignOff();
        LoginActivity.start();
    }

    public static boolean logined()
    {
        // True only when phone number and token are non-empty, role is not -1 and video status is
        // exactly 3.
        return !TextUtils.isEmpty(ProfileStorageUtil.getPhoneNum())
                && !TextUtils.isEmpty(ProfileStorageUtil.getToken())
                && ProfileStorageUtil.getRole() != -1
                && ProfileStorageUtil.getVideoStatus() == 3;
    }

    /**
     * 将fragment添加到Activity
     *
     * @param fragmentManager
     * @param fragment
     * @param frameId
     * @param tag
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, String tag)
    {
        CheckUtil.checkNotNull(fragmentManager);
        CheckUtil.checkNotNull(fragment);
        // The fragment is added, not replaced, so a second call on the same frame stacks another
        // one; commit() schedules the transaction rather than running it at once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment, tag);
        transaction.commit();
    }

    /*
    上次登录时间的相对描述
     */
    public static String lastLoginTimeFormat(long targetTimestamp)
    {
        String time = "";
        long curTimestamp = System.currentTimeMillis();
        long timestamp = curTimestamp - targetTimestamp;
        // Only an exact zero difference yields 现在; anything else under one minute lands in the 刚刚
        // branch.
        if (timestamp == 0)
        {
            time = "现在";
        } else
        {
            // Each unit is a separate truncating division of the same difference, and the chain
            // takes the first unit under its limit; e.g. 3 days 5 hours gives min 4620, hour 77,
            // day 3, so 3天前.
            long min = timestamp / MIN;
            long hour = timestamp / HOUR;
            long day = timestamp / DAY;
            long week = timestamp / WEEK;

            if (min == 0)
            {
                time = "刚刚";
            } else if (min > 0 && min < 60)
            {
                time = String.format("%d分钟前", min);
            } else if (hour == 0)
            {
                time = "1小时内";
            } else if (hour > 0 && hour < 24)
            {
                time = String.format("%d小时前", hour);
            } else if (day == 0)
            {
                time = "今天";
            } else if (day > 0 && day < 7)
            {
                time = String.format("%d天前", day);
            } else if (week == 0)
            {
                time = "1周内";
            } else if (week > 0 && week < 4)
            {
                time = String.format("%d周前", week);
            } else
            {
                time = "1个月前";
            }
        }

        return time;

    }

    public static String dynamicTime(long time)
    {
        sCalendar.setTimeInMillis(time);
        int hour = sCalendar.get(Calendar.HOUR_OF_DAY);//24小时制
        int min = sCalendar.get(Calendar.MINUTE);
        // Zero-padded 24-hour time with spaces around the colon, e.g. 9:05 gives "09 : 05".
        return String.format("%02d : %02d", hour, min);
    }

    public static String getMonth(long time)
    {
        sCalendar.setTimeInMillis(time);
        String month = "";
        // Calendar.MONTH is zero-based, so +1 maps January to case 1.
        switch (sCalendar.get(Calendar.MONTH) + 1)
        {
            case 1:
                month = "一月";
                break;
            case 2:
                month = "二月";
                break;
            case 3:
                month = "三月";
                break;
            case 4:
                month = "四月";
                break;
            case 5:
                month = "五月";
                break;
            case 6:
                month = "六月";
                break;
            case 7:
                month = "七月";
                break;
            case 8:
                month = "八月";
                break;
            case 9:
                month = "九月";
                break;
            case 10:
                month = "十月";
                break;
            case 11:
                month = "十一月";
                break;
            case 12:
                month = "十二月";
                break;
        }
        return month;
    }

    public static void showRequestHint(int code)
    {
        // Codes 400 to 499 report the network, 500 and up the server, except 96060, which gets its
        // own data message; below 400 nothing is shown. E.g. 404 gives network_unavailable.
        if (code >= 400 && code < 500)
        {
            ToastUtil.success(App.get(), App.get().getString(R.string.network_unavailable), R.mipmap.bb_error);
        } else if (code >= 500 && code != 96060)
        {
            ToastUtil.success(App.get(), App.get().getString(R.string.server_unavailable), R.mipmap.bb_error);
        } else if (code == 96060)
        {
            ToastUtil.success(App.get(), App.get().getString(R.string.data_unavailable), R.mipmap.bb_error);
        }
    }

    public static int getVipLevelIcon(int level)
    {
        // Levels 1 to 3 map to vip1 to vip3 and 4 to svip; any other level returns 0, which is not
        // a valid resource id.
        int resId = 0;
        switch (level)
        {
            case 1:
                resId = R.mipmap.vip1;
                break;
            case 2:
                resId = R.mipmap.vip2;
                break;
            case 3:
                resId = R.mipmap.vip3;
                break;
            case 4:
                resId = R.mipmap.svip;
                break;
        }
        return resId;
    }

}
