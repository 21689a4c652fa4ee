/*
 * Reports whether a CPU description string contains any model name from an asset list. The JSON
 * asset is read on first use, and the comma-separated value under "cpu" is split into cpuModels. A
 * failed read leaves cpuModels null, so each later call tries the asset again and returns false
 * until one read succeeds.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuModelChecker {

    public static final String TAG = "DeviceModelInfo";
    public static final String SUPPORT_MODEL_FILE = "5g_support_model.json";
    public static CpuModelChecker INSTANCE = new CpuModelChecker();
    /**
     * Null until a load succeeds; the shared INSTANCE keeps the list for later calls.
     */
    public List<String> cpuModels = null;

    /**
     * 获取CpuModelChecker实例
     */
    public static CpuModelChecker getInstance() {
        return INSTANCE;
    }

    /**
     * 根据cpu信息，判断是否含有cpu列表的cpu
     * @param context
     * @param cpuInfo
     * @return boolean
     */
    public boolean containCpuInfo(Context context, String cpuInfo) {
        if (cpuInfo == null || context == null) {
            return false;
        }
        if (cpuModels == null) {
            loadCpuModels(context);
        }
        if (cpuModels == null) {
            return false;
        }
        for (String cpu : cpuModels) {
            // Plain substring match: "Hardware: X100" matches a listed "X100", and so does any
            // longer name containing it.
            if (cpuInfo.contains(cpu)) {
                return true;
            }
        }
        return false;
    }

    private void loadCpuModels(Context context) {
        if (context != null) {
            try (InputStream is = context.getAssets().open(SUPPORT_MODEL_FILE);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));) {
                StringBuilder stringBuffer = new StringBuilder();
                String str;
                while ((str = reader.readLine()) != null) {
                    stringBuffer.append(str);
                }
                String json = stringBuffer.toString();
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException if the key is absent; that is caught below and
                // cpuModels stays null.
                String itemJson = jsonObject.getString("cpu");
                cpuModels = splitToList(itemJson, ",");
            } catch (IOException | JSONException exception) {
                LogManager.i(TAG, "init: read cpu asstes failed !!");
            }
        }
    }

    private List<String> splitToList(String targetStr, String regex) {
        List<String> targetList = new ArrayList<>();
        if (targetStr == null || regex == null) {
            return targetList;
        }
        // The separator is treated as a regular expression. Example: "a,,b," yields [a, b],
        // because empty items are skipped.
        for (String item : targetStr.split(regex)) {
            if (StringUtil.isEmpty(item)) {
                continue;
            }
            targetList.add(item);
        }
        return targetList;
    }
}
