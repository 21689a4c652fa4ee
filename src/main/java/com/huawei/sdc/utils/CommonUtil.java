/*
 * Static helpers validate IP and port input, parse integers with a fallback, format durations,
 * read a tun interface address and map player error codes to messages. A singleton also holds a
 * base Context for network toasts. checkPort relies on stringToInt, whose fallback of zero always
 * fails the port range. setBaseContext must run before the toast methods, which otherwise only
 * log. TextRangeWatcher builds on the empty CommonTextWatcher to undo edits that push a numeric
 * field above a maximum, passing accepted text to a TextChangedCallback.
 */
package com.huawei.sdc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class CommonUtil {
    public static final int MAX_PORT = 65535;
    public static final String INVALID_IP_PRE = "127";
    private static final String TAG = "CommonUtil";
    private static final int LOWER_BOUND_HTTP_SUCCESS_CODE = 200;
    private static final int UPPER_BOUND_HTTP_SUCCESS_CODE = 299;
    private static final int MIN_PORT = 1;
    private static final Pattern S_PT_IPV4 = Pattern.compile("^([1-9]|[1-9]\\d|1\\d{2}|2[0-1]\\d|22[0-3])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}$");
    /**
     * Created when the class loads, so getInstance returns this one object and its context fields
     * are shared by all callers.
     */
    private static final CommonUtil SINGLETON = new CommonUtil();
    private Activity activityTop;
    private Context baseContext;

    public static boolean isHTTPSuccessCode(int httpReturnCode) {
        return httpReturnCode >= LOWER_BOUND_HTTP_SUCCESS_CODE && httpReturnCode <= UPPER_BOUND_HTTP_SUCCESS_CODE;
    }

    public static boolean checkIpV4(String nasHostAddr) {
        // Anything beginning with 127 is refused before the pattern runs, so loopback addresses
        // never pass even though the pattern allows 127 as a first octet.
        if (TextUtils.isEmpty(nasHostAddr) || nasHostAddr.startsWith(INVALID_IP_PRE)) {
            return false;
        }
        return S_PT_IPV4.matcher(nasHostAddr).matches();
    }

    public static boolean checkPort(String nasHostLoginPort) {
        // Empty or non-numeric text becomes 0, which is below MIN_PORT and fails. 65536 also
        // fails, while 080 parses to 80 and passes.
        int port = stringToInt(nasHostLoginPort, Constants.INT_0);
        return port >= MIN_PORT && port <= MAX_PORT;
    }

    public static String formatSecondToHM(int second) {
        // Gives whole hours and leftover minutes only, and seconds are dropped. For 3725, that is
        // 1 hour with 125 seconds left over, so the result is 01:02.
        return String.format("%02d:%02d", second / 3600, (second % 3600) / 60);
    }

    public static CommonUtil getInstance() {
        return SINGLETON;
    }

    public static boolean isEqualFloat(float num1, float num2) {
        // Fixed absolute tolerance, not scaled to the size of the numbers.
        return Math.abs(num1 - num2) <= 0.00001f;
    }

    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().endsWith(Constants.ZH);
    }

    public static int stringToInt(String temp, int defValue) {
        if (TextUtils.isEmpty(temp)) {
            return defValue;
        }
        try {
            return Integer.parseInt(temp);
        } catch (NumberFormatException ex) {
            MyLogUtils.processLog("stringToInt with NumberFormatException: " + ex.getMessage());
            return defValue;
        }
    }

    public void setActivity(Activity act) {
        this.activityTop = act;
    }

    public Context getBaseContext() {
        return baseContext;
    }

    public void setBaseContext(Context baseContext) {
        this.baseContext = baseContext;
    }

    public void toastCheckNetwork() {
        // Unless setBaseContext was called first, nothing is shown and the call is only logged.
        if (CommonUtil.getInstance().getBaseContext() == null) {
            MyLogUtils.processLog("toast check network getBaseContext() is null");
            return;
        }
        ToastUtils.showShort(getBaseContext().getString(R.string.network_un_able));
    }

    public void toastNetworkTimeout() {
        if (CommonUtil.getInstance().getBaseContext() == null) {
            MyLogUtils.processLog("toast check network timeout getBaseContext() is null");
            return;
        }
        ToastUtils.showShort(getBaseContext().getString(R.string.network_timeout));
    }

    /**
     * Changes the default maker, so every later toast shown through ToastUtils takes this
     * position, background and white text; call it before toasting.
     */
    public static void initToast() {
        // 全局更改Toast的显示位置
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, -250);
        // 设置背景
        ToastUtils.getDefaultMaker().setBgResource(R.drawable.bg_toast);
        ToastUtils.getDefaultMaker().setTextColor(Color.parseColor("#FFFFFF"));
    }

    public static String getTunIpAddress() {
        try {
            // Scans every interface whose name contains tun and returns the first address on it
            // that is not IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!TextUtils.isEmpty(intf.getName())) {
                    if (intf.getName().contains("tun")) {
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!(inetAddress instanceof Inet6Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is logged and treated as no address found, giving an
            // empty string.
            MyLogUtils.processLog("getTunIpAddress exception, " + e);
        }
        return "";
    }

    public static String getVideoPlayerErrMsg(Context context, int errCode) {
        if (context == null) {
            return "";
        }
        String errTips = context.getString(R.string.player_err_0);
        // The sign is ignored, so -3 and 3 give the same text; 0, values above 9 and anything else
        // unmatched keep the player_err_0 text.
        switch (Math.abs(errCode)) {
            case 1:
                errTips = context.getString(R.string.player_err_1);
                break;
            case 2:
                errTips = context.getString(R.string.player_err_2);
                break;
            case 3:
                errTips = context.getString(R.string.player_err_3);
                break;
            case 4:
                errTips = context.getString(R.string.player_err_4);
                break;
            case 5:
                errTips = context.getString(R.string.player_err_5);
                break;
            case 6:
                errTips = context.getString(R.string.player_err_6);
                break;
            case 7:
                errTips = context.getString(R.string.player_err_7);
                break;
            case 8:
                errTips = context.getString(R.string.player_err_8);
                break;
            case 9:
                errTips = context.getString(R.string.player_err_9);
                break;
        }
        return errTips;
    }

    /**
     * Keeps a numeric EditText at or below maxValue by undoing the edit that crossed it.
     */
    public static class TextRangeWatcher extends CommonTextWatcher {
        private int maxValue;
        private TextChangedCallback callback;
        private EditText editText;

        public TextRangeWatcher(EditText editText, int maxValue, TextChangedCallback callback) {
            this.editText = editText;
            this.maxValue = maxValue;
            this.callback = callback;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that does not parse counts as 0 and passes unless maxValue is negative.
            int time = stringToInt(String.valueOf(s), 0);
            if (time > maxValue) {
                // Drops the single character at start, the first one the edit inserted. With
                // maxValue 59, typing 3 after 12 gives s 123 with start 2, so 12 is restored. When
                // start equals the length, only the prefix is kept.
                String temp = s.length() == start ? s.subSequence(0, start).toString() : (s.subSequence(0, start) + s.subSequence(start + 1, s.length()).toString());
                // setText fires this watcher again, so the restored text is checked once more and
                // reaches the callback only if it fits.
                editText.setText(temp);
                // Puts the cursor back where the removed character was.
                editText.setSelection(start);
                return;
            }
            if (callback != null) {
                callback.handleData(s);
            }
        }
    }

    /**
     * Empty TextWatcher, so subclasses override only the callbacks they need.
     */
    public static class CommonTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface TextChangedCallback {
        void handleData(CharSequence s);
    }
}
