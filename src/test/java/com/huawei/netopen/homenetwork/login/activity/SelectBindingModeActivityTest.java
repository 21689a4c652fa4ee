package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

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

import java.util.function.BooleanSupplier;

import unnamed.HomeCardManager;

/**
 * The other bind modes the binding-mode screen offers for the gateway found on the LAN: the code
 * on the gateway's label (scanned), its NFC tag (touched), and one click where the gateway lets
 * a phone on its LAN bind without the password. Each ends in the bind dialog's platform calls
 * and the home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectBindingModeActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
        SearchGatewayDelegate.getInstance().setCurrentGateway(null);
        // the screens the sign-in opened are behind
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    @After
    public void stop() {
        standIns.stop();
    }

    /** Picks a mode on the screen the home's bind intent opens; gives the intent of the screen it opens. */
    private Intent chooseMode(int mode) throws InterruptedException {
        SearchedUserGateway[] found = new SearchedUserGateway[1];
        SearchGatewayDelegate.getInstance().searchGateway(RuntimeEnvironment.getApplication(), new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway gateway) {
                found[0] = gateway;
            }

            @Override
            public void exception(ActionException e) {
            }
        });
        assertTrue(CloudStandIns.idleUntil(() -> found[0] != null));
        Intent bind = HomeCardManager.createBindingIntent(found[0],
            Robolectric.buildActivity(LinkHomeMainActivity.class).get());
        SelectBindingModeActivity select = Robolectric.buildActivity(SelectBindingModeActivity.class, bind)
            .setup().get();
        select.findViewById(mode).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The bind dialog a mode's screen opened runs to the home with the gateway as the family's. */
    private void bindDialogOpensHome(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
            && BindGatewayDialogActivity.class.getName().equals(next[0].getComponent().getClassName())));
        BindGatewayDialogActivity dialog = Robolectric.buildActivity(BindGatewayDialogActivity.class, next[0])
            .setup().get();
        homeOpensWithTheFamily(dialog);
    }

    private void homeOpensWithTheFamily(Activity dialog) throws InterruptedException {
        boolean[] home = new boolean[1];
        BooleanSupplier bound = () -> {
            Intent started = shadowOf(dialog).getNextStartedActivity();
            home[0] |= started != null && LinkHomeMainActivity.class.getName().equals(started.getComponent().getClassName());
            return home[0] && standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()) != null;
        };
        // the bind takes several platform and gateway calls: allow for a busy machine
        assertTrue(CloudStandIns.runUntil(bound) || CloudStandIns.runUntil(bound) || CloudStandIns.runUntil(bound));
        assertEquals(standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()), AppSharedPreferences.getString("familyID"));
    }

    private static RemoteView scanner(View view) {
        if (view instanceof RemoteView) {
            return (RemoteView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteView found = scanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The scanner the QR mode opens, handed the code the gateway's label would give. */
    private ScanGatewayActivity scanLabel(String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent scan = chooseMode(R.id.rl_barcode_bind);
        assertEquals(ScanGatewayActivity.class.getName(), scan.getComponent().getClassName());
        ScanGatewayActivity activity = Robolectric.buildActivity(ScanGatewayActivity.class, scan).setup().get();
        // the label's code: the admin account and password, and the gateway's MAC
        assertTrue(scanner(activity.getWindow().getDecorView()).onCodeDecoded("username=useradmin&useradminpw="
            + password + "&mac=" + standIns.gateway.getMac(), HmsScanBase.QRCODE_SCAN_TYPE));
        return activity;
    }

    @Test
    public void scannedLabelCodeBindsTheGateway() throws Exception {
        bindDialogOpensHome(scanLabel(standIns.gateway.getAdminPassword()));
    }

    @Test
    public void labelCodeWithAWrongPasswordOffersTypingIt() throws Exception {
        ScanGatewayActivity activity = scanLabel("guess");

        int confirm = com.huawei.netopen.common.R.id.positive_btn;
        assertTrue(CloudStandIns.idleUntil(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(ManualBindGatewayActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()));
    }

    @Test
    public void touchedNfcTagBindsTheGateway() throws Exception {
        Intent nfc = chooseMode(R.id.ll_bind_with_nfc);
        assertEquals(NFCBindGatewayActivity.class.getName(), nfc.getComponent().getClassName());
        ActivityController<NFCBindGatewayActivity> controller =
            Robolectric.buildActivity(NFCBindGatewayActivity.class, nfc).setup();

        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {
            new NdefMessage(NdefRecord.createTextRecord("en", standIns.gateway.getNfcTagText()))});
        controller.newIntent(tag);

        bindDialogOpensHome(controller.get());
    }

    @Test
    public void oneClickBindsAGatewayThatAllowsIt() throws Exception {
        standIns.gateway.setNoVerifyBind(true);
        Intent dialog = chooseMode(R.id.rl_one_click_bind);
        assertEquals(BindGatewayDialogActivity.class.getName(), dialog.getComponent().getClassName());

        homeOpensWithTheFamily(Robolectric.buildActivity(BindGatewayDialogActivity.class, dialog).setup().get());
    }
}
