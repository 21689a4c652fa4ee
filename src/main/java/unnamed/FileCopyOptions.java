package unnamed;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the copy/move screen is opened for: the files, the operation (5 copy, 6 move), and
 * whether they come from the shared space, the secret box or the photo screens.
 */
public class FileCopyOptions {
    public final List<FileInfo> fileList;

    public final int operateType;

    public final boolean share;

    public final boolean secret;

    public final boolean fromPhoto;

    public FileCopyOptions(List<FileInfo> fileList, int operateType, boolean share, boolean secret,
            boolean fromPhoto) {
        this.fileList = fileList == null ? new ArrayList<>() : fileList;
        this.operateType = operateType;
        this.share = share;
        this.secret = secret;
        this.fromPhoto = fromPhoto;
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public int getOperateType() {
        return operateType;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isFromPhoto() {
        return fromPhoto;
    }
}
