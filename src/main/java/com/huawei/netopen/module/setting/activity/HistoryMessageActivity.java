/*
 * Lists the stored messages of one category, passed in the "message" parcelable extra, and lets
 * the user clear them. Loading and clearing run on ThreadUtils worker threads and report back
 * through messageHandler. The handler refreshes the adapter, the clear icon and the empty view on
 * the main thread, and every change to the messages list also happens on that thread. A loaded
 * message is kept when its event has a language key in the plugin properties and is not excluded,
 * is among the StarFlashHelper cached names, or is known to the contact provider. After a
 * non-empty load, the category counters and message flags are updated in the local store.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONException;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.ContactApiProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.entry.MessageModel;
import com.huawei.netopen.module.setting.util.MessageDao;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import unnamed.EventExclusionHelper;
import unnamed.EventKeyBuilder;
import unnamed.JsonParser;
import unnamed.MessageCategoryDao;
import unnamed.MessageTableDao;
import unnamed.MessageListAdapter;
import unnamed.StarFlashHelper;

public class HistoryMessageActivity extends MessageBaseActivity {

    private MessageCategoryModel categoryModel;

    private ListView listView;

    private MessageListAdapter adapter;

    private List<MessageModel> messages;

    private ImageView clearButton;

    private LinearLayout emptyView;

    /**
     * Set to true before each load and passed to MessageTableDao.queryMessageList together with
     * the paging cursor.
     */
    private boolean isInitialLoad;

    private static final String TAG66 = HistoryMessageActivity.class.getSimpleName();

    private static final int MSG_LOAD_DONE = 2;

    private static final int MSG_CLEAR_DONE = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        categoryModel = getIntent().getParcelableExtra("message");
        initViews();
        initAdapter();
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.removeMessages(MSG_LOAD_DONE);
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean fullscreen) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, dark, fullscreen);
    }

    /**
     * Built on the main thread while the activity is constructed, so its messages are handled on
     * the main thread, where the views and adapter may be changed.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DONE:
                    adapter.notifyDataSetChanged();
                    clearButton.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                    updateEmptyView(messages.isEmpty());
                    break;
                case MSG_CLEAR_DONE:
                    // The list is emptied here on the main thread, after the worker has updated
                    // the store, so the adapter's list is never changed off its thread.
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    clearButton.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                    updateEmptyView(messages.isEmpty());
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener((v) -> finish());
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(R.string.system_notification);
        clearButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        clearButton.setImageResource(R.drawable.public_clear_icon);
        // The clear icon only asks for confirmation; clearHistory runs from the dialog's confirm
        // callback.
        clearButton.setOnClickListener((v) -> showClearDialog());
        listView = findViewById(R.id.lv_hiostroy_message);
        emptyView = findViewById(R.id.ll_not_data);
    }

    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageListAdapter(this, messages, R.layout.item_news_message);
        listView.setAdapter(adapter);
    }

    private void clearHistory() {
        ThreadUtils.execute(() -> {
            MessageCategoryDao.markAllMessagesRead();
            messageHandler.sendEmptyMessage(MSG_CLEAR_DONE);
        });
    }

    private void loadMessages() {
        isInitialLoad = true;
        // Without a category there is nothing to query, so the empty view is shown at once;
        // messages is empty here because initAdapter ran first.
        if (categoryModel == null) {
            updateEmptyView(messages.isEmpty());
            return;
        }

        ThreadUtils.execute(() -> {
            // The cursor is the id of the last loaded message, or Integer.MAX_VALUE as text when
            // nothing is loaded yet; on the first load from init it is "2147483647".
            String msgId = messages.isEmpty() ? String.valueOf(Integer.MAX_VALUE)
                    : messages.get(messages.size() - 1).getMsgId();
            List<MessageModel> resultList = MessageTableDao.queryMessageList(categoryModel.getCategoryType(),
                    categoryModel.getCategoryNameId(), msgId, isInitialLoad, Integer.MAX_VALUE);
            // An empty result still sends MSG_LOAD_DONE so the empty view and clear icon are
            // updated; the counter updates below are skipped in that case.
            if (resultList.isEmpty()) {
                messageHandler.sendEmptyMessage(MSG_LOAD_DONE);
                return;
            }

            // The contact provider may be absent; hasContact is then false instead of throwing.
            ContactApiProvider contactProvider = (ContactApiProvider) ModuleManager.getInstance()
                    .getProvider(ModuleName.CONTACT_API.getModuleName());
            Properties langProps = PluginLanguageUtil.getProperties();
            List<MessageModel> filteredList = new ArrayList<>();

            // Keep only messages whose event can be displayed
            for (MessageModel message : resultList) {
                // A message whose params fail to parse is logged and skipped, so one bad row does
                // not stop the rest of the list.
                try {
                    String langKey = EventKeyBuilder.buildLanguageKey(message.getMsgEvent(),
                            JsonParser.parse(message.getParams()));
                    boolean hasContact = contactProvider != null &&
                            contactProvider.isEventExist(message.getMsgEvent());

                    // The three tests are joined by OR, so an excluded event is still kept if its
                    // name is among the cached StarFlash names or the contact provider knows it.
                    if ((langProps.containsKey(langKey) && !EventExclusionHelper.isExcludedEvent(message.getMsgEvent())) ||
                            StarFlashHelper.getCachedNames().contains(message.getMsgEvent()) ||
                            hasContact) {
                        filteredList.add(message);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG66, "loadDataFromDB JSONException");
                }
            }

            sortByTime(filteredList);
            // The add is posted before MSG_LOAD_DONE is sent from the same thread, so the handler
            // runs them in that order and the refresh sees the new items.
            messageHandler.post(() -> messages.addAll(filteredList));
            messageHandler.sendEmptyMessage(MSG_LOAD_DONE);

            MessageDao messageDb = MessageDao.getInstance();
            // The category count is updated once with an empty string and once with the value
            // stored under "mac" as the third argument.
            messageDb.updateCategoryMsgCount(categoryModel.getCategoryType(),
                    categoryModel.getCategoryNameId(), "");
            messageDb.updateCategoryMsgCount(categoryModel.getCategoryType(),
                    categoryModel.getCategoryNameId(), AppSharedPreferences.getString("mac"));
            // Uses msgId, the cursor computed before the query, not an id taken from the result.
            MessageCategoryDao.markMessagesUnread(categoryModel.getCategoryType(), msgId);
            messageDb.clearNotReadCount();
        });
    }

    /**
     * Blank times come first, then the rest in descending string order; for example, "a", "", "c"
     * becomes "", "c", "a".
     */
    private static void sortByTime(List<MessageModel> list) {
        Collections.sort(list, (o1, o2) -> {
            if (StringUtils.isBlank(o2.getMsgTime())) {
                return StringUtils.isBlank(o1.getMsgTime()) ? 0 : 1;
            }
            return StringUtils.isBlank(o1.getMsgTime()) ? -1 : o2.getMsgTime().compareTo(o1.getMsgTime());
        });
    }

    /**
     * Exactly one of the list and the empty view is visible at a time.
     */
    private void updateEmptyView(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void showClearDialog() {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, R.string.clear_msg_warming,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        clearHistory();
                    }
                });
    }
}
