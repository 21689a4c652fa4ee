/*
 * Fronts the user API for two app types: each call compares BuildConfigHelper.getAppType() with
 * AppType.MAINTENANCE and, on a match, reaches its backend through ConfigManager's configuration,
 * otherwise through the ServiceLocator singleton. Results travel back through the supplied
 * Callback, apart from createThirdAuthParam, which returns its value directly. Changing or setting
 * a password and closing with a password do not run inline. They build an AspectJ join point from
 * a descriptor prepared at class load, wrap it with their arguments in a closure and hand that to
 * ServiceCallAspect, while the static AroundBody methods hold the app-type branching for those
 * three calls. Several operations act only in maintenance builds.
 */
package unnamed;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.transInterface.NetWorkManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.SendVerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.PrivacyVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

public class CommonSdkService extends BaseSdkService implements UserApi, DaggerComponentRegister.SdkCore {
    /**
     * Join point descriptors for modifyPassword, setPassword and closing(String, Callback), in
     * that order; ajc$preClinit fills them once and Factory.makeJP reads them on every intercepted
     * call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs at class initialisation, so the descriptors exist before any entry point builds a
        // join point from them.
        ajc$preClinit();
    }

    /**
     * Routes closing with a password to ConsumerAppApi in both modes; the branch only chooses
     * which locator supplies it. The service and join point arguments go unused, and the parameter
     * order mirrors the Object[] built in closing(String, Callback).
     */
    static final void closingAroundBody(CommonSdkService service, String pass, Callback callback,
        JoinPoint joinPoint) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(ConsumerAppApi.class).closing(pass, callback);
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(ConsumerAppApi.class).closing(pass, callback);
        }
    }

    /**
     * Maintenance builds change the password through MaintenanceUserService, other builds through
     * FamilyAccountService; the result reaches the caller only via the callback.
     */
    static final void modifyPasswordAroundBody(CommonSdkService service, ModifyPasswordParam modifyPasswordParam, Callback callback, JoinPoint joinPoint) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class).modifyPassword(modifyPasswordParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(FamilyAccountService.class).modifyPassword(modifyPasswordParam, callback);
        }
    }

    /**
     * Unlike modifyPasswordAroundBody, both branches call FamilyAccountService.setPassword; only
     * the locator that supplies the service differs.
     */
    static final void setPasswordAroundBody(CommonSdkService service, ModifyPasswordParam modifyPasswordParam, Callback callback, JoinPoint joinPoint) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(FamilyAccountService.class).setPassword(modifyPasswordParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(FamilyAccountService.class).setPassword(modifyPasswordParam, callback);
        }
    }

    /**
     * Builds one method-execution static part per intercepted method from its name, declaring
     * type, colon-separated parameter types and names, and void return; the assignment order
     * matches the tjp indices used by modifyPassword, setPassword and closing.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonSDKService.java", CommonSdkService.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "modifyPassword", "com.huawei.netopen.common.sdk.common.impl.CommonSDKService", "com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam:com.huawei.netopen.mobile.sdk.Callback", "modifyPasswordParam:result", "", "void"), 100);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPassword", "com.huawei.netopen.common.sdk.common.impl.CommonSDKService", "com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam:com.huawei.netopen.mobile.sdk.Callback", "param:callback", "", "void"), 116);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closing", "com.huawei.netopen.common.sdk.common.impl.CommonSDKService", "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "pass:callback", "", "void"), 165);
    }

    /**
     * Closing without a password goes straight to the selected configuration's UserApi instead of
     * through the aspect entrance.
     */
    @Override
    public void closing(Callback<ClosingResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getUserApi().closing(callback);
        } else {
            ServiceLocator.getInstance().getUserApi().closing(callback);
        }
    }

    /**
     * Packs this, password, callback and the join point into an Object[] in the order
     * closingAroundBody takes them, then passes the linked closure to ServiceCallAspect's unified
     * entrance; no backend is called here directly.
     */
    @Override
    @ServiceCall
    public void closing(String password, Callback<BaseResult> callback) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, password, callback);
        ServiceCallAspect.aspectOf().sdkServiceUnifiedEntrance(new ClosingClosure(new Object[]{this, password, callback, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Forwards the force-update check unchanged to the UserApi of whichever configuration matches
     * the app type.
     */
    @Override
    public void isNeedAppForceUpdate(IsNeedForceUpdateParam isNeedForceUpdateParam, Callback<IsNeedForceUpdateResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getUserApi().isNeedAppForceUpdate(isNeedForceUpdateParam, callback);
        } else {
            ServiceLocator.getInstance().getUserApi().isNeedAppForceUpdate(isNeedForceUpdateParam, callback);
        }
    }

    /**
     * Acts only in maintenance builds; in any other app type the method returns without invoking
     * the callback, so the caller gets no result. The config is read through
     * ConfigManager.getInstance().getConfig() rather than getCurrentConfig().
     */
    @Override
    public void cancelOMSignedPrivateStatement(Callback<BaseResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getInstance().getConfig().getServiceLocator().getService(MaintenanceUserService.class).cancelOMSignedPrivateStatement(callback);
        }
    }

    /**
     * Returns the third-party auth parameter object directly from the maintenance config or from
     * the ServiceLocator, rather than delivering it through a callback.
     */
    @Override
    public ThirdAuthParam createThirdAuthParam() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            return ConfigManager.getCurrentConfig().getThirdAuthParam();
        }
        return ServiceLocator.getInstance().getThirdAuthParam();
    }

    /**
     * Same closure hand-off as closing(String, Callback), using descriptor ajc$tjp_0 and the
     * argument order of modifyPasswordAroundBody.
     */
    @Override
    @ServiceCall
    public void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, modifyPasswordParam, callback);
        ServiceCallAspect.aspectOf().sdkServiceUnifiedEntrance(new ModifyPasswordClosure(new Object[]{this, modifyPasswordParam, callback, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Message queries use MessageService in both modes; the device id and query parameters pass
     * through untouched.
     */
    @Override
    public void queryMessage(String deviceId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(MessageService.class).queryMessage(deviceId, messageQueryParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(MessageService.class).queryMessage(deviceId, messageQueryParam, callback);
        }
    }

    /**
     * Operations messages come from MaintenanceUserService in maintenance builds and from
     * FamilyAccountService otherwise.
     */
    @Override
    public void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class).queryOMMessage(queryOMMessageParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(FamilyAccountService.class).queryOMMessage(queryOMMessageParam, callback);
        }
    }

    /**
     * Maintenance-only, like cancelOMSignedPrivateStatement; other app types never get a callback.
     */
    @Override
    public void queryOMSignedPrivateStatementVersion(Callback<PrivacyVersionInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getInstance().getConfig().getServiceLocator().getService(MaintenanceUserService.class).queryOMSignedPrivateStatementVersion(callback);
        }
    }

    /**
     * The two backends expose the key under different method names, getPublicKey and
     * getPublicKeyInfo, but both answer through the same PublicKeyInfo callback.
     */
    @Override
    public void queryPublicKey(Callback<PublicKeyInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class).getPublicKey(callback);
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(FamilyAccountService.class).getPublicKeyInfo(callback);
        }
    }

    /**
     * Requests a verification code for the client id in maintenance builds only; elsewhere nothing
     * happens and the callback is not called.
     */
    @Override
    public void queryVerification(String clientId, Callback<SendVerifyCodeInfo> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class).sendVerificationCode(clientId, callback);
        }
    }

    /**
     * When the build needs a VPN, the VPN manager is first given the current Wi-Fi from
     * NetWorkManager, so it is set before the search starts. The search itself then runs on
     * MaintenanceUserService or FamilyAccountService.
     */
    @Override
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            if (BuildConfigHelper.needVpn()) {
                ConfigManager.getCurrentConfig().getNetwork().getVpn().getVpnManager().setWifi(NetWorkManager.getInstance().getCurrentWifi());
            }
            ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class).searchGateway(callback);
        } else {
            if (BuildConfigHelper.needVpn()) {
                ServiceLocator.getInstance().getNetwork().getVpn().getVpnManager().setWifi(NetWorkManager.getInstance().getCurrentWifi());
            }
            ServiceLocator.getInstance().getServiceLocator().getService(FamilyAccountService.class).searchGateway(callback);
        }
    }

    /**
     * The typed search exists only outside maintenance mode. Maintenance builds fail at once by
     * passing an ActionException with code "-8" to callback.exception, without any network work.
     */
    @Override
    public void searchGateway(int type, Callback<List<SearchedUserGateway>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            callback.exception(new ActionException("-8"));
        } else {
            ServiceLocator.getInstance().getServiceLocator().getService(FamilyAccountService.class).searchGateway(type, callback);
        }
    }

    /**
     * Forwards the backup server address to the selected UserApi; ip is not checked here.
     */
    @Override
    public void setBackupServerIp(String ip) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getUserApi().setBackupServerIp(ip);
        } else {
            ServiceLocator.getInstance().getUserApi().setBackupServerIp(ip);
        }
    }

    /**
     * Third closure entry point, using descriptor ajc$tjp_1, with the argument order matching
     * setPasswordAroundBody.
     */
    @Override
    @ServiceCall
    public void setPassword(ModifyPasswordParam modifyPasswordParam, Callback<BaseResult> callback) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, modifyPasswordParam, callback);
        ServiceCallAspect.aspectOf().sdkServiceUnifiedEntrance(new SetPasswordClosure(new Object[]{this, modifyPasswordParam, callback, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records agreement to the given privacy statement version in maintenance builds only; other
     * app types get no callback.
     */
    @Override
    public void signOMPrivateStatement(PrivacyVersionInfo privacyVersionInfo, Callback<BaseResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getInstance().getConfig().getServiceLocator().getService(MaintenanceUserService.class).signOMPrivateStatement(privacyVersionInfo, callback);
        }
    }
}
