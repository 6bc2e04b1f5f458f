/*
 * Credentials that hold a principal, a password and a workstation, with the account name and user
 * id read from the principal's key and scope. Equality, hashing and toString use only the
 * principal and the workstation, so two objects with different passwords compare equal and the
 * password never appears in text output.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

public class UserPrincipal2 implements Credentials, Serializable {
    private UserPrincipal3 principal;
    private String password;
    private String workstation;

    @Override
    public Principal getUserPrincipal() {
        return this.principal;
    }

    public String getAccountName() {
        // Throws NullPointerException when principal is null; getUserId does the same.
        return this.principal.getKey();
    }

    @Override
    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return this.principal.getScope();
    }

    public String getWorkstation() {
        return workstation;
    }

    @Override
    public int hashCode() {
        // Starts from 17, then ObjectUtils folds in principal and workstation in that order, the
        // same fields that equals compares.
        int hash = 17;
        hash = ObjectUtils.hashCode(hash, principal);
        hash = ObjectUtils.hashCode(hash, workstation);
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserPrincipal2)) {
            return false;
        }
        UserPrincipal2 that = (UserPrincipal2)other;
        return ObjectUtils.equals(this.principal, that.principal)
                && ObjectUtils.equals(this.workstation, that.workstation);

    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[principal: ");
        buffer.append(principal);
        buffer.append("][workstation: ");
        buffer.append(workstation);
        buffer.append("]");
        return buffer.toString();
    }

}
