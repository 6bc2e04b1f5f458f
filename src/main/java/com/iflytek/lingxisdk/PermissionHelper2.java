/*
 * Static entry points for permission handling. init creates one shared PermissionManager, and
 * requestPermissions wraps a request in a BasePermissionInterceptor and queues it on that manager.
 * The toast methods and showPermissionTip show the prompt and the delayed settings hint. init must
 * run before requestPermissions. Otherwise the interceptor is built, which already registers its
 * receiver, but it is never started and the listener never hears back.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.Intent;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;
import com.iflytek.viafly.permissionguide.PermissionTipDialog;
import com.iflytek.viafly.util.string.StringUtil;

import java.util.List;

public final class PermissionHelper2 {

    /**
     * volatile so that the double-checked lock in init publishes a fully built manager to other
     * threads.
     */
    private static volatile PermissionManager manager;

    public static void init(Context context) {
        // Only the first call creates the manager, and the context given to later calls is
        // ignored. The manager's Handler binds to the looper of the thread that makes that first
        // call.
        if (manager == null) {
            synchronized (PermissionHelper2.class) {
                if (manager == null) {
                    manager = new PermissionManager(context);
                }
            }
        }
    }

    /**
     * 发起权限请求
     */
    public static void requestPermissions(Context context, List<String> permissions,
                                          final PermissionListener listener) {
        PermissionInterceptor interceptor = new BasePermissionInterceptor(context, permissions,
                listener);
        if (manager != null) {
            manager.addRequest(interceptor);
        }
    }

    /**
     * 展示权限Toast
     *
     * @param context -
     * @param deniedList 未授权
     * @param unrationaleList 被拒绝
     */
    public static PermissionToast showToast(Context context, final List<PermissionEntity>
            deniedList, final List<PermissionEntity> unrationaleList) {
        // show does nothing when the context is null or both lists are empty; the toast is
        // returned either way, so the caller can still call dismiss.
        PermissionToast toast = createToast(context, deniedList, unrationaleList);
        toast.show();
        return toast;
    }

    /**
     * 创建权限Toast对象
     */
    public static PermissionToast createToast(Context context, final List<PermissionEntity>
            deniedList, final List<PermissionEntity> unrationaleList) {
        return new PermissionToast(context, deniedList, unrationaleList);
    }

    /**
     * 延迟展示权限提示对话框
     *
     * @param context
     * @param tips
     * @param delay   延迟时间，最少1s
     */
    public static void showPermissionTip(final Context context, final String tips, final long
            delay) {
        ViaFlyLog.logInfo("PermissionHelper", "showPermissionTip | tips = " + tips + ", delay = " +
                delay);
        // A null context or empty tips only logs, and no task is queued.
        if (context != null && !StringUtil.isEmpty((CharSequence) tips)) {
            TaskExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The delay has a floor of 1000 ms: 300 sleeps 1000, 2500 sleeps 2500, and a
                    // negative delay also gives 1000.
                    long sleepTime = 1000;
                    if (delay >= sleepTime) {
                        sleepTime = delay;
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupted wait is logged and the dialog is still started.
                        ViaFlyLog.logException("PermissionHelper", "showPermissionTip | sleep " +
                                "error", e);
                    }

                    try {
                        Intent intent = new Intent(context, PermissionTipDialog.class);
                        intent.putExtra("TIPS_INTENT_EXTRA", tips);
                        // Starting an activity from a context that is not an Activity requires
                        // NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ViaFlyLog.logInfo("PermissionHelper", "showPermissionTip | start " +
                                "PermissionTipDialog");
                    } catch (Exception e) {
                        // Any failure to start the dialog is logged and not thrown out of the
                        // executor task.
                        ViaFlyLog.logException("PermissionHelper", "", e);
                    }
                }
            });
        } else {
            ViaFlyLog.logInfo("PermissionHelper", "showPermissionTip | context or tips is null");
        }
    }

}
