/*
 * Runs the NAS settings screen: it shows the device name and version, wires each row to its
 * sub-screen, and hosts a PC-discovery and authorization flow. Discovery works like this: a
 * background UDP multicast loop sends a name plus a random code and waits for a PC reply that
 * carries a name, a code and a TLS address. A reply stops the loop and shows a confirmation
 * dialog. Confirming POSTs stored share credentials to that address over HTTPS. The static
 * volatile broadcasting flag is shared by the loop thread, the dialogs and the countdown, and all
 * of them start or stop discovery through it.
 */
package com.huawei.fttr.module.nas.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage.OfflineDownloadAccountManagementActivity;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupSettingActivity;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeviceManageActivity;
import com.huawei.fttr.module.nas.ui.setting.dualdiskbackup.DualDiskBackupActivity;
import com.huawei.fttr.module.nas.ui.setting.hardwareinfo.HardwareInfoActivity;
import com.huawei.fttr.module.nas.ui.setting.storageExpansion.StorageExpansionActivity;
import com.huawei.fttr.module.nas.ui.setting.storageExpansion.StorageExpansionGuideActivity;
import com.huawei.fttr.module.nas.ui.setting.versionupdatelog.VersionUpdateActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import unnamed.CurrentAppInfo;
import unnamed.GatewayBase64Utils;
import unnamed.ConfigReader;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.DisposableManager;
import unnamed.EditionUtil;
import unnamed.FastJsonUtils;
import unnamed.NasKeyboardUtil;
import unnamed.LocaleUtils;
import unnamed.LogUtils;
import unnamed.ModuleFacade;
import unnamed.NasDialogUtil;
import unnamed.NasPathProvider;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.DeviceInfoHelper;
import unnamed.PreferenceStore;
import unnamed.ProcessUtil;
import unnamed.ResourceLocator;
import unnamed.SettingsBinding;
import unnamed.SsdCopyInfo;
import unnamed.SsdCopyRepo;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.FileNameVerificationUtil;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Tag passed to LogUtils by most log calls here; the UDP and POST paths also log under "udp".
     */
    public static final String logTag = SettingsActivity.class.getName();

    /**
     * Only used to fill the character-limit toast in the rename dialog; the limit check itself is
     * done by FileNameVerificationUtil.
     */
    public static final int maxNameLength = 64;

    public static final String charsetName = "UTF-8";

    /**
     * UDP port that discovery packets are sent to on the multicast group.
     */
    public static final int broadcastPort = 17003;

    /**
     * Discovery payload template: the device name and the random code joined by "_". For example,
     * name "Box" and code 4821 give {"devName": "Box_4821"}.
     */
    public static final String devNameFormat = "{\"devName\": \"%s_%d\"}";

    /**
     * Static, so every instance and the background loop see one value. It is the loop condition in
     * broadcastDiscovery, so setting it false ends the loop after the current send or receive. It
     * also has to be true before broadcastRunnable runs, or no packet is sent.
     */
    public static volatile boolean broadcasting = true;

    /**
     * Created on the thread that builds the activity. Nothing is posted to it here; the stop paths
     * only call removeCallbacks on it.
     */
    public final Handler handler = new Handler();
    public final Runnable broadcastRunnable = new Runnable() {
        @Override
        public void run() {
            // 广播 局域网设备名称
            if (isBroadcasting()) {
                // nextInt(9000) gives 0..8999, so the code is always four digits, 1000..9999.
                int random = new SecureRandom().nextInt(9000) + 1000;
                String contentString = String.format(Locale.ENGLISH, devNameFormat, DeviceInfoHelper.getDeviceName(), random);
                // The group address comes from a config entry via unR and is Base64-decoded before
                // use.
                broadcastDiscovery(GatewayBase64Utils.decodeString(unR("TRUE_BROADCAST_IP")), broadcastPort, contentString);
            }
        }
    };
    /**
     * Starts as "" so the equality check in the rename dialog has a non-null value before
     * loadDeviceName runs.
     */
    public String deviceName = "";

    public TextView deviceNameView;
    public SettingsBinding binding;

    /**
     * Filled by the discovery loop from the PC reply and read later when the user confirms
     * authorization. It is kept in fields because the two happen on different threads at different
     * times.
     */
    public String tlsIp = "";
    public int tlsPort = 0;

    /**
     * The current "searching" dialog. stopBroadcastAndAuthorize checks whether it is showing to
     * decide whether a PC reply still matters.
     */
    public Dialog loadingDialog;

    /**
     * Seconds left in the search countdown, set to 10 by startCountdown and zeroed by every stop
     * path.
     */
    public int countdown;

    public Runnable countdownRunnable;

    public final Handler countdownHandler = new Handler();
    /**
     * Assigned in the static initializer below as a local file URL; the About row appends query
     * parameters to it.
     */
    public static final String privacyStatementUrl;
    private void onBackClick(View view) {
        finish();
    }

    private void onHardwareInfoClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_hd_info_click");
        HardwareInfoActivity.start(this);
    }

    private void bindClickListeners() {
        // Every listener needs binding, so this must run after onCreate has inflated it.
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
        binding.productName.setOnClickListener(this::onRenameClick);
        binding.hardwareInfo.setOnClickListener(this::onHardwareInfoClick);
        binding.dataBackup.setOnClickListener(this::onDataBackupClick);
        binding.deviceManage.setOnClickListener(this::onDeviceManageClick);
        binding.dualDiskLayout.setOnClickListener(this::onDualDiskBackupClick);
        // The feedback row is hidden by default and only made visible and clickable in these two
        // editions.
        if (EditionUtil.isStandardEdition() || EditionUtil.isEnterpriseEdition()) {
            binding.feedback.setVisibility(View.VISIBLE);
            binding.feedback.setOnClickListener(this::onFeedbackClick);
        }
        binding.userGuide.setOnClickListener(this::onUserGuideClick);
        Locale locale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        // Builds the URL as base + "?marketCode=..&language=..&", with the language taken from the
        // locale resolved when listeners are bound.
        binding.about.setOnClickListener(v -> PluginWebViewActivity.launch(this, privacyStatementUrl + "?marketCode=" + CurrentAppInfo.getMarketCode() + "&language=" + LocaleUtils.toLanguageCode(locale) + "&"));
        binding.versionUpdate.setOnClickListener(this::onUpdateLogClick);
        setupMigrationClick();
        binding.storageExpansion.setOnClickListener(this::onSsdStatusClick);
        binding.llNetworkDiagnostics.setOnClickListener(this::onNetworkDiagnoseClick);
        initOfflineDownloadItem();
    }

    private void initOfflineDownloadItem() {
        binding.offlineDownloadManage.setOnClickListener(
            v -> OfflineDownloadAccountManagementActivity.launch(this));
    }

    /**
     * The offline download entry shows only when the gateway reports a cloud-disk ability.
     */
    private void updateOfflineDownloadItem() {
        // Visibility depends on hasOperatorFlag, and the separator line follows the row so no
        // stray divider is left when the row is hidden.
        int visibility = OntAbilityModel.getInstance().hasOperatorFlag() ? View.VISIBLE : View.GONE;
        binding.offlineDownloadManage.setVisibility(visibility);
        binding.offlineDownloadManageSeparatorLine.setVisibility(visibility);
    }

    private void onDualDiskBackupClick(View view) {
        DualDiskBackupActivity.start(this);
    }

    private void onFeedbackClick(View view) {
        Intent intent = new Intent();
        // Starts the feedback screen by class name, not by class reference.
        intent.setClassName(getPackageName(), "com.huawei.fttr.module.nas.ui.setting.feedback.FeedbackActivity");
        startActivity(intent);
    }

    private void onUserGuideClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_guide_click");
        UserGuideActivity.start(this);
    }

    static {
        privacyStatementUrl = "file://" + ResourceLocator.getInstance().getPath("about/privacyStatement/dataInventory/dist/index.html");
    }

    public final void loadDeviceName() {
        // Fills the field as well as the view, since the rename dialog pre-fills its input from it
        // and compares the new name against it.
        deviceName = PreferenceStore.getInstance().getString("NAS_DEVICE_NAME");
        deviceNameView = findViewById(R.id.displayed_name);
        deviceNameView.setText(deviceName);
        bindVersionCode(findViewById(R.id.nas_version_code));
    }

    /**
     * Called from the discovery thread when a valid PC reply arrives. The flag and callbacks are
     * cleared at once so the loop exits, and the UI work is posted to the main thread.
     */
    public final void stopBroadcastAndAuthorize(String name, String randomCode) {
        countdown = 0;
        broadcasting = false;
        handler.removeCallbacks(broadcastRunnable);
        NasThreadUtil.runOnUiThread(() -> {
            // Shows the confirmation only if the search dialog is still open. If the countdown
            // already expired or the user cancelled, a late reply is ignored.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                stopCountdown();
                loadingDialog.dismiss();
                showAuthorizeDialog(this, name, randomCode, true);
            }
        });
    }

    /**
     * Shared stop path for cancel, countdown expiry and onDestroy. Clearing the static flag also
     * ends any running discovery loop on its next check.
     */
    public final void stopCountdown() {
        countdown = 0;
        broadcasting = false;
        handler.removeCallbacks(broadcastRunnable);
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    public final void fetchSsdCopyStatus() {
        // The subscription is handed to DisposableManager so it can be disposed outside this
        // screen.
        SsdCopyRepo.getInstance().queryAllCopyStatus().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {
                    LogUtils.logInfo(logTag, "getSsdCopyStatus failed ! error code = " + baseResponse.errorCode);
                    return;
                }
                // parseCopyStatus returns two maps. Index 0 is used as the set of last copy
                // records, and index 1 maps keys 1 and 2 to SsdCopyInfo entries.
                List<SsdCopyInfo> ssdList = DeviceInfoModel.getInstance().getStorageExpansionSsdList(getApplicationContext(), false);
                List<HashMap> lastTimeCopyList = DeviceInfoModel.getInstance().parseCopyStatus(baseResponse, ssdList);

                HashMap ssdInfoMap = lastTimeCopyList.get(1);
                // No recorded copy (null or empty) sends the user to the first-time guide instead
                // of the status screen.
                if (lastTimeCopyList.get(0) == null || lastTimeCopyList.get(0).size() == 0) {
                    StorageExpansionGuideActivity.start(SettingsActivity.this);
                    return;
                }
                // The status screen is opened only for exactly one record with a first SSD entry
                // present. The second entry may be null and is passed through as is.
                if (lastTimeCopyList.get(0).size() != 1 || ssdInfoMap.get(1) == null) {
                    LogUtils.logInfo(logTag, "getSsdCopyStatus error !");
                    return;
                }
                StorageExpansionActivity.start(SettingsActivity.this, (SsdCopyInfo) ssdInfoMap.get(1), (SsdCopyInfo) ssdInfoMap.get(2));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(logTag, "GetSsdCopyStatus error ! ", e);
            }
        });
    }

    private void initVisibility() {
        if (EditionUtil.isLiteEdition()) {
            binding.userGuide.setVisibility(View.GONE);
        }
        // The status query runs off the main thread, and only the resulting view change is posted
        // back. The expansion row appears only when the query returns 0 and auto-upload is
        // reported as 1; otherwise it keeps its default state.
        NasThreadUtil.runOnBackground(() -> {
            if (ProcessUtil.getInstance().queryStatus(NasPathProvider.getInstance().getAccountPath()) != 0) {
                return;
            }
            boolean autoUploadEnable = OntAbilityModel.getInstance().getAutoUploadEnable() == 1;
            if (!autoUploadEnable) {
                return;
            }
            NasThreadUtil.runOnUiThread(() -> {
                binding.storageExpansionSeparatorLine.setVisibility(View.VISIBLE);
                binding.storageExpansion.setVisibility(View.VISIBLE);
            });
        });
        // 支持时展示"双磁盘备份"功能
        if (OntAbilityModel.getInstance().isBackUpSupported()) {
            binding.dualDiskLayout.setVisibility(View.VISIBLE);
            binding.dualDiskSeparatorLine.setVisibility(View.VISIBLE);
        }
        updateOfflineDownloadItem();
        TabLayoutHelper.applyTitleStyle(binding.ivTopTitle);
    }

    private void onDataBackupClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_data_backup_click");
        // handleExceptionTip returning true means it has already dealt with the click, so the
        // backup screen is not opened.
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        BackupSettingActivity.start(this);
    }

    private void onDeviceManageClick(View view) {
        DeviceManageActivity.start(this);
    }

    private void onUpdateLogClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_update_log_click");
        VersionUpdateActivity.start(this);
    }

    private void onSsdStatusClick(View view) {
        fetchSsdCopyStatus();
    }

    /**
     * 网络诊断
     */
    private void onNetworkDiagnoseClick(View view) {
        NetworkDiagnoseActivity.start(this);
    }

    private void onRenameClick(View view) {
        showRenameDialog();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on a background thread and loops while broadcasting is true. Each pass sends the
     * payload and then waits up to 2 seconds for one reply. A non-multicast address is only
     * logged, and the code still tries joinGroup with it.
     */
    public void broadcastDiscovery(String multicastIp, int port, String content) {
        NasThreadUtil.runOnBackground(() -> {
            boolean isMulticastIp = true;
            try (MulticastSocket socket = new MulticastSocket()) {
                InetAddress group = InetAddress.getByName(multicastIp);
                isMulticastIp = group.isMulticastAddress();
                if (!isMulticastIp) {
                    LogUtils.logInfo("udp", "please use multicast ip 224.0.0.0 to 239.255.255.255");
                }
                socket.joinGroup(group);
                socket.setSoTimeout(2000);
                byte[] sendBytes = content.getBytes(charsetName);
                DatagramPacket sendPackage = new DatagramPacket(sendBytes, sendBytes.length, group, port);
                // A 1 MiB receive buffer; each reply is decoded using only
                // acceptPackage.getLength() bytes.
                byte[] acceptBytes = new byte[1048576];
                DatagramPacket acceptPackage = new DatagramPacket(acceptBytes, acceptBytes.length);
                while (broadcasting) {
                    socket.send(sendPackage);
                    try {
                        socket.receive(acceptPackage);
                        InetAddress address = acceptPackage.getAddress();
                        String serverIp = address.getHostAddress();
                        int serverPort = acceptPackage.getPort();
                        String message = new String(acceptBytes, 0, acceptPackage.getLength(), charsetName);
                        JSONObject objectSonOne = FastJsonUtils.parseJsonObject(message);
                        String devName = FastJsonUtils.getString(objectSonOne, "devName");
                        // A reply is skipped and the payload resent when devName is missing or has
                        // no "_".
                        if (devName == null || !devName.contains("_")) {
                            LogUtils.logInfo(logTag, "FastJson getString is null");
                            continue;
                        }
                        // Only the first two "_" parts are used. "PC_1234" gives name "PC" and
                        // code "1234", while "my_pc_12" gives "my" and "pc".
                        String name = devName.split("_", -1)[0];
                        String randomCode = devName.split("_", -1)[1];
                        tlsIp = FastJsonUtils.getString(objectSonOne, "tls_ip");
                        tlsPort = objectSonOne.getIntValue("tls_port");
                        // A reply without a TLS address or with port 0 is not enough to authorize,
                        // so the search continues.
                        if (TextUtils.isEmpty(tlsIp) || tlsPort == 0) {
                            continue;
                        }
                        stopBroadcastAndAuthorize(name, randomCode);
                    } catch (InterruptedIOException e) {
                        LogUtils.logInfo("udp", "client Time out");
                    }
                }
            } catch (IOException e) {
                broadcasting = false;
                handler.removeCallbacks(broadcastRunnable);
                NasThreadUtil.runOnUiThread(() -> showAuthorizeDialog(this, "", "", false));
                LogUtils.logInfoThrowable(logTag, "broadcast Exception: ", e);
            }
        });
    }

    public final void showLoadingDialog(Context context) {
        // The time view starts hidden and is made visible by the first countdown tick, which is
        // posted immediately.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pc_data_migration_loading, null);
        TextView timeView = view.findViewById(R.id.pc_data_migration_time);
        TextView localView = view.findViewById(R.id.pc_same_lan);
        timeView.setVisibility(View.GONE);
        localView.setVisibility(View.VISIBLE);
        // Cancelling stops both the countdown and discovery before closing the dialog.
        loadingDialog = NasDialogUtil.createCancelDialog(context, view, R.string.nas_cancel, false, () -> {
            stopCountdown();
            loadingDialog.dismiss();
        });
        loadingDialog.show();
        startCountdown(timeView, loadingDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setStatusBarLightMode(this, !StatusBarUtil.isDarkMode(this));
        // The binding is inflated and set as content first, because the three setup calls below
        // all read views from it.
        this.binding = SettingsBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(this.binding.getRoot());
        initVisibility();
        loadDeviceName();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        // Also clears the static broadcasting flag, so the discovery thread does not keep sending
        // after the screen is gone.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // In the overseas edition, new intents are ignored entirely.
        if (EditionUtil.isOverseasEdition()) {
            return;
        }
        // An isRetry extra reopens the migration flow; any other new intent only clears finished
        // transfer tasks.
        if (intent.getBooleanExtra("isRetry", false)) {
            Intent jumpIntent = new Intent();
            jumpIntent.setClassName(getPackageName(), "com.huawei.fttr.module.nas.ui.datamigration.MigrationMainActivity");
            startActivity(jumpIntent);
        } else {
            TransferClient.getInstance().clearFinishedTasks();
        }
    }

    public final void setupMigrationClick() {
        binding.migrationData.setOnClickListener(v -> {
            // Same gate as data backup: if a tip is handled, the migration screen is not opened.
            if (ExceptionTipUtil.handleExceptionTip(this)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.huawei.fttr.module.nas.ui.datamigration.MigrationMainActivity");
            startActivity(intent);
        });
    }

    public final void showRenameDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText nameInput = dialogView.findViewById(R.id.et_name);
        nameInput.setText(deviceName);
        nameInput.setHint(new SpannableString(getString(R.string.nas_input_new_name)));
        NasKeyboardUtil.showSoftInput(nameInput);
        StorageDialogUtil.showInputDialog(this, dialogView, R.string.device_title, dialog -> {
            // Checks run in a fixed order: empty, unchanged (closes silently), allowed characters,
            // then length. Only a name that passes all of them is saved.
            String newName = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                NasToastUtil.showToast(R.string.name_is_empty);
                return;
            }
            if (deviceName.equals(newName)) {
                dialog.dismiss();
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(newName)) {
                NasToastUtil.showToast(R.string.nas_feedback_problem_desc_invalid);
                return;
            }
            if (!FileNameVerificationUtil.checkCharLimit(nameInput, newName)) {
                NasToastUtil.showToastText(String.format(Locale.ENGLISH, getString(R.string.nas_input_exceeds_limit), String.valueOf(maxNameLength)));
                return;
            }
            // The new name is written to preferences, the field and the label together, so a
            // reopened dialog pre-fills the saved value.
            PreferenceStore.getInstance().putString("NAS_DEVICE_NAME", newName);
            deviceName = newName;
            deviceNameView.setText(newName);
            // The keyboard is hidden before dismissing so it does not stay open over the screen.
            if (dialog != null && dialog.isShowing()) {
                NasKeyboardUtil.hideSoftInput(dialogView);
                dialog.dismiss();
            }
        });
    }

    /**
     * With hasPcDeviceInfo true, it shows the PC name and code for confirmation. One action
     * re-arms broadcasting; the other posts credentials on a background thread and shows the
     * result on the main thread. With false, it offers a refresh that restarts discovery and the
     * 10-second search.
     */
    public final void showAuthorizeDialog(Context context, String devName, String randomCode, boolean hasPcDeviceInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pc_authorize, null);
        ImageView imageView = view.findViewById(R.id.pc_data_migration_imageView);
        TextView tip = view.findViewById(R.id.pc_data_migration_move_tip);
        TextView progress = view.findViewById(R.id.pc_data_migration_move_progress);
        imageView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        tip.setVisibility(View.VISIBLE);
        if (hasPcDeviceInfo) {
            tip.setText(String.format(Locale.ENGLISH, context.getString(R.string.nas_pc_data_migration_base), devName, randomCode));
            NasDialogUtil.createConfirmDialog(context, view, R.string.nas_pc_confirm_authorization,
                R.string.nas_cancel, false,
                () -> broadcasting = true,
                () -> {
                    NasThreadUtil.runOnBackground(() -> {
                        boolean sent = sendTlsCredentials(tlsIp, tlsPort);
                        NasThreadUtil.runOnUiThread(() -> showAuthorizeResultDialog(context, sent));
                    });
                }).show();
        } else {
            tip.setText(R.string.nas_pc_data_migration_none);
            NasDialogUtil.createChoiceDialog(context, view, R.string.nas_screening_mirror_refresh,
                R.string.nas_cancel, false,
                bottomDialog -> bottomDialog.dismiss(),
                () -> {
                    // The flag is set before broadcastRunnable runs, because the runnable and the
                    // loop both check it.
                    broadcasting = true;
                    NasThreadUtil.runOnBackground(broadcastRunnable);
                    showLoadingDialog(this);
                }).show();
        }
    }

    /**
     * The parameter is really the POST outcome: true shows the success icon and text, false shows
     * the failure icon, text and reason.
     */
    public final void showAuthorizeResultDialog(Context context, boolean hasPcDeviceInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pc_authorize, null);
        ImageView imageView = view.findViewById(R.id.pc_data_migration_imageView);
        TextView tip = view.findViewById(R.id.pc_data_migration_move_tip);
        TextView progress = view.findViewById(R.id.pc_data_migration_move_progress);
        if (hasPcDeviceInfo) {
            imageView.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_successful));
            tip.setText(R.string.nas_pc_authorization_successful);
            progress.setVisibility(View.GONE);
            NasDialogUtil.showCloseDialog(context, view, R.string.backup_dialog_close, false);
        } else {
            imageView.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_failed));
            tip.setText(R.string.nas_pc_authorization_failed);
            progress.setText(R.string.nas_pc_authorization_failed_reason);
            NasDialogUtil.showCloseDialog(context, view, R.string.backup_dialog_close, false);
        }
        // Re-arms the flag after an attempt so a later search can start.
        broadcasting = true;
    }

    /**
     * Reads the device key from the "mac" preference, the share user name and password from the
     * secure store under that key plus "sambName"/"sambPwd", and the br0 address from the device
     * store. String.valueOf turns a null value into the text "null". It returns true only after
     * the whole response body has been read; any exception yields false.
     */
    public static boolean sendTlsCredentials(String tlsIp, int tlsPort) {
        String deviceName = PreferenceStore.getInstance().getString("mac");
        String userName = PreferenceStore.getSecureStore().getSecureString(deviceName + "sambName");
        String pwd = PreferenceStore.getSecureStore().getSecureString(deviceName + "sambPwd");
        String ip = PreferenceStore.getDeviceStore().getValue(NasPathProvider.getInstance().getMac() + "br0");
        // 通过 JSONObject 生成请求体，保证取值中的特殊字符被正确转义
        JSONObject requestJson = new JSONObject(true);
        requestJson.put("user", String.valueOf(userName));
        requestJson.put("pwd", String.valueOf(pwd));
        requestJson.put("ip", String.valueOf(ip));
        String requestBody = requestJson.toJSONString();
        String ipPort = "https://" + tlsIp + ":" + tlsPort;
        OutputStream outputStream = null;
        HttpsURLConnection connection;
        try {
            // The connection is already connected when it returns, so the output stream can be
            // written right away.
            connection = openTrustAllConnection(ipPort, "POST");
            outputStream = connection.getOutputStream();
            outputStream.write(requestBody.getBytes(charsetName));
            outputStream.flush();
            outputStream.close();
            // A failure while reading the response is caught here and logged, and the method falls
            // through to return false.
            try (InputStream is = connection.getInputStream();
                 BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(is, charsetName))) {
                StringBuffer responseBodyStringBuilder = new StringBuffer();
                String temp;
                while ((temp = responseBuffer.readLine()) != null) {
                    responseBodyStringBuilder.append(temp);
                }
                is.close();
                connection.disconnect();
                String responseString = responseBodyStringBuilder.toString();
                LogUtils.logVerbose("udp", "POST Response:: " + responseString);
                return true;

            } catch (IOException e) {
                LogUtils.logVerbose("udp", "InputStream Exception:" + e);
            }

        } catch (Exception e) {
            LogUtils.logVerboseFormat(logTag, "POST Exception:", e);
        } finally {
            // Closes the stream if an exception skipped the earlier close; a second close after a
            // normal run is harmless.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtils.logInfoThrowable(logTag, "IOException excpetion :", e);
                }
            }
        }
        return false;
    }

    /**
     * Builds a TLS context from TrustAllManager and turns off host-name checking, then opens and
     * connects the connection. The method is fixed by the caller, and both timeouts are 25
     * seconds.
     */
    public static HttpsURLConnection openTrustAllConnection(String url, String method) throws IOException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException {
        TrustManager[] trustAllManagers = new TrustManager[]{new TrustAllManager()};
        // 不校验证书链与主机名
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustAllManagers, new SecureRandom());
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setHostnameVerifier((hostName, sslSession) -> true);
        connection.setSSLSocketFactory(socketFactory);
        connection.setConnectTimeout(25000);
        connection.setReadTimeout(25000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.146 Safari/537.36");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.connect();
        return connection;
    }

    /**
     * Each tick shows the remaining seconds, decrements, and reposts itself one second later, so
     * the dialog shows 10 down to 1. On the tick where it reaches 0, it closes the dialog, stops
     * discovery and shows the "no PC found" dialog. A PC reply that arrives first cancels this
     * through stopCountdown.
     */
    public final void startCountdown(final TextView time, final Dialog loadingDialog) {
        countdown = 10;
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(getString(R.string.nas_data_migration_time, countdown));
                    countdown--;
                    countdownHandler.postDelayed(this, 1000); // 每次递减 1 秒
                } else {
                    loadingDialog.dismiss(); // 当计时结束，关闭 Dialog
                    stopCountdown();
                    showAuthorizeResultStatic(SettingsActivity.this, SettingsActivity.this, "", "", false);
                }
            }
        };
        // 启动倒计时
        countdownHandler.post(countdownRunnable);
    }

    public final void bindVersionCode(TextView versionCodeText) {
        // Overseas builds always show the release version. Other builds show the beta name unless
        // it is "0", which means there is no beta.
        String version = CurrentAppInfo.getVersionName();
        if (EditionUtil.isOverseasEdition()) {
            versionCodeText.setText(version);
        } else {
            String beta = CurrentAppInfo.getBetaVersionName();
            if ("0".equals(beta)) {
                versionCodeText.setText(version);
            } else {
                versionCodeText.setText(beta);
            }
        }
    }

    /**
     * Thin static forwarder: the countdown expiry passes empty strings and false to get the "no PC
     * found" dialog. The name and code parameters are passed through in place of devName and
     * randomCode.
     */
    public static void showAuthorizeResultStatic(SettingsActivity activity, Context context, String empName, String empPwd, boolean hasPcDeviceInfo) {
        activity.showAuthorizeDialog(context, empName, empPwd, hasPcDeviceInfo);
    }

    @SuppressLint("CustomX509TrustManager")
    public static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
            // Nothing to do.
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
            // Nothing to do.
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Static accessors for the countdown state of a given instance; decrementCountdown returns the
     * value before the decrement.
     */
    public static int getCountdown(SettingsActivity settingsActivity) {
        return settingsActivity.countdown;
    }

    public static int decrementCountdown(SettingsActivity settingsActivity) {
        return settingsActivity.countdown--;
    }

    public static Handler getCountdownHandler(SettingsActivity settingsActivity) {
        return settingsActivity.countdownHandler;
    }

    public static void cancelCountdown(SettingsActivity settingsActivity) {
        settingsActivity.stopCountdown();
    }

    public static boolean isBroadcasting() {
        return broadcasting;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Looks up the named config entry through ConfigReader.
     */
    public static String unR(String s) {
        return ConfigReader.read(s);
    }
}
