package unnamed;

/**
 * 连接回调接口
 */
public interface ConnectionCallback {
    /**
     * 连接状态改变回调
     *
     * @param item 任务对象
     */
    void onConnectionStateChanged(MigrationTransItem item);

    /**
     * 连接错误回调
     *
     * @param item  错误对应的任务对象
     * @param error 错误类型
     */
    void onConnectionError(MigrationTransItem item, String error);

    /**
     * 字节发送回调
     *
     * @param bytesSent 发送的字节数
     */
    void onBytesSent(long bytesSent);
}
