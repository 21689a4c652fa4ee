package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.common.entity.PingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The totals the Wi-Fi test page shows from the pings to its target, and the packets lost while
 * the phone roams from one access point to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingTrackerTest {
    private static final String REPLY = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.\n"
        + "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=6.51 ms\n\n"
        + "--- 127.0.0.1 ping statistics ---\n"
        + "1 packets transmitted, 1 received, 0% packet loss, time 0ms\n"
        + "rtt min/avg/max/mdev = 6.514/6.514/6.514/0.000 ms\n";

    private static final String NO_REPLY = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.\n\n"
        + "--- 127.0.0.1 ping statistics ---\n"
        + "1 packets transmitted, 0 received, 100% packet loss, time 0ms\n";

    @Test
    public void repliesAndLossesMakeTheTotals() {
        PingTracker tracker = new PingTracker();
        tracker.record(1000L, REPLY);
        tracker.record(2000L, NO_REPLY);
        tracker.record(3000L, "");
        tracker.record(4000L, REPLY);
        PingResult result = tracker.getPingResult();
        assertEquals(4, result.getTransmitCount());
        assertEquals(2, result.getReceiveCount());
        assertEquals(2, result.getLostCount());
        assertEquals(50, result.getLostRate());
        assertEquals(6L, result.getDelay());
        assertEquals(64, result.getTtl());
    }

    @Test
    public void lossDuringRoamIsCountedInTheWindowOnly() {
        PingTracker tracker = new PingTracker();
        tracker.record(500L, NO_REPLY);
        tracker.setRunning(true);
        tracker.record(1000L, NO_REPLY);
        tracker.record(2000L, NO_REPLY);
        tracker.record(3000L, REPLY);
        tracker.record(4000L, NO_REPLY);
        assertEquals(2, tracker.calculateLost(1000L, 3000L));
        assertEquals(3, tracker.calculateLost(0L, 5000L));
        assertEquals(0, tracker.calculateLost(2500L, 3500L));
    }

    @Test
    public void beforeAnyPingTheTotalsAreEmpty() {
        PingResult result = new PingTracker().getPingResult();
        assertEquals(0, result.getTransmitCount());
        assertEquals(0, result.getLostRate());
        assertEquals(-1L, result.getDelay());
    }
}
