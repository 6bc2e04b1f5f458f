/*
 * Default init and destroy for permission interceptors; both only log, and start is left to
 * subclasses.
 */
package com.iflytek.lingxisdk;

public abstract class AbstractPermissionInterceptor implements PermissionInterceptor {

    private final String tag = "AbstractPermissionInterceptor";

    @Override
    public void init() {
        ViaFlyLog.logInfo(tag, "init");
    }

    @Override
    public void destroy() {
        ViaFlyLog.logInfo(tag, "destroy");
    }
}
