/*
 * Shows an interactive toast saying which permissions a feature needs, with a button that leads to
 * the app's settings page. show merges the denied and unrationale lists into one label text and
 * builds the toast with InteractiveToast.Builder. A button click dismisses the toast and opens the
 * settings page for the context's package. It then shows a two-step hint, after at least one
 * second, through PermissionHelper2.showPermissionTip.
 */
package com.iflytek.lingxisdk;

import android.app.Activity;
import android.content.Context;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;

import java.util.ArrayList;
import java.util.List;

public class PermissionToast {

    private Context context;
    private List<PermissionEntity> deniedList;
    private List<PermissionEntity> unrationaleList;
    /**
     * Set only when show succeeded; before that, dismiss does nothing.
     */
    private InteractiveToast dialog;

    public PermissionToast(Context context, final List<PermissionEntity> deniedList, final
    List<PermissionEntity> unrationaleList) {
        ViaFlyLog.logInfo("PermissionToast", "PermissionToast<init>");
        this.context = context;
        this.deniedList = deniedList;
        this.unrationaleList = unrationaleList;
    }

    /**
     * Requires a non-null context and at least one non-empty list.
     */
    private boolean canShow() {
        boolean result = false;
        if (context == null) {
            ViaFlyLog.logInfo("PermissionToast", "showToast | context is null");
        } else if (ListUtils.isNullOrEmpty(deniedList) && ListUtils.isNullOrEmpty
                (unrationaleList)) {
            ViaFlyLog.logInfo("PermissionToast", "showToast | deniedList and  unrationaleList is " +
                    "empty");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 展示Toast
     */
    public void show() {
        if (canShow()) {
            List<PermissionEntity> totalList = new ArrayList<>();
            if (!ListUtils.isNullOrEmpty(deniedList)) {
                totalList.addAll(deniedList);
            }
            if (!ListUtils.isNullOrEmpty(unrationaleList)) {
                totalList.addAll(unrationaleList);
            }

            try {
                InteractiveToast.Builder builder = new InteractiveToast.Builder();
                String permissionTip = PermissionTips.buildTipText(totalList);
                String toastTip = "该功能需要 " + permissionTip + " 权限，";
                builder.setToastTip(toastTip);
                builder.setBtnContent("去开启");
                builder.setOnClickListener(new InteractiveToast.ToastClickListener() {
                    @Override
                    public void onClick(int i) {
                        handleClickButton();
                    }
                });
                // The cast throws for a context that is not an Activity; the catch below logs it
                // and no toast appears.
                dialog = builder.show((Activity) context);
                ViaFlyLog.logInfo("PermissionToast", "show");

            } catch (Exception e) {
                Logger2.error("PermissionToast", "show error", e);
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            ViaFlyLog.logInfo("PermissionToast", "dismiss");
        }
    }

    /**
     * Toast点击按钮事件，关闭Toast，打开应用设置并展示Tip
     */
    private void handleClickButton() {
        ViaFlyLog.logInfo("PermissionToast", "handleClickBtn");
        dismiss();
        // getPackageName selects this app's own settings page.
        SettingsLauncher.openAppSettings(context, context.getPackageName());
        showStartTip();
    }

    /**
     * 展示如何开启权限的提示
     */
    private void showStartTip() {
        ViaFlyLog.logInfo("PermissionToast", "startTip");
        List<PermissionEntity> totalList = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(deniedList)) {
            totalList.addAll(deniedList);
        }
        if (!ListUtils.isNullOrEmpty(unrationaleList)) {
            totalList.addAll(unrationaleList);
        }
        String permissionTip = PermissionTips.buildTipText(totalList);
        // The two steps are joined by "|". The 1000 ms delay equals the minimum that
        // showPermissionTip applies anyway.
        String tips = "1、进入权限" + "|" + "2、开启 " + permissionTip + " 权限";
        PermissionHelper2.showPermissionTip(context, tips, 1000);
    }

}
