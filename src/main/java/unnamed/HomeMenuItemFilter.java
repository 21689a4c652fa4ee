package unnamed;

import com.huawei.netopen.common.entity.HomeMenuItem;

/**
 * Decides whether a menu item is shown (named in the menu definition as customMenuShowResult).
 */
public interface HomeMenuItemFilter {
    boolean isShow(HomeMenuItem item);
}
