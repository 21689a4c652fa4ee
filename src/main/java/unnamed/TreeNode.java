/*
 * Plain data holder for one tree node whose package-private fields can be set only from the same
 * package; only depth, rank and the left and right indexes have getters.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	public static final int NONE = -1;
	public static final int ROOT_INDEX = 0;
	TreeItem item;
	int rank;
	int depth;
	boolean flagged;
	int index;
	int count;
	int size;
	@ColorInt int state;
	@ColorInt int[] ids = null;
	int leftIndex = 0;
	int rightIndex = 0;
	final List<TreeItem> children = new ArrayList<>();
	int marker = NONE;

	public int getDepth() {
		return depth;
	}

	public int getRightIndex() {
		return rightIndex;
	}

	public int getLeftIndex() {
		return leftIndex;
	}

	public int getRank() {
		return rank;
	}
}
