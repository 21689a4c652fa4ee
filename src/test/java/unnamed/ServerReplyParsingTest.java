package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Server replies turned into the SDK's data classes: the text is parsed by JsonParser and the
 * fields are read by the data classes and parsers with ParamUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerReplyParsingTest {
    @Test
    public void diagnosisCheckReplyGivesStatusScoreAndReason() {
        JSONObject reply = JsonParser.parse("{\"checkItemId\":\"wan\",\"checkStatus\":\"FAILED\",\"score\":40,"
                + "\"failReason\":\"pppoe down\"}");
        CheckResult result = new CheckResult(reply);
        assertEquals("wan", result.getCheckItemId());
        assertEquals(CheckStatus.FAILED, result.getCheckStatus());
        assertEquals(40, result.getScore());
        assertEquals("pppoe down", result.getFailReason());
        assertTrue(result.getCheckResultDetailList().isEmpty());
    }

    @Test
    public void unknownOrMissingStatusIsLeftUnset() {
        assertNull(new CheckResult(JsonParser.parse("{\"checkStatus\":\"failed\"}")).getCheckStatus());
        OptimizationResult optimization = new OptimizationResult(JsonParser.parse("{\"optimizationId\":\"7\"}"));
        assertEquals("7", optimization.getOptimizationId());
        assertNull(optimization.getOptimizationStatus());
        assertEquals("", optimization.getFailReason());
    }

    @Test
    public void userInfoReplyMissingKeysGiveEmptyTextAndNoAccountType() {
        UserInfo user = new UserInfoParser().parseUserInfo(
                JsonParser.parse("{\"phone\":\"13800000000\",\"name\":\"Ann\",\"accountType\":\"2\"}"));
        assertEquals("13800000000", user.getPhone());
        assertEquals("Ann", user.getNickname());
        assertEquals("", user.getUserAccount());
        assertEquals(AccountType.EMAIL, user.getAccountType());
        UserInfo bare = new UserInfoParser().parseUserInfo(JsonParser.parse("{}"));
        assertNull(bare.getAccountType());
    }

    @Test
    public void emptyOrBrokenReplyTextIsRefused() {
        for (String text : new String[] {"", "  ", "[1,2]", "{\"a\":"}) {
            try {
                JsonParser.parseObject(text);
                fail("accepted " + text);
            } catch (JSONException expected) {
                // refused as the callers expect
            }
        }
        assertTrue(JsonParser.parseList("", UserInfo.class).isEmpty());
    }
}
