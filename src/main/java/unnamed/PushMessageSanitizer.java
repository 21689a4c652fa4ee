/*
 * Removes the score_info entry from a push message's extra map in place and returns the same
 * message; a null message or map passes through unchanged.
 */
package unnamed;

import com.xiaomi.push.hu;

import java.util.Map;

public class PushMessageSanitizer {
    public static hu removeScoreInfo(hu message) {
        Map<String, String> extra;
        if (!(message == null || (extra = message.b_5) == null)) {
            extra.remove("score_info");
        }
        return message;
    }
}
