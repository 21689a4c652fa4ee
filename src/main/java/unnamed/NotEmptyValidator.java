/*
 * Validator for @NotEmpty strings: validate formats the annotation's message with the tag plus
 * "can't be empty" as the fallback, and isValid rejects null or zero-length strings.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class NotEmptyValidator implements Validator<NotEmpty, String> {

    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void validate(String tag, NotEmpty source) throws KfsValidationException {
        this.value = MessageFormatter.format(source.message(), tag + " can't be empty");
    }

    @Override
    public boolean isValid(String msg) {
        return !TextUtils.isEmpty(msg);
    }
}
