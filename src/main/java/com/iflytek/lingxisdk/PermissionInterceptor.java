/*
 * Lifecycle of a permission request: PermissionManager calls init, then start; destroy ends it.
 */
package com.iflytek.lingxisdk;

public interface PermissionInterceptor {

    public void start();

    public void init();

    public void destroy();

}
