/*
 * Keeps two keyword lists, newest first, one for photo search and one for file search. Each list
 * is stored in PreferenceStore as a single comma-joined string, and the boolean argument picks the
 * key on every call.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class SearchHistory {
    public static final String SEPARATOR = ",";

    public SearchHistory() {
    }

    public static SearchHistory getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addKeyword(String keyWord, boolean isSearchPhoto) {
        String history = PreferenceStore.getInstance().getString(isSearchPhoto?"SEARCH_PHOTO_HISTORY_KEY":"SEARCH_FILE_HISTORY_KEY");
        if (TextUtils.isEmpty(history)) {
            PreferenceStore.getInstance().putString(isSearchPhoto?"SEARCH_PHOTO_HISTORY_KEY":"SEARCH_FILE_HISTORY_KEY", keyWord);
            return;
        }

        // A keyword containing a comma would later split into several entries, and split also
        // drops trailing empty strings.
        List<String> historyList = new ArrayList<>(Arrays.asList(history.split(SEPARATOR)));
        String list;
        if (historyList.contains(keyWord)) {
            //If it exists, the item will be moved to the top of the history list
            historyList.remove(keyWord);
            historyList.add(0, keyWord);
            list = historyList.stream().map(String::valueOf).collect(Collectors.joining(SEPARATOR));
        } else {
            //Adding the keyword to the front of the history
            list=keyWord+SEPARATOR+history;
        }

        PreferenceStore.getInstance().putString(isSearchPhoto?"SEARCH_PHOTO_HISTORY_KEY":"SEARCH_FILE_HISTORY_KEY", list);
    }

    public void clearHistory(boolean isSearchPhoto) {
        PreferenceStore.getInstance().putString(isSearchPhoto?"SEARCH_PHOTO_HISTORY_KEY":"SEARCH_FILE_HISTORY_KEY", "");
    }

    public List<String> getHistory(boolean isSearchPhoto) {
        String history = PreferenceStore.getInstance().getString(isSearchPhoto?"SEARCH_PHOTO_HISTORY_KEY":"SEARCH_FILE_HISTORY_KEY");
        if (TextUtils.isEmpty(history)) {
            // This empty list is immutable, whereas a non-empty history returns a new ArrayList
            // the caller may change.
            return Collections.emptyList();
        }

        return new ArrayList<>(Arrays.asList(history.split(SEPARATOR)));
    }

    public static class SingletonHolder {
        public static final SearchHistory INSTANCE = new SearchHistory();

        public static SearchHistory getInstance() {
            return SearchHistory.SingletonHolder.INSTANCE;
        }
    }
}
