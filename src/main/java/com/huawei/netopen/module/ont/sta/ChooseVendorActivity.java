/*
 * Shows a list of vendors or device types for one LAN device and sends the user's pick to the
 * gateway through the SDK. The intent's TYPE extra sets the mode, and the matching JSON list extra
 * fills the list. init builds the views, reads the extras, parses and sorts the list by index,
 * finds the current value, and hands both to the adapter through setData. Row taps and search text
 * change what the adapter shows and selects. The confirm button calls the mode's modify request,
 * which on success updates the device caches and finishes with the choice as the result.
 */
package com.huawei.netopen.module.ont.sta;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.DeviceVendorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.JsonParser;

public class ChooseVendorActivity extends UIActivity {
    /**
     * Result extra key for the chosen entity, set in afterModify together with DEVICE_INFO.
     */
    public static final String DATA = "DATA";

    /**
     * Intent extra that picks the mode; any value other than CHOOSE_VENDOR takes the device type
     * branch in getDeviceTypeAndBrand.
     */
    public static final String TYPE = "TYPE";

    public static final String CHOOSE_VENDOR = "CHOOSE_VENDOR";

    public static final String CHOOSE_DEVICE_TYPE = "CHOOSE_DEVICE_TYPE";

    /**
     * Both list extras carry JSON text that JsonParser turns into DeviceBrandEntity items.
     */
    public static final String VENDOR_LIST = "VENDOR_LIST";

    public static final String DEVICE_TYPE_LIST = "DEVICE_TYPE_LIST";

    public static final String DEVICE_INFO = "DEVICE_INFO";

    /**
     * Name of the vendor shown as selected on entry; read only in vendor mode.
     */
    public static final String CURRENT_VENDOR = "CURRENT_VENDOR";

    private static final String TAG = "ChooseVendorActivity";

    /**
     * Longest search text kept; the watcher cuts longer input down to this many characters.
     */
    private static final int MAX_SEARCH_LENGTH = 64;

    /**
     * Entity selected when the screen opened; setData shows confirm only when the selection's name
     * differs from this one's.
     */
    private DeviceBrandEntity curDeviceBrandEntity;

    private String mType;

    private LanDevice mDevice;

    private EditText mEtSearch;

    private ImageView ivClear;

    private String mDeviceType;

    private DeviceVendorAdapter adapter;

    private ImageView mImgLeft;

    private TextView mTvTitle;

    private ImageView mImgRight;

    private ListView mListView;

    private LinearLayout llEmptyView;

    private TextView tvEmptyTip;

    /**
     * Full sorted list for the current mode; search filters from it and never changes it.
     */
    private List<DeviceBrandEntity> mAdapterList = new ArrayList<>();

    private String currentVendor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_vendor;
    }

    @Override
    protected void setStatusBar(int colorResId, boolean darkFont, boolean isDarkerStatusBar) {
        // Ignores the passed colour and font flag and always uses the gray background with dark
        // font.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, isDarkerStatusBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because initData sets the title and the adapter on the views it
        // finds.
        initView();
        initData();
        initListener();
    }

    /**
     * Returns the pick and the device, which in device type mode already carries the new type, to
     * the caller, then closes.
     */
    private void afterModify(DeviceBrandEntity currentSelectEntity) {
        Intent intent = new Intent();
        intent.putExtra(DATA, currentSelectEntity);
        intent.putExtra(DEVICE_INFO, mDevice);
        ChooseVendorActivity.this.setResult(RESULT_OK, intent);
        ChooseVendorActivity.this.finish();
    }

    /**
     * In vendor mode the preselection key is CURRENT_VENDOR; otherwise it is the device's current
     * AP type, so mDevice must be present then.
     */
    private void getDeviceTypeAndBrand() {
        if (CHOOSE_VENDOR.equals(mType)) {
            // Replaces the empty list made in initData; setData then passes the parsed list to the
            // adapter.
            mAdapterList = JsonParser.parseList(getIntent().getStringExtra(VENDOR_LIST), DeviceBrandEntity.class);
            sortList(mAdapterList);
            curDeviceBrandEntity = getEntityByKey(currentVendor);
            setData(mAdapterList, curDeviceBrandEntity);
        } else {
            mAdapterList = JsonParser.parseList(getIntent().getStringExtra(DEVICE_TYPE_LIST), DeviceBrandEntity.class);
            mDeviceType = mDevice.getApDeviceType();
            sortList(mAdapterList);
            curDeviceBrandEntity = getEntityByKey(mDeviceType);
            setData(mAdapterList, curDeviceBrandEntity);
        }
    }

    /**
     * Matches by exact name. An empty key or no match returns a new entity instead of null, so
     * later calls on its name do not hit a null entity.
     */
    private DeviceBrandEntity getEntityByKey(String key) {
        DeviceBrandEntity deviceBrandEntity = new DeviceBrandEntity();
        if (StringUtils.isEmpty(key)) {
            return deviceBrandEntity;
        }
        for (DeviceBrandEntity entity : mAdapterList) {
            if (key.equals(entity.getName())) {
                return entity;
            }
        }
        return deviceBrandEntity;
    }

    /**
     * Case-insensitive substring match on the Chinese label when the UI is simplified Chinese,
     * otherwise on the English label; for example "abc" matches "xABCy". Matches come back sorted
     * by index.
     */
    private List<DeviceBrandEntity> getTextList(String text) {
        List<DeviceBrandEntity> list = new ArrayList<>();
        for (DeviceBrandEntity entity : mAdapterList) {
            if (LanguageUtils.isSimpleChinese() && entity.getResZh().toUpperCase(Locale.ENGLISH).contains(text.toUpperCase(Locale.ENGLISH))) {
                list.add(entity);
                continue;
            }
            if (!LanguageUtils.isSimpleChinese() && entity.getResEn().toUpperCase(Locale.ENGLISH).contains(text.toUpperCase(Locale.ENGLISH))) {
                list.add(entity);
            }
        }
        sortList(list);
        return list;
    }

    private void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra(TYPE);
        mDevice = intent.getParcelableExtra(DEVICE_INFO);
        if (CHOOSE_VENDOR.equals(mType)) {
            currentVendor = intent.getStringExtra(CURRENT_VENDOR);
        }
        // Only CHOOSE_DEVICE_TYPE gets the device model title; every other mode shows the
        // manufacturer title.
        mTvTitle.setText(getString(CHOOSE_DEVICE_TYPE.equals(mType) ? R.string.device_mode : R.string.manufacture));
        mAdapterList = new ArrayList<>();
        adapter = new DeviceVendorAdapter(this, mAdapterList, com.huawei.netopen.common.R.layout.text_radio_item);
        mListView.setAdapter(adapter);
        getDeviceTypeAndBrand();
    }

    private void initListener() {
        mImgLeft.setOnClickListener(view -> finish());
        // Selects the tapped row within the list now shown, filtered or full, which can show or
        // hide confirm.
        mListView.setOnItemClickListener((parent, view, position, id) -> setData(adapter.getData(), adapter.getData().get(position)));
        mImgRight.setOnClickListener(view -> {
            // Confirm reads the adapter's selection; a null pick is only logged, and a pick with
            // an empty name shows a tip instead of sending a request.
            DeviceBrandEntity entity = adapter.getSelect();
            if (entity == null) {
                Logger.error(TAG, "selected item is null");
                return;
            }
            if (StringUtils.isEmpty(entity.getName())) {
                ToastUtil.show(ChooseVendorActivity.this, CHOOSE_DEVICE_TYPE.equals(mType) ? R.string.brand_choose_tip : R.string.vendor_choose_tip);
                return;
            }
            if (CHOOSE_DEVICE_TYPE.equals(mType)) {
                requestModifyDeviceType(entity);
            } else if (CHOOSE_VENDOR.equals(mType)) {
                requestModifyBrand(entity);
            }
        });
        setEtSearchListener();
        // Clearing fires the text watcher, which brings back the full list.
        ivClear.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(mEtSearch.getText().toString())) {
                mEtSearch.setText("");
            }
        });
    }

    private void initView() {
        mImgLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mTvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mImgRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        // Swaps the top-right icon for the confirm image; setData decides whether it is visible.
        mImgRight.setImageDrawable(getDrawable(com.huawei.netopen.common.R.drawable.btn_confirm_guest_wifi_set));
        mListView = findViewById(R.id.lv_list);
        mEtSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);
        llEmptyView = findViewById(R.id.empty_search_tip);
        tvEmptyTip = findViewById(R.id.empty_search_text);
    }

    /**
     * Sends the gateway MAC from preferences, the station MAC, the new vendor and the device's
     * current type. On success a cached type entry, if any, gets the new brand and a Manual label
     * before the screen returns; on failure it stays open and shows a toast.
     */
    private void requestModifyBrand(final DeviceBrandEntity entity) {
        final String editValue = entity.getName();
        DeviceBrandInfo brandInfo = new DeviceBrandInfo();
        brandInfo.setGatewayMac(AppSharedPreferences.getString("mac"));
        brandInfo.setStaMac(mDevice.getMac());
        brandInfo.setVendor(editValue);
        brandInfo.setDeviceType(mDevice.getApDeviceType());
        ModuleFactory.getSDKService().modifyDeviceTypeOrBrand(brandInfo, new Callback<BaseResult>() {

            @Override
            public void handle(BaseResult baseResult) {
                DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mDevice.getMac());
                if (deviceTypeInfo != null) {
                    deviceTypeInfo.setBrand(editValue);
                    deviceTypeInfo.setLabelType("Manual");
                    DeviceTypeManager.getInstance().setDeviceCache(deviceTypeInfo);
                }
                afterModify(entity);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "request modify brand failed, %s", e.toString());
                // This error code means the platform lacks the command; any other code is mapped
                // to a message by ErrorCode.
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(ChooseVendorActivity.this, R.string.platform_not_support);
                } else {
                    ToastUtil.show(ChooseVendorActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * Sends the new type with vendor "--". On success it updates mDevice in place and notifies
     * device listeners tagged with TAG. A cached entry gets the type, brand "- -" and a Manual
     * label.
     */
    private void requestModifyDeviceType(final DeviceBrandEntity entity) {
        final String editValue = entity.getName();
        DeviceBrandInfo brandInfo = new DeviceBrandInfo();
        brandInfo.setGatewayMac(AppSharedPreferences.getString("mac"));
        brandInfo.setStaMac(mDevice.getMac());
        brandInfo.setDeviceType(editValue);
        brandInfo.setVendor("--");
        ModuleFactory.getSDKService().modifyDeviceTypeOrBrand(brandInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                mDevice.setApDeviceType(editValue);
                LanDeviceManager.getInstance().notifySingleDeviceUpdate(mDevice, Collections.singletonList(TAG));
                DeviceTypeInfo deviceTypeInfo = DeviceTypeManager.getInstance().getFromCache(mDevice.getMac());
                if (deviceTypeInfo != null) {
                    deviceTypeInfo.setDeviceType(editValue);
                    deviceTypeInfo.setBrand("- -");
                    deviceTypeInfo.setLabelType("Manual");
                    DeviceTypeManager.getInstance().setDeviceCache(deviceTypeInfo);
                }
                afterModify(entity);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "modify DeviceType failed, %s", e.toString());
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode())) {
                    ToastUtil.show(ChooseVendorActivity.this, R.string.platform_not_support);
                } else {
                    ToastUtil.show(ChooseVendorActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * Confirm shows only for a selection with a non-empty name that differs from the entry value.
     * For example, opened on "A": tapping "A" hides it and tapping "B" shows it.
     */
    private void setData(List<DeviceBrandEntity> list, DeviceBrandEntity currentSelectEntity) {
        adapter.setData(list, currentSelectEntity);
        if (!TextUtils.isEmpty(adapter.getSelect().getName()) && !adapter.getSelect().getName().equals(curDeviceBrandEntity.getName())) {
            mImgRight.setVisibility(View.VISIBLE);
        } else {
            mImgRight.setVisibility(View.GONE);
        }
    }

    private void setEtSearchListener() {
        mEtSearch.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mEtSearch.getText().toString();
                ivClear.setVisibility(StringUtils.isEmpty(mEtSearch.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                if (content.length() > MAX_SEARCH_LENGTH) {
                    mEtSearch.setText(content.substring(0, 64));
                    mEtSearch.setSelection(64);
                    ToastUtil.showCenter(ChooseVendorActivity.this, com.huawei.netopen.common.R.string.search_content_long);
                    return;
                }
                startSearch(mEtSearch);
            }
        });

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            Logger.info(TAG, "setOnEditorActionListener: %d", actionId);
            // Only an empty field with an IME action from GO to DONE, or Enter, shows the
            // empty-search toast and consumes the event.
            if (TextUtils.isEmpty(mEtSearch.getText().toString()) && ((actionId >= EditorInfo.IME_ACTION_GO && actionId <= EditorInfo.IME_ACTION_DONE)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.empty_serch_content));
                return true;
            }
            // Returns false to leave the default editor handling, since typing already ran the
            // search.
            return false;
        });
    }

    /**
     * Sorts in place, ascending by index; a null or empty list is logged and left as is.
     */
    private void sortList(List<DeviceBrandEntity> list) {
        if (list == null || list.size() == 0) {
            Logger.error(TAG, "list is null");
            return;
        }
        list.sort(Comparator.comparingInt(DeviceBrandEntity::getIndex));
    }

    /**
     * Trims the text before matching. With no source items it shows the empty view with that text;
     * blank text restores the full list; otherwise the filtered list is shown.
     */
    private void startSearch(EditText editText) {
        if (editText == null) {
            Logger.error(TAG, "editText is null");
            return;
        }
        String searchText = editText.getText().toString().trim();
        if (mAdapterList == null || mAdapterList.isEmpty()) {
            Logger.error(TAG, "sort list is null");
            mListView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmptyTip.setText(String.format(getString(com.huawei.netopen.common.R.string.device_search_nodata), searchText));
            return;
        }
        if (TextUtils.isEmpty(searchText)) {
            mListView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            // Passes the adapter's current selection on, so a pick made while filtered stays
            // selected when the list changes.
            setData(mAdapterList, adapter.getSelect());
        } else {
            List<DeviceBrandEntity> textList = getTextList(searchText);
            if (textList.isEmpty()) {
                mListView.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
                tvEmptyTip.setText(String.format(getString(com.huawei.netopen.common.R.string.device_search_nodata), searchText));
            } else {
                mListView.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);
                setData(textList, adapter.getSelect());
            }
        }
    }

}
