/*
 * Delayed task posted by BakUpdateHandler after a good download. It clears notification 0 and
 * starts the installer activity for the package, adding the new-task flag because it starts from a
 * service rather than an activity.
 */
package unnamed;

import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateBakService;

/**
 * 安装启动器
 * 
 * 该类是下载更新包成功后用于控制安装启动的启动线程任务
 * 
 * 
 */
class BakInstallLauncher implements Runnable {
    final BakUpdateHandler handler;
    final Intent intent;

    /**
     * 构造器
     * @param handler 升级消息处理助手
     * @param intent 安装文件意图对象
     */
    BakInstallLauncher(BakUpdateHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // 清除通知
        VersionUpdateBakService.getNotificationManager(handler.service).cancel(0);

        // 启动安装程序
        handler.service.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
