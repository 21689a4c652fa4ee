/*
 * Wraps a Jieba word segmenter as a lazily created singleton and post-processes its tokens with a
 * synonym table. init must run first. It creates the parser on a background task, then loads the
 * user dictionary and the synonym file from app assets. Until that task finishes, segment returns
 * only the input text and replaceSynonym passes keys through unchanged. segment collects the token
 * words, appends the whole text if it is absent, and maps every entry through replaceSynonym.
 */
package unnamed;

import android.content.Context;

import com.huawei.fttr.module.nas.ui.search.jieba.JiebaDictionary;
import com.huawei.fttr.module.nas.ui.search.jieba.JiebaParter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * JieBaSegmentConfig description 　JieBaSegmentConfig单例模式封装JieBa分词器
 */
public class JiebaSegmenter {
    public static final String TAG = "JieBaSegmentConfig";

    public static final String SEPARATOR = ":";

    public static final int MIN_PARTS = 2;

    public static final String USER_DICT_PATH = "jieba/usrDict.txt";

    /**
     * Assigned by the init task; while it is still null, segment skips tokenizing entirely.
     */
    public JiebaParter parser;

    /**
     * Null until the background init finishes loading synonyms; afterwards a key-to-replacement map.
     */
    public volatile Map<String, String> synonyms;

    public JiebaSegmenter() {
    }

    public static JiebaSegmenter getInstance() {
        return JiebaSegmenter.InstanceHolder.getInstance();
    }

    /**
     * If "ab" is split into "a" and "b", the list becomes [a, b, ab], and each entry is then
     * swapped for its mapped synonym when one exists.
     */
    public ArrayList<String> segment(String text) {
        List<Token> tokens = new ArrayList<>();
        if (parser != null) {
            tokens = parser.segment(text, JiebaParter.SegMode.INDEX);
        }
        ArrayList<String> result = new ArrayList<>();
        if (tokens != null && !tokens.isEmpty()) {
            result.addAll(tokens.stream().map(item -> item.word).collect(Collectors.toList()));
        }
        // Keeps the full query in the result even when the parser is null or yields no tokens.
        if (!result.contains(text)) {
            result.add(text);
        }
        // Replacement runs after the presence check, so two different words that map to the same
        // synonym both appear in the output.
        result = (ArrayList<String>) result.stream().map(this::replaceSynonym).collect(Collectors.toList());
        return result;
    }

    public void init(Context context) {
        // The parser is assigned before the dictionaries load, so segment may run with a parser
        // while the user dictionary is still loading.
        NasThreadUtil.execute(() -> {
            parser = new JiebaParter();
            loadUserDict(context);
            loadSynonyms(context);
        });
    }

    public String replaceSynonym(String key) {
        // Matches only whole strings exactly; any key without an entry is returned as is.
        if (synonyms != null && !synonyms.isEmpty() && synonyms.containsKey(key)) {
            return synonyms.get(key);
        }
        return key;
    }

    public final void loadSynonyms(Context context) {
        // Filled in a local map and published with one volatile write at the end. Readers see
        // either null or the finished table, never a half-filled one.
        Map<String, String> loaded = new HashMap<>();
        try (InputStream open = context.getAssets().open("jieba/synonyms.txt");
             BufferedReader br = new BufferedReader(new InputStreamReader(open, StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Each line is "key:replacement" and only the first two colon-separated parts are
                // used, so "a:b:c" maps a to b. Lines without a colon are skipped, and a later
                // duplicate key overwrites an earlier one.
                String[] itemArr = line.split(SEPARATOR);
                if (itemArr.length < MIN_PARTS) {
                    continue;
                }
                loaded.put(itemArr[0], itemArr[1]);
            }
        } catch (IOException ioe) {
            LogUtils.logInfoThrowable(TAG, "synonyms table load failure, ", ioe);
        }
        // Also reached after a read failure, so any entries read before the error are still
        // published.
        synonyms = loaded;
    }

    public final void loadUserDict(Context context) {
        try (InputStream open = context.getAssets().open(USER_DICT_PATH);
             BufferedReader br = new BufferedReader(new InputStreamReader(open, StandardCharsets.UTF_8))) {
            // Parsing is delegated to the shared JiebaDictionary instance. Failures to open or
            // read the asset are only logged.
            JiebaDictionary.getInstance().loadUserDict(br);
        } catch (IOException ioe) {
            LogUtils.logInfoThrowable(TAG, "user dict load failure, ", ioe);
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call, and the JVM runs that initialization once.
     */
    public static final class InstanceHolder {
        public static final JiebaSegmenter INSTANCE = new JiebaSegmenter();

        public static JiebaSegmenter getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
