/*
 * Creates a PermissionHelper.PermissionBuilder for one or more permission names. The builder is
 * bound to the Activity or Fragment given to the constructor.
 */
package com.obrivex.permissionhelper.factory;

import android.app.Activity;
import android.app.Fragment;

import com.obrivex.permissionhelper.helper.PermissionHelper;

public class PermissionFactory {

    private Activity activity;
    private Fragment fragment;

    public PermissionFactory(Activity activity) {
        this.activity = activity;
    }

    public PermissionFactory(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A call with exactly one String picks this overload, which wraps the name in a one-element
     * array.
     */
    public PermissionHelper.PermissionBuilder build(String permissionName) {
        // The Activity wins when set; the fragment is used whenever activity is null, including
        // when the Activity constructor was given null.
        return activity != null ? new PermissionHelper.PermissionBuilder(activity, new String[]{permissionName}) : new PermissionHelper.PermissionBuilder(fragment, new String[]{permissionName});
    }

    public PermissionHelper.PermissionBuilder build(String... permissionNames) {
        return activity != null ? new PermissionHelper.PermissionBuilder(activity, permissionNames) : new PermissionHelper.PermissionBuilder(fragment, permissionNames);
    }

}
