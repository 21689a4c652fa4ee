/*
 * Android screen that loads every subnet from the maintenance SDK, shows them in a radio-style
 * list, lets the user filter them by keyword and returns the chosen subnet to the caller as JSON.
 * init binds the views, starts the asynchronous load and then attaches the listeners, in that
 * order. The full list and the filtered list share the same item objects, so search flags set on
 * an item stay on it until an empty search is submitted. Tapping a row sets result code 1001 with
 * the "select_subnet" extra and closes the screen.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.SubNetItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.SubNetAdapter;

/**
 * 子网选择界面
 *
 */
public class ChooseSubNetActivity extends UIActivity {
    private static final String LOG_TAG = "ChooseSubNetActivity";

    /**
     * 子网路径分隔符
     */
    private static final String PATH_SEPARATOR = "/";

    /**
     * Passed to setResult instead of RESULT_OK, so the caller has to compare against this value.
     */
    private static final int SELECT_RESULT_CODE = 1001;

    /**
     * 选择子网序列化
     */
    private static final String SELECT_SUBNET_EXTRA = "select_subnet";

    private TextView topTitle;

    private ListView subNetList;

    private LinearLayout fakeSearchButton;

    private LinearLayout searchTitleLayout;

    private EditTextWithClear searchEditText;

    private LinearLayout emptySearchTip;

    private TextView emptySearchText;

    private SubNetAdapter adapter;

    /**
     * Subnet the caller passed in as JSON under "choosed_subnet"; the adapter receives it so the
     * matching row starts out checked.
     */
    private SubNetItem selectedSubNet;

    /**
     * Master list of loaded subnets; the adapter shows either this list or a filtered subset of
     * the same objects.
     */
    private List<SubNetItem> subNets;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_subnet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before initData attaches the adapter to the list and before
        // listeners are registered.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化搜索框
     */
    private void setupSearchView() {
        searchEditText.setFilters(new InputFilter[] {createSearchInputFilter()});
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the keyboard's search action and a hardware Enter key, and returns true
            // to consume the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Submitting an empty search restores the title bar and card background, clears
                // the per-item search flags and shows the full list again.
                if (StringUtils.isEmpty(searchEditText.getText().toString())) {
                    searchTitleLayout.setVisibility(View.GONE);
                    topTitle.setVisibility(View.VISIBLE);
                    fakeSearchButton.setVisibility(View.VISIBLE);
                    subNetList.setBackground(getDrawable(com.huawei.netopen.common.R.drawable.bg_card_with_blur));
                    for (SubNetItem item : subNets) {
                        item.setShowLine(true);
                        item.setHightLight(null);
                    }
                    adapter.setData(subNets, selectedSubNet);
                    ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.empty_serch_content));
                } else {
                    applySearchFilter();
                }
                return true;
            }
            return false;
        });
        // Pasting through the text context menu does not always follow the normal edit path, so
        // the filter is run again here.
        searchEditText.setTextContextMenuItemCallBack(new CommonCallbackUtil.CommonCallback<String>() {
            @Override
            public void handle(String s) {
                Logger.info(LOG_TAG, "listener paste event");
                applySearchFilter();
            }
        });
        // Re-filters on every keystroke, so the results update while typing.
        searchEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applySearchFilter();
            }
        });
    }

    /**
     * 过滤搜索关键字
     */
    private void applySearchFilter() {
        emptySearchTip.setVisibility(View.GONE);
        subNetList.setBackground(null);
        String keywords = searchEditText.getText().toString();
        List<SubNetItem> data = new ArrayList<>();
        // A blank or whitespace-only keyword shows an empty list rather than every subnet, and
        // keeps the current selection.
        if (keywords.trim().isEmpty()) {
            adapter.setData(data, adapter.getSelectedItem());
            return;
        }
        for (SubNetItem item : subNets) {
            // Case-insensitive substring match on the untrimmed keyword; for example, "LAB"
            // matches "root/lab1", but " lab" with a leading space does not.
            if (item.getShowName().toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT))) {
                // These flags are set on the same objects held in subNets, so they are reset
                // when the search is closed.
                item.setShowLine(false);
                item.setHightLight(keywords);
                data.add(item);
            }
        }
        if (data.isEmpty()) {
            emptySearchTip.setVisibility(View.VISIBLE);
            // The message template receives the raw keyword, so the user sees exactly what was
            // typed.
            emptySearchText.setText(String.format(Locale.ENGLISH,
                    getString(com.huawei.netopen.common.R.string.device_search_nodata), keywords));
        }
        adapter.setData(data, adapter.getSelectedItem());
    }

    private void initData() {
        // The list stays hidden behind the waiting screen until the SDK callback runs.
        showWaitingScreen();
        subNets = new ArrayList<>();
        // The adapter wraps the same list object that the callback fills later.
        adapter = new SubNetAdapter(this, subNets, com.huawei.netopen.common.R.layout.text_radio_item);
        subNetList.setAdapter(adapter);
        subNetList.setVisibility(View.GONE);
        selectedSubNet = JSON.parseObject(getIntent().getStringExtra("choosed_subnet"), SubNetItem.class);

        ModuleFactory.getMaintenanceSDKService().queryAllSubnetList(new Callback<List<SubnetInfo>>() {
            @Override
            public void handle(List<SubnetInfo> subInfos) {
                subNetList.setVisibility(View.VISIBLE);
                dismissWaitingScreen();
                // With no result the list is shown empty; the screen stays open.
                if (subInfos == null || subInfos.size() <= 0) {
                    return;
                }

                for (SubnetInfo info : subInfos) {
                    // Entries without a name path are dropped, because buildShowName splits that
                    // path.
                    if (info.getSubnetNamePath() == null) {
                        continue;
                    }
                    SubNetItem item = new SubNetItem();
                    item.setOriginalSubnetName(info.getSubnetNamePath());
                    item.setShowName(buildShowName(info));
                    item.setSubnetIdPath(info.getSubnetIdPath());
                    subNets.add(item);
                }
                adapter.setData(subNets, selectedSubNet);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the screen closes without setting a result.
                dismissWaitingScreen();
                ToastUtil.show(ChooseSubNetActivity.this, getString(R.string.data_load_failed));
                finish();
            }
        });
    }

    private void initListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(searchEditText);
            finish();
        });

        // The position indexes the adapter's current data, which can be the filtered subset;
        // setData marks the clicked item, which is then read back as the selection.
        subNetList.setOnItemClickListener((parent, view, position, id) -> {
            KeyboardUtil.hideKeyboard(searchEditText);
            // 更新各子项的选中状态
            adapter.setData(adapter.getData(), adapter.getData().get(position));
            SubNetItem selectedItem = adapter.getSelectedItem();
            Intent intent = new Intent();
            intent.putExtra(SELECT_SUBNET_EXTRA, JSON.toJSONString(selectedItem));
            setResult(SELECT_RESULT_CODE, intent);
            finish();
        });

        fakeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search replaces the title with the input box and runs the filter once,
                // which shows an empty list until text is entered.
                fakeSearchButton.setVisibility(View.GONE);
                topTitle.setVisibility(View.GONE);
                searchTitleLayout.setVisibility(View.VISIBLE);
                KeyboardUtil.toggleKeyboard(searchEditText);
                searchEditText.requestFocus();
                applySearchFilter();
            }
        });
        setupSearchView();
    }

    private void initView() {
        topTitle = findViewById(R.id.iv_top_title);
        subNetList = findViewById(R.id.sub_net_list);
        fakeSearchButton = findViewById(R.id.fake_search_button);
        searchTitleLayout = findViewById(R.id.ll_search_title);
        searchEditText = findViewById(R.id.et_search_title);
        emptySearchTip = findViewById(R.id.empty_search_tip);
        emptySearchText = findViewById(R.id.empty_search_text);
    }

    private InputFilter createSearchInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 禁止输入|
                if (source.toString().contains("|")) {
                    return "";
                }
                // The resulting length is the old length minus the replaced span plus the inserted
                // text. For example, 60 existing characters plus a 5-character paste gives 65,
                // which exceeds 64, so the entire paste is dropped rather than truncated.
                if (dest.length() - (dend - dstart) + (end - start) > 64) {
                    ToastUtil.show(ChooseSubNetActivity.this,
                            getString(com.huawei.netopen.common.R.string.search_content_long));
                    return "";
                }
                return source;
            }
        };
    }

    private String buildShowName(SubnetInfo info) {
        // The name path is split on "/"; a path with a leading "/" yields an empty first segment,
        // which the prefix stripping below then removes.
        List<String> arrays = Arrays.asList(info.getSubnetNamePath().split("/"));
        // Subnet id "0" drops one leading segment and any other id drops two. For example, "a/b/c"
        // becomes "b/c" for id "0" and "c" otherwise; paths too short to strip are returned
        // unchanged.
        if ("0".equals(info.getSubnetId())) {
            if (arrays.size() > 1) {
                return String.join("/", arrays.subList(1, arrays.size()));
            }
        } else if (arrays.size() > 2) {
            return String.join("/", arrays.subList(2, arrays.size()));
        }
        return info.getSubnetNamePath();
    }

    @Override
    protected void setStatusBar(int backgroundRes, boolean isFullScreen, boolean fontVisible) {
        // Ignores the requested background and always applies the gray activity color.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, isFullScreen, fontVisible);
    }
}
