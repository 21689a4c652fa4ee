package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How the grouped file lists lay their groups out: each group is its header, its children and its
 * footer in a row, and an empty list with the empty state on shows one empty item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupAdapterTest {
    /**
     * Group 0: header, 2 children, footer. Group 1: header and 1 child, no footer.
     */
    private static class TwoGroups extends GroupAdapter {
        int[] children = {2, 1};

        TwoGroups() {
            super(ApplicationProvider.getApplicationContext());
        }

        @Override
        public int getGroupCount() {
            return children.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children[groupPosition];
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return groupPosition == 0;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return 0;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return 0;
        }

        @Override
        public void onBindHeader(BindingViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindFooter(BindingViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChild(BindingViewHolder holder, int groupPosition, int childPosition) {
        }
    }

    @Test
    public void positionsMapToHeadersChildrenAndFooters() {
        TwoGroups adapter = new TwoGroups();
        assertEquals(6, adapter.getItemCount());
        int[] expected = {GroupAdapter.TYPE_HEADER, GroupAdapter.TYPE_CHILD, GroupAdapter.TYPE_CHILD,
            GroupAdapter.TYPE_FOOTER, GroupAdapter.TYPE_HEADER, GroupAdapter.TYPE_CHILD};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("position " + i, expected[i], adapter.getPositionType(i));
        }
        // The child of group 1 sits at position 5 and is that group's child 0.
        assertEquals(1, adapter.findGroupPosition(5));
        assertEquals(0, adapter.currentChildPosition);
        // A header is in its group but is no child.
        assertEquals(0, adapter.findGroupPosition(0));
        assertEquals(-1, adapter.currentChildPosition);
        assertEquals(4, adapter.getGroupStartPosition(1));
        assertEquals(5, adapter.getChildPositionInList(1, 0));
    }

    @Test
    public void emptyListShowsTheEmptyItemOnlyWhenAsked() {
        TwoGroups adapter = new TwoGroups();
        adapter.children = new int[0];
        assertEquals(0, adapter.getItemCount());
        assertFalse(adapter.isEmptyPosition(0));

        adapter.setEmptyState(true);
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.isEmptyPosition(0));
        assertEquals(GroupAdapter.TYPE_EMPTY, adapter.getGroupItemType(0));
    }
}
