/*
 * Immutable Principal holding a non-null user name. Equality depends only on that name, so two
 * instances with the same name compare equal. toString wraps the name as "[principal: name]".
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

public final class UserPrincipal implements Serializable, Principal {

    private final String name;

    public UserPrincipal(final String name) {
        super();
        // Null is rejected up front, so getName, equals and toString never see a null name.
        if (name == null) {
            throw new IllegalArgumentException("User name may not be null");
        }
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        int hash = EqualityUtils.hash(17,name);
        return hash;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof UserPrincipal) {
            final UserPrincipal that = (UserPrincipal) o;
            if (EqualityUtils.equal(this.name, that.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sbBuffer = new StringBuilder(this.name);
        sbBuffer.insert(0, "[principal: ").append("]");
        return sbBuffer.toString();
    }

}
