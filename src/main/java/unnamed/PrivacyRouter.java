package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.BindOntEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.support.Provider;

import java.io.IOException;

/**
 * Provider that expose core routing method
 */
public interface PrivacyRouter extends Provider {
    /**
     * go to welcome page
     *
     * @param context context
     */
    void goToWelcomeActivity(Context context);

    /**
     * get area list activity
     *
     * @return java.lang.Class<? extends com.huawei.netopen.common.activity.UIActivity>
     */
    Class<? extends UIActivity> getAreaListClass();

    /**
     * get local login activity
     *
     * @return java.lang.Class<? extends com.huawei.netopen.common.activity.UIActivity>
     */
    Class<? extends UIActivity> getLocalLoginActivity();

    /**
     * get login activity
     *
     * @return java.lang.Class<? extends com.huawei.netopen.common.activity.UIActivity>
     */
    Class<? extends UIActivity> getLoginActivity();

    /**
     * get setting server ip activity
     *
     * @return java.lang.Class<? extends com.huawei.netopen.common.activity.UIActivity>
     */
    Class<? extends UIActivity> getSettingServerIpActivityClass();

    /**
     * 获取多区域入口页面
     *
     * @return java.lang.Class<? extends com.huawei.netopen.common.activity.UIActivity>
     */
    Class<? extends UIActivity> getUnicomRegionListActivity();

    /**
     * jump to local home page
     *
     * @param isSignPrivacyStatement need sign privacy statement
     * @param context context
     */
    void jumpHomeActivity(UIActivity context, boolean isSignPrivacyStatement);

    /**
     * go to local main activity
     */
    void goLocalMainActivity(Activity context);

    /**
     * download privacy statement
     */
    void downloadPrivacyStatement();

    /**
     * record whether the local privacy statement is signed
     *
     * @param isNeedSigned isNeedSigned
     */
    void recordSignedLocalPrivacyStatement(boolean isNeedSigned);

    /**
     * jump to wifi helper page
     *
     * @param context who call this method
     */
    void jumpWifiHelperActivity(UIActivity context);

    /**
     * get signed privacy statement version
     *
     * @return privacy statement version
     */
    String getSingedPrivacyVersion();

    /**
     * 获取私有隐私声明文件地址
     *
     * @param activity    activity
     * @param fromSetting 是否设置
     * @return 文件地址
     */
    String getPrivatePrivacyPath(Activity activity, boolean fromSetting, boolean apartality);

    /**
     * 获取私有隐私声明文件地址
     *
     * @param activity    activity
     * @param fromSetting 是否设置
     * @return 文件地址
     */
    String getPrivatePrivacyPath(Activity activity, boolean fromSetting);

    /**
     * 查看本地签署的隐私文件是否存在
     */
    boolean isPersonalPrivacyExist(boolean isSigned) throws IOException;

    /**
     * get privacy statement from js
     *
     * @return string the privacy Statement from js
     */
    String getVersionFromJs();

    /**
     * read the privacy statement version from js
     *
     * @return privacy statement version
     */
    String readVersionFromJs();

    /**
     * return the regionListActivity
     *
     * @return regionListActivity
     */
    Class<? extends UIActivity> getRegionListActivity();

    /**
     * @return the first-run screen (region and privacy statement)
     */
    Class<? extends UIActivity> getPrivacyActivity();

    /**
     * get home activity class
     *
     * @return home activity class
     */
    Class<? extends UIActivity> getTelMexHomeActivityClass();

    /**
     * 去签隐私（sass）
     */
    void isNeedPrivacySignForSaaS(UIActivity context, FamilyResigterInfo familyResigterInfo, BindOntEntity bindOntEntity);

    /**
     * 去签隐私（local）
     */
    void gotoOntBindSearch(UIActivity context, FamilyResigterInfo fResigterInfo, BindOntEntity entity);

    /**
     * 锁定账号弹窗提示
     */
    void showLockAccountTip(Activity activity, ActionException exception);

    /**
     * 弹窗请求签署最新隐私
     */
    void handlePrivacyStatement(String version, Callback<SignedPrivacyStatementInfo> userOperationCallback);
}
