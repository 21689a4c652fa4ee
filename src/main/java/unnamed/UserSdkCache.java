package unnamed;

import androidx.annotation.Keep;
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

    /** The members of the family last read, for nicknames in pushed messages. */
    private final MemberCache memberCache = new MemberCache();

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
     * Replaces the bean; null (a logout) leaves an empty bean. Another account's sign-in (or a
     * logout) forgets the members read for the previous one.
     */
    public void setLoginBean(LoginBean loginBean) {
        LoginBean previous = this.loginBean;
        this.loginBean = loginBean == null ? new LoginBean() : loginBean;
        if (!java.util.Objects.equals(previous.getAccountID(), this.loginBean.getAccountID())) {
            memberCache.reset(null);
        }
    }

    public void saveLoginBean(LoginBean loginBean) {
        setLoginBean(loginBean);
    }

    public MemberCache getMemberCache() {
        return memberCache;
    }
}
