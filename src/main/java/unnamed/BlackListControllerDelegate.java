package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/**
 * The gateway's black list of LAN devices: the listed devices are kept off the network. The list
 * is read from the gateway's device list (each device carries its black-list flag); devices are
 * added and removed with one command that lists their MACs.
 */
public class BlackListControllerDelegate {
    static final String ADD_BLACK_LIST = "ADD_DEV_BLACK_LIST";

    static final String DEL_BLACK_LIST = "DEL_DEV_BLACK_LIST";

    private final WlanCommandFactory helper;

    private final DeviceManager lanDevices;

    @Inject
    public BlackListControllerDelegate(WlanCommandFactory helper, DeviceManager lanDevices) {
        this.helper = helper;
        this.lanDevices = lanDevices;
    }

    /**
     * The gateway's devices that are on the black list.
     */
    public void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback, BaseDelegateService service) {
        lanDevices.queryLanDeviceList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> devices) {
                List<LanDevice> blackList = new ArrayList<>();
                for (LanDevice device : devices) {
                    if (device.isBlackList()) {
                        blackList.add(device);
                    }
                }
                callback.handle(blackList);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        }, service);
    }

    public void addLanDeviceToBlackList(String deviceId, LanDevice lanDevice,
        Callback<AddLanDeviceToBlackListResult> callback, BaseDelegateService service) {
        if (lanDevice == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        setLanDeviceToBlackList(deviceId, Collections.singletonList(lanDevice), true, callback, service);
    }

    /**
     * Adds the devices to the list, or removes them when isAdd is false.
     */
    public void setLanDeviceToBlackList(String deviceId, List<LanDevice> deviceList, Boolean isAdd,
        Callback<AddLanDeviceToBlackListResult> callback, BaseDelegateService service) {
        if (HttpConnector.isAnyEmptyValue(deviceId, deviceList) || isAdd == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(deviceId, isAdd ? ADD_BLACK_LIST : DEL_BLACK_LIST, deviceList, callback, service, response -> {
            AddLanDeviceToBlackListResult result = new AddLanDeviceToBlackListResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }

    public void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice,
        Callback<DeleteLanDeviceFromBlackListResult> callback, BaseDelegateService service) {
        if (HttpConnector.isAnyEmptyValue(deviceId, lanDevice)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(deviceId, DEL_BLACK_LIST, Collections.singletonList(lanDevice), callback, service, response -> {
            DeleteLanDeviceFromBlackListResult result = new DeleteLanDeviceFromBlackListResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }

    private void send(String deviceId, String cmdType, List<LanDevice> devices, Callback<?> callback,
        BaseDelegateService service, ResponseListener listener) {
        JSONObject packet = helper.buildLanDeviceListCommand(cmdType, devices, deviceId);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback)
            .withMac(deviceId).withName(cmdType);
        request.setListener(listener);
        service.sendRequest(request);
    }
}
