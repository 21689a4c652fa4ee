package unnamed;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The acceleration records of one day ("yyyy-MM-dd"), newest first as the page adds them.
 */
public class DailyRecordGroup {
    private String date;

    private List<HistoryAccelerateRecord> records = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryAccelerateRecord> getRecords() {
        return records;
    }

    public void setRecords(List<HistoryAccelerateRecord> records) {
        this.records = records;
    }
}
