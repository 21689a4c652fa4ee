package unnamed;

import com.huawei.netopen.common.entity.LoginBean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in user as the SDK keeps it: the login bean made from the platform's login reply
 * (account, token, families, gateways). Before a login it is an empty bean, never null. The
 * getters name the same bean.
 */
@Singleton
public class UserSdkCache {
    private volatile LoginBean loginBean = new LoginBean();

    @Inject
    @Keep
    public UserSdkCache() {
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public LoginBean getUserInfo() {
        return loginBean;
    }

    public LoginBean getCurrentUser() {
        return loginBean;
    }

    public LoginBean getUserId() {
        return loginBean;
    }

    /**
     * Replaces the bean; null (a logout) leaves an empty bean.
     */
    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean == null ? new LoginBean() : loginBean;
    }

    public void saveLoginBean(LoginBean loginBean) {
        setLoginBean(loginBean);
    }
}
