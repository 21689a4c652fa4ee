package unnamed;

import com.huawei.fttr.module.nas.R;

/**
 * Text for the last operation recorded on a file (FileInfo.lastOpeType).
 */
public final class OperationTypeUtil {
    /**
     * The file was opened; the operation records list these.
     */
    public static final int OPERATION_OPEN = 3;

    private OperationTypeUtil() {
    }

    /**
     * The text of an operation type; types without a text give an empty string.
     */
    public static String getOperationText(int operationType) {
        if (operationType == OPERATION_OPEN) {
            return AppContextHolder.getContext().getString(R.string.nas_recent_open);
        }
        return "";
    }
}
