package unnamed;

import android.content.Context;

import com.huawei.netopen.common.entity.ToolItem;

/**
 * Check a menu runs before its tool opens (named in menus.xml as customPreJumpValid).
 */
public interface PreJumpValid {
    /**
     * @return whether the tool may open; when not, the check has told the user why
     */
    boolean isJumper(Context context, ToolItem data);
}
