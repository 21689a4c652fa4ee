package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Restoring the gateway: a backup the platform keeps is listed on the backup and recovery page,
 * its restore (confirmed) opens the restore page, and the gateway gets the backed-up
 * configuration back; a backup the platform does not hold is refused and the gateway is left as
 * it is.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OntRecoveryScreenTest {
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
    public void confirmedRestorePutsTheBackedUpConfigurationBack() {
        // a backup made as the backup page starts it, then the gateway renamed
        AtomicReference<Object> backedUp = new AtomicReference<>();
        ModuleFactory.getMaintenanceSDKService().startOntBackup(session.gateway().getMac(), 0,
            new Callback<OntBackOrRecoveryResult>() {
                @Override
                public void handle(OntBackOrRecoveryResult result) {
                    backedUp.set(result.isSuccess());
                }

                @Override
                public void exception(ActionException e) {
                    backedUp.set(e);
                }
            });
        GatewayScreenWait.await(session, () -> backedUp.get() != null);
        assertEquals(Boolean.TRUE, backedUp.get());
        session.gateway().setOntName("Renamed gateway");

        OntBackupAndRecoveryActivity list = Robolectric.buildActivity(OntBackupAndRecoveryActivity.class).setup().get();
        RecyclerView records = list.findViewById(R.id.rv_ont_recovery_list);
        GatewayScreenWait.await(session, () -> {
            records.measure(0, 0);
            records.layout(0, 0, 1080, 1920);
            return records.findViewById(R.id.bt_recovery) != null;
        });
        records.findViewById(R.id.bt_recovery).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);

        OntRecoveryActivity page = Robolectric.buildActivity(OntRecoveryActivity.class, started).setup().get();
        TextView result = page.findViewById(R.id.recovery_result);
        View goHome = page.findViewById(R.id.go_home_page);
        GatewayScreenWait.await(session, () -> goHome.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.recovery_result_success), result.getText().toString());
        assertEquals("Home gateway", session.gateway().getOntName());
    }

    @Test
    public void restoreOfABackupThePlatformDoesNotHoldFailsAndClosesThePage() {
        session.gateway().setOntName("Renamed gateway");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OntRecoveryActivity.class);
        intent.putExtra("backUpId", "1000");
        OntRecoveryActivity page = Robolectric.buildActivity(OntRecoveryActivity.class, intent).setup().get();

        GatewayScreenWait.await(session, () -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.go_home_page).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        assertTrue(page.isFinishing());
        assertEquals("Renamed gateway", session.gateway().getOntName());
    }

    @Test
    public void restorePageLeftBeforeTheRestoreAnswersAsksNoStatus() {
        String mac = session.gateway().getMac();
        AtomicReference<List<BackupRecordInfo>> backups = new AtomicReference<>();
        ModuleFactory.getMaintenanceSDKService().startOntBackup(mac, 0, new Callback<OntBackOrRecoveryResult>() {
            @Override
            public void handle(OntBackOrRecoveryResult result) {
                ModuleFactory.getMaintenanceSDKService().queryBackupRecordList(mac, false,
                    new Callback<List<BackupRecordInfo>>() {
                        @Override
                        public void handle(List<BackupRecordInfo> records) {
                            backups.set(records);
                        }

                        @Override
                        public void exception(ActionException e) {
                        }
                    });
            }

            @Override
            public void exception(ActionException e) {
            }
        });
        GatewayScreenWait.await(session, () -> backups.get() != null && !backups.get().isEmpty());
        session.gateway().setOntName("Renamed gateway");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OntRecoveryActivity.class);
        intent.putExtra("backUpId", backups.get().get(0).getExeTime());
        ActivityController<OntRecoveryActivity> page = Robolectric.buildActivity(OntRecoveryActivity.class, intent);

        // the user goes back before the restore answers (the platform answers nothing while it is
        // held); the answer then starts no polling
        synchronized (session.cloud()) {
            page.setup().pause().stop().destroy();
        }
        GatewayScreenWait.await(session, () -> "Home gateway".equals(session.gateway().getOntName()));
        long until = System.nanoTime() + 2_000_000_000L;
        GatewayScreenWait.await(session, () -> System.nanoTime() > until);
        assertFalse(session.cloud().getRequestedPaths().toString().contains("queryStatus"));
    }
}
