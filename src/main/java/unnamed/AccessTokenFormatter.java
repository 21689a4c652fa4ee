/*
 * Builds a name by concatenating the root path, the name and LoginUtil's access string, in that
 * order.
 */
package unnamed;

import com.huawei.netopen.common.utils.app.LoginUtil;

/**
 * 构建包含访问令牌的名称
 */
public class AccessTokenFormatter implements NameFormatter {
    @Override
    public String apply(String name, String  rootPath) {
        return rootPath + name + LoginUtil.getAccessString();
    }
}
