/*
 * Shows the history of upgrade messages as a list, with a placeholder view when there are none.
 * init finds the views, then wires a MessageAdapter over the messages list, then starts an
 * asynchronous query through UpgradeMessageManager. The query callback appends the results,
 * refreshes the list, marks "version_update_info" as read and switches between the list and the
 * placeholder. Tapping an item whose key is "version_update_msg_key" opens the update detail
 * screen.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.UpgradeMessage;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.module.setting.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageAdapter;
import unnamed.UpgradeMessageManager;

/**
 * 公告消息界面
 */
public class BulletinMessageActivity extends UIActivity {
    /**
     * The query callback appends to this same list instance that was given to the adapter in
     * initAdapter, then calls notifyDataSetChanged.
     */
    private List<UpgradeMessage> messages;

    private MessageAdapter adapter;

    private ListView messageListView;

    private LinearLayout noDataView;

    private void initAdapter() {
        messages = new ArrayList<>();

        adapter = new MessageAdapter(this, messages);

        messageListView.setAdapter(adapter);

        messageListView.setOnItemClickListener((parent, view, position, id) -> {
            MessageAdapter adapter = (MessageAdapter) parent.getAdapter();

            // Items with any other key do nothing when tapped.
            if (TextUtils.equals(adapter.getItemKey(position), "version_update_msg_key")) {
                ModuleFactory.getMySettingModule().goToUpdateDetailActivity(this);
            }
        });
    }

    private void initViews() {
        // 顶部左侧返回按钮
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.system_bulletin);
        messageListView = findViewById(R.id.lv_hiostroy_message);
        noDataView = findViewById(R.id.ll_not_data);
    }

    /**
     * true shows the placeholder and hides the list, false does the reverse, so exactly one of the
     * two is visible after each call.
     */
    private void updateEmptyState(boolean show) {
        noDataView.setVisibility(show ? View.VISIBLE : View.GONE);

        messageListView.setVisibility(!show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bulletin_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first, because initAdapter calls setAdapter on messageListView, which
        // is still null before initViews.
        initViews();
        initAdapter();

        UpgradeMessageManager.queryHistoryUpgradeMsgs(
                msgs -> {
                    messages.addAll(msgs);

                    adapter.notifyDataSetChanged();

                    UpgradeMessageManager.markUpgradeMsgRead("version_update_info");

                    // The empty check runs after the append, so a query that returns nothing shows
                    // the placeholder. Until the callback runs, visibility is whatever the layout
                    // declares.
                    updateEmptyState(messages.isEmpty());
                });
    }

    @Override
    protected void setStatusBar(int colorId, boolean setImageTheme, boolean mDefaultSet) {
        // colorId is ignored, so the status bar always uses the gray activity background color.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, setImageTheme, mDefaultSet);
    }
}
