/*
 * Mutable holder for one row. It stores the row's bottom edge, the index of its selected cell (-1
 * until set) and a list of Cell objects. Each Cell is a cell id plus top, left, right and bottom
 * edges, exposed both as public fields and through getters and setters.
 */
package unnamed;

import java.util.List;

public class RowLayoutInfo {
    public int bottom;
    public int selectedIndex = -1;
    /**
     * Not created by the constructor, so it stays null until assigned from outside.
     */
    public List<RowLayoutInfo.Cell> cells;

    public RowLayoutInfo(int bottom) {
        this.setBottom(bottom);
    }

    public static class Cell {
        public int cellId;
        public int top;
        public int left;
        public int right;
        public int bottom;

        public Cell() {
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getCellId() {
            return this.cellId;
        }

        public void setCellId(int cellId) {
            this.cellId = cellId;
        }

        public int getLeft() {
            return this.left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return this.right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getTop() {
            return this.top;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

}
