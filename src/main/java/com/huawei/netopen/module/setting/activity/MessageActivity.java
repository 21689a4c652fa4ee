/*
 * Shows unread upgrade messages in a list and lets the user open their history. init looks up the
 * views, wires the listeners and binds a MessageAdapter to the messages list. Only then does it
 * ask UpgradeMessageManager for unread messages, whose callback fills that same list and switches
 * between the list and an empty-state image. Tapping an item marks its plan id read, drops it and
 * opens ManHistoryMessageActivity for it. The top-right icon empties the list and opens that
 * screen with an empty id.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.UpgradeMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageAdapter;
import unnamed.UpgradeMessageManager;

/**
 * 消息中心页面
 *
 */
public class MessageActivity extends UIActivity implements View.OnClickListener {

    private ListView messageList;

    private ImageView topRightImage;

    private List<UpgradeMessage> messages;

    private MessageAdapter adapter;

    private ImageView noMessageImage;

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.setting.R.layout.activity_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views come first because setListeners uses topRightImage and messageList, and
        // initAdapter binds to messageList.
        initViews();
        setListeners();
        initAdapter();
        // The adapter already exists when the callback runs, so it appends to the list being
        // rendered; with zero results only the empty-state image shows.
        UpgradeMessageManager.queryUnreadUpgradeMsg(unReadUpgradeMsgs -> {
            messages.addAll(unReadUpgradeMsgs);
            adapter.notifyDataSetChanged();
            messageList.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
            noMessageImage.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void initAdapter() {
        messages = new ArrayList<>();
        // The adapter gets this very list, so later changes to messages followed by
        // notifyDataSetChanged are what refresh the screen.
        adapter = new MessageAdapter(this, messages);
        messageList.setAdapter(adapter);
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.message_center);
        topRightImage = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        topRightImage.setImageResource(com.huawei.netopen.module.setting.R.drawable.ic_history_information_lined);
        topRightImage.setVisibility(View.VISIBLE);
        messageList = findViewById(com.huawei.netopen.module.setting.R.id.lv_no_read_message);
        noMessageImage = findViewById(com.huawei.netopen.module.setting.R.id.no_msg);
    }

    private void setListeners() {
        topRightImage.setOnClickListener(this);
        messageList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes messages directly because the adapter renders that list, and the id
            // is read before the item is removed.
            String msgId = messages.get(position).getPlanId();
            UpgradeMessageManager.markUpgradeMsgRead(msgId);
            messages.remove(position);
            adapter.notifyDataSetChanged();
            ManHistoryMessageActivity.start(MessageActivity.this, msgId);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.huawei.netopen.common.R.id.iv_top_right) {
            UpgradeMessageManager.markUpgradeMsgRead("");
            messages.clear();
            adapter.notifyDataSetChanged();
            // 进入历史消息
            ManHistoryMessageActivity.start(this, "");
        }
    }

    @Override
    protected void setStatusBar(int resColor, boolean isTransparent, boolean isDarkMode) {
        // The given colour and transparency are ignored; the bar always uses bg_gray_gateway,
        // non-transparent, and keeps only the dark-mode choice.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_gateway, false, isDarkMode);
    }

}
