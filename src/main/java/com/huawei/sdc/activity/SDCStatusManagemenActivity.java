/*
 * Shows the status of one device that arrives in the launching intent under "sdc_item", and opens
 * the storage, deletion and fall-alarm screens for it. Each onResume starts a chain of callbacks:
 * the status list reply fills sdcItem and nasConfig, then an ability query decides whether the
 * record-type query and the fall-alarm query run. Every reply handler writes into the shared
 * sdcItem, nasConfig, fallDownConfig and fallDetAbility fields and then redraws through
 * updateSdcStateShow. The waiting screen is shown once in getDeviceInfo and dismissed by whichever
 * handler ends a branch of the chain.
 */
package com.huawei.sdc.activity;

import android.content.Intent;
import android.view.View;

import com.huawei.sdc.R;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.FallDownConfig;
import com.huawei.sdc.bean.FilterAreas;
import com.huawei.sdc.bean.NasConfig;
import com.huawei.sdc.databinding.ActivitySdcStatusMagagerBinding;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import com.google.gson.Gson;
import unnamed.SdcOntServiceHelper;

/**
 * 设备管理 - 状态管理
 */
public class SDCStatusManagemenActivity extends BaseActivity {
    private static String TAG = "SDCStatusManagemenActivity===";
    private ActivitySdcStatusMagagerBinding binding;
    private DiscoveredDeviceBean sdcItem;
    /**
     * Filled from the status list reply and the record-type reply, then passed as an extra to the
     * storage settings screen.
     */
    private NasConfig nasConfig = new NasConfig();
    /**
     * Filled only by the fall-down reply and passed as an extra to the fall alarm settings screen.
     */
    private FallDownConfig fallDownConfig = new FallDownConfig();
    /**
     * Stays -1 until an ability reply is parsed. updateSdcStateShow shows the fall alarm row only
     * when this is 1.
     */
    private int fallDetAbility = -1;

    @Override
    public void initView() {
        // The intent must be read first, because presetData and onResume both read sdcItem.
        getIntentData();
        // Shows the values the intent already carries, so the fields are not blank while the
        // status request is pending.
        presetData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        CommonUtil.getInstance().setActivity(this);
        // The whole query chain runs again each time the screen returns to the front, so changes
        // made on the screens opened from here are shown when the user comes back.
        getDeviceInfo(sdcItem.getMAC());
    }

    /**
     * 获取设备详细的状态信息
     */
    private void getDeviceInfo(String mac) {
        showWaitingScreen("获取中...");
        SdcOntServiceHelper.getInstance().getSdcStatus(mac, new ActionCallback.Callback<String>() {

            @Override
            public void handle(String response) {
                // Parsing may start the ability query, and that query redraws again later. The
                // redraw on the next line shows the status fields right away with whatever has
                // been parsed so far.
                getDeviceInfoSub(mac, response);
                updateSdcStateShow(sdcItem, nasConfig);
            }

            @Override
            public void exception(SdcActionException e) {
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
                MyLogUtils.processLog("sdc status management activity" + ", var1 " + "exception: " + e.getMessage());
            }
        });
    }

    /**
     * 解析json
     */
    private void getDeviceInfoSub(String mac, String response) {
        try {
            // Expects a top-level "SdcList" array. getJSONArray throws if the key is missing,
            // which lands in the catch below.
            JSONObject obj = new JSONObject(response);
            //设备列表
            JSONArray array = obj.getJSONArray("SdcList");
            if (array.length() > 0) {
                //设备列表不为空，查询当前设备具体的信息
                for (int i = 0; i < array.length(); i++) {
                    // Reuses obj for each list entry, since the outer object is no longer needed
                    // once the array is taken.
                    obj = (JSONObject) array.get(i);
                    String server_mac = obj.optString("Mac");
                    // Only the entry whose "Mac" string equals the device's MAC exactly is copied.
                    // Any other entry is skipped.
                    if (server_mac.equals(sdcItem.getMAC())) {
                        sdcItem.setOnlineFlag(obj.optInt("OnlineFlag"));
                        sdcItem.setIpv4_ip(obj.optString("IP"));
                        sdcItem.setSn(obj.optString("SerialNumber"));
                        sdcItem.setDevice_type(obj.optString("DeviceType"));
                        nasConfig.setEnableNas(obj.optInt("EnableNas"));
                        nasConfig.setLimitPeriod(obj.optInt("LimitPeriod"));
                        nasConfig.setmBindSsdSn(obj.optString("BindSsdSn"));
                        nasConfig.setStoragePath(obj.optString("StoragePath"));
                        nasConfig.setUseSpace(obj.optString("UseSpace"));
                        nasConfig.setLimitSize(obj.optInt("LimitSize"));
                        // The ability query sends the serial number stored just above, so it has
                        // to be started after these fields are copied.
                        getSdcAbility();
                        break;
                    }
                    // Reached at the last index only when no earlier entry matched, because a
                    // match breaks out of the loop. For example, with three entries and none
                    // matching, i=2 logs the failure and dismisses the waiting screen. If the
                    // match is at index 2, the break happens before this check.
                    if (i == array.length() - 1) {//最后一个设备，筛查一下我们要查询的设备是否存在，如果不存在就记录日志
                        if (!server_mac.equals(sdcItem.getMAC())) {
                            dismissWaitingScreen();
                            MyLogUtils.processLog("获取设备信息失败");
                        }
                    }
                }
            } else {
                // An empty list means there is no device data to show, so the screen is redrawn
                // with the intent values and the wait ends.
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
                MyLogUtils.processLog("获取设备信息失败");
            }
        } catch (JSONException e) {
            updateSdcStateShow(sdcItem, nasConfig);
            dismissWaitingScreen();
            MyLogUtils.processLog("sdc status management activity" + ", e " + "exception: " + e.getMessage());
        }
    }

    /**
     * 查询跌倒报警参数，设备支持的能力与具体的配置信息
     */
    private void getFallDownPara() {
        MyLogUtils.processLog(TAG + ", getFallDownPara");
        SdcOntServiceHelper.getInstance().getFallDownParam(sdcItem.getMAC(), sdcItem.getSn(), new ActionCallback.Callback<String>() {
            @Override
            public void handle(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when the key is missing, so a reply with no "ErrnoCode" is
                    // treated like success.
                    int errorValue = jsonObject.optInt("ErrnoCode");
                    if (errorValue == 0) {
                        JSONObject objectOutput = jsonObject.getJSONObject("Output");
                        int resultValue = objectOutput.optInt("result");
                        if (resultValue == 0) {
                            int enable = objectOutput.optInt("enable");
                            int sensitivity = objectOutput.optInt("sensitivity");
                            fallDownConfig.setEnable(enable);
                            fallDownConfig.setSensitivity(sensitivity);
                            // getJSONObject throws if "filterAreas" is missing. The catch then
                            // runs, but enable and sensitivity have already been stored.
                            JSONObject object_filterAreas = objectOutput.getJSONObject("filterAreas");
                            Gson filterAreasJsonMapperValue = new Gson();
                            //将JSON转化为Bean
                            FilterAreas filterAreas = filterAreasJsonMapperValue.fromJson(object_filterAreas.toString(), FilterAreas.class);
                            fallDownConfig.setFilterAreas(filterAreas);
                            MyLogUtils.processLog("getSdcAbility, fallDownEnable is: " + fallDownConfig.toString());
                        }
                    }
                } catch (JSONException e) {
                    MyLogUtils.processLog(TAG+"getFallDownPara, json解析失败");
                }
                // Runs after both a successful parse and a parse failure, so this branch always
                // ends the wait.
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
            }
            @Override
            public void exception(SdcActionException e) {
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
                MyLogUtils.processLog(TAG + "，getFallDownPara" + e.getMessage() +"fallDownEnable="+ fallDownConfig.toString());
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        sdcItem = (DiscoveredDeviceBean) intent.getSerializableExtra("sdc_item");
    }

    /**
     * 查询设备录像存储的时候为天数还是按存储空间
     */
    private void getNasRecordType() {
        MyLogUtils.processLog(TAG + ", getNasRecordType");
        SdcOntServiceHelper.getInstance().getRecordType(sdcItem.getMAC(), sdcItem.getSn(), new ActionCallback.Callback<String>() {
            @Override
            public void handle(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errorValue = jsonObject.optInt("ErrnoCode");
                    // -1 means no valid type was read. The value is stored only when both
                    // "ErrnoCode" and "result" are 0.
                    int recordType = -1;
                    if (errorValue == 0) {
                        JSONObject objectOutput = jsonObject.getJSONObject("Output");
                        int resultValue = objectOutput.optInt("result");
                        if (resultValue == 0) {
                            recordType = objectOutput.optInt("recordType");
                            MyLogUtils.processLog("getNasRecordType, recordType is: " + recordType);
                        }
                    }

                    if (recordType != -1) {
                        nasConfig.setRecordType(recordType);
                        dismissWaitingScreen();
                    } else {
                        dismissWaitingScreen();
                        MyLogUtils.processLog(TAG+"getNasRecordType, 参数错误");
                    }
                } catch (JSONException e) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog(TAG+"getNasRecordType, json解析失败");
                }
                // Redraws after every outcome, so the day hint switches to the stored record type.
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
            }
            @Override
            public void exception(SdcActionException e) {
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
                MyLogUtils.processLog(TAG + "，getNasRecordType " + e.getMessage());
            }
        });
    }

    /**
     * 获取设备接口支持的能力
     * Ability中的eventRecordAbility=0和fallDetAbility=0不展示。
     */
    private void getSdcAbility() {
        MyLogUtils.processLog(TAG + ", getSdcAbility");
        SdcOntServiceHelper.getInstance().getSdcAbility(sdcItem.getMAC(), sdcItem.getSn(), new ActionCallback.Callback<String>() {
            @Override
            public void handle(String response) {
                // Both values are reset before parsing, so an error reply leaves them at -1 and
                // the fall alarm row stays hidden.
                int eventRecordAbility = -1;
                fallDetAbility = -1;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errorValue = jsonObject.optInt("ErrnoCode");
                    if (errorValue == 0) {
                        JSONObject objectOutput = jsonObject.getJSONObject("Output");
                        // A missing key reads as 0, which is treated the same as "not supported".
                        eventRecordAbility = objectOutput.optInt("eventRecordAbility");
                        fallDetAbility = objectOutput.optInt("fallDetAbility");
                        MyLogUtils.processLog("getSdcAbility, eventRecordAbility is: " + eventRecordAbility);
                        MyLogUtils.processLog("getSdcAbility, fallDetAbility is: " + fallDetAbility);
                    }

                    // When neither ability is 1, no follow-up query runs, so this handler has to
                    // redraw and dismiss the wait itself.
                    if (eventRecordAbility == 1 || fallDetAbility == 1) {
                        if (eventRecordAbility == 1) {//设备支持选择录像存储方式
                            nasConfig.setSupportRecordType(true);
                            // The record type query and the fall alarm query run independently and
                            // may return in either order. Each one redraws and dismisses the
                            // waiting screen when it returns.
                            getNasRecordType();
                        }
                        if (fallDetAbility == 1) {//设备支持跌倒报警
                            getFallDownPara();
                        }
                    } else {
                        updateSdcStateShow(sdcItem, nasConfig);
                        dismissWaitingScreen();
                        MyLogUtils.processLog(TAG  + "getSdcAbility, 参数错误");
                    }
                } catch (JSONException e) {
                    // A parse failure only dismisses the wait. The screen keeps what the status
                    // handler already drew.
                    dismissWaitingScreen();
                    MyLogUtils.processLog(TAG+"getSdcAbility, json解析失败");
                }
            }
            @Override
            public void exception(SdcActionException e) {
                updateSdcStateShow(sdcItem, nasConfig);
                dismissWaitingScreen();
                MyLogUtils.processLog(TAG + "，getSdcAbility" + e.getMessage());
            }
        });
    }

    /**
     * 刷新设备状态显示
     */
    private void updateSdcStateShow(DiscoveredDeviceBean sdcItem, NasConfig nasConfig) {

        binding.tvDeviceType.setText(sdcItem.getDevice_type());//设备型号
        binding.tvDeviceIp.setText(sdcItem.getIpv4_ip());//设备ip地址
        binding.tvDeviceMac.setText(sdcItem.getMAC());//设备mac地址

        // This default stays when storage is enabled but LimitSize is 0, or when the record type
        // is supported but is neither 1 nor 2.
        String day_hint = "设备重置，请下发新配置";
        binding.tvDeviceSn.setText(sdcItem.getSn());
        if (nasConfig.getEnableNas() == 1) {
            if (nasConfig.getLimitSize() != 0) {
                if (nasConfig.isSupportRecordType()) {
                    if (nasConfig.getRecordType() == 1) {
                        // Example: EnableNas=1, LimitSize=50, record type supported and type 1
                        // with LimitPeriod=7 formats the string resource with "天数", 7 and " 天".
                        // With type 2, the same limits give "事件", 50 and " G".
                        day_hint = getString(R.string.sdc_nas_record_type, "天数", nasConfig.getLimitPeriod(), " 天");
                    } else if (nasConfig.getRecordType() == 2) {
                        day_hint = getString(R.string.sdc_nas_record_type, "事件", nasConfig.getLimitSize(), " G");
                    }
                } else {
                    day_hint = getString(R.string.sdc_nas_record_type, "天数", nasConfig.getLimitPeriod(), " 天");
                }
            }
            binding.days.setText(day_hint);
        } else {
            // Any EnableNas value other than 1 shows the storage as switched off, whatever the
            // limits are.
            binding.days.setText("关闭");
        }

        // An online flag of 1 enables the storage and delete controls. Any other value disables
        // them and switches the status icon.
        if (sdcItem.getOnlineFlag() == 1) {
            binding.tvDeviceOnlineFlag.setText("在线");
            binding.veDeviceEnableNas.setBackgroundResource(R.drawable.icon_16_status);
            binding.stroageSet.setEnabled(true);
            binding.imgDel.setEnabled(true);
        } else {
            binding.tvDeviceOnlineFlag.setText("离线");
            binding.veDeviceEnableNas.setBackgroundResource(R.drawable.icon_16);
            binding.stroageSet.setEnabled(false);
            binding.imgDel.setEnabled(false);
        }


        String USEDSPACE;
        // The value comes from optString, which gives an empty string when the key is missing.
        // That case shows "0.00 GB".
        if (!nasConfig.getUseSpace().isEmpty()) {
            USEDSPACE = nasConfig.getUseSpace() + " GB";
        } else {
            USEDSPACE = "0.00 GB";
        }

        binding.tvDeviceStorage.setText(USEDSPACE);

        //添加跌倒报警的UI处理
        if (fallDetAbility == 1 && fallDownConfig.getEnable() != -1) {//跌倒报警使能
            binding.fallAlarmConfig.setVisibility(View.VISIBLE);
            String mFallDownEnableTxtValue;
            if (fallDownConfig.getEnable() == 1) {
                mFallDownEnableTxtValue = "开启";
            } else {
                mFallDownEnableTxtValue = "关闭";
            }
            binding.fallAlarmSet1.setText(mFallDownEnableTxtValue);
        }
    }

    /**
     * Fills the four text fields from the intent bean before any reply arrives. updateSdcStateShow
     * later overwrites them.
     */
    public void presetData() {
        binding.tvDeviceSn.setText(sdcItem.getSn());//设备序列号
        binding.tvDeviceMac.setText(sdcItem.getMAC());//设备MAC地址
        binding.tvDeviceType.setText(sdcItem.getDevice_type());//设备型号
        binding.tvDeviceIp.setText(sdcItem.getIpv4_ip());//设备ip地址
    }

    @Override
    public void setContentViewVB() {
        // The view binding is created here, and every method that touches binding depends on it.
        binding = ActivitySdcStatusMagagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void setListener() {
        binding.stroageSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("sdc_item", sdcItem);
                intent.putExtra("NasConfig", nasConfig);
                // The target screen is named by its class-name string in this package. The device
                // and its current storage config travel as extras, and onResume reloads both when
                // the user comes back.
                intent.setClassName(SDCStatusManagemenActivity.this.context.getPackageName(), "com.huawei.sdc.activity.SDCStroageSetActivity");
                startActivity(intent);
            }
        });

        binding.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("sdc_item", sdcItem);
                // Only the device is passed on. The deletion screen gets no storage config.
                intent.setClassName(SDCStatusManagemenActivity.this.context.getPackageName(), "com.huawei.sdc.activity.SDCDelVideoConfirmActivity");
                startActivity(intent);
            }
        });

        binding.imgTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDCStatusManagemenActivity.this.finish();
            }
        });

        binding.fallAlarmSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("sdc_item", sdcItem);
                // Passes whatever fallDownConfig currently holds, which stays unfilled until a
                // fall-down reply has been parsed.
                intent.putExtra("FallDownConfig", fallDownConfig);
                intent.setClassName(SDCStatusManagemenActivity.this.context.getPackageName(), "com.huawei.sdc.activity.SDCFallAlarmSetActivity");
                startActivity(intent);
            }
        });
    }
}
