/*
 * Holds the state behind a file list screen: a transfer model and a selection model, both fetched
 * through getInstance, plus an observable list of files that setFiles replaces. queryFiles returns
 * a database-backed LiveData of uploaded files, keyed by the user id read at call time.
 * transferFile picks one file out of a caller's list and passes it to the transfer model.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;

import java.util.ArrayList;
import java.util.List;

public class NasFileViewModel extends ViewModel {
    public final TransferModel transferManager;

    public final ShareModel selection;

    public LiveValue<List<? extends NasFile>> files;

    public NasFileViewModel() {
        transferManager = TransferModel.getInstance();
        selection = ShareModel.getInstance();
        files = new LiveValue<>();
    }

    public void setFiles(List<? extends NasFile> files) {
        this.files.setValue(files);
    }

    public LiveData<List<NasFile>> queryFiles() {
        return NasModule.getInstance()
            .getAppDatabase()
            .getNasFileDao()
            .observeUploadedFiles(AccountManager.getInstance().getUserId());
    }

    /**
     * @param position   点击位置
     * @param privateFiles 当前文件列表
     */
    public void transferFile(int position, List<? extends NasFile> privateFiles) {
        // An out-of-range position or a null list does nothing, so a stale click cannot pass an
        // invalid index to get().
        if (position < 0 || privateFiles == null || position >= privateFiles.size()) {
            return;
        }
        // saveFileList takes a list, so the single clicked file is wrapped in a new one-element
        // list.
        List<NasFile> files1 = new ArrayList<>();
        files1.add(privateFiles.get(position));
        transferManager.saveFileList(files1);
    }

    public ShareModel getSelection() {
        return selection;
    }

    public TransferModel getTransferManager() {
        return transferManager;
    }
}
