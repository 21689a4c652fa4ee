package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.fttr.module.nas.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Manages last update time storage for pull-to-refresh functionality.
 * Tracks when each list was last refreshed to display relative time hints to users.
 */
public class PullRefreshTimeStore {
    public static final String UPDATE_TIME_SUFFIX = "_lastUpdateTime";
    public static final String PREFS_NAME = "pull_refresh";

    public final String key;

    /**
     * @param listIdentifier A unique identifier for the list
     */
    public PullRefreshTimeStore(String listIdentifier) {
        // One key per list, for example "photos" becomes "photos_lastUpdateTime". Two stores with
        // the same identifier share a timestamp.
        this.key = listIdentifier + UPDATE_TIME_SUFFIX;
    }

    /**
     * Records the current time as the last update timestamp.
     *
     * @return The recorded timestamp in milliseconds
     */
    public long recordUpdateTime() {
        long currentTime = System.currentTimeMillis();
        // apply updates the in-memory value at once and writes to disk asynchronously, so later
        // reads in this process see the new time.
        getPrefs().edit().putLong(key, currentTime).apply();
        return currentTime;
    }

    /**
     * Returns whether this list has never been refreshed.
     */
    public boolean isNeverUpdated() {
        // 0 is the "never" value; a missing key reads as 0.
        return getPrefs().getLong(key, 0L) == 0L;
    }

    /**
     * Returns a human-readable description of when the list was last updated.
     */
    public String getLastUpdateText() {
        long lastUpdateMs = getPrefs().getLong(key, 0L);
        // A list that was never refreshed shows no text.
        if (lastUpdateMs == 0L) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        int todayDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int currentYear = now.get(Calendar.YEAR);

        Calendar updateDate = Calendar.getInstance();
        updateDate.setTimeInMillis(lastUpdateMs);
        boolean isSameYear = currentYear == updateDate.get(Calendar.YEAR);

        // The leading space separates the today/yesterday label from the time, giving, for
        // example, label + " 09:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm", Locale.ENGLISH);

        if (isSameYear && todayDayOfYear == updateDate.get(Calendar.DAY_OF_YEAR)) {
            return ExtendedStringUtils.getStringResource(R.string.nas_today_desc) + timeFormat.format(new Date(lastUpdateMs));
        } else if (isSameYear && todayDayOfYear == updateDate.get(Calendar.DAY_OF_YEAR) + 1) {
            return ExtendedStringUtils.getStringResource(R.string.nas_yesterday) + timeFormat.format(new Date(lastUpdateMs));
        } else {
            return LocalizedDateUtil.formatDateMinute(lastUpdateMs);
        }
    }

    public final SharedPreferences getPrefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
