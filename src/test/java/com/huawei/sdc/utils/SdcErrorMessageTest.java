package com.huawei.sdc.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.huawei.sdc.common.network.ActionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The error texts the camera pages show for the camera's status codes: from a code, from a
 * failed request, and from an NVR reply that carries a status code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en")
public class SdcErrorMessageTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void knownCodeGivesItsTextAndUnknownCodeShowsTheNumber() {
        assertEquals("The device is busy", SDCECMUtils.getEMsg(context, 16));
        assertEquals("Get error code: 9999", SDCECMUtils.getEMsg(context, 9999));
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocaleGivesTheChineseText() {
        assertEquals("设备忙。", SDCECMUtils.getEMsg(context, 16));
    }

    @Test
    public void failedRequestIsReadFromItsReplysStatus() {
        ActionException exception = new ActionException("-1", "failed",
            "{\"ResponseStatus\":{\"RequestURL\":\"/x\",\"StatusCode\":4,\"StatusString\":\"bad\"}}");
        assertEquals("Incorrect parameter", SDCECMUtils.getEMsgITExp(context, exception));
    }

    @Test
    public void nvrReplyStatusCodeIsParsedAndBadReplyIsNamed() {
        assertEquals("The device is busy",
            SDCECMUtils.getEMsgITSucNVR(context, "{\"StatusCode\": 16, \"StatusString\": \"busy\"}"));
        assertEquals("接口返回内容不符合文档定义", SDCECMUtils.getEMsgITSucNVR(context, "{}"));
    }
}
