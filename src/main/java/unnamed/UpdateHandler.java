/*
 * Handles download results for VersionUpdateService on the handler's thread, and unlike
 * BakUpdateHandler it checks the byte count itself. A what 0 message counts as success only when
 * the downloaded bytes equal the total length. In that case it records success in the update
 * helper, resets progress, points the shared notification at an install intent for the package
 * file and posts InstallLauncher two seconds later. A byte mismatch or a what 1 message shows
 * failure through a toast and notification 0. The service is stopped after every message.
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
import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService;

/**
 * 升级消息处理助手
 * 
 * 该助手主要用于更新完成消息和异常消息的处理，可以由下载任务线程通过它的消息发送接口发送包含更新状态的消息，包括更新成功和失败两种，
 * 更新成功就启动安装程序安装，更新失败就提示用户更新失败
 * 
 * 
 */
public class UpdateHandler extends Handler {
    // 升级网络服务类对象
    final VersionUpdateService service;

    /**
     * 构造器
     * @param service 升级网络服务类对象
     */
    public UpdateHandler(VersionUpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
          // 下载成功，执行安装
          case 0: {
            // 如果已下载的大小和总长度不一样
            if (VersionUpdateService.getDownloadedBytes(service) != VersionUpdateService.getTotalLength(service)) {
                // 设置下载结果标志为失败
                VersionUpdateService.getUpdateHelper(service).setDownloadSuccess(false);
                // 显示更新失败消息
                Toast.makeText(service, StringResources.getString(R.string.download_fail), Toast.LENGTH_LONG).show();

                // 更新通知消息
                VersionUpdateService.getNotification(service).setLatestEventInfo(service, VersionUpdateService.getAppName(service), StringResources.getString(R.string.download_fail),
                        VersionUpdateService.getPendingIntent(service));
                VersionUpdateService.getNotificationManager(service).notify(0, VersionUpdateService.getNotification(service));
                // This break leaves the switch without installing, for example when 900 of 1000
                // bytes arrived, but stopSelf below still runs.
                break;
            }
            
            VersionUpdateService.getUpdateHelper(service).setDownloadSuccess(true);
            // 清空进度条
            VersionUpdateService.setProgress(service, 0);

            // 设置安装包文件URI
            Uri uri = Uri.fromFile(VersionUpdateService.getApkFile(service));

            // 设置安装动作
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The package-archive type sends the view action to the installer, and the same intent
            // serves as the notification click and the delayed launch.
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

            // 设置通知点击后的安装意图
            VersionUpdateService.setPendingIntent(service, PendingIntent.getActivity(service, 0, installIntent, 0));

            // 更新通知消息
            VersionUpdateService.getNotification(service).icon = R.drawable.default_icon;
            VersionUpdateService.getNotification(service).defaults = Notification.DEFAULT_SOUND;
            VersionUpdateService.getNotification(service).setLatestEventInfo(service, VersionUpdateService.getAppName(service), StringResources.getString(R.string.download_completed),
                    VersionUpdateService.getPendingIntent(service));
            VersionUpdateService.getNotificationManager(service).notify(0, VersionUpdateService.getNotification(service));

            // The delay keeps the completion notice up for 2000 ms before InstallLauncher clears
            // notification 0 and opens the installer.
            postDelayed(new InstallLauncher(this, installIntent), 2000);
            break;
          }

          // 下载不成功，显示提示消息
          case 1: {
            // 显示更新失败消息
            Toast.makeText(service, StringResources.getString(R.string.download_fail), Toast.LENGTH_LONG).show();

            // 更新通知消息
            VersionUpdateService.getNotification(service).setLatestEventInfo(service, VersionUpdateService.getAppName(service), StringResources.getString(R.string.download_fail),
                    VersionUpdateService.getPendingIntent(service));
            // Unlike the byte-mismatch path, the what 1 path leaves the helper's success flag
            // unchanged.
            VersionUpdateService.getNotificationManager(service).notify(0, VersionUpdateService.getNotification(service));
            break;
          }
        }

        // 关闭服务
        service.stopSelf();
    }
}
