package unnamed;

import java.io.Serializable;
import java.security.Principal;

/**
 * Credentials parsed from a "user:password" string. Only the principal takes part in equality,
 * hashing and toString; the password never does.
 */
public class UsernamePasswordCredentials
implements Credentials,
Serializable {
    private final UserPrincipal principal;
    private final String password;

    public UsernamePasswordCredentials(String usernamePassword) {
        if (usernamePassword == null) {
            throw new IllegalArgumentException("Username:password string may not be null");
        }
        // Splits at the first colon only, so "bob:a:b" gives user "bob" and password "a:b".
        int atColon = usernamePassword.indexOf(58);
        if (atColon >= 0) {
            this.principal = new UserPrincipal(usernamePassword.substring(0, atColon));
            this.password = usernamePassword.substring(atColon + 1);
        } else {
            // With no colon the whole string is the user name and the password stays null.
            this.principal = new UserPrincipal(usernamePassword);
            this.password = null;
        }
    }

    @Override
    public Principal getPrincipal() {
        return this.principal;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public int hashCode() {
        return this.principal.hashCode();
    }

    /**
     * Two credentials with the same principal but different passwords are equal, which keeps
     * equals in line with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o instanceof UsernamePasswordCredentials) {
                UsernamePasswordCredentials that = (UsernamePasswordCredentials)o;
                if (EqualityUtils.areEqual(this.principal, that.principal)) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public String toString() {
        return this.principal.toString();
    }
}
