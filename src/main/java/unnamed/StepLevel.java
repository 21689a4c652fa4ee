/*
 * Defines twelve fixed levels, ranks 0 to 10 with two at rank 10, each marked collapsed or not.
 * next, previous and isBefore move between and order them by rank, and LEVELS serves as a
 * rank-indexed lookup.
 */
package unnamed;

public class StepLevel {
  public static final StepLevel LEVEL_0 = new StepLevel(0, false);

  public static final StepLevel LEVEL_1 = new StepLevel(1, true);

  public static final StepLevel LEVEL_2 = new StepLevel(2, false);

  public static final StepLevel LEVEL_3 = new StepLevel(3, true);

  public static final StepLevel LEVEL_4 = new StepLevel(4, false);

  public static final StepLevel LEVEL_5 = new StepLevel(5, true);

  public static final StepLevel LEVEL_6 = new StepLevel(6, false);

  public static final StepLevel LEVEL_7 = new StepLevel(7, true);

  public static final StepLevel LEVEL_8 = new StepLevel(8, false);

  public static final StepLevel LEVEL_9 = new StepLevel(9, true);

  public static final StepLevel LEVEL_10 = new StepLevel(10, false);

  public static final StepLevel LEVEL_10_ALT = new StepLevel(10, true);

  public static final StepLevel[] LEVELS = {
    LEVEL_0,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    LEVEL_5,
    LEVEL_6,
    LEVEL_7,
    LEVEL_8,
    LEVEL_9,
    LEVEL_10,
    LEVEL_10_ALT
  };

  public final int rank;

  public final boolean collapsed;

  private StepLevel(int rank, boolean collapsed) {
    this.rank = rank;
    this.collapsed = collapsed;
  }

  public boolean isBefore(StepLevel other) {
    // Equal ranks count as before only when this level is not collapsed or is LEVEL_9. So
    // LEVEL_10.isBefore(LEVEL_10_ALT) is true, the reverse is false, and LEVEL_9.isBefore(LEVEL_9)
    // is true.
    return (rank < other.rank) || ((!collapsed || LEVEL_9 == this) && (rank == other.rank));
  }

  public StepLevel next() {
    if (!collapsed) {
      // The LEVELS index matches rank up to 10, so LEVEL_10 steps to LEVEL_10_ALT at index 11.
      return LEVELS[rank + 1];
    }

    return this;
  }

  public StepLevel previous() {
    if (collapsed) {
      StepLevel previous = LEVELS[rank - 1];
      if (!previous.collapsed) {
        return previous;
      }
      // Reached when the level below is also collapsed: LEVEL_10_ALT looks at LEVEL_9 and falls
      // back to LEVEL_0.
      return LEVEL_0;
    }

    return this;
  }
}
