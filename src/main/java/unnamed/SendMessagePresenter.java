package unnamed;

import com.huawei.netopen.module.setting.entry.MessageCategoryModel;

/**
 * Loads the conversation of one message source page by page and takes the user's answers.
 */
public interface SendMessagePresenter {
    void onCreate();

    void setCategory(MessageCategoryModel category);

    /**
     * The first call loads the newest page; each later call loads the page before the oldest shown.
     */
    void loadMessages();

    void sendMessage(String content, String msgDest);

    void onDestroy();
}
