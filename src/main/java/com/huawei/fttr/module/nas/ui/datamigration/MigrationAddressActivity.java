/*
 * Lets the user choose a destination root on device storage for a migration and checks that enough
 * space is left there. pathList holds the roots and spinnerLabels their labels, kept at the same
 * index, and selectedIndex points into both. Each spinner selection rechecks free space against
 * the migration size from the launching intent and lists that root's non-hidden subfolders.
 * Tapping a subfolder opens ChooseAddressActivity only while storageOk is true, and an OK result
 * closes this screen as well. The complete button resumes all transfer tasks and starts
 * MigrationFileActivity with the selected root.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.StorageDialogUtil;
import unnamed.FileListAdapter;
import unnamed.FileNameUtil;
import unnamed.MediaDataUtil;
import unnamed.NasKeyboardUtil;
import unnamed.LogUtils;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.FileViewUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.FileNameVerificationUtil;

public class MigrationAddressActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG21 = MigrationAddressActivity.class.getSimpleName();

    // 状态常量
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    // 布局及控件
    public LinearLayout useStatusLayout;
    public TextView migrationAddressView;
    public Spinner addressSpinner;
    public ListView folderList;
    public RelativeLayout completeLayout;
    public ImageButton closeButton;
    public ImageButton addFolderButton;
    public ImageView topLeftIcon;

    // 适配器与数据
    public ArrayAdapter spinnerAdapter;
    public FileListAdapter folderAdapter;

    /**
     * Set when the activity is constructed, and added by onCreate as entry 0 of pathList, which is
     * the entry selectedIndex starts on.
     */
    public final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /* 迁移总文件大小 */
    public long migrationTotal;

    // 当前文件夹下的所有子目录
    public List<File> currentFolders;

    // 路径列表
    public List<String> pathList = new ArrayList<>();

    // 所有显示在Spinner中的标签
    public List<String> spinnerLabels = new ArrayList<>();

    /**
     * Index into both pathList and spinnerLabels, so the two lists must always grow together. It
     * defaults to 0, the root entry.
     */
    public int selectedIndex;

    // 目标空间充足时才允许进入子目录选择
    public boolean storageOk;

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes must remain after the migration size is subtracted.
     */
    public static final long MIN_FREE_SPACE = 100 * 1024 * 1024L;

    /**
     * Replaces currentFolders and pushes the new list to the adapter. It runs on every spinner
     * selection and after a folder is created, so the list shows the new directory.
     */
    private void loadFolders(String path) {
        currentFolders = listSubFolders(path);
        folderAdapter.updateFiles(currentFolders);
    }

    private void showAddressDialog() {
        FileNameUtil.showPathPicker(this, pathList, spinnerLabels);
    }

    /**
     * Must run after bindViews, because it uses the views and spinnerAdapter that bindViews
     * creates.
     */
    private void setupListeners() {
        addressSpinner.setAdapter(spinnerAdapter);
        addressSpinner.setDropDownVerticalOffset(DensityUtil.dpToPx(45.0F));
        addressSpinner.setDropDownHorizontalOffset(DensityUtil.dpToPx(-16.0F));

        addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedIndex is stored before the space check, because isSpaceInsufficient
                // reads pathList.get(selectedIndex).
                selectedIndex = position;
                migrationAddressView.setText(spinnerLabels.get(selectedIndex));

                // The banner is shown and subfolder taps are blocked whenever the newly chosen
                // root is short of space.
                if (isSpaceInsufficient()) {
                    storageOk = false;
                    useStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    storageOk = true;
                    useStatusLayout.setVisibility(View.GONE);
                }
                loadFolders(pathList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Taps do nothing while storageOk is false. position indexes currentFolders, the list last
        // given to the adapter.
        folderList.setOnItemClickListener((parent, view, position, id) -> {
            if(storageOk == true){
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                intent.putExtra("top_path", pathList.get(selectedIndex));
                intent.putExtra("selectd_child_path", currentFolders.get(position).getAbsolutePath());
                // Request code 1001 is the one onActivityResult matches before it finishes this
                // screen.
                startActivityForResult(intent, 1001);
            }
        });

        closeButton.setOnClickListener(this);
        addFolderButton.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
    }

    private void bindViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        useStatusLayout = findViewById(R.id.ll_use_status);
        addressSpinner = findViewById(R.id.address_spinner);
        folderList = findViewById(R.id.result);
        migrationAddressView = findViewById(R.id.migration_address);
        closeButton = findViewById(R.id.close);
        addFolderButton = findViewById(R.id.add_new_file);
        completeLayout = findViewById(R.id.complete);

        // currentFolders has not been assigned yet, so the adapter starts with null and only gets
        // real data through updateFiles in loadFolders.
        folderAdapter = new FileListAdapter(this, currentFolders);
        folderList.setAdapter(folderAdapter);

        // Spinner
        spinnerAdapter = new ArrayAdapter(this, R.layout.upload_spinner_title, spinnerLabels);
        spinnerAdapter.setDropDownViewResource(R.layout.upload_dropdown_item);

        // Initial check for index 0, made before any spinner selection event arrives.
        if (isSpaceInsufficient()) {
            storageOk = false;
            useStatusLayout.setVisibility(View.VISIBLE);
        }else {
            storageOk = true;
            useStatusLayout.setVisibility(View.GONE);
        }

        TextView titleView = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(titleView);
    }

    // 列出路径下所有非隐藏的子目录
    private List<File> listSubFolders(String path) {
        // listFiles filters out hidden entries, and the loop then drops plain files. If the path
        // is not a readable directory, listFiles returns null and an empty list is returned.
        File parentDir = new File(path);
        List<File> folders = new ArrayList<>();
        File[] children = parentDir.listFiles(child -> !child.isHidden());
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                }
            }
        }
        return folders;
    }

    /**
     * Builds the name-input dialog for a new folder under parentPath. The dialog closes only on
     * success; both validation errors and a duplicate name leave it open for editing.
     */
    private void showCreateFolderDialog(String parentPath) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText nameEdit = view.findViewById(R.id.et_name);
        nameEdit.setHint(new SpannableString(getString(R.string.create_folder_tv_hint)));
        nameEdit.addTextChangedListener(FileViewUtil.createNameWatcher(nameEdit, true));
        NasKeyboardUtil.showKeyboard(nameEdit);
        StorageDialogUtil.showInputDialog(this, view, R.string.create_folder_name, dialog -> {
            // Trimmed, so a name made only of spaces is rejected as empty.
            String folderName = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(folderName)) {
                NasToastUtil.showToast(getString(R.string.empty_folder_name_tip));
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(folderName)) {
                NasToastUtil.showToastRes(R.string.nas_feedback_problem_desc_invalid);
                return;
            }
            // 0：创建成功，2：同名文件夹已存在
            int result = MediaDataUtil.ensureDirectory(parentPath + File.separator + folderName);
            if (result == 0) {
                NasToastUtil.showToast(getString(R.string.create_folder_success));
                NasKeyboardUtil.hideKeyboard(view);
                dialog.dismiss();
                loadFolders(parentPath);
                return;
            }
            if (result == 2) {
                NasToastUtil.showToast(getString(R.string.same_folder_name_tip));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the subfolder chooser closes this screen; cancelling returns here
        // with the same state.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        }
        if (id == R.id.add_new_file) {
            showCreateFolderDialog(pathList.get(selectedIndex));
        }

        if (id == R.id.complete) {
            // All TransferClient tasks are resumed before the migration screen starts.
            TransferClient.getInstance().resumeAllTasks();
            Intent intent = new Intent(this, MigrationFileActivity.class);
            // The target is the selected root entry, not a tapped subfolder.
            intent.putExtra("target_path", pathList.get(selectedIndex));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_migration_address);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so free space alone is compared with the 100 MB
        // limit.
        migrationTotal = intent.getLongExtra("migration_total", 0);

        // 构建路径标签
        spinnerLabels.add(getString(R.string.my_phone));

        // Both lists get their index-0 entry together, which keeps them aligned.
        pathList.add(rootPath);

        showAddressDialog();

        // bindViews must run before setupListeners, which attaches listeners to the views it
        // finds.
        bindViews();
        setupListeners();

        StatusBarUtil.setDarkText(this, !StatusBarUtil.isDarkMode(this));
    }

    // 判断当前选中路径的剩余空间减去迁移总大小后是否不足（不超过100MB）
    public final boolean isSpaceInsufficient() {
        // 获取当前选中路径的可用空间
        File externalStorageDir = new File(pathList.get(selectedIndex));
        StatFs statFs;
        long blockSize;
        long availableBlocks;
        long availableBytes;
        try {
            // If getCanonicalPath throws IOException, the method reports insufficient space and
            // returns early.
            statFs = new StatFs(externalStorageDir.getCanonicalPath());
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
            // Example: 4096-byte blocks × 1,000,000 available blocks = 4,096,000,000 bytes.
            availableBytes = availableBlocks * blockSize;
        } catch (IOException e) {
            // 没有空间
            LogUtils.logInfoThrowable(TAG21, "exception ", e);
            return true;
        }

        // Continuing the example with migrationTotal = 3,990,000,000 leaves 106,000,000, which is
        // above 104,857,600, so the result is false. Exactly 104,857,600 would count as
        // insufficient.
        availableBytes -= migrationTotal;

        // 剩余空间不超过100MB时返回true，visibility=visible
        return availableBytes <= MIN_FREE_SPACE;
    }
}
