/*
 * Lists FTTX alarm messages in one of two modes, chosen by the "gatewayMac" intent extra. With a
 * MAC, it pages through remote alarms with a QueryFttxAlarmParam and loads each next page from the
 * list's scroll callback. Without one, it loads the "fttr_x" category once from the local database
 * on a worker thread, keeps only events that have a text source, sorts them and updates the unread
 * counters. Both modes append to one shared list behind one adapter. Work done on other threads
 * reaches that list through messageHandler. The clear button appears only in database mode.
 */
package com.huawei.netopen.module.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.ContactApiProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.entry.MessageModel;
import com.huawei.netopen.module.setting.util.MessageDao;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import unnamed.MessageTableDao;
import unnamed.MessageListAdapter;
import unnamed.MessageCategoryDao;
import unnamed.StarFlashHelper;
import unnamed.JsonParser;
import unnamed.EventKeyBuilder;

public class FTTRXMessageActivity extends MessageBaseActivity {

    private static final String TAG = FTTRXMessageActivity.class.getSimpleName();

    private static final int PAGE_SIZE = 20;

    private static final int MSG_REFRESH_LIST = 2;

    private static final int MSG_CLEAR_ALL = 3;

    private ListView messageList;

    /**
     * Its emptiness picks the mode. Paging, the scroll listener and queryParam are only used when
     * it is set, and the clear button only when it is empty.
     */
    protected String gatewayMac;

    private LinearLayout emptyView;

    private MessageListAdapter adapter;

    private List<MessageModel> messages;

    private QueryFttxAlarmParam queryParam;

    private ContactApiProvider contactProvider;

    private MessageCategoryModel categoryModel;

    private ImageView clearButton;

    /**
     * Counts every alarm returned by the remote query, including ones later skipped. onListScroll
     * compares it with the page size to tell whether the last page came back full.
     */
    private int receivedCount;

    /**
     * Built with the looper of the thread that creates the activity, so its messages and posted
     * runnables change the list and the adapter on that thread. It is never touched directly from
     * worker threads.
     */
    private final Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    refreshView();
                    break;
                case MSG_CLEAR_ALL:
                    messages.clear();
                    refreshView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // These extras are read before the init steps that use them. initViews must run before
        // initAdapter, which needs messageList. initAdapter must run before initData, because
        // query results are appended to messages through the adapter.
        categoryModel = getIntent().getParcelableExtra("message");
        contactProvider = (ContactApiProvider) ModuleManager.getInstance().getProvider(ModuleName.CONTACT_API.getModuleName());
        gatewayMac = getIntent().getStringExtra("gatewayMac");
        initViews();
        initAdapter();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending message and posted runnable, so no worker thread can
        // refresh the views after destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Used after every change to messages, so the clear button and the empty placeholder always
     * follow the current list size.
     */
    private void refreshView() {
        adapter.notifyDataSetChanged();
        clearButton.setVisibility(!messages.isEmpty() && StringUtils.isEmpty(gatewayMac) ? View.VISIBLE : View.GONE);
        setEmptyState(messages.isEmpty());
    }

    private void queryMessages() {
        showWaitingScreen();
        // queryParam holds the current page offset; onListScroll raises it before calling here.
        MessageDao.getInstance().queryFttxMessage(0, queryParam, new Callback<List<FttxMessageModel>>() {
            @Override
            public void handle(List<FttxMessageModel> fttxMessageList) {
                dismissWaitingScreen();
                appendMessages(fttxMessageList);
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                setEmptyState(true);
            }
        });
    }

    private void setEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        messageList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Incoming rows are converted into MessageModel entries tagged "fttr_x" and appended in the
     * order the service returns them. Unlike the database path, they are not sorted.
     */
    private void appendMessages(List<FttxMessageModel> fttxMessageModels) {
        List<String> list = StarFlashHelper.getCachedNames();
        receivedCount += fttxMessageModels.size();

        for (FttxMessageModel message : fttxMessageModels) {
            if (shouldSkipMessage(message, list)) {
                continue;
            }
            MessageModel messageModel = new MessageModel();
            messageModel.setGatewayMac(message.getGatewayMac());
            messageModel.setMsgEvent(message.getEventId());
            messageModel.setContent(message.getMsgContent());
            messageModel.setMsgTime(message.getSendTime());
            messageModel.setCategoryType("fttr_x");
            messageModel.setParams(message.getEventParams());
            messages.add(messageModel);
        }
        setEmptyState(messages.isEmpty());
        adapter.notifyDataSetChanged();
    }

    /**
     * With PAGE_SIZE 20 and offset 0, a first page of 20 makes receivedCount 20, which is at least
     * (0+1)*20, so offset 1 is requested. If that page returns 15, receivedCount becomes 35, below
     * (1+1)*20 = 40, so paging stops.
     */
    private synchronized void onListScroll(int firstVisibleItem, int visibleItemCount) {
        // The offset counts pages, not items. The next page loads once the last row is visible
        // and every requested page came back full. Raising the offset first stops repeated scroll
        // callbacks from firing the same page twice.
        if (firstVisibleItem + visibleItemCount >= messages.size()
                && receivedCount >= (queryParam.getOffset() + 1) * queryParam.getLimit()) {
            queryParam.setOffset(queryParam.getOffset() + 1);
            queryMessages();
        }
    }

    private void showClearDialog() {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, R.string.clear_msg_warming,
                new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                clearAllMessages();
            }
        });
    }

    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageListAdapter(this, messages, R.layout.item_news_message);

        messageList.setAdapter(adapter);
    }

    private void initData() {
        if (StringUtils.isEmpty(gatewayMac)) {
            loadMessagesFromDb();
        } else {
            queryParam = MessageDao.getInstance().getQueryFttxMsgParam(gatewayMac);
            queryParam.setLimit(PAGE_SIZE);
            queryParam.setOffset(0);
            queryMessages();
        }
    }

    private void initListener() {
        if (StringUtils.isEmpty(gatewayMac)) {
            return;
        }

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Logger.debug(TAG, "fttx message scroll status, firstVisibleItem=%s, visibleItemCount=%s, totalItemCount=%s",
                        firstVisibleItem, visibleItemCount, totalItemCount);
                onListScroll(firstVisibleItem, visibleItemCount);
            }
        });
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());

        final TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(R.string.fttx_alarm);
        clearButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        clearButton.setImageResource(R.drawable.public_clear_icon);
        clearButton.setOnClickListener(view -> showClearDialog());

        messageList = findViewById(R.id.lv_hiostroy_message);
        emptyView = findViewById(R.id.ll_not_data);
    }

    /**
     * Runs the database update on a worker thread. The list is cleared only afterwards, through
     * the handler, on the UI thread.
     */
    private void clearAllMessages() {
        ThreadUtils.execute(() -> {
            MessageCategoryDao.markMessagesRead("fttr_x");
            messageHandler.sendEmptyMessage(MSG_CLEAR_ALL);
        });
    }

    @Override
    protected void setStatusBar(int color, boolean darkText, boolean darkIcon) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, darkText, darkIcon);
    }

    /**
     * Compares message times as strings, with the right side first, so larger strings come first.
     * Entries with a blank time sort ahead of all others, and two blanks count as equal.
     */
    private static void sortByTimeDesc(List<MessageModel> messageModels) {
        Collections.sort(messageModels, (lhs, rhs) -> {
            if (StringUtils.isBlank(lhs.getMsgTime()) && StringUtils.isBlank(rhs.getMsgTime())) {
                return 0;
            }
            if (StringUtils.isBlank(rhs.getMsgTime())) {
                return 1;
            }
            if (StringUtils.isBlank(lhs.getMsgTime())) {
                return -1;
            }
            return rhs.getMsgTime().compareTo(lhs.getMsgTime());
        });
    }

    /**
     * A message with no event params is always skipped. Events in the cached-name list are kept
     * only if a flash value can be built from their parsed params, and a JSON parse failure skips
     * them. Events known to the contact provider are kept only if it yields content. All other
     * events are kept.
     */
    private boolean shouldSkipMessage(FttxMessageModel model, List<String> cachedNames) {
        String msgEvent = model.getEventId();
        String parameters = model.getEventParams();
        if (StringUtils.isEmpty(parameters)) {
            return true;
        }
        if (cachedNames.contains(msgEvent)) {
            try {
                String flashValue =
                        StarFlashHelper.getFlashValue(JSONObject.toJSONString(JsonParser.parseParams(parameters)));
                return TextUtils.isEmpty(flashValue);
            } catch (JSONException e) {
                Logger.error(TAG, "shouldSkipMessage JSONException");
                return true;
            }
        }
        if (null != contactProvider && contactProvider.isEventExist(msgEvent)) {
            return TextUtils.isEmpty(contactProvider.getMsgContent(msgEvent, parameters));
        }
        return false;
    }

    /**
     * Runs off the UI thread and hands the finished list to messageHandler. With no category from
     * the intent or the database, it only refreshes the view to show the empty state.
     */
    private void loadMessagesFromDb() {
        ThreadUtils.execute(() -> {
            if (null == categoryModel) {
                categoryModel = MessageDao.getInstance().getCategoryModelByType("fttr_x");
                if (null == categoryModel) {
                    messageHandler.sendEmptyMessage(MSG_REFRESH_LIST);
                    return;
                }
            }

            String startId;
            // messages is still empty on the first load, so the query starts from the largest int
            // as its start id.
            if (!messages.isEmpty()) {
                startId = messages.get(messages.size() - 1).getMsgId();
            } else {
                startId = String.valueOf(Integer.MAX_VALUE);
            }

            List<MessageModel> orgMessageModels = MessageTableDao.queryMessageList(
                    categoryModel.getCategoryType(), categoryModel.getCategoryNameId(), startId,
                    true, Integer.MAX_VALUE);

            if (orgMessageModels.isEmpty()) {
                messageHandler.sendEmptyMessage(MSG_REFRESH_LIST);
                return;
            }

            Properties event2stbProps = PluginLanguageUtil.getProperties();
            List<MessageModel> messageModels = new ArrayList<>();
            // A row is kept if its built event key is in the plugin language properties, its event
            // is in the cached-name list, or the contact provider knows the event. A row whose
            // params fail to parse is logged and dropped.
            for (MessageModel orgMessageModel : orgMessageModels) {
                try {
                    String k2 = EventKeyBuilder.buildEventKey(orgMessageModel.getMsgEvent(),
                            JsonParser.parseParams(orgMessageModel.getParams()));
                    boolean isContactContain = null != contactProvider &&
                            contactProvider.isEventExist(orgMessageModel.getMsgEvent());
                    if (event2stbProps.containsKey(k2) ||
                            StarFlashHelper.getCachedNames().contains(orgMessageModel.getMsgEvent()) ||
                            isContactContain) {
                        messageModels.add(orgMessageModel);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "loadDataFromDB JSONException");
                }
            }

            sortByTimeDesc(messageModels);
            messageHandler.post(() -> {
                messages.addAll(messageModels);
                refreshView();
            });
            //未读消息条数
            MessageDao.getInstance().updateCategoryMsgCount(categoryModel.getCategoryType(), categoryModel.getCategoryNameId(), "");
            MessageDao.getInstance().updateCategoryMsgCount(categoryModel.getCategoryType(), categoryModel.getCategoryNameId(), AppSharedPreferences.getString("mac"));
            // Passes the same start id used for the query, then resets the FTTX unread count.
            MessageCategoryDao.markMessagesUnread(categoryModel.getCategoryType(), startId);
            MessageDao.getInstance().clearFttxNotReadCount();
        });
    }

}
