package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.netopen.R;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.utils.app.ToastUtil;

import java.util.regex.Pattern;

/**
 * Keeps emoji and the characters the gateway does not take in a rule name (line breaks and
 * &lt; &gt; / ' | &amp; #) out of the name field. Typed text that holds any of them is dropped
 * whole, and the user is asked for a proper rule name.
 */
public class RuleNameInputFilter implements InputFilter {
    private static final Pattern NOT_ALLOWED = Pattern.compile("[\\n\\r<>/'|&#]");

    private final Context context;

    public RuleNameInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence typed = source.subSequence(start, end);
        if (StringConstants.EMOJI.matcher(typed).find() || NOT_ALLOWED.matcher(typed).find()) {
            ToastUtil.show(context, R.string.app_manage_input_rule_name);
            return "";
        }
        return null;
    }
}
