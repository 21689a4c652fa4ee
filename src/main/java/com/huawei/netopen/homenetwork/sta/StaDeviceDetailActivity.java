/*
 * Shows the details of one station device passed in the launching intent and lets the user change
 * its device type and brand. Startup reads the device, applies any cached brand, fills the
 * read-only fields, then requests the type and brand catalogue from the user SDK. That reply sets
 * the displayed labels, whether the two rows are clickable, and which editing path they use. When
 * the catalogue carries type entities, edits go through ChooseVendorActivity and come back through
 * onActivityResult; otherwise in-page list dialogs call modifyDeviceTypeOrBrand directly and
 * update the shared device and type caches. finish always hands the current device back to the
 * caller.
 */
package com.huawei.netopen.homenetwork.sta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.common.ui.adapter.ChangeTextDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.common.utils.tools.MacFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;

/**
 * STA device detail page
 */
public class StaDeviceDetailActivity extends UIActivity {
    /**
     * Extra key under which finish returns the device; the incoming device uses a different key,
     * "deviceInfo".
     */
    public static final String DEVICE_DETAIL_KEY = "deviceDetail";

    /**
     * Request codes that tell the two ChooseVendorActivity results apart in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_DEVICE_TYPE = 34;

    public static final int REQUEST_CODE_CHOOSE_VENDOR = 35;

    /**
     * Key in vendorsByType whose only option is the self-defined entry; findOptionIndex also
     * treats this value, in any case, as "no selection".
     */
    private static final String OTHER_TYPE = "Other";

    /**
     * finish sets this result code on every exit, whether or not anything was edited.
     */
    private static final int RESULT_DEVICE_CHANGED = 19;

    /**
     * Cap on typed brand text, enforced by limitNameLength.
     */
    private static final int MAX_NAME_LENGTH = 16;

    private static final String TAG = StaDeviceDetailActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and outlives this page; null until the first
     * catalogue reply, which showDeviceTypeDialog checks. Camera and Router are never in it.
     */
    private static String[] deviceTypes;

    /**
     * Type name to vendor names, each list ending with the self-defined label that
     * showVendorDialog treats as "type your own".
     */
    private static Map<String, String[]> vendorsByType = new HashMap<>();

    private Context context = this;

    private ImageView backButton;

    private TextView titleView;

    private TextView nameView;

    private TextView deviceTypeView;

    private TextView manufacturerView;

    private TextView macView;

    private TextView ipView;

    private TextView antennaView;

    private TextView uplinkRateView;

    private TextView downlinkRateView;

    private LinearLayout deviceTypeLayout;

    private LinearLayout brandLayout;

    /**
     * Replaced by the copy ChooseVendorActivity returns, and sent back to the caller by finish.
     */
    private LanDevice device;

    /**
     * True when the catalogue's first entry has a type entity; selects chooser-activity editing
     * over in-page dialogs.
     */
    private boolean typeSupported;

    /**
     * "- -" when the intent's type is empty; that placeholder is non-empty, so
     * updateDeviceTypeText still searches the catalogue for it.
     */
    private String deviceType;

    private String mac;

    private String ip;

    private String antennaNumber;

    private int uplinkRate;

    private int downlinkRate;

    /**
     * Set to "HUAWEI" for cameras, then overwritten by loadDeviceBrand from the cache and by
     * chooser results.
     */
    private String brand;

    /**
     * Rebuilt on each catalogue reply; the list for the device's type is serialized as VENDOR_LIST
     * for the chooser.
     */
    private Map<String, List<DeviceBrandEntity>> vendorEntities = new HashMap<>();

    /**
     * Type entities in catalogue order, serialized as DEVICE_TYPE_LIST for the chooser.
     */
    private List<DeviceBrandEntity> deviceTypeEntities = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be found first, because initDeviceFromIntent ends in showDeviceInfo, which
        // writes to them.
        initViews();
        initDeviceFromIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser closed without a result leaves labels and brand unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_VENDOR:
                DeviceBrandEntity brandEntity = data.getParcelableExtra("DATA");
                // The chooser sends back the device, which replaces the current one and is what
                // finish later returns.
                device = data.getParcelableExtra("DEVICE_INFO");
                if (brandEntity != null) {
                    manufacturerView.setText(getLocalizedName(brandEntity));
                    brand = brandEntity.getName();
                } else {
                    manufacturerView.setText("- -");
                    brand = "- -";
                }
                break;
            case REQUEST_CODE_CHOOSE_DEVICE_TYPE:
                DeviceBrandEntity deviceTypeEntity = data.getParcelableExtra("DATA");
                device = data.getParcelableExtra("DEVICE_INFO");
                // Vendors belong to a type, so choosing a type clears the brand shown and stored.
                if (deviceTypeEntity != null) {
                    deviceTypeView.setText(getLocalizedName(deviceTypeEntity));
                    manufacturerView.setText("- -");
                    brand = "- -";
                } else {
                    // Unlike the branch above, the stored brand field is left as it was here.
                    deviceTypeView.setText("- -");
                    manufacturerView.setText("- -");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Runs for every exit, including the back button, so the caller always receives the
        // device.
        Intent intent = new Intent();
        intent.putExtra(DEVICE_DETAIL_KEY, device);
        setResult(RESULT_DEVICE_CHANGED, intent);
        super.finish();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
        titleView.setGravity(RoleUtil.isStartAlignedTitle() ? Gravity.START : Gravity.CENTER);
        nameView = findViewById(R.id.tv_device_name);
        deviceTypeView = findViewById(R.id.tv_device_type);
        manufacturerView = findViewById(R.id.tv_device_manufacturer);
        macView = findViewById(R.id.tv_device_mac);
        ipView = findViewById(R.id.tv_device_ip);
        antennaView = findViewById(R.id.tv_antenna_number);
        uplinkRateView = findViewById(R.id.tv_uplink_negotiation_rate);
        downlinkRateView = findViewById(R.id.tv_downlink_negotiation_rate);
        deviceTypeLayout = findViewById(R.id.ll_sta_devicetype);
        brandLayout = findViewById(R.id.ll_sta_brand);
    }

    private void initDeviceFromIntent() {
        device = getIntent().getParcelableExtra("deviceInfo");
        // With no device extra, the cached fields stay null and the labels fall back to dashes.
        if (device != null) {
            deviceType = TextUtils.isEmpty(device.getApDeviceType()) ? "- -" : device.getApDeviceType();
            mac = device.getMac();
            ip = device.getIp();
            antennaNumber = device.getAntennaNumber();
            uplinkRate = device.getUpLinkNegotiationRate();
            downlinkRate = device.getDownLinkNegotiationRate();
            // Cameras get a model row: the model name if set, else the raw model minus its prefix,
            // e.g. "HUAWEI-CAMERA-C1" becomes "C1".
            if ("Camera".equals(device.getApDeviceType())) {
                findViewById(R.id.ll_device_mode).setVisibility(View.VISIBLE);
                String mode = TextUtils.isEmpty(device.getDeviceModelName()) ? device.getModel().replace("HUAWEI-CAMERA-", "") : device.getDeviceModelName();
                ((TextView) findViewById(R.id.tv_device_mode)).setText(mode);
                brand = "HUAWEI";
            }
        }
        // The cached brand must be in place before the asynchronous catalogue reply labels the
        // brand row; loadDeviceBrand also draws the static fields.
        loadDeviceBrand();
        loadDeviceTypeAndBrand();
    }

    private void loadDeviceTypeAndBrand() {
        ModuleFactory.getUserSDKService()
                .queryDeviceTypeAndBrand(new Callback<List<DeviceBrandCollection>>() {
                    @Override
                    public void handle(List<DeviceBrandCollection> response) {
                        // Only the first collection decides whether type entities exist.
                        typeSupported = !response.isEmpty() && response.get(0).getDeviceTypeEntity() != null;
                        vendorEntities = new HashMap<>();
                        List<String> deviceTypes = new ArrayList<>();
                        for (DeviceBrandCollection deviceBrandCollection : response) {
                            String type = deviceBrandCollection.getDeviceType();
                            // cameras and routers cannot have their type or brand changed
                            if ("Camera".equals(type) || "Router".equals(type)) {
                                continue;
                            }
                            deviceTypes.add(type);
                            List<String> vendorList = deviceBrandCollection.getVendorList();
                            // The self-defined label always goes last, which both findOptionIndex
                            // and showVendorDialog rely on.
                            vendorList.add(getString(R.string.wifi_timer_self_define));
                            vendorsByType.put(type, vendorList.toArray(new String[0]));
                            vendorEntities.put(type, deviceBrandCollection.getVendorEntityList());
                            deviceTypeEntities.add(deviceBrandCollection.getDeviceTypeEntity());
                        }
                        // Gives types outside the catalogue a list holding just the self-defined
                        // option.
                        vendorsByType.put(OTHER_TYPE, new String[]{getString(R.string.wifi_timer_self_define)});
                        StaDeviceDetailActivity.deviceTypes = deviceTypes.toArray(new String[0]);
                        // Without type entities, or when every type was Camera or Router, the raw
                        // stored values are shown unlocalized.
                        if (!typeSupported || StaDeviceDetailActivity.deviceTypes.length == 0) {
                            deviceTypeView.setText(StringUtils.isEmpty(deviceType) ? "- -" : deviceType);
                            manufacturerView.setText(!StringUtils.isEmpty(brand) ? brand : "- -");
                        } else {
                            updateDeviceTypeText(response);
                            updateVendorText(response);
                        }
                        // Binding sets the rows clickable, so updateEditable must run afterwards
                        // for its setClickable(false) to hold.
                        bindClickListeners(typeSupported);
                        updateEditable(StaDeviceDetailActivity.deviceTypes.length != 0);
                    }

                    @Override
                    public void exception(ActionException e) {
                        // On failure no listeners are bound and the rows stay unclickable with no
                        // arrows.
                        updateEditable(false);
                        ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "get deviceType and brand failed, %s", e.toString());
                    }
                });
    }

    private void updateEditable(boolean editable) {
        // Camera and Router devices are never editable, whatever the catalogue allows.
        if ("Camera".equals(device.getApDeviceType())
                || "Router".equals(device.getApDeviceType())) {
            updateArrowState(false);
            return;
        }
        updateArrowState(editable);
    }

    private void updateArrowState(boolean editable) {
        Drawable right =
                getResources().getDrawable(R.drawable.ic_arrow_in_right);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        deviceTypeLayout.setClickable(editable);
        brandLayout.setClickable(editable);
        deviceTypeView.setCompoundDrawables(null, null, editable ? right : null, null);
        manufacturerView.setCompoundDrawables(null, null, editable ? right : null, null);
    }

    private void updateDeviceTypeText(List<DeviceBrandCollection> response) {
        if (StringUtils.isEmpty(deviceType)) {
            deviceTypeView.setText("- -");
            return;
        }
        // Unlike the type list, every collection is searched here, Camera and Router included.
        for (DeviceBrandCollection deviceBrandCollection : response) {
            DeviceBrandEntity deviceTypeEntity = deviceBrandCollection.getDeviceTypeEntity();
            if (deviceType.equals(deviceTypeEntity.getName())) {
                deviceTypeView.setText(getLocalizedName(deviceTypeEntity));
                break;
            }
        }
        // Fallback only applies while the view is still empty; an unmatched type leaves whatever
        // text the view already held.
        if (StringUtils.isEmpty(deviceTypeView.getText()
                .toString())) {
            deviceTypeView.setText(!StringUtils.isEmpty(deviceType) ? deviceType : "- -");
        }
    }

    private void bindClickListeners(boolean typeSupported) {
        // The catalogue shape picks the path: chooser activities when type entities exist, in-page
        // list dialogs otherwise.
        if (typeSupported) {
            deviceTypeLayout.setOnClickListener(this::openDeviceTypeChooser);
            brandLayout.setOnClickListener(this::onVendorClicked);
        } else {
            deviceTypeLayout.setOnClickListener(this::onDeviceTypeDisabledClick);
            brandLayout.setOnClickListener(this::onVendorDisabledClick);
        }
    }

    private void updateVendorText(List<DeviceBrandCollection> response) {
        if (StringUtils.isEmpty(brand)) {
            manufacturerView.setText("- -");
            return;
        }
        for (DeviceBrandCollection deviceBrandCollection : response) {
            // The break leaves only the inner loop, so when several types list the same vendor
            // name, the last matching collection sets the label.
            for (DeviceBrandEntity entity : deviceBrandCollection.getVendorEntityList()) {
                if (brand.equals(entity.getName())) {
                    manufacturerView.setText(getLocalizedName(entity));
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(manufacturerView.getText()
                .toString())) {
            manufacturerView.setText(!StringUtils.isEmpty(brand) ? brand : "- -");
        }
    }

    /**
     * Example with options {"A","B","Self"}: "b" gives 1; "xyz" gives 2, the self-defined slot;
     * blank, "- -" or "other" give -1, meaning nothing is preselected.
     */
    private int findOptionIndex(String[] options, String current) {
        int index = findExactIndex(options, current);
        if (index >= 0) {
            return index;
        }
        String currentUpperCase = current.toUpperCase(Locale.ENGLISH);
        // an unknown non-empty value maps to the last, self-defined option
        return StringUtils.isBlank(currentUpperCase) || "- -".equals(currentUpperCase) || OTHER_TYPE.toUpperCase(Locale.ENGLISH)
                .equals(currentUpperCase) ? -1 : options.length - 1;
    }

    /**
     * The same case-insensitive match as findOptionIndex, without the self-defined fallback: -1
     * when no option matches.
     */
    private int findExactIndex(String[] options, String current) {
        // The English locale keeps case folding independent of the device language.
        String currentUpperCase = current.toUpperCase(Locale.ENGLISH);
        for (int i = 0; i < options.length; i++) {
            if (options[i].toUpperCase(Locale.ENGLISH)
                    .equals(currentUpperCase)) {
                return i;
            }
        }
        return -1;
    }

    private String getLocalizedName(DeviceBrandEntity entity) {
        // Each language falls back to the plain name when its resource text is empty; Chinese UI
        // shows resZh, every other language resEn.
        String resZh = StringUtils.isEmpty(entity.getResZh()) ? entity.getName() : entity.getResZh();
        String resEn = StringUtils.isEmpty(entity.getResEn()) ? entity.getName() : entity.getResEn();
        return LocaleUtils.isChinese() ? resZh : resEn;
    }

    @SuppressLint("SetTextI18n")
    private void showDeviceInfo() {
        // Rates always show number plus unit, so zero shows as "0" with the unit rather than a
        // dash.
        backButton.setOnClickListener(this::onBackClicked);
        titleView.setText(getResources().getString(R.string.device_detail));
        nameView.setText(device.getName());
        // The MAC is formatted only when present.
        macView.setText(!TextUtils.isEmpty(mac) ? MacFormatter.formatMacAddress(mac) : "- -");
        ipView.setText(!TextUtils.isEmpty(ip) ? ip : "- -");
        antennaView.setText(!TextUtils.isEmpty(antennaNumber) ? antennaNumber : "- -");
        uplinkRateView.setText(uplinkRate + getString(R.string.uint_Mbps));
        downlinkRateView.setText(downlinkRate + getString(R.string.uint_Mbps));
    }

    private void showVendorInputDialog() {
        // The commit goes to onBrandInputConfirmed; every text change passes through
        // limitNameLength.
        new ChangeTextDialogBuilder(this).setTitle(R.string.manufacture)
                .setHint(getString(R.string.vendor_hint))
                .setCommitCallback(this::onBrandInputConfirmed)
                .setTextChangeCallback(this::limitNameLength)
                .build()
                .show();
    }

    private void showDeviceTypeDialog() {
        // The static list is null until a catalogue reply arrives, and may be empty.
        if (deviceTypes == null || deviceTypes.length == 0) {
            ToastUtil.show(this, getString(R.string.no_more_data));
            return;
        }
        // On this path the label holds the raw type name, so it can match list entries directly.
        String current = deviceTypeView.getText()
                .toString();
        // The type list has no self-defined option, so only an exact match is preselected.
        int index = findExactIndex(deviceTypes, current);
        DialogUtil.showCommonCheckListDialog(this, getString(R.string.device_mode), deviceTypes, index,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int choice) {
                        // A choice outside the list is ignored rather than sent.
                        if (choice >= 0 && choice < deviceTypes.length) {
                            String newType = deviceTypes[choice];
                            updateDeviceType(newType);
                        }
                    }
                });
    }

    private void showBrandNoticeDialog() {
        // The confirm callback does nothing; the notice only tells the user to pick a type first.
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(R.string.brand_choose_tip),
                getString(R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                    }
                });
    }

    private void showVendorDialog() {
        String type = deviceTypeView.getText()
                .toString();
        // A brand needs a type, so a blank or dash type shows the notice instead.
        if (StringUtils.isBlank(type) || "- -".equals(type)) {
            showBrandNoticeDialog();
            return;
        }
        // Looked up by the displayed label, which must equal a catalogue type key; an unknown type
        // returns silently with no dialog.
        final String[] vendors = vendorsByType.get(type);
        if (vendors == null || vendors.length == 0) {
            return;
        }
        String current = manufacturerView.getText()
                .toString();
        int index = findOptionIndex(vendors, current);
        DialogUtil.showCommonCheckListDialog(this, getString(R.string.manufacture), vendors, index,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int choice) {
                        // Out-of-range choices are dropped.
                        if (choice < 0 || choice >= vendors.length) {
                            return;
                        }
                        // the last option lets the user type a brand
                        if (choice == vendors.length - 1) {
                            showVendorInputDialog();
                            return;
                        }
                        updateVendor(vendors[choice]);
                    }
                });
    }

    private void openDeviceTypeChooser(View v) {
        // The same chooser serves types and vendors, selected by the "TYPE" extra; its reply
        // arrives in onActivityResult.
        Intent chooseDeviceType = new Intent(this, ChooseVendorActivity.class);
        chooseDeviceType.putExtra("TYPE", "CHOOSE_DEVICE_TYPE");
        chooseDeviceType.putExtra("DEVICE_INFO", device);
        chooseDeviceType.putExtra("DEVICE_TYPE_LIST", JSON.toJSONString(deviceTypeEntities));
        startActivityForResult(chooseDeviceType, REQUEST_CODE_CHOOSE_DEVICE_TYPE);
    }

    private void onVendorClicked(View v) {
        // The blank check uses the displayed label, but the vendor list is looked up by the
        // device's stored type field.
        String currentDeviceType = deviceTypeView.getText()
                .toString();
        if (StringUtils.isBlank(currentDeviceType) || "- -".equals(currentDeviceType)) {
            showBrandNoticeDialog();
            return;
        }
        if (vendorEntities.get(device.getApDeviceType()) == null || vendorEntities.get(device.getApDeviceType())
                .isEmpty()) {
            ToastUtil.show(this, R.string.brand_choose_tip);
            return;
        }
        Intent chooseVendor = new Intent(this, ChooseVendorActivity.class);
        chooseVendor.putExtra("TYPE", "CHOOSE_VENDOR");
        chooseVendor.putExtra("DEVICE_INFO", device);
        // Passes the raw stored brand, which may be null or "- -".
        chooseVendor.putExtra("CURRENT_VENDOR", brand);
        chooseVendor.putExtra("VENDOR_LIST", JSON.toJSONString(vendorEntities.get(device.getApDeviceType())));
        startActivityForResult(chooseVendor, REQUEST_CODE_CHOOSE_VENDOR);
    }

    private void onDeviceTypeDisabledClick(View v) {
        // Used when the catalogue has no type entities; opens the in-page type list.
        showDeviceTypeDialog();
    }

    private void onVendorDisabledClick(View v) {
        showVendorDialog();
    }

    private void onBrandInputConfirmed(CustomViewDialog dialog, String brand) {
        // Empty input just closes the dialog without a request.
        if (TextUtils.isEmpty(brand)) {
            dialog.dismiss();
            return;
        }
        // The dialog closes right after sending, before the reply arrives; the parameter shadows
        // the brand field, which is not updated here.
        updateVendor(brand);
        dialog.dismiss();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Example: 20 typed characters are cut to the first 16, with the cursor placed after the last
     * one.
     */
    private void limitNameLength(EditText editText, String value) {
        if (value.length() > StaDeviceDetailActivity.MAX_NAME_LENGTH) {
            editText.setText(value.substring(0, StaDeviceDetailActivity.MAX_NAME_LENGTH));
            editText.setSelection(StaDeviceDetailActivity.MAX_NAME_LENGTH);
        }
    }

    private void updateDeviceType(String deviceType) {
        // The waiting screen stays up until either callback dismisses it.
        showWaitingScreen();
        DeviceBrandInfo deviceBrandInfo = new DeviceBrandInfo();
        // The request pairs the gateway MAC from preferences with the station's MAC, so the
        // gateway knows which client to relabel.
        deviceBrandInfo.setGatewayMac(PreferenceStore.getString("mac"));
        deviceBrandInfo.setStaMac(device.getMac());
        deviceBrandInfo.setDeviceType(deviceType);
        ModuleFactory.getSDKService()
                .modifyDeviceTypeOrBrand(deviceBrandInfo, new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult response) {
                        // Success shows the raw type name, not a localized one, and clears the
                        // brand because vendors belong to a type.
                        deviceTypeView.setText(deviceType);
                        manufacturerView.setText("- -");
                        device.setApDeviceType(deviceType);
                        // Other listeners learn of the new type through the shared device manager,
                        // with this page's tag attached.
                        LanDeviceManager.getInstance()
                                .notifySingleDeviceUpdate(device, Collections.singletonList(TAG));
                        DeviceTypeInfo info = DeviceTypeManager.getInstance()
                                .getFromCache(device.getMac());
                        // The cached type info is updated only if an entry already exists; the
                        // brand resets to dash here too.
                        if (info != null) {
                            info.setDeviceType(deviceType);
                            info.setBrand("- -");
                            DeviceTypeManager.getInstance()
                                    .setDeviceCache(info);
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "modify DeviceType failed, %s", e.toString());
                        dismissWaitingScreen();
                        // This gateway error code gets a dedicated "platform not supported"
                        // message; every other code is mapped to text by ErrorMessageUtil.
                        if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                            ToastUtil.show(context, R.string.platform_not_support);
                        } else {
                            ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                    }
                });
    }

    private void updateVendor(final String newVendor) {
        showWaitingScreen();
        DeviceBrandInfo deviceBrandInfo = new DeviceBrandInfo();
        deviceBrandInfo.setGatewayMac(PreferenceStore.getString("mac"));
        deviceBrandInfo.setStaMac(device.getMac());
        deviceBrandInfo.setVendor(newVendor);
        // The device's current type is sent with the new vendor, so the request keeps the existing
        // type.
        deviceBrandInfo.setDeviceType(device.getApDeviceType());
        ModuleFactory.getSDKService()
                .modifyDeviceTypeOrBrand(deviceBrandInfo, new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult result) {
                        // On success only the label and the cache change; the device object and
                        // the brand field keep their old values.
                        manufacturerView.setText(newVendor);
                        DeviceTypeInfo info = DeviceTypeManager.getInstance()
                                .getFromCache(device.getMac());
                        if (info != null) {
                            info.setBrand(newVendor);
                            DeviceTypeManager.getInstance()
                                    .setDeviceCache(info);
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "request modify brand failed, %s", e.toString());
                        dismissWaitingScreen();
                        if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                            ToastUtil.show(context, R.string.platform_not_support);
                        } else {
                            ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                    }
                });
    }

    private void loadDeviceBrand() {
        // Looks up the cache by the MAC read from the intent; a cache hit replaces any earlier
        // brand, including "HUAWEI" for cameras, even with a null value.
        DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance()
                .getFromCache(mac);
        if (deviceTypeInfo != null) {
            brand = deviceTypeInfo.getBrand();
        }
        // Drawn here so the static fields appear before the asynchronous catalogue reply.
        showDeviceInfo();
    }
}
