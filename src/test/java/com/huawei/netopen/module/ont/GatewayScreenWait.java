package com.huawei.netopen.module.ont;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.huawei.netopen.homenetwork.BoundGatewaySession;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Waits for a screen backed by the gateway stand-in: runs the main looper with its clock moving
 * (screens close or poll after a delay) while the app's threads work; a failure names what the
 * gateway and the cloud received and what the app logged.
 */
public final class GatewayScreenWait {
    private GatewayScreenWait() {
    }

    public static void await(BoundGatewaySession session, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            StringBuilder log = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type >= Log.WARN) {
                    log.append(item.tag).append(": ").append(item.msg)
                        .append(item.throwable == null ? "" : " " + item.throwable).append('\n');
                }
            }
            throw new AssertionError("not reached in time; gateway got " + session.gateway().getReceivedCommands()
                + "; cloud got " + shortened(session.cloud().getRequestedPaths()) + "\n" + log);
        }
    }

    private static String shortened(java.util.List<String> paths) {
        StringBuilder text = new StringBuilder();
        for (String path : paths) {
            text.append(path.length() > 90 ? path.substring(0, 90) + "..." : path).append(", ");
        }
        return text.toString();
    }

    /**
     * Forgets the LAN device lists (and any request still pending for them) that earlier tests in
     * this JVM left in the app's device manager, as a fresh start of the app has none.
     */
    public static void forgetLanDevices() {
        try {
            java.lang.reflect.Field callers = com.huawei.netopen.common.dataservice.DataManager.class
                .getDeclaredField("mCallerMap");
            callers.setAccessible(true);
            ((java.util.Map<?, ?>) callers.get(com.huawei.netopen.common.dataservice.LanDeviceManager.getInstance()))
                .clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
