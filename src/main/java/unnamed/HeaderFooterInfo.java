/*
 * Immutable holder of two flags and a child count. The public final fields and the getters expose
 * the same values, so either can be read.
 */
package unnamed;

public class HeaderFooterInfo {

  public final boolean hasHead;
  public final boolean hasFoot;
  public final int childrenCount;

  public HeaderFooterInfo(boolean hasHead, boolean hasFoot, int childrenCount) {
    this.hasHead = hasHead;
    this.hasFoot = hasFoot;
    this.childrenCount = childrenCount;
  }

  public int getChildrenCount() {
    return childrenCount;
  }

  public boolean getHasFoot() {
    return hasFoot;
  }

  public boolean getHasHead() {
    return hasHead;
  }
}
