/*
 * An activity styled as a dialog that lists permission tips taken from the intent and closes
 * itself once the user leaves both it and a target app. BaseDialog.onCreate builds the window and
 * calls initViews, which splits the tips extra on "|" into one text row per piece inside the
 * dialog body. This happens before this class's onCreate assigns targetPackage and handler, so
 * neither is set while the views are built. Each onPause schedules a check one second later that
 * reads the running task's top activity. onDestroy removes any check still pending.
 */
package com.iflytek.viafly.permissionguide;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.lingxisdk.DensityUtils;
import com.iflytek.lingxisdk.ViaFlyLog;
import com.iflytek.viafly.ui.activity.BaseDialog;
import com.iflytek.viafly.util.string.StringUtil;

import java.util.List;

/**
 * 权限引导全局弹框
 */
public class PermissionTipDialog extends BaseDialog {

    private static final String TAG = PermissionTipDialog.class.getSimpleName();

    /**
     * 目标包名
     */
    private String targetPackage;

    /**
     * 显示的提示文本
     */
    private String tipsText;

    /**
     * Created in onCreate on the main thread and used only to post and cancel topActivityCheck, so
     * the check runs on the main thread.
     */
    private Handler handler;

    //判断顶部Activity的任务
    private Runnable topActivityCheck = new Runnable() {
        @Override
        public void run() {
            // Runs one second after a pause; the top activity name and package are each read in a
            // separate system query.
            String topActivity = getTopActivityName();
            ViaFlyLog.logInfo(TAG, "delayTask.run | topActivity = " + topActivity + ", targetPkg = " + targetPackage);
            // Finishes unless the top class name equals this dialog's class name or the top package equals
            // "targetPkg" extra. The isFinishing check keeps repeated runs from calling finish
            // twice.
            if (!StringUtil.isEqual(topActivity, PermissionTipDialog.class.getName())
                    && !StringUtil.isEqual(getTopPackageName(), targetPackage)
                    && !PermissionTipDialog.this.isFinishing()) {
                //当不是在铃犀自己的界面且不是在第三方界面则关闭权限引导全局弹框
                PermissionTipDialog.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate, so it is still null while initViews runs; only the
        // delayed check reads it, and it is null if the intent lacks "targetPkg".
        targetPackage = getIntent().getStringExtra("targetPkg");
        // Must exist before the first onPause, which posts to it; the lifecycle guarantees
        // onCreate runs first.
        handler = new Handler();
    }

    @Override
    public void initViews() {
        // dialogView was created by BaseDialog.onCreate just before this hook was called.
        setContentView(dialogView);

        // 创建浮层布局
        View subContentView = createTipsLayout();

        // 更改浮层presentation位置
        dialogView.getBodyLayout().setMinimumHeight(DensityUtils.dipToPx(this, 103));
        ViewGroup.LayoutParams params = dialogView.getBodyLayout().getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialogView.getBodyLayout().addView(subContentView);
    }

    /**
     * 创建浮层的布局（除掉确定按钮）
     *
     * @return 浮层中view
     */
    private View createTipsLayout() {
        // Builds a vertical column with one TextView per tip segment: 25dp left and 20dp right
        // padding, 19sp grey text, and a 20dp top margin. For example, "A|B" gives two rows, each
        // spaced 20dp below what precedes it.
        LinearLayout subContentView = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subContentView.setLayoutParams(params);
        subContentView.setOrientation(LinearLayout.VERTICAL);

        // Null when the tips extra is missing; parseTips has then already called finish, and an
        // empty column is returned.
        String[] tips = parseTips();
        if (tips != null) {
            int tipLength = tips.length;
            for (int i = 0; i < tipLength; i++) {
                TextView textTips = new TextView(this);
                textTips.setPadding(
                        DensityUtils.dipToPx(getApplicationContext(), 25),      // 左
                        0,                                                      // 上
                        DensityUtils.dipToPx(getApplicationContext(), 20),      // 右
                        0);                                                     // 下
                textTips.setEllipsize(TextUtils.TruncateAt.END);
                textTips.setText(tips[i]);
                textTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                textTips.setTextColor(Color.parseColor("#515151"));
                subContentView.addView(textTips);
                // Replaces the default params that addView assigned, so the 20dp top margin
                // applies to each row.
                LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ));
                paramsText.setMargins(0,                                   //左
                        DensityUtils.dipToPx(getApplicationContext(), 20), //上
                        0,                                      //右
                        0);                                                    //下
                textTips.setLayoutParams(paramsText);
            }
        }
        return subContentView;
    }

    @Override
    public void initListeners() {
        // Routes confirm-button clicks to onClick below.
        dialogView.getConfirmButton().setOnClickListener(this);
    }

    /**
     * 将字符串拆分
     *
     * @return 拆分后的字符串数组
     */
    private String[] parseTips() {
        // The tips extra is split with a regex, so "|" must be escaped. "a|b|" yields ["a","b"]
        // because trailing empty strings are dropped. "a||b" yields three entries, the middle one
        // an empty row. When the extra is missing, the activity is finished and null is returned,
        // but view building continues.
        Intent intent = getIntent();
        if (null != intent && (intent.getStringExtra("TIPS_INTENT_EXTRA") != null)) {
            tipsText = intent.getStringExtra("TIPS_INTENT_EXTRA");
            if (null != tipsText) {
                return tipsText.split("\\|");
            }
        } else {
            ViaFlyLog.logDebug(TAG,
                    "onCreate null == intent || null == intent.getSerializableExtra(TIPS_INTENT_EXTRA");
            finish();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the button DialogView created.
        if (v == dialogView.getConfirmButton()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        ViaFlyLog.logInfo(TAG, "onPause");
        super.onPause();
        // Every pause posts another copy of the check, and resuming does not cancel earlier
        // copies. A check that runs while this dialog is back on top finds its own class name and
        // leaves it open.
        handler.postDelayed(topActivityCheck, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending check so none runs against a destroyed activity.
        handler.removeCallbacks(topActivityCheck);
    }

    /**
     * Returns the package name of the running task's top activity, or null if none is reported or
     * the lookup throws.
     */
    private String getTopPackageName() {
        try {
            ActivityManager activityManager =
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recently active. Any exception is logged and
            // null is returned.
            List<ActivityManager.RunningTaskInfo> currentRunningTask = activityManager.getRunningTasks(1);
            if (currentRunningTask != null && currentRunningTask.size() > 0) {
                return currentRunningTask.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            ViaFlyLog.logError(TAG, "", e);
        }
        return null;
    }

    /**
     * Same lookup as getTopPackageName but returns the top activity's class name; null when no
     * task is reported or the query throws.
     */
    private String getTopActivityName() {
        String topActivity = null;
        try {
            ActivityManager activityManager =
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> currentRunningTask = activityManager.getRunningTasks(1);//获取正在运行任务的顶层 Activity,最多只返回1个
            if (currentRunningTask != null && currentRunningTask.size() > 0) {
                ComponentName currentRunningTaskInfo = currentRunningTask.get(0).topActivity;
                topActivity = currentRunningTaskInfo.getClassName();//获取当前前台 Activity 的类名
            }
        } catch (Exception e) {
            ViaFlyLog.logError(TAG, "", e);
        }
        return topActivity;
    }
}
