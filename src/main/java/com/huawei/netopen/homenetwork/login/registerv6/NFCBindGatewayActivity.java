/*
 * Lets the user bind a gateway by touching the phone to it over NFC. init listens for NFC adapter
 * state changes and prepares foreground dispatch, so tags read while the screen is resumed arrive
 * in onNewIntent. onNewIntent requires location to be on, reads the tag's text, splits it into
 * key=value pairs and passes the random number to GatewayLoginManager.loginByNfc, keeping the mac
 * for later. On success BindGatewayDialogActivity is opened for a result, which goes to
 * bindResultDelegate. On failure the user sees one of three dialogs: a lock notice for code "-97",
 * a mismatch dialog when the scanned MAC differs from the gateway passed in, or otherwise a
 * password error dialog that offers manual binding.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import com.huawei.netopen.common.utils.tools.DataProcessUtil;
import unnamed.GatewayLoginManager;
import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.homenetwork.login.activity.BindGatewayDialogActivity;
import com.huawei.netopen.homenetwork.login.activity.ManualBindGatewayActivity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog.OnClickResultCallback;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import unnamed.ActivityResultDispatcher;
import unnamed.NfcBindTipSpan;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.Locale;
import java.util.Map;

public class NFCBindGatewayActivity extends UIActivity {
    private static final String RANDOM_NUM_KEY = "randomnum";

    private static final String PAIR_SEPARATOR = "&";

    private static final String KEY_VALUE_SEPARATOR = "=";

    private static final String TAG = NFCBindGatewayActivity.class.getName();

    /**
     * Stays null on devices without NFC, so onResume and onPause check it before use.
     */
    private NfcAdapter nfcAdapter;

    /**
     * Created only while NFC is enabled; while null, onResume does not turn on foreground
     * dispatch.
     */
    private android.app.PendingIntent pendingIntent;

    private android.widget.LinearLayout statusLayout;

    /**
     * Value of the "mac" key from the most recent tag, or null when the tag has none;
     * handleMismatchedGateway compares it with the gateway this activity was started for.
     */
    private String scannedMac;

    private NfcStateReceiver nfcStateReceiver;

    /**
     * Takes the results of activities started for a result here; only resultCode and data reach
     * it, never the request code.
     */
    private ActivityResultDispatcher bindResultDelegate = new ActivityResultDispatcher();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_bind_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nfcStateReceiver = new NfcStateReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // Lets the screen react when the user switches NFC on or off in system settings while this
        // activity exists.
        registerReceiver(nfcStateReceiver, intentFilter);
        AppUiHelper.applyWindowStyle(this);
        ((android.widget.TextView) findViewById(R.id.iv_top_title)).setText(R.string.bind_with_touch);
        findViewById(R.id.iv_top_left).setOnClickListener(new OnClickListenerDelegate(this::onBackClick));

        statusLayout = findViewById(R.id.ll_nfc_status);
        findViewById(R.id.ll_go_to_enable).setOnClickListener(new OnClickListenerDelegate(this::openNfcSettings));
        final String nfcBindTip = getString(R.string.nfc_bind_tip);
        final String nfcBindTipClickable = getString(R.string.nfc_bind_tip_clickable);
        final SpannableString spannableString = new SpannableString(nfcBindTip);
        // The clickable text must occur inside the tip text in every translation; otherwise
        // indexOf returns -1 and setSpan gets an invalid range.
        spannableString.setSpan(new NfcBindTipSpan(this), nfcBindTip.indexOf(nfcBindTipClickable), nfcBindTip.indexOf(nfcBindTipClickable) + nfcBindTipClickable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        android.widget.TextView tv = findViewById(R.id.tv_nfc_bind_tip);
        // Without LinkMovementMethod the span's click handler is never called, and the transparent
        // highlight hides the tint shown on press.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(spannableString);
        // Must run after statusLayout is assigned, because it may show that layout.
        setupForegroundDispatch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bindResultDelegate.handleResult(this, resultCode, data);
    }

    @Override
    protected void setStatusBar(int color, boolean useDarkText, boolean isTransparent) {
        // Ignores the requested colour and transparency and always applies bg_gray with
        // transparency on.
        super.setStatusBar(R.color.bg_gray, useDarkText, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppUiHelper.applyWindowStyle(this);
        // A tag read while location is off is dropped; once location is enabled the user has to
        // tap again.
        if (!LocationHelper.isLocationEnabled(getBaseContext())) {
            NavigationUtil.toLocationSettings(NFCBindGatewayActivity.this);
            return;
        }
        String action = intent.getAction();
        NdefMessage[] msgs;
        String resolute = "";

        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            android.os.Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            // A tag without NDEF messages leaves resolute empty, which leads to the wrong-tag
            // dialog below.
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
                resolute = DataProcessUtil.parseTextRecord(msgs);
            }
        }

        if (StringUtils.isEmpty(resolute)) {
            // The dialog only informs the user; confirm does nothing beyond closing it.
            AppCommonDialog appCommonDialog = DialogUtil.getDialogWithoutNegative(this, getString(R.string.nfc_wrong_title), getString(R.string.nfc_wrong_tip), getString(R.string.tip_knowit), new OnClickResultCallback() {
                @Override
                public void confirm() {

                }
            });
            appCommonDialog.setHideNavigationBar(true);
            appCommonDialog.show();
            return;
        }
        // For example "randomnum=123&mac=x" gives randomnum to 123 and mac to x; a missing key
        // yields null, and that null is passed on unchecked.
        Map<String, String> map = StringUtils.stringToMap(resolute, PAIR_SEPARATOR, KEY_VALUE_SEPARATOR);
        String randomNum = map.get(RANDOM_NUM_KEY);
        scannedMac = map.get("mac");
        checkGatewayPassword(randomNum);

    }

    private void checkGatewayPassword(String randomPassword) {
        GatewayLoginManager.getInstance().loginByNfc(randomPassword, new Callback<CheckGatewayPasswordResult>() {
            @Override
            public void handle(CheckGatewayPasswordResult data) {
                dismissWaitingScreen();
                Logger.info(TAG, "checkNfcParam success");
                Intent intent = new Intent(NFCBindGatewayActivity.this, BindGatewayDialogActivity.class);
                // Forwards the gatewayInfo extra this activity was started with, unchanged and
                // possibly null.
                intent.putExtra("gatewayInfo", (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                // Result code and data from this activity go to bindResultDelegate through
                // onActivityResult.
                startActivityForResult(intent, 1001);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "checkNfcParam exception: %s", e.toString());
                handleCheckError(e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.applyWindowStyle(this);
        // Both values are non-null only if NFC was on when setupForegroundDispatch last ran; null
        // filters and tech lists let this activity receive any tag.
        if (nfcAdapter != null && pendingIntent != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may be active only while the activity is resumed, so it is
            // turned off before pausing.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Called from init and by NfcStateReceiver whenever NFC becomes enabled. If there is no
     * adapter it shows a toast; if NFC is off it shows the enable banner; otherwise it builds a
     * PendingIntent that reopens this activity. A PendingIntent built from the receiver takes
     * effect only at the next onResume.
     */
    private void setupForegroundDispatch() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            ToastUtil.show(this, getString(R.string.nfc_not_support));
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            Intent intent;
            int pendingFlag;
            // Android 12 and later require an explicit mutability flag, and the intent must be
            // mutable so the system can add the tag extras; the intent itself is the same in both
            // branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intent = new Intent(NFCBindGatewayActivity.this, getClass());
                pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            } else {
                intent = new Intent(NFCBindGatewayActivity.this, getClass());
                pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // The fixed request code 0 with FLAG_UPDATE_CURRENT means repeated calls update the
            // same PendingIntent rather than adding new ones.
            pendingIntent = PendingIntent.getActivity(NFCBindGatewayActivity.this, 0, intent, pendingFlag);
        }
    }

    /**
     * Returns true when it has shown the mismatch dialog. This happens only when the start extra
     * is a SearchedUserGateway whose MAC does not equal scannedMac, including when scannedMac is
     * null. Without that extra it returns false.
     */
    private boolean handleMismatchedGateway() {
        Parcelable parcelableExtra = getIntent().getParcelableExtra("gatewayInfo");
        if (parcelableExtra instanceof SearchedUserGateway && !((SearchedUserGateway) parcelableExtra).getDeviceMac().equals(scannedMac)) {
            AppCommonDialog appCommonDialog = DialogUtil.getDialogWithoutNegative(
                this, getString(R.string.bind_falied),
                getString(R.string.connect_wifi_error_content), getString(R.string.tip_knowit), new OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        super.cancel();
                    }

                    @Override
                    public void confirm() {
                        Intent intent = new Intent(NFCBindGatewayActivity.this, SelectBindingModeActivity.class);
                        // If SelectBindingModeActivity is already in the task, the activities
                        // above it, this one among them, are closed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            appCommonDialog.setHideNavigationBar(true);
            appCommonDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Runs on every adapter state broadcast. Intermediate states also report isEnabled false, so
     * the banner is shown until the adapter is fully on.
     */
    private class NfcStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = nfcManager.getDefaultAdapter();
            if (adapter != null) {
                statusLayout.setVisibility(adapter.isEnabled() ? View.GONE : View.VISIBLE);
                if (adapter.isEnabled()) {
                    setupForegroundDispatch();
                }
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void openNfcSettings(View v) {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /**
     * A gateway mismatch takes priority; the password dialog appears only when the MACs agree or
     * no gateway was passed in.
     */
    private void showPasswordErrorDialog() {
        if (handleMismatchedGateway()) {
            return;
        }
        DialogUtil.showCommonDialogWithoutNavigationBar(
            NFCBindGatewayActivity.this, getString(R.string.bind_falied), getString(R.string.manual_input_password_title),
            getString(R.string.gateway_password_error_content), new OnClickResultCallback() {
                @Override
                public void cancel() {
                    super.cancel();
                }

                @Override
                public void confirm() {
                    Intent intent = new Intent(NFCBindGatewayActivity.this, ManualBindGatewayActivity.class);
                    // Passes the same gateway on so that manual binding targets it.
                    intent.putExtra("gatewayInfo", (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                    startActivity(intent);
                }
            });
    }

    private void handleCheckError(final ActionException exception) {
        // For error code "-97" the error message is formatted into the logo_lockErrorTime text;
        // Locale.ROOT keeps the formatting independent of the device locale.
        if (StringUtils.equals("-97", exception.getErrorCode())) {
            AppCommonDialog logoErrorDialog = DialogUtil.getDialogWithoutNegative(NFCBindGatewayActivity.this,
                getString(R.string.notice), String.format(Locale.ROOT, getString(R.string.logo_lockErrorTime), exception.getErrorMessage()), getString(R.string.tip_knowit), new OnClickResultCallback() {
                    @Override
                    public void confirm() {

                    }
                });
            logoErrorDialog.setHideNavigationBar(true);
            logoErrorDialog.show();
            return;
        }
        showPasswordErrorDialog();
    }
}
