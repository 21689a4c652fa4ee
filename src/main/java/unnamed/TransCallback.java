package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.TransException;

/**
 * Callback interface for transfer operations.
 * @param <D> The type of TransferPacket handled by this callback
 */
public interface TransCallback<D extends TransferPacket<?>> {

    /**
     * Called when an error occurs during transfer operation.
     * @param throwable The error that occurred
     */
    void onError(Throwable throwable);

    /**
     * Called when a transfer operation completes successfully.
     *
     * @param value The transferred data packet
     * @throws TransException If there are any transfer-specific errors
     */
    void onSuccess(D value) throws TransException;

}
