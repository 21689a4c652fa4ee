/*
 * Lets the user pick a destination folder on local storage by walking down from a top path,
 * keeping the visited directories in pathStack. pathStack is seeded with the top path and the
 * selected child path. Every navigation step (tapping a folder, tapping a breadcrumb, pressing
 * back) edits the stack and then calls updatePathView, which refreshes the horizontal breadcrumb
 * list, the title text and the folder list. When the stack shrinks to the top path alone, the
 * activity finishes. Saving resumes transfer tasks and hands the deepest path to
 * MigrationFileActivity, and a dialog can create a folder in the shown directory.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StorageDialogUtil;
import unnamed.FileListAdapter;
import unnamed.FileViewUtil;
import unnamed.NasKeyboardUtil;
import unnamed.MediaDataUtil;
import unnamed.PathAdapter;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.FileNameVerificationUtil;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener, PathAdapter.PathClickListener {
    public static final String TAG = ChooseAddressActivity.class.getSimpleName();

    public ListView resultList;

    public RecyclerView addressList;

    // 路径Adapter
    public PathAdapter pathAdapter;

    // 本级目录的Adapter
    public FileListAdapter fileAdapter;

    // 本级目录的文件夹
    public List<File> currentFiles;

    // 路径缓存
    public List<String> pathStack = new ArrayList<>();

    public RelativeLayout saveLayout;

    public RelativeLayout emptyLayout;

    public ImageButton closeButton;

    public ImageButton addNewFileButton;

    // 迁移目标地址
    public TextView saveAddressText;

    // 顶层路径
    public String topPath;

    // 子层路径
    public String selectedPath;

    // 所选择的本级路径
    public String selectedChildPath;

    public static final int STATUS_NONE = 0;

    public static final int STATUS_ONE = 1;

    public static final int STATUS_TWO = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        // Both extras are read as given. The stack starts with two entries, so the first back
        // press or a tap on the first breadcrumb brings it down to one entry and closes the page.
        topPath = getIntent().getStringExtra("top_path");
        selectedChildPath = getIntent().getStringExtra("selectd_child_path");
        pathStack.add(topPath);
        pathStack.add(selectedChildPath);
        // Views must be bound and adapters created before updatePathView, because it uses
        // addressList, pathAdapter and fileAdapter.
        bindViews();
        setupAdapters();
        bindListener();
        updatePathView();
        // 状态栏图标黑色
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
    }

    private void openNextFolder(int position) {
        // Only directories push a new level. Positions index currentFiles, which listSubFolders
        // fills with folders only, so the check normally passes.
        if (currentFiles.get(position).isDirectory()) {
            String path = currentFiles.get(position).getAbsolutePath();
            pathStack.add(path);
            updatePathView();
        }
    }

    private void bindListener() {
        resultList.setOnItemClickListener((parent, view, position, id) -> openNextFolder(position));
        saveLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addNewFileButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果路径堆栈里还有第一个根目录以外的路径，返回键点击就往回返
        if (keyCode == KeyEvent.KEYCODE_BACK && pathStack != null && pathStack.size() > 1) {
            // Drops the deepest path. super.onKeyDown is not called in this branch, so the key
            // only steps up one level instead of leaving the page.
            pathStack.remove(pathStack.size() - 1);
            updatePathView();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The three ids are checked with separate ifs; a view has one id, so at most one branch
        // runs.
        if (id == R.id.close) {
            Intent intent = new Intent();
            // Closing reports RESULT_OK with an empty intent.
            setResult(RESULT_OK, intent);
            finish();
        }
        if (id == R.id.add_new_file) {
            // 在当前目录下新建文件夹
            String pathStr = pathStack.get(pathStack.size() - 1);
            showCreateFolderDialog(pathStr);
        }
        if (id == R.id.save) {
            // Transfer tasks are resumed before the next screen opens with the deepest path as
            // target. This activity is not finished, so it stays underneath.
            TransferClient.getInstance().resumeAllTasks();
            selectedPath = pathStack.get(pathStack.size() - 1);
            Intent intent = new Intent(ChooseAddressActivity.this, MigrationFileActivity.class);
            intent.putExtra("target_path", selectedPath);
            startActivity(intent);
        }
    }

    @Override
    public void onPathClick(int position) {
        // Example: with stack [top, A, B, C], tapping position 1 clears the subList view from
        // index 2. That removes B and C from pathStack itself and leaves [top, A]. Tapping
        // position 0 leaves only top, and updatePathView then closes the page.
        if (position != pathStack.size() - 1) {
            // 如果点击当前已经在的位置，不进行处理
            List<String> deeperPaths = pathStack.subList(position + 1, pathStack.size());
            deeperPaths.clear();
            updatePathView();
        }
    }

    public final void bindViews() {
        resultList = findViewById(R.id.result);
        addressList = findViewById(R.id.address);
        saveLayout = findViewById(R.id.save);
        closeButton = findViewById(R.id.close);
        addNewFileButton = findViewById(R.id.add_new_file);
        saveAddressText = findViewById(R.id.save_address);
        emptyLayout = findViewById(R.id.empty_layout);
        TabLayoutHelper.applyTitleStyle(findViewById(R.id.iv_top_title));
    }

    private void updatePathView() {
        // 显示路径的UI
        // 路径堆栈中只剩根目录时关闭页面
        if (pathStack.size() == 1) {
            finish();
            return;
        }
        // 当前在非根目录
        pathAdapter.setPaths(pathStack);
        // Keeps the deepest breadcrumb entry in view.
        addressList.scrollToPosition(pathStack.size() - 1);
        String currentNowShowPath = pathStack.get(pathStack.size() - 1);
        // The title shows the my_phone string when the shown path is the top path. Otherwise it
        // shows the text after the last "/", e.g. "/storage/emulated/0/DCIM" gives "DCIM".
        if (currentNowShowPath.equals(topPath)) {
            saveAddressText.setText(getResources().getString(R.string.my_phone));
        } else {
            saveAddressText.setText(currentNowShowPath.substring(currentNowShowPath.lastIndexOf("/")
                    + 1));
        }
        loadFolders(currentNowShowPath);
    }

    private void setupAdapters() {
        // currentFiles is still null here; the real list arrives through setFiles when
        // updatePathView calls loadFolders.
        fileAdapter = new FileListAdapter(this, currentFiles);
        resultList.setAdapter(fileAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        addressList.setLayoutManager(linearLayoutManager);
        pathAdapter = new PathAdapter(pathStack, this);
        addressList.setAdapter(pathAdapter);
    }

    /**
     * The parameter shadows the topPath field and is simply the directory to list. The empty
     * layout is shown when it has no visible subfolder.
     */
    public final void loadFolders(String topPath) {
        // 列出path的文件
        currentFiles = listSubFolders(topPath);
        if (currentFiles != null && currentFiles.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        fileAdapter.setFiles(currentFiles);
    }

    public final List<File> listSubFolders(String topPath) {
        List<File> directRes = new ArrayList<>();
        // Hidden entries are filtered out and only directories are kept. listFiles returns null
        // when the path is not a readable directory, which yields an empty list.
        File[] listFiles = new File(topPath).listFiles(pathname -> !pathname.isHidden());
        if (listFiles != null) {
            for (File listFile : listFiles) {
                if (listFile.isDirectory()) {
                    directRes.add(listFile);
                }
            }
        }
        return directRes;
    }

    public final void showCreateFolderDialog(final String path) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText editText = view.findViewById(R.id.et_name);
        String hintMessage = getString(R.string.create_folder_tv_hint);
        SpannableString ss = new SpannableString(hintMessage);
        editText.setHint(ss);
        editText.addTextChangedListener(FileViewUtil.createNameWatcher(editText,true));
        NasKeyboardUtil.showKeyboard(editText);
        StorageDialogUtil.showCustomDialog(ChooseAddressActivity.this, view, R.string.create_folder_name, dialog -> {
            String folderName = editText.getText().toString().trim();
            // The name is trimmed before the checks. The empty check runs before matchesAllowedChars, so
            // each case gets its own message.
            if (TextUtils.isEmpty(folderName)) {
                NasToastUtil.showToast(getString(R.string.empty_folder_name_tip));
                return;
            }
            if (!FileNameVerificationUtil.matchesAllowedChars(folderName)) {
                NasToastUtil.showToastRes(R.string.nas_feedback_problem_desc_invalid);
                return;
            }
            // The new folder goes inside the directory that was shown when the dialog opened.
            // STATUS_NONE closes the dialog and reloads that directory. STATUS_TWO reports a
            // same-name folder and keeps the dialog open. Any other result leaves it open without
            // a message.
            int ret = MediaDataUtil.ensureDirectory(path + File.separator + folderName);
            if (ret == STATUS_NONE) {
                NasToastUtil.showToast(getString(R.string.create_folder_success));
                NasKeyboardUtil.hideKeyboard(view);
                dialog.dismiss();
                loadFolders(path);
            } else if (ret == STATUS_TWO) {
                NasToastUtil.showToast(getString(R.string.same_folder_name_tip));
            }
        });
    }
}
