/*
 * Runs once, after the delay set by DeviceInfoModel.startSmbPing, to check the ping of one SMB map
 * entry. It logs the masked disk serial when the ping reported a delay of -1, and then stops that
 * ping in every case.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.entity.SmbInfoEntity;

import java.util.Map;
import java.util.TimerTask;

class PingTimerTask extends TimerTask {
    private final PingService diagnoseService;

    private final DeviceInfoModel deviceInfoModel;

    private final Map.Entry<String, SmbInfoEntity> apEntry;

    /**
     * Initialize.
     *
     * @param deviceInfoModel {@link DeviceInfoModel}
     * @param diagnoseService {@link PingService}
     * @param apEntry Map.Entry
     */
    public PingTimerTask(final DeviceInfoModel deviceInfoModel, final PingService diagnoseService,
        final Map.Entry<String, SmbInfoEntity> apEntry) {
        this.deviceInfoModel = deviceInfoModel;
        this.diagnoseService = diagnoseService;
        this.apEntry = apEntry;
    }

    @Override
    public void run() {
        // Only a delay of exactly -1 is treated as failure; any other value logs nothing.
        if (diagnoseService.getPingResult().getDelay() == -1L) {
            LogUtils.logTrace(DeviceInfoModel.getLogTag(),
                "Ping AP Failed, SSD : " + BaseStringUtils.maskFileName(apEntry.getKey()));
        }
        diagnoseService.stopPing();
    }
}
