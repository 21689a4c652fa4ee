/*
 * Stores and formats the last pull-to-refresh time in private shared preferences, one long per key
 * prefix. recordUpdateTime writes the current millis. getLastUpdateText reads the time back as a
 * today or yesterday label plus HH:mm, or as a full date, and a stored zero means nothing was
 * recorded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.netopen.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的最后更新时间存储
 */
public class LastUpdateTimeStore
{
    /**
     * All instances share this file; the prefixes keep their keys apart.
     */
    private static final String PREFS_NAME = "pull_refresh";

    private static final String KEY_SUFFIX = "_lastUpdateTime";

    private final Context appContext;

    private final String lastUpdateKey;

    public LastUpdateTimeStore(Context context, String keyPrefix)
    {
        appContext = context.getApplicationContext();
        // For prefix "home" the key is "home_lastUpdateTime".
        lastUpdateKey = keyPrefix + KEY_SUFFIX;
    }

    private SharedPreferences getPrefs()
    {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLastUpdateText()
    {
        long lastUpdateTime = getPrefs().getLong(lastUpdateKey, 0);
        // Zero is the never-recorded default and is shown as empty text.
        if (lastUpdateTime == 0)
        {
            return "";
        }

        final Calendar current = Calendar.getInstance();
        int day = current.get(Calendar.DAY_OF_YEAR);
        int year = current.get(Calendar.YEAR);

        final Calendar updateTimeCal = Calendar.getInstance();
        updateTimeCal.setTimeInMillis(lastUpdateTime);
        // The leading space separates the time from the label.
        SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm", Locale.ENGLISH);
        if (year == updateTimeCal.get(Calendar.YEAR) && day == updateTimeCal.get(Calendar.DAY_OF_YEAR))
        {
            // 最后更新时间与当前时间在同一天
            return appContext.getResources().getString(R.string.today) + sdf.format(new Date(lastUpdateTime));
        }
        else if (year == updateTimeCal.get(Calendar.YEAR) && day == updateTimeCal.get(Calendar.DAY_OF_YEAR) + 1)
        {
            // 最后更新时间与当前时间相隔一天
            return appContext.getResources().getString(R.string.yesterday) + sdf.format(new Date(lastUpdateTime));
        }
        // Reached for anything older, and for the previous day across a year boundary. On 1
        // January, an update from 31 December fails both checks because the years differ, so it
        // gets the full date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return simpleDateFormat.format(new Date(lastUpdateTime));
    }

    public boolean isNeverUpdated()
    {
        return getPrefs().getLong(lastUpdateKey, 0) == 0;
    }

    public long recordUpdateTime()
    {
        long currentTime = System.currentTimeMillis();
        // apply writes asynchronously; the returned time matches what was stored.
        getPrefs().edit().putLong(lastUpdateKey, currentTime).apply();
        return currentTime;
    }
}
