package unnamed;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.IpUtils;

/**
 * The phone's IP address in the home network.
 */
public class IpUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        return url + key + IpUtils.getIpAddress(BaseApplication.getInstance());
    }
}
