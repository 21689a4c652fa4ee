package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;
import com.huawei.netopen.common.ui.adapter.GestureLockLayout;
import com.huawei.netopen.module.mysetting.activity.GestureSettingActivity;
import com.huawei.netopen.module.tools.activity.PresetSimulationHouseActivity;
import com.huawei.netopen.module.tools.fragment.PresetSimulationHouseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs that go through the "SDK" provider as MaintenanceServiceApi: the Wi-Fi simulation's preset
 * houses, fetched by the Wi-Fi simulation service, and a gesture password drawn twice on the
 * gesture setting screen, saved by the maintenance system service on the platform.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MaintenanceSdkJobsTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!", "13700001234");
        standIns.cloud.addPresetHouse("two-a", 2, 1, 88.5f);
        standIns.cloud.addPresetHouse("three-a", 3, 1, 110f);
        standIns.cloud.addPresetHouse("two-b", 2, 2, 95.25f);
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void presetHouseScreenShowsThePlatformsTwoRoomHouses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresetSimulationHouseActivity.class);
        PresetSimulationHouseActivity activity =
            Robolectric.buildActivity(PresetSimulationHouseActivity.class, intent).setup().get();

        List<WiFiSimulationHouseInfo> shown = new ArrayList<>();
        assertTrue(CloudStandIns.idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PresetSimulationHouseFragment
                    && !((PresetSimulationHouseFragment) fragment).getHouses().isEmpty()) {
                    shown.addAll(((PresetSimulationHouseFragment) fragment).getHouses());
                    return true;
                }
            }
            return false;
        }));
        assertEquals(2, shown.size());
        assertEquals("two-a", shown.get(0).getUid());
        assertEquals(88.5f, shown.get(0).getArea(), 0.001f);
        assertEquals("two-b", shown.get(1).getUid());
        assertEquals(95.25f, shown.get(1).getArea(), 0.001f);
    }

    @Test
    public void gestureDrawnTwiceIsSavedOnThePlatform() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureSettingActivity.class)
            .putExtra(GestureSettingActivity.PROOF_STR_EXTRA, "proof");
        GestureSettingActivity activity =
            Robolectric.buildActivity(GestureSettingActivity.class, intent).setup().visible().get();
        GestureLockLayout lockLayout = activity.findViewById(com.huawei.linkhome.R.id.l_gesture_view);
        lockLayout.layout(0, 0, 900, 900);

        int[] pattern = {0, 1, 2, 5};
        draw(lockLayout, pattern);
        draw(lockLayout, pattern);

        assertTrue(CloudStandIns.idleUntil(() -> "1236".equals(standIns.cloud.getGesturePassword("alice"))));
    }

    private static void draw(GestureLockLayout lockLayout, int[] points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            View point = lockLayout.getChildAt(points[i]);
            float x = (point.getLeft() + point.getRight()) / 2f;
            float y = (point.getTop() + point.getBottom()) / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lockLayout.onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == points.length - 1) {
                lockLayout.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
