package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.entry.MessageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the conversation of the category's message source from the message table, 20 messages a
 * page, newest page first.
 */
public class SendMessagePresenterImpl implements SendMessagePresenter {
    private static final String TAG = SendMessagePresenterImpl.class.getName();

    private static final int PAGE_SIZE = 20;

    /**
     * Not delivered to the platform: the list shows it with the failure mark.
     */
    private static final int SEND_STATE_FAILED = 2;

    private SendMessageView view;

    private MessageCategoryModel category;

    private final List<MessageModel> messages = new ArrayList<>();

    private boolean loaded;

    public SendMessagePresenterImpl(SendMessageView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        messages.clear();
        loaded = false;
    }

    @Override
    public void setCategory(MessageCategoryModel category) {
        this.category = category;
        messages.clear();
        loaded = false;
    }

    @Override
    public void loadMessages() {
        if (view == null || category == null) {
            return;
        }
        String beforeId = messages.isEmpty() ? String.valueOf(Integer.MAX_VALUE) : messages.get(0).getMsgId();
        List<MessageModel> page = MessageTableDao.queryMessagesBefore(category.getCategoryType(),
                category.getCategoryNameId(), category.getMsgSrcType(), beforeId, PAGE_SIZE);
        messages.addAll(0, page);
        if (!loaded) {
            loaded = true;
            view.showMessages(new ArrayList<>(messages));
        } else {
            view.showMoreMessages(new ArrayList<>(messages), page.size());
        }
    }

    @Override
    public void sendMessage(String content, String msgDest) {
        if (view == null || content == null || content.isEmpty()) {
            return;
        }
        // The platform offers no call that carries an answer to a message source, so the answer is
        // shown in the conversation as not delivered.
        Logger.info(TAG, "answer not delivered");
        MessageModel answer = new MessageModel();
        answer.setFamilyId(AppSharedPreferences.getString("familyID"));
        answer.setCategoryType(category == null ? "" : category.getCategoryType());
        answer.setCategoryNameId(category == null ? "" : category.getCategoryNameId());
        answer.setMsgSrc(AppSharedPreferences.getString("accountID"));
        answer.setMsgSrcName(msgDest);
        answer.setContent(content);
        answer.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        answer.setSendState(SEND_STATE_FAILED);
        messages.add(answer);
        view.showMessages(new ArrayList<>(messages));
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
