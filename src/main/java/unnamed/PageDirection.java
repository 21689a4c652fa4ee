package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The direction of the next page. */
@Retention(RetentionPolicy.SOURCE)
public @interface PageDirection {
  /**
   * Source-only constants. The annotated ints are meant to hold only 0 or 1.
   */
  int FORWARD = 0;
  int BACKWARD = 1;
}
