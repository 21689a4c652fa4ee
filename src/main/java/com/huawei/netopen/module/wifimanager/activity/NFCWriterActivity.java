/*
 * Lets the user pick one of the Wi-Fi networks returned by WifiInfoManager and write its
 * credentials to an NFC tag. On first launch a help screen opens once; after that, requestWifiList
 * fetches and filters the networks and opens a selection screen. The SSID index chosen there comes
 * back through AppSharedPreferences into loadSelectedWifi, which may fetch a missing password
 * before filling the UI. The write button checks the network and NFC state, then
 * showWriteSuggestDialog sets the writing flag. Foreground dispatch, active only between onResume
 * and onPause, delivers a tapped tag to onNewIntent, which builds a Wi-Fi configuration record and
 * a URI record and passes them to writeNdef. The fields wifiInfo, writing, partialWrite and dialog
 * carry state between these callbacks.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.NfcRecordUtils;
import androidx.annotation.Nullable;
import unnamed.CustomToastUtils;
import unnamed.WifiInfoManager;

public class NFCWriterActivity extends SecureBaseActivity {

    /**
     * Request code for the network selection screen; onActivityResult ignores resultCode for it
     * and relies on the stored index instead.
     */
    public static final int REQUEST_SELECT_WIFI = 1001;

    /**
     * Request code for the first-launch help screen; whatever it returns, the network list is
     * requested next.
     */
    public static final int REQUEST_HELP = 1002;

    /**
     * Preference key for the chosen SSID index; requestWifiList resets it to -1 before each
     * selection, so a value still at -1 on return makes onActivityResult load nothing.
     */
    public static final String SELECT_WIFI_INDEX_KEY = "SELECT_WIFI_INDEX";

    /**
     * Preference flag set on the first launch so that the help screen opens automatically only
     * once.
     */
    private static final String NOT_FIRST_OPEN_KEY = "NOT_FIRST_OPEN_ACTIVITY";

    private static final String LOG_TAG = NFCWriterActivity.class.getName();

    /**
     * These characters delimit fields in the WIFI: string (';' and ':') or query parameters in the
     * URI ('&' and '='); hasSpecialChar uses them to warn the user before writing.
     */
    private static final List<String> SPECIAL_CHARS =
            Collections.unmodifiableList(Arrays.asList(";", ":", "&", "="));

    /**
     * The three %s fill the T (security type), S (SSID) and P (password) fields of the WIFI:
     * string carried in the qrcode parameter; String.format inserts the values as they are,
     * without escaping.
     */
    private static final String NFC_URI_FORMAT =
            "alipays://platformapi/startapp?saId=10000007&qrcode=WIFI:T:%s;S:%s;P:%s;;";

    /**
     * Network currently chosen for writing; it stays null until loadSelectedWifi finds a match,
     * and both the write button and onNewIntent check it first.
     */
    private WifiInfo wifiInfo;

    private TextView wifiNameView;

    private TextView passwordView;

    private TextView encryptView;

    private LinearLayout passwordLayout;

    /**
     * Null when the device has no NFC hardware; every use below is guarded for that case.
     */
    private NfcAdapter nfcAdapter;

    /**
     * Intent that points back at this activity; foreground dispatch fills it with the discovered
     * tag.
     */
    private PendingIntent pendingIntent;

    private Button writeButton;

    /**
     * True from showWriteSuggestDialog until the user cancels that dialog or closes the result
     * sheet; while it is false, onNewIntent rejects tags.
     */
    private boolean writing;

    /**
     * Set by writeNdef when only the Wi-Fi configuration record fitted on the tag, so closing the
     * success sheet also shows a partial-success toast.
     */
    private boolean partialWrite;

    /**
     * Suggestion dialog shown while waiting for a tag; the field is kept so that the arrival of a
     * tag can dismiss it.
     */
    private AppCommonDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_writer;
    }

    @Override
    protected void setStatusBar(int color, boolean topBlack, boolean bottomBlack) {
        // Ignores the requested color and always uses the gray background, but passes the caller's
        // top and bottom flags through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, topBlack, bottomBlack);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTopBar();
        initViews();
        initNfc();
        // On first launch the help screen opens and the list request waits for its result in
        // onActivityResult; on later launches the list is fetched at once.
        boolean notFirst = AppSharedPreferences.isBoolean(NOT_FIRST_OPEN_KEY);
        if (notFirst) {
            requestWifiList();
        } else {
            AppSharedPreferences.setBoolean(NOT_FIRST_OPEN_KEY, true);
            startActivityForResult(new Intent(this, NFCWriteHelpDialogActivity.class), REQUEST_HELP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The help screen's result is not inspected; any return, including cancel, moves on to
        // network selection.
        if (requestCode == REQUEST_HELP) {
            requestWifiList();
            return;
        }
        if (requestCode == REQUEST_SELECT_WIFI) {
            // -1 is the value requestWifiList stored before opening the selection screen, so it
            // means no new index was saved, and the current network stays.
            int selectIndex = AppSharedPreferences.getInt(SELECT_WIFI_INDEX_KEY, -1);
            if (selectIndex != -1) {
                loadSelectedWifi(selectIndex);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tag that arrives when no write was started from the button is rejected with a toast.
        if (!writing) {
            CustomToastUtils.showToast(this, getString(R.string.nfc_write_status_wrong));
            return;
        }

        if (wifiInfo == null) {
            CustomToastUtils.showToast(this, getString(R.string.nfc_write_wifi_illegal));
            return;
        }
        // A tag has arrived, so the suggestion dialog is closed; writing stays true, so a tag
        // rejected below (read-only or too small) can be followed by another tap.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String action = intent.getAction();
        // Null filters in onResume let any tag through, so both the NDEF action and the generic
        // tag action are accepted; any other action is ignored silently.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            // Ndef.get returns null for tags without NDEF support, and that case is reported the
            // same way as a read-only tag.
            Ndef ndef = Ndef.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
            if (ndef == null || !ndef.isWritable()) {
                Logger.error(LOG_TAG, "Ndef is null or not writable");
                CustomToastUtils.showToast(this, getString(R.string.nfc_write_read_only));
                return;
            }

            // The Wi-Fi configuration MIME record is the one that must fit on the tag; the URI
            // record is optional, and writeNdef drops it when space runs out.
            NdefRecord androidRecord = NdefRecord.createMime("application/vnd.wfa.wsc",
                    NfcRecordUtils.buildWscPayload(wifiInfo.getSsid(), wifiInfo.getPassword(), wifiInfo.getEncrypt()));
            int androidSize = NfcRecordUtils.getRecordSize(androidRecord);
            NdefRecord wifiUriRecord = createWifiUriRecord(wifiInfo);
            writeNdef(ndef, androidSize, NfcRecordUtils.getRecordSize(wifiUriRecord), androidRecord, wifiUriRecord);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch has to be switched off before the activity pauses; onResume switches
        // it back on, so tags reach this screen only while it is in front.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With null filters and null tech lists, every discovered tag is dispatched to this
        // activity.
        if (nfcAdapter != null && pendingIntent != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    /**
     * writeButton is assigned here rather than in initViews, and updateWifiInfoUi later enables
     * it.
     */
    private void initNfc() {
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        nfcAdapter = nfcManager.getDefaultAdapter();
        writeButton = findViewById(R.id.btn_write);
        writeButton.setOnClickListener(
                new OnClickListenerDelegate(
                        v -> {
                            if (nfcAdapter == null) {
                                Logger.error(LOG_TAG, "nfcAdapter is null");
                                CustomToastUtils.showToast(this, getString(R.string.nfc_write_not_support));
                                return;
                            }
                            if (wifiInfo == null || StringUtils.isEmpty(wifiInfo.getSsid())) {
                                CustomToastUtils.showToast(this, getString(R.string.nfc_write_wifi_illegal));
                                return;
                            }
                            // OpenNfcSettingsCallback sends the user to the system NFC settings;
                            // the write button has to be pressed again afterwards.
                            if (!nfcAdapter.isEnabled()) {
                                Logger.error(LOG_TAG, "nfc not enabled");
                                DialogUtil.showCommonDialog(
                                        this,
                                        null,
                                        getString(R.string.nfc_write_open),
                                        getString(R.string.nfc_write_open_hint),
                                        new OpenNfcSettingsCallback(this));
                                return;
                            }
                            if (hasSpecialChar()) {
                                DialogUtil.showCommonDialog(
                                        this,
                                        getString(com.huawei.netopen.common.R.string.notice),
                                        getString(R.string.nfc_write),
                                        getString(R.string.nfc_write_special_hint),
                                        new ConfirmWriteCallback(this));
                                return;
                            }
                            showWriteSuggestDialog();
                        }));
        // From Android 12 on, an explicit mutability flag is required, and the intent must be
        // mutable so the system can add the tag extras to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()),
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private void initTopBar() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(R.string.nfc_write_wifi));
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        ImageView help = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        help.setImageResource(com.huawei.netopen.common.R.drawable.ic_question);
        help.setVisibility(View.VISIBLE);
        help.setOnClickListener(new OnClickListenerDelegate(v -> showHelp()));
    }

    /**
     * The password row is made visible first and hidden again only for OPEN, so switching from an
     * open network back to a secured one restores the row.
     */
    private void updateWifiInfoUi() {
        writeButton.setEnabled(true);
        wifiNameView.setText(wifiInfo.getSsid());
        passwordView.setText(wifiInfo.getPassword());
        passwordLayout.setVisibility(View.VISIBLE);
        switch (wifiInfo.getEncrypt()) {
            case OPEN:
                passwordLayout.setVisibility(View.GONE);
                encryptView.setText(getString(com.huawei.netopen.common.R.string.encrypt_open));
                break;
            case SHARED:
                encryptView.setText(getString(R.string.shared));
                break;
            case WPA_PSK:
                encryptView.setText(getString(R.string.wpa_psk));
                break;
            case WPA_PSK2:
                encryptView.setText(getString(R.string.wpa2_psk));
                break;
            case WPA_ENTERPRISE:
                encryptView.setText(getString(R.string.wpa_enterprise));
                break;
            case WPA2_ENTERPRISE:
                encryptView.setText(getString(R.string.wpa2_enterprise));
                break;
            case WPA_SAE3:
                encryptView.setText(getString(R.string.wpa3_sae));
                break;
            case MIXED_WPA_SAE3:
                encryptView.setText(getString(R.string.mixed_wpa3));
                break;
            // Covers MIXD_WPA2_WPA_PSK and any other mode not listed above.
            default:
                encryptView.setText(getString(R.string.wpa_wpa2));
        }
    }

    /**
     * Closing this bottom sheet ends the write session by clearing writing; after a partial write,
     * it also shows an extra toast alongside the success message.
     */
    private void showWriteResultDialog(boolean writeResult) {
        BottomSheetDialog dialog = new BottomSheetDialog(this, com.huawei.netopen.common.R.style.ActionSheetDialogStyle);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.nfc_write_dialog, null));
        ((ImageView) dialog.findViewById(R.id.nfc_write_image))
                .setImageResource(writeResult ? com.huawei.netopen.common.R.drawable.ic_success_green
                        : com.huawei.netopen.common.R.drawable.ic_fail_red);
        ((TextView) dialog.findViewById(R.id.nfc_write_description))
                .setText(getString(writeResult ? R.string.nfc_write_success : R.string.nfc_write_fail));
        ((Button) dialog.findViewById(R.id.btn_close)).setOnClickListener(new OnClickListenerDelegate(view -> {
            writing = false;
            dialog.dismiss();
            if (writeResult && partialWrite) {
                CustomToastUtils.showToast(this, getString(R.string.nfc_write_part_success));
            }
        }));
        dialog.show();
    }

    /**
     * Clears the stored selection first, so onActivityResult can tell whether a new index was
     * chosen.
     */
    private void requestWifiList() {
        AppSharedPreferences.setInt(SELECT_WIFI_INDEX_KEY, -1);
        showWaitingScreen();
        WifiInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(LOG_TAG) {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll, boolean fromCache, boolean last) {
                dismissWaitingScreen();
                List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
                if (wifiInfoList == null || wifiInfoList.isEmpty()) {
                    CustomToastUtils.showToast(NFCWriterActivity.this, getString(R.string.nfc_write_wifi_null));
                    return;
                }
                // Band filtering follows the hardware switches, and a null value counts as off.
                // With 2.4 GHz off, only 5 GHz networks are kept; with 5 GHz off, only 2.4 GHz
                // networks are kept. With both off, the list ends up empty and the toast below is
                // shown.
                if (!TextUtils.equals("true", wiFiInfoAll.getGet2P4GHardwareSwitch())) {
                    wifiInfoList = wifiInfoList.stream()
                            .filter(wifiInfo -> wifiInfo.getRadioType() == RadioType.G5)
                            .collect(Collectors.toList());
                }

                if (!TextUtils.equals("true", wiFiInfoAll.getGet5GHardwareSwitch())) {
                    wifiInfoList = wifiInfoList.stream()
                            .filter(wifiInfo -> wifiInfo.getRadioType() == RadioType.G2P4)
                            .collect(Collectors.toList());
                }
                // 只保留启用并且安全性为OPEN、SHARED、WPA、WPA2、WPA3的wifi
                List<WifiInfo> enabledWifiList = wifiInfoList.stream().filter(WifiInfo::isEnable)
                        .filter(wifiInfo -> Stream.of(EncryptMode.OPEN, EncryptMode.SHARED, EncryptMode.WPA_PSK,
                                        EncryptMode.WPA_PSK2, EncryptMode.MIXD_WPA2_WPA_PSK, EncryptMode.WPA_ENTERPRISE,
                                        EncryptMode.WPA2_ENTERPRISE, EncryptMode.WPA_SAE3, EncryptMode.MIXED_WPA_SAE3)
                                .anyMatch(mode -> wifiInfo.getEncrypt() == mode))
                        .collect(Collectors.toList());
                // The filtered list only decides whether the selection screen opens; it is not
                // passed to that screen.
                if (!enabledWifiList.isEmpty()) {
                    startActivityForResult(new Intent(NFCWriterActivity.this, NFCSelectWiFiDialogActivity.class),
                            REQUEST_SELECT_WIFI);
                } else {
                    CustomToastUtils.showToast(NFCWriterActivity.this, getString(R.string.nfc_write_wifi_null));
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "failed to request wifiInfo", e);
                CustomToastUtils.showToast(NFCWriterActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        }, true);
    }

    /**
     * Opened from the top-bar icon without a request code, so unlike the first-launch help it does
     * not lead to a new list request.
     */
    private void showHelp() {
        startActivity(new Intent(this, NFCWriteHelpDialogActivity.class));
    }

    /**
     * Package-private so that ConfirmWriteCallback can start writing after the delimiter warning;
     * the one callback given is labelled with the cancel string, and its confirm ends the write
     * session.
     */
    final void showWriteSuggestDialog() {
        writing = true;
        dialog = DialogUtil.getDialogWithoutNegative(this,
                null,
                getString(R.string.nfc_write_wifi_suggest),
                getString(com.huawei.netopen.common.R.string.cancel),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        writing = false;
                    }
                });
        dialog.show();
    }

    /**
     * The caller computes the sizes with NfcRecordUtils. A tag too small for the configuration
     * record alone is refused; a tag with room for both records gets both, and otherwise only the
     * configuration record is written. For example, with maxSize 137 and record sizes 90 and 60,
     * the total of 150 exceeds 137, so only the first record is written and partialWrite becomes
     * true.
     */
    private void writeNdef(Ndef ndef, int androidSize, int wifiUriSize, NdefRecord androidRecord,
                           NdefRecord wifiUriRecord) {
        try {
            ndef.connect();
            int maxSize = ndef.getMaxSize();
            // Too small even for the required record: no result sheet is shown, so writing stays
            // true and another tag can be tapped.
            if (maxSize < androidSize) {
                CustomToastUtils.showToast(this, getString(R.string.nfc_write_over_limit_tip));
                ndef.close();
                return;
            }
            if (maxSize >= androidSize + wifiUriSize) {
                ndef.writeNdefMessage(new NdefMessage(androidRecord, wifiUriRecord));
                partialWrite = false;
            } else {
                ndef.writeNdefMessage(new NdefMessage(androidRecord));
                partialWrite = true;
            }
            ndef.close();
            showWriteResultDialog(true);
        } catch (FormatException | IOException e) {
            Logger.error(LOG_TAG, "encounter exception %s", e.getMessage());
            // Closing can fail as well, for example when the tag has left the field, so that
            // failure is only logged before the failure sheet is shown.
            try {
                ndef.close();
            } catch (IOException closeException) {
                Logger.error(LOG_TAG, "encounter exception %s", closeException.getMessage());
            }
            showWriteResultDialog(false);
        }
    }

    /**
     * Needs a non-null SSID, which the write button checks before calling; an empty password is
     * skipped. For example, SSID "Home" with password "a=b" returns true.
     */
    private boolean hasSpecialChar() {
        String ssid = wifiInfo.getSsid();
        String pw = wifiInfo.getPassword();
        for (String specialChar : SPECIAL_CHARS) {
            if (ssid.contains(specialChar)) {
                return true;
            }
        }
        if (!StringUtils.isEmpty(pw)) {
            for (String specialChar : SPECIAL_CHARS) {
                if (pw.contains(specialChar)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the security mode onto the WIFI: type field: SHARED becomes WEP, OPEN becomes nopass,
     * and every other mode, including enterprise and WPA3, becomes WPA.
     */
    private NdefRecord createWifiUriRecord(WifiInfo wifiInfo) {
        String type;
        switch (wifiInfo.getEncrypt()) {
            case SHARED:
                type = "WEP";
                break;
            case OPEN:
                type = "nopass";
                break;
            default:
                type = "WPA";
        }
        String data = String.format(NFC_URI_FORMAT, type, emptyIfNull(wifiInfo.getSsid()),
                emptyIfNull(wifiInfo.getPassword()));
        return NdefRecord.createUri(data);
    }

    /**
     * Returns "" for null as well as for empty input, so String.format never writes the text null
     * into the URI.
     */
    private String emptyIfNull(String data) {
        return StringUtils.isEmpty(data) ? "" : data;
    }

    /**
     * Looks the index up in the full network list, not the filtered one, and fills in a missing
     * password through getWiFiPwd before refreshing the UI.
     */
    private void loadSelectedWifi(int selectIndex) {
        WifiInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(LOG_TAG) {

            @Override
            public void handle(WiFiInfoAll wiFiInfoAll, boolean fromCache, boolean last) {
                List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
                for (WifiInfo wifiInfo : wifiInfoList) {
                    if (wifiInfo.getSsidIndex() == selectIndex) {
                        NFCWriterActivity.this.wifiInfo = wifiInfo;
                        break;
                    }
                }
                // This checks the field, not the loop variable: a match was assigned to it above,
                // while with no match any network chosen earlier stays in place, so only a lookup
                // with no earlier choice reaches this error.
                if (wifiInfo == null) {
                    CustomToastUtils.showToast(NFCWriterActivity.this, getString(R.string.nfc_write_wifi_illegal));
                    Logger.error(LOG_TAG, "failed to find selected wifiInfo");
                    return;
                }
                // A secured network listed without a password triggers a second request, keyed by
                // the MAC stored in preferences; the password is copied onto the selected entry by
                // matching SSID index.
                if (wifiInfo.getEncrypt() != EncryptMode.OPEN && StringUtils.isEmpty(wifiInfo.getPassword())) {
                    ModuleFactory.getSDKService().getWiFiPwd(AppSharedPreferences.getString("mac"),
                            new Callback<WiFiInfoAll>() {

                                @Override
                                public void handle(WiFiInfoAll wiFiInfoAllPwd) {
                                    for (WifiInfo wifiInfo : wiFiInfoAllPwd.getWifiInfoList()) {
                                        if (wifiInfo.getSsidIndex() == NFCWriterActivity.this.wifiInfo.getSsidIndex()) {
                                            NFCWriterActivity.this.wifiInfo.setPassword(wifiInfo.getPassword());
                                            break;
                                        }
                                    }
                                    // The UI is refreshed even when no entry matched, in which
                                    // case the password stays empty.
                                    updateWifiInfoUi();
                                }

                                @Override
                                public void exception(ActionException e) {
                                    CustomToastUtils.showToast(NFCWriterActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                                    Logger.error(LOG_TAG, "failed to request wifiPW", e);
                                }
                            });
                } else {
                    updateWifiInfoUi();
                }
            }

            @Override
            public void exception(ActionException e) {
                CustomToastUtils.showToast(NFCWriterActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(LOG_TAG, "failed to request wifiInfo", e);
            }
        });
    }

    private void initViews() {
        wifiNameView = findViewById(R.id.tv_wifi_name);

        passwordView = findViewById(R.id.tv_wifi_pass);
        // The password starts masked; the eye icon's selected state tracks whether it is shown.
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());

        encryptView = findViewById(R.id.tv_wifi_encrypt_method);

        ImageView imgPwd = findViewById(R.id.iv_view_pass);
        // Not selected means masked, so the first tap reveals the text and sets selected to true,
        // and the next tap masks it again.
        imgPwd.setOnClickListener(new OnClickListenerDelegate(view -> {
            passwordView.setTransformationMethod(
                    !view.isSelected()
                            ? HideReturnsTransformationMethod.getInstance()
                            : PasswordTransformationMethod.getInstance());
            view.setSelected(!view.isSelected());
        }));

        // Tapping the arrow repeats the whole fetch-and-select flow to choose another network.
        findViewById(R.id.wifi_name_collapse_arrow)
                .setOnClickListener(new OnClickListenerDelegate(v -> requestWifiList()));

        passwordLayout = findViewById(R.id.ll_wifi_pazz);
    }
}
