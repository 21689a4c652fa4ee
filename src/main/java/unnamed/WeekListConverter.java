package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the week list of a speed limit policy between the form the gateway stores
 * (comma-separated day names, e.g. "Mon,Wed") and the form the pages show and edit
 * (space-separated day names, e.g. "Mon Wed").
 */
public final class WeekListConverter {
    private static final String GATEWAY_SEPARATOR = ",";

    private static final String DISPLAY_SEPARATOR = " ";

    private WeekListConverter() {
    }

    /**
     * Joins the edited days into the gateway form; blank entries are left out.
     */
    public static String joinWeekList(List<String> weeks) {
        if (weeks == null) {
            return "";
        }
        List<String> days = new ArrayList<>();
        for (String week : weeks) {
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(week.trim())) {
                days.add(week.trim());
            }
        }
        return TextUtils.join(GATEWAY_SEPARATOR, days);
    }

    /**
     * Turns the gateway form into the display form; a null list gives "".
     */
    public static String formatWeekList(String weekList) {
        if (weekList == null) {
            return "";
        }
        List<String> days = new ArrayList<>();
        for (String day : weekList.split("[,\\s]+")) {
            if (!day.isEmpty()) {
                days.add(day);
            }
        }
        return TextUtils.join(DISPLAY_SEPARATOR, days);
    }
}
