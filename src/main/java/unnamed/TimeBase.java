/*
 * Process-wide singleton that records, in epoch milliseconds, the start of the current day at the
 * moment it is created.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class TimeBase {
    private Context context;
    private int counter;
    private long startOfDayMillis;
    private static final int DEFAULT_INTERVAL_SECONDS = 30;
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MILLIS_PER_DAY = 86400000;
    private static final int MAX_RETRY_COUNT = 3;
    private static final int MIN_RETRY_COUNT = 2;
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();

    private TimeBase() {
        // Runs only once, so startOfDayMillis stays fixed at the day of first use.
        this.setStartOfToday();
    }

    public static TimeBase getInstance() {
        return SingletonHolder.getInstance();
    }

    private void setStartOfToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; hour, minute and second are
        // set to zero.
        calendar.set(calendar.get(1), calendar.get(2), calendar.get(5), 0, 0, 0);
        this.startOfDayMillis = calendar.getTimeInMillis();
    }

    /**
     * Holder idiom: the instance is created when this class is initialized, which the first
     * getInstance call triggers.
     */
    public static class SingletonHolder {
        private static final TimeBase instance = new TimeBase();

        static TimeBase getInstance() {
            return instance;
        }
    }
}
