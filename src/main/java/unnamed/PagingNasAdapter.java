/*
 * Feeds a paged list of headers, photo files, special and share headers and a footer into a grid
 * RecyclerView, and runs a multi-select mode over it. The constructor builds and installs the
 * GridLayoutManager, getItemViewType picks a holder kind per item, and the two onBindViewHolder
 * methods bind either fully or, for a Boolean true payload, only the selection. Selection state
 * lives on the items, in the instance's selectAllState LiveValue and in static fields shared by
 * every instance and read by DIFF_CALLBACK. Taps and long presses from holders built in
 * onCreateViewHolder reach onItemClick, toggleSelect and onItemLongPress, which update item flags
 * and group headers and post a SelectionEvent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 分页展示图片文件列表的Adapter，支持多选。
 */
public class PagingNasAdapter<T extends NasListItem> extends PagingDataAdapter<T, RecyclerView.ViewHolder> {
    public static final String TAG = "PagingNasAdapter";
    /**
     * 标题
     */
    public static final int VIEW_TYPE_HEADER = 1;
    /**
     * 图片
     */
    public static final int VIEW_TYPE_PHOTO = 2;
    /**
     * 页脚
     */
    public static final int VIEW_TYPE_FOOTER = 3;
    /**
     * 其他
     */
    public static final int VIEW_TYPE_EXTRA = 4;
    /**
     * 最近
     */
    public static final int VIEW_TYPE_RECENT_HEADER = 5;

    /**
     * 动态
     */
    public static final int VIEW_TYPE_DYNAMIC_HEADER = 6;

    /**
     * Holds the same value 2 as VIEW_TYPE_PHOTO, so onCreateViewHolder's photo branch serves every
     * type getItemViewType reports as a photo, null placeholders included.
     */
    public static final int VIEW_TYPE_ALT_PHOTO = 2;

    /**
     * Rows added on each side of the visible range by refreshVisibleItems, so holders just off
     * screen are rebound too.
     */
    public static final int PREFETCH_COUNT = 8;

    public Activity activity;
    /**
     * 相册Id
     */
    public long albumId;
    /**
     * 用于媒体文件展示，传入的相册类型
     */
    public int galleryType;
    /**
     * Grid column count: 2 when srcType is 2, else 4; it also sets photo cell size and header
     * span.
     */
    public int spanCount;
    /**
     * 图片文件列表所在的Grid布局管理
     */
    public final GridLayoutManager layoutManager;
    /**
     * 是否AI相册
     */
    public boolean isAIAlbum;
    /**
     * 事件监听
     */
    public View.OnClickListener itemClickListener;
    /**
     * footer
     */
    public View footerView;

    /**
     * Share header texts, written by setHeaderInfo and the setters and applied when the share
     * header is bound.
     */
    public String userName;
    public String opDescription;
    public String uploadCount;

    /**
     * Picks 320dp over 160dp as the footer height in updateFooterHeight.
     */
    public boolean footerExpanded = false;
    public int srcType;
    /**
     * Last bound share header holder, kept so setUserName and setUploadCount can update its views
     * without a rebind; null until one is bound.
     */
    public ShareDynamicsAdapter.ShareHeaderViewHolder headerHolder;
    /**
     * 是否多选
     */
    public final LiveValue<Boolean> selectAllState = new LiveValue<>(false);
    /**
     * 触摸事件监听
     */
    public PhotoItemTouchListener itemTouchListener = null;

    /**特殊文件列表，最近、全部的图片文件列表*/
    public static List<NasFile> recentFiles = new ArrayList<>();
    public static List<NasFile> allFiles = new ArrayList<>();

    /**图片多选时选中的图片文件*/
    public static Set<Long> selectedFids = new HashSet<>();
    /**
     * Cleared together with selectedFids whenever select mode starts or ends.
     */
    public static Set<String> selectedNames = new HashSet<>();
    /**
     * Static, so every instance and DIFF_CALLBACK see it; set by startSelectMode and cleared by
     * exitSelectMode.
     */
    public static boolean isSelectMode;
    /**
     * Set only through setSelection; when true while selectAllState is on, headers and special
     * headers are marked selected at bind time.
     */
    public static boolean isAllSelected;
    /**
     * Item of the latest onItemClick, recorded in either mode.
     */
    public NasFile lastClickedFile;
    /**
     * Carries each SelectionEvent: type 1 file tap, 2 header toggle, 3 select all or none, 4
     * select mode ended, 5 select mode started.
     */
    public final CustomLiveData<SelectionEvent> selectEvent = new CustomLiveData<>();

    public final LiveValue<Boolean> selectAllMirror = new LiveValue<>(false);

    /**
     * 分页数据比较工具类。
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback<NasListItem>() {

        // Besides matching identity, copies selection onto newItem as a side effect while select
        // mode is on. Items with NasFiles match by fid; any item lacking one falls back to equals.
        @Override
        public boolean areItemsTheSame(@androidx.annotation.NonNull NasListItem oldItem, @androidx.annotation.NonNull NasListItem newItem) {
            // 多选模式下，为新条目恢复选中状态
            if (PagingNasAdapter.isSelectModeActive()) {
                // Headers take the all-selected state if set, else keep the old item's flag; files
                // are only ever marked selected here, from the shared fid set, never cleared.
                if (newItem.isHeader()) {
                    if (isAllSelected()) {
                        newItem.setSelected(true);
                    } else {
                        newItem.setSelected(oldItem.isSelected());
                    }
                } else {
                    if (newItem.getNasFile() != null && PagingNasAdapter.getSelectedFids().contains(newItem.getNasFile().fid)) {
                        newItem.setSelected(true);
                    }
                }
            }
            if (newItem.getNasFile() == null || oldItem.getNasFile() == null) {
                return oldItem.equals(newItem);
            }
            return newItem.getNasFile().getFid() == oldItem.getNasFile().getFid();
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@androidx.annotation.NonNull NasListItem oldItem, @androidx.annotation.NonNull NasListItem newItem) {
            // Any item without a NasFile counts as unchanged, so it is not rebound for content
            // changes; files compare with equals.
            if (newItem.getNasFile() == null || oldItem.getNasFile() == null) {
                return true;
            }
            return oldItem.equals(newItem);
        }

    };

    public static boolean isAllSelected() {
        return isAllSelected;
    }

    /**
     * Static accessors that take the adapter as an argument and just read its fields or items.
     */
    public static int getSpanCount(PagingNasAdapter pagingNasAdapter) {
        return pagingNasAdapter.spanCount;
    }

    public static Set getSelectedFids() {
        return selectedFids;
    }

    public static Object getItemAt(PagingNasAdapter pagingNasAdapter, int position) {
        return pagingNasAdapter.getItem(position);
    }

    public static boolean isSelectModeActive() {
        return isSelectMode;
    }

    public final void refreshVisibleItems() {
        // Example: visible 20 to 35 of 100 items gives 12 to 43, a count of 32, both ends clamped
        // to the list. The true payload sends these through the light selection-only bind.
        int first = Math.max(layoutManager.findFirstVisibleItemPosition() - PREFETCH_COUNT, 0);
        int last = Math.min(layoutManager.findLastVisibleItemPosition() + PREFETCH_COUNT, getItemCount() - 1);
        notifyItemRangeChanged(first, last - first + 1, true);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Select mode read from the LiveValue, not the static isSelectMode; startSelectMode and
        // exitSelectMode set the two together.
        final boolean isMultiple = this.selectAllState.getValue();
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // AI albums use bindHeader with no selection or sort wiring.
            if (isAIAlbum) {
                headerViewHolder.bindHeader(getItem(position));
            } else {
                if (isAllSelected && isMultiple) {
                    getItem(position).setSelected(true);
                }
                headerViewHolder.bind(getItem(position), isSelectMode);

                HeaderItem item = (HeaderItem) getItem(position);
                // Only the first header gets its sort trigger wired to itemClickListener.
                if (item.isFirst()) {
                    headerViewHolder.getSortTrigger().setOnClickListener(itemClickListener);
                }
            }
        } else if (holder instanceof PhotoGridViewHolder) {
            NasFile nasFile = (NasFile) getItem(position);
            // The fid set overrides the file's own flag only when non-empty in select mode; an
            // empty set leaves the flag as it is.
            if (selectedFids.size() > 0 && nasFile != null && isMultiple) {
                nasFile.setSelected(selectedFids.contains(nasFile.fid));
            }
            PhotoGridViewHolder photoHolder = (PhotoGridViewHolder) holder;
            photoHolder.bind(nasFile, isMultiple);
        } else if (holder instanceof SpecialViewHolder) {
            SpecialViewHolder special = (SpecialViewHolder) holder;
            if (isAllSelected && isMultiple) {
                getItem(position).setSelected(true);
            }
            // Binds the static recent and all-files lists filled by setRecentFiles and
            // setAllFiles.
            special.bind(activity, isMultiple, recentFiles, allFiles);
        } else if (holder instanceof ShareDynamicsAdapter.ShareHeaderViewHolder) {
            // Keeps the holder for later direct updates; an empty or null description hides its
            // view.
            headerHolder = (ShareDynamicsAdapter.ShareHeaderViewHolder) holder;
            headerHolder.userNameView.setText(userName);
            headerHolder.uploadCountView.setText(uploadCount);
            if (TextUtils.isEmpty(opDescription)) {
                headerHolder.descriptionView.setVisibility(View.GONE);
            } else {
                headerHolder.descriptionView.setVisibility(View.VISIBLE);
                headerHolder.descriptionView.setText(opDescription);
            }
        }
    }

    /**
     * Flips a header's flag, copies it to the files beneath it up to the next header, then posts a
     * type 2 event with the header label. Nothing is notified and selectedFids is untouched;
     * outside select mode or on a null placeholder it does nothing.
     */
    public final void toggleSelect(final int pos) {
        final NasListItem item = getItem(pos);
        final Boolean isMultiple = this.selectAllState.getValue();
        if (isMultiple && item != null) {
            boolean selected = !item.isSelected();
            item.setSelected(selected);
            setRangeSelected(pos, selected);

            SelectionEvent tmpEvent = new SelectionEvent();
            tmpEvent.type = 2;
            tmpEvent.label = item.lable();
            tmpEvent.selected = selected;
            postSelectEvent(tmpEvent);
        }
    }

    /**
     * Opens the item in the viewer whatever the mode; it is wired to the photo's preview view
     * click.
     */
    public final void openItemFromLongPress(int position) {
        final NasListItem item = getItem(position);
        openMediaFile(item, position);
    }

    /**
     * Sets the flag on every loaded item, skipping placeholders, without notifying, then posts a
     * type 3 event. Deselecting also empties selectedFids; selecting leaves it unchanged.
     */
    public void selectAll(boolean isSelected) {
        for (int i = 0; i < getItemCount(); i++) {
            NasListItem item = getItem(i);
            if (item != null) {
                item.setSelected(isSelected);
            }
        }

        SelectionEvent tmpEvent = new SelectionEvent();
        tmpEvent.type = 3;
        tmpEvent.selected = isSelected;
        postSelectEvent(tmpEvent);

        if (!isSelected) {
            selectedFids.clear();
        }
    }

    /**
     * Order: turn on both select flags, empty the shared sets, post a type 5 event with position
     * and fid, then recompute the group header without notifying. The pressed file itself is not
     * marked here.
     */
    public final void startSelectMode(int pos, long fid) {
        selectAllState.setValue(true);
        isSelectMode = true;
        selectedFids.clear();
        selectedNames.clear();

        SelectionEvent tmpEvent = new SelectionEvent();
        tmpEvent.type = 5;
        tmpEvent.position = pos;
        tmpEvent.fid = fid;
        postSelectEvent(tmpEvent);
        selectHeaderGroup(pos, true, false);
    }

    /**
     * Copies into the static list, so every instance sees it, and rebinds position 0 only.
     */
    public void setRecentFiles(List<NasFile> data) {
        recentFiles.clear();
        recentFiles.addAll(data);
        notifyItemChanged(0);
    }

    /**
     * Same as setRecentFiles, for the all-files list.
     */
    public void setAllFiles(List<NasFile> allData) {
        allFiles.clear();
        allFiles.addAll(allData);
        notifyItemChanged(0);
    }

    /**
     * Delegates with isAIAlbum false, then records galleryType for the media viewer.
     */
    public PagingNasAdapter(Activity activity, RecyclerView recyclerView, int srcType, long id, int galleryType) {
        this(activity, recyclerView, srcType, id, false);
        this.galleryType = galleryType;
    }

    /**
     * Sets up the grid and installs it on the given RecyclerView with fixed size and no item
     * animator.
     */
    public PagingNasAdapter(Activity activity, RecyclerView recyclerView, int srcType, long albumId, boolean isAIAlbum) {
        // 分页数据比较工具类，DIFF_CALLBACK
        super(DIFF_CALLBACK);
        this.activity = activity;
        this.albumId = albumId;
        this.isAIAlbum = isAIAlbum;
        // srcType 2 gives two columns, any other value four.
        spanCount = 2;
        if (srcType != 2) {
            spanCount = 4;
        }
        this.srcType = srcType;
        // 分页图片文件列表，采用Grid方式展示
        this.layoutManager = new GridLayoutManager(activity, spanCount);
        // 标题占据整个行，即占据spanCount个数
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill a whole row; files, footers and null placeholders take one column.
                // With spanCount 4 a header spans 4.
                NasListItem item = PagingNasAdapter.this.getItem(position);
                if (item == null) {
                    return 1;
                }
                if (item.isHeader()) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position, @androidx.annotation.NonNull List<Object> payloads) {
        // Only a Boolean true payload at index 0 takes the light path. Headers, footers and
        // placeholders still get a full bind, while files rebind just their selection. Anything
        // else falls through to a full bind.
        if (payloads != null && payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload instanceof Boolean) {
                if ((Boolean) payload) {
                    final NasListItem listItem = this.getItem(position);
                    if (listItem == null || listItem.isHeader() || listItem.isFooter()) {
                        onBindViewHolder(holder, position);
                    } else {
                        // Any loaded item that is neither header nor footer is taken as a NasFile
                        // shown by a PhotoGridViewHolder.
                        NasFile nasFile = (NasFile) this.getItem(position);
                        // This path checks the static isSelectMode, while the full bind checks
                        // selectAllState.
                        if (isSelectMode && selectedFids.size() > 0 && nasFile != null) {
                            nasFile.setSelected(selectedFids.contains(nasFile.fid));
                        }
                        PhotoGridViewHolder photoHolder = (PhotoGridViewHolder) holder;
                        photoHolder.bindSelection(nasFile, this.selectAllState.getValue());
                    }
                    return;
                }
            }
        }
        this.onBindViewHolder(holder, position);
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ALT_PHOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_item, parent, false);
            // Square cells: with a 1080 px screen width and spanCount 4, each is 270 by 270.
            view.getLayoutParams().height = AppContextHolder.getScreenWidth() / spanCount;
            view.getLayoutParams().width = view.getLayoutParams().height;
            PhotoGridViewHolder photoHolder = new PhotoGridViewHolder(view, activity, srcType);
            // The touch listener only gets holders created after setTouchListener.
            if (itemTouchListener != null) {
                itemTouchListener.attachHolder(photoHolder, selectAllState);
            }
            // Long press is always consumed, so it does not also fire the click.
            view.setOnLongClickListener(v -> {
                onItemLongPress(photoHolder);
                return true;
            });
            view.setOnClickListener(v -> {
                // The NO_POSITION check skips taps on holders being removed or not yet bound.
                int pos = photoHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(pos, true);
                }
            });
            photoHolder.previewView.setOnClickListener(v -> {
                int pos = photoHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    openItemFromLongPress(pos);
                }
            });
            return photoHolder;
        } else if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nas_header_layout, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            // Toggles the header at its current adapter position.
            headerViewHolder.getSelectCheckBox().setOnClickListener(v -> {
                toggleSelect(headerViewHolder.getBindingAdapterPosition());
            });
            return headerViewHolder;
        } else if (viewType == VIEW_TYPE_RECENT_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_special, parent, false);
            SpecialViewHolder special = new SpecialViewHolder(view);
            special.recentEntry.setOnClickListener(btn -> {
                Intent intent = new Intent();
                // Launches the recent records screen by class name within this app's package.
                intent.setClassName(activity.getPackageName(), "com.huawei.fttr.module.nas.ui.photomanage.RecentRecordActivity");
                activity.startActivity(intent);
            });

            return special;
        } else if (viewType == VIEW_TYPE_DYNAMIC_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_layout, parent, false);
            return new ShareDynamicsAdapter.ShareHeaderViewHolder(view);
        }

        // Footer and extra types, and any unlisted type, end here; the newest footer view replaces
        // footerView and gets the current expanded height.
        footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nas_foot_layout, parent, false);
        updateFooterHeight();
        return new BindingViewHolder(footerView);
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        itemClickListener = onClickListener;
    }

    public final void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
        // Starts select mode only from a loaded file while selectAllState is false; the touch
        // listener hears of every long press with a valid position, in or out of select mode.
        int index = viewHolder.getBindingAdapterPosition();
        if (index >= 0) {
            final NasListItem item = getItem(index);
            if (item != null && !item.isHeader() && !item.isFooter() && Boolean.FALSE.equals(this.selectAllState.getValue())) {
                startSelectMode(index, item.getNasFile().fid);
            }
            if (itemTouchListener != null) {
                itemTouchListener.onLongPress(index);
            }
        }
    }

    /**
     * Registers the listener on the RecyclerView and keeps it for holders created afterwards.
     */
    public void setTouchListener(RecyclerView recyclerView, PhotoItemTouchListener photoItemTouchListener) {
        recyclerView.addOnItemTouchListener(photoItemTouchListener);
        this.itemTouchListener = photoItemTouchListener;
    }

    /**
     * Stores the name and, if a share header is held, updates it at once.
     */
    public void setUserName(String name) {
        userName = name;
        if (headerHolder != null && headerHolder.userNameView != null) {
            headerHolder.userNameView.setText(userName);
        }
    }

    public void setFooterExpanded(Boolean expanded) {
        // Skips unchanged values so the footer is not rebound needlessly.
        if (this.footerExpanded == expanded) {
            return;
        }

        this.footerExpanded = expanded;
        refreshFooter();
    }

    public final void refreshFooter() {
        // Takes the footer to be the last item; nothing is notified before a footer view exists.
        if (updateFooterHeight()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final boolean updateFooterHeight() {
        if (this.footerView == null) {
            return false;
        }

        LogUtils.logVerbose(TAG, "updateFooterHeight: " + this.footerExpanded);
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        if (this.footerExpanded) {
            // Density-scaled: at density 3.0 this gives 960 px expanded and 480 px collapsed.
            params.height = (int) (320 * footerView.getResources().getDisplayMetrics().density);
        } else {
            params.height = (int) (160 * footerView.getResources().getDisplayMetrics().density);
        }
        footerView.setLayoutParams(params);
        return true;
    }

    public void setUploadCount(String count) {
        uploadCount = count;
        if (headerHolder != null && headerHolder.uploadCountView != null) {
            headerHolder.uploadCountView.setText(uploadCount);
        }
    }


    /**
     * Only stores the values; unlike setUserName and setUploadCount it leaves any bound header
     * alone, so they show on its next bind.
     */
    public void setHeaderInfo(String description, String name, String uploadCount) {
        opDescription = description;
        userName = name;
        this.uploadCount = uploadCount;
    }


    @Override
    public int getItemViewType(int position) {
        final NasListItem item = getItem(position);
        // Null placeholders render as photo cells.
        if (item == null) {
            return VIEW_TYPE_PHOTO;
        }
        final String label = item.lable();
        // Footer is checked before header, and among headers the dynamic label wins over the
        // recent flag.
        if (item.isFooter()) {
            return VIEW_TYPE_FOOTER;
        }
        if (item.isHeader()) {
            if ("dynamic".equals(label)) {
                return VIEW_TYPE_DYNAMIC_HEADER;
            }
            if (item.isHasRecent()) {
                return VIEW_TYPE_RECENT_HEADER;
            }
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_PHOTO;
    }

    public void onItemClick(final int position, boolean notify) {
        final NasListItem item = getItem(position);
        // Headers and null placeholders are ignored; anything else is handled as a NasFile.
        if (item == null || item.isHeader()) {
            return;
        }
        final NasFile nasFile = (NasFile) item;
        final boolean isMultiple = this.selectAllState.getValue();
        if (isMultiple) {
            // nasFile and item are the same object, so both calls set one flag.
            boolean selected = !nasFile.isSelected();
            nasFile.setSelected(selected);
            item.setSelected(selected);

            // Light rebind of just this cell through the Boolean payload path; the header is
            // rebound only when notify is true.
            notifyItemRangeChanged(position, 1, true);

            selectHeaderGroup(position, selected, notify);

            SelectionEvent tmpEvent = new SelectionEvent();
            // selectedFids is not changed here; the event carries the fid and new state.
            tmpEvent.type = 1;
            tmpEvent.fid = nasFile.fid;
            tmpEvent.selected = selected;
            postSelectEvent(tmpEvent);
        } else {
            openMediaFile(item, position);
        }
        // 记录手机点击的条目
        this.lastClickedFile = nasFile;
    }

    /**
     * Walks forward from the item after position, skipping null placeholders, until the next
     * header or the end. Example: with header 0, files 1 to 3 and header 4, position 0 marks 1 to
     * 3.
     */
    public final void setRangeSelected(int position, boolean selected) {
        final int count = getItemCount();
        int i = position + 1;
        while (i < count) {
            NasListItem rangeItem = getItem(i);
            if (rangeItem == null) {
                i++;
                continue;
            }
            if (rangeItem.isHeader()) {
                break;
            }
            rangeItem.setSelected(selected);
            i++;
        }
    }

    /**
     * 根据pos的具体选中状态，设置对应标题的选中状态
     *
     * @param pos      条目索引
     * @param selected 是否勾选选中
     * @param notify   是否刷新标题
     */
    public final void selectHeaderGroup(int pos, boolean selected, boolean notify) {
        // Example: header 0, files 1 to 3, file 2 just selected. The forward scan checks 3, the
        // backward scan checks 2 and 1 and stops at header 0; if all are selected the header is
        // set, otherwise cleared. With selected false both checks are skipped and the header is
        // cleared.
        boolean flag = true; // 通过标记判断每个日期组是否完全勾选
        int localHeaderPosition = pos;
        int totalCount = getItemCount();
        if (selected) {
            // 找出从pos开始直到下一个头部之间的所有图片是否选中
            for (int i = localHeaderPosition + 1; i < totalCount; i++) {
                NasListItem item = getItem(i);
                if (item == null) {
                    continue;
                }
                // 如果遇到下一组头部，则直接结束查找
                if (item.isHeader()) {
                    break;
                }
                if (flag && !item.isSelected()) {
                    flag = false;
                    break;
                }
            }
        }
        for (int j = localHeaderPosition; j >= 0; j--) {
            NasListItem item = getItem(j);
            if (item == null) {
                continue;
            }
            if (item.isHeader()) {
                localHeaderPosition = j; // 记录头部位置
                break;
            }
            if (selected && flag && !item.isSelected()) {
                flag = false;
                // 未找到头部时，使用第一个未选中条目的位置
                localHeaderPosition = j;
            }
        }
        NasListItem listItem = getItem(localHeaderPosition);
        if (listItem != null) {
            listItem.setSelected(selected && flag);
        }
        if (notify) {
            // Rebinds through the Boolean payload path, which does a full bind for headers.
            notifyItemRangeChanged(localHeaderPosition, 1, true);
        }
    }

    public void postSelectEvent(SelectionEvent selectEvent) {
        this.selectEvent.setValue(selectEvent);
    }

    /**
     * The target index counts only loaded items other than headers and footers and is matched
     * by identity. With headers at 0 and 4 and files at 1 to 3 and 5, position 5 gives index 3.
     * If the item is not found, the adapter position is used.
     */
    public final void openMediaFile(final NasListItem item, final int position) {
        List<NasFile> nasFiles = new ArrayList<>(getItemCount());
        int targetIndex = -1;
        for (int i = 0; i < getItemCount(); i++) {
            NasListItem checkingItem = getItem(i);
            if (checkingItem == null || checkingItem.isHeader() || checkingItem.isFooter()) {
                continue;
            }
            if (item == checkingItem) {
                targetIndex = nasFiles.size();
            }
            nasFiles.add((NasFile) checkingItem);
        }
        if (targetIndex < 0) {
            targetIndex = position;
        }
        // The viewer gets the whole loaded file list, the index into it, the album id and the
        // gallery type.
        MediaFileShowActivity.startWithGalleryType(activity, targetIndex, true, nasFiles, albumId, galleryType);
    }

    public boolean cancelSelectMode() {
        // Returns whether select mode was on and has now been ended.
        if (this.selectAllState.getValue()) {
            this.exitSelectMode();
            return true;
        }
        return false;
    }

    public void setSelection(Set<Long> selectNewFidSet, boolean isAllSelected, boolean shouldRefresh) {
        // Writes the static fields shared by every instance; the caller's set becomes the shared
        // set itself, so later changes on either side, including clears by exitSelectMode, reach
        // both.
        this.isAllSelected = isAllSelected;
        this.selectedFids = selectNewFidSet;
        if (shouldRefresh) {
            refreshVisibleItems();
        }

    }

    public void exitSelectMode() {
        // Returns at once outside select mode, so a type 4 event is posted only once per exit.
        if (!this.selectAllState.getValue()) {
            return;
        }
        isSelectMode = false;
        if (this.selectAllState.getValue()) {
            this.selectAllState.setValue(false);
        }
        selectedFids.clear();
        selectedNames.clear();
        // Clears every loaded item's flag; no notify call is made here.
        for (int i = 0; i < getItemCount(); i++) {
            NasListItem item = getItem(i);
            if (item != null) {
                item.setSelected(false);
            }
        }

        SelectionEvent tmpEvent = new SelectionEvent();
        tmpEvent.type = 4;
        postSelectEvent(tmpEvent);
    }

    /**
     * 是否进入选择状态：即编辑模式为true，预览模式为false
     */
    public LiveData<Boolean> getSelectAllState() {
        return this.selectAllState;
    }

    public CustomLiveData<SelectionEvent> getSelectEvent() {
        return this.selectEvent;
    }

    public NasFile getLastClickedFile() {
        return this.lastClickedFile;
    }

    public LiveValue<Boolean> getSelectAllMirror() {
        return selectAllMirror;
    }
}
