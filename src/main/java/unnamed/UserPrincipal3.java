/*
 * Principal whose name and string form are the display name, while equality and hashing use only
 * key and scope. Two instances with the same key and scope but different display names are equal
 * and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

public class UserPrincipal3 implements Serializable, Principal {

    private String key;

    private String scope;

    private String displayName;

    @Override
    public String getName() {
        return this.displayName;
    }

    public String getScope() {
        return this.scope;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public int hashCode() {
        // The hash starts at 17 and folds in key, then scope, through ObjectUtils.hashCode.
        // displayName is left out, matching equals.
        int hash = 17;
        hash = ObjectUtils.hashCode(hash, this.key);
        hash = ObjectUtils.hashCode(hash, this.scope);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise the type check and the key and scope
        // comparisons decide.
        if (this != obj) {
            if (!(obj instanceof UserPrincipal3)) {
                return false;
            }

            UserPrincipal3 that = (UserPrincipal3) obj;

            return (ObjectUtils.equals(this.key, that.key) && ObjectUtils.equals(this.scope, that.scope));
        }

        return true;
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
