package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the manifest's Application and launcher. A build not signed with the release
 * certificate (as here) is refused by the launcher's signature check with the tampering notice,
 * shown over the entry screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationEntryActivityTest {
    @Test
    public void unsignedBuildShowsTamperingNotice() {
        ActivityController<ApplicationEntryActivity> controller =
            Robolectric.buildActivity(ApplicationEntryActivity.class).setup();
        ApplicationEntryActivity activity = controller.get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(com.huawei.netopen.common.R.id.tv_message);
        assertEquals(activity.getString(com.huawei.netopen.module.login.R.string.app_tampered_tip),
            message.getText().toString());
        // the entry screen shows behind it
        assertTrue(activity.findViewById(R.id.btn_bind).getGlobalVisibleRect(new Rect()));
        dialog.dismiss();
        controller.pause().stop().destroy();
    }
}
