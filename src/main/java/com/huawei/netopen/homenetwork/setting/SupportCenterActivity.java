/*
 * Runs a support-feedback screen where the user enters a problem description, a contact phone
 * number and a category, attaches pictures and optionally zipped logs, and sees counts of earlier
 * feedback by status. initView resets the shared picture selection and wires the views, and
 * onResume reloads past feedback into three lists that the tabs hand to
 * QuestionManagementActivity. Pictures from the camera or the picture list go into
 * PictureSelectionManager's shared path list, which the grid adapter shows on each refresh.
 * Submitting checks the inputs, then a worker thread zips pictures and logs, calls the SDK
 * feedback service, and waits in its own looper until the callback reports and deletes the zips.
 */
package com.huawei.netopen.homenetwork.setting;

import com.huawei.netopen.common.activity.PicListActivity;
import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.common.storage.PreferenceUtils;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.homenetwork.common.utils.ErrorCodeUtils;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtils;
import com.huawei.netopen.homenetwork.common.utils.PictureSelectionManager;
import com.huawei.netopen.homenetwork.common.utils.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.ZipUtils;
import com.huawei.netopen.homenetwork.common.view.dialog.OnChoiceSelectedListener;
import com.huawei.netopen.homenetwork.common.view.dialog.OnInputConfirmedListener;
import com.huawei.netopen.homenetwork.setting.adapter.PictureGridAdapter;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.ActionItem;
import com.huawei.netopen.homenetwork.setting.model.QuestionType;
import com.huawei.netopen.homenetwork.setting.util.FeedbackHelper;
import com.huawei.netopen.homenetwork.setting.util.PictureUtils;
import com.huawei.netopen.homenetwork.setting.view.ActionSheetDialog;
import com.huawei.netopen.homenetwork.setting.view.EditTextWithScrollView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SupportCenterActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG15 = SupportCenterActivity.class.getCanonicalName();

    /**
     * 选择照片
     */
    private static final int REQUEST_PIC_LIST = 100;

    /**
     * 照相机
     */
    private static final int OPTION_CAMERA = 0;

    /**
     * 从相册选择
     */
    private static final int OPTION_PIC_LIST = 1;

    /**
     * 拍照
     */
    private static final int REQUEST_CAMERA = 3;

    /**
     * 相机权限请求码
     */
    private static final int REQUEST_CAMERA_PERMISSION = 52;

    private LinearLayout untreatedTab;

    private LinearLayout inProcessingTab;

    private LinearLayout resolvedTab;

    /**
     * The three count views show list sizes and are only set by loadUserFeedbacks.
     */
    private TextView untreatedCount;

    private TextView inProcessingCount;

    private TextView resolvedCount;

    private CheckBox logCheckBox;

    private Button submitButton;

    private LinearLayout typeLayout;

    private EditTextWithScrollView contentEdit;

    private TextView charCountText;

    private TextView questionTypeText;

    private GridView picGridView;

    private PictureGridAdapter picGridAdapter;

    private ImageView leftButton;

    private LinearLayout phoneLayout;

    private TextView phoneText;

    /**
     * Set by openCamera only when an SD card is available; onActivityResult gives up on a camera
     * result while this is still null.
     */
    private File photoFile;

    /**
     * Zip paths set during an upload and read by deleteTempFiles; each stays null until an upload
     * first builds that zip.
     */
    private String logPath;

    private String screenshotPath;

    /**
     * Starts as DEVICE in initView, is changed by the type dialog on the UI thread, and is read on
     * the worker thread when the upload builds FeedbackInfo.
     */
    private UserFeedbackCategory feedbackCategory;

    /**
     * Created in initView, filled by loadUserFeedbacks, and passed whole to
     * QuestionManagementActivity by every tab.
     */
    private ArrayList<UserFeedback> untreatedList;

    private ArrayList<UserFeedback> inProcessingList;

    private ArrayList<UserFeedback> resolvedList;

    /**
     * Ignores the requested color and front flag, so the bar always uses the theme color with
     * false, keeping only the caller's layout flag.
     */
    @Override
    protected void applyStatusBar(int colorId, boolean isFront, boolean isLayoutFlagSet) {
        super.applyStatusBar(R.color.theme_color, false, isLayoutFlagSet);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first because every later step uses the view fields it assigns.
        findViews();
        feedbackCategory = UserFeedbackCategory.DEVICE;

        // Clearing the picture cache and the shared selection makes each visit start with an empty
        // grid; the back button does the same on the way out.
        FileUtils.clearPictureCache();
        PictureSelectionManager.getInstance().clear();
        // The stored account name is itself used as a preference key; submitFeedback stores the
        // last submitted phone under it, so that number is shown again, with the plain "phone"
        // preference as fallback.
        String strNo = PreferenceUtils.getString(PreferenceUtils.getString("account"));
        if (StringUtils.isEmpty(strNo)) {
            strNo = PreferenceUtils.getString("phone");
        }
        phoneText.setGravity(LanguageUtils.isRtl() ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL);
        phoneText.setText(strNo);
        picGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        picGridAdapter = new PictureGridAdapter(picGridView, this);
        // Refreshing before setAdapter makes the grid start from the selection just cleared above.
        picGridAdapter.refresh();
        picGridView.setAdapter(picGridAdapter);
        setListeners();

        // onResume runs after this, so loadUserFeedbacks always finds these lists already created.
        untreatedList = new ArrayList<>();
        inProcessingList = new ArrayList<>();
        resolvedList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_support_center;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the grid unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CAMERA:
                // 设置文件保存路径
                String path = null;
                if (photoFile == null) {
                    return;
                }
                // If the canonical path can't be read, path stays null and an empty string is
                // added to the selection instead of a saved picture.
                try {
                    path = photoFile.getCanonicalPath();
                } catch (IOException e) {
                    Logger.info(TAG15, "IOException");
                }
                path = path != null ? PictureUtils.savePicture(path, this) : "";
                // No break here: the camera case falls into REQUEST_PIC_LIST's break so both reach
                // the grid refresh below, while any other request code returns without refreshing.
                PictureSelectionManager.getInstance().getPicturePaths().add(path);

            case REQUEST_PIC_LIST:
                break;
            default:
                return;
        }
        picGridAdapter.refresh();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Handles clicks from every view registered in setListeners.
        switch (v.getId()) {
            case R.id.phone_layout:
                showPhoneInputDialog();
                break;
            case R.id.type:
                final QuestionType[] data = FeedbackHelper.getQuestionTypes();
                ShowDialogParameter parameter = new ShowDialogParameter();
                parameter.setTitle(getString(R.string.feedback_selected_problem_type));
                parameter.setStrYes(getString(R.string.confirm));
                parameter.setStrNo(getString(R.string.cancel));

                // The preselected index comes from matching the current type text; the chosen
                // index is then used on the array from getQuestionTypes, so that array must list
                // types in the same order as getQuestionTypeNames.
                DialogUtils.showSingleChoiceDialog(this, parameter,
                        FeedbackHelper.getQuestionTypeIndex(this, questionTypeText.getText().toString()),
                        FeedbackHelper.getQuestionTypeNames(this),
                        new OnChoiceSelectedListener() {
                            @Override
                            public void onSelected(int which) {
                                questionTypeText.setText(data[which].getName());
                                feedbackCategory = data[which].getCategory();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            // The three tab cases differ only in tab_index 0, 1 or 2; all three lists are always
            // sent, with the in-processing list under the key "recovered_data".
            case R.id.tab_untreated:
                intent = new Intent(this, QuestionManagementActivity.class);
                intent.putExtra("tab_index", 0);
                intent.putParcelableArrayListExtra("untreated_data", untreatedList);
                intent.putParcelableArrayListExtra("resolved_data", resolvedList);
                intent.putParcelableArrayListExtra("recovered_data", inProcessingList);
                startActivity(intent);
                break;
            case R.id.tab_in_processing:
                intent = new Intent(this, QuestionManagementActivity.class);
                intent.putExtra("tab_index", 1);
                intent.putParcelableArrayListExtra("untreated_data", untreatedList);
                intent.putParcelableArrayListExtra("resolved_data", resolvedList);
                intent.putParcelableArrayListExtra("recovered_data", inProcessingList);
                startActivity(intent);
                break;
            case R.id.tab_resolved:
                intent = new Intent(this, QuestionManagementActivity.class);
                intent.putExtra("tab_index", 2);
                intent.putParcelableArrayListExtra("untreated_data", untreatedList);
                intent.putParcelableArrayListExtra("resolved_data", resolvedList);
                intent.putParcelableArrayListExtra("recovered_data", inProcessingList);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                onSubmitClicked();
                break;
            case R.id.topdefault_leftbutton:
                FileUtils.clearPictureCache();
                PictureSelectionManager.getInstance().clear();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; a denial does nothing, so the user must choose
        // the camera again.
        if (REQUEST_CAMERA_PERMISSION == requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the counts current after returning from
        // QuestionManagementActivity or another screen.
        loadUserFeedbacks();
    }

    private void showPhoneInputDialog() {
        ShowDialogParameter parameter = new ShowDialogParameter();
        parameter.setTitle(getString(R.string.phone_input_tip));
        DialogUtils.showInputDialog(this, parameter, null, getString(R.string.phone_input_tip),
                new OnInputConfirmedListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String result) {
                        // An empty entry only shows a toast and keeps the number already shown.
                        if (StringUtils.isEmpty(result)) {
                            ToastUtil.show(SupportCenterActivity.this, R.string.phone_input_tip);
                            return;
                        }
                        // A number with a country code is shown only if that code is valid, and
                        // then in formatted form; a number without one is shown exactly as typed.
                        if (PhoneNumberUtils.hasCountryCode(result)) {
                            if (!PhoneNumberUtils.isValidCountryCode(result)) {
                                ToastUtil.show(SupportCenterActivity.this, R.string.logo_unknown_country_code);
                                return;
                            }
                            String newPhone = PhoneNumberUtils.formatPhoneNumber(result);
                            phoneText.setText(newPhone);
                        } else {
                            phoneText.setText(result);
                        }
                    }
                });
    }

    private void onSubmitClicked() {
        // Trimming makes a whitespace-only description count as empty.
        String description = contentEdit.getText().toString().trim();
        String phone = phoneText.getText().toString().trim();
        if (StringUtils.isEmpty(description)) {
            ToastUtil.show(getApplicationContext(), R.string.feedback_problem_desc_empty);
            return;
        }
        submitFeedback(description, phone);
    }

    private void submitFeedback(final String description, final String phone) {
        // The phone is checked here rather than in onSubmitClicked, so an empty description is
        // reported before an empty phone.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.feedback_phone));
            return;
        }
        initView2();
        // The checkbox is read on the UI thread and passed as a value, so the worker thread never
        // touches the view.
        final boolean isNeedLog = logCheckBox.isChecked();
        // Saving the phone under the account key is what lets initView show this number next time.
        PreferenceUtils.putString(PreferenceUtils.getString("account"), phone);
        // A thread of its own, which ends once its looper quits; a pool thread would keep the looper.
        new Thread(() -> uploadFeedback(description, phone, isNeedLog)).start();
    }

    /**
     * Runs on a worker thread. Looper.prepare gives this thread a message queue so toasts and SDK
     * callbacks posted to it can run, and Looper.loop at the end keeps serving that queue until
     * the feedback answer quits it.
     */
    private void uploadFeedback(String description, String phone, boolean isNeedLog) {
        Looper.prepare();
        final Looper looper = Looper.myLooper();
        // The MAC from preferences is passed to the feedback service together with the
        // FeedbackInfo.
        String mac = PreferenceUtils.getString("mac");
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setDescription(description);
        feedbackInfo.setPhone(phone);
        feedbackInfo.setFeedbackCategory(feedbackCategory);
        // One date string names both zips, so the picture and log archives of one submission share
        // a timestamp.
        String date = CommonUtils.getCurrentDate();
        List<String> listPicPath = getPicFilePaths();
        // Without selected pictures no picture zip is made and screenshotPath keeps whatever value
        // it had before.
        if (!listPicPath.isEmpty()) {
            screenshotPath = FileUtils.getRootPath() + "feedbackpic_" + date + ".zip";
            ZipUtils.zipFiles(listPicPath, screenshotPath); // 压缩图片文件
            File file = new File(screenshotPath);
            // The size is logged in KB, e.g. a 2048-byte zip logs "size:2.0KB".
            Logger.debug(TAG15, "isExist:" + file.exists() + "   size:" + ((float) file.length() / 1024) + "KB");
            feedbackInfo.setScreenshotFileUrl(screenshotPath);
        }
        attachLogFile(feedbackInfo, date, isNeedLog);
        HwNetopenMobileSDKImpl.getService(ISystemService.class).feedback(mac, feedbackInfo, new Callback<FeedbackResult>() {
            @Override
            public void handle(FeedbackResult feedbackResult) {
                Logger.info(TAG15, "feedbackResult.isLogSuccess:" + feedbackResult.isLogSuccess());
                Logger.info(TAG15, "feedbackResult.isScreenshotSuccess:" + feedbackResult.isScreenshotSuccess());
                // A part counts as failed only when its success flag is false and a reason is
                // given; a false flag with a null reason takes the success branch.
                if (((!feedbackResult.isLogSuccess()) && feedbackResult.getLogFailedReason() != null)
                        || ((!feedbackResult.isScreenshotSuccess()) && feedbackResult.getScreenshotFailedReason() != null)) {
                    Logger.info(TAG15,
                            "isLogSuccess:" + feedbackResult.isLogSuccess()
                                    + "-->LogFailedReason:" + feedbackResult.getLogFailedReason() + "  --  "
                                    + "isScreenshotSuccess:" + feedbackResult.isScreenshotSuccess()
                                    + "-->ScreenshotFailedReason:" + feedbackResult.getScreenshotFailedReason());
                    // A log failure reason of "144" gets its own message; every other failure
                    // shows the generic upload-failed toast.
                    if ("144".equals(feedbackResult.getLogFailedReason())) {
                        ToastUtil.show(SupportCenterActivity.this, R.string.error_144);
                    } else {
                        ToastUtil.show(SupportCenterActivity.this, R.string.feedback_upload_fail);
                    }
                    hideLoading();
                } else {
                    ToastUtil.show(SupportCenterActivity.this, R.string.upload_successful);
                    hideLoading();
                    // The screen closes only on success; after a failure the user stays with the
                    // inputs still filled in.
                    finish();
                }
                // Both callbacks delete the zips before quitting the looper, so the temporary
                // files go whatever the outcome and the thread ends only after cleanup.
                deleteTempFiles();
                looper.quitSafely();
            }

            @Override
            public void exception(ActionException e) {
                Logger.info(TAG15,
                        "feedbackResult exception ErrorCode = " + e.getErrorCode() + "  ErrorMessage:"
                                + e.getErrorMessage());
                ToastUtil.show(SupportCenterActivity.this, ErrorCodeUtils.getErrorMessage(e.getErrorCode()));
                hideLoading();
                deleteTempFiles();
                looper.quitSafely();
            }
        });
        // Blocks this worker thread in the message loop until a callback above quits it; the
        // callbacks above are handled from here.
        Looper.loop();
    }

    /**
     * Zips the log and crash folders under the root path into feedbacklog_<date>.zip, only when
     * the box was checked and those folders have files; if zipping fails no log URL is set, but
     * logPath is already set, so deleteTempFiles still tries to delete it.
     */
    private void attachLogFile(FeedbackInfo feedbackInfo, String date, boolean isNeedLog) {
        if (isNeedLog) {
            logPath = FileUtils.getRootPath() + "feedbacklog_" + date + ".zip";
            List<String> list = new ArrayList<>();
            list.add(FileUtils.getRootPath() + "log");
            list.add(FileUtils.getRootPath() + "crash");
            if (FileUtils.hasFiles(list)) {
                if (ZipUtils.zipFolders(list, logPath)) {
                    feedbackInfo.setLogFileUrl(logPath);
                    Logger.debug(TAG15, "feedbackInfo.setLogFileUrl:" + logPath);
                }
            }
        }
    }

    /**
     * Paths that are still null are skipped, and a failed delete is only logged, never reported to
     * the user.
     */
    private void deleteTempFiles() {
        if (logPath != null) {
            File fileLog = new File(logPath);
            boolean isLogDeleted = fileLog.delete();
            if (!isLogDeleted) {
                Logger.error(TAG15, "delete log file failed");
            }
        }

        if (screenshotPath != null) {
            File filePic = new File(screenshotPath);
            boolean isPicDeleted = filePic.delete();
            if (!isPicDeleted) {
                Logger.error(TAG15, "delete pic file failed");
            }
        }
    }

    private void onPicItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid has one cell beyond the pictures: with 2 pictures, positions 0 and 1 open
        // PhotoActivity with that index as "ID", and position 2 opens the photo choice dialog.
        if (position == PictureSelectionManager.getInstance().getPicturePaths().size()) {
            showPhotoChoiceDialog();
        } else {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    private void handlePhotoOption(int option) {
        switch (option) {
            case OPTION_CAMERA:
                // When the camera permission is missing it is requested, and
                // onRequestPermissionsResult opens the camera once it is granted.
                int status = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (status == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
                }
                break;
            case OPTION_PIC_LIST:
                Intent intent = new Intent(this, PicListActivity.class);
                // The REQUEST_PIC_LIST result only triggers a grid refresh in onActivityResult.
                startActivityForResult(intent, REQUEST_PIC_LIST);
                break;
            default:
        }
    }

    /**
     * Maps each selected path to the cached JPEG of the same base name, e.g. "/a/b/img_01.png"
     * gives "img_01" and then getPictureCachePath() + "img_01.JPEG"; each path needs a "." after
     * its last "/", otherwise substring throws.
     */
    private static List<String> getPicFilePaths() {
        List<String> listPicPath = new ArrayList<>();
        for (int i = 0; i < PictureSelectionManager.getInstance().getPicturePaths().size(); i++) {
            String picName = PictureSelectionManager.getInstance().getPicturePaths().get(i).substring(
                    PictureSelectionManager.getInstance().getPicturePaths().get(i).lastIndexOf("/") + 1,
                    PictureSelectionManager.getInstance().getPicturePaths().get(i).lastIndexOf("."));
            String picPath = FileUtils.getPictureCachePath() + picName + ".JPEG";
            listPicPath.add(picPath);
        }
        return listPicPath;
    }

    private void findViews() {
        untreatedTab = findViewById(R.id.tab_untreated);
        inProcessingTab = findViewById(R.id.tab_in_processing);
        resolvedTab = findViewById(R.id.tab_resolved);
        untreatedCount = findViewById(R.id.tv_untreated_num);
        inProcessingCount = findViewById(R.id.tv_in_processing_num);
        resolvedCount = findViewById(R.id.tv_resolved_num);
        logCheckBox = findViewById(R.id.log_checkbox);
        submitButton = findViewById(R.id.btn_submit);
        typeLayout = findViewById(R.id.type);
        contentEdit = findViewById(R.id.et_content);
        // This limits lines, not characters; the counter set up in setListeners shows the
        // character count against 512.
        contentEdit.setMaxLines(512);
        charCountText = findViewById(R.id.tv_char_num);
        phoneText = findViewById(R.id.phone_number);
        phoneLayout = findViewById(R.id.phone_layout);
        questionTypeText = findViewById(R.id.question_type);
        picGridView = findViewById(R.id.img_gridview);
        leftButton = findViewById(R.id.topdefault_leftbutton);
    }

    private void setListeners() {
        typeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        untreatedTab.setOnClickListener(this);
        inProcessingTab.setOnClickListener(this);
        resolvedTab.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Only onTextChanged does real work; the other two callbacks just log.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                Logger.debug("", "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.debug("", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 512, e.g. 37 characters give "37/512".
                int textLength = s.length();
                String strSubContent = textLength + "/512";
                charCountText.setText(strSubContent);
            }
        });
        // Item clicks go to onPicItemClick, which tells picture cells apart from the extra add
        // cell.
        picGridView.setOnItemClickListener(
                (AdapterView<?> adapterView, View view, int position, long id) ->
                        onPicItemClick(adapterView, view, position, id));
    }

    private void openCamera() {
        // 打开摄像头
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an SD card no output file is set and photoFile keeps its earlier value, which is
        // null the first time, so onActivityResult then ignores the result.
        if (CommonUtils.isSdCardAvailable()) {
            // The file name is the current time in milliseconds plus ".jpg", placed in the
            // external storage root.
            String fileName = System.currentTimeMillis() + ".jpg";
            File dir = Environment.getExternalStorageDirectory();
            photoFile = new File(dir, fileName);
            Uri uri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void showPhotoChoiceDialog() {
        // Each item carries its option constant, which ActionSheetDialog passes back to
        // handlePhotoOption.
        List<ActionItem> listInteractions = new ArrayList<>();
        listInteractions.add(new ActionItem(getString(R.string.take_picture), OPTION_CAMERA));
        listInteractions.add(new ActionItem(getString(R.string.select_from_photo), OPTION_PIC_LIST));
        // The sheet can be cancelled with back but not by touching outside it.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(false)
                .setItems(listInteractions)
                .setOnItemClickListener(this::handlePhotoOption).show();
    }

    private void loadUserFeedbacks() {
        FeedbackHelper.queryUserFeedbacks(0, FeedbackQueryType.ALL, new Callback<GetUserFeedbacksResult>() {
            @Override
            public void handle(GetUserFeedbacksResult result) {
                // A null list leaves the previous lists and counts as they were.
                List<UserFeedback> userFeedbackList = result.getUserFeedbackList();
                if (userFeedbackList != null) {
                    untreatedList.clear();
                    resolvedList.clear();
                    inProcessingList.clear();
                    for (UserFeedback feedback : userFeedbackList) {
                        // PENDING_REPLY goes to the untreated list, RESOLVED to the resolved list,
                        // and any other status to the in-processing list.
                        ArrayList<UserFeedback> list = (feedback.getStatus() == UserFeedbackStatus.PENDING_REPLY ?
                                untreatedList :
                                (feedback.getStatus() == UserFeedbackStatus.RESOLVED ? resolvedList : inProcessingList));

                        list.add(feedback);
                    }
                    untreatedCount.setText(String.valueOf(untreatedList.size()));
                    resolvedCount.setText(String.valueOf(resolvedList.size()));
                    inProcessingCount.setText(String.valueOf((inProcessingList.size())));
                }
            }

            @Override
            public void exception(ActionException e) {
                Log.i(TAG15, "handle: userFeedbacks," + e.toString());
                Log.i(TAG15, "handle: userFeedbacks," + e.getErrorCode() + "--" + e.getErrorMessage());
            }
        });
    }
}
