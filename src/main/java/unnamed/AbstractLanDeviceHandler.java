/*
 * Turns device query results into JSON and hands them to the shared completionHandler.
 * handleDeviceWrap sends one of two things: an array with one MAC/Status/RSSI object per AP
 * device, or an object carrying errorCode 10035 when the wrap or its device list is null.
 * convertPonInfo maps PON physical info to JSON objects, and getImgFileList lists the entry names
 * of a directory. Subclasses must set completionHandler before results arrive, because every
 * result is dropped while it is null.
 */
package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;

import java.io.File;
import java.util.List;

public abstract class AbstractLanDeviceHandler implements TopoDataService
{
    private static final String TAG = "z1d";

    protected static final String ERROR_CODE = "errorCode";

    protected static final int ERROR_CODE_NO_DATA = 10035;

    protected static final int ERROR_CODE_FAILED = 10037;

    protected static final String RSSI_KEY = "RSSI";

    protected static final String MAC_KEY = "MAC";

    protected CompletionHandler completionHandler;

    protected void handleDeviceWrap(LanDeviceWrap lanDeviceWrap)
    {
        if (null != lanDeviceWrap)
        {
            // A wrap whose getAllApDevice returns null still ends in the no-data error, through
            // the null check in completeWithDevices.
            completeWithDevices(lanDeviceWrap.getAllApDevice());
        }
        else
        {
            completeWithError();
        }
    }

    private void completeWithDevices(List<LanDevice> devices)
    {
        if (null == devices)
        {
            JSONObject jsonsOfDevice = new JSONObject();
            jsonsOfDevice.put(ERROR_CODE, ERROR_CODE_NO_DATA);
            if (null != completionHandler)
            {
                // callback nullError
                completionHandler.complete(jsonsOfDevice);
            }
            return;
        }

        JSONArray dataRet = new JSONArray();
        for (LanDevice lanDevice : devices)
        {
            JSONObject jsonsOfDevice = new JSONObject();
            jsonsOfDevice.put(MAC_KEY, lanDevice.getMac());
            // Status is a string, not a boolean, so an offline device yields {"MAC":...,
            // "Status":"Offline", "RSSI":...}.
            jsonsOfDevice.put("Status", lanDevice.isOnline() ? "Online" : "Offline");
            jsonsOfDevice.put(RSSI_KEY, lanDevice.getPowerLevel());

            dataRet.add(jsonsOfDevice);
        }

        // callback Success
        if (null != completionHandler)
        {
            completionHandler.complete(dataRet);
        }
    }

    private void completeWithError()
    {
        JSONObject jsonsOfDevice = new JSONObject();
        jsonsOfDevice.put(ERROR_CODE, ERROR_CODE_NO_DATA);
        if (null != completionHandler)
        {
            // callback nullError
            completionHandler.complete(jsonsOfDevice);
        }
    }

    protected JSONArray convertPonInfo(List<LanPONPhysicalInfo> infos)
    {
        JSONArray dataRet = new JSONArray();
        if (null == infos || infos.isEmpty())
        {
            return dataRet;
        }

        for (LanPONPhysicalInfo info : infos)
        {
            // Each item is written to a JSON string and parsed back, so the object's keys are
            // whatever fastjson2 serializes for LanPONPhysicalInfo.
            dataRet.add(JSONObject.parseObject(com.alibaba.fastjson2.JSON.toJSONString(info)));
        }

        return dataRet;
    }

    @Override
    public JSONArray getImgFileList(String filePath) {
        JSONArray ss = new JSONArray();
        File dir = new File(filePath);

        // listFiles returns null when the path is not a directory or cannot be read, and the
        // branch below turns that into an empty array. Names are added in the unsorted order
        // listFiles gives, and subdirectories are included.
        File[] zipFiles = dir.listFiles();

        if (zipFiles == null) {
            Logger.error(TAG, "files is empty");
            return ss;
        }

        for (File zipFile : zipFiles) {
            ss.add(zipFile.getName());
        }

        return ss;
    }
}
