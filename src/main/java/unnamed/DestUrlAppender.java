package unnamed;

import com.huawei.netopen.common.utils.tools.ModeItemUtil;

/**
 * The page a menu entry opens parental control on: its device list.
 */
public class DestUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        return url + key + ModeItemUtil.DEST_DEVICES;
    }
}
