package unnamed;

import com.huawei.netopen.common.entity.HomeMenuItem;

/**
 * HomeMenuItemFilter
 *
 */
public interface HomeMenuItemFilter {
    /**
     * 是否展示
     *
     * @param homeMenuItem 首页功能列表项
     * @return 是否展示
     */
    boolean isShow(HomeMenuItem homeMenuItem);
}
