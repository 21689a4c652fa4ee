package com.huawei.netopen.homenetwork.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.EditionUtil;
import unnamed.ExtendedStringUtils;

/**
 * Small helpers of the home network screens: time points, login mode, phone numbers and display.
 */
public final class SystemUtils {
    private static final int SECONDS_DIGITS = 10;

    private static final long MILLIS_PER_SECOND = 1000L;

    private SystemUtils() {
    }

    /**
     * Formats a time point sent by the server (epoch milliseconds, or seconds when it has ten
     * digits) with the given pattern. A value that is no number is returned as it is.
     *
     * @param pattern date pattern, e.g. "MM/dd"
     * @param timePoint time point as sent by the server
     * @return formatted date
     */
    public static String formatDate(String pattern, String timePoint) {
        if (TextUtils.isEmpty(timePoint)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(timePoint.trim());
        } catch (NumberFormatException e) {
            return timePoint;
        }
        if (timePoint.trim().length() <= SECONDS_DIGITS) {
            time *= MILLIS_PER_SECOND;
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Same as {@link #formatDate(String, String)}.
     */
    public static String formatTime(String pattern, String timePoint) {
        return formatDate(pattern, timePoint);
    }

    /**
     * @return true when the user logged in on the gateway's local network
     */
    public static boolean isLocalLogin() {
        return LoginUtil.isLocalLogin();
    }

    /**
     * Same as {@link #isLocalLogin()}.
     */
    public static boolean isNearLogin() {
        return isLocalLogin();
    }

    /**
     * Same as {@link #isLocalLogin()}.
     */
    public static boolean isLocalMode() {
        return isLocalLogin();
    }

    /**
     * @return true for the overseas edition of the app
     */
    public static boolean isOverseas(Context context) {
        return EditionUtil.isOverseasEdition();
    }

    /**
     * Hides the middle digits of a phone number.
     */
    public static String maskPhoneNumber(String phone) {
        return phone == null ? "" : ExtendedStringUtils.maskPhoneNumber(phone);
    }

    /**
     * Hides the middle of an account name: a phone number as {@link #maskPhoneNumber}, an email in
     * its local part.
     */
    public static String formatAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        int at = account.indexOf('@');
        if (at < 0) {
            return maskPhoneNumber(account);
        }
        String name = account.substring(0, at);
        int keep = Math.min(name.length(), 2);
        StringBuilder masked = new StringBuilder(name.substring(0, keep));
        for (int i = keep; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.append(account.substring(at)).toString();
    }

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            KeyboardUtil.hideKeyboard(view);
        }
    }

    public static float dipToPx(Context context, float dip) {
        return DisplayUtil.dip2px(context, dip);
    }
}
