/*
 * Timer task that checks a finished probe, logs an error with the IP when the delay is -1, and
 * then calls finish() on the probe either way.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 3秒后ping检查，检查后完成此轮检查
 */
class PingCheckTask extends TimerTask {

    public final PingService probe;
    public final String ip;

    public PingCheckTask(PingService probe, String ip) {
        this.probe = probe;
        this.ip = ip;
    }

    @Override
    public void run() {
        // 结果为 -1 表示 ping 失败
        if (probe.getResult().getDelay() == -1L) {
            ModuleFacade.logError(SmbConnectionManager.getServiceTag(), "ping ap fail, ip : " + this.ip);
        }
        // 无论是否检测到结果，都要调用此方法完成检查
        probe.finish();
    }
}
