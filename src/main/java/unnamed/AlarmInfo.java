package unnamed;

/**
 * One alarm the storage service reports for a disk: the disk's serial number and the alarm type.
 */
public class AlarmInfo {
    private String sn;

    private int alarmType;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
