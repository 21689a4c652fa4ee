package unnamed;

/**
 * The time a time picker dialog opens on: hour of day (0-23), minute, and whether the picker
 * shows 24-hour time.
 */
public class TimeSetting {
    private final int hour;

    private final int minute;

    private final boolean is24Hour;

    public TimeSetting(int hour, int minute, boolean is24Hour) {
        this.hour = hour;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean is24Hour() {
        return is24Hour;
    }
}
