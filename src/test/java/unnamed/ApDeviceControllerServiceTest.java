package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An SDK call marked FailedInQuiet reports a failure inside it to its Callback instead of throwing,
 * and bad input is refused through the Callback before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApDeviceControllerServiceTest {
    private ApDeviceControllerService service;

    @Before
    public void setUp() {
        SdkConfig config = new SdkConfig();
        config.setAppContext(RuntimeEnvironment.getApplication());
        config.setAppType(AppType.GENERIC);
        BaseSharedPreferences preferences = new BaseSharedPreferences(new TaskType(config), config);
        CommandPacketBuilder packets = new CommandPacketBuilder(preferences, new LocalTokenManager(preferences));
        // a delegate service nothing was injected into: it has no server settings to send to
        service = new ApDeviceControllerService(new ApInfoParser(), new ControllerDelegateService(),
            new ApCommandBuilder(packets, preferences), new RequestHeaderBuilderHelper(preferences));
    }

    private static final class Result implements Callback<BaseResult> {
        BaseResult value;

        ActionException error;

        @Override
        public void handle(BaseResult result) {
            value = result;
        }

        @Override
        public void exception(ActionException exception) {
            error = exception;
        }
    }

    @Test
    public void failureInsideTheCallReachesTheCallbackInsteadOfTheCaller() {
        ApChannelInfo channel = new ApChannelInfo();
        channel.setApMac("00:11:22:33:44:55");
        channel.setRadioType(RadioType.G5);
        channel.setChannel("36");
        Result result = new Result();

        service.setApChannel("gw-1", channel, result);

        assertNull(result.value);
        assertEquals("-5", result.error.getErrorCode());
        assertEquals(NullPointerException.class, result.error.getCause().getClass());
    }

    @Test
    public void channelWithoutBandIsRefusedBeforeSending() {
        ApChannelInfo channel = new ApChannelInfo();
        channel.setApMac("00:11:22:33:44:55");
        Result result = new Result();

        service.setApChannel("gw-1", channel, result);

        assertEquals("-5", result.error.getErrorCode());
        assertNull(result.error.getCause());
    }
}
