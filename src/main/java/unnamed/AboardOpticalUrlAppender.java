package unnamed;

import com.huawei.netopen.common.utils.app.AppIdUtil;

/**
 * Whether the optical power page runs in a build for networks abroad, i.e. any build but the
 * home consumer app: "1" or "0".
 */
public class AboardOpticalUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        return url + key + (AppIdUtil.isLinkHomeApp() ? "0" : "1");
    }
}
