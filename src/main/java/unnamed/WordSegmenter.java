package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Cuts a search text into the words sent to the storage service's search: runs of letters and
 * digits split at spaces and punctuation; a run of Han characters also gives its two-character
 * pieces, since such text has no spaces between words. Each word once, in order, lower case.
 */
public class WordSegmenter {
    private static final WordSegmenter INSTANCE = new WordSegmenter();

    public static WordSegmenter getInstance() {
        return INSTANCE;
    }

    public List<String> segment(String text) {
        Set<String> words = new LinkedHashSet<>();
        if (text == null) {
            return new ArrayList<>(words);
        }
        StringBuilder run = new StringBuilder();
        StringBuilder han = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isHan(c)) {
                flush(run, words);
                han.append(c);
            } else if (Character.isLetterOrDigit(c)) {
                flushHan(han, words);
                run.append(Character.toLowerCase(c));
            } else {
                flush(run, words);
                flushHan(han, words);
            }
        }
        flush(run, words);
        flushHan(han, words);
        return new ArrayList<>(words);
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private static void flush(StringBuilder run, Set<String> words) {
        if (run.length() > 0) {
            words.add(run.toString());
            run.setLength(0);
        }
    }

    private static void flushHan(StringBuilder han, Set<String> words) {
        if (han.length() == 0) {
            return;
        }
        words.add(han.toString());
        for (int i = 0; i + 2 <= han.length() && han.length() > 2; i++) {
            words.add(han.substring(i, i + 2));
        }
        han.setLength(0);
    }
}
