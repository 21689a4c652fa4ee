/*
 * Collects a problem description, a contact, a category, a frequency and optional screenshots and
 * logs, and uploads them through the user SDK's feedback call. The submit methods check the
 * description, and submitFeedback then stores the contact per account, shows the waiting screen
 * and starts a new thread. That thread prepares a Looper, zips pictures and logs into the feedback
 * base directory and sends the request, then loops until the SDK callback quits it. Dialog helpers
 * write the chosen category, gateway device id and view texts into fields that the send path reads
 * later. The zip paths are kept in fields so deleteTempFiles can remove them once the answer
 * arrives.
 */
package com.huawei.netopen.homenetwork.setting;

import unnamed.FeedbackOptionsProvider;
import com.huawei.netopen.common.activity.PicListActivity;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithScrollView;
import com.huawei.netopen.common.utils.FileUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.ZipUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.FeedbackFileManager;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.homenetwork.settingv2.FrequencyOption;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ChangeEvent;
import unnamed.CategoryOption;
import unnamed.DeviceCapability;
import unnamed.FeedbackApi;
import unnamed.FeedbackImagePathResolver;
import unnamed.LogUtil;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

/**
 * 意见反馈
 */
public abstract class BaseFeedbackActivity extends SecureBaseActivity implements View.OnClickListener {
    /**
     * 拍照启动返回码
     */
    protected static final int REQUEST_CODE_TAKE_PHOTO = 3;

    /**
     * 从相册选择启动返回码
     */
    protected static final int REQUEST_CODE_PIC = 100;

    /**
     * Matches 1 to 512 characters with no line feed, carriage return, angle bracket, slash, single
     * quote, pipe, ampersand or hash sign.
     */
    protected static final String INPUT_PATTERN = "^[^\\n\\r<>/'|&#]{1,512}$";

    /**
     * detectContactType treats a contact containing this character as an email address and any
     * other non-empty contact as a phone number.
     */
    private static final String EMAIL_SEPARATOR = "@";

    /**
     * 选择相机和存储结果码
     */
    private static final int OPTION_CAMERA_AND_STORAGE = 0;

    /**
     * 选择存储结果码
     */
    private static final int OPTION_STORAGE = 1;

    /**
     * Used only to log the picture zip size; for example, a 51200-byte zip is logged as 50.0 KB.
     */
    private static final int BYTES_PER_KB = 1024;

    /**
     * 最大日志大小，45M
     */
    private static final int MAX_LOG_SIZE = 45 * 1024 * 1024;

    private static final String TAG = BaseFeedbackActivity.class.getName();

    /**
     * 日志文件zip后的路径
     */
    private String logZipPath;

    /**
     * 图片文件zip后的路径
     */
    private String picZipPath;

    /**
     * 选中的问题频率
     */
    protected String frequency;

    /**
     * Target file handed to the capture intent; takePicture sets it to null when external storage
     * is not mounted.
     */
    protected File photoFile;

    /**
     * Its trimmed text is the required description; if it is blank, submission stops with a toast.
     */
    protected EditTextWithScrollView descriptionEditText;

    /**
     * Contact read by submitEmailFeedback; its content decides between email and phone.
     */
    protected EditText contactEditText;

    /**
     * Shows the chosen category name; showProblemTypeDialog also uses its current text to pick the
     * preselected row.
     */
    protected TextView problemTypeView;

    /**
     * Holds the phone contact that showPhoneInputDialog writes, with an area code combined in when
     * present; submitPhoneFeedback reads it.
     */
    protected TextView countryCodeView;

    /**
     * Shows the chosen gateway nickname or ONT MAC; in xPON mode, blank text means no device id is
     * sent.
     */
    protected TextView locationView;

    /**
     * 上传日志开关
     */
    protected boolean uploadLog;

    /**
     * Device id paired with the location shown; showGatewayDialog writes it, and
     * sendFeedbackRequest reads it only in xPON mode.
     */
    protected String selectedGatewayDeviceId;

    /**
     * Set by showProblemTypeDialog or loadSelectedProblemType; it stays null if neither finds a
     * choice, and it is passed to the request as is.
     */
    private UserFeedbackCategory feedbackCategory;

    /**
     * Either "new_email" or "new_phone"; it decides whether the contact goes to the email or the
     * phone field, and which toast a parameter error shows.
     */
    private String contactType;

    /**
     * Runs on the UI thread and stores the contact under the current account, then hands the rest
     * of the work to a new thread; only the SDK callback dismisses the waiting screen.
     */
    private void submitFeedback(String description, String contact) {
        // 显示上传动态环
        showWaitingScreen();
        // 保存联系方式信息到SP
        String account = PreferenceStore.getString("userAccount");
        // The whole map is read, updated and written back, so an earlier entry for the same
        // account is replaced and other accounts keep theirs.
        Map<String, String> accountAndContactMap = PreferenceStore.getMap("feedback_user_phone");
        accountAndContactMap.put(account, contact);
        PreferenceStore.putMap("feedback_user_phone", accountAndContactMap);
        // 后台上传反馈
        // A thread of its own, which ends once its looper quits; a pool thread would keep the looper.
        new Thread(() -> buildAndSendFeedback(description, contact)).start();
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // Stays null when storage is not mounted, and that null is passed on as both photoFile and
        // the capture target.
        File fileDirRoot = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fileDirRoot = FeedbackImagePathResolver.getPhotoFile(this);
        }
        photoFile = fileDirRoot;
        // If no app handles the capture intent, the error is only logged; no result comes back,
        // but photoFile already holds the new value.
        try {
            startActivityForResult(FeedbackImagePathResolver.getCaptureIntent(photoFile, this),
                    REQUEST_CODE_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    /**
     * attachLogFile
     *
     * @param feedbackInfo feedbackInfo
     * @param time         上传时间
     */
    private void attachLogFile(FeedbackInfo feedbackInfo, String time) {
        // With the upload-log switch off, nothing is zipped and the request carries no log URL.
        if (!uploadLog) {
            return;
        }
        // Uses the same timestamp as the picture zip, giving feedbacklog_<time>.zip in the base
        // directory.
        this.logZipPath = FeedbackFileManager.getBaseDir() + "feedbacklog_" + time + ".zip";
        String fastLog = FeedbackFileManager.getBaseDir() + "log";
        String bigLog = FeedbackFileManager.getBaseDir() + "crash";
        // NAS日志路径
        String nasLog = FeedbackFileManager.getBaseDir() + "nasLog";
        File nasFile = new File(nasLog);
        List<String> paths = new ArrayList<>();
        paths.add(fastLog);
        paths.add(bigLog);
        // NAS logs are added only if their folder exists and they fit with the fast log in 45 MB;
        // for example, a 30 MB log plus 20 MB of NAS logs makes 50 MB, so the NAS logs are left
        // out. The crash folder is not counted in this sum.
        if (nasFile.exists() && FileUtil.getTotalFileSize(fastLog)
                + FileUtil.getTotalFileSize(nasLog) <= MAX_LOG_SIZE) {
            paths.add(nasLog);
        }
        // 此处判断ZIP压缩文件是否生成成功
        if (FileUtil.isExistFile(paths)) {
            // The log URL is set only when the zip call reports success, so a failed zip still
            // sends the feedback, just without logs.
            boolean isZip = ZipUtil.isUnzippedDirectories(paths, logZipPath);
            if (isZip) {
                feedbackInfo.setLogFileUrl(logZipPath);
            }
        }
    }

    /**
     * addOntMacs
     *
     * @param ontMacs   ontMacs
     * @param loginBean loginBean
     * @param family    family
     */
    private void addOntMacs(List<String> ontMacs, LoginBean loginBean, FamilyBean family) {
        // Looks up the ONTs bound to the family id; a family with no entry adds nothing. Empty
        // MACs are skipped, so the caller's list grows by the number of non-empty MACs, each in
        // formatted form.
        List<ONTBean> ontBeans = loginBean.getBindONTMap()
                .get(family.getFamilyId());
        if (ontBeans == null) {
            return;
        }
        for (ONTBean ontBean : ontBeans) {
            if (TextUtils.isEmpty(ontBean.getMac())) {
                continue;
            }
            ontMacs.add(DeviceCapability.formatMac(ontBean.getMac()));
        }
    }

    /**
     * The camera path passes permission codes 1 and 2, while the gallery path passes only 2; the
     * picture is taken only when accept fires.
     */
    private void takePictureWithPermission() {
        PermissionPresenter.getInstance()
                .checkPermission(this, new int[] {1, 2},
                        new PermissionPresenter.CommonPermissionCallback() {
                            @Override
                            public void accept() {
                                takePicture();
                            }
                        });
    }

    /**
     * Opens the picture list for REQUEST_CODE_PIC once permission code 2 is accepted; if it is
     * not, nothing opens.
     */
    private void openPicList() {
        PermissionPresenter.getInstance()
                .checkPermission(this, new int[] {2}, new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        Intent intent = new Intent(BaseFeedbackActivity.this, PicListActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_PIC);
                    }
                });
    }

    /**
     * which is the row chosen in showPicSourceDialog: 0 means camera, 1 means gallery, and other
     * values do nothing. If the permissions are already granted, the action runs at once.
     * Otherwise the first request shows an explanation dialog, and later requests go straight to
     * the permission presenter.
     */
    private void onPicSourceSelected(int which) {
        switch (which) {
            case OPTION_CAMERA_AND_STORAGE:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    // The flag is written before the dialog shows, so closing the dialog without
                    // agreeing still counts as the first request, and the explanation never shows
                    // again.
                    String flagKey = "NON_FIRST_APPLY_FOR_CAMERA_AND_STORAGE_PERMISSION";
                    if (PreferenceStore.getBoolean(flagKey)) {
                        takePictureWithPermission();
                    } else {
                        PreferenceStore.putBoolean(flagKey, true);
                        DialogUtil.showCommonDialogForSparseText(this, getString(R.string.notice), getString(
                                R.string.agree), getString(R.string.apply_for_storage_and_camera_permission),
                                new AppCommonDialog.OnClickResultCallback() {
                                    @Override
                                    public void confirm() {
                                        takePictureWithPermission();
                                    }
                                });
                    }
                }
                break;
            case OPTION_STORAGE:
                // Only the read-storage permission is checked on this path; the camera is not
                // needed to pick an existing picture.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, PicListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PIC);
                } else {
                    // This flag is separate from the camera flag, so each path shows its own
                    // explanation once.
                    String flagKey = "NON_FIRST_APPLY_FOR_STORAGE_PERMISSION";
                    if (PreferenceStore.getBoolean(flagKey)) {
                        openPicList();
                    } else {
                        PreferenceStore.putBoolean(flagKey, true);
                        DialogUtil.showCommonDialogForSparseText(this, getString(R.string.notice),
                                getString(R.string.agree), getString(R.string.apply_for_storage_permission),
                                new AppCommonDialog.OnClickResultCallback() {
                                    @Override
                                    public void confirm() {
                                        openPicList();
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps each picture name held by the FeedbackFileManager instance to its full path; with no
     * pictures the list is empty, and buildAndSendFeedback then builds no picture zip.
     */
    private static List<String> getPicPaths() {
        List<String> picNames = FeedbackFileManager.getInstance().getPicNames();
        List<String> picPaths = new ArrayList<>();
        for (String picName : picNames) {
            picPaths.add(FeedbackFileManager.getPicPath(picName));
        }
        return picPaths;
    }

    // 在后台线程上创建消息循环后再上报
    private void buildAndSendFeedback(String description, String contact) {
        // Gives this thread its own message queue, so code that needs a Looper on the calling
        // thread, such as showing a toast, can run here. Looper.loop() at the end then keeps
        // processing messages until the feedback answer quits the looper.
        Looper.prepare();
        // Runs on the background thread, so the views must not be touched here; only the fields
        // and preferences are read.
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setDescription(description);
        // The contact goes to the email field only when contactType is "new_email"; any other
        // value, including null, sends it as a phone number. In both branches an empty contact
        // becomes null, so no empty string is sent.
        if ("new_email".equals(contactType)) {
            if (StringUtils.isEmpty(contact)) {
                contact = null;
            }
            feedbackInfo.setEmail(contact);
        } else {
            if (StringUtils.isEmpty(contact)) {
                contact = null;
            }
            feedbackInfo.setPhone(contact);
        }
        feedbackInfo.setFeedbackCategory(feedbackCategory);
        // One timestamp names both zips, so the picture and log archives of one submission share a
        // suffix.
        String feedbackTime = FormatTimeUtil.getFileTime();
        // 获取图片路径
        List<String> dirPaths = getPicPaths();
        if (!dirPaths.isEmpty()) {
            this.picZipPath = FeedbackFileManager.getBaseDir() + "feedbackpic_" + feedbackTime + ".zip";
            ZipUtil.zipCompressPic(dirPaths, picZipPath);
            File picFile = new File(picZipPath);
            // Logs whether the zip exists and its size in KB; the screenshot URL below is set
            // either way.
            Logger.info(TAG, "isExist:%s, size:%s KB", picFile.exists(), (picFile.length() / (float) BYTES_PER_KB));
            feedbackInfo.setScreenshotFileUrl(picZipPath);
        }
        attachLogFile(feedbackInfo, feedbackTime);
        // sendFeedbackRequest returns as soon as the asynchronous call starts; Looper.loop then
        // blocks this thread until a callback quits the looper.
        sendFeedbackRequest(feedbackInfo);
        Looper.loop();
    }

    private void sendFeedbackRequest(FeedbackInfo feedbackInfo) {
        LogUtil.record("feedback");
        // Captures this background thread's looper so the callback can quit it, which ends the
        // loop in buildAndSendFeedback and lets the thread finish.
        final Looper looper = Looper.myLooper();
        String deviceId;
        // In xPON mode the device id is the one chosen in the gateway dialog, or null when the
        // location text is blank; in other modes the stored "mac" preference is used.
        if (RoleUtil.isXponMode()) {
            String gatewayName = locationView.getText()
                    .toString()
                    .trim();
            deviceId = StringUtils.isBlank(gatewayName) ? null : selectedGatewayDeviceId;
        } else {
            deviceId = PreferenceStore.getString("mac");
        }
        ModuleFactory.getUserSDKService()
                .feedback(deviceId, feedbackInfo, new Callback<FeedbackResult>() {
                    @Override
                    public void handle(FeedbackResult feedbackResult) {
                        Logger.info(TAG, "feedbackResult.isLogSuccess:%b", feedbackResult.isLogSuccess());
                        Logger.info(TAG, "feedbackResult.isScreenshotSuccess:%b",
                                feedbackResult.isScreenshotSuccess());
                        // && binds tighter than ||, so the result fails if the log upload failed
                        // with a reason or the screenshot upload failed with a reason. A false
                        // success flag with a null reason counts as success.
                        boolean failed = !feedbackResult.isLogSuccess()
                                && feedbackResult.getLogFailedReason() != null || (
                                !feedbackResult.isScreenshotSuccess()
                                        && feedbackResult.getScreenshotFailedReason() != null);
                        if (failed) {
                            Logger.info(TAG, "isLogSuccess:%b,-->LogFailedReason:%s;"
                                            + "isScreenshotSuccess:%b,-->ScreenshotFailedReason:%s",
                                    feedbackResult.isLogSuccess(), feedbackResult.getLogFailedReason(),
                                    feedbackResult.isScreenshotSuccess(), feedbackResult.getScreenshotFailedReason());
                            // Only the log failure reason "144" gets its own message; every other
                            // failure shares the generic upload-failure text.
                            if ("144".equals(feedbackResult.getLogFailedReason())) {
                                ToastUtil.show(BaseFeedbackActivity.this, R.string.error_144);
                            } else {
                                ToastUtil.show(BaseFeedbackActivity.this, R.string.feedback_upload_fail);
                            }
                            dismissWaitingScreen();
                        } else {
                            ToastUtil.show(BaseFeedbackActivity.this, R.string.upload_successful);
                            dismissWaitingScreen();
                            // On success the activity closes; on failure it stays open with what
                            // was entered.
                            finish();
                        }
                        // On both outcomes the temporary zips are deleted and the looper is quit
                        // after the toast.
                        deleteTempFiles();
                        looper.quitSafely();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "feedbackResult exception ErrorCode = %s,  ErrorMessage:= %s",
                                e.getErrorCode(), e.getErrorMessage());
                        // Codes in INVALID_ERROR_CODES open InvalidDialogActivity and return
                        // before the dismiss and delete steps below, quitting only the looper.
                        if (ChangeEvent.INVALID_ERROR_CODES.contains(e.getErrorCode())) {
                            Intent newIntent = new Intent(BaseFeedbackActivity.this, InvalidDialogActivity.class);
                            startActivity(newIntent);
                            looper.quitSafely();
                            return;
                        } else if ("framwork.remote.Paramerror".equals(e.getErrorCode()) && "new_email"
                                .equals(contactType)) {
                            // 邮箱输入非法
                            ToastUtil.show(BaseFeedbackActivity.this, R.string.enter_the_correct_email);
                        } else if ("framwork.remote.Paramerror".equals(e.getErrorCode()) && "new_phone"
                                .equals(contactType)) {
                            // 手机号码输入非法
                            ToastUtil.show(BaseFeedbackActivity.this, R.string.phone_check_invalid);
                        } else {
                            // Codes other than the parameter error, and parameter errors with any
                            // other contactType, use the shared error-message lookup.
                            ToastUtil
                                    .show(BaseFeedbackActivity.this,
                                            ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                        dismissWaitingScreen();
                        deleteTempFiles();
                        looper.quitSafely();
                    }
                });
    }

    /**
     * An empty contact defaults to email; for example, "a@b" gives "new_email" and "12345" gives
     * "new_phone".
     */
    private void detectContactType(String contact) {
        if (StringUtils.isEmpty(contact)) {
            // 默认为邮箱
            contactType = "new_email";
        } else if (contact.contains(EMAIL_SEPARATOR)) {
            contactType = "new_email";
        } else {
            contactType = "new_phone";
        }
    }

    /**
     * Blank input shows a hint and leaves the view unchanged. Input with an area code must pass
     * AreaUtil.isPositive or it is rejected, and if it passes it is combined by combineArea; input
     * without an area code is shown as typed.
     */
    protected void showPhoneInputDialog() {
        DialogUtil.showInputNumberDialog(this, getString(R.string.phone_input_tip), null,
                getString(R.string.phone_input_tip),
                new AppCommonDialog.OnClickInputResultCallback() {
                    @Override
                    public void confirm(String inputPhone) {
                        if (StringUtils.isBlank(inputPhone)) {
                            ToastUtil.show(BaseFeedbackActivity.this, R.string.phone_input_tip);
                            return;
                        }
                        TextView textView = countryCodeView;
                        if (AreaUtil.hasAreaCode(inputPhone)) {
                            if (!AreaUtil.isPositive(inputPhone)) {
                                ToastUtil.show(BaseFeedbackActivity.this, R.string.logo_unknown_country_code);
                                return;
                            }
                            inputPhone = AreaUtil.combineArea(inputPhone);
                        }
                        textView.setText(inputPhone);
                    }
                });
    }

    /**
     * Unlike the email path, this path loads neither the selected problem type nor the frequency,
     * so feedbackCategory is whatever a dialog last set.
     */
    protected void submitPhoneFeedback() {
        String description = descriptionEditText.getText()
                .toString()
                .trim();
        if (StringUtils.isBlank(description)) {
            ToastUtil.show(getApplicationContext(), R.string.feedback_problem_desc_empty);
            return;
        }
        String contact = countryCodeView.getText()
                .toString()
                .trim();
        // The phone type is forced whatever the contact contains, so a contact with "@" is still
        // sent as a phone number.
        contactType = "new_phone";
        submitFeedback(description, contact);
    }

    /**
     * Order: the description check, then the selected category, the contact type and the
     * frequency, all before submitFeedback reads them.
     */
    protected void submitEmailFeedback() {
        String description = descriptionEditText.getText()
                .toString()
                .trim();
        if (StringUtils.isBlank(description)) {
            ToastUtil.show(getApplicationContext(), R.string.feedback_problem_desc_empty);
            return;
        }

        loadSelectedProblemType();

        String contact = contactEditText.getText()
                .toString()
                .trim();
        detectContactType(contact);
        loadSelectedFrequency();

        // frequency keeps its previous value if no option is selected now. It is appended on a new
        // line as "<label>:<value>"; for example, "No signal" with frequency "Daily" becomes "No
        // signal" + line separator + "<frequency label>:Daily".
        if (!StringUtils.isEmpty(frequency)) {
            String frequencyDescription = getString(R.string.frequency) + ":" + frequency;
            description = description + System.lineSeparator() + frequencyDescription;
        }

        submitFeedback(description, contact);
    }

    /**
     * Deletes only the zip paths recorded by this activity's sends; a failed delete is logged as a
     * warning and not retried.
     */
    protected void deleteTempFiles() {
        // 删除临时文件
        if (logZipPath != null) {
            if (!new File(logZipPath).delete()) {
                Logger.warn(TAG, "delete log file failed");
            }
        }
        if (picZipPath != null) {
            if (!new File(picZipPath).delete()) {
                Logger.warn(TAG, "delete pic file failed");
            }
        }
    }

    /**
     * Clears the manager's temporary files and its instance state when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedbackFileManager.clearTempFiles();
        FeedbackFileManager.getInstance().clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Preselects the row whose name matches the current problem-type text. The names and the
     * options array come from separate calls, so a checked index beyond the array is ignored.
     */
    protected void showProblemTypeDialog() {
        final CategoryOption[] categories = FeedbackApi.getCategoryOptions();
        DialogUtil.showSingleChoiceDialogWithoutPositive(
                this, getString(R.string.feedback_selected_problem_type),
                FeedbackApi.getCheckedIndex(
                        this, problemTypeView.getText().toString()),
                FeedbackApi.getCategoryNames(this), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int checkedItem) {
                        if (categories.length > checkedItem) {
                            problemTypeView.setText(categories[checkedItem].getName());
                            feedbackCategory = categories[checkedItem].getCategory();
                        }
                    }
                });
    }

    /**
     * Takes the first selected option; if none is selected, feedbackCategory keeps its previous
     * value.
     */
    protected void loadSelectedProblemType() {
        CategoryOption[] categories = FeedbackApi.getCategoryOptions();
        for (CategoryOption category : categories) {
            if (category.isSelected()) {
                feedbackCategory = category.getCategory();
                break;
            }
        }
    }

    /**
     * Takes the first selected option and resolves its label from the resource id; if none is
     * selected, frequency is left unchanged.
     */
    protected void loadSelectedFrequency() {
        FrequencyOption[] categories = FeedbackApi.getFrequencyOptions();
        for (FrequencyOption category : categories) {
            if (category.isSelected()) {
                frequency = getResources().getString(category.getNameResId());
                break;
            }
        }
    }

    /**
     * Reads the bound gateways as JSON; if parsing gives null, the list is empty and the dialog
     * opens with no rows.
     */
    protected void showGatewayDialog() {
        String gatewayJsonString = PreferenceStore.getString("bindFamilyList");
        List<GatewayInfo> gatewayInfoList = JsonUtil.parseArray(gatewayJsonString, GatewayInfo.class);
        if (gatewayInfoList == null) {
            gatewayInfoList = new ArrayList<>(0);
        }
        Logger.info(TAG, "gatewayInfoList: %s", gatewayInfoList.size());
        List<GatewayInfo> availableGatewayList = gatewayInfoList;
        List<String> availableNameList = new ArrayList<>();
        List<String> availableDeviceIdList = new ArrayList<>();
        int curCheckedIndex = 0;
        if (!availableGatewayList.isEmpty()) {
            int selectedIndex = 0;
            for (GatewayInfo gatewayInfo : availableGatewayList) {
                String currentGatewayDeviceId = gatewayInfo.getDeviceId();
                LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                // A gateway whose device id has no FamilyBean is skipped and adds no row.
                FamilyBean family = loginBean.getFamilyBean(currentGatewayDeviceId);
                // 找不到FamilyBean 不能用于上报
                if (family == null) {
                    continue;
                }
                // xpon场景不显示网关名称，显示ONT列表
                if (RoleUtil.isXponMode()) {
                    // In xPON mode the first gateway with a family adds one row per ONT MAC, each
                    // paired with that gateway's device id, and the loop stops. For example, 3
                    // MACs give names [m1, m2, m3] and ids [g, g, g]. selectedIndex stays 0 in
                    // this mode.
                    addOntMacs(availableNameList, loginBean, family);
                    // Padding keeps the id list the same length as the name list, so each row
                    // index maps to a device id.
                    while (availableDeviceIdList.size() < availableNameList.size()) {
                        availableDeviceIdList.add(currentGatewayDeviceId);
                    }
                    break;
                }
                String currentGatewayName = gatewayInfo.getGatewayNickname();
                availableNameList.add(currentGatewayName);
                availableDeviceIdList.add(currentGatewayDeviceId);
                // The preselected row is the last name whose device id matches
                // selectedGatewayDeviceId; with no match it is row 0.
                if (TextUtils.equals(currentGatewayDeviceId, selectedGatewayDeviceId) && !availableNameList
                        .isEmpty()) {
                    selectedIndex = availableNameList.size() - 1;
                }
            }
            curCheckedIndex = selectedIndex;
        }
        String[] locationNames = availableNameList.toArray(new String[0]);
        DialogUtil.showSingleChoiceDialog(this, getString(R.string.feedback_selected_locate_type),
                curCheckedIndex, locationNames,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int checkedItem) {
                        // Each device id belongs to the name at the same position, so one bound
                        // covers both lists.
                        if (checkedItem >= 0 && checkedItem < locationNames.length) {
                            String selectedLocationName = locationNames[checkedItem];
                            locationView.setText(selectedLocationName);
                            selectedGatewayDeviceId = availableDeviceIdList.get(checkedItem);
                        }
                    }
                });
    }

    protected void showPicSourceDialog() {
        // The row order must match OPTION_CAMERA_AND_STORAGE (0) and OPTION_STORAGE (1), which
        // onPicSourceSelected switches on; the camera row is preselected.
        String[] picSources = new String[] {getString(R.string.take_picture), getString(R.string.select_from_photo)};
        DialogUtil.showSingleChoiceDialog(this, getString(R.string.select_pic), OPTION_CAMERA_AND_STORAGE, picSources,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        onPicSourceSelected(which);
                    }
                });
    }
}
