/*
 * Keeps the NAS user agreement state in two forms. PreferenceStore holds a persisted boolean plus
 * JSON agree and cancel records, and signedStatus is an in-memory observable where -1 means
 * unknown, 0 not signed and 1 signed. agree writes both preference entries and then sets the live
 * value. resetAgreement writes the refusal entries and then tears down NAS singletons through
 * clearNasData. isAgreementVersionValid compares the stored agree record with SIGNED_VERSION.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.ExceptionWarringUtil;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.network.NetworkReceiver;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理用户协议签署状态
 *
 */
public class UserAgreementRepository {
    private static final String TAG = "UserAgreementRepository";

    /**
     * Written into every record; changing it makes older agree records fail
     * isAgreementVersionValid.
     */
    public static final String SIGNED_VERSION = "1.0.0";

    /**
     * Public and mutable, shared by every caller; observers see -1 until a value is posted or set.
     */
    public static LiveValue<Integer> signedStatus = new LiveValue<>(-1);


    /**
     * 移除签署状态的观察者
     *
     * @param lifecycleOwner lifecycleOwner
     */
    public static void removeSignedObserver(AppCompatActivity lifecycleOwner) {
        signedStatus.removeObservers(lifecycleOwner);
    }

    /**
     * 设置隐私声明协议的用户同意状态
     */
    public static void saveSignedStatus(Boolean isSigned) {
        PreferenceStore.getInstance().putBoolean("hasSignedDisclaimerStatement", isSigned);
    }

    /**
     * 将同意或拒绝操作记录保存至本地
     *
     * @param isAgree 本地缓存同意记录
     */
    public static void saveAgreementRecord(boolean isAgree) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 隐私声明同意时间
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    .format(System.currentTimeMillis());
            jsonObject.put("signedVersion", SIGNED_VERSION);
            jsonObject.put("signedProtocolType", "NasUserAgree");
            jsonObject.put("signedPrivacyStatementTime", time);
            // The account path is masked before it is stored.
            jsonObject.put("accountId", BaseStringUtils.maskFileName(NasPathProvider.getInstance().getAccountPath()));
            jsonObject.put("hasSignedDisclaimerStatement", isAgree);
        } catch (JSONException e) {
            LogUtils.logInfo(TAG, "getPrivacyRecord object failed");
        }
        // Agree and cancel records use separate keys, so a refusal does not overwrite the last
        // agree record that isAgreementVersionValid reads.
        String key = isAgree ? "nasDisclaimerAgreeRecord" : "nasDisclaimerCancelRecord";
        PreferenceStore.getInstance().putString(key, String.valueOf(jsonObject));
    }

    /**
     * 清除NAS信息
     */
    public static void clearNasData() {
        // 照片备份
        PhotoBackupViewModel.getInstance().notifyBackupChanged();
        // 取消所有正在执行的任务
        PhotoBackupViewModel.getInstance().cancelAllPhotoBackupTasks();
        // 停止所有线程
        DbTaskScheduler.getInstance().shutdownExecutors();
        // 清除缓存的临时目录
        MediaFileUtil.clearTempDirs();
        HttpConfigurator.getInstance().clear();

        TransferClient.getInstance().cancelAllTasks();
        SmbConnectionManager.getInstance().reset();
        NetworkReceiver.getInstance().destroy();
        ExceptionWarringUtil.getInstance().resetInstance();
        DbSyncController.getInstance().release();
        FileManageModel.getInstance().resetFolderInitialized();
        ProcessUtil.reset();
    }

    /**
     * 发送是否签订协议
     *
     * @param hasSigned 是否签订
     */
    public static void postSignedStatus(Boolean hasSigned) {
        if (hasSigned == null) {
            // postValue hands the value to the main thread later, so this may be called from any
            // thread; null maps to -1.
            signedStatus.postValue(-1);
        } else {
            signedStatus.postValue(hasSigned ? 1 : 0);
        }
    }

    /**
     * 本地是否已签署声明协议
     *
     * @return boolean
     */
    public static boolean hasSignedLocally() {
        return PreferenceStore.getInstance().getBoolean("hasSignedDisclaimerStatement");
    }

    /**
     * 获取当前签名状态值
     *
     * @return LiveData
     */
    public static LiveData<Integer> getSignedStatus() {
        return signedStatus;
    }

    /**
     * 当前协议和声明是否有效
     *
     * @return boolean
     */
    public static boolean isAgreementVersionValid() {
        String localAgreementVersion = PreferenceStore.getInstance().getString("nasDisclaimerAgreeRecord");
        boolean isAgreementVersionValid;
        try {
            // A malformed record, or one without signedVersion, throws JSONException and counts as
            // invalid.
            JSONObject localRecord = new JSONObject(localAgreementVersion);
            String version = localRecord.getString("signedVersion");
            // Only an exact match with SIGNED_VERSION counts as valid.
            isAgreementVersionValid = SIGNED_VERSION.equals(version);
        } catch (JSONException e) {
            isAgreementVersionValid = false;
            LogUtils.logInfo(TAG, "Get Local Agreement JSONException");
        }
        return isAgreementVersionValid;
    }

    /**
     * 同意用户协议
     */
    public static void agree() {
        saveSignedStatus(true);
        saveAgreementRecord(true);
        // setValue notifies observers at once and must run on the main thread, unlike
        // postSignedStatus.
        signedStatus.setValue(1);
    }

    /**
     * 撤销同意并清除NAS数据
     */
    public static void resetAgreement() {
        // Unlike agree, this leaves signedStatus unchanged.
        saveSignedStatus(false);
        saveAgreementRecord(false);
        clearNasData();
    }
}
