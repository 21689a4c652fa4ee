/*
 * Lets the user choose which online NAS storage a camera records to, and hands the chosen
 * storage's serial number back to the caller. Reading the "sdc_item" extra starts a chain of
 * calls. First the camera status list is fetched, and the entry with the same MAC supplies the
 * path in use and LimitPeriod. Then the NAS list is fetched, and each entry with Status 0 becomes
 * a bean and a radio button. Checking a button maps its label back to a serial number, and submit
 * returns it under "SelectBindSsdSn". Any failure along the chain shows the exception panel
 * instead.
 */
package com.huawei.sdc.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.sdc.R;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.Nas.NasStorageInfoBean;
import com.huawei.sdc.databinding.ActivitySdcNasStorageSwitchBinding;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.SdcOntServiceHelper;

/**
 * Describe：NAS存储列表显示
 **/
public class SDCNasStorageSwitchActivity extends BaseActivity {
    private static final String TAG = "SDCNasStorageSwitchActivity===";
    private ActivitySdcNasStorageSwitchBinding binding;
    private DiscoveredDeviceBean sdcItem;
    /**
     * Serial of the storage whose button was last checked; stays null until a check matches a
     * bean, and is returned as is on submit.
     */
    private String mSelectBindSsdSn;
    /**
     * Storage path the camera uses now, from the status reply; empty when unknown, which makes the
     * first button the default choice.
     */
    private String mUsedStoragePath;
    private List<NasStorageInfoBean> mNasStorageInfoBeanList;
    /**
     * LimitPeriod from the status reply; updateExceptionResView overwrites it with -1, which tells
     * submit to close without returning a result.
     */
    private int mLimitPeriod;
    private int mEnableNas;

    /**
     * 查询设备状态列表，根据mac 值找到该设备，获取其存储路径等信息
     */
    private void getDeviceInfo(String sdcMac) {
        showWaitingScreen("获取中...");
        SdcOntServiceHelper.getInstance().getSdcStatus(sdcMac, new ActionCallback.Listener<String>() {
            @Override
            public void handle(String s) {
                try {
                    JSONObject statusJson = new JSONObject(s);
                    JSONArray sdcListJsonArray = statusJson.getJSONArray("SdcList");
                    // optString returns "" for a missing key, never null. So the last entry takes
                    // the error branch whenever it does not match, and the method returns before
                    // the NAS list is requested. A match stores the fields and breaks out to the
                    // NAS request.
                    if (sdcListJsonArray.length() > 0) {
                        for (int i = 0; i < sdcListJsonArray.length(); i++) {
                            JSONObject sdcStatusJson = (JSONObject) sdcListJsonArray.get(i);
                            String mac = sdcStatusJson.optString("Mac");
                            if (mac != null && mac.equals(sdcItem.getMAC())) {
                                mUsedStoragePath = sdcStatusJson.optString("StoragePath");
                                mLimitPeriod =  sdcStatusJson.optInt("LimitPeriod");
                                mEnableNas = sdcStatusJson.optInt("EnableNas");
                                break;
                            } else if (i == sdcListJsonArray.length() - 1 && mac != null &&
                                    !mac.equals(sdcItem.getMAC())) {
                                mUsedStoragePath = "";
                                MyLogUtils.processLog(TAG + ": 获取设备信息失败");
                                dismissWaitingScreen();
                                updateExceptionResView("获取Nas存储路径异常，请检查设备是否正常");
                                return;
                            }
                        }
                        getNasStorageList();
                    } else {
                        MyLogUtils.processLog(TAG + ": 获取设备信息失败");
                        getDeviceInfoErr();
                    }
                } catch (JSONException e) {
                    MyLogUtils.processLog(TAG + ": sdc status management activity, e exception: " + e.getMessage());
                    getDeviceInfoErr();
                }
            }

            @Override
            public void exception(SdcActionException e) {
                MyLogUtils.processLog(TAG + ": sdc status management activity, var1 exception: " + e.getMessage());
                getDeviceInfoErr();
            }
        });
    }

    /**
     * Shared failure path for the status request; the exception panel it shows also sets
     * mLimitPeriod to -1.
     */
    private void getDeviceInfoErr() {
        mUsedStoragePath = "";
        dismissWaitingScreen();
        updateExceptionResView("获取Nas存储路径异常，请检查设备是否正常");
    }

    /**
     * 处理其他界面传递过来的数据
     */
    private void getIntentData() {
        sdcItem = (DiscoveredDeviceBean) getIntent().getSerializableExtra("sdc_item");
        // The item must be present, since its MAC is read at once to start the status request.
        getDeviceInfo(sdcItem.getMAC());
    }

    private void getNasStorageList() {
        // Runs only after the camera's status entry is found, so mUsedStoragePath is set before
        // the buttons are built.
        SdcOntServiceHelper.getInstance().getNasStorage(new ActionCallback.Listener<String>() {
            @Override
            public void handle(String response) {
                getNasStorageListSub(response);
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                MyLogUtils.processLog(TAG + ": get nas storage list, exception: " + e.getMessage());
                updateExceptionResView("获取Nas存储路径异常，请检查设备是否正常");
            }
        });
    }

    /**
     * An empty SdcStorageList is reported as an error, while a list with no Status 0 entry shows
     * the no-online-NAS message instead. For example, entries with Status 0 and 1 yield a single
     * bean.
     */
    private void getNasStorageListSub(String response) {
        try {
            JSONObject nasRootJson = new JSONObject(response);
            JSONArray nasStorageListJsonArray = nasRootJson.getJSONArray("SdcStorageList");
            if (nasStorageListJsonArray.length() > 0) {
                List<NasStorageInfoBean> nasStorageInfoBeanList = new LinkedList<>();
                for (int i = 0; i < nasStorageListJsonArray.length(); i++) {
                    JSONObject nasStorageJson = (JSONObject) nasStorageListJsonArray.get(i);
                    int status = nasStorageJson.optInt("Status");
                    if (status == 0) {
                        NasStorageInfoBean nasStorageInfoBean = new NasStorageInfoBean();
                        String storageSn = nasStorageJson.optString("SerialNumber").isEmpty() ? "" :
                                nasStorageJson.optString("SerialNumber");
                        nasStorageInfoBean.setSerialNumber(storageSn);
                        String modelSn = nasStorageJson.optString("ModelSn").isEmpty() ? "" :
                                nasStorageJson.optString("ModelSn");
                        nasStorageInfoBean.setModelSn(modelSn);
                        String storagePath = nasStorageJson.optString("StoragePath").isEmpty() ? "" :
                                nasStorageJson.optString("StoragePath");
                        nasStorageInfoBean.setStoragePath(storagePath);
                        nasStorageInfoBean.setStatus(nasStorageJson.optInt("Status"));
                        // Avail is kept as the raw string and is formatted only when the button
                        // label is built.
                        nasStorageInfoBean.setAvail(nasStorageJson.optString("Avail"));
                        nasStorageInfoBeanList.add(nasStorageInfoBean);
                    }
                }
                // Kept for the checked-change listener, which looks up a serial number by label.
                mNasStorageInfoBeanList = nasStorageInfoBeanList;
                if (!nasStorageInfoBeanList.isEmpty()) {
                    updateNormalResView();
                    // 构建RadioGroup
                    updateNasRadioGroup(nasStorageInfoBeanList);
                } else {
                    dismissWaitingScreen();
                    updateExceptionResView("无在线NAS存储卡");
                }
            } else {
                MyLogUtils.processLog(TAG + ": 获取Nas存储列表失败");
                dismissWaitingScreen();
                updateExceptionResView("获取Nas存储路径异常，请检查设备是否正常");
            }
        } catch (JSONException e) {
            dismissWaitingScreen();
            MyLogUtils.processLog(TAG + ": handle nas storage list, exception: " + e.getMessage());
            updateExceptionResView("获取Nas存储路径异常，请检查设备是否正常");
        }
    }

    private void updateExceptionResView(String exception) {
        binding.llStorageException.setVisibility(View.VISIBLE);
        binding.tvStorageExceptionNotes.setText(exception);
        binding.llStorageNormal.setVisibility(View.GONE);
        mLimitPeriod = -1;
    }

    private void updateNasRadioGroup(List<NasStorageInfoBean> nasStorageInfoBeanList) {
        RadioGroup radioGroup = findViewById(R.id.rg_nas_storage_list);
        for (int i = 0; i < nasStorageInfoBeanList.size(); i++) {
            NasStorageInfoBean nasStorageInfoBean = nasStorageInfoBeanList.get(i);
            String storagePath = nasStorageInfoBean.getStoragePath();
            // Beans with an empty path get no button, so button order may not line up with list
            // indices.
            if (storagePath.length() > 0) {
                String nasName = nasStorageInfoBean.getStoragePath();
                String storaySizeInfo = nasStorageInfoBean.getAvail();
                // Avail is cut to at most two decimals and given a GB suffix, so 123.4567 becomes
                // 123.45GB; a value without a dot is shown unchanged.
                if (storaySizeInfo.contains(".")) {
                    String[] splitSize = storaySizeInfo.split("\\.", -1);
                    storaySizeInfo = splitSize[0] + "." + splitSize[1].substring(0, Math.min(2, splitSize[1].length()))
                            + "GB";
                }
                // Everything from the first /neighbor onward is dropped, so //host/share/neighbor1
                // becomes //host/share; this trimmed name serves both the label and the in-use
                // match.
                if (nasName.contains("/neighbor")) {
                    String[] neighbors = nasName.split("\\/neighbor");
                    if (neighbors.length > 0) {
                        nasName = neighbors[0];
                    }
                }
                RadioButton radioButton = new RadioButton(this);
                LinearLayout.LayoutParams childrenLayoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                radioButton.setButtonDrawable(getDrawable(R.drawable.ic_radio_button_bg));
                radioButton.setTextSize(16);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                radioButton.setBackground(getDrawable(R.color.transparent));
                radioButton.setPadding(0, 0, 0, 20);
                // Right-to-left layout puts the radio drawable at the far side.
                radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                radioButton.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                radioButton.setLayoutParams(childrenLayoutParams);
                radioButton.setGravity(Gravity.START);
                // Only names starting with // get a label, for example //host/share becomes
                // host/share followed by the free space. Other buttons stay blank, and the
                // listener then finds no serial for them.
                if (nasName.startsWith("//")) {
                    radioButton.setText(nasName.substring(2, nasName.length()) + "（剩余: " + storaySizeInfo + "）");
                }
                radioGroup.addView(radioButton);
                // The button whose name appears in the path in use is checked. With no path in
                // use, index 0 is checked if it has a button. Checking fires the group's listener
                // if it is already registered, and that listener sets mSelectBindSsdSn.
                if (mUsedStoragePath.length() > 0 && mUsedStoragePath.contains(nasName)) {
                    radioButton.setChecked(true);
                } else if (mUsedStoragePath.length() == 0 && i == 0) {
                    radioButton.setChecked(true);
                }
            }
        }
        // On the success path, the waiting screen opened by getDeviceInfo closes only here.
        dismissWaitingScreen();
    }

    private void updateNormalResView() {
        binding.llStorageException.setVisibility(View.GONE);
        binding.llStorageNormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setContentViewVB() {
        binding = ActivitySdcNasStorageSwitchBinding.inflate(getLayoutInflater());
        // The request chain starts before the view is attached, so the binding has to be inflated
        // first because every callback writes to it.
        getIntentData();//获取其他界面传递过来的数据
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setLayout(-1, -2);
        }
    }

    @Override
    public void setListener() {
        binding.rgNasStorageList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = findViewById(i);
                String text = radioButton.getText().toString();
                // The label text before the free-space marker is matched against each bean's path,
                // and the last bean whose path contains it wins. Submit is enabled on any check,
                // even when no bean matches.
                String radioStorage = text.contains("（剩余") ? text.split("（剩余")[0] : "";
                binding.tvSubmitButton.setEnabled(true);
                for (int j = 0; j < mNasStorageInfoBeanList.size(); j++) {
                    NasStorageInfoBean nasStorageInfoBean = mNasStorageInfoBeanList.get(j);
                    String nasStoragePath =  nasStorageInfoBean.getStoragePath();
                    if (radioStorage.length() > 0 && nasStoragePath.contains(radioStorage)) {
                        mSelectBindSsdSn = nasStorageInfoBean.getSerialNumber();
                        MyLogUtils.processLog(TAG + ": get mSelectBindSsdSn is " + mSelectBindSsdSn);
                    }
                }
            }
        });

        binding.tvSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For -1 the screen closes without a result. Otherwise the incoming intent, with
                // the serial added, is returned with result code -1, which is RESULT_OK.
                if (mLimitPeriod != -1) {
                    Intent intent = getIntent();
                    intent.putExtra("SelectBindSsdSn", mSelectBindSsdSn);
                    setResult(-1, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        binding.tvCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
