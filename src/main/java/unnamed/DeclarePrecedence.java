package unnamed;

import java.util.StringTokenizer;

/**
 * A single precedence statement in the form '(pattern1, pattern2, ...)'.
 */
@SuppressWarnings("rawtypes")
public class DeclarePrecedence implements CheckerInfo {

  private String text;

  private TextSource[] patterns;

  private ReflectType<?> scope;

  public DeclarePrecedence(final String text, final ReflectType scope) {
    this.scope = scope;
    this.text = text;
    // The first and last characters are dropped only when text starts with "(", e.g. "(A, B)"
    // becomes "A, B".
    String tmp = text.startsWith("(") ? text.substring(1, text.length() - 1) : text;
    // StringTokenizer skips empty tokens, so "A,,B" yields two patterns. Each pattern is trimmed.
    final StringTokenizer st = new StringTokenizer(tmp, ",");
    patterns = new TextSource[st.countTokens()];
    for (int i = 0; i < patterns.length; i++) {
      patterns[i] = new StringValue(st.nextToken().trim());
    }
  }

  /**
   * Patterns, in precedence order.
   */
  @Override
  public TextSource[] getPatterns() {
    // The held array is returned, not a copy.
    return patterns;
  }

  /**
   * The type in which this precedence is declared.
   */
  @Override
  public ReflectType getScope() {
    return scope;
  }

  @Override
  public String toString() {
    return "declare precedence : " + text;
  }
}
