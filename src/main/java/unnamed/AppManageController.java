/*
 * Sends app management commands for one device. Each public method first checks its inputs. It
 * then builds a JSON command packet with CommandPacketBuilder, wraps it in a POST Request to the
 * delegate's configured request URL, tags that request with the device id through withMac, sets a
 * listener, and hands it to ControllerDelegateService.sendRequest. Empty input is reported through
 * callback.exception with an ActionException, and nothing is sent. Write operations also log an
 * Analytics event named after the command and answer with a result object marked successful;
 * queries parse one field of the response map.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.SetAppManageStatusResult;

import java.util.List;
import javax.inject.Inject;

public class AppManageController implements IAppManageControllerService {

    /**
     * Builds the JSON command packet for every operation in this class.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Supplies the request URL and sends each request; it is also passed into every Request built
     * here.
     */
    @NonNull
    private final ControllerDelegateService controllerDelegate;

    @Keep

    @Inject
    public AppManageController(@NonNull CommandPacketBuilder cmdWrapper,
                               @NonNull ControllerDelegateService controllerDelegateService) {
        this.cmdWrapper = cmdWrapper;
        this.controllerDelegate = controllerDelegateService;
    }

    @Override
    public String getDescription() {
        return "AppManage Controller Service";
    }

    @Override
    public String getName() {
        // Returns the fully qualified class name, for example unnamed.AppManageController, so the
        // value follows the class if it is renamed or moved.
        return AppManageController.class.getName();
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void addDeviceAppManage(final String deviceId, final AppManageInfo info, @NonNull final Callback<AddDeviceAppManageResult> callback) {
        // Validation runs before anything is built or logged, so rejected input produces only the
        // callback's exception. Unlike modify, add does not require info to carry a MAC address.
        if (HttpConnector.isAnyEmptyValue(deviceId, info)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject object = cmdWrapper.buildAppManagePacket(AppManageConstants.ADD_APP_MANAGE_DEVICE, deviceId, info);
        // The callback is given to the Request constructor and is also called from the listener
        // set below.
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        // The event is logged before the request is sent, so it does not depend on the response.
        Analytics.getInstance().logEvent(AppManageConstants.ADD_APP_MANAGE_DEVICE);
        // The response map is not read; once the listener runs, a result with success set to true
        // is built.
        request.setListener(resultMap -> {
            AddDeviceAppManageResult addDeviceAppManageResult = new AddDeviceAppManageResult();
            addDeviceAppManageResult.setSuccess(true);
            callback.handle(addDeviceAppManageResult);
        });
        controllerDelegate.sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void modifyDeviceAppManage(final String deviceId, final AppManageInfo info, @NonNull final Callback<ModifyDeviceAppManageResult> callback) {
        // The MAC check runs only when isAnyEmptyValue returns false, because || stops at the
        // first true operand. Modify needs the MAC address inside info; add does not check it.
        if (HttpConnector.isAnyEmptyValue(deviceId, info) || SdkStringUtils.isEmpty(info.getMacAddr())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject object = cmdWrapper.buildAppManagePacket(AppManageConstants.SET_APP_MANAGE_DEVICE,
                deviceId, info);
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        Analytics.getInstance().logEvent(AppManageConstants.SET_APP_MANAGE_DEVICE);
        // As with add, the listener reports success without looking at the response content.
        request.setListener(resultMap -> {
            ModifyDeviceAppManageResult modifyDeviceAppManageResult = new ModifyDeviceAppManageResult();
            modifyDeviceAppManageResult.setSuccess(true);
            callback.handle(modifyDeviceAppManageResult);
        });
        controllerDelegate.sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void deleteDeviceAppManage(@NonNull final String deviceId,
                                      @NonNull final String macAddr,
                                      @NonNull final Callback<DeleteDeviceAppManageResult> callback) {
        // Delete identifies the entry by macAddr alone and packs it with buildAppManageMacPacket
        // instead of an AppManageInfo.
        if (HttpConnector.isAnyEmptyValue(deviceId, macAddr)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject object = cmdWrapper.buildAppManageMacPacket(AppManageConstants.DELETE_APP_MANAGE_DEVICE,
                deviceId, macAddr);
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        Analytics.getInstance().logEvent(AppManageConstants.DELETE_APP_MANAGE_DEVICE);
        request.setListener(resultMap -> {
            DeleteDeviceAppManageResult deleteDeviceAppManageResult = new DeleteDeviceAppManageResult();
            deleteDeviceAppManageResult.setSuccess(true);
            callback.handle(deleteDeviceAppManageResult);
        });
        controllerDelegate.sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void queryAppManageList(@NonNull final String deviceId, @NonNull final Callback<List<AppManageInfo>> callback) {
        // Queries take only the device id and log no Analytics event, unlike the write operations.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject object = cmdWrapper.buildSimpleCommandPacket(AppManageConstants.GET_APP_MANAGE_LIST, deviceId);
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        // The AppManage field of the response is read as a string and parsed into a list of
        // AppManageInfo.
        request.setListener(resultMap -> callback
                .handle(JsonParser.parseArray(ParamUtils.getString(resultMap,
                        AppManageConstants.APP_MANAGE), AppManageInfo.class)));
        controllerDelegate.sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void setAppManageStatus(@NonNull final String deviceId,
                                   @NonNull final AppManageEnableStatus status,
                                   @NonNull final Callback<SetAppManageStatusResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId, status)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Status is packed with buildEnableStatusPacket, the only builder call here that takes an
        // AppManageEnableStatus.
        final JSONObject object = cmdWrapper.buildEnableStatusPacket(AppManageConstants.SET_APP_MANAGE_STATUS,
                deviceId,
                status);
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        Analytics.getInstance().logEvent(AppManageConstants.SET_APP_MANAGE_STATUS);
        request.setListener(resultMap -> {
            SetAppManageStatusResult setAppManageStatusResult = new SetAppManageStatusResult();
            setAppManageStatusResult.setSuccess(true);
            callback.handle(setAppManageStatusResult);
        });
        controllerDelegate.sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void queryAppManageStatus(@NonNull final String deviceId, @NonNull final Callback<AppManageEnableStatus> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject object = cmdWrapper.buildSimpleCommandPacket(AppManageConstants.GET_APP_MANAGE_STATUS, deviceId);
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        // The string in the Enable field is turned into an AppManageEnableStatus by
        // createAppManageEnableStatusByValue.
        request.setListener(resultMap -> callback.handle(AppManageEnableStatus
                .createAppManageEnableStatusByValue(ParamUtils.getString(resultMap, AppManageConstants.MESH_ENABLE))));
        controllerDelegate.sendRequest(request);
    }

    @Override
    @FailedInQuiet
    @MethodEntry
    public void queryAppManageClassList(final String deviceId, @NonNull final Callback<List<AppManageClass>> callback) {
        // deviceId has no @NonNull here, but the same emptiness check still runs before any packet
        // is built.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // GET_APP_MANAGE_CLASS carries the value GET_APP_MANAGE_LIST, so this sends the class list
        // request, not the device list one.
        final JSONObject object = cmdWrapper.buildSimpleCommandPacket(AppManageConstants.GET_APP_MANAGE_CLASS, deviceId);
        final Request request = new Request(controllerDelegate, Request.Method.POST, controllerDelegate.getUrlConfig().getRequestUrl(), object, callback).withMac(deviceId);
        // The class field is parsed into a list of AppManageClass, the same way the device list is
        // parsed.
        request.setListener(resultMap -> callback
                .handle(JsonParser.parseArray(ParamUtils.getString(resultMap,
                        AppManageConstants.CLASS), AppManageClass.class)));
        controllerDelegate.sendRequest(request);
    }

}
