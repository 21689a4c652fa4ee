package unnamed;

import java.nio.charset.Charset;

/**
 * 流回调接口
 */
public interface StreamListener {

    /**
     * 开始流回调
     */
    default void start(){
    }

    /**
     * 流结束回调
     */
    default void onFinish() {
    }

    /**
     * 流失败回调
     *      @param errorCode
     *                 错误码
     */
    default void onFailure(int errorCode) {
    }

    /**
     * 流进度回调
     *      @param percent
     *                 进度
     */
    default void onProgress(int percent) {
    }

    /**
     * 接收流回调
     *
     * @param isFinished
     *         是否收完
     * @param available
     *         字节长度
     * @param data
     *         二进制数据
     * @param total
     *         剩余长度
     * @param offset
     *         偏移量
     * @param charset
     *            字符集
     */
    void onDataReceived(int available, int total, byte[] data, int offset, int isFinished, Charset charset);

}
