/*
 * Shows and changes the network neighbor sharing state: the on/off switch, the account or
 * anonymous access method, the share paths built from device addresses, and an optional video
 * cache switch. onCreate finds all views, disables the switch, then loadNetNeighborInfo queries
 * status off the UI thread and fills the views back on it. Switch and cache changes are sent
 * through NetNeighborModel and ThirdStorageModel, and the switch is flipped back when a call
 * fails. Results from the settings screen re-read the cached neighbor info. When the launch intent
 * carries needGuide, a mask overlay is laid over the share entrance to point it out.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.overlay.MaskOverlayView;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.SecureBaseActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import unnamed.ApModeChecker;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.FileViewUtil;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import unnamed.NasPathProvider;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.ProcessUtil;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.ThirdStorageModel;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * 功能描述: 邻居共享页面<br/>
 */

@SuppressLint("UseSwitchCompatOrMaterialCode")
public class NetNeighborMainActivity extends SecureBaseActivity {
    /**
     * tag
     */
    public static final String TAG = "NetNeighborMainActivity";

    /**
     * Shown for user name, password and share path when the status query returns no info.
     */
    public static final String PLACEHOLDER_TEXT = "XXXX";

    /**
     * Shown as the user name when anonymous access is on; the password is then blank.
     */
    public static final String ANONYMOUS_ACCOUNT = "nobody";

    /**
     * Appended after each address, so an entry reads as two backslashes, the address, then one
     * backslash and neighbor.
     */
    public static final String NEIGHBOR_SUFFIX = "\\neighbor";

    /**
     * Multiplied by screen density in showCameraGuide; MASK_HOLE_INSET_DP is then subtracted or
     * added as raw pixels to get the hole's top and bottom offsets.
     */
    public static final int MASK_HOLE_PADDING_DP = 36;

    public static final int MASK_HOLE_INSET_DP = 18;

    /**
     * Subtracted from the entrance's bottom edge when pushing the guide text down, so the text
     * sits this many pixels above that edge.
     */
    public static final int MASK_GUIDE_OFFSET_PX = 130;

    public LinearLayout settingEntrance;

    public TextView userNameView;

    public TextView passwordView;

    public ImageView eyeIcon;

    public TextView shareDirView;

    public Switch netNeighborSwitch;

    public ImageView rightArrow;

    public TextView topTipView;

    public TextView onlineNoteView;
    public ImageView topLeftIcon;

    public Intent launchIntent;

    public TextView accessMethodView;

    /**
     * Starts the page without the needGuide extra, so no guide mask is shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NetNeighborMainActivity.class);
        context.startActivity(intent);
    }

    public View guideMaskView;

    public LinearLayout videoCacheLayout;

    public Switch videoCacheSwitch;

    public View networkShareEntranceView;

    public Dialog loadingDialog;

    /**
     * 1 when the switch was checked at the last save, else 0; written into the cached info on
     * success.
     */
    public int switchState;

    /**
     * Read on a background thread in loadNetNeighborInfo; in AP mode only 0 may toggle the switch
     * or open settings.
     */
    public int userType;

    public boolean isAnonymous;

    /**
     * Filled by refreshShareDirText; showOnlineNoteIfEmpty reads it, so that method must run
     * first.
     */
    public List<String> accountList;

    /**
     * Handles the initial cache status query; the switch stays disabled until this answers.
     */
    public SingleObserver<BaseResponse> cacheStatusObserver = new SingleObserver<BaseResponse>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            DisposableManager.getInstance().add(d);
        }

        @Override
        public void onSuccess(@NonNull BaseResponse baseResponse) {
            if (baseResponse.isSuccess()) {
                videoCacheSwitch.setAlpha(1);
                videoCacheSwitch.setClickable(true);

                // 解析数据
                int enable = FastJsonUtils.parseJsonObject(baseResponse.data).getIntValue("enable");

                // Only an enable value of 1 checks the switch; any other value leaves it
                // unchecked.
                if (enable == 1) {
                    NasThreadUtil.runOnUiThread(() -> videoCacheSwitch.setChecked(true));
                }
            } else {
                videoCacheSwitch.setAlpha(0.5f);
                videoCacheSwitch.setClickable(false);
                LogUtils.warn(TAG, "getThirdStorageInfo fail. errorCode=" + baseResponse.errorCode);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // 获取失败，禁用按钮
            videoCacheSwitch.setAlpha(0.5f);
            videoCacheSwitch.setClickable(false);
            LogUtils.error(TAG, "getThirdStorageInfo onError ", e);
        }
    };

    /**
     * Handles the result of a cache on/off request; the click handler disables the switch before
     * sending, and this re-enables it.
     */
    public SingleObserver<BaseResponse> cacheUpdateObserver = new SingleObserver<BaseResponse>() {
        @Override
        public void onSubscribe(@NonNull Disposable d1) {
            DisposableManager.getInstance().add(d1);
        }

        @Override
        public void onSuccess(@NonNull BaseResponse baseResponse) {
            LogUtils.info(TAG, "setThirdStorageInfo errorCode=" + baseResponse.errorCode);

            NasThreadUtil.runOnUiThread(() -> {
                videoCacheSwitch.setAlpha(1);
                videoCacheSwitch.setClickable(true);
            });
        }

        @Override
        public void onError(@NonNull Throwable e) {
            NasThreadUtil.runOnUiThread(() -> {
                // 设置失败，恢复按钮
                NasToastUtil.show(R.string.nas_set_faliled);
                videoCacheSwitch.setAlpha(1);
                videoCacheSwitch.setClickable(true);
                // The user's click already flipped the switch, so a failed request flips it back.
                videoCacheSwitch.setChecked(!videoCacheSwitch.isChecked());
            });
            LogUtils.error(TAG, "setThirdStorageInfo onError ", e);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        // All views must be found before loadNetNeighborInfo, whose callback writes to them.
        setContentView(R.layout.activity_net_neighbor_main);

        onlineNoteView = findViewById(R.id.online_note);
        loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.nas_loading));

        topLeftIcon = findViewById(R.id.iv_top_left);
        topTipView = findViewById(R.id.iv_top_tip);
        if (ApModeChecker.isTipHidden()) {
            topTipView.setVisibility(View.GONE);
        }

        TextView netNeighborDescription = findViewById(R.id.net_neighbor_description);
        netNeighborDescription.setText(OntAbilityModel.getInstance().isNbnsSupported()
                ? R.string.nas_net_neighbor_content2 : R.string.nas_net_neighbor_content1);

        // 邻居共享访问方式
        accessMethodView = findViewById(R.id.net_neighbor_method);

        netNeighborSwitch = findViewById(R.id.net_neighbor_switch);
        videoCacheLayout = findViewById(R.id.video_cache_layout);
        videoCacheSwitch = findViewById(R.id.video_cache_switch);
        settingEntrance = findViewById(R.id.setting_entrance);
        userNameView = findViewById(R.id.user_name);
        passwordView = findViewById(R.id.password);
        eyeIcon = findViewById(R.id.iv_eye);
        shareDirView = findViewById(R.id.share_dir);
        rightArrow = findViewById(R.id.rightArrow);
        TextView titleView = findViewById(R.id.iv_top_title);

        launchIntent = getIntent();
        TabLayoutHelper.setTitleStyle(titleView);

        // Blocks toggling until the status query answers; a null result keeps it blocked.
        setSwitchEnabled(false);

        loadNetNeighborInfo();

        bindClickListeners();

        initVideoCache();
    }

    /**
     * Shows the loading dialog, gets the user type on a background thread, then queries status;
     * the callback is posted to the UI thread so it can touch views. Null info means placeholders,
     * a disabled switch and isAnonymous false.
     */
    private void loadNetNeighborInfo() {
        loadingDialog.show();
        NasThreadUtil.runInBackground(() -> {
            userType = ProcessUtil.getInstance().getUserType(NasPathProvider.getInstance().getAccountPath());

            NetNeighborModel.getInstance().queryNeighborStatus(neighborInfo -> NasThreadUtil.runOnUiThread(() -> {
                loadingDialog.dismiss();
                if (neighborInfo == null) {
                    isAnonymous = false;
                    setSwitchEnabled(false);
                    userNameView.setText(PLACEHOLDER_TEXT);
                    passwordView.setText(PLACEHOLDER_TEXT);
                    eyeIcon.setVisibility(View.GONE);
                    shareDirView.setText(PLACEHOLDER_TEXT);
                    return;
                }

                setSwitchEnabled(true);
                boolean checked = neighborInfo.getEnabled() == 1;
                netNeighborSwitch.setChecked(checked);
                updateSettingVisibility(checked, userType);

                if (launchIntent != null && launchIntent.getBooleanExtra("needGuide", false)) {
                    showCameraGuide(checked);
                }

                isAnonymous = neighborInfo.getAnonymousEnable() == 1;
                accessMethodView.setText(isAnonymous ? R.string.net_neighbor_subcontent : R.string.account_visit_title);
                updateAccountInfo(isAnonymous, neighborInfo);
                // Must come before showOnlineNoteIfEmpty, because it fills accountList.
                refreshShareDirText();
                showOnlineNoteIfEmpty();
            }));
        });
    }

    /**
     * Inflates the mask once and reuses it on later calls. Hole placement waits for a layout pass
     * so the entrance has a screen position and size.
     */
    public final void showCameraGuide(boolean checked) {
        if (guideMaskView == null) {
            guideMaskView = getLayoutInflater().inflate(R.layout.camera_guide_mask, null);
            addContentView(guideMaskView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            guideMaskView.setVisibility(View.VISIBLE);
        }
        networkShareEntranceView = findViewById(R.id.network_share_entrance);
        networkShareEntranceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the hole is computed once per call, not on
                // every layout.
                networkShareEntranceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                networkShareEntranceView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int width = networkShareEntranceView.getWidth();
                int height = networkShareEntranceView.getHeight();

                MaskOverlayView maskView = guideMaskView.findViewById(R.id.empty_mask_overly);
                TextView tvCameraTip = guideMaskView.findViewById(R.id.tv_camera_tip);

                // With density 3: 3*36 = 108, so the top offset is 108-18 = 90 and the bottom
                // offset is 108+18 = 126.
                float mMarginLeft = getResources().getDisplayMetrics().density * MASK_HOLE_PADDING_DP - MASK_HOLE_INSET_DP;
                float mMarginRight = getResources().getDisplayMetrics().density * MASK_HOLE_PADDING_DP + MASK_HOLE_INSET_DP;

                tvCameraTip.setText(checked ? R.string.nas_camera_guide_tip_switch_open : R.string.nas_camera_guide_tip_switch_close);

                // With y=400 and height 200 at density 3, the hole spans from 400-90 = 310 to
                // 600-126 = 474 vertically.
                maskView.setHole(x, y - mMarginLeft, x + width, y + height - mMarginRight);
                maskView.invalidate();

                LinearLayout llCameraMask = guideMaskView.findViewById(R.id.ll_camera_mask);
                int left = llCameraMask.getPaddingLeft();
                int top = llCameraMask.getPaddingTop();
                int right = llCameraMask.getPaddingRight();
                int bottom = llCameraMask.getPaddingBottom();
                // Adds y+height-130 to the top padding; for y=400 and height 200 that is 470 extra
                // pixels, moving the tip below the entrance.
                guideMaskView.findViewById(R.id.ll_camera_mask).setPadding(left, top + y + height - MASK_GUIDE_OFFSET_PX, right, bottom);
            }
        });
        bindGuideClicks();
    }

    /**
     * Both the button and a tap anywhere on the mask close the guide.
     */
    public final void bindGuideClicks() {
        guideMaskView.findViewById(R.id.tv_camera_i_known).setOnClickListener(v -> hideCameraGuide());
        guideMaskView.setOnClickListener(v -> hideCameraGuide());
    }

    public final void hideCameraGuide() {
        // Clears the flag on the held intent, so later reads of it see false.
        launchIntent.putExtra("needGuide", false);
        guideMaskView.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        topTipView.setOnClickListener(this::onHelpClick);
        netNeighborSwitch.setOnClickListener(this::onSwitchClick);
        settingEntrance.setOnClickListener(this::onSettingClick);
        topLeftIcon.setOnClickListener(this::onBackClick);
        eyeIcon.setOnClickListener(this::onEyeClick);
    }

    private void onHelpClick(View view) {
        Intent intent = new Intent(this, NetNeighborHelpActivity.class);
        startActivity(intent);
    }

    /**
     * The switch has already toggled when this runs. In AP mode a user type other than 0 gets a
     * toast and the toggle is undone before anything is sent.
     */
    private void onSwitchClick(View view) {
        if (ApModeChecker.isApMode()) {
            if (userType != 0) {
                NasToastUtil.show(R.string.enable_neighbor_tip);
                netNeighborSwitch.setChecked(!netNeighborSwitch.isChecked());
                return;
            }

            NasUsedReportModel.recordNasUsed("fttrbox_switch_click");
        }

        saveNetNeighborSwitch();
    }

    private void onSettingClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_access_click");
        Intent intent = new Intent(this, NetNeighborSettingActivity.class);
        intent.putExtra("isAnonymous", isAnonymous);
        // Request code 10; onActivityResult reacts only to result code 10.
        startActivityForResult(intent, 10);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onEyeClick(View view) {
        FileViewUtil.refreshPasswordVisibility(eyeIcon, passwordView);
    }

    /**
     * The cache row appears only if the stored value under the key made of MAC, cached version and
     * "thirdStorage" is "1". The switch starts disabled and half transparent until
     * cacheStatusObserver answers.
     */
    public final void initVideoCache() {
        String key = NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion() + "thirdStorage";
        String enable = PreferenceStore.getInstance().getString(key);
        if ("1".equals(enable)) {
            videoCacheLayout.setVisibility(View.VISIBLE);

            videoCacheSwitch.setClickable(false);

            videoCacheSwitch.setAlpha(0.5f);

            videoCacheSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch has already toggled, so checked means the user is turning the
                    // cache on; that is sent at once as 1.
                    if (videoCacheSwitch.isChecked()) {
                        LogUtils.info(TAG, "open cache");

                        videoCacheSwitch.setClickable(false);
                        videoCacheSwitch.setAlpha(0.5f);
                        ThirdStorageModel.getInstance().setThirdStorageInfo(1).subscribe(cacheUpdateObserver);
                    } else {
                        // Turning off goes through a dialog: the onCancel path sends 0, the
                        // onConfirm path flips the switch back to checked without a request.
                        StorageDialogUtil.showConfirmDialog(NetNeighborMainActivity.this, getString(R.string.video_cache_dialog_title),
                                getString(R.string.video_cache_dialog_content),
                                R.string.video_cache_dialog_cancel, getColor(R.color.nas_orange),
                                R.string.video_cache_dialog_confirm, getColor(R.color.nas_orange), new NasCommonDialog.OnClickResultCallback() {
                                    @Override
                                    public void onCancel() {
                                        super.onCancel();
                                        LogUtils.info(TAG, "close cache");

                                        videoCacheSwitch.setClickable(false);
                                        videoCacheSwitch.setAlpha(0.5f);
                                        ThirdStorageModel.getInstance().setThirdStorageInfo(0).subscribe(cacheUpdateObserver);
                                    }

                                    @Override
                                    public void onConfirm() {
                                        videoCacheSwitch.setChecked(!videoCacheSwitch.isChecked());
                                    }
                                });
                    }
                }
            });

            // 获取视频云缓存信息
            ThirdStorageModel.getInstance().getThirdStorageInfo().subscribe(cacheStatusObserver);
        } else {
            videoCacheLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the note; nothing here hides it again when the list is not empty.
     */
    public final void showOnlineNoteIfEmpty() {
        if (accountList == null || accountList.isEmpty()) {
            onlineNoteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one line per device from DeviceInfoModel, separated by the "or" string and a newline.
     * A device with an empty address adds no path, but the separator after it is still added.
     */
    public final void refreshShareDirText() {
        StringBuilder sb = new StringBuilder();
        accountList = DeviceInfoModel.getInstance().getSsdSnsByMode();
        int accountListSize = accountList.size();
        for (int i = 0; i < accountListSize; i++) {
            String ip = DeviceInfoModel.getInstance().getSsdIp(accountList.get(i));
            if (!TextUtils.isEmpty(ip)) {
                sb.append("\\\\").append(ip).append(NEIGHBOR_SUFFIX);
            }
            if (i != accountListSize - 1) {
                sb.append(getString(R.string.nas_or)).append("\n");
            }
        }
        shareDirView.setText(sb);
    }

    /**
     * Outside AP mode only visibility follows the switch; in AP mode the arrow and click-through
     * also need user type 0.
     */
    public final void updateSettingVisibility(boolean checked, int userType) {
        if (ApModeChecker.isApMode()) {
            settingEntrance.setVisibility(checked ? View.VISIBLE : View.GONE);
            rightArrow.setVisibility(userType == 0 ? View.VISIBLE : View.GONE);
            settingEntrance.setEnabled(userType == 0);
        } else {
            settingEntrance.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Anonymous mode hides the eye icon; account mode shows it and passes the icon and password
     * view to the same visibility helper the eye click uses.
     */
    public final void updateAccountInfo(boolean isAnonymous, NetNeighborModel.NetNeighborInfo neighborInfo) {
        if (isAnonymous) {
            userNameView.setText(ANONYMOUS_ACCOUNT);
            passwordView.setText("");
            eyeIcon.setVisibility(View.GONE);
        } else {
            userNameView.setText(neighborInfo.getUserName());
            passwordView.setText(neighborInfo.getPassword());
            eyeIcon.setVisibility(View.VISIBLE);

            FileViewUtil.refreshPasswordVisibility(eyeIcon, passwordView);
        }
    }

    /**
     * Disabling also unchecks the switch, so a disabled switch never shows as on.
     */
    public final void setSwitchEnabled(boolean enabled) {
        netNeighborSwitch.setAlpha(enabled ? 1.0f : 0.5f);
        netNeighborSwitch.setClickable(enabled);
        settingEntrance.setEnabled(enabled);
        settingEntrance.setAlpha(enabled ? 1.0f : 0.5f);
        if (!enabled) {
            netNeighborSwitch.setChecked(false);
        }
    }

    /**
     * Sends the switch state with the cached name, password and anonymous flag; with no cached
     * info, empty strings and 0 are sent. An empty value in the callback counts as failure.
     */
    public final void saveNetNeighborSwitch() {
        loadingDialog.show();
        switchState = netNeighborSwitch.isChecked() ? 1 : 0;
        NetNeighborModel.NetNeighborInfo neighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
        String userName = "";
        String password = "";
        int anonymousEnable = 0;
        if (neighborInfo != null) {
            userName = neighborInfo.getUserName();
            password = neighborInfo.getPassword();
            anonymousEnable = neighborInfo.getAnonymousEnable();
        }

        NetNeighborModel.getInstance().setNeighborAccount(userName, password, switchState, anonymousEnable,
                0, sn -> {
                    loadingDialog.dismiss();
                    NasThreadUtil.runOnUiThread(() -> {
                        if (TextUtils.isEmpty(sn)) {
                            LogUtils.warn(TAG, "set neighborAccount failed, sn is empty");
                            // Undoes the user's toggle so the switch matches the device state
                            // again.
                            netNeighborSwitch.setChecked(!netNeighborSwitch.isChecked());
                            NasToastUtil.show(R.string.nas_set_faliled);
                        } else {
                            NasToastUtil.show(R.string.nas_set_success);
                            boolean checked = netNeighborSwitch.isChecked();
                            if (ApModeChecker.isApMode()) {
                                // In AP mode the settings entrance stays hidden for user types
                                // other than 0 even when sharing is on.
                                checked = checked && userType == 0;
                            }
                            settingEntrance.setVisibility(checked ? View.VISIBLE : View.GONE);
                            // 此处未添加错误判断
                            if (neighborInfo != null) {
                                neighborInfo.setEnabled(switchState);
                            }

                            refreshShareDirText();

                            // 此处未添加错误判断
                            NetNeighborModel.getInstance().setNeighborInfo(neighborInfo);
                        }
                    });
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the cached info the settings screen left behind and redraws the access method,
        // share paths and account fields.
        if (resultCode == 10) {
            NetNeighborModel.NetNeighborInfo neighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
            isAnonymous = neighborInfo.getAnonymousEnable() == 1;
            accessMethodView.setText(isAnonymous ? R.string.net_neighbor_subcontent : R.string.account_visit_title);
            refreshShareDirText();
            updateAccountInfo(isAnonymous, neighborInfo);
        }
    }
}
