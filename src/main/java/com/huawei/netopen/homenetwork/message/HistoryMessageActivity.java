/*
 * Shows the stored history messages of one category, passed as a parcelable extra, newest first,
 * with a clear-all button. Database work runs on ThreadUtils worker threads and reports back
 * through a Handler that performs every change to the adapter list and the views. Loading keeps
 * only rows whose event and parameters build a key present in the localized properties and whose
 * event is not filtered, then updates the category's read state and marks the rows read. Clearing
 * wipes the database off the main thread and then empties the list.
 */
package com.huawei.netopen.homenetwork.message;

import com.alibaba.fastjson.JSON;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.entry.MessageModel;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import unnamed.ActivityStateHelper;
import unnamed.MessageAdapter;
import unnamed.MessageDbOperator;
import unnamed.MessageRepository;
import unnamed.MessageStateManager;
import unnamed.PreferenceStore;

/**
 * 所有消息类型历史消息
 */
public class HistoryMessageActivity extends UIActivity {
    public static final String EXTRA_MESSAGE_CATEGORY = "message";

    private static final String TAG = HistoryMessageActivity.class.getSimpleName();

    /**
     * Handler message codes; MSG_CLEAR_DATA is defined as one above MSG_REFRESH_UI so the two
     * never collide.
     */
    private static final int MSG_REFRESH_UI = 2;

    private static final int MSG_CLEAR_DATA = MSG_REFRESH_UI + 1;

    /**
     * Created while the activity is constructed on the main thread, so its no-argument form binds
     * to the main looper and handleMessage may touch views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Redraws after a load, refreshes the category state and hides the clear button
                // whenever the list is empty.
                case MSG_REFRESH_UI: {
                    adapter.notifyDataSetChanged();
                    notifyCategoryChanged();
                    clearButton.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                    updateEmptyView(messages.isEmpty());
                    break;
                }

                // Sent after the database was wiped; it empties the in-memory list so the screen
                // matches the now empty store.
                case MSG_CLEAR_DATA: {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    clearButton.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                    updateEmptyView(messages.isEmpty());
                    break;
                }

                default:
            }

        }
    };

    private ListView listView;

    private LinearLayout emptyLayout;

    private ImageView clearButton;

    private MessageAdapter adapter;

    private MessageCategoryModel category;

    private List<MessageModel> messages;

    /**
     * Set to true by loadData and passed through to MessageRepository.query.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_message;
    }

    @Override
    protected void setStatusBar(int color, boolean isLightText, boolean isDarkIcon) {
        color = R.color.activity_gray_bg_v3;
        super.setStatusBar(color, isLightText, isDarkIcon);
    }

    private void notifyCategoryChanged() {
        ActivityStateHelper.refresh(this, MessageStateManager.getInstance().getState());
    }

    private void clearAllMessages() {
        ThreadUtils.execute(this::clearDatabase);
    }

    /**
     * Non-blank times sort in descending string order, for example "20" before "19", which matches
     * newest first only for times written in one fixed-width format; entries with a blank time are
     * placed ahead of all timed ones.
     */
    private static void sortByTime(List<MessageModel> data) {
        Collections.sort(data, (o1, o2) -> {
            if (StringUtils.isBlank(o2.getMsgTime())) {
                return StringUtils.isBlank(o1.getMsgTime()) ? 0 : 1;
            }

            if (StringUtils.isBlank(o1.getMsgTime())) {
                return -1;
            }

            return o2.getMsgTime().compareTo(o1.getMsgTime());
        });

    }

    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages, R.layout.item_news_message);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.system_notification);

        int gravity =
                RoleUtil.isRtlLayout() ? Gravity.START : Gravity.CENTER;
        titleText.setGravity(gravity);

        clearButton = findViewById(R.id.iv_top_right);
        clearButton.setImageResource(R.drawable.public_clear_icon);
        clearButton.setOnClickListener(this::onClearClick);
        listView = findViewById(R.id.lv_hiostroy_message);
        emptyLayout = findViewById(R.id.ll_not_data);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        category = getIntent().getParcelableExtra(EXTRA_MESSAGE_CATEGORY);

        initViews();
        initAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MSG_REFRESH_UI);
    }

    private void clearDatabase() {
        MessageDbOperator.clearAll();
        handler.sendEmptyMessage(MSG_CLEAR_DATA);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        showClearDialog();
    }

    /**
     * Runs on a worker thread; paging starts from the last loaded message id, or from
     * String.valueOf(Integer.MAX_VALUE) when the list is empty, and the limit of Integer.MAX_VALUE
     * fetches all remaining rows.
     */
    private void loadMessagesFromDb() {
        String startId;
        if (!messages.isEmpty()) {
            MessageModel last = messages.get(messages.size() - 1);
            startId = last.getMsgId();
        } else {
            startId = String.valueOf(Integer.MAX_VALUE);
        }

        List<MessageModel> rows = MessageRepository
                .query(category.getCategoryType(), category.getCategoryNameId(), startId, isLoading,
                        Integer.MAX_VALUE);

        // With no rows a refresh is still sent so the empty view and clear button reflect the
        // empty list.
        if (rows.isEmpty()) {
            handler.sendEmptyMessage(MSG_REFRESH_UI);
        } else {
            Properties properties = LocaleUtil.getProperties();

            List<MessageModel> toLoad = new ArrayList<>();
            for (MessageModel model : rows) {
                // A row whose params are not valid JSON is logged and skipped instead of stopping
                // the whole load.
                try {
                    String key = MessageKeyBuilder.build(model.getMsgEvent(),
                            JSON.parseObject(model.getParams()));
                    if (properties.containsKey(key) && !MessageEventFilter
                            .isFiltered(model.getMsgEvent())) {
                        toLoad.add(model);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "loadDataFromDB e %s", e.toString());
                }
            }

            sortByTime(toLoad);
            // Posted to the same queue just before MSG_REFRESH_UI, so the list is filled on the
            // main thread before the refresh redraws it.
            handler.post(() -> messages.addAll(toLoad));
            handler.sendEmptyMessage(MSG_REFRESH_UI);
            // The category state is updated twice, once with an empty MAC and once with the stored
            // "mac", then the rows from startId on are marked read and the state is committed.
            MessageStateManager.getInstance()
                    .update(category.getCategoryType(), category.getCategoryNameId(), "");
            MessageStateManager.getInstance()
                    .update(category.getCategoryType(), category.getCategoryNameId(),
                            PreferenceStore.get("mac"));
            MessageDbOperator.markRead(category.getCategoryType(), startId);
            MessageStateManager.getInstance().commit();
        }
    }

    private void loadData() {
        isLoading = true;
        // Without a category extra nothing is queried and the empty view is shown right away on
        // the calling thread.
        if (category != null) {
            ThreadUtils.execute(this::loadMessagesFromDb);
        } else {
            updateEmptyView(messages.isEmpty());
        }
    }

    private void updateEmptyView(boolean empty) {
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void showClearDialog() {
        // Clearing starts only after the user confirms the warning dialog.
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.clear_msg_warming,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        clearAllMessages();
                    }
                });
    }
}
