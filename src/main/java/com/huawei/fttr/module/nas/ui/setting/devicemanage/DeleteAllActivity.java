/*
 * Shows the signed-in user's storage usage and walks them through erasing all data on the gateway.
 * On create it fetches per-user space info, wires the buttons and starts a polling loop that
 * reloads AP device info, scheduling each reload 2 s after the previous one returns. Pressing
 * delete first asks the gateway how many devices are online: more than one lists the other users,
 * otherwise an offline-device warning leads to a dialog where the user must type a confirmation
 * phrase. A matching phrase stops polling, transfers and SMB connections, then launches
 * DeleteDataActivity, whose OK result closes this page. Every network subscription goes into one
 * CompositeDisposable that is cleared on destroy.
 */
package com.huawei.fttr.module.nas.ui.setting.devicemanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper.EmptyTextWatcher;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.ActivityDeleteAllBinding;
import unnamed.NasHttpService;
import unnamed.AppDialog;
import unnamed.AccountManager;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.FastJsonUtils;
import unnamed.NasKeyboardUtil;
import unnamed.LogUtils;
import androidx.annotation.Nullable;
import unnamed.NasPathProvider;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.SmbConnectionManager;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.UserDao;

public class DeleteAllActivity extends BaseActivity {
    public static final String TAG = DeleteAllActivity.class.getSimpleName();

    /**
     * Command types sent on the "/capi" path through HttpConfigurator.
     */
    public static final String API_GET_ALL_USER_SPACE_INFO = "HuaweiAgent_GetAllUserSpaceInfo";

    public static final String API_GET_ONLINE_DEVICE_NUMBERS = "getOnlineDeviceNumbers";

    public static final String KEY_DEVICE_ID = "deviceId";

    public static final String KEY_OWNER_ID = "ownerId";

    /**
     * Request code matched in onActivityResult to recognise the result of DeleteDataActivity.
     */
    public static final int REQUEST_CODE_DELETE_DATA = 1001;

    /**
     * Divisor and multiplier of the format-time estimate in showDeleteConfirmDialog.
     */
    public static final double FORMAT_BASE_TIME = 256d;

    public static final double FORMAT_SAFE_TIME = 1.2d;

    public ActivityDeleteAllBinding binding;

    /**
     * Raw data of the last successful space-info response; it is only written, in
     * initUserSpaceInfo.
     */
    public String responseBody;

    /**
     * Written by the safety-format checkbox and sent to DeleteDataActivity as the "safetyFormat"
     * extra; it stays false unless the checkbox is shown.
     */
    public boolean safetyFormat = false;

    /**
     * Obtained when the activity is constructed; showOfflineUsersDialog only queries it on a
     * background thread.
     */
    public UserDao userEntityDao = NasModule.getInstance().getAppDatabase().getUserEntityDao();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A single stored instance, so that the postDelayed in loadApDeviceInfo and each
     * removeCallbacks refer to the same Runnable.
     */
    public final Runnable refreshRunnable = () -> loadApDeviceInfo();

    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteAllActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,
                R.color.nasTextNormalColor); //设置status bar的颜色
        StatusBarUtil.setStatusBarLightMode(this,
                !StatusBarUtil.isDarkMode(this)); //设置状态栏文字和图标的颜色(黑,白)
        // The binding must exist before any request starts, because every callback writes to its
        // views.
        binding = ActivityDeleteAllBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.adaptLayout(binding.titleBar);
        initUserSpaceInfo();
        bindClickListeners();
        // Runs the first device-info load at once; later loads are scheduled from its callbacks.
        refreshRunnable.run();
    }


    /**
     * 绑定事件监听器
     */
    private void bindClickListeners() {
        binding.ivTopLeft.setOnClickListener(this::onCancelClick);
        binding.btnDeleteAll.setOnClickListener(this::onDeleteClick);
    }

    /**
     * 取消按钮点击，关闭页面
     *
     * @param v 被点击的按钮
     */
    private void onCancelClick(View v) {
        // Stops the polling loop before the page closes, so no pending reload remains.
        mainHandler.removeCallbacks(refreshRunnable);
        finish();
    }

    /**
     * 显示警告弹窗
     */
    private void showWarningDialog() {
        // Count of devices not in a normal state, as held by DeviceInfoModel, which
        // loadApDeviceInfo keeps updating. With zero there is nothing to warn about, so the typed
        // confirmation is shown directly.
        int offlineDeviceNum = DeviceInfoModel.getInstance().getNotNormalCount();
        LogUtils.logVerbose(TAG, "showWarningDialog offlineDeviceNum is "
                + offlineDeviceNum);
        if (offlineDeviceNum == 0) {
            showDeleteConfirmDialog();
            return;
        }
        new AppDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .setMessage(String.format(Locale.ENGLISH, getString(R.string.delete_warning),
                        offlineDeviceNum))
                .setContentGravity(Gravity.START)
                .setPositiveText(R.string.delete_all_continue)
                .setPositiveTextColor(R.color.nas_red)
                .setNegativeTextColor(R.color.nas_black)
                .setCancelable(true)
                .setNegativeText(R.string.nas_cancel)
                .setConfirmCallback(c -> {
                    // Closes the warning before the confirmation dialog opens, so the two never
                    // stack.
                    if (c != null && c.isShowing()) {
                        c.dismiss();
                    }
                    showDeleteConfirmDialog();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void onDeleteClick(View v) {
        checkOnlineDeviceNumbers();
    }

    public final void checkOnlineDeviceNumbers() {
        // Dims and disables the button while the check is in flight, to stop repeat requests.
        // Every outcome re-enables it: the error paths and the normal path here, and the
        // more-than-one path at the end of showOfflineUsersDialog.
        binding.btnDeleteAll.setAlpha(0.29f);
        binding.btnDeleteAll.setEnabled(false);
        JSONObject paramsJsonObject = new JSONObject();
        Disposable subscribe = HttpConfigurator.getInstance().setPath("/capi")
                .setCmdType(API_GET_ONLINE_DEVICE_NUMBERS)
                .addParaWithoutOpId(paramsJsonObject)
                .newAuthCall()
                .toBaseResponseSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        int errorCode = response.errorCode;
                        LogUtils.logInfo(TAG, "getOnlineDeviceNumbers failed, errorCode is " +
                                errorCode);
                        NasToastUtil.showToast(R.string.get_device_num_fail);
                        binding.btnDeleteAll.setAlpha(1f);
                        binding.btnDeleteAll.setEnabled(true);
                        return;
                    }
                    JSONObject resJsonObject = FastJsonUtils.parseJsonObject(response.data);
                    // getIntValue yields 0 for a missing key, so only an explicit count above 1
                    // blocks deletion. A count of 0 or 1 continues to the warning.
                    if (resJsonObject.getIntValue("devicenumber") > 1) {
                        showOfflineUsersDialog(resJsonObject);
                        return;
                    }
                    binding.btnDeleteAll.setAlpha(1f);
                    binding.btnDeleteAll.setEnabled(true);
                    showWarningDialog();
                }, throwable -> {
                    LogUtils.logInfo(TAG, "getOnlineDeviceNumbers failed");
                    NasToastUtil.showToast(R.string.get_device_num_fail);
                    binding.btnDeleteAll.setAlpha(1f);
                    binding.btnDeleteAll.setEnabled(true);
                });
        disposables.add(subscribe);
    }

    /**
     * 初始化用户空间信息
     * 从网关获取存储空间数据
     *
     */
    public final void initUserSpaceInfo() {
        // Fetches usage for all users and shows only the logged-in user's entry. A failed response
        // or an error shows zeros through updateStorageInfo(null). An empty list only raises a
        // toast and leaves the labels unchanged.
        JSONObject paramJsonObject = new JSONObject();
        Disposable subscribe = HttpConfigurator.getInstance().setPath("/capi")
            .setCmdType(API_GET_ALL_USER_SPACE_INFO)
            .addParaWithoutOpId(paramJsonObject)
            .newAuthCall()
            .toBaseResponseSingle()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                    if (!response.isSuccess()) {
                        NasToastUtil.showToastText(getString(R.string.nas_get_storage_space_failed));
                        int errorCode = response.errorCode;
                        LogUtils.logInfo(TAG, "initUserSpaceInfo failed, errorCode is " +
                                errorCode);
                        updateStorageInfo(null);
                        return;
                    }
                    responseBody = response.data;
                    JSONObject jsonObject5 = FastJsonUtils.parseJsonObject(responseBody);
                    JSONArray jsonArray = FastJsonUtils.getJsonArray(jsonObject5, "List");
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        NasToastUtil.showToastText(getString(R.string.nas_get_storage_space_failed));
                        LogUtils.logInfo(TAG, "initUserSpaceInfo response is null");
                        return;
                    }
                    for (Object item : jsonArray) {
                        JSONObject jsonObject = (JSONObject) item;
                        String uid = FastJsonUtils.getString(jsonObject, "uid");
                        // An entry matches when its uid equals the account path. The first match
                        // wins; if none match, the labels are left unchanged.
                        if (NasPathProvider.getInstance().getAccountPath().equals(uid)) {
                            // 当前登录用户的数据
                            updateStorageInfo(jsonObject);
                            break;
                        }
                    }
                },
                throwable -> {
                    NasToastUtil.showToastText(getString(R.string.nas_get_storage_space_failed));
                    LogUtils.logInfoThrowable(TAG, "initUserSpaceInfo failed, ", throwable);
                    updateStorageInfo(null);
                });

        disposables.add(subscribe);

    }

    public final void showDeleteConfirmDialog() {
        // Builds the typed-confirmation dialog, which may also offer safety formatting with an
        // estimated wait time.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText etName = dialogView.findViewById(R.id.et_name);
        View viewEtName = dialogView.findViewById(R.id.view_et_name);
        LinearLayout safeFormatTip = dialogView.findViewById(R.id.safe_format_tip);
        CheckBox checkBox = dialogView.findViewById(R.id.dialog_checkbox);
        // The preference key joins the MAC, the cached version and "safetyFormat". A stored value
        // of "1" shows the safety-format option; any other value, including none, hides it.
        String macIp = NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion()
                + "safetyFormat";
        String isOpenSafetyFormat = PreferenceStore.getInstance().getString(macIp);
        if ("1".equals(isOpenSafetyFormat)) {
            safeFormatTip.setVisibility(View.VISIBLE);
            //分区总容量
            long allStorageCapacity = PreferenceStore.getInstance().getLong("AllStorageCapacity");
            // 估算格式化时间：按256向上取整，再乘以1.2向上取整，作为时间参考
            int formatWaitTime = (int) Math.ceil(Math.ceil(allStorageCapacity / FORMAT_BASE_TIME)
                    * FORMAT_SAFE_TIME);
            String desc = String.format(Locale.ENGLISH,
                    getString(R.string.nas_dialog_format_wait_time), formatWaitTime);
            String safeFormatData = getString(R.string.safety_format) + "(" + desc + ")";
            //将复选框文字中括号内的内容标为红色
            int firstStart = safeFormatData.indexOf("(") + 1;
            int firstEnd = safeFormatData.indexOf(")");
            SpannableString textSpan = new SpannableString(safeFormatData);
            if (firstStart > 0 && firstEnd > firstStart) {
                textSpan.setSpan(new ForegroundColorSpan(getColor(R.color.nas_red)),
                        firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            checkBox.setText(textSpan);
            // Syncs the field with the checkbox's initial state, because the field may still hold
            // the value from an earlier opening of the dialog.
            safetyFormat = checkBox.isChecked();
            checkBox.setOnCheckedChangeListener(((buttonView, isChecked) ->
                    safetyFormat = isChecked));
        }
        TextView tvDeleteWarning = dialogView.findViewById(R.id.tv_delete_warning);
        etName.setText("");
        NasKeyboardUtil.showSoftInput(etName);
        // Any edit clears the red error state that confirmDeleteAll sets on a mismatch.
        etName.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                viewEtName.setBackgroundColor(getColor(R.color.nas_bg_progress));
                tvDeleteWarning.setVisibility(View.INVISIBLE);
            }
        });
        new AppDialog.Builder(this, R.style.BottomDialog)
                .setTitle(R.string.nas_input_delete_all)
                .setCustomView(dialogView)
                .setGravity(Gravity.BOTTOM)
                .setContentGravity(Gravity.START)
                .setPositiveText(R.string.nas_delete_all_confirm)
                .setCancelable(true)
                .setNegativeText(R.string.nas_cancel)
                .setPositiveTextColor(R.color.nas_red)
                .setNegativeTextColor(R.color.nas_black)
                .setConfirmCallback(c -> confirmDeleteAll(etName.getText().toString(), viewEtName, tvDeleteWarning))
                .create()
                .show();
    }


    /**
     * Builds a message naming the owners of the online devices other than this phone's own device.
     * The HashSet merges an owner who has several devices into one entry. Nicknames are read on a
     * background thread, and the dialog is shown back on the UI thread. A missing "list" shows a
     * generic message instead.
     */
    public final void showOfflineUsersDialog(JSONObject resJsonObject) {
        JSONArray jsonArray = resJsonObject.getJSONArray("list");
        if (jsonArray != null) {
            Set<Long> ownerIds = new HashSet<>();
            for (Object item : jsonArray) {
                JSONObject object = (JSONObject) item;
                String deviceId = FastJsonUtils.getString(object, KEY_DEVICE_ID);
                long ownerId = object.getLongValue(KEY_OWNER_ID);
                if (!deviceId.equals(AccountManager.getDeviceId())) {
                    ownerIds.add(ownerId);
                }
            }
            NasThreadUtil.runInBackground(() -> {
                List<String> userNames = userEntityDao.getNickNames(ownerIds);
                String message = String.join(getString(R.string.nas_user_split), userNames);
                NasThreadUtil.runOnUiThread(() -> StorageDialogUtil.showMessageDialog(this,
                        null, String.format(Locale.ENGLISH, getString(R.string.nas_get_device_info),
                                message), Dialog::dismiss));
            });
        } else {
            StorageDialogUtil.showMessageDialog(this,
                    null, getString(R.string.get_device_num_info), Dialog::dismiss);
        }
        // Re-enables the button straight away, without waiting for the background name lookup.
        binding.btnDeleteAll.setAlpha(1f);
        binding.btnDeleteAll.setEnabled(true);
    }

    public final void confirmDeleteAll(String deleteAllStr, View viewEtName, TextView tvDeleteWarning) {
        // The input must equal the nas_delete_all string exactly; case and surrounding spaces
        // count.
        if (!deleteAllStr.equals(getString(R.string.nas_delete_all))) {
            //输入不匹配，输入框标红并显示提示
            viewEtName.setBackgroundColor(getColor(R.color.nas_red));
            tvDeleteWarning.setVisibility(View.VISIBLE);
            return;
        }
        // Polling, file transfers and SMB connections are all stopped before DeleteDataActivity
        // starts.
        mainHandler.removeCallbacks(refreshRunnable);
        TransferClient.getInstance().cancelAllTasks();
        SmbConnectionManager.getInstance().forceCloseConnections();
        Intent deleteIntent = new Intent(this, DeleteDataActivity.class);
        deleteIntent.putExtra("safetyFormat", safetyFormat);
        startActivityForResult(deleteIntent, REQUEST_CODE_DELETE_DATA);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the delete request closes this page; any other result leaves the
        // user here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DELETE_DATA) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels this page's pending requests, the polling runnable and the disposables held by
        // FileManageUtil before the activity is torn down.
        disposables.clear();
        mainHandler.removeCallbacks(refreshRunnable);
        FileManageUtil.getDisposables().clear();
        super.onDestroy();
    }

    /**
     * Writes personal, others and public usage to the labels. A null object, or a missing key
     * (getFloatValue returns 0), shows 0 through ConstUtil.formatSizeAuto.
     */
    public final void updateStorageInfo(JSONObject jsonObject) {
        float publicVal = 0.0f;
        float personalVal = 0.0f;
        float othersVal = 0.0f;
        if (jsonObject != null) {
            personalVal = jsonObject.getFloatValue("personal");
            publicVal = jsonObject.getFloatValue("public");
            othersVal = jsonObject.getFloatValue("others");
        }
        binding.tvPersonalUsage.setText(ConstUtil.formatSizeAuto(personalVal));
        binding.tvOthersUsage.setText(ConstUtil.formatSizeAuto(othersVal));
        binding.tvPublicUsage.setText(ConstUtil.formatSizeAuto(publicVal));
    }

    private void loadApDeviceInfo() {
        // Threading is left to getApDeviceInfo, since no schedulers are set here.
        Disposable subscribe = NasHttpService.getInstance().getApDeviceInfo()
                .subscribe(apDeviceInfo -> {
                    // Schedules the next reload on both success and error, so a failed or blank
                    // response does not end the loop. A blank response is logged and does not
                    // update DeviceInfoModel.
                    mainHandler.postDelayed(refreshRunnable, 2000L);
                    if (BaseStringUtils.isBlank(apDeviceInfo)) {
                        LogUtils.logInfo(TAG, "getApDeviceInfo failed");
                        return;
                    }
                    DeviceInfoModel.getInstance().updateDeviceInfo(apDeviceInfo);
                }, throwable -> {
                    mainHandler.postDelayed(refreshRunnable, 2000L);
                    LogUtils.logInfoThrowable(TAG, "getApDeviceInfo error:", throwable);
                });
        disposables.add(subscribe);
    }

}
