/*
 * Shows the system bulletin list: init finds the views, binds an UpgradeMessageAdapter to an
 * initially empty list, and asks MessageLoader to load the messages asynchronously. When they
 * arrive they are appended to that same list, the adapter is refreshed, all messages are marked
 * read and the empty placeholder is shown or hidden. Tapping the item whose key is the version
 * update key opens UpdateDetailActivity; other items do nothing.
 */
package com.huawei.netopen.homenetwork.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.UpgradeMessage;
import com.huawei.netopen.module.mysetting.activity.UpdateDetailActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageLoader;
import unnamed.UpgradeMessageAdapter;

/**
 * 系统公告页面
 */
public class BulletinMessageActivity extends UIActivity {

    private ListView listView;

    private LinearLayout emptyView;

    private List<UpgradeMessage> messages;

    private UpgradeMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bulletin_message;
    }

    @Override
    protected void setStatusBar(int color, boolean isLightText, boolean isDarkIcon) {
        // The caller's color is replaced so this page always uses the gray v3 background, keeping
        // the other two flags.
        color = R.color.activity_gray_bg_v3;
        super.setStatusBar(color, isLightText, isDarkIcon);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The cast holds because initAdapter sets an UpgradeMessageAdapter on this list view.
        UpgradeMessageAdapter upgradeAdapter = (UpgradeMessageAdapter) adapter;
        String key = upgradeAdapter.getItemKey(position);
        if (TextUtils.equals(key, "version_update_msg_key")) {
            Intent intent = new Intent(this, UpdateDetailActivity.class);
            startActivity(intent);
        }

    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.system_bulletin);

        // In right-to-left layouts the title aligns to the start edge instead of being centered.
        int gravity = RoleUtil.isRtlLayout() ? Gravity.START : Gravity.CENTER;
        titleText.setGravity(gravity);

        listView = findViewById(R.id.lv_hiostroy_message);
        emptyView = findViewById(R.id.ll_not_data);
    }

    /**
     * Appends rather than replaces, so a second delivery would add to the list; the list shown is
     * the one the adapter holds, so notifyDataSetChanged is enough to redraw.
     */
    private void onMessagesLoaded(List<UpgradeMessage> data) {
        messages.addAll(data);
        adapter.notifyDataSetChanged();
        // Everything is marked read as soon as it is displayed, before the user opens any item.
        MessageLoader.markAllRead();
        // An empty result shows the no-data layout and hides the list; any data does the reverse.
        updateEmptyView(messages.isEmpty());
    }

    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new UpgradeMessageAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: initAdapter needs listView from initViews, and the load callback needs
        // messages and adapter from initAdapter.
        initViews();
        initAdapter();
        MessageLoader.load(this::onMessagesLoaded);
    }

    private void updateEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void onBackClick(View view) {
        finish();
    }
}
