package com.huawei.netopen.homenetwork.message;

import com.alibaba.fastjson.JSON;
import static com.huawei.netopen.module.setting.entry.MsgTypeEntity.Type.DEVICE_INSTALL;
import static com.huawei.netopen.module.setting.entry.MsgTypeEntity.Type.SYSTEM_BULLETIN;
import static com.huawei.netopen.module.setting.entry.MsgTypeEntity.Type.SYSTEM_NOTIFICATION;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.entry.MessageModel;
import com.huawei.netopen.module.setting.entry.MsgTypeEntity;
import com.huawei.netopen.common.entity.UpgradeMessage;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import unnamed.EventBus;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.module.setting.entry.MessageTypeItem;
import unnamed.MessageTypeViewHolder;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.module.setting.activity.BulletinMessageActivity;
import com.huawei.netopen.module.setting.activity.HistoryMessageActivity;
import com.huawei.netopen.module.setting.activity.InstallMessageActivity;
import com.huawei.netopen.module.setting.util.MessageDao;
import unnamed.EventExclusionHelper;
import unnamed.EventKeyBuilder;
import unnamed.FamilyMessageManager;
import unnamed.MessageCategoryDao;
import unnamed.MessageTableDao;
import unnamed.UpgradeMessageManager;

/**
 * MessageTypeActivity
 */
public class MessageTypeActivity extends UIActivity implements Observer {
    /**
     * pair device request code
     */
    public static final int INSTALL_REQUEST_CODE = 3;

    private static final int BULLETIN_REQUEST_CODE = 4;

    private static final int HISTORY_REQUEST_CODE = 1;

    /**
     * Used both as the history request code and as the handler message that starts loadMessages;
     * the two uses are independent.
     */
    private static final int DEFAULT_REQUEST_CODE = 1;

    private static final int REFRESH_ADAPTER_MESSAGE = 2;

    /**
     * The first resume and pull-to-refresh both wait this long after UnreadCountManager.refresh()
     * before loading messages.
     */
    private static final int REFRESH_DELAY_MS = 1000;

    private static final String TAG = MessageTypeActivity.class.getSimpleName();

    private RefreshRecyclerView refreshRecyclerView;

    private FamilyMessageManager messageNotifier;

    private PullRefreshAdapter adapter;

    private List<MessageTypeItem> entries;

    private MessageCategoryModel systemCategory;

    private boolean initialized;

    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder createViewHolder(
                android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_message_type, parent, false);
            return new MessageTypeViewHolder(view, MessageTypeActivity.this);
        }
    };

    private final List<OKCDevInfo> installDevices = new ArrayList<>();

    /**
     * Created on the main thread; loadCategories runs on a background thread and posts
     * DEFAULT_REQUEST_CODE here so that loadMessages starts from this thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEFAULT_REQUEST_CODE:
                    loadMessages(false);
                    break;

                case REFRESH_ADAPTER_MESSAGE:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        messageNotifier = FamilyMessageManager.getInstance();
        // Two sources notify update(): MessageNotifier sends a Map and EventCenter sends an
        // EventMessage; handleUpdate tells them apart.
        messageNotifier.addObserver(this);
        EventBus.getInstance().addObserver(this);
        initViews();
        initList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unread count is cleared whatever the result code, because returning from the detail
        // screen counts as reading it.
        if (requestCode == INSTALL_REQUEST_CODE) {
            clearUnreadCount(DEVICE_INSTALL);
            loadInstallMessages();
        } else if (requestCode == DEFAULT_REQUEST_CODE) {
            clearUnreadCount(SYSTEM_NOTIFICATION);
        } else if (requestCode == BULLETIN_REQUEST_CODE) {
            clearUnreadCount(SYSTEM_BULLETIN);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getInstance().deleteObserver(this);
        messageNotifier.deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDao.getInstance().syncMessage();
        // The first resume loads categories; later resumes only reload messages (see
        // onResumeLoad).
        new Handler().postDelayed(this::onResumeLoad, REFRESH_DELAY_MS);
    }

    @Override
    protected void setStatusBar(int statusBarDrawId, boolean isInverter, boolean isLowerThanAndroidM) {
        super.setStatusBar(R.color.activity_gray_bg_v3, isInverter, isLowerThanAndroidM);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observers may be notified off the UI thread, so entries and the adapter are only touched
        // on the UI thread.
        runOnUiThread(() -> handleUpdate(arg));
    }

    private void onBulletinCountLoaded(boolean refresh, List<?> results) {
        for (MessageTypeItem item : entries) {
            MsgTypeEntity entity = item.getMsgTypeEntity();
            if (entity.getType() == SYSTEM_BULLETIN) {
                // The unread bulletin count is the size of the returned list.
                int count = results.size();
                entity.setUnreadCount(count);
            }
        }
        // This is the end of the chain loadMessages, loadMessagesFromDb, loadUpgradeMessages,
        // loadBulletinCount. The refresh flag is carried through so the spinner stops only after
        // every step.
        if (refresh) {
            refreshRecyclerView.onRefreshComplete();
        }
        handler.sendEmptyMessage(REFRESH_ADAPTER_MESSAGE);
    }

    private void handleUpdate(Object arg) {
        if (arg instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, String> message = (Map<String, String>) arg;
            String msgId = message.get("msgId");
            if (StringUtils.isBlank(msgId)) {
                return;
            }
            // Messages outside the system category (matching both type and name id) leave the rows
            // unchanged.
            MessageModel model = MessageTableDao.queryMessageById(msgId, message.get("familyId"));
            if (!model.getCategoryType().equals(systemCategory.getCategoryType()) || (!model.getCategoryNameId()
                    .equals(systemCategory.getCategoryNameId()))) {
                return;
            }
            for (MessageTypeItem item : entries) {
                MsgTypeEntity entity = item.getMsgTypeEntity();
                if (entity.getType() == SYSTEM_NOTIFICATION) {
                    entity.setDescription(model.getContent());
                    entity.setModel(model);
                    entity.setTime(model.getMsgTime());
                    // The unread count comes from UnreadCountManager and is not taken from this
                    // message.
                    entity.setUnreadCount(MessageDao.getInstance().getNotReadCount());
                }
            }
        } else if (arg instanceof EventMessage) {
            // Events other than device_install return early, so the adapter is not notified for
            // them.
            if (!handleDeviceInstallation((EventMessage) arg)) {
                return;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the installed device of a device_install event.
     *
     * @param message event
     * @return false if the event is not a device_install event
     */
    private boolean handleDeviceInstallation(EventMessage message) {
        if (!"device_install".equals(message.getEvent())) {
            return false;
        }
        @SuppressWarnings("unchecked")
        Map<String, String> data = (Map<String, String>) message.getData();
        // Newest first. The count is the list size, e.g. 2 queried devices plus 1 event gives 3.
        installDevices.add(0, toDevInfo(data));
        for (MessageTypeItem item : entries) {
            MsgTypeEntity entity = item.getMsgTypeEntity();
            if (entity.getType() == DEVICE_INSTALL) {
                entity.setUnreadCount(installDevices.size());
                // The time is the arrival time in milliseconds, stored as a string.
                entity.setTime(Long.toString(System.currentTimeMillis()));
                entity.setDescription(
                        String.format(Locale.ENGLISH, getString(R.string.okc_install_message), data.get("type")));
            }
        }
        return true;
    }

    private void loadMessages(boolean refresh) {
        // With no system category, the database step is skipped and the chain starts at upgrade
        // messages.
        if (systemCategory == null) {
            loadUpgradeMessages(refresh);
            return;
        }
        // Database reads run off the main thread.
        ThreadUtils.execute(() -> this.loadMessagesFromDb(refresh));
    }

    private void loadUpgradeMessages(boolean refresh) {
        UpgradeMessageManager.queryLatestUpgradeMsg((List<UpgradeMessage> results) -> this.onUpgradeMessagesLoaded(refresh,
                results));
    }

    private void loadInstallMessages() {
        showWaitingScreen();
        ApStatService.getInstance().queryOkcList(this::onInstallMessagesLoaded);
    }

    private void resetUnreadCount() {
        AccessUtil.getAccessClass().queryPlatformMessage(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                MessageDao.getInstance().setNotReadCount(-1);
                MessageDao.getInstance().getNotReadCount();
            }
        });
    }

    private void loadBulletinCount(boolean refresh) {
        UpgradeMessageManager.queryUnreadUpgradeMsg(results -> this.onBulletinCountLoaded(refresh, results));
    }

    private void clearUnreadCount(MsgTypeEntity.Type type) {
        for (MessageTypeItem item : entries) {
            MsgTypeEntity entity = item.getMsgTypeEntity();
            if (entity.getType() == type) {
                entity.setUnreadCount(0);
                // initList creates at most one entry per type, so stopping at the first match is
                // enough.
                break;
            }
        }
    }

    private void loadCategoriesInBackground() {
        ThreadUtils.execute(this::loadCategories);
    }

    private OKCDevInfo toDevInfo(Map<String, String> data) {
        OKCDevInfo device = new OKCDevInfo();
        device.setType(data.get("type"));
        device.setMacAddr(data.get("mac"));
        device.setBind(data.get("bind"));
        device.setKind(data.get("kind"));
        device.setRssi(data.get("rssi"));
        return device;
    }

    private void initList() {
        MsgTypeEntity install = new MsgTypeEntity();
        install.setType(DEVICE_INSTALL);
        MsgTypeEntity notice = new MsgTypeEntity();
        notice.setType(SYSTEM_NOTIFICATION);
        MsgTypeEntity bulletin = new MsgTypeEntity();
        bulletin.setType(SYSTEM_BULLETIN);

        entries = new ArrayList<>();
        // The install row may be absent; loops that look for DEVICE_INSTALL then simply match
        // nothing.
        if (!RoleUtil.isInstallHidden()) {
            entries.add(new MessageTypeItem(install, viewHolderFactory));
        }
        entries.add(new MessageTypeItem(notice, viewHolderFactory));
        entries.add(new MessageTypeItem(bulletin, viewHolderFactory));

        adapter = new PullRefreshAdapter(new EmptyTipItem(R.string.no_data_tips, R.drawable.no_record));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        adapter.setDataList(entries);
        adapter.notifyDataSetChanged();

        refreshRecyclerView.setOnRefreshListener(TAG, this::refreshAll);

        // This first install query shows the waiting screen, which onInstallMessagesLoaded
        // dismisses.
        loadInstallMessages();
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.message_center);
        title.setGravity(RoleUtil.isRtl() ? Gravity.START : Gravity.CENTER);

        refreshRecyclerView = findViewById(R.id.lv_message_type_refresh);

        resetUnreadCount();
    }

    private void loadCategories() {
        for (MessageCategoryModel category : MessageCategoryDao.getCategories()) {
            // The first category of type "system" wins. If there is none, systemCategory stays
            // null, and the message below still starts loading.
            if (category.getCategoryType().equals("system")) {
                systemCategory = category;
                break;
            }
        }
        handler.sendEmptyMessage(DEFAULT_REQUEST_CODE);
    }

    private void reloadMessages() {
        loadMessages(true);
    }

    private void refreshAll() {
        resetUnreadCount();
        loadInstallMessages();
        MessageDao.getInstance().syncMessage();
        // refreshRecyclerView.onRefreshComplete is reached only at the end of the reloadMessages
        // chain.
        new Handler().postDelayed(this::reloadMessages, REFRESH_DELAY_MS);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void loadMessagesFromDb(boolean refresh) {
        List<MessageModel> results = MessageTableDao.queryCategoryMessages(systemCategory.getCategoryType());
        if (!results.isEmpty()) {
            // Only the latest message, at index 0, is used for the system notification row.
            MessageModel m = results.get(0);
            Properties props = PluginLanguageUtil.getProperties();
            for (MessageTypeItem item : entries) {
                MsgTypeEntity entity = item.getMsgTypeEntity();
                if (entity.getType() == SYSTEM_NOTIFICATION) {
                    try {
                        String key = EventKeyBuilder.buildLanguageKey(m.getMsgEvent(), JSON.parseObject(m.getParams()));
                        boolean localized = props.containsKey(key);
                        // When skipped, the row keeps its previous values.
                        if (!localized || EventExclusionHelper.isExcludedEvent(m.getMsgEvent())) {
                            // not localized or ignored
                            continue;
                        }
                        entity.setDescription(m.getContent());
                        entity.setModel(m);
                        entity.setTime(m.getMsgTime());
                        entity.setUnreadCount(MessageDao.getInstance().getNotReadCount());
                    } catch (JSONException e) {
                        // A params parse failure leaves the row unchanged; the chain continues
                        // with upgrade messages.
                        Logger.error(TAG, "loadDataFromDB exception %s", e.toString());
                    }
                }
            }
        } else {
            // With no stored messages the row is cleared, including its unread count.
            for (MessageTypeItem item : entries) {
                MsgTypeEntity entity = item.getMsgTypeEntity();
                if (entity.getType() == SYSTEM_NOTIFICATION) {
                    entity.setDescription(null);
                    entity.setModel(null);
                    entity.setTime(null);
                    entity.setUnreadCount(0);
                }
            }
        }
        // Always runs so that the bulletin row and the refresh spinner are updated.
        loadUpgradeMessages(refresh);
    }

    private void onResumeLoad() {
        // Only the first call loads categories; that path reaches loadMessages through the handler
        // message.
        if (!initialized) {
            loadCategoriesInBackground();
            initialized = true;
        } else {
            loadMessages(false);
        }
    }

    private void onUpgradeMessagesLoaded(boolean refresh, List<UpgradeMessage> results) {
        // An empty result leaves the bulletin row's description and time as they were.
        if (!results.isEmpty()) {
            UpgradeMessage message = results.get(0);
            for (MessageTypeItem item : entries) {
                MsgTypeEntity entity = item.getMsgTypeEntity();
                if (entity.getType() == SYSTEM_BULLETIN) {
                    entity.setDescription(message.getContent());
                    entity.setTime(message.getReceiveTime());
                }
            }
        }
        loadBulletinCount(refresh);
    }

    private void onInstallMessagesLoaded(List<OKCDevInfo> results) {
        dismissWaitingScreen();

        // The query result replaces devices added earlier by device_install events.
        installDevices.clear();
        if (!results.isEmpty()) {
            installDevices.addAll(results);
        }
        for (MessageTypeItem item : entries) {
            MsgTypeEntity entity = item.getMsgTypeEntity();
            if (entity.getType() == DEVICE_INSTALL) {
                entity.setUnreadCount(installDevices.size());
                // With no devices, the time and description are null; otherwise the description
                // names the first device's type.
                entity.setTime(installDevices.isEmpty() ? null : Long.toString(System.currentTimeMillis()));
                entity.setDescription(installDevices.isEmpty() ? null : String.format(Locale.ENGLISH,
                        getString(R.string.okc_install_message), installDevices.get(0).getType()));
            }
        }
    }

    /**
     * open specific message detail
     *
     * @param type MsgTypeEntity.Type
     */
    public void openMessageDetail(MsgTypeEntity.Type type) {
        Intent intent;
        int requestCode;

        // Any type other than bulletin or install opens the history screen.
        if (type == SYSTEM_BULLETIN) {
            intent = new Intent(this, BulletinMessageActivity.class);
            requestCode = BULLETIN_REQUEST_CODE;
        } else {
            if (type == DEVICE_INSTALL) {
                intent = new Intent(this, InstallMessageActivity.class);
                requestCode = INSTALL_REQUEST_CODE;
            } else {
                intent = new Intent(this, HistoryMessageActivity.class);
                // Only the history screen receives the system category, which may still be null
                // here.
                intent.putExtra("message", systemCategory);
                requestCode = DEFAULT_REQUEST_CODE;
            }
        }
        startActivityForResult(intent, requestCode);
    }
}
