/*
 * Sends a user's feedback text, contact and optional screenshots and logs through the SDK feedback
 * call. feedbackCategory comes from initFeedbackCategory, while contactType and needLog must be
 * set before submitFeedback runs. submitFeedback stores the contact, then on a new thread zips the
 * selected screenshots and, when needLog is set, the log folders into files under the app save
 * path, fills a FeedbackInfo and sends it. The callback reports the outcome with a toast, removes
 * both zip files through deleteTempFiles and quits that thread's looper so the thread can end.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.activity.BaseChoosePhotoActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.entity.FeedbackTypeEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.InvalidDialogActivity;
import com.huawei.netopen.common.ui.view.EditTextWithScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;
import com.huawei.netopen.module.mysetting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FeedbackOptionsProvider;
import unnamed.ZipUtils;

public abstract class BaseFeedbackActivity extends BaseChoosePhotoActivity implements View.OnClickListener
{
    /**
     * 无特殊字符校验正则
     */
    protected static final String PATTERN_NO_SPECIAL_CHARS = "^[^<>/'|&#]{1,512}$";
    
    /**
     * 无换行符且无特殊字符校验正则
     */
    protected static final String PATTERN_NO_LINE_BREAKS_OR_SPECIAL_CHARS = "^[^\\n\\r<>/|&#]{1,512}$";
    
    protected static final String AT_SIGN = "@";
    
    protected static final String TAG = BaseFeedbackActivity.class.getName();
    
    protected TextView tvSubmit;
    
    protected EditTextWithScrollView etContent;
    
    protected EditText etContact;
    
    protected TextView tvCount;
    
    protected String feedbackType;
    
    protected UserFeedbackCategory feedbackCategory;
    
    /**
     * logZipPath and picZipPath are set on the worker thread when a zip is built, and
     * deleteTempFiles removes them once the upload ends; null means no zip was made in this
     * activity.
     */
    protected String logZipPath;
    
    protected String picZipPath;
    
    /**
     * "new_email" sends the contact as an email; any other value, null included, sends it as a
     * phone number.
     */
    protected String contactType;
    
    protected boolean needLog;
    
    protected String feedbackContent;
    
    protected TextView tvTip;
    
    /**
     * Returns the stored "mac" value only for the maintenance app or when the login user state is
     * 3; in every other case an empty string is passed as the first argument of the SDK feedback
     * call.
     */
    private String getMacAddress()
    {
        String devListKey = AppSharedPreferences.getString("mac");
        if (AppIdUtil.isMaintenance() || LoginUtil.getInstance().getUserState() == 3)
        {
            return devListKey;
        }
        
        return "";
    }
    
    /**
     * A failed delete is only logged, not thrown, so the callback can still quit its looper
     * afterwards.
     */
    protected void deleteTempFiles()
    {
        if (logZipPath != null && !new File(logZipPath).delete())
        {
            Logger.warn(TAG, "delete log file failed");
        }
        if (picZipPath != null && !new File(picZipPath).delete())
        {
            Logger.warn(TAG, "delete pic file failed");
        }
    }
    
    /**
     * Takes the category of the first option marked selected; if none is selected,
     * feedbackCategory keeps its current value, which may be null.
     */
    protected void initFeedbackCategory()
    {
        for (FeedbackTypeEntity feedbackTypeEntity : FeedbackOptionsProvider.getOptions())
        {
            if (feedbackTypeEntity.hasBeenSelected())
            {
                feedbackCategory = feedbackTypeEntity.getCategory();
                return;
            }
        }
    }
    
    /**
     * The calling thread only shows the waiting screen and saves the contact; zipping and the
     * network call run on a new thread, so large log archives do not block the UI.
     */
    protected void submitFeedback(final String contentStr, final String contactNumberEmail)
    {
        showWaitingScreen();
        final String userName = AppSharedPreferences.getString("userAccount");
        // The contact is stored per account name under "feedback_user_phone" and replaces any
        // earlier entry for that account; this happens before the upload, so it is kept even if
        // sending fails.
        Map<String, String> emailMap = AppSharedPreferences.getHashMapData("feedback_user_phone");
        emailMap.put(userName, contactNumberEmail);
        AppSharedPreferences.putHashMapData("feedback_user_phone", emailMap);
        final BaseFeedbackActivity mActivity = this;
        // A thread of its own, which ends once its looper quits; a pool thread would keep the looper.
        new Thread(() ->
        {
            // The worker thread needs its own Looper for handlers or toasts created on it. loop()
            // then blocks here so their messages can be processed, until the answer quits it.
            Looper.prepare();
            final FeedbackInfo feedbackInfo = new FeedbackInfo();
            feedbackInfo.setDescription(contentStr);
            if ("new_email".equals(contactType))
            {
                // Blank input is passed as null instead of an empty string; the phone branch below
                // does the same.
                final String email = StringUtils.isEmpty(contactNumberEmail) ? null : contactNumberEmail;
                feedbackInfo.setEmail(email);
            }
            else
            {
                String phone = StringUtils.isEmpty(contactNumberEmail) ? null : contactNumberEmail;
                feedbackInfo.setPhone(phone);
            }
            feedbackInfo.setFeedbackCategory(feedbackCategory);
            final String nowDate = FormatTimeUtil.getFileTime();
            // Raw List from getScreenshotPaths; an empty list means no screenshot zip and no
            // screenshot URL on the request.
            List selectedPhotos = getScreenshotPaths();
            if (!selectedPhotos.isEmpty())
            {
                // One timestamp names both zips, feedbackpic_<time>.zip here and
                // feedbacklog_<time>.zip in attachLogFiles, so the files of one submission pair
                // up.
                picZipPath = FileUtil.getAppSavePath() + "feedbackpic_" + nowDate + ".zip";
                ZipUtils.zipBitmaps(selectedPhotos, picZipPath);
                File zipFile = new File(picZipPath);
                // Bytes are divided by 1024 as a float, so a 3072-byte zip logs 3.0.
                Logger.info(TAG, "isExist:%s, size:%s KB", zipFile.exists(), zipFile.length() / 1024F);
                feedbackInfo.setScreenshotFileUrl(picZipPath);
            }
            //附加日志文件
            mActivity.attachLogFiles(feedbackInfo, nowDate);
            // sendFeedback must run on this thread after prepare(), so that it captures this
            // thread's Looper, which its callback quits.
            mActivity.sendFeedback(feedbackInfo);
            Looper.loop();
        }).start();
    }
    
    /**
     * Four roots go into the zip: log, crash, nasLog and sanganLog. The player and sdc folders are
     * not roots; they lie inside log. attachFiles names the files to include: the merged set from
     * the four sorted listings, plus crash files up to the size cap.
     */
    private void attachLogFiles(FeedbackInfo feedbackInfo, String nowDate)
    {
        if (needLog)
        {
            logZipPath = FileUtil.getAppSavePath() + "feedbacklog_" + nowDate + ".zip";
            List<String> attachFilePaths = new ArrayList<>();
            String logDirPath = FileUtil.getAppSavePath() + "log";
            String crashSaveDirPath = FileUtil.getAppSavePath() + "crash";
            String nasLogDirPath = FileUtil.getAppSavePath() + "nasLog";
            String playerLogPath = FileUtil.getAppSavePath() + "log/player";
            String sdcLogDirPath = FileUtil.getAppSavePath() + "log/sdc";
            String sanganDirPath = FileUtil.getAppSavePath() + "sanganLog";
            attachFilePaths.add(logDirPath);
            attachFilePaths.add(crashSaveDirPath);
            attachFilePaths.add(nasLogDirPath);
            attachFilePaths.add(sanganDirPath);
            List<File> logFiles = FileUtil.getSortedListFiles(logDirPath);
            List<File> nasLogFiles = FileUtil.getSortedListFiles(nasLogDirPath);
            List<File> playerLogFiles = FileUtil.getSortedListFiles(playerLogPath);
            List<File> sanganLogs = FileUtil.getSortedListFiles(sanganDirPath);
            if (playerLogFiles.isEmpty())
            {
                // When the player folder is empty, the sdc folder's files take its place.
                playerLogFiles = FileUtil.getSortedListFiles(sdcLogDirPath);
            }
            Set<String> attachFiles = FileUtil.getMergeLogFileNames(logFiles, nasLogFiles, playerLogFiles, sanganLogs);
            List<File> crashLogs = FileUtil.getSortedListFiles(crashSaveDirPath);
            int crashLogSize = 0;
            //防止日志过大
            for (File file : crashLogs)
            {
                // Crash subfolders are skipped and do not count toward the cap.
                if (file.isDirectory())
                {
                    continue;
                }
                crashLogSize = (int) (crashLogSize + file.length());
                
                // 5242880 bytes is 5 × 1024 × 1024. The file that pushes the total over the cap is
                // not added, and later files are not checked: with two 3 MB crash files, the
                // second brings the total to 6 MB, so only the first is attached. The logged total
                // still includes the rejected file.
                if (crashLogSize > 5242880)
                {
                    break;
                }
                attachFiles.add(file.getName());
            }
            Logger.info(TAG, "crashLog file count=%s, total size=%s", crashLogs.size(), crashLogSize);
            // If isExistFile returns false or zipping fails, no log URL is set and the feedback
            // goes without logs; logZipPath stays set, so deleteTempFiles still tries to remove
            // the file.
            if (FileUtil.isExistFile(attachFilePaths)
                && ZipUtils.zipFiles(attachFilePaths, logZipPath, attachFiles))
            {
                feedbackInfo.setLogFileUrl(logZipPath);
            }
        }
    }
    
    /**
     * Records that feedback was used, then calls the SDK. Both callback paths dismiss the waiting
     * screen, delete the temporary zips and quit the captured looper, which lets the worker thread
     * finish.
     */
    private void sendFeedback(FeedbackInfo feedbackInfo)
    {
        ReportAppFunctionUtil.cacheUsedFunctionInfo("feedback");
        final Looper looper = Looper.myLooper();
        ModuleFactory.getSDKService()
            .feedback(getMacAddress(), feedbackInfo, new Callback<FeedbackResult>()
            {
                @Override
                public void handle(final FeedbackResult result)
                {
                    Logger.info(TAG, "feedbackResult.isLogSuccess:%b", result.isLogSuccess());
                    Logger.info(TAG, "feedbackResult.isScreenshotSuccess:%b", result.isScreenshotSuccess());
                    // An attachment passes if it succeeded or reports no failure reason, so a
                    // request without logs or screenshots still succeeds; for example,
                    // isLogSuccess false with a null reason passes.
                    if ((result.isLogSuccess() || null == result.getLogFailedReason())
                        && (result.isScreenshotSuccess() || null == result.getScreenshotFailedReason()))
                    {
                        ToastUtil.show(BaseFeedbackActivity.this, R.string.upload_successful);
                        dismissWaitingScreen();
                        // Only this branch closes the screen; on failure the activity stays open
                        // so the user can send again.
                        finish();
                    }
                    else
                    {
                        Logger.info(TAG,
                            "isLogSuccess:%b,-->LogFailedReason:%s;isScreenshotSuccess:%b,-->ScreenshotFailedReason:%s",
                            result.isLogSuccess(),
                            result.getLogFailedReason(),
                            result.isScreenshotSuccess(),
                            result.getScreenshotFailedReason());
                        // A log failure reason of "144" gets its own message; any other failure
                        // shows the generic upload failure toast.
                        if ("144".equals(result.getLogFailedReason()))
                        {
                            ToastUtil.show(BaseFeedbackActivity.this, com.huawei.netopen.common.R.string.error_144);
                        }
                        else
                        {
                            ToastUtil.show(BaseFeedbackActivity.this, R.string.feedback_upload_fail);
                        }
                        dismissWaitingScreen();
                    }
                    deleteTempFiles();
                    looper.quitSafely();
                }
                
                @Override
                public void exception(final ActionException exception)
                {
                    Logger.error(TAG,
                        "result code = %s,  message:= %s",
                        exception.getErrorCode(),
                        exception.getErrorMessage());
                    handleFeedbackError(exception);
                    dismissWaitingScreen();
                    deleteTempFiles();
                    looper.quitSafely();
                }
            });
    }
    
    /**
     * Checks in order: a login-invalid code opens the invalid-login dialog unless the
     * "homeGatewayScence" flag is set; next come remote parameter errors whose details name the
     * email or the phone rule; anything else shows the message mapped from the error code.
     */
    private void handleFeedbackError(ActionException exception)
    {
        boolean isCarrierVersion =
            AppSharedPreferences.getBoolean("homeGatewayScence", false);
        if (DataManager.LOGIN_INVALID_ERROR_CODE.contains(exception.getErrorCode()) && !isCarrierVersion)
        {
            startActivity(new Intent(this, InvalidDialogActivity.class));
        }
        else if ("framwork.remote.Paramerror".equals(exception.getErrorCode())
            && !TextUtils.isEmpty(exception.getDetailArgs())
            && exception.getDetailArgs().contains("email must match"))
        {
            ToastUtil.show(this, R.string.enter_the_correct_email);
        }
        else if ("framwork.remote.Paramerror".equals(exception.getErrorCode())
            && !TextUtils.isEmpty(exception.getDetailArgs())
            && exception.getDetailArgs().contains("userPhone must match"))
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
        }
        else
        {
            ToastUtil.show(this, ErrorCode.getErrorMsg(exception.getErrorCode()));
        }
    }
}
