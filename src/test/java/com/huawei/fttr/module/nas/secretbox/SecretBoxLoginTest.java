package com.huawei.fttr.module.nas.secretbox;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.secretbox.ui.SecretLoginActivity;
import com.huawei.fttr.module.nas.secretbox.ui.SecretMorePageActivity;
import com.huawei.fttr.module.nas.secretbox.ui.SecretUsePwdChangePwdActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileLevel2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.NasStandIn;
import unnamed.SecretBoxManager;

/**
 * Opening the secret box with its password on the login screen; the device refuses a wrong one.
 * Changing the password from the box's more page.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretBoxLoginTest {
    @Rule
    public NasSession session = new NasSession();

    @Test
    public void rightPasswordOpensTheBoxFiles() {
        setUpBox("Box-2024");
        SecretLoginActivity activity = Robolectric.buildActivity(SecretLoginActivity.class).setup().get();

        activity.passwordEdit.setText("Box-2024");
        activity.confirmButton.performClick();

        Intent opened = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(FileLevel2Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheBoxStaysClosed() {
        setUpBox("Box-2024");
        SecretLoginActivity activity = Robolectric.buildActivity(SecretLoginActivity.class).setup().get();

        activity.passwordEdit.setText("guess");
        activity.confirmButton.performClick();

        await(() -> activity.passwordError.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", activity.passwordEdit.getText().toString());
    }

    @Test
    public void morePageChangesTheBoxPassword() {
        setUpBox("Box-2024");
        SecretMorePageActivity more = Robolectric.buildActivity(SecretMorePageActivity.class).setup().get();
        more.findViewById(R.id.tv_secret_change_password).performClick();
        Intent started = shadowOf(more).getNextStartedActivity();
        SecretUsePwdChangePwdActivity activity =
            Robolectric.buildActivity(SecretUsePwdChangePwdActivity.class, started).setup().get();

        activity.oldPasswordInput.setText("Box-2024");
        activity.newPasswordInput.setText("Box-2025");
        activity.confirmPasswordInput.setText("Box-2025");
        activity.confirmButton.performClick();

        await(() -> activity.isFinishing() ? Boolean.TRUE : null);
        assertEquals(SecretBoxManager.CODE_SUCCESS,
            (int) SecretBoxManager.getInstance().login(NasStandIn.DISK_SN, "Box-2025").blockingGet());
    }

    private static void setUpBox(String password) {
        int code = SecretBoxManager.getInstance().createSecretBox(NasStandIn.DISK_SN, password, "First pet?", "Rex",
            "Home town?", "Ulm").blockingGet();
        assertEquals(0, code);
    }
}
