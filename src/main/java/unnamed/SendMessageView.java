package unnamed;

import com.huawei.netopen.module.setting.entry.MessageModel;

import java.util.List;

/**
 * The conversation page of one message source, as its presenter drives it.
 */
public interface SendMessageView {
    /**
     * Shows the newest page of the conversation, oldest first.
     */
    void showMessages(List<MessageModel> messages);

    /**
     * Shows the conversation after older messages were put in front of it.
     *
     * @param firstVisiblePosition how many older messages came in; the list keeps the user's place there
     */
    void showMoreMessages(List<MessageModel> messages, int firstVisiblePosition);
}
