/*
 * Paged grid adapter for NasFile thumbnails, with an edit mode for selecting files one by one or
 * by date group. Selection is held in selectedFids, with fully selected group labels in
 * selectedDateKeys, and is mirrored into each item's flag; onBindViewHolder recomputes that flag
 * from selectedFids at every bind. Edit mode lives in the editMode LiveValue and is announced on
 * EventBus, and the selected count is published through selectedCountLiveData. A row click toggles
 * selection in edit mode; otherwise it goes to clickListener or opens MediaFileShowActivity.
 * getSelectionCallbacks exposes group state through a GroupListener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图片列表的适配器
 * 支持分页显示、编辑模式、全选等功能
 */
public class PhotoGridAdapter extends PagingDataAdapter<NasFile, BaseGridViewHolder> {
    public static final int PAGE_SIZE = 36;

    public static final int PAGE_LIMIT = 10;

    // 刷新可见项时前后额外刷新的项数
    public static final int PRELOAD_COUNT = 8;

    // 普通项视图类型
    public static final int VIEW_TYPE_ITEM = 1;


    // 编辑模式与选中数量的LiveData
    public final LiveValue<Boolean> editMode = new LiveValue<>(false);
    public final LiveValue<Integer> selectedCountLiveData = new LiveValue<>(0);


    /**
     * Labels of date groups whose items are all selected; isGroupSelected reads this set to report
     * a group as checked.
     */
    public Set<String> selectedDateKeys = new HashSet<>();

    /**
     * Both checks copy the old item's selected flag onto the new item before comparing, so a
     * selection survives when the pager replaces objects. Items count as the same when they are
     * one reference or share a file name.
     */
    public static DiffUtil.ItemCallback<NasFile> DIFF_CALLBACK = new DiffUtil.ItemCallback<NasFile>() {
        @Override
        public boolean areItemsTheSame(@NonNull NasFile oldItem, @NonNull NasFile newItem) {
            //相同图片
            newItem.setSelected(oldItem.isSelected());
            return oldItem == newItem || TextUtils.equals(oldItem.getFileName(), newItem.getFileName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull NasFile oldItem, @NonNull NasFile newItem) {
            //内容相同
            newItem.setSelected(oldItem.isSelected());
            return newItem.equals(oldItem);
        }
    };

    /**
     * Full list handed in through setData. getSelectedFiles and setAllSelected walk this list, not
     * the paged items, so their results depend on what setData last supplied.
     */
    public List<NasFile> dataList = new ArrayList<>();

    /**
     * Fids of the selected files; onBindViewHolder derives each item's flag from this set, and
     * getSelectedCount is its size.
     */
    public Set<Long> selectedFids = new HashSet<>();

    /**
     * Optional. When it is set, a long press toggles edit mode, and holders created afterwards are
     * attached to it.
     */
    public PhotoItemTouchListener touchListener = null;

    public Activity activity;
    public final RecyclerView recyclerView;
    // 项点击监听器
    public ItemClickListener clickListener;

    /**
     * Fetched lazily from the RecyclerView by refreshVisibleItems, so the RecyclerView has to use
     * a GridLayoutManager.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Both flags are passed unchanged to every PhotoGridViewHolder the adapter creates.
     */
    public boolean hideBackup;

    public boolean needRemainDays;

    public void setData(List<NasFile> allData) {
        this.dataList = allData;
    }

    /**
     * Keeps the entries of dataList whose fid is in selectedFids and skips nulls; a selected fid
     * with no matching entry in dataList is not returned.
     */
    public List<NasFile> getSelectedFiles() {
        List<NasFile> selectFiles = new ArrayList<>();
        for (NasFile photo : dataList) {
            if (photo == null) {
                continue;
            }
            if (selectedFids.contains(photo.getFid())) {
                selectFiles.add(photo);
            }
        }
        LogUtils.logVerbose("Nas_UI", "select files size :" + selectFiles.size());
        return selectFiles;
    }

    public void setAllSelected(boolean selected) {
        for (NasFile photo : dataList) {
            // 仅处理没有修改日期的项
            if (photo != null && TextUtils.equals(null, photo.getLastModifyDate())) {
                if (selected) {
                    selectedDateKeys.add(photo.lable());
                    selectedFids.add(photo.fid);
                } else {
                    selectedDateKeys.remove(photo.lable());
                    selectedFids.remove(photo.fid);
                }
            }
        }
        // Item flags are not set in the loop; the refreshed range picks up the new state when
        // onBindViewHolder reads selectedFids.
        updateSelectedCount();
        refreshVisibleItems();
    }

    /**
     * Flips the group key for the date at this position and applies the new state to items from
     * this position onward. The walk stops at the first item with another date. selectedFids is
     * updated to match.
     */
    public final void toggleDateSelection(int position) {
        // The item at position must be non-null. The date key is flipped first and its new state
        // is applied forward. For example, if positions 5 to 9 share a date and 5 is passed, items
        // 5 to 9 change and the walk stops at 10 or at the end.
        String tagDate = getItem(position).getLastModifyDate();
        boolean newSelectionState;
        if (selectedDateKeys.contains(tagDate)) {
            selectedDateKeys.remove(tagDate);
            newSelectionState = false;
        } else {
            selectedDateKeys.add(tagDate);
            newSelectionState = true;
        }
        // 从当前位置开始更新所有同日期的文件
        int currentPos = position;
        while (currentPos < getItemCount()) {
            NasFile item = getItem(currentPos);
            if (!TextUtils.equals(tagDate, item.getLastModifyDate())) {
                break;
            }
            item.setSelected(newSelectionState);
            if (newSelectionState) {
                selectedFids.add(item.fid);
            } else {
                selectedFids.remove(item.fid);
            }
            currentPos++;
        }
        // 一次性通知范围更新
        notifyItemRangeChanged(position, currentPos - position);
        updateSelectedCount();
    }

    public final void setItemSelected(int position, boolean selected) {
        NasFile item = getItem(position);
        item.setSelected(selected);
        // Deselecting clears the group key right away, since the group can no longer be fully
        // selected.
        if (!selected) {
            selectedDateKeys.remove(item.lable());
            selectedFids.remove(item.fid);
            notifyItemChanged(position);
            recyclerView.invalidateItemDecorations();
            return;
        }
        selectedFids.add(item.fid);
        // Selecting scans both ways across neighbours with the same label. For example, with label
        // A at positions 3 to 5, items 3 and 5 already selected and 4 now selected, both scans
        // find only selected items and stop at a different label, so A is added.
        String tagDate = item.lable();
        // 检查前后同组项的选中状态
        boolean hasSelectedInLabelGroup = true;
        // 向前检查
        for (int i = position - 1; i >= 0; i--) {
            NasFile currentItem = getItem(i);
            if (!TextUtils.equals(tagDate, currentItem.lable())) {
                break; // 同组结束
            }
            if (!currentItem.isSelected()) {
                hasSelectedInLabelGroup = false;
                break;
            }
        }
        // 向后检查
        for (int i = position; i < getItemCount(); i++) {
            NasFile currentItem = getItem(i);
            if (!TextUtils.equals(tagDate, currentItem.lable())) {
                break; // 同组结束
            }
            if (!currentItem.isSelected()) {
                hasSelectedInLabelGroup = false;
                break;
            }
        }
        // 如果当前组的所有项都被选中，更新组状态
        if (hasSelectedInLabelGroup) {
            selectedDateKeys.add(tagDate);
        }
        // 刷新选中项
        notifyItemChanged(position);
        // Decorations are invalidated so anything drawn from selectedDateKeys is redrawn.
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Static accessors used by the GroupListener built in getSelectionCallbacks.
     */
    public static Set<String> getSelectedDateKeys(PhotoGridAdapter adapter) {
        return adapter.selectedDateKeys;
    }

    public final int getSelectedCount() {
       return selectedFids.size();
    }

    public PhotoGridAdapter(Activity activity, RecyclerView recyclerView, boolean hideBackup, boolean needRemainDays) {
        super(DIFF_CALLBACK);
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.hideBackup = hideBackup;
        this.needRemainDays = needRemainDays;

        // The RecyclerView gets a fixed size and a pool of 20 spare views for VIEW_TYPE_ITEM. That
        // is the only type getItemViewType returns, so the pool covers every row.
        recyclerView.setHasFixedSize(true);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(VIEW_TYPE_ITEM, 20);
    }

    public static Object getItemAt(PhotoGridAdapter adapter, int position) {
        return adapter.getItem(position);
    }

    public static Object getItemForHolder(PhotoGridAdapter adapter, int position) {
        return adapter.getItem(position);
    }

    public static void toggleDateAt(PhotoGridAdapter adapter, int position) {
        adapter.toggleDateSelection(position);
    }

    /**
     * 异步更新选中项数量显示
     */
    public void updateSelectedCount() {
        // The count is read when the posted task runs on the main thread, not at call time, so
        // several quick calls all report the latest size.
        NasThreadUtil.runOnMainThread(() -> {
            int selectedCount = getSelectedCount();
            selectedCountLiveData.postValue(selectedCount);
        });
    }

    /**
     * 绑定视图，并按已选中的fid同步选中状态
     */
    @Override
    public void onBindViewHolder(@NonNull BaseGridViewHolder holder, int position) {
        // selectedFids decides the flag at every bind; a null item, such as a placeholder, is
        // passed to bind as it is.
        NasFile item = getItem(position);
        if (item != null) {
            item.isSelected = selectedFids.contains(item.fid);
        }
        holder.bind(item, editMode.getValue());
    }

    /**
     * 创建视图持有者
     */
    @NonNull
    @Override
    public BaseGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_grid_item, parent, false);
        // 设置布局参数
        view.getLayoutParams().height = AppContextHolder.getScreenWidth() / 4;
        view.getLayoutParams().width = view.getLayoutParams().height;

        PhotoGridViewHolder photoGridViewHolder = new PhotoGridViewHolder(view, hideBackup, needRemainDays, activity);

        photoGridViewHolder.thumbnailView.setForeground(this.activity.getDrawable(R.drawable.ic_top_transparent_backgroud));
        //设置图片点击事件
        photoGridViewHolder.itemView.setOnClickListener(new SimpleClickListener(){
            @Override
            public void onSingleClick(View view) {
                // The holder may no longer be bound when the click arrives; in that case the click
                // is ignored.
                int adapterPosition = photoGridViewHolder.getBindingAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(adapterPosition);
            }
        });
        photoGridViewHolder.zoomButton.setOnClickListener(v -> {
            int zoomPosition = photoGridViewHolder.getBindingAdapterPosition();
            if (zoomPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The zoom button opens the viewer on a one-item list holding just this file, at index
            // 0.
            List<NasFile> temp = new ArrayList<>();
            temp.add(getItem(zoomPosition));
            MediaFileShowActivity.start(activity, 0, true, temp);
        });
        // 设置长按事件
        photoGridViewHolder.itemView.setOnLongClickListener(v -> {
            // Returns true, consuming the long press, only when this press switched edit mode on.
            // Without a touchListener, edit mode is untouched and false is returned.
            boolean InEditMode = false;
            if (null != touchListener) {
                InEditMode = toggleEditMode();
                touchListener.onLongPress(photoGridViewHolder.getBindingAdapterPosition());
                return InEditMode;
            }
            return InEditMode;
        });
        // 设置触摸监听器
        if (null != touchListener) {
            // Only holders created after setTouchListener are attached, so rows created earlier
            // are not covered by the listener.
            touchListener.attachHolder(photoGridViewHolder, editMode);
        }
        return photoGridViewHolder;
    }


    /**
     * 处理项点击事件
     */
    public void onItemClick(int position) {
        // editMode must hold a non-null value here, since it is unboxed; the new selection is the
        // opposite of the item's current flag.
        if (editMode.getValue()) {
            // 编辑模式下切换选中状态
            setItemSelected(position, !getItem(position).isSelected());
            // 使用异步方式更新选中项数量
            updateSelectedCount();
            return;
        }

        if (clickListener != null) {
            clickListener.onItemClick(getItem(position), position);
            return;
        }

        // The viewer gets a copy of the current snapshot and opens at this click's position.
        ArrayList<NasFile> totalFiles = new ArrayList<>(snapshot());
        MediaFileShowActivity.start(activity, position, true, totalFiles);
    }

    /**
     * 获取视图类型
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * 设置项点击监听器
     */
    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置触摸监听器
     */
    public void setTouchListener(PhotoItemTouchListener listener) {
        this.touchListener = listener;
        // 添加触摸监听器到RecyclerView
        recyclerView.addOnItemTouchListener(listener);
    }


    /**
     * 获取组监听器
     */
    public GroupListener getSelectionCallbacks() {
        // Every method below uses groupId as an adapter position. Outside edit mode,
        // isGroupSelected reports false, so no group shows as selected.
        return new GroupListener() {
            @Override
            public boolean isEditMode() {
                return editMode.getValue();
            }

            @Override
            public void onGroupClick(int position, int groupId) {
                toggleDateAt(PhotoGridAdapter.this, position);
            }

            @Override
            public boolean isGroupSelected(int groupId) {
                // 如果不是编辑模式，始终返回false
                if (!editMode.getValue()) {
                    return false;
                }
                return getSelectedDateKeys(PhotoGridAdapter.this)
                        .contains(((NasFile) getItemForHolder(PhotoGridAdapter.this, groupId)).lable());
            }

            @Override
            public String getGroupLabel(int groupId) {
                return ((NasFile) getItemAt(PhotoGridAdapter.this, groupId)).lable();
            }
        };
    }

    /**
     * toggleEditMode only switches edit mode on, so this never turns it off; if edit mode is
     * already on, it just refreshes the visible rows.
     */
    public void enterEditMode() {
        toggleEditMode();
    }

    public void exitEditMode() {
        // 如果已经在非编辑模式，则直接返回
        if (Boolean.FALSE.equals(editMode.getValue())) {
            return;
        }

        // Subscribers are told that edit mode is ending. Then all selection state is reset: the
        // flags on loaded items, both sets, and the count, which is posted as 0 directly.
        EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, Boolean.FALSE);

        // 设置为非编辑模式
        editMode.setValue(false);
        // 清空选中项
        for (int i = 0; i < getItemCount(); i++) {
            if (null != getItem(i)) {
                getItem(i).setSelected(false);
            }
        }
        selectedDateKeys.clear();
        selectedFids.clear();

        selectedCountLiveData.postValue(0);

        refreshVisibleItems();
    }

    /**
     * 获取所有数据
     */
    public List<NasFile> getAllData() {
        return dataList;
    }

    /**
     * 获取当前数据列表
     */
    public List<NasFile> getCurrentItems() {
        return snapshot();
    }

    /**
     * 获取编辑模式状态的LiveData
     */
    public LiveData<Boolean> getEditModeLiveData() {
        return editMode;
    }

    /**
     * 获取选中项数量的LiveData
     */
    public LiveValue<Integer> getSelectedCountLiveData() {
        return selectedCountLiveData;
    }

    /**
     * 取消编辑模式
     */
    public boolean cancelEditMode() {
        // 仅在编辑模式下取消
        if (!editMode.getValue()) {
            // Returns false with no side effects when not in edit mode, and true after
            // exitEditMode has run.
            return false;
        }

        exitEditMode();

        // 返回true表示已取消编辑模式
        return true;
    }

    /**
     * 刷新可见项的显示
     */
    public final void refreshVisibleItems() {
        // Refreshes the visible rows plus PRELOAD_COUNT rows on each side, clamped to the item
        // range. For example, rows 20 to 31 visible out of 40 gives 12 to 39, which is 28 items.
        // With no items, the count works out to zero.
        if (gridLayoutManager == null) {
            gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

        }
        int firstVisible = Math.max(gridLayoutManager.findFirstVisibleItemPosition() - PRELOAD_COUNT, 0);
        int lastVisible = Math.min(gridLayoutManager.findLastVisibleItemPosition() + PRELOAD_COUNT, getItemCount() - 1);
        // 带payload更新可见范围
        notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1, true);
    }

    /**
     * 进入编辑模式并刷新可见项，返回是否新进入编辑模式
     */
    public final boolean toggleEditMode() {

        // Despite its name, this only turns edit mode on. It returns true only when it did so, and
        // refreshes the visible rows either way.
        boolean isInEditMode = false;
        // 如果当前不是编辑模式，则开启编辑模式
        if (!editMode.getValue()) {
            isInEditMode = true;
            EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, Boolean.TRUE);

            editMode.setValue(true);
            refreshVisibleItems();
        } else {
            refreshVisibleItems();
        }
        return isInEditMode;
    }

    /**
     * 项点击监听器接口
     */
    public interface ItemClickListener {
        void onItemClick(NasFile item, int position);
    }


}
