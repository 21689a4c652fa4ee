/*
 * Grades simulated indoor Wi-Fi coverage. evaluateWifi drops exterior sample points, counts those
 * whose G2P4 value reaches -65, turns that share into a rounded percentage capped at 100, and maps
 * it to rank 1, 2 or 3 with a localized quality label. Ranks 2 and 3 also get an advice text. One
 * instance is shared through a lazily loaded holder class.
 */
package unnamed;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.WifiResult;

import java.util.ArrayList;
import java.util.List;

public class WifiSignalAnalyzer {

    private static final String TAG = "dbe";

    private static final int PERFECT_RANK_THRESHOLD = 90;

    private static final int BETTER_RANK_THRESHOLD = 60;

    private static final int GOOD_SIGNAL_THRESHOLD = -65;

    private static final int FULL_COVERAGE_PERCENT = 100;

    /**
     * The holder class is initialized on first call, giving one lazily created instance without
     * explicit locking.
     */
    public static WifiSignalAnalyzer getInstance() {
        return WifiSignalAnalyzer.InstanceHolder.INSTANCE;
    }

    public WifiResult evaluateWifi(SimulationResult res) {
        WifiResult evaluation = new WifiResult();

        List<SimulationData> wifiData = new ArrayList<>();
        // Exterior points are excluded from both the count and the total.
        for (SimulationData data : res.getDataList()) {
            if (data.isExterior()) {
                continue;
            }
            wifiData.add(data);
        }

        int overCount = 0;
        for (SimulationData data : wifiData) {
            if (data.getG2P4Value() >= GOOD_SIGNAL_THRESHOLD) {
                overCount++;
            }
        }
        Logger.info(TAG, "parsePeTestWifi, overCount:%s, size:%s", overCount, wifiData.size());
        // Seven of ten interior points at or above -65 give 70.0 after NumberUtil.halfUp rounding;
        // with no interior points the rate is 0 rather than a division by zero.
        double coverageRate = wifiData.size() == 0 ? 0 : NumberUtil.halfUp(overCount * (double) FULL_COVERAGE_PERCENT / wifiData.size());
        // Capped at 100, then written with a percent sign, for example "70.0%".
        coverageRate = coverageRate > FULL_COVERAGE_PERCENT ? FULL_COVERAGE_PERCENT : coverageRate;
        evaluation.setSignalCoverage(coverageRate + "%");
        // 90 or more is rank 1 with no suggestion, 60 up to under 90 is rank 2, and anything lower
        // is rank 3, so 70.0 yields rank 2.
        if (coverageRate >= PERFECT_RANK_THRESHOLD) {
            evaluation.setRank(1);
            evaluation.setSignalQuality(CoreApplication.getInstance().getString(R.string.perfect));
        } else if (coverageRate >= BETTER_RANK_THRESHOLD) {
            evaluation.setRank(2);
            evaluation.setSignalQuality(CoreApplication.getInstance().getString(R.string.better));
            evaluation.setSuggestion(CoreApplication.getInstance().getString(R.string.simulation_advise)
                    + CoreApplication.getInstance().getString(R.string.simulation_advise_add_device));
        } else {
            evaluation.setRank(3);
            evaluation.setSignalQuality(CoreApplication.getInstance().getString(R.string.bad));
            evaluation.setSuggestion(CoreApplication.getInstance().getString(R.string.simulation_advise)
                    + CoreApplication.getInstance().getString(R.string.simulation_advise_add_device));
        }
        return evaluation;
    }

    private static class InstanceHolder {
        private static final WifiSignalAnalyzer INSTANCE = new WifiSignalAnalyzer();
    }
}
