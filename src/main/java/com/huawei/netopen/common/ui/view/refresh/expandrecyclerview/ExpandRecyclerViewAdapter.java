/*
 * Shows items grouped by type name under DividerItem headers that can be collapsed and expanded.
 * setRawItemList groups the items into mItemsMap, orders the groups with a comparator built from
 * the constructor's type list, and publishes a flat list of dividers and items. A divider click
 * then reaches handleDividerClicked, which splices that group's items from mItemsMap back into the
 * shown list or cuts them out. So the map must hold the same group lists that are shown.
 */
package com.huawei.netopen.common.ui.view.refresh.expandrecyclerview;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandRecyclerViewAdapter<T extends ExpandableItem> extends PullRefreshAdapter {
    public static final String TAG = ExpandRecyclerViewAdapter.class.getSimpleName();

    private static final int INVALID_INDEX = -1;

    private List<T> mRawItemList = new ArrayList<>();

    private final Map<String, List<T>> mItemsMap = new HashMap<>();

    private final Comparator<DividerItem> mDividerComparator;

    public ExpandRecyclerViewAdapter(List<String> sortedTypes, EmptyTipItem emptyItem) {
        super(emptyItem);
        mDividerComparator = getDividerItemComparator(sortedTypes);

    }

    /**
     * With no type list, groups sort alphabetically by title; otherwise they sort by position in
     * the list, and titles not in it get -1 and come first. For [B, A], groups C, A, B sort to C,
     * B, A. The values are list indexes or -1, so the subtraction cannot overflow.
     */
    private Comparator<DividerItem> getDividerItemComparator(List<String> firstTabItems) {

        Map<String, Integer> orderIndex = null;
        if (firstTabItems != null) {
            orderIndex = new HashMap<>();
            for (int i = 0; i < firstTabItems.size(); ++i) {
                orderIndex.put(firstTabItems.get(i), i);
            }
        }

        final Map<String, Integer> tmpMap = orderIndex;

        return (item1, item2) -> {
            if (tmpMap == null) {
                return item1.getTitle().compareTo(item2.getTitle());
            }
            int index1 = tmpMap.containsKey(item1.getTitle()) ? tmpMap.get(item1.getTitle()) : -1;
            int index2 = tmpMap.containsKey(item2.getTitle()) ? tmpMap.get(item2.getTitle()) : -1;
            return index1 - index2;
        };
    }

    /**
     * Removes the rows after dividerIndex up to the next divider or the end of the list, working
     * from the back so the lower indexes stay valid; the removed rows come back in reverse order.
     * For [D0, a, b, D1, c] and index 0, it removes b then a, leaving [D0, D1, c].
     */
    private List<ListItem> removeDividerGroup(List<ListItem> currentList, int dividerIndex) {
        final int listSize = currentList.size();
        int nextIndex = dividerIndex + 1;
        int endIndex = -1;
        for (int i = nextIndex; i < listSize; ++i) {
            if (currentList.get(i).getType() == DividerItem.FACTORY.getType()) {
                endIndex = i - 1;
                break;
            }
        }
        // it is last divider group
        if (endIndex == -1) {
            endIndex = listSize - 1;
        }

        List<ListItem> removeItems = new ArrayList<>();
        for (int i = endIndex; i >= nextIndex; i--) {
            removeItems.add(currentList.remove(i));
        }

        return removeItems;
    }

    public List<T> getRawItemList() {
        return mRawItemList;
    }

    void handleDividerClicked(DividerItem clickedItem) {
        int currentIndex = mDataList.indexOf(clickedItem);

        if ((currentIndex < 0)) {
            Logger.error(TAG, "Unexpected item %s ", clickedItem == null ? "" : clickedItem.getTitle());
            return;
        }
        // The divider has already toggled, so true means it has just expanded; its group is
        // reinserted right after it from mItemsMap.
        if (clickedItem.isExpand()) {
            List<T> insertItems = mItemsMap.get(clickedItem.getTitle());
            mDataList.addAll(currentIndex + 1, insertItems);
            notifyItemRangeInserted(currentIndex + 1, insertItems.size());
        } else {
            List<ListItem> removedList = removeDividerGroup(mDataList, currentIndex);
            if (!removedList.isEmpty()) {
                notifyItemRangeRemoved(currentIndex + 1, removedList.size());
            }
        }
    }

    public void setRawItemList(List<T> itemList,boolean isExpanded,boolean needSort) {
        setRawItemList(itemList, isExpanded, needSort, true);
    }

    /**
     * As the three-argument form; without dividers the rows are laid out flat, group after group
     * in the group order.
     */
    public void setRawItemList(List<T> itemList, boolean isExpanded, boolean needSort, boolean showDivider) {
        List<DividerItem> sortList = new ArrayList<>();
        mItemsMap.clear();
        mRawItemList = new ArrayList<>(itemList);
        // One divider is made for each distinct type name, in order of first appearance, and all
        // take the same isExpanded; types [X, Y, X] give dividers X and Y, with groups X: [i0, i2]
        // and Y: [i1].
        for (T item : itemList) {
            String key = item.getExpandableTypeName();
            List<T> value = mItemsMap.get(key);
            if (value == null) {
                value = new ArrayList<>();
                sortList.add(new DividerItem(key,isExpanded));
                mItemsMap.put(key, value);
            }
            value.add(item);
        }

        List<ListItem> resultList = new ArrayList<>();
        Collections.sort(sortList, mDividerComparator);
        for (DividerItem dv : sortList) {
            if (showDivider) {
                resultList.add(dv);
            }
            List<T> items = mItemsMap.get(dv.getTitle());
            if (needSort){
                // This sorts the list held in mItemsMap itself, so rows reinserted on a later
                // expand keep this order.
                Collections.sort(items);
            }
            resultList.addAll(items);
        }
        setDataList(resultList);
    }
}
