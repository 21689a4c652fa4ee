/*
 * Searches link-quality data, loaded once at startup, for the typed text and lists the matches in
 * an abnormal section and a normal section. Each text change clears the shared resultList, and a
 * non-empty trimmed query runs performSearch. performSearch writes match indices onto the ONT
 * module and every AP, fills resultList with section headers, the ONT row and type-grouped APs,
 * and then posts the view update. A background HandlerThread runs performSearch for MSG_SEARCH
 * messages and is stopped in onDestroy.
 */
package com.huawei.netopen.module.devicehealth;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModule;
import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;
import com.huawei.netopen.module.devicehealth.entity.OntOpticalModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ApTypeItem;
import unnamed.DeviceHealthItem;
import androidx.annotation.NonNull;
import unnamed.OntOpticalLinkLoader;

public class SearchLinkQualityActivityV2 extends UIActivity {
    private static final String TAG = SearchLinkQualityActivityV2.class.getName();

    /**
     * Message what for a search: obj carries the query string, and arg1 == 1 asks for the
     * optimized search.
     */
    private static final int MSG_SEARCH = 1;

    //列表项
    private List<DeviceHealthItem> resultList;
    private RecyclerView recyclerView;
    private LinkQualityEntity linkQualityEntity;
    private DeviceHealthAdapter adapter;
    private LinearLayout emptySearchTip;
    private TextView emptySearchText;
    /**
     * Source lists of the last search, reused when optimize is true. The clear button sets them to
     * null so that the next search reads the entity's lists again.
     */
    private List<ApOpticalModule> abnormalList;
    private List<ApOpticalModule> normalList;

    private Handler handler;
    private HandlerThread handlerThread;

    private EditText searchInput;
    private ImageView clearButton, backButton;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_link_quality_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: the views must exist before initData attaches the adapter, and the
        // adapter and entity must exist before the listeners can trigger a search.
        initView();
        initData();
        initListener();
        startSearchThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending search messages are removed first, then the looper is quit, which ends the
        // background thread.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    private void initData() {
        resultList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DeviceHealthAdapter(resultList, this);
        recyclerView.setAdapter(adapter);
        // Loaded once here. When it is null, onQueryChanged shows the no-data tip for every query.
        linkQualityEntity = new OntOpticalLinkLoader().getLinkQuality();
    }

    private void initListener() {
        backButton.setOnClickListener(v -> this.finish());
        // Acts only on non-empty text. setText("") fires the watcher, which runs an empty query
        // and clears the list, and after that the cached source lists are dropped.
        clearButton.setOnClickListener(view -> {
            if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                searchInput.setText("");
                abnormalList = null;
                normalList = null;
            }
        });
        searchInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = searchInput.getText().toString();

                // The visibility check uses the untrimmed text, so input of only whitespace shows
                // the clear button while the search sees an empty query.
                clearButton.setVisibility(StringUtils.isEmpty(searchInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                // before is the number of characters replaced. A value of 0 means a pure
                // insertion, such as typing a letter at the end, and passes optimize = true; any
                // deletion or replacement passes false.
                onQueryChanged(query.trim(), before <= 0);
            }
        });
    }

    private void initView() {
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        backButton = findViewById(R.id.iv_top_left);
        recyclerView = findViewById(R.id.recyclerView);
        emptySearchTip = findViewById(R.id.empty_search_tip);
        emptySearchText = findViewById(R.id.empty_search_text);
    }

    /**
     * Sorts the filtered list in place by AP type and adds an ApTypeItem header before each new
     * type. Example: types B, A, B sort to A, B, B and give header A, item, header B, item, item.
     * prevApType starts as null so the first non-null type opens a header.
     */
    private void appendGroupedList(List<ApOpticalModule> itemList) {
        if (!itemList.isEmpty()) {
            itemList.sort(Comparator.comparing(ApOpticalModule::getApType));
            String prevApType = null;
            for (ApOpticalModule item : itemList) {
                if (!TextUtils.equals(prevApType, item.getApType())) {
                    prevApType = item.getApType();
                    resultList.add(new ApTypeItem(prevApType));
                }
                resultList.add(item);
            }
        }
    }

    private void performSearch(String searchText, boolean optimize) {
        final List<ApOpticalModule> searchAbnormalList = new ArrayList<>();
        final List<ApOpticalModule> searchNormalList = new ArrayList<>();

        // The ONT row's MAC match is computed against the router MAC stored under this preference
        // key, formatted by DeviceUtil.
        String routerHostName = AppSharedPreferences.getString("mac");

        OntOpticalModule ontOpticalModule = this.linkQualityEntity.getOntOpticalModule();
        ontOpticalModule.setNameMatchIndex(StringUtils.getSearchIndex(ontOpticalModule.getOntName(), searchText, false));
        ontOpticalModule.setMacMatchIndex(StringUtils.getSearchIndex(DeviceUtil.formatMacAddress(routerHostName), searchText, true));
        // The ONT row counts as matched when either its name or the formatted router MAC matches.
        // It is listed only if it also has an ONT or LAN optical module, or if some AP in its
        // section matched.
        boolean isMatchResult = null != ontOpticalModule.getNameMatchIndex() || null != ontOpticalModule.getMacMatchIndex();
        boolean isHaveOptical = null != ontOpticalModule.getOntOpticalModule() || null != ontOpticalModule.getLanOpticalModule();

        // With optimize set and a cached list present, the cached list is the source; otherwise
        // the entity's list is. The source list is what gets cached, not the filtered result, so
        // later searches still scan every abnormal AP.
        List<ApOpticalModule> abnormalListInDb = optimize && null != this.abnormalList ? this.abnormalList : this.linkQualityEntity.getAbnormalList();
        filterByKeyword(abnormalListInDb, searchAbnormalList, searchText);
        this.abnormalList = abnormalListInDb;
        // 异常设备
        if (!searchAbnormalList.isEmpty() || ((isMatchResult && linkQualityEntity.isHaveOntOpticalData()) && isHaveOptical)) {
            resultList.add(new ApTypeItem(getString(com.huawei.netopen.common.R.string.abnormal_device)));
            // isHaveOntOpticalData decides the ONT row's section: true puts it under abnormal
            // devices here, and false puts it under normal devices in the next block.
            if (isMatchResult && linkQualityEntity.isHaveOntOpticalData()) {
                resultList.add(ontOpticalModule);
            }
            //ap列表按类型排序分组
            appendGroupedList(searchAbnormalList);
        }

        List<ApOpticalModule> normalListInDb = optimize && null != this.normalList ? this.normalList : this.linkQualityEntity.getNormalList();
        filterByKeyword(normalListInDb, searchNormalList, searchText);
        this.normalList = normalListInDb;
        // 正常设备
        if (!searchNormalList.isEmpty() || ((isMatchResult && !linkQualityEntity.isHaveOntOpticalData()) && isHaveOptical)) {
            resultList.add(new ApTypeItem(getString(com.huawei.netopen.common.R.string.Normal_device)));
            if (isMatchResult && !linkQualityEntity.isHaveOntOpticalData()) {
                resultList.add(ontOpticalModule);
            }
            //ap列表按类型排序分组
            appendGroupedList(searchNormalList);
        }

        // The view changes are posted through the application's handler, so this part can also run
        // when performSearch is called on the background thread.
        BaseApplication.getInstance().getHandler().post(() -> {
            // Shows the no-data tip when no AP matched in either list and the ONT is not both
            // matched and optical. Example: an ONT whose name matches but which has no optical
            // module, with no AP matches, still gives the tip.
            if (searchAbnormalList.isEmpty() && searchNormalList.isEmpty() && !(isMatchResult && isHaveOptical)) {
                emptySearchText.setText(String.format(getString(com.huawei.netopen.common.R.string.device_search_nodata), searchText));
                emptySearchTip.setVisibility(View.VISIBLE);
                return;
            }

            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(resultList);
        });

    }

    private void startSearchThread() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Runs MSG_SEARCH work on the background looper; arg1 == 1 becomes optimize = true.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (MSG_SEARCH == msg.what) {
                    String searchText = (String) msg.obj;
                    performSearch(searchText, msg.arg1 == 1);
                }
            }
        };
    }

    /**
     * A name match takes priority and clears the MAC index, so only one index is set; otherwise
     * the MAC is tested. Each item is added at most once, and the indices are written onto the
     * shared items, where the view holder reads them.
     */
    private void filterByKeyword(List<ApOpticalModule> sourceList, List<ApOpticalModule> resultList, String keyword) {
        for (ApOpticalModule item : sourceList) {
            item.setNameMatchIndex(StringUtils.getSearchIndex(item.getApName(), keyword, false));
            if (item.getNameMatchIndex() != null) {
                item.setMacMatchIndex(null);
                resultList.add(item);
            } else {
                item.setMacMatchIndex(StringUtils.getSearchIndex(item.getApMac(), keyword, true));
                if (item.getMacMatchIndex() != null) {
                    resultList.add(item);
                }
            }
        }
    }

    private void onQueryChanged(String searchText, boolean optimize) {
        // Clears the results and hides both the list and the tip before deciding what to show, so
        // rows from the previous query do not stay visible.
        resultList.clear();
        emptySearchTip.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        if (null == this.linkQualityEntity) {
            emptySearchText.setText(String.format(getString(com.huawei.netopen.common.R.string.device_search_nodata), searchText));
            emptySearchTip.setVisibility(View.VISIBLE);
            return;
        }
        // An empty query shows nothing: the adapter gets an empty list and the list view stays
        // hidden.
        if (!TextUtils.isEmpty(searchText)) {
            performSearch(searchText, optimize);
        } else {
            //显示暂无数据
            adapter.setData(Collections.emptyList());
        }
    }


}
