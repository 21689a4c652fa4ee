/*
 * Lists upgrade history messages and lets them be cleared. On init it reads an optional plan id
 * from the launching intent and wires the title bar. It then binds a MessageAdapter to a shared
 * list and asks UpgradeMessageManager for the history, scrolling to the message whose plan id
 * matches. Clearing goes through a confirm dialog, marks all messages deleted through the SDK's
 * thread utilities, then posts to the handler, which empties the shared list and switches to the
 * empty view. upgradeMessages is the adapter's backing data, so each change is followed by
 * notifyDataSetChanged.
 */
package com.huawei.netopen.module.setting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.UpgradeMessage;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.module.setting.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageAdapter;
import unnamed.UpgradeMessageManager;

/**
 * 历史信息展示页面
 *
 */
public class ManHistoryMessageActivity extends UIActivity {
    /**
     * 跳转到此页面时需传入此参数
     */
    public static final String EXTRA_PLAN_ID = "planId";
    /**
     * Message code sent by clearHistoryMessages; the handler acts on no other what value.
     */
    private static final int CLEAR_MESSAGE_WHAT = 3;
    private List<UpgradeMessage> upgradeMessages;
    private ListView listView;
    private MessageAdapter adapter;
    private ImageView clearButton;
    private LinearLayout emptyView;

    /**
     * Built with no Looper argument while the activity is constructed, so it is bound to the UI
     * thread and handleMessage updates views there even though the delete runs elsewhere.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == CLEAR_MESSAGE_WHAT) {
                        upgradeMessages.clear();
                        clearButton.setVisibility(View.GONE);
                        // Right after clear() the list is empty, so these checks always show the
                        // empty view and hide the list.
                        emptyView.setVisibility(upgradeMessages.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.setVisibility(!upgradeMessages.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            };

    /**
     * Null when started without EXTRA_PLAN_ID; each use goes through TextUtils.isEmpty first,
     * which treats null and "" alike.
     */
    private String planId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        planId = getIntent().getStringExtra(EXTRA_PLAN_ID);

        // Order matters: initAdapter needs listView from initViews, and loadHistoryMessages fills
        // the list and adapter that initAdapter creates.
        initViews();
        initAdapter();
        loadHistoryMessages();
    }

    private void initViews() {
        // 返回
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        // 标题
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.history_msg);

        // 清空按钮
        clearButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        clearButton.setImageResource(R.drawable.public_clear_icon);
        clearButton.setOnClickListener(v -> showClearConfirmDialog());

        // 消息列表
        listView = findViewById(R.id.lv_hiostroy_message);

        // 空界面
        emptyView = findViewById(R.id.ll_not_data);
    }

    private void initAdapter() {
        upgradeMessages = new ArrayList<>();
        // The adapter gets the same list instance that the load callback and handler later change
        // in place, which is why they call notifyDataSetChanged instead of replacing data.
        adapter = new MessageAdapter(this, upgradeMessages);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setStatusBar(int color, boolean fontColorReverse, boolean isStartRequestPerm) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_gateway, false, isStartRequestPerm);
    }

    /**
     * planId may be null, in which case no row is matched and the manager is queried with false.
     */
    public static void start(Activity activity, String planId) {
        Intent intent = new Intent(activity, ManHistoryMessageActivity.class);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        activity.startActivity(intent);
    }

    private void clearHistoryMessages() {
        ModuleFactory.getSDKService()
                .getThreadUtils()
                .execute(
                        () -> {
                            // Deletion finishes before the UI message is sent, so the list is
                            // emptied only after markAllUpgradeMsgsDeleted returns.
                            UpgradeMessageManager.markAllUpgradeMsgsDeleted();
                            handler.sendEmptyMessage(CLEAR_MESSAGE_WHAT);
                        });
    }

    /**
     * 加载历史信息
     */
    private void loadHistoryMessages() {
        // The flag passed is whether a non-empty planId was supplied.
        UpgradeMessageManager.queryHistoryUpgradeMsgsByReadState(!TextUtils.isEmpty(planId),
                historyNormalMsgs -> {
                    upgradeMessages.addAll(historyNormalMsgs);
                    adapter.notifyDataSetChanged();
                    if (!upgradeMessages.isEmpty()) {
                        // Defaults to the first row. For example, with planId "p2" and messages
                        // whose plan ids are p1, p2, p3, the loop stops at i = 1 and selects that
                        // row. With no planId or no match, index 0 stays.
                        int selectIndex = 0;
                        for (int i = 0; i < upgradeMessages.size(); i++) {
                            if (!TextUtils.isEmpty(planId) && planId.equals(upgradeMessages.get(i).getPlanId())) {
                                selectIndex = i;
                                break;
                            }
                        }
                        // The clear button is shown only when there is something to clear.
                        clearButton.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setSelection(selectIndex);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    private void showClearConfirmDialog() {
        // Clearing runs only if the user confirms this dialog.
        DialogUtil.showCommonDialog(
                this,
                com.huawei.netopen.common.R.string.notice,
                R.string.clear_msg_warming,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        clearHistoryMessages();
                    }
                });
    }
}
