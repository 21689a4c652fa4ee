package com.huawei.netopen.common.utils.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * List工具类
 *
 */
public final class ListUtils {
    private static ListUtils sInstance;

    private ListUtils() {
    }

    /**
     * 获取唯一实例（单例模式）
     *
     * @return 唯一实例
     */
    public static synchronized ListUtils getInstance() {
        if (null == sInstance) {
            sInstance = new ListUtils();
        }
        return sInstance;
    }

    /**
     * 过滤 List对象
     *
     * @param data 待过滤数据
     * @param hook 过滤条件
     * @param <T>  结果数据集类型
     * @return 删选的目标数据
     */
    public <T> List<T> filter(List<T> data, ListUtilsHook<T> hook) {
        // Returns a new list in input order and leaves data untouched. A null data throws
        // NullPointerException. The ArrayList cast below holds because result is always created
        // here.
        List<T> result = new ArrayList<>();
        for (T t : data) {
            if (hook.onHook(t)) {
                result.add(t);
            }
        }
        // 调整内存占用
        ((ArrayList<T>) result).trimToSize();
        return result;
    }

    /**
     * 过滤接口
     *
     * @param <T> 列表模板
     */
    public interface ListUtilsHook<T> {
        /**
         * 过滤规则实现
         *
         * @param t 过滤的数据对象实例
         * @return 是否符合条件
         */
        boolean onHook(T t);
    }
}
