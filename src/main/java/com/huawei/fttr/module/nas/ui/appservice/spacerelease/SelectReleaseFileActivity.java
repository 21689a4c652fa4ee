/*
 * Lets the user refine which files of one media type, photos (1) or videos (2), stay selected for
 * release, working on state held in the shared SpaceReleaseDataShare singleton. Content arrives
 * through the data share's release-content LiveData. Its observer records which origin paths were
 * selected on entry, rebuilds the list and sizes the scroll bar. While the remain-month preference
 * is on, only files modified more than thirty days ago are listed. Confirming writes a new
 * SpaceReleaseContent for the type back into the shared map, while the back button restores the
 * recorded selection; both finish with RESULT_OK so the caller re-reads the map.
 */
package com.huawei.fttr.module.nas.ui.appservice.spacerelease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.SpaceReleaseContent;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.viewmodel.SpaceReleaseDataShare;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.LocalizedDateUtil;
import unnamed.PreferenceStore;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;
import androidx.annotation.Nullable;
import unnamed.SelectReleaseFileBinding;
import unnamed.ReleaseFileAdapter;

/**
 * 释放文件详情
 */
public class SelectReleaseFileActivity extends BaseActivity {
    /**
     * Read once, when the activity is constructed. The state LiveData observer below refreshes
     * with this captured value, not with the flag it receives.
     */
    public boolean isRemainMonthSelected = PreferenceStore.getInstance().getBoolean("IS_REMAIN_MONTH_SELECTED");

    public SelectReleaseFileBinding binding;

    public SpaceReleaseDataShare dataShare;

    public ReleaseFileAdapter adapter;

    /**
     * Set by controlSelectAllIcon from the current list and flipped by the select-all icon, so a
     * tap asks for the opposite of what the icon shows.
     */
    public boolean isAllSelected;

    /**
     * Kept up to date by the adapter's selection observer; used for the title and for the
     * SpaceReleaseContent built on confirm.
     */
    public long selectedSize;

    public int selectedCount;

    /**
     * 1 for photos, 2 for videos, taken from the incoming content; it also keys the shared content
     * map.
     */
    public int fileType;

    public List<NasFile> files;

    /**
     * Origin paths of the files that were selected when content arrived; applySelection uses it to
     * restore that state.
     */
    public Set<String> selectedPaths;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_textNormalColor);
        binding = SelectReleaseFileBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        dataShare = SpaceReleaseDataShare.getInstance();
        setupRecyclerView();
        observeData();
        bindListeners();
    }

    private void setupRecyclerView() {
        adapter = new ReleaseFileAdapter(this, dataShare.getFileSelector());
        adapter.attachRecyclerView(binding.recyclerView, false);
        adapter.setCheckable(false);
        binding.recyclerView.setAdapter(adapter);
        adapter.setDisplayMode(0);
        binding.backButton.setOnClickListener(this::onConfirmClick);
        TabLayoutHelper.applyTextStyle(binding.titleText);
    }

    private void observeData() {
        // LiveData hands the latest posted value to a new active observer, so content posted just
        // before this page started still arrives here.
        dataShare.getReleaseContentLiveData().observe(this, releaseContent -> {
            fileType = releaseContent.getFileType();
            files = releaseContent.getFileList();


            // 记录当前选择的文件，并更新文件所选择的内容
            recordSelection(files);

            // 根据所选内容更新界面
            refreshList(isRemainMonthSelected, false);

            // Runs after refreshList so the adapter's item count reflects the list just set.
            updateScrollBar();
        });

        // The posted flag is not used; the list is refreshed with the value captured at
        // construction.
        dataShare.getStateLiveData().observe(this, isChecked -> {
            refreshList(isRemainMonthSelected, false);
        });

        adapter.getSelectedFilesLiveData().observe(this, selectedFiles -> {
            controlSelectAllIcon(adapter.getFiles());
            selectedSize = sumFileSize(selectedFiles);
            selectedCount = selectedFiles.size();
            // The inner format builds the count text and the formatted size is appended; the outer
            // resource format wraps both into the title.
            binding.titleText.setText(String.format(Locale.ENGLISH, getString(R.string.selected_file_size),
                    String.format(Locale.ENGLISH, getString(R.string.nas_count), selectedCount)
                            + SizeFormatter.formatSize(selectedSize)));
        });
    }

    private void bindListeners() {
        binding.confirmButton.setOnClickListener(v -> {
            // The type's all-selected flag is stored before the emptiness check below, so it is
            // written even when the toast path returns early.
            if (fileType == 1) {
                PreferenceStore.getInstance().putBoolean("IS_PHOTO_ALL_SELECTED", true);
            } else {
                PreferenceStore.getInstance().putBoolean("IS_VIDEO_ALL_SELECTED", true);
            }
            // Checks the adapter's current list, which in remain mode holds only the older files.
            if (adapter.getFiles().stream()
                    .filter(NasFile::isSelected)
                    .collect(Collectors.toList())
                    .isEmpty()) {
                NasToastUtil.showToast(R.string.select_share_tip);
                return;
            }
            SpaceReleaseContent spaceReleaseContent = new SpaceReleaseContent(fileType, selectedSize, selectedCount,
                    collectSelectedFiles());

            // The map is fetched, changed in place and passed back through the setter; the other
            // type's entry is left untouched.
            Map<Integer, SpaceReleaseContent> map = dataShare.getReleaseContentMap();
            map.put(fileType, spaceReleaseContent);
            dataShare.setReleaseContentMap(map);

            setResult(RESULT_OK);
            finish();
        });
        binding.selectAllIcon.setOnClickListener(this::onSelectAllClick);
    }

    private void updateScrollBar() {
        // Above 200 items a scroll controller is attached; at 200 or fewer the vertical scroll bar
        // is hidden.
        if (adapter.getItemCount() > 200) {
            new ScrollControllerBuilder(binding.recyclerView).useDefaultStyle().build();
        } else {
            binding.recyclerView.setVerticalScrollBarEnabled(false);
        }
    }

    public final long sumFileSize(List<NasFile> files) {
        long size = 0L;
        for (NasFile file : files) {
            size += file.getFileSize();
        }
        return size;
    }

    /**
     * A null list leaves the previous set untouched; otherwise the set is rebuilt, and duplicate
     * paths collapse into one entry.
     */
    public final void recordSelection(List<NasFile> selectedFiles) {
        if (selectedFiles != null) {
            selectedPaths = new HashSet<>();

            for (NasFile file : selectedFiles) {
                if (file.isSelected()) {
                    selectedPaths.add(file.getOriginPath());
                }
            }
        }
    }

    /**
     * This expects an already recorded selectedPaths, and does nothing when the map has no entry
     * for fileType. Files whose path is not in the set are deselected.
     */
    public final void applySelection() {
        SpaceReleaseContent spaceReleaseContent = dataShare.getReleaseContentMap().get(fileType);
        if (spaceReleaseContent == null) {
            return;
        }
        for (NasFile file : spaceReleaseContent.getFileList()) {
            // In refreshList's non-remain branch this map list is the same list handed to the
            // adapter, so the restored flags are what it shows.
            file.setSelected(selectedPaths.contains(file.getOriginPath()));
        }
    }

    /**
     * remain chooses between the older-than-thirty-days view and the type's full list; remainFlag
     * forces every shown file to selected and only matters when remain is on. Both branches then
     * update the icon, the data share's selection and the adapter, in that order.
     */
    public final void refreshList(boolean remain, boolean remainFlag) {
        List<NasFile> display;

        if (remain) {
            display = filterOldFiles();
            if (remainFlag) { // 需要全选时，将筛选后的文件全部选中
                for (NasFile file : display) {
                    file.setSelected(true);
                }
            }
        } else {
            // A missing map entry gives an empty list rather than null.
            SpaceReleaseContent content = dataShare.getReleaseContentMap().get(fileType);
            if (content != null) {
                files = content.getFileList();
            } else {
                files = new ArrayList<>();
            }
            display = files;

            applySelection();
        }
        controlSelectAllIcon(display);
        dataShare.selectFiles(display);
        adapter.setData(display);
    }

    private void onConfirmClick(View view) {
        // Restores the selection recorded on entry, dropping changes made on this page, before
        // reporting RESULT_OK.
        applySelection();
        setResult(RESULT_OK);
        finish();
    }

    private void onSelectAllClick(View view) {
        isAllSelected = !isAllSelected;
        adapter.selectAll(isAllSelected);
    }

    /**
     * An empty list gives 0 == 0, so it counts as all selected and shows the filled icon.
     */
    public final void controlSelectAllIcon(List<NasFile> locals) {
        isAllSelected = locals.stream()
                .filter(NasFile::isSelected)
                .collect(Collectors.toList())
                .size() == locals.size();
        binding.selectAllIcon.setImageResource(
                isAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
    }

    /**
     * In remain mode the recent files are deselected and the adapter's older files appended, so
     * the stored list covers both groups: recent R and old O give [R unselected, O as shown].
     * Otherwise the adapter's list is stored as is.
     */
    public final List<NasFile> collectSelectedFiles() {
        if (isRemainMonthSelected) {
            List<NasFile> result = filterRecentFiles();
            for (NasFile file : result) {
                file.setSelected(false);
            }
            result.addAll(adapter.getFiles());
            return result;
        }
        return adapter.getFiles();
    }

    public final List<NasFile> filterRecentFiles() {
        return files.stream()
                .filter(file -> file.getModifyTime() >= LocalizedDateUtil.thirtyDaysAgoMillis())
                .collect(Collectors.toList());
    }

    /**
     * Complement of filterRecentFiles: a file modified exactly at the cutoff counts as recent.
     */
    public final List<NasFile> filterOldFiles() {
        return files.stream()
                .filter(file -> file.getModifyTime() < LocalizedDateUtil.thirtyDaysAgoMillis())
                .collect(Collectors.toList());
    }

}
