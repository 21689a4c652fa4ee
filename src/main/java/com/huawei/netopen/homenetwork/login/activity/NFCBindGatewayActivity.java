/*
 * Lets the user bind a gateway by tapping the phone against it over NFC. init registers a receiver
 * for NFC on/off changes and prepares a PendingIntent aimed at this activity; onResume and onPause
 * switch foreground dispatch on and off, so scanned tags arrive in onNewIntent. onNewIntent
 * requires Wi-Fi, reads the NDEF text as '&'-separated 'key=value' pairs, stores the "mac" value
 * in gatewayMac and sends the "randomnum" value to GatewayLoginManager.loginByNfc. On success
 * BindGatewayDialogActivity opens for result, and ActivityResultDispatcher handles its result. On
 * failure the error code picks a lock notice, a gateway-mismatch dialog that compares gatewayMac
 * with the "gatewayInfo" extra, or a manual-password dialog.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.DataProcessUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.Locale;
import java.util.Map;

import unnamed.ActivityResultDispatcher;
import unnamed.ClickAction;
import unnamed.GatewayLoginManager;
import unnamed.NfcBindTipSpan;
import androidx.annotation.Nullable;

/**
 * 网关绑定手机 NFC绑定页面
 */
public class NFCBindGatewayActivity extends UIActivity {
    private static final String logTag = NFCBindGatewayActivity.class.getCanonicalName();

    private static final String RANDOM_NUM_KEY = "randomnum";

    private static final String PAIR_SEPARATOR = "&";

    private static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * Handles every result that reaches onActivityResult, including the one from
     * BindGatewayDialogActivity (request code 1001); the request code is not passed on to it.
     */
    private final ActivityResultDispatcher resultHandler = new ActivityResultDispatcher();

    /**
     * Shown while the NFC adapter is off; setupNfcAdapter and NfcStateReceiver set its visibility.
     */
    private LinearLayout nfcStatusLayout;

    private NfcAdapter nfcAdapter;

    /**
     * Stays null when the device has no NFC adapter, and onResume then skips foreground dispatch.
     */
    private PendingIntent pendingIntent;

    /**
     * Taken from the "mac" key of the last tag that passed the checks in onNewIntent, and read
     * later by showGatewayMismatchDialog; null until such a tag is read or when the tag has no
     * "mac" key.
     */
    private String gatewayMac;

    private NfcStateReceiver nfcStateReceiver;

    /**
     * Both callbacks dismiss the waiting screen first. The success path carries the "gatewayInfo"
     * extra this activity was started with into BindGatewayDialogActivity.
     */
    private void checkGatewayPassword(String paramValue) {
        GatewayLoginManager.getInstance().loginByNfc(paramValue, new Callback<CheckGatewayPasswordResult>() {
            @Override
            public void handle(CheckGatewayPasswordResult output) {
                dismissWaitingScreen();
                Logger.info(logTag, "checkNfcParam success");
                Intent intent = new Intent(NFCBindGatewayActivity.this, BindGatewayDialogActivity.class);
                intent.putExtra("gatewayInfo",
                        (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                startActivityForResult(intent, 1001);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(logTag, "checkNfcParam exception: %s", e.toString());
                handleCheckFailure(e);
            }
        });
    }

    /**
     * When no adapter exists, the method shows a toast and returns early, so pendingIntent stays
     * null. A disabled adapter only reveals the status layout; the PendingIntent is still built so
     * dispatch can work once NFC is switched on.
     */
    private void setupNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            ToastUtil.show(this, getString(R.string.nfc_not_support));
            return;
        }

        if (!nfcAdapter.isEnabled()) {
            nfcStatusLayout.setVisibility(View.VISIBLE);
        }

        // From Android 12 (S) a PendingIntent must declare its mutability. It is mutable here so
        // the system can add the tag extras to the intent it delivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Returns true only when it shows the dialog, so that showManualInputDialog stops. The check
     * needs the extra to be a SearchedUserGateway whose device MAC differs from gatewayMac; a null
     * gatewayMac also counts as different. If the extra is missing or of another type, it returns
     * false.
     */
    private boolean showGatewayMismatchDialog() {
        Parcelable gatewayInfo = getIntent().getParcelableExtra("gatewayInfo");
        if (gatewayInfo instanceof SearchedUserGateway && !((SearchedUserGateway) gatewayInfo).getDeviceMac().equals(gatewayMac)) {
            AppCommonDialog dialog = DialogUtil.getDialogWithoutNegative(this, getString(com.huawei.netopen.module.mysetting.R.string.bind_falied), getString(R.string.connect_wifi_error_content), getString(com.huawei.netopen.common.R.string.tip_knowit), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    super.cancel();
                }

                @Override
                public void confirm() {
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SelectBindingModeActivity in the
                    // task and closes the activities above it, this one included.
                    Intent loginIntent = new Intent(NFCBindGatewayActivity.this, SelectBindingModeActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                }
            });
            dialog.setHideNavigationBar(true);
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Error code "-97" formats the error message into the lock-time string. Any other code goes to
     * the mismatch check and then to the manual-input offer.
     */
    private void handleCheckFailure(ActionException e) {
        if (StringUtils.equals("-97", e.getErrorCode())) {
            showNoticeDialog(this, com.huawei.netopen.common.R.string.notice, String.format(Locale.ROOT,
                    getString(com.huawei.netopen.common.R.string.logo_lockErrorTime), e.getErrorMessage()));
        } else {
            showManualInputDialog();
        }
    }

    /**
     * The confirm handler is empty: the dialog only informs and starts no further step.
     */
    private void showNoticeDialog(NFCBindGatewayActivity activity, int title, String content) {
        AppCommonDialog dialog = DialogUtil.getDialogWithoutNegative(activity, getString(title), content, getString(com.huawei.netopen.common.R.string.tip_knowit), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
            }
        });
        dialog.setHideNavigationBar(true);
        dialog.show();
    }

    /**
     * The MAC-mismatch dialog takes precedence; the manual-password offer appears only when the
     * tag's gateway matches the expected one.
     */
    private void showManualInputDialog() {
        if (showGatewayMismatchDialog()) {
            return;
        }
        DialogUtil.showCommonDialogWithoutNavigationBar(this, getString(com.huawei.netopen.module.mysetting.R.string.bind_falied), getString(R.string.manual_input_password_title), getString(R.string.gateway_password_error_content), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                super.cancel();
            }

            @Override
            public void confirm() {
                Intent intent = new Intent(NFCBindGatewayActivity.this, ManualBindGatewayActivity.class);
                intent.putExtra("gatewayInfo",
                        (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                startActivity(intent);
            }
        });
    }

    /**
     * Confirming sends the user back to the binding-mode choice, because reading a tag without a
     * Wi-Fi connection is refused in onNewIntent.
     */
    private void showWifiChangedDialog() {
        AppCommonDialog dialog = DialogUtil.getDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice), getString(com.huawei.netopen.common.R.string.bind_wifi_changed_tip), getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                Intent intent = new Intent(NFCBindGatewayActivity.this, SelectBindingModeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.setHideNavigationBar(true);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_bind_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nfcStateReceiver = new NfcStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // Registered before setupNfcAdapter runs, so an adapter switched on later still triggers
        // setup again through NfcStateReceiver.
        registerReceiver(nfcStateReceiver, filter);

        ActivityUtil.hideNavigationBar(this);

        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.bind_with_touch);
        findViewById(R.id.iv_top_left).setOnClickListener(new ClickAction(v -> finish()));
        nfcStatusLayout = findViewById(R.id.ll_nfc_status);
        findViewById(R.id.ll_go_to_enable).setOnClickListener(new ClickAction(v -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS))));

        String tipString = getString(R.string.nfc_bind_tip);
        String clickableText = getString(R.string.nfc_bind_tip_clickable);

        SpannableString clickableString = new SpannableString(tipString);
        ClickableSpan span = new NfcBindTipSpan(this);
        // The span covers the first place where the clickable text appears inside the tip. For
        // example, a tip of "Tap here for help" with clickable text "here" gives a span over [4,
        // 8).
        int index = tipString.indexOf(clickableText);
        clickableString.setSpan(span, index, index + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvNfcBindTip = findViewById(R.id.tv_nfc_bind_tip);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; a highlight
        // color of 0 (transparent) hides the press highlight.
        tvNfcBindTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvNfcBindTip.setHighlightColor(0);
        tvNfcBindTip.setText(clickableString);

        setupNfcAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.handleResult(this, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityUtil.hideNavigationBar(this);

        // The Wi-Fi check runs before the tag is read, so without Wi-Fi any tag is ignored and the
        // wifi-changed dialog appears instead.
        if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
            showWifiChangedDialog();
            return;
        }
        String action = intent.getAction();

        String nfcContent;
        Parcelable[] msgs = null;
        // Only NDEF_DISCOVERED and TAG_DISCOVERED intents are read. Any other action leaves msgs
        // null, the content empty, and ends at the wrong-tag notice.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            msgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        }
        if (msgs != null) {
            NdefMessage[] messages = new NdefMessage[msgs.length];
            for (int i = 0; i < msgs.length; i++) {
                messages[i] = (NdefMessage) msgs[i];
            }
            nfcContent = DataProcessUtil.parseTextRecord(messages);
        } else {
            nfcContent = "";
        }
        if (StringUtils.isEmpty(nfcContent)) {
            showNoticeDialog(this, R.string.nfc_wrong_title, getString(R.string.nfc_wrong_tip));
            return;
        }
        // With the '&' and '=' separators, content such as "randomnum=42&mac=X" is meant to give
        // randomnum "42" and mac "X".
        Map<String, String> nfcParam = StringUtils.stringToMap(nfcContent, PAIR_SEPARATOR, KEY_VALUE_SEPARATOR);
        String randomNum = nfcParam.get(RANDOM_NUM_KEY);

        if (StringUtils.isEmpty(randomNum)) {
            showNoticeDialog(this, R.string.nfc_wrong_title, getString(R.string.nfc_wrong_tip));
            return;
        }
        // The MAC is stored before the password check starts, so a failure can be compared against
        // it in showGatewayMismatchDialog.
        gatewayMac = nfcParam.get("mac");
        checkGatewayPassword(randomNum);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Android requires foreground dispatch to be disabled before the activity leaves the
            // foreground; onResume turns it back on.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
        if (nfcAdapter != null && pendingIntent != null) {
            // With null filters and tech lists, every tag scanned while this activity is resumed
            // is sent here instead of to other apps.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void setStatusBar(int colorId, boolean darkMode, boolean blackFont) {
        // Ignores the requested color and font flag and always uses a gray bar with dark text.
        super.setStatusBar(R.color.bg_gray, darkMode, true);
    }

    /**
     * Keeps the status layout in line with the adapter state. When NFC becomes enabled, it reruns
     * setupNfcAdapter, which also covers the case where no adapter had been stored in nfcAdapter
     * at startup.
     */
    private class NfcStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
            NfcAdapter mAdapter = manager.getDefaultAdapter();
            if (mAdapter != null) {
                nfcStatusLayout.setVisibility(mAdapter.isEnabled() ? View.GONE : View.VISIBLE);
                if (mAdapter.isEnabled()) {
                    setupNfcAdapter();
                }
            }
        }
    }
}
