package com.huawei.fttr.module.nas.ui.search;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.FileManageRepo;

/**
 * Searching the storage's files by a word of their name on the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {
    @Rule
    public NasSession session = new NasSession();

    private SearchMediaFileActivity search;

    @Before
    public void openSearch() {
        FileInfo root = new FileInfo();
        root.setFid(FileInfo.PERSONAL_ROOT_FOLDER_ID);
        root.setFileType(FileInfo.TYPE_FOLDER);
        FileInfo report = FileManageUtil.buildFolderInfo(root, "report-2024.txt", false);
        report.setFileType(3);
        FileInfo notes = FileManageUtil.buildFolderInfo(root, "notes.txt", false);
        notes.setFileType(3);
        assertTrue(FileManageRepo.getInstance().addFilesSync(Arrays.asList(report, notes)).isSuccess());
        Activity files = Robolectric.buildActivity(Activity.class).setup().get();
        SearchMediaFileActivity.launch(files, false, 0);
        Intent intent = shadowOf(files).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchMediaFileActivity.class, intent).setup().get();
    }

    @Test
    public void aWordOfTheNameFindsTheFile() {
        search.binding.searchInput.setText("report");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> search.resultAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        assertEquals("report-2024.txt", search.resultAdapter.items.get(0).getFileName());
    }

    @Test
    public void aWordNoFileHasShowsTheEmptyState() {
        search.binding.searchInput.setText("invoice");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> search.binding.emptyLayout.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(0, search.resultAdapter.getItemCount());
    }

    @Test
    public void aWordOfTheNameAfterOneNoFileHasHidesTheEmptyState() {
        search.binding.searchInput.setText("invoice");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.binding.emptyLayout.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        search.binding.searchInput.setText("report");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> search.resultAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        assertEquals(View.GONE, search.binding.emptyLayout.getVisibility());
    }

    @Test
    public void anEmptySearchIsRefused() {
        search.binding.searchInput.setText("  ");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_search_tip),
            ShadowToast.getTextOfLatestToast());
    }
}
