package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Making a gateway backup: the backup (confirmed) on the backup and recovery page opens the backup
 * page, the platform keeps the gateway's configuration, the page shows success and the list shows
 * the new backup on return.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OntBackupScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void confirmedBackupIsKeptByThePlatformAndListed() {
        ActivityController<OntBackupAndRecoveryActivity> controller =
            Robolectric.buildActivity(OntBackupAndRecoveryActivity.class).setup();
        OntBackupAndRecoveryActivity list = controller.get();
        View emptyBackup = list.findViewById(R.id.bt_empty_backup_add);
        GatewayScreenWait.await(session, () -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        emptyBackup.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);

        OntBackupActivity page = Robolectric.buildActivity(OntBackupActivity.class, started).setup().get();
        TextView result = page.findViewById(R.id.backup_result);
        assertEquals(View.GONE, result.getVisibility());
        GatewayScreenWait.await(session, () -> result.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.backup_result_success), result.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.backup_progress_Info).getVisibility());

        page.finish();
        controller.pause().resume();
        RecyclerView records = list.findViewById(R.id.rv_ont_recovery_list);
        GatewayScreenWait.await(session, () -> {
            records.measure(0, 0);
            records.layout(0, 0, 1080, 1920);
            return records.findViewById(R.id.bt_recovery) != null;
        });
    }
}
