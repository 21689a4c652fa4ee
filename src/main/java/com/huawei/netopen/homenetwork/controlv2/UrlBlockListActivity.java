/*
 * Shows and edits the URL block list of one device, fetched from and written back to the user SDK
 * service. init wires views, adapter and listeners, reads the device MAC from the intent and the
 * cloud MAC from preferences, then loadConfig stores the fetched InternetControlConfig in the
 * config field. Every add or delete reads that cached config, sends a rebuilt copy, and brings the
 * cache and the items list shown by the adapter up to date once the result arrives. The editing
 * flag switches the back icon and the bottom button between browsing (finish, add) and selecting
 * (leave edit mode, delete). Add and delete assume the load has already succeeded.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleUrlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.UrlCfg;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import unnamed.UrlBlockAdapter;
import unnamed.UrlBlockItem;

/**
 * URL黑名单列表页面
 *
 */
public class UrlBlockListActivity extends UIActivity implements View.OnClickListener {

    private static final String TAG = UrlBlockListActivity.class.getSimpleName();

    /**
     * Intent extra key, written by start and read back in initData.
     */
    private static final String MAC_EXTRA = "mac";

    /**
     * Error codes compared with ActionException.getErrorCode() in the add callback to choose a
     * specific toast over the generic error message.
     */
    private static final String ERROR_CODE_BLOCK_LIMIT = "-5";

    private static final String ERROR_CODE_REPEATED = "-11";

    /**
     * Device MAC taken from the launching intent and passed to getInternetControlConfig.
     */
    private String mac;

    /**
     * Read from preferences once in initData and passed as the first argument to every SDK call
     * here.
     */
    private String cloudMac;

    private HwButton addButton;

    private LinearLayout contentLayout;

    private LinearLayout emptyLayout;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    private ImageView topLeftView;

    private ImageView topRightView;

    private ListView listView;

    /**
     * Same list instance given to the adapter, so the screen is refreshed by clearing and
     * refilling it and then calling notifyDataSetChanged, never by replacing it.
     */
    private List<UrlBlockItem> items;

    private UrlBlockAdapter adapter;

    /**
     * Last fetched configuration. It stays null until the load callback succeeds; addUrl checks
     * for that and shows operate_failed.
     */
    private InternetControlConfig config;

    /**
     * True while rows can be selected; read by onClick to choose what the back icon and bottom
     * button do.
     */
    private boolean editing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_url_block_list;
    }

    /**
     * Order matters: initAdapter needs listView from initViews, setListeners needs the adapter,
     * and loadConfig needs the MACs read by initData.
     */
    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        initViews();
        initAdapter();
        setListeners();

        initData();
        loadConfig();
    }

    /**
     * In edit mode, back only leaves edit mode, passing whether the adapter is empty, and the
     * bottom button deletes the checked rows instead of opening the add dialog.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            if (editing) {
                exitEditMode(adapter.isEmpty());
            } else {
                finish();
            }
        } else if (id == R.id.btn_add) {
            if (editing) {
                deleteSelected();
            } else {
                showAddDialog();
            }
        } else if (id == R.id.iv_top_right) {
            enterEditMode();
        }
    }

    private void initData() {
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        Intent intent = getIntent();
        mac = intent.getStringExtra(MAC_EXTRA);
    }

    private void initViews() {
        topLeftView = findViewById(R.id.iv_top_left);
        topRightView = findViewById(R.id.iv_top_right);
        topRightView.setImageResource(R.drawable.ic_public_delete);

        TextView topTitleView = findViewById(R.id.iv_top_title);
        topTitleView.setText(R.string.url_blocklist);
        addButton = findViewById(R.id.btn_add);

        LinearLayout bgLayout = findViewById(R.id.bg_forbidden_web);
        ControlUtil.setPadMarginsParams(this, bgLayout);

        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.ll_empty_data);
        listView = findViewById(R.id.lv_block_list);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
    }

    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new UrlBlockAdapter(this, items);
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        topLeftView.setOnClickListener(this);
        topRightView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClick);
        adapter.setOnItemCheckedListener(this::setItemChecked);
    }

    /**
     * Adapter callback for one row's checkbox. The bounds check drops a position outside the
     * current list, and the select-all box is then recomputed.
     */
    private void setItemChecked(boolean checked, int position) {
        if (position < adapter.getItems().size()) {
            adapter.getItem(position).setChecked(checked);
            updateSelectAllState();
        }
    }

    /**
     * The checkbox has already toggled when the click arrives, so its new state is copied to every
     * item before the list redraws.
     */
    private void onSelectAllClick(final View view) {
        for (UrlBlockItem item : items) {
            item.setChecked(selectAllCheckBox.isChecked());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On failure only a toast is shown and config keeps its previous value, so the screen stays as
     * it was.
     */
    private void loadConfig() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(final InternetControlConfig data) {
                dismissWaitingScreen();
                config = data;
                refreshList();
            }

            @Override
            public void exception(final ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "getInternetControlConfig exception: %s", exception.toString());
                ToastUtil.show(UrlBlockListActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * Rebuilds the rows from the cached config, all unchecked. When the URL list is null or empty
     * it returns at once and the current views are left unchanged.
     */
    private void refreshList() {
        if (items == null) {
            return;
        }
        List<SingleUrlConfig> urlList = config.getDefaultParam().getUrlCfg().getUrlList();
        if (urlList == null || urlList.isEmpty()) {
            return;
        }

        items.clear();
        for (SingleUrlConfig rule : urlList) {
            items.add(new UrlBlockItem(rule, false));
        }
        if (!items.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            topRightView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            topRightView.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom button becomes a red delete button, the delete icon hides and the select-all row
     * appears until exitEditMode undoes it.
     */
    private void enterEditMode() {
        editing = true;
        topRightView.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.VISIBLE);
        addButton.setText(R.string.delete);
        addButton.setTextColor(getResources().getColor(R.color.text_red_v3));
        addButton.setBackgroundResource(R.drawable.common_hwbutton_gray_background_v3);
        adapter.setEditMode(true);
    }

    /**
     * The empty flag picks the content list or the empty placeholder and whether the delete icon
     * shows. For example, after every rule is deleted the placeholder is shown and the icon
     * hidden. Checks are cleared so the next edit session starts with nothing selected.
     */
    private void exitEditMode(final boolean empty) {
        editing = false;
        topRightView.setVisibility(empty ? View.GONE : View.VISIBLE);
        contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        addButton.setText(R.string.add);
        addButton.setTextColor(getResources().getColor(R.color.white));
        addButton.setBackgroundResource(R.drawable.common_hwbutton_background_v3);
        adapter.setEditMode(false);
        selectAllCheckBox.setChecked(false);

        if (!empty) {
            for (UrlBlockItem item : items) {
                item.setChecked(false);
            }
        }
    }

    /**
     * The clear button empties the field. The watcher shows the button only while the field has
     * text.
     */
    private void showAddDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_blocklist, null);
        EditText editText = view.findViewById(R.id.et_add_website);
        ImageView clearButton = view.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(v -> editText.setText(null));
        KeyboardUtil.delayShowKeyboard(editText);
        DialogUtil.showCustomizationDialog(UrlBlockListActivity.this, view, R.string.ctr_add_blacklist, dialog -> onAddDialogConfirm(editText, dialog));
        editText.addTextChangedListener(new ClearButtonWatcher(clearButton));
    }

    /**
     * Blank input hides the keyboard and shows a toast, then returns before dismiss, so the dialog
     * stays open for another try.
     */
    private void onAddDialogConfirm(final EditText editText, final CustomViewDialog dialog) {
        String url = editText.getText().toString();
        if (TextUtils.isEmpty(url)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ToastUtil.show(UrlBlockListActivity.this, R.string.input_not_blank);
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        addUrl(url);
    }

    /**
     * The URL is compared with each existing rule by exact text, so "a.com" and "A.com" count as
     * different. The new rule is added to the cached list before sending because buildAddConfig
     * sends that same UrlCfg object.
     */
    private void addUrl(final String url) {
        if (config == null || config.getDefaultParam() == null || config.getDefaultParam().getUrlCfg() == null) {
            ToastUtil.show(this, R.string.operate_failed);
            return;
        }
        // A missing list is replaced with an empty one so the duplicate loop and the add below
        // have a list to work on.
        if (config.getDefaultParam().getUrlCfg().getUrlList() == null) {
            config.getDefaultParam().getUrlCfg().setUrlList(new ArrayList<>());
        }
        // 校验重复的URL
        for (SingleUrlConfig rule : config.getDefaultParam().getUrlCfg().getUrlList()) {
            if (TextUtils.equals(rule.getUrl(), url)) {
                ToastUtil.show(this, getString(R.string.parent_control_duration_exist_tips));
                return;
            }
        }

        // Shown only after the checks pass, so a rejected URL never leaves a waiting screen up.
        showWaitingScreen();

        // 将URL添加到之前获取的配置中
        SingleUrlConfig newUrl = new SingleUrlConfig();
        newUrl.setUrl(url);
        config.getDefaultParam().getUrlCfg().getUrlList().add(newUrl);

        ModuleFactory.getUserSDKService().setInternetControlConfig(cloudMac, buildAddConfig(), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(final SetInternetControlConfigResult data) {
                dismissWaitingScreen();
                // On success the cache already holds the new rule, so refreshList only has to
                // rebuild the rows from it.
                if (data.isSuccess()) {
                    refreshList();
                } else {
                    ToastUtil.show(UrlBlockListActivity.this, R.string.operate_failed);

                    Logger.error(TAG, "addBlockList.controllerService.setInternetControlConfig: %s", data.isSuccess());
                    // A rejected add removes the rule it appended, so the cache again matches what
                    // the device holds.
                    List<SingleUrlConfig> list = config.getDefaultParam().getUrlCfg().getUrlList();
                    if (list.contains(newUrl)) {
                        list.remove(newUrl);
                    }
                }
            }

            @Override
            public void exception(final ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "exception: %s", exception.toString());
                // Known codes get their own messages; any other code falls back to
                // ErrorMessageUtil. The appended rule is then removed, as in the rejected case.
                if (ERROR_CODE_BLOCK_LIMIT.equals(exception.getErrorCode())) {
                    ToastUtil.show(UrlBlockListActivity.this, R.string.control_blocknumber_limit);
                } else if (ERROR_CODE_REPEATED.equals(exception.getErrorCode())) {
                    ToastUtil.show(UrlBlockListActivity.this, R.string.repeatedly_adding_blocklist);
                } else {
                    ToastUtil.show(UrlBlockListActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }

                List<SingleUrlConfig> list = config.getDefaultParam().getUrlCfg().getUrlList();
                if (list.contains(newUrl)) {
                    list.remove(newUrl);
                }
            }
        });
    }

    /**
     * The unchecked rules are the list to keep. If it is as long as items, nothing is checked: a
     * toast is shown and no request is sent. For example, with 3 rules and 1 checked, the 2
     * unchecked rules are sent.
     */
    private void deleteSelected() {
        List<SingleUrlConfig> list = getUnselectedUrls();
        if (list.size() == items.size()) {
            ToastUtil.show(this, R.string.ctr_delete_blacklist);
            return;
        }

        showWaitingScreen();

        ModuleFactory.getUserSDKService().setInternetControlConfig(cloudMac, buildDeleteConfig(list), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(final SetInternetControlConfigResult data) {
                // The cache and the rows change only after a successful reply; exitEditMode then
                // chooses the list or the placeholder from what is left.
                if (data.isSuccess()) {
                    updateListAfterDelete(list);
                    exitEditMode(items.isEmpty());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(UrlBlockListActivity.this, R.string.operate_failed);
                    Logger.error(TAG, "deleteBlockList.setInternetControlConfig: %s", data.isSuccess());
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(final ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "deleteBlockList exception: %s", exception.toString());
                ToastUtil.show(UrlBlockListActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * Replaces the cached URL list with the kept list and rebuilds the rows unchecked. The delete
     * icon is left to exitEditMode, which runs right after.
     */
    private void updateListAfterDelete(final List<SingleUrlConfig> list) {
        if (items == null) {
            return;
        }

        config.getDefaultParam().getUrlCfg().setUrlList(list);

        items.clear();
        for (SingleUrlConfig rule : list) {
            items.add(new UrlBlockItem(rule, false));
        }

        if (!items.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the configs of unchecked rows in adapter order; deleteSelected sends this list as
     * the new URL list.
     */
    private List<SingleUrlConfig> getUnselectedUrls() {
        List<UrlBlockItem> checkedItems = adapter.getItems();
        List<SingleUrlConfig> unselectUrls = new ArrayList<>();
        for (UrlBlockItem item : checkedItems) {
            if (!item.isChecked()) {
                unselectUrls.add(item.getConfig());
            }
        }
        return unselectUrls;
    }

    /**
     * True only for a non-empty list whose rows are all checked. For example, [checked, unchecked]
     * starts true, then the AND with the second row makes it false.
     */
    private void updateSelectAllState() {
        boolean allChecked = true;
        List<UrlBlockItem> list = adapter.getItems();
        if (list == null || list.isEmpty()) {
            allChecked = false;
        } else {
            allChecked = list.get(0).isChecked();
            for (UrlBlockItem item : list) {
                allChecked &= item.isChecked();
            }
        }
        selectAllCheckBox.setChecked(allChecked);
    }

    /**
     * Copies MAC and policy and reuses the cached UrlCfg object itself, so the request carries the
     * rule just appended and the current enabled flag.
     */
    private InternetControlConfig buildAddConfig() {
        InternetControlConfig param = new InternetControlConfig();
        param.setMac(config.getMac());
        param.setPolicy(config.getPolicy());

        DefaultParam defaultParam = new DefaultParam();
        defaultParam.setUrlCfg(config.getDefaultParam().getUrlCfg());
        param.setDefaultParam(defaultParam);
        return param;
    }

    /**
     * Builds a fresh UrlCfg with the cached enabled flag and the given list, so the cached config
     * stays untouched until the delete succeeds.
     */
    private InternetControlConfig buildDeleteConfig(final List<SingleUrlConfig> list) {
        InternetControlConfig param = new InternetControlConfig();
        param.setMac(config.getMac());
        param.setPolicy(config.getPolicy());

        DefaultParam defaultParam = new DefaultParam();
        UrlCfg urlCfg = new UrlCfg();
        urlCfg.setEnabled(config.getDefaultParam().getUrlCfg().getEnabled());
        urlCfg.setUrlList(list);
        defaultParam.setUrlCfg(urlCfg);
        param.setDefaultParam(defaultParam);
        return param;
    }

    /**
     * Launch helper that puts the device MAC under the key initData reads.
     */
    public static void start(final Context context, final String mac) {
        Intent intent = new Intent(context, UrlBlockListActivity.class);
        intent.putExtra(MAC_EXTRA, mac);
        context.startActivity(intent);
    }

    /**
     * Static nested watcher that holds only the clear button, so it keeps no reference to the
     * activity.
     */
    private static final class ClearButtonWatcher extends TextUtil.CommonTextWatcher {

        private final ImageView clearButton;

        private ClearButtonWatcher(final ImageView clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
}
