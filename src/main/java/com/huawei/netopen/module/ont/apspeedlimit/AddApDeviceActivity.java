/*
 * Lets the user pick AP devices, optionally filtering them through a search box, and then opens
 * LimitSpeedConfigActivity with the chosen ones. ApSpeedLimitViewModel loads the APs, and each
 * becomes an ApSelectEntity in apSelectList, which holds the selection state. Search mode swaps
 * the title bar for an input field and fills apSearchList with matching entities from that same
 * list, so ticking a row in either mode changes one shared object. isEditStatus decides which list
 * the adapter, select-all and back handling use.
 */
package com.huawei.netopen.module.ont.apspeedlimit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.apspeedlimit.adapter.ApDeviceSelectAdapter;
import com.huawei.netopen.module.ont.apspeedlimit.model.ApSelectEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class AddApDeviceActivity extends UIActivity {
    private static final String TAG = "AddApDeviceActivity";

    private EditTextWithClear etSearch;

    private ImageView leftBack;

    private RelativeLayout lyFakeSearch;

    /**
     * True while the search layout is shown; only switchSearchUi sets it.
     */
    private boolean isEditStatus;

    private View topTitleView;

    private LinearLayout llListView;

    private View searchTitleView;

    private CheckBox allSelect;

    private LinearLayout allSelectLayout;

    private LinearLayout emptyLayout;

    private TextView tvEmptyTip;

    private LinearLayout listLayout;

    private Button nextStep;

    private ApDeviceSelectAdapter adapter;

    /**
     * Full list of AP entities, created in initViewModel and rebuilt on each non-empty result from
     * the view model.
     */
    private List<ApSelectEntity> apSelectList;

    /**
     * Entities matching the current query; they are the same objects held in apSelectList, not
     * copies.
     */
    private List<ApSelectEntity> apSearchList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ap_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be found before the observers use them, and the adapter must exist before
        // setListener registers its item click listener.
        initView();
        initViewModel();
        setListener();
    }

    @Override
    protected void setStatusBar(int color, boolean clearHeaderMode, boolean darkStyle) {
        // Ignores the requested colour and always uses the gray v3 background.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, clearHeaderMode, darkStyle);
    }

    private void initView() {
        leftBack = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.select_ap);
        lyFakeSearch = findViewById(R.id.ly_fake_search);
        TextView fakeSearch = findViewById(com.huawei.netopen.common.R.id.tv_fake_search);
        fakeSearch.setHint(com.huawei.netopen.common.R.string.device_search_hint);
        etSearch = findViewById(com.huawei.netopen.common.R.id.et_search_title);
        etSearch.setHint(com.huawei.netopen.common.R.string.device_search_hint);
        topTitleView = findViewById(com.huawei.netopen.common.R.id.ll_top_title);
        searchTitleView = findViewById(R.id.ll_search_title);
        allSelectLayout = findViewById(R.id.all_select_layout);
        allSelect = findViewById(R.id.all_select);
        llListView = findViewById(R.id.ll_list_view);
        emptyLayout = findViewById(R.id.empty_layout);
        tvEmptyTip = findViewById(R.id.tv_empty_tip);
        listLayout = findViewById(R.id.list_layout);
        nextStep = findViewById(R.id.next_step);
        RecyclerView recyclerView = findViewById(R.id.ap_config_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ApDeviceSelectAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViewModel() {
        apSelectList = new ArrayList<>();
        ApSpeedLimitViewModel viewModel = new ViewModelProvider(this).get(ApSpeedLimitViewModel.class);
        // A null or empty list shows the empty tip and hides the list and select-all row, leaving
        // apSelectList and the adapter unchanged. Otherwise each device becomes an unselected
        // entity, replacing any earlier selection.
        viewModel.getApDeviceList().observe(this, list -> {
            if (null == list || list.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                tvEmptyTip.setText(com.huawei.netopen.common.R.string.no_config_ap_device);
                listLayout.setVisibility(View.GONE);
                allSelectLayout.setVisibility(View.GONE);
                return;
            }

            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            allSelectLayout.setVisibility(View.VISIBLE);
            apSelectList.clear();
            for (LanDevice device : list) {
                ApSelectEntity entity = new ApSelectEntity();
                entity.setLanDevice(device);
                entity.setSelect(false);
                apSelectList.add(entity);
            }
            nextStep.setVisibility(apSelectList.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.setApList(apSelectList);
        });

        // A failure code hides select-all and shows the message ErrorCode maps to it.
        viewModel.getSetConfigFailed().observe(this, errorCode -> {
            allSelectLayout.setVisibility(View.GONE);
            ToastUtil.show(this, ErrorCode.getErrorMsg(errorCode));
        });

        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showWaitingScreen();
            } else {
                dismissWaitingScreen();
            }
        });

        // Starts the load whose results arrive through the observers above.
        viewModel.queryApList();
    }

    private void setListener() {
        leftBack.setOnClickListener(v -> finish());
        // Search opens with an empty query, which clears the shown list until the user types.
        lyFakeSearch.setOnClickListener(v -> {
            // 切换搜索布局
            switchSearchUi(true);
            etSearch.requestFocus();
            KeyboardUtil.delayShowKeyboard(etSearch);
            search("", false);
        });

        // Flips the checkbox and applies the new state to every entity in the active list; in
        // search mode only the matching devices change.
        allSelectLayout.setOnClickListener(v -> {
            allSelect.setChecked(!allSelect.isChecked());
            updateAllSelect(allSelect.isChecked());
            adapter.setApList(isEditStatus ? apSearchList : apSelectList);
        });

        etSearch.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercased with Locale.ROOT because filtering compares it against lowercased
                // names and MACs.
                search(s.toString().toLowerCase(Locale.ROOT), before < 0);
            }
        });

        // ap列表勾选
        adapter.setItemClickListener((mac, isSelect) -> {
            // Looks the entity up by MAC in the full list, and only the first match is updated;
            // search results share these objects, so the change shows in either mode.
            for (ApSelectEntity entity : apSelectList) {
                if (mac.equals(entity.getLanDevice().getMac())) {
                    entity.setSelect(isSelect);
                    break;
                }
            }
            allSelect.setChecked(isExistDeviceSelected());
            adapter.setApList(isEditStatus ? apSearchList : apSelectList);
        });

        nextStep.setOnClickListener(v -> {
            // Selection is read from the full list, so devices ticked during a search are included
            // even when they are not shown.
            ArrayList<LanDevice> selectApList = new ArrayList<>();
            for (ApSelectEntity entity : apSelectList) {
                if (entity.isSelect()) {
                    selectApList.add(entity.getLanDevice());
                }
            }

            // With nothing selected, a toast asks for a selection and no screen opens.
            if (selectApList.isEmpty()) {
                ToastUtil.show(this, R.string.select_equipment);
                return;
            }

            Intent intent = new Intent(this, LimitSpeedConfigActivity.class);
            intent.putExtra("addDevice", true);
            intent.putExtra("apList", selectApList);
            startActivity(intent);
        });
    }

    /**
     * Back while searching leaves search mode instead of closing. Clearing the text runs search
     * with an empty query, then the full list is restored and select-all is recomputed for it.
     */
    @Override
    public void finish() {
        if (isEditStatus) {
            // 清空搜索框内容 切换UI
            etSearch.setText("");
            switchSearchUi(false);
            allSelect.setChecked(isExistDeviceSelected());
        }else {
            super.finish();
        }
    }

    /**
     * True only when every entity in the active list is selected, and also for an empty list;
     * three entities with two selected give false.
     */
    private boolean isExistDeviceSelected() {
        List<ApSelectEntity> list = isEditStatus ? apSearchList : apSelectList;
        for (ApSelectEntity entity : list) {
            if (!entity.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty query hides the list and the next-step button. Otherwise the filtered results
     * decide between the empty tip, which names the query, and the list with its next-step button.
     */
    private void search(String text, boolean deletePress) {
        if (TextUtils.isEmpty(text)) {
            listLayout.setVisibility(View.GONE);
            nextStep.setVisibility(View.GONE);
            adapter.setApList(Collections.emptyList());
            adapter.setSearchText("");
            adapter.notifyDataSetChanged();
            return;
        }

        filterSearchContent(text, deletePress);
        emptyLayout.setVisibility(apSearchList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyTip.setText(getString(com.huawei.netopen.common.R.string.device_search_nodata, text));
        listLayout.setVisibility(apSearchList.isEmpty() ? View.GONE : View.VISIBLE);
        nextStep.setVisibility(apSearchList.isEmpty() ? View.GONE : View.VISIBLE);

        allSelect.setChecked(isExistDeviceSelected());
        adapter.setSearchText(text);
        adapter.setApList(apSearchList);
        adapter.notifyDataSetChanged();
    }

    /**
     * With deleteStatus false, the results are rebuilt from the full list by matching the
     * lowercased name (or the AP device type when the name is empty) and the lowercased MAC. With
     * deleteStatus true, the current results are narrowed using the raw name. In both cases colons
     * are stripped before the MAC test, so "aa:bb" is searched as "aabb".
     */
    private void filterSearchContent(String criteria, boolean deleteStatus) {
        if (deleteStatus) {
            apSearchList = apSearchList.stream().filter(entity -> (entity.getLanDevice().getName().toLowerCase(Locale.ROOT)
                    .contains(criteria)) || (entity.getLanDevice().getMac().toLowerCase(Locale.ROOT)
                    .contains(criteria.replace(":", "")))).collect(Collectors.toList());
        } else {
            apSearchList.clear();
            apSelectList.forEach(entity -> {
                String deviceName = entity.getLanDevice().getName();
                deviceName = TextUtils.isEmpty(deviceName) ? entity.getLanDevice().getApDeviceType() : deviceName;
                if (deviceName.toLowerCase(Locale.ROOT).contains(criteria) ||
                        entity.getLanDevice().getMac().toLowerCase(Locale.ROOT).contains(criteria.replace(":", ""))) {
                    apSearchList.add(entity);
                }
            });
        }

    }

    /**
     * Entering search hides the title, fake search box, list and next-step button until a query is
     * typed. Leaving search restores them. Both directions empty the search results, point the
     * adapter at the active list and reset the empty tip, which shows only outside search when
     * there are no devices.
     */
    private void switchSearchUi(boolean edit) {
        isEditStatus = edit;
        topTitleView.setVisibility(edit ? View.GONE : View.VISIBLE);
        searchTitleView.setVisibility(edit ? View.VISIBLE : View.GONE);
        lyFakeSearch.setVisibility(edit ? View.GONE : View.VISIBLE);
        listLayout.setVisibility(edit ? View.GONE : View.VISIBLE);
        nextStep.setVisibility(edit ? View.GONE : View.VISIBLE);
        llListView.setBackground(edit ? null : getDrawable(com.huawei.netopen.common.R.drawable.bg_main_card));
        //清空搜索结果列表
        apSearchList.clear();
        tvEmptyTip.setText(com.huawei.netopen.common.R.string.no_config_ap_device);
        emptyLayout.setVisibility(edit || !apSelectList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setApList(isEditStatus ? apSearchList : apSelectList);
        adapter.setSearchText("");
        adapter.notifyDataSetChanged();
    }

    /**
     * Because search results share entities with the full list, the change reaches both lists.
     */
    private void updateAllSelect(boolean select) {
        List<ApSelectEntity> list = isEditStatus ? apSearchList : apSelectList;
        for (ApSelectEntity entity : list) {
            entity.setSelect(select);
        }
    }
}
