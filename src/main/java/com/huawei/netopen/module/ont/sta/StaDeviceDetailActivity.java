/*
 * Shows one LAN/STA device's details and lets the user relabel its device type and vendor. The
 * device arrives as a parcelable extra, and init binds the views and fills the fixed fields (MAC,
 * IP, rates, RSSI). For cloud logins it then starts two async queries: one for the type/vendor
 * catalogue and one for this device's own brand record. Each callback sets a flag, and
 * dealDeviceTypeInfoView renders type and brand and wires the click handlers only once both flags
 * are set, choosing either chooser activities or list dialogs from the catalogue's format. Edits
 * go through modifyDeviceTypeOrBrand and, on success, update the labels and the DeviceTypeManager
 * cache; finish hands mDevice back to the caller.
 */
package com.huawei.netopen.module.ont.sta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.ChangeTextDialogBuilder;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.module.ont.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import unnamed.AccessModeResolver;
import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Nullable;

/**
 * Description:  Lan device/STA device详情页
 *
 */
public class StaDeviceDetailActivity extends UIActivity {
    /**
     * Extra key under which finish returns mDevice, including any type change made on this page,
     * to the calling activity.
     */
    public static final String DEVICE_DETAIL = "deviceDetail";

    /**
     * Request code for the device-type chooser; its answer is handled in onActivityResult.
     */
    public static final int REQUEST_FOR_DEVICE_TYPE = 34;

    /**
     * Request code for the vendor chooser; its answer is handled in onActivityResult.
     */
    public static final int REQUEST_FOR_VENDOR = 35;

    private static final String TAG = StaDeviceDetailActivity.class.getSimpleName();

    /**
     * Catalogue key for the catch-all type; it is shown as the placeholder and gets a brand list
     * holding only the custom option.
     */
    private static final String OTHER = "Other";

    /**
     * Longest vendor name accepted in the free-text dialog; handleEditVendor trims input to this
     * length while typing.
     */
    private static final int VENDOR_MAX_LENGTH = 16;

    /**
     * Static, so it is shared by every instance of this activity and outlives each one. It maps a
     * device type name to its vendor names, each array ending with the custom-entry label that
     * opens the free-text dialog. It is filled by dealDeviceTypeInfoView and read by
     * showSelectManufactureDialog.
     */
    private static final Map<String, String[]> MAP = new HashMap<>();

    private ImageView deviceTypeArrow;

    private ImageView manufacturerArrow;

    /**
     * Catalogue format flag set in dealDeviceTypeInfoView: true selects the chooser-activity flow,
     * false the list dialogs.
     */
    private boolean isNew;

    /**
     * Static type names in catalogue order; they back the type list dialog, and an empty array
     * keeps the rows disabled.
     */
    private static String[] deviceTypes;

    /**
     * Label type of the brand record: "Default" makes concatDefaultString add the default suffix,
     * and picking a vendor in the chooser sets it to "Manual".
     */
    private String labelType;

    /**
     * Vendor entities per device type, used by the new flow both to fill the vendor chooser and to
     * decide whether a brand can be chosen at all.
     */
    private Map<String, List<DeviceBrandEntity>> deviceBrandMap = new HashMap<>();

    /**
     * Type entities passed to the type chooser as JSON; each render appends to this list and
     * nothing clears it.
     */
    private List<DeviceBrandEntity> deviceTypeEntities = new ArrayList<>();

    /**
     * Catalogue from the last successful query; it stays null until then.
     */
    private List<DeviceBrandCollection> deviceInfoData;

    /**
     * Set once the brand lookup is over, whether it succeeded, failed or was skipped because a
     * brand was already known.
     */
    private boolean queryDeviceTypeStatus;

    /**
     * Set only when the catalogue query succeeds; while it is false dealDeviceTypeInfoView does
     * nothing.
     */
    private boolean queryDeviceTypeAndBrandStatus;

    /**
     * Context for toasts inside SDK callbacks, where "this" would refer to the callback object.
     */
    private Context mContext = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    /**
     * Views are bound before queryIntentData because that method writes straight into them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        queryIntentData();
    }

    /**
     * Handles the chooser's answer. resultCode is not checked; a null intent is the only case that
     * skips the update. Both branches replace mDevice with the returned DEVICE_INFO, so later
     * brand lookups and finish use the chooser's copy.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        } else if (requestCode == REQUEST_FOR_DEVICE_TYPE) {
            DeviceBrandEntity deviceBrandEntity = data.getParcelableExtra("DATA");
            mDevice = data.getParcelableExtra("DEVICE_INFO");
            // No type entity came back: both labels show the placeholder, while mDeviceType and
            // mBrand keep their old values.
            if (deviceBrandEntity == null) {
                mTvStaDeviceType.setText(NEW_UNKNOWN);
                mTvStaBrand.setText(NEW_UNKNOWN);
            } else {
                mTvStaDeviceType.setText(getTextString(deviceBrandEntity));
                mDeviceType = deviceBrandEntity.getName();
                // A new type invalidates the old vendor, so the brand is reset in both the label
                // and the field.
                mTvStaBrand.setText(NEW_UNKNOWN);
                mBrand = NEW_UNKNOWN;
            }
        } else if (requestCode == REQUEST_FOR_VENDOR) {
            DeviceBrandEntity deviceBrandEntity = data.getParcelableExtra("DATA");
            mDevice = data.getParcelableExtra("DEVICE_INFO");
            if (deviceBrandEntity == null) {
                mTvStaBrand.setText(NEW_UNKNOWN);
            } else {
                // Marking the label Manual before re-rendering the type drops the default suffix
                // that concatDefaultString adds only for "Default" labels.
                labelType = "Manual";
                setDeviceTypeText(deviceInfoData);
                mTvStaBrand.setText(getTextString(deviceBrandEntity));
                // mBrand follows the cached record when one exists, not the picked entity; without
                // a cache entry it keeps its old value.
                if (DeviceTypeManager.getInstance().getFromCache(mMac) != null) {
                    mBrand = DeviceTypeManager.getInstance().getFromCache(mMac).getBrand();
                }
            }
        }
    }

    /**
     * An empty or null value shows the placeholder, and the unit is appended in both cases: ""
     * with unit U gives "- -U", "5" gives "5U".
     */
    private String getDisplayText(String value, String unit) {
        return (TextUtils.isEmpty(value) ? NEW_UNKNOWN : value) + unit;
    }

    /**
     * Zero stands for no value: 0 with unit U gives "- -U", while 433 gives "433U".
     */
    private String getDisplayText(int value, String unit) {
        return (value == 0 ? NEW_UNKNOWN : value) + unit;
    }

    /**
     * Top-bar and name views come from the common module's resources; the rest come from this
     * module's resources.
     */
    private void bindViews() {
        mIvTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mTvTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mTvDevName = findViewById(com.huawei.netopen.common.R.id.tv_device_name);
        mTvStaDeviceType = findViewById(R.id.tv_device_type);
        mTvStaBrand = findViewById(R.id.tv_device_manufacturer);
        mTvDevMac = findViewById(R.id.tv_device_mac);
        mTvDevIp = findViewById(R.id.tv_device_ip);
        mTvAntennaNumberHint = findViewById(R.id.tv_antenna_number_hint);
        mTvAntennaNumberHint5g = findViewById(R.id.tv_antenna_number_hint_5g);
        mTvAntennaNumber = findViewById(R.id.tv_antenna_number);
        mTvAntennaNumber5g = findViewById(R.id.tv_antenna_number_5g);
        mTvUpLinkNegotiationRate = findViewById(R.id.tv_uplink_negotiation_rate);
        mTvUpLinkNegotiationRateHint = findViewById(R.id.tv_uplink_negotiation_rate_hint);
        mTvUpLinkNegotiationRate5g = findViewById(R.id.tv_uplink_negotiation_rate_5g);
        mTvUpLinkNegotiationRate5gHint = findViewById(R.id.tv_uplink_negotiation_rate_5g_hint);
        mTvDownLinkNegotiationRate = findViewById(R.id.tv_downlink_negotiation_rate);
        mTvDownLinkNegotiationRateHint = findViewById(R.id.tv_downlink_negotiation_rate_hint);
        mTvDownLinkNegotiationRate5g = findViewById(R.id.tv_downlink_negotiation_rate_5g);
        mTvDownLinkNegotiationRate5gHint = findViewById(R.id.tv_downlink_negotiation_rate_5g_hint);
        mLlStaDeviceType = findViewById(R.id.ll_sta_devicetype);
        mTvUpLinkNegotiationRate6g = findViewById(R.id.tv_uplink_negotiation_rate_6g);
        mTvUpLinkNegotiationRate6gHint = findViewById(R.id.tv_uplink_negotiation_rate_6g_hint);
        mTvDownLinkNegotiationRate6g = findViewById(R.id.tv_downlink_negotiation_rate_6g);
        mTvDownLinkNegotiationRate6gHint = findViewById(R.id.tv_downlink_negotiation_rate_6g_hint);
        mTvRssi6g = findViewById(R.id.tv_rssi_6g);
        mTvRssiHint6g = findViewById(R.id.tv_rssi_hint_6g);
        mTvAntennaNumber6g = findViewById(R.id.tv_antenna_number_6g);
        mTvAntennaNumberHint6g = findViewById(R.id.tv_antenna_number_hint_6g);
        mLlStaBrand = findViewById(R.id.ll_sta_brand);

        mTvRssi = findViewById(R.id.tv_rssi);
        mTvRssi5g = findViewById(R.id.tv_rssi_5g);
        mTvRssiHint = findViewById(R.id.tv_rssi_hint);
        mTvRssiHint5g = findViewById(R.id.tv_rssi_hint_5g);
        mLlRssi = findViewById(R.id.ll_rssi);
        mLlRssi5g = findViewById(R.id.ll_rssi_5g);
        deviceTypeArrow = findViewById(R.id.ic_device_type_arrow);
        manufacturerArrow = findViewById(R.id.ic_manufacturer_arrow);
    }

    /**
     * Adds a space and the localized default label to a shown type or brand, but never to the
     * placeholder and never on local login. For example, with labelType "Default", "Phone" becomes
     * "Phone" plus a space and the default label. A Huawei NVR, or a Huawei camera typed "Camera",
     * gets the suffix whatever its labelType.
     */
    private String concatDefaultString(String deviceType) {
        if (!NEW_UNKNOWN.equals(deviceType) && !LoginUtil.isLocalLogin()) {
            // && binds tighter than ||, so this reads (Huawei camera and type "Camera") or Huawei
            // NVR.
            if (LanDeviceUtil.isHwCamera(mDevice) && TextUtils.equals("Camera", mDeviceType) || LanDeviceUtil.isHwNvr(mDevice)) {
                deviceType = deviceType.concat(" ").concat(getString(R.string.device_info_default));
            } else if (TextUtils.equals("Default", labelType)) {
                deviceType += " " + getString(R.string.device_info_default);
            }
        }
        return deviceType;
    }

    /**
     * Uses the Chinese text when the UI is in Simplified Chinese and the English text otherwise;
     * either falls back to the entity name when its resource text is empty.
     */
    private String getTextString(DeviceBrandEntity deviceBrandEntity) {
        final String textZh = StringUtils.isEmpty(deviceBrandEntity.getResZh())
            ? deviceBrandEntity.getName()
            : deviceBrandEntity.getResZh();
        final String textEn = StringUtils.isEmpty(deviceBrandEntity.getResEn())
            ? deviceBrandEntity.getName()
            : deviceBrandEntity.getResEn();
        return LanguageUtils.isSimpleChinese() ? textZh : textEn;
    }

    /**
     * Order matters here. initNetData may set mBrand from the cache, which lets
     * queryDeviceTypeInfo skip its network lookup. initMloRateView runs after setViewData, so its
     * per-band MLO values overwrite the single-band ones.
     */
    private void queryIntentData() {
        mDevice = getIntent().getParcelableExtra("deviceInfo");

        if (mDevice != null) {
            // An empty AP type is stored as the placeholder, so later checks against NEW_UNKNOWN
            // treat it as unknown.
            mDeviceType = TextUtils.isEmpty(mDevice.getApDeviceType()) ? NEW_UNKNOWN : mDevice.getApDeviceType();
            mMac = mDevice.getMac();
            mIp = mDevice.getIp();
            mTvDevName.setText(LanDeviceUtil.getStaExternalDisplayName(mDevice));
            mAntennaNumber = mDevice.getAntennaNumber();
            mUpLinkNegotiationRate = mDevice.getUpLinkNegotiationRate();
            mDownLinkNegotiationRate = mDevice.getDownLinkNegotiationRate();

                // For Huawei NVR or camera models, the model row is shown and the brand is fixed
                // to HUAWEI, which also makes queryDeviceTypeInfo skip its lookup.
                if (!TextUtils.isEmpty(mDevice.getModel())
                        && (mDevice.getModel().startsWith("HUAWEI-NVR-") || mDevice.getModel().startsWith("HUAWEI-CAMERA-"))) {
                    findViewById(R.id.ll_device_mode).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_device_mode)).setText(getDeviceMode());
                    mBrand = "HUAWEI";
                }
        }
        initNetData();

        // Local login skips both queries, so neither flag is ever set and the default texts and
        // locked rows from setViewData stay.
        if (!LoginUtil.isLocalLogin()) {
            getDeviceTypeAndBrand();
            queryDeviceTypeInfo();
        }
        initMloRateView();
    }

    /**
     * Strips the product prefix, for example "HUAWEI-CAMERA-X1" yields "X1". Devices not
     * recognised as a camera or NVR show their model name instead.
     */
    private String getDeviceMode() {
        if (LanDeviceUtil.isHwCamera(mDevice)) {
            return mDevice.getModel().replace("HUAWEI-CAMERA-", "");
        }
        if (LanDeviceUtil.isHwNvr(mDevice)) {
            return mDevice.getModel().replace("HUAWEI-NVR-", "");
        }
        return mDevice.getDeviceModelName();
    }

    /**
     * On success, stores the catalogue and tries to render. On failure, it locks both rows and
     * shows type and brand from the local fields; the success flag stays false, so the
     * catalogue-based render never runs afterwards.
     */
    private void getDeviceTypeAndBrand() {
        ModuleFactory.getSDKService()
            .queryDeviceTypeAndBrand(new Callback<List<DeviceBrandCollection>>() {
                @Override
                public void handle(List<DeviceBrandCollection> obj) {
                    queryDeviceTypeAndBrandStatus = true;
                    deviceInfoData = obj;
                    dealDeviceTypeInfoView(obj);
                }

                @Override
                public void exception(ActionException exception) {
                    setClickableStatus(false);
                    setDefaultText();
                    Logger.error(TAG, "get deviceType and brand failed, %s", exception.toString());
                }
            });
    }

    /**
     * 绑定监听事件
     */
    private void setListener(boolean isNew) {
        if (isNew) {
            mLlStaDeviceType.setOnClickListener(view -> {
                final Intent intent = new Intent(StaDeviceDetailActivity.this, ChooseVendorActivity.class);
                intent.putExtra("TYPE", "CHOOSE_DEVICE_TYPE");
                intent.putExtra("DEVICE_INFO", mDevice);
                intent.putExtra("DEVICE_TYPE_LIST", JSON.toJSONString(deviceTypeEntities));
                startActivityForResult(intent, REQUEST_FOR_DEVICE_TYPE);
            });
            mLlStaBrand.setOnClickListener(view -> {
                final String currentDeviceType = mTvStaDeviceType.getText().toString();
                // Choosing a brand needs a known type in the label and at least one vendor entity
                // for mDevice's AP type; otherwise a tip toast asks the user to pick a type first.
                boolean isEmply = deviceBrandMap.get(mDevice.getApDeviceType()) == null
                    || deviceBrandMap.get(mDevice.getApDeviceType()).isEmpty();
                if (StringUtils.isBlank(currentDeviceType) || NEW_UNKNOWN.equals(currentDeviceType)
                    || isEmply) {
                    ToastUtil.show(StaDeviceDetailActivity.this, R.string.brand_choose_tip);
                } else {
                    if (deviceBrandMap.get(mDevice.getApDeviceType()) == null
                        || deviceBrandMap.get(mDevice.getApDeviceType()).isEmpty()) {
                        ToastUtil.show(StaDeviceDetailActivity.this, R.string.brand_choose_tip);
                    } else {
                        final Intent intent = new Intent(StaDeviceDetailActivity.this, ChooseVendorActivity.class);
                        intent.putExtra("TYPE", "CHOOSE_VENDOR");
                        intent.putExtra("DEVICE_INFO", mDevice);
                        // Passes mBrand as the current vendor; it may be null if no brand was ever
                        // found.
                        intent.putExtra("CURRENT_VENDOR", mBrand);
                        intent.putExtra("VENDOR_LIST", JSON.toJSONString(deviceBrandMap.get(mDevice.getApDeviceType())));
                        startActivityForResult(intent, REQUEST_FOR_VENDOR);
                    }
                }
            });
        } else {
            mLlStaDeviceType.setOnClickListener(view -> showSelectDeviceTypeDialog());
            mLlStaBrand.setOnClickListener(view -> showSelectManufactureDialog());
        }
    }

    /**
     * When a brand is already known, the lookup is marked done without a request. Otherwise
     * DeviceTypeManager is asked for this MAC under the last cloud gateway MAC. Both callbacks
     * mark the lookup done and try to render, so a failed lookup still lets the page render with
     * whatever brand is known.
     */
    private void queryDeviceTypeInfo() {
        if (!TextUtils.isEmpty(mBrand)) {
            queryDeviceTypeStatus = true;
            dealDeviceTypeInfoView(deviceInfoData);
            return;
        }
        DeviceTypeManager.getInstance().
            batchRequest(AppSharedPreferences.getString("last_cloud_mac"),
                Collections.singletonList(mMac),
                new DeviceTypeManager.BatchCallback() {
                @Override
                public void exception(ActionException exception, List<DeviceTypeInfo> infos, List<String> noCacheMacs) {
                    queryDeviceTypeStatus = true;
                    dealDeviceTypeInfoView(deviceInfoData);
                    Logger.info(TAG, "request single device typy info failed");
                }
                @Override
                public void handle(List<DeviceTypeInfo> obj) {
                    if (obj == null || obj.isEmpty()) {
                        Logger.error(TAG, "request single device type is null");
                    } else {
                        // Only records whose MAC equals mMac are used, and with several matches
                        // the last one wins. An empty result leaves mBrand and labelType
                        // unchanged.
                        for (DeviceTypeInfo device : obj) {
                            if (!StringUtils.isEmpty(mMac) && mMac.equals(device.getMac())) {
                                mBrand = device.getBrand();
                                labelType = device.getLabelType();
                            }
                        }
                    }
                    Logger.info(TAG, "queryDeviceTypeInfo: brand is %s", mBrand);
                    queryDeviceTypeStatus = true;
                    dealDeviceTypeInfoView(deviceInfoData);
                }
            }, true);
    }

    /**
     * Called from both query callbacks; only the one that finishes second passes the guard. At
     * that point data is the stored catalogue, so it is not read before the catalogue query has
     * succeeded.
     */
    private void dealDeviceTypeInfoView(List<DeviceBrandCollection> data) {
        if (queryDeviceTypeAndBrandStatus && queryDeviceTypeStatus) {
            // The first collection alone decides the format: a device type entity means the new
            // chooser-activity flow, otherwise (or for an empty catalogue) the older list dialogs.
            isNew = !data.isEmpty() && data.get(0).getDeviceTypeEntity() != null;
            deviceBrandMap = new HashMap<>();
            List<String> deviceTypeList = new ArrayList<>();
            for (DeviceBrandCollection collection : data) {
                final String deviceType = collection.getDeviceType();
                deviceTypeList.add(deviceType);
                //添加自定义选项
                List<String> vendorList = collection.getVendorList();
                // The custom entry is appended last, which is why showSelectManufactureDialog
                // treats the last index as free-text entry and getIndex falls back to it for
                // unlisted brands.
                vendorList.add(getString(R.string.wifi_timer_self_define));
                MAP.put(deviceType, vendorList.toArray(new String[0]));
                // A device type listed twice overwrites its earlier MAP and deviceBrandMap
                // entries, but appears twice in deviceTypeList.
                deviceBrandMap.put(deviceType, collection.getVendorEntityList());
                deviceTypeEntities.add(collection.getDeviceTypeEntity());
            }
            // Gives the catch-all type a brand list holding only the custom option.
            MAP.put(OTHER, new String[] {getString(R.string.wifi_timer_self_define)});
            deviceTypes = deviceTypeList.toArray(new String[0]);
            // Entity-based lookup needs both the new format and at least one type; otherwise the
            // raw field values are shown, with Other shown as the placeholder.
            if (isNew && deviceTypes.length != 0) {
                setDeviceTypeText(data);
                setVendorText(data);
            } else {
                mTvStaDeviceType.setText(StringUtils.isEmpty(mDeviceType) || TextUtils.equals(OTHER, mDeviceType)
                    ? NEW_UNKNOWN
                    : concatDefaultString(mDeviceType));
                mTvStaBrand.setText(StringUtils.isEmpty(mBrand)
                    ? NEW_UNKNOWN
                    : concatDefaultString(mBrand));
            }
            // Maintenance builds get no click handlers, and setClickableStatus also keeps their
            // rows locked.
            if (!AppIdUtil.isMaintenance()) {
                setListener(isNew);
            }
            // An empty catalogue leaves both rows disabled and their arrows hidden.
            setClickableStatus(deviceTypes.length != 0);
        }
    }

    /**
     * Shows the localized vendor name found in the catalogue. NVR devices share the Camera vendor
     * list, so the type is mapped before the lookup: mDeviceType "NVR" searches the "Camera"
     * collection for an entity named mBrand.
     */
    private void setVendorText(List<DeviceBrandCollection> data) {
        if (StringUtils.isEmpty(mBrand) || NEW_UNKNOWN.equals(mBrand)) {
            mTvStaBrand.setText(NEW_UNKNOWN);
        } else {
            String deviceType = mDeviceType;
            if (TextUtils.equals(deviceType, "NVR")) {
                deviceType = "Camera";
            }

            final String deviceTypeFinal = deviceType;
            final Optional<DeviceBrandCollection> optional = data
             .stream()
             .filter(el -> TextUtils.equals(el.getDeviceType(), deviceTypeFinal))
             .findFirst();
            if (optional.isPresent()) {
                for (DeviceBrandEntity brandEntity : optional.get().getVendorEntityList()) {
                    if (mBrand.equals(brandEntity.getName())) {
                        mTvStaBrand.setText(concatDefaultString(getTextString(brandEntity)));
                        break;
                    }
                }
            }
            // The raw mBrand, with its suffix, is used only while the label is still empty,
            // meaning no catalogue match was written and nothing was shown there before.
            if (StringUtils.isEmpty(mTvStaBrand.getText().toString())) {
                mTvStaBrand.setText(StringUtils.isEmpty(mBrand)
                    ? NEW_UNKNOWN
                    : concatDefaultString(mBrand));
            }
        }
    }

    /**
     * Shows the localized text of the type entity whose name equals mDeviceType, falling back to
     * the raw value only while the label is still empty. Each collection's type entity is
     * dereferenced, so every collection here needs one.
     */
    private void setDeviceTypeText(List<DeviceBrandCollection> data) {
        if (StringUtils.isEmpty(mDeviceType) || TextUtils.equals(OTHER, mDeviceType)) {
            mTvStaDeviceType.setText(NEW_UNKNOWN);
        } else {
            for (DeviceBrandCollection collection : data) {
                DeviceBrandEntity deviceTypeEntity = collection.getDeviceTypeEntity();
                if (mDeviceType.equals(deviceTypeEntity.getName())) {
                    mTvStaDeviceType.setText(concatDefaultString(getTextString(deviceTypeEntity)));
                    break;
                }
            }
            if (StringUtils.isEmpty(mTvStaDeviceType.getText().toString())) {
                mTvStaDeviceType.setText(StringUtils.isEmpty(mDeviceType)
                    ? NEW_UNKNOWN
                    : concatDefaultString(mDeviceType));
            }
        }
    }

    /**
     * Editing is forced off in maintenance builds, for Huawei cameras typed "Camera", for Huawei
     * NVRs and for 3D devices; any other device follows the given flag.
     */
    private void setClickableStatus(boolean clickable) {
        if (AppIdUtil.isMaintenance() || (LanDeviceUtil.isHwCamera(mDevice) && TextUtils.equals("Camera", mDeviceType))
            || LanDeviceUtil.isHwNvr(mDevice) || LanDeviceUtil.is3DDevice(mDevice)) {
            setClickable(false);
        } else {
            setClickable(clickable);
        }
    }

    /**
     * When the rows are not clickable, the arrows are set to GONE so they take no space.
     */
    private void setClickable(boolean clickable) {
        mLlStaDeviceType.setClickable(clickable);
        mLlStaBrand.setClickable(clickable);
        manufacturerArrow.setVisibility(clickable ? View.VISIBLE : View.GONE);
        deviceTypeArrow.setVisibility(clickable ? View.VISIBLE : View.GONE);
    }

    /**
     * The result code is REQUEST_DEVICE_DETAIL (19), not RESULT_OK, so the caller must compare
     * against 19. The top-left arrow also exits through here, so every exit returns mDevice.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(DEVICE_DETAIL, mDevice);
        setResult(REQUEST_DEVICE_DETAIL, intent);
        super.finish();
    }

    /**
     * Fills the fields that don't depend on the two queries; it runs from initNetData once the
     * cached brand is known.
     */
    @SuppressLint("SetTextI18n")
    private void setViewData() {
        mIvTopLeft.setOnClickListener(view -> finish());
        mTvTopTitle.setText(getResources().getString(R.string.device_detail));
        mTvDevName.setText(LanDeviceUtil.getStaExternalDisplayName(mDevice));
        // The stored MAC is shown in MacFormatter's format, or as the placeholder when empty.
        mTvDevMac.setText(TextUtils.isEmpty(mMac) ? NEW_UNKNOWN : MacFormatter.formatMacAddress(mMac));
        mTvDevIp.setText(TextUtils.isEmpty(mIp) ? NEW_UNKNOWN : mIp);
        mTvAntennaNumber.setText(getDisplayText(mAntennaNumber, ""));
        mTvUpLinkNegotiationRate.setText(getDisplayText(mUpLinkNegotiationRate,
                getString(com.huawei.netopen.common.R.string.uint_Mbps)));
        mTvDownLinkNegotiationRate.setText(getDisplayText(mDownLinkNegotiationRate,
                getString(com.huawei.netopen.common.R.string.uint_Mbps)));

        // RSSI is shown only for online devices that are MLO or on a recognised band. A power
        // level of 0 means unknown, while -52 gives "-52" followed by the dBm unit.
        if (mDevice.isOnline()) {
            final String band = AccessModeResolver.getBand(mDevice);
            if (LanDeviceUtil.isMloSta(mDevice)
                    || "5G".equals(band)
                    || "2.4G".equals(band)
                    || AccessModeResolver.isKnownBand(band)) {
                mTvRssi.setText((mDevice.getPowerLevel() == 0 ? NEW_UNKNOWN : mDevice.getPowerLevel())
                        + getString(com.huawei.netopen.common.R.string.unit_dBm));
                mLlRssi.setVisibility(TextUtils.isEmpty(mTvRssi.getText()) ? View.GONE : View.VISIBLE);
            }
        }

        // On local login no catalogue is fetched, so the rows show raw type and brand and stay
        // locked.
        if (LoginUtil.isLocalLogin()) {
            setDefaultText();
            setClickable(false);
        }
    }

    /**
     * The type goes through LanDeviceUtil.getDisplayDeviceType before the suffix is added, while
     * the brand is shown raw with its suffix.
     */
    private void setDefaultText() {
        mTvStaDeviceType.setText(StringUtils.isEmpty(mDeviceType)
            ? NEW_UNKNOWN
            : concatDefaultString(LanDeviceUtil.getDisplayDeviceType(this, mDeviceType)));
        mTvStaBrand.setText(StringUtils.isEmpty(mBrand)
            ? NEW_UNKNOWN
            : concatDefaultString(mBrand));
    }

    /**
     * Preselects the device's current AP type; a confirmed index inside the array is sent to
     * requestModifyDeviceType.
     */
    private void showSelectDeviceTypeDialog() {
        if (deviceTypes == null || deviceTypes.length == 0) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.no_more_data));
            return;
        }
        String deviceType = mDevice.getApDeviceType();
        // getIndex falls back to the last index for any unlisted value: with ["PC","Phone","TV"]
        // and "Camera" it yields 2, which the check below turns into no selection.
        int curSel = getIndex(deviceTypes, deviceType);
        // The type list has no custom option, so only an exact match is preselected.
        if (curSel >= 0 && !deviceTypes[curSel].equalsIgnoreCase(deviceType)) {
            curSel = -1;
        }
        DialogUtil.showCommonCheckListDialog(StaDeviceDetailActivity.this, getString(R.string.device_mode), deviceTypes, curSel, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int i) {
                if (i >= 0 && i < deviceTypes.length) {
                    requestModifyDeviceType(deviceTypes[i]);
                }
            }
        });
    }

    /**
     * Case-insensitive search using English casing, so the result doesn't depend on the device
     * locale. With no match, null, blank, the placeholder or Other give -1 (nothing selected), and
     * any other value gives the last index, which is the custom entry in brand lists. For example,
     * ["A","B",custom] with "xyz" gives 2 and with "b" gives 1; an empty list gives -1 in every
     * case.
     */
    private int getIndex(String[] list, String value) {
        value = value == null ? "" : value.toUpperCase(Locale.ENGLISH);
        for (int i = 0; i < list.length; i++) {
            if (list[i].toUpperCase(Locale.ENGLISH).equals(value)) {
                return i;
            }
        }
        if (StringUtils.isBlank(value) || NEW_UNKNOWN.equals(value) || OTHER.toUpperCase(Locale.ENGLISH).equals(value)) {
            return -1;
        } else {
            return list.length - 1;
        }
    }

    /**
     * Notice asking the user to choose a type first; its confirm callback is empty.
     */
    private void showSelectDeviceTypeFirstDialog() {
        DialogUtil.showDialogWithoutNegative(StaDeviceDetailActivity.this,
                getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.brand_choose_tip), getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {

                    }
                });
    }

    /**
     * Needs a known AP type, otherwise it shows the notice. A type missing from MAP, for example
     * when the catalogue never loaded, returns without any message. The preselected brand comes
     * from the DeviceTypeManager cache, not from mBrand.
     */
    private void showSelectManufactureDialog() {
        String deviceType = mDevice.getApDeviceType();
        if (StringUtils.isBlank(deviceType) || NEW_UNKNOWN.equals(deviceType)) {
            showSelectDeviceTypeFirstDialog();
            return;
        }

        String[] brands = MAP.get(deviceType);
        if (brands == null || brands.length == 0) {
            return;
        }
        DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mDevice.getMac());
        String brand = deviceTypeInfo == null ? null : deviceTypeInfo.getBrand();
        int curSel = getIndex(brands, brand);
        DialogUtil.showCommonCheckListDialog(StaDeviceDetailActivity.this, getString(R.string.manufacture), brands, curSel, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int i) {
                if (i < 0 || i >= brands.length) {
                    return;
                }
                // The last entry is the custom option appended in dealDeviceTypeInfoView, so it
                // opens free-text entry instead of being sent as a brand.
                if (i == brands.length - 1) {
                    showEditVendorDialog();
                } else {
                    requestModifyBrand(brands[i]);
                }
            }
        });
    }

    /**
     * Free-text vendor entry: empty input just closes the dialog, and any other input is sent as
     * the brand.
     */
    private void showEditVendorDialog() {
        new ChangeTextDialogBuilder(StaDeviceDetailActivity.this)
                .setTitle(R.string.manufacture)
                .setHint(getString(com.huawei.netopen.common.R.string.vendor_hint))
                .setCommitCallback((dialog, editValue) -> {
                    if (TextUtils.isEmpty(editValue)) {
                        dialog.dismiss();
                        return;
                    }
                    requestModifyBrand(editValue);
                    dialog.dismiss();
                })
                .setTextChangeCallback(this::handleEditVendor)
                .build()
                .show();
    }

    /**
     * Sends the vendor together with the device's current AP type, addressed by the gateway MAC
     * stored under "mac" and the station MAC. On success the labels show the new vendor and the
     * raw type, with no localisation or suffix. A cached record is updated and marked Manual; an
     * uncached device gets no new cache entry, and mBrand is left as it was.
     */
    private void requestModifyBrand(String editValue) {
        DeviceBrandInfo brandInfo = new DeviceBrandInfo();
        brandInfo.setGatewayMac(AppSharedPreferences.getString("mac"));
        brandInfo.setStaMac(mDevice.getMac());
        brandInfo.setVendor(editValue);
        brandInfo.setDeviceType(mDevice.getApDeviceType());
        ModuleFactory.getSDKService().modifyDeviceTypeOrBrand(brandInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult obj) {
                mTvStaBrand.setText(editValue);
                mTvStaDeviceType.setText(mDevice.getApDeviceType());
                DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mDevice.getMac());
                if (deviceTypeInfo != null) {
                    deviceTypeInfo.setBrand(editValue);
                    deviceTypeInfo.setLabelType("Manual");
                    DeviceTypeManager.getInstance().setDeviceCache(deviceTypeInfo);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "request modify brand failed, %s", exception.toString());
                // This error code gets the platform-not-supported message; any other code is
                // turned into text by ErrorCode.
                if ("HomeGatewayService.cmdtype.invalid".equals(exception.getErrorCode())) {
                    ToastUtil.show(mContext, R.string.platform_not_support);
                } else {
                    ToastUtil.show(mContext, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * Sends the new type with vendor "--", matching the success branch, which resets the brand. On
     * success it updates both labels, writes the type into mDevice (returned later by finish),
     * notifies LanDeviceManager, and sets the cached brand to the placeholder with a Manual label.
     */
    private void requestModifyDeviceType(String editValue) {
        DeviceBrandInfo brandInfo = new DeviceBrandInfo();
        brandInfo.setGatewayMac(AppSharedPreferences.getString("mac"));
        brandInfo.setStaMac(mDevice.getMac());
        brandInfo.setDeviceType(editValue);
        brandInfo.setVendor("--");
        ModuleFactory.getSDKService().modifyDeviceTypeOrBrand(brandInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult obj) {
                mTvStaDeviceType.setText(editValue);
                mTvStaBrand.setText(NEW_UNKNOWN);
                mDevice.setApDeviceType(editValue);
                LanDeviceManager.getInstance().notifySingleDeviceUpdate(mDevice, Collections.singletonList(TAG));
                DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mDevice.getMac());
                if (deviceTypeInfo != null) {
                    deviceTypeInfo.setDeviceType(editValue);
                    deviceTypeInfo.setBrand(NEW_UNKNOWN);
                    deviceTypeInfo.setLabelType("Manual");
                    DeviceTypeManager.getInstance().setDeviceCache(deviceTypeInfo);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "modify DeviceType failed, %s", exception.toString());
                // This error code gets the platform-not-supported message; any other code is
                // turned into text by ErrorCode.
                if ("HomeGatewayService.cmdtype.invalid".equals(exception.getErrorCode())) {
                    ToastUtil.show(mContext, R.string.platform_not_support);
                } else {
                    ToastUtil.show(mContext, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * Trims input to VENDOR_MAX_LENGTH and moves the cursor to the end: 20 typed characters keep
     * the first 16.
     */
    private void handleEditVendor(EditText editText, String editValue) {
        if (editValue.length() > VENDOR_MAX_LENGTH) {
            editText.setText(editValue.substring(0, VENDOR_MAX_LENGTH));
            editText.setSelection(VENDOR_MAX_LENGTH);
        }
    }

    /**
     * For MLO stations, replaces the single-band rows with per-band values from LanDeviceManager's
     * MLO map, keyed by MAC. The 2.4G rows are hidden when there is no 2.4G access and relabelled
     * otherwise; the 5G and 6G rows become visible only when that band's access is set. Non-MLO
     * devices are left as setViewData filled them.
     */
    private void initMloRateView() {
        if (LanDeviceUtil.isMloSta(mDevice)) {
            MloStaInfo mloStaInfo = LanDeviceManager.getInstance().getMloDeviceMap().get(mMac);
            if (mloStaInfo == null) {
                Logger.error(TAG, "mlo device is null.");
                return;
            }
            if (StringUtils.isEmpty(mloStaInfo.getAccess2G())) {
                findViewById(R.id.ll_antenna_number).setVisibility(View.GONE);
                findViewById(R.id.ll_uplink_negotiation_rate).setVisibility(View.GONE);
                findViewById(R.id.ll_downlink_negotiation_rate).setVisibility(View.GONE);
                findViewById(R.id.ll_rssi).setVisibility(View.GONE);
            } else {
                // Uplink shows the MLO Rx rate and downlink the Tx rate; the other bands follow
                // the same pairing.
                mTvUpLinkNegotiationRate.setText(getDisplayText(mloStaInfo.getMlo2GRxRate(),
                        getString(com.huawei.netopen.common.R.string.uint_Mbps)));
                mTvDownLinkNegotiationRate.setText(getDisplayText(mloStaInfo.getMlo2GTxRate(),
                        getString(com.huawei.netopen.common.R.string.uint_Mbps)));
                mTvAntennaNumber.setText(getDisplayText(mloStaInfo.getMlo2GAntennaNumber(), ""));

                mTvUpLinkNegotiationRateHint.setText(getString(R.string.uplink_negotiation_rate_24g));
                mTvDownLinkNegotiationRateHint.setText(getString(R.string.downlink_negotiation_rate_24g));
                mTvAntennaNumberHint.setText(getString(R.string.antenna_nummber_24g));
            }

            if (!StringUtils.isEmpty(mloStaInfo.getAccess5G())) {
                findViewById(R.id.ll_uplink_negotiation_rate_5g).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_downlink_negotiation_rate_5g).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_antenna_number_5g).setVisibility(View.VISIBLE);
                mTvUpLinkNegotiationRate5g.setText(getDisplayText(mloStaInfo.getMlo5GRxRate(),
                        getString(com.huawei.netopen.common.R.string.uint_Mbps)));
                mTvDownLinkNegotiationRate5g.setText(getDisplayText(mloStaInfo.getMlo5GTxRate(),
                        getString(com.huawei.netopen.common.R.string.uint_Mbps)));
                mTvAntennaNumber5g.setText(getDisplayText(mloStaInfo.getMlo5GAntennaNumber(), ""));

                mTvUpLinkNegotiationRate5gHint.setText(getString(R.string.uplink_negotiation_rate_5g));
                mTvDownLinkNegotiationRate5gHint.setText(getString(R.string.downlink_negotiation_rate_5g));
                mTvAntennaNumberHint5g.setText(getString(R.string.antenna_nummber_5g));
            }
            String access6G = mloStaInfo.getAccess6G();
            if (!StringUtils.isEmpty(access6G)) {
                findViewById(R.id.ll_uplink_negotiation_rate_6g).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_downlink_negotiation_rate_6g).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_antenna_number_6g).setVisibility(View.VISIBLE);
                mTvUpLinkNegotiationRate6g.setText(getDisplayText(mloStaInfo.getMlo6GRxRate(),
                        getString(com.huawei.netopen.common.R.string.uint_Mbps)));
                mTvDownLinkNegotiationRate6g.setText(getDisplayText(mloStaInfo.getMlo6GTxRate(),
                        getString(com.huawei.netopen.common.R.string.uint_Mbps)));
                mTvAntennaNumber6g.setText(getDisplayText(mloStaInfo.getMlo6GAntennaNumber(), ""));

                // The 6G labels are formatted with the access6G string itself, rather than fixed
                // band texts.
                mTvUpLinkNegotiationRate6gHint.setText(getString(R.string.uplink_negotiation_rate_new, access6G));
                mTvDownLinkNegotiationRate6gHint.setText(getString(R.string.downlink_negotiation_rate_new, access6G));
                mTvAntennaNumberHint6g.setText(getString(R.string.antenna_nummber_new, access6G));
            }

            // Per-band RSSI is shown only for online devices, and only for bands with access set.
            if (mDevice != null && mDevice.isOnline()) {
                if (!StringUtils.isEmpty(mloStaInfo.getAccess2G())) {
                    mTvRssiHint.setText(getString(R.string.signal_strength_24g));
                    mTvRssi.setText(getRssiText(mloStaInfo.getMlo2GRssi()));
                    mLlRssi.setVisibility(TextUtils.isEmpty(mTvRssi.getText()) ? View.GONE : View.VISIBLE);
                }
                if (!StringUtils.isEmpty(mloStaInfo.getAccess5G())) {
                    mTvRssiHint5g.setText(getString(R.string.signal_strength_5g));
                    mTvRssi5g.setText(getRssiText(mloStaInfo.getMlo5GRssi()));
                    mLlRssi5g.setVisibility(TextUtils.isEmpty(mTvRssi5g.getText()) ? View.GONE : View.VISIBLE);
                }
                if (!StringUtils.isEmpty(access6G)) {
                    mTvRssiHint6g.setText(getString(R.string.signal_strength_new, access6G));
                    mTvRssi6g.setText(getRssiText(mloStaInfo.getMlo6GRssi()));
                    findViewById(R.id.ll_rssi_6g)
                            .setVisibility(TextUtils.isEmpty(mTvRssi6g.getText()) ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty value or "0" means unknown: "-60" gives "-60" plus the dBm unit, while "0" gives
     * the placeholder plus the unit.
     */
    private String getRssiText(String Rssi) {
        return (TextUtils.isEmpty(Rssi) || TextUtils.equals("0", Rssi) ? NEW_UNKNOWN : Rssi)
                + getString(com.huawei.netopen.common.R.string.unit_dBm);
    }

    /**
     * A cached brand only fills an empty mBrand, so the HUAWEI preset from queryIntentData takes
     * priority; labelType always comes from the cache when a record exists.
     */
    private void initNetData() {
        final DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mMac);
        if (deviceTypeInfo != null) {
            mBrand = TextUtils.isEmpty(mBrand) ? deviceTypeInfo.getBrand() : mBrand;
            labelType = deviceTypeInfo.getLabelType();
        }
        setViewData();
    }
    /**
     * Result code that finish uses when returning the device.
     */
    private static final int REQUEST_DEVICE_DETAIL = 19;

    private TextView mTvDevName;
    private TextView mTvDevMac;
    private LinearLayout mLlStaDeviceType;
    private TextView mTvStaDeviceType;
    private LinearLayout mLlStaBrand;
    private TextView mTvStaBrand;
    private TextView mTvDevIp;

    private String mIp;
    private String mMac;
    private String mDeviceType;
    private String mBrand;
    /**
     * Antenna number is kept as text; empty means unknown.
     */
    private String mAntennaNumber;
    private TextView mTvAntennaNumberHint;
    private TextView mTvAntennaNumber;
    private TextView mTvAntennaNumberHint5g;
    private TextView mTvAntennaNumber5g;
    private TextView mTvUpLinkNegotiationRateHint;
    private TextView mTvUpLinkNegotiationRate;
    private TextView mTvUpLinkNegotiationRate5gHint;
    private TextView mTvUpLinkNegotiationRate5g;
    private TextView mTvDownLinkNegotiationRateHint;
    private TextView mTvDownLinkNegotiationRate;
    private TextView mTvDownLinkNegotiationRate5gHint;
    private TextView mTvDownLinkNegotiationRate5g;

    private TextView mTvUpLinkNegotiationRate6gHint;
    private TextView mTvUpLinkNegotiationRate6g;
    private TextView mTvDownLinkNegotiationRate6gHint;
    private TextView mTvDownLinkNegotiationRate6g;

    /**
     * Negotiated rates, where 0 is shown as the placeholder by getDisplayText.
     */
    private int mUpLinkNegotiationRate;
    private int mDownLinkNegotiationRate;

    /**
     * Placeholder for unknown values; it is also stored in mDeviceType, mBrand and the cache, and
     * compared against throughout.
     */
    private static final String NEW_UNKNOWN = "- -";

    private LinearLayout mLlRssi;
    private LinearLayout mLlRssi5g;
    private TextView mTvRssiHint;
    private TextView mTvRssi;
    private TextView mTvRssiHint5g;
    private TextView mTvRssi5g;

    private TextView mTvRssiHint6g;
    private TextView mTvRssi6g;
    private TextView mTvAntennaNumberHint6g;
    private TextView mTvAntennaNumber6g;
    /**
     * Replaced by onActivityResult with the chooser's copy and returned to the caller by finish.
     */
    private LanDevice mDevice;

    private ImageView mIvTopLeft;
    private TextView mTvTopTitle;
}
