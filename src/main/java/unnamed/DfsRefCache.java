/*
 * Caches DFS referrals in a tree keyed by path components: insertRef splits the referral's own
 * path string, while findRef and removePath use the components of the DfsPath they are given.
 */
package unnamed;

import java.util.List;

/**
 * DFS 缓存
 */
public class DfsRefCache {

    public final RefCacheTree tree = new RefCacheTree();

    public DfsRefCache() {
    }

    /**
     * 移除DFS缓存
     */
    public void removePath(DfsPath path) {
        this.tree.remove(path.getPathComponents());
    }

    /**
     * 插入DFS缓存
     */
    public void insertRef(RefCacheModel ref) {
        List<String> pathSegments = new DfsPath(ref.getPath()).getPathComponents();
        this.tree.insert(pathSegments.iterator(), ref);
    }

    /**
     * 获取DFS缓存
     */
    public RefCacheModel findRef(DfsPath dfsPath) {
        return this.tree.find(dfsPath.getPathComponents().iterator());
    }
}
