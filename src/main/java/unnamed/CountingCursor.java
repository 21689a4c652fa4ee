/*
 * Copies a Cursor2's line, column, offset and length into a new cursor that also carries a
 * settable count, starting at zero.
 */
package unnamed;

/**
 * Counting version of Cursor2.
 */
class CountingCursor extends Cursor2 {
  private int count = 0;

  public CountingCursor(Cursor2 cursor2) {
    super(cursor2.getLine(), cursor2.getColumn(), cursor2.getOffset(), cursor2.getLength());
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

}
