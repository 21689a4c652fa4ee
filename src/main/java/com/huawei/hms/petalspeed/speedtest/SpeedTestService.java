package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestBaseCallbackListener;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Runs speed tests (ping, download, upload) against a server and reports their progress.
 */
public interface SpeedTestService {
    Future<SpeedResult> startSpeedTest(SpeedTestServer server);

    Future<SpeedResult> startSpeedTest(SpeedTestServer server, SpeedTestConfig config);

    ServerManager getServerManager();

    void setCallbackExecutor(Executor executor);

    void setPingCallbackListener(PingCallbackListener pingCallbackListener);

    void setDownloadCallbackListener(SpeedTestBaseCallbackListener callbackListener);

    void setUploadCallBackListener(SpeedTestBaseCallbackListener callbackListener);

    void setSpeedTestUnit(SpeedTestUnit speedTestUnit);

    boolean suspendSpeedTest();
}
