/*
 * Handles download results for VersionUpdateBakService on the handler's thread. On what 0 it
 * resets progress, builds an install intent for the downloaded package file, sets it as the click
 * action of the shared notification, updates notification 0 to the completed text and posts
 * BakInstallLauncher two seconds later. On what 1 it shows a failure toast and updates the same
 * notification. Every message, whatever its what value, ends by stopping the service.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateBakService;

/**
 * 升级消息处理助手
 * 
 * 该助手主要用于更新完成消息和异常消息的处理，可以由下载任务线程通过它的消息发送接口发送包含更新状态的消息，包括更新成功和失败两种，
 * 更新成功就启动安装程序安装，更新失败就提示用户更新失败
 * 
 * 
 */
public class BakUpdateHandler extends Handler {
    // 升级网络服务类对象
    final VersionUpdateBakService service;

    /**
     * 构造器
     * @param service 升级网络服务类对象
     */
    public BakUpdateHandler(VersionUpdateBakService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
          // 下载成功，执行安装
          case 0: {
            // 清空进度条
            VersionUpdateBakService.setProgress(service, 0);

            // 设置安装包文件URI
            Uri uri = Uri.fromFile(VersionUpdateBakService.getApkFile(service));

            // 设置安装动作
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The package-archive type sends the view action to the installer, and the same intent
            // is used for the notification click and for the delayed launch.
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

            // 设置通知点击后的安装意图
            VersionUpdateBakService.setPendingIntent(service, PendingIntent.getActivity(service, 0, installIntent, 0));

            // 更新通知消息
            VersionUpdateBakService.getNotification(service).icon = R.drawable.default_icon;
            // The default sound makes the completion notice audible, while the failure branch
            // keeps whatever icon and defaults were already set.
            VersionUpdateBakService.getNotification(service).defaults = Notification.DEFAULT_SOUND;
            VersionUpdateBakService.getNotification(service).setLatestEventInfo(service, VersionUpdateBakService.getAppName(service), StringResources.getString(R.string.download_completed),
                    VersionUpdateBakService.getPendingIntent(service));
            VersionUpdateBakService.getNotificationManager(service).notify(0, VersionUpdateBakService.getNotification(service));

            // The 2000 ms delay leaves the completion notice visible before the launcher clears
            // notification 0 and opens the installer.
            postDelayed(new BakInstallLauncher(this, installIntent), 2000);
            break;
          }

          // 下载不成功，显示提示消息
          case 1: {
            // 显示更新失败消息
            Toast.makeText(service, StringResources.getString(R.string.download_fail), Toast.LENGTH_LONG).show();

            // 更新通知消息
            VersionUpdateBakService.getNotification(service).setLatestEventInfo(service, VersionUpdateBakService.getAppName(service), StringResources.getString(R.string.download_fail),
                    VersionUpdateBakService.getPendingIntent(service));
            VersionUpdateBakService.getNotificationManager(service).notify(0, VersionUpdateBakService.getNotification(service));
            break;
          }
        }

        // This runs after both cases and also for any other what value, so the service is always
        // asked to stop.
        service.stopSelf();
    }
}
