package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One editable access period: start and end time ("HH:mm"), the repeat days ("Mon", "Tue", ...)
 * and whether it is on ("true"/"false", as the gateway stores it).
 */
public class ClassItemData {
    private String startTime;

    private String endTime;

    private List<String> repeatDays = new ArrayList<>();

    private String enabled;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(List<String> repeatDays) {
        this.repeatDays = repeatDays;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
}
