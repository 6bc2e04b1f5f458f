/*
 * Holds one permission name, an optional reason text, and a flag for whether a rationale should be
 * shown.
 */
package com.obrivex.permissionhelper.model;

public class SinglePermission {
    private String permissionName;
    private String reason;
    /**
     * Starts false with either constructor; only setRationalNeeded changes it.
     */
    private boolean rationalNeeded = false;

    public SinglePermission(String permissionName) {
        this.permissionName = permissionName;
    }

    public SinglePermission(String permissionName, String reason) {
        this.permissionName = permissionName;
        this.reason = reason;
    }

    public boolean isRationalNeeded() {
        return rationalNeeded;
    }

    public void setRationalNeeded(boolean rationalNeeded) {
        this.rationalNeeded = rationalNeeded;
    }

    public String getReason() {
        // A missing reason reads as an empty string, so callers can use it without a null check.
        return reason != null ? reason : "";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }
}
