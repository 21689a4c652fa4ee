package unnamed;

import com.hierynomus.smbj.auth.AuthenticationContext;

import java.util.Arrays;

/**
 * A container for authentication data.
 */
public class AuthContext extends AuthenticationContext {

    public final String user;
    public final char[] password;
    public final String domain;

    public AuthContext(String user, char[] password, String domain) {
        super(user, password, domain);
        this.user = user;
        // The password is copied, so later changes to the caller's array do not reach this
        // context. A null password throws NullPointerException.
        this.password = Arrays.copyOf(password, password.length);
        this.domain = domain;
    }

    /**
     * The same credentials as the SMB client's own context class: its NTLM authenticator takes
     * only that exact class, not a subclass.
     */
    public AuthenticationContext forClient() {
        return new AuthenticationContext(user, password, domain);
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the internal array itself, so changes made by the caller change this context.
     */
    public char[] getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    /**
     * return {@code true} when context has empty user name and empty password.
     */
    public boolean isAnonymous() {
        return user.isEmpty() && password.length == 0;
    }

    /**
     * Return {@code true} when contexts has user name {@code Guest} and empty password.
     */
    public boolean isGuest() {
        return user.equals("Guest") && password.length == 0;
    }

    @Override
    public String toString() {
        // The password is never included in the string form.
        return "AuthContext" + "[" + user + "@" + domain + "]";
    }
}
