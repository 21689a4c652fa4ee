/*
 * Lets the user pick either a device type or a vendor for one LAN device from a JSON list passed
 * in the launching intent, chosen by the TYPE extra. The parsed list is sorted by index into
 * brandList, which always holds the full list, while the adapter holds the displayed, possibly
 * filtered list and the current selection. Searching rebuilds the displayed list from brandList,
 * and tapping a row only moves the selection. Confirm sends modifyDeviceTypeOrBrand through the
 * SDK service; on success it updates the cached device data and returns the chosen entity and the
 * device as RESULT_OK. On failure it shows a toast and keeps the screen open.
 */
package com.huawei.netopen.homenetwork.sta;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.module.ont.adapter.DeviceVendorAdapter;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import unnamed.PreferenceStore;

public class ChooseVendorActivity extends UIActivity {

    public static final String EXTRA_TYPE = "TYPE";

    public static final String VALUE_CHOOSE_DEVICE_TYPE = "CHOOSE_DEVICE_TYPE";

    public static final String EXTRA_DATA = "DATA";

    public static final String VALUE_CHOOSE_VENDOR = "CHOOSE_VENDOR";

    public static final String EXTRA_DEVICE_INFO = "DEVICE_INFO";

    public static final String EXTRA_CURRENT_VENDOR = "CURRENT_VENDOR";

    public static final String EXTRA_DEVICE_TYPE_LIST = "DEVICE_TYPE_LIST";

    public static final String EXTRA_VENDOR_LIST = "VENDOR_LIST";

    private static final int MIN_TEXT_SIZE = 8;

    private static final int MAX_TEXT_SIZE = 16;

    private static final String TAG = ChooseVendorActivity.class.getSimpleName();

    // top bar
    private ImageView backButton;

    private ImageView confirmButton;

    private TextView titleText;

    // widget
    private ListView listView;

    private HwSearchView searchView;

    private EditText searchEdit;

    private ImageView searchGoButton;

    private DeviceVendorAdapter adapter;

    private List<DeviceBrandEntity> brandList = new ArrayList<>();

    private String type;

    private LanDevice device;

    private String apDeviceType;

    private String currentVendor;

    private void sortByIndex(List<DeviceBrandEntity> list) {
        // A null or empty list is logged and left as is. Otherwise it sorts in place by ascending
        // index, e.g. indexes 3, 1, 2 become 1, 2, 3; List.sort is stable, so equal indexes keep
        // their order.
        if (list == null || list.size() == 0) {
            Logger.error(TAG, "list is null");
            return;
        }
        //根据index排序
        list.sort(Comparator.comparingInt(DeviceBrandEntity::getIndex));
    }

    private void applySearch(EditText editText) {
        if (editText == null) {
            Logger.error(TAG, "editText is null");
            return;
        }
        // With nothing loaded there is nothing to filter, so the adapter is left untouched.
        if (brandList == null || brandList.isEmpty()) {
            Logger.error(TAG, "sort list is null");
            return;
        }

        String keyword = editText.getText().toString().trim();
        // A blank or whitespace-only keyword restores the full list instead of filtering, so
        // clearing the box and searching again undoes a filter.
        List<DeviceBrandEntity> filteredList = StringUtils.isEmpty(keyword) ? brandList : filterBrandsByKeyword(keyword);

        // The current selection is carried over even if the filtered list no longer contains it,
        // so confirming still uses the earlier pick.
        adapter.setData(filteredList, adapter.getSelect());
    }

    /**
     * 完成选择，返回结果
     */
    private void finishWithResult(DeviceBrandEntity entity) {
        Intent intent = new Intent();
        // The caller receives both the chosen entity and the device; modifyDeviceType has already
        // changed the device's type before this is reached.
        intent.putExtra(EXTRA_DATA, entity);
        intent.putExtra(EXTRA_DEVICE_INFO, device);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadBrandList() {
        // Only CHOOSE_VENDOR reads the vendor list and preselects currentVendor. Any other type,
        // including a missing one, reads the device-type list and preselects the device's current
        // type, which needs the device extra to be present.
        if (VALUE_CHOOSE_VENDOR.equals(type)) {
            String vendorListJson = getIntent().getStringExtra(EXTRA_VENDOR_LIST);
            brandList = JSON.parseArray(vendorListJson, DeviceBrandEntity.class);
            sortByIndex(brandList);
            adapter.setData(brandList, findBrandByName(currentVendor));
        } else {
            String deviceTypeListJson = getIntent().getStringExtra(EXTRA_DEVICE_TYPE_LIST);
            brandList = JSON.parseArray(deviceTypeListJson, DeviceBrandEntity.class);
            apDeviceType = device.getApDeviceType();
            sortByIndex(brandList);
            adapter.setData(brandList, findBrandByName(apDeviceType));
        }
    }

    private DeviceBrandEntity findBrandByName(String name) {
        // A fresh entity is returned instead of null when the name is empty or unmatched, so the
        // adapter always has a selection object. onConfirmClick then rejects it if its name is
        // empty.
        DeviceBrandEntity defaultValue = new DeviceBrandEntity();
        if (StringUtils.isEmpty(name)) {
            return defaultValue;
        }
        for (DeviceBrandEntity brand : brandList) {
            if (name.equals(brand.getName())) {
                return brand;
            }
        }
        return defaultValue;
    }

    private List<DeviceBrandEntity> filterBrandsByKeyword(String keyword) {
        List<DeviceBrandEntity> filteredList = new ArrayList<>();
        for (DeviceBrandEntity brand : brandList) {
            // In a Chinese locale the Chinese label is matched case-sensitively. Otherwise the
            // English label and keyword are both upper-cased, so "hua" matches "Huawei".
            if ((LocaleUtils.isChinese() && brand.getResZh().contains(keyword))
                    || (!LocaleUtils.isChinese() && brand.getResEn().toUpperCase().contains(keyword.toUpperCase()))) {
                filteredList.add(brand);
            }
        }
        // brandList is already sorted, so this only guarantees order and does not change it.
        sortByIndex(filteredList);
        return filteredList;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_vendor_v2;
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isBlackText, boolean isPlaceholderStatusBar) {
        // Colour and text arguments are replaced by the gray background with dark text, but the
        // caller's placeholder flag is kept.
        super.setStatusBar(R.color.bg_gray_new, true, isPlaceholderStatusBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initData needs the bound list view and title, and the listeners need
        // the adapter that initData creates.
        findViews();
        initData();
        setListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra(EXTRA_TYPE);
        device = (LanDevice) intent.getParcelableExtra(EXTRA_DEVICE_INFO);

        if (VALUE_CHOOSE_VENDOR.equals(type)) {
            currentVendor = intent.getStringExtra(EXTRA_CURRENT_VENDOR);
        }

        // The title is "device mode" only for CHOOSE_DEVICE_TYPE; every other type, including a
        // missing one, shows the manufacturer title.
        titleText.setText(getString(VALUE_CHOOSE_DEVICE_TYPE.equals(type) ? R.string.device_mode : R.string.manufacture));
        brandList = new ArrayList<>();
        // The adapter starts with an empty list; loadBrandList then replaces brandList and hands
        // the parsed list to the adapter through setData.
        adapter = new DeviceVendorAdapter(this, brandList, R.layout.item_vendor);
        listView.setAdapter(adapter);

        loadBrandList();
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        listView.setOnItemClickListener(this::onBrandItemClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        searchGoButton.setOnClickListener(this::onSearchGoClick);
    }


    private void findViews() {
        backButton = findViewById(R.id.iv_top_left_v2);
        titleText = findViewById(R.id.tv_top_title_v2);
        confirmButton = findViewById(R.id.iv_top_right_v2);
        // The shared top bar's right icon is made visible and reused as the confirm button.
        confirmButton.setImageDrawable(getDrawable(R.drawable.btn_confirm_guest_wifi_set));
        confirmButton.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.lv_list);
        searchView = findViewById(R.id.ont_search);
        searchView.setSubmitButtonEnabled(true);
        searchEdit = findViewById(R.id.search_src_text);
        searchEdit.setSingleLine(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Auto-sizing exists only from API 26, so older devices keep a fixed text size. Sizes
            // are in pixels, from 8 to 16 in steps of 1.
            searchEdit.setAutoSizeTextTypeUniformWithConfiguration(MIN_TEXT_SIZE, MAX_TEXT_SIZE, 1, TypedValue.COMPLEX_UNIT_PX);
        }
        searchGoButton = findViewById(R.id.search_go_btn);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list currently shown, which may be a filtered subset, so the
        // entity is read from adapter data rather than from brandList. The data is re-set
        // unchanged so the adapter can redraw the new selection.
        adapter.setData(adapter.getData(), (DeviceBrandEntity) adapter.getData().get(position));
    }

    private void onConfirmClick(View view) {
        DeviceBrandEntity item = adapter.getSelect();
        if (item == null) {
            Logger.error(TAG, "selected item is null");
            return;
        }
        String name = item.getName();
        // An empty name means either nothing valid was preselected or the placeholder from
        // findBrandByName is selected. The tip asks the user to pick a brand or vendor according
        // to the mode.
        if (StringUtils.isEmpty(name)) {
            int tipResId = VALUE_CHOOSE_DEVICE_TYPE.equals(type) ? R.string.brand_choose_tip : R.string.vendor_choose_tip;
            ToastUtil.show(ChooseVendorActivity.this, tipResId);
            return;
        }
        // A type that is neither known value does nothing on confirm.
        if (VALUE_CHOOSE_DEVICE_TYPE.equals(type)) {
            modifyDeviceType(item);
        } else if (VALUE_CHOOSE_VENDOR.equals(type)) {
            modifyBrand(item);
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden for every editor action, even ones that are then not handled.
        KeyboardUtil.hideKeyboard(searchView);
        // IME_NULL, the search action and an Enter key event all run the search, and returning
        // true consumes the event.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            applySearch(searchEdit);
            return true;
        }
        return false;
    }

    private void onSearchGoClick(View view) {
        KeyboardUtil.hideKeyboard(searchView);
        applySearch(searchEdit);
    }

    private void modifyBrand(DeviceBrandEntity item) {
        showWaitingScreen();
        final String brandName = item.getName();
        DeviceBrandInfo params = new DeviceBrandInfo();
        // The gateway MAC comes from stored preferences and the station MAC from the device. The
        // device's current type is sent unchanged, so only the vendor changes.
        params.setGatewayMac(PreferenceStore.getString("mac"));
        params.setStaMac(device.getMac());
        params.setVendor(brandName);
        params.setDeviceType(device.getApDeviceType());

        ModuleFactory.getSDKService().modifyDeviceTypeOrBrand(params, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult taskResult) {
                // The result body is not inspected; reaching handle is treated as success. The
                // cached type entry is updated only if one already exists for this MAC.
                DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(device.getMac());
                if (deviceTypeInfo != null) {
                    deviceTypeInfo.setBrand(brandName);
                    DeviceTypeManager.getInstance().setDeviceCache(deviceTypeInfo);
                }
                dismissWaitingScreen();
                finishWithResult(item);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "request modify brand failed, %s", e.toString());
                dismissWaitingScreen();
                // This one error code gets a dedicated "platform not supported" message; all other
                // codes are mapped through ErrorMessageUtil. Either way the screen stays open for
                // another try.
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(ChooseVendorActivity.this, R.string.platform_not_support);
                } else {
                    ToastUtil.show(ChooseVendorActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    private void modifyDeviceType(DeviceBrandEntity item) {
        showWaitingScreen();
        final String brandName = item.getName();
        DeviceBrandInfo params = new DeviceBrandInfo();
        params.setGatewayMac(PreferenceStore.getString("mac"));
        params.setStaMac(device.getMac());
        // No vendor is set here, unlike modifyBrand; the selected name is sent as the new device
        // type.
        params.setDeviceType(brandName);
        ModuleFactory.getSDKService().modifyDeviceTypeOrBrand(params, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult taskResult) {
                device.setApDeviceType(brandName);
                // The in-memory device is updated first and then broadcast, with this class's tag
                // passed as the only list entry.
                LanDeviceManager.getInstance().notifySingleDeviceUpdate(device, Collections.singletonList(TAG));
                DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(device.getMac());
                if (deviceTypeInfo != null) {
                    deviceTypeInfo.setDeviceType(brandName);
                    // The cached brand is reset to the "- -" display text along with the new type.
                    deviceTypeInfo.setBrand("- -");
                    DeviceTypeManager.getInstance().setDeviceCache(deviceTypeInfo);
                }
                dismissWaitingScreen();
                finishWithResult(item);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "modify DeviceType failed, %s", e.toString());
                dismissWaitingScreen();
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(ChooseVendorActivity.this, R.string.platform_not_support);
                } else {
                    ToastUtil.show(ChooseVendorActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }
}
