package unnamed;

/**
 * 进度监听器
 *
 */
public abstract class ProgressListener {

    /**
     * 开始
     *
     * @param total 进度最大值
     */
    public abstract void onStart(final int total);

    /**
     * 进度更新
     *
     * @param current  当前进度
     * @param progress 当前百分比
     */
    public abstract void onProgress(final int current, final int progress);

    /**
     * 完成
     *
     * @param total 完成时的进度最大值
     */
    public void onEnd(final int total) {
    }
}
