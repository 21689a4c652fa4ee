/*
 * Checks that a character sequence's length lies within a range limit's bounds; init must run
 * before isValid to load them.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class LengthValidator
  implements Validator<RangeLimit, CharSequence> {
  public String message;

  public int minLength;

  public int maxLength;

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public void init(String source, RangeLimit caseLimit) throws KfsValidationException {
    ValidationUtil.validate(caseLimit);

    minLength = caseLimit.min();
    maxLength = caseLimit.max();

    message = MessageFormatUtil.format(caseLimit, source);
  }

  @Override
  public boolean isValid(CharSequence value) {
    // Null passes; both bounds are inclusive, so min 2 and max 4 accept "abcd" but reject "abcde".
    return value == null || value.length() >= minLength && value.length() <= maxLength;
  }
}
