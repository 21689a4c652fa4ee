package unnamed;

@udd
public interface tbc {
  /**
   * Takes a total time in milliseconds and returns a float.
   */
  float a(long totalTimeMs);

  long b(long distance);
}
