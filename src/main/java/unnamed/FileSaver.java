/*
 * Writes a byte array to a file inside a given directory, creating the directory first when it is
 * missing. Outcome is reported as a boolean rather than an exception: true once the buffered write
 * and flush finish, false after a file-open or I/O failure has been logged.
 */
package unnamed;

import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileSaver {
    private static final String TAG = "aa4";

    /**
     * 保存文件到本地
     * 
     * @param fileData 文件数据
     * @param fileName 文件名
     * @param savePath 保存路径
     * @return 保存是否成功
     */
    public boolean saveFile(byte[] fileData, String fileName, String savePath) {
        // 检查保存路径，不存在时新建目录
        File filePath = new File(savePath);
        if (!filePath.exists()) {
            boolean mkdirsResult = filePath.mkdirs();
            // A failed mkdirs is only logged; the write below still runs, and if the directory
            // truly is absent, opening the stream fails and the method returns false.
            if (!mkdirsResult) {
                Logger.warn(TAG, "folder.mkdirs() fail");
            }
        }
        // 保存文件
        try (OutputStream fos = new FileOutputStream(savePath + File.separator + fileName);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            // Try-with-resources closes the buffered stream before the plain one, so both are
            // closed on success and on failure.
            bos.write(fileData);
            bos.flush();
            return true;
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "FileNotFoundException");
        } catch (IOException e) {
            Logger.error(TAG, "IOException");
        }
        return false;
    }
}
