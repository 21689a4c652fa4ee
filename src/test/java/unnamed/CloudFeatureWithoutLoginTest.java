package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Before login (as after setting the server address), the platform's feature switches come to the
 * app through the SDK's consumer service and are kept in its settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudFeatureWithoutLoginTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void featureSwitchesOfThePlatformAreKept() throws Exception {
        standIns.cloud.setCloudFeature("supportUnbindThird", "1");
        standIns.cloud.setCloudFeature("evaluationThreshold", "0");
        AtomicReference<Object> answer = new AtomicReference<>();
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> features) {
                answer.set(features);
            }

            @Override
            public void exception(ActionException e) {
                answer.set(e);
            }
        });
        assertTrue(CloudStandIns.idleUntil(() -> answer.get() != null));
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof Map);
        assertEquals("1", ((Map<?, ?>) answer.get()).get("supportUnbindThird"));
        assertTrue(AppSharedPreferences.getBoolean("isSupportUnbindAccount", false));
        assertFalse(AppSharedPreferences.getBoolean("supportThreshold", true));
        assertTrue(standIns.cloud.getRequestedPaths().contains("GET rest/app/consumer/v1/feature"));
    }
}
