package unnamed;

/**
 * Read-only summary of a tree: height, layer count and digest string.
 */
public interface TreeInfo
{
    /**
     * 获取高度
     *
     * @return 高度
     */
    int getHeight();

    /**
     * 获取层
     *
     * @return 层
     */
    int getLayers();

    /**
     * 获取摘要
     *
     * @return 摘要
     */
    String getTreeDigest();
}
