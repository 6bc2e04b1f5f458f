/*
 * Runs on a worker thread to fetch the update package for VersionUpdateBakService. It makes sure
 * the download folder and target file exist, downloads from the service's URL into that file, and
 * reports the outcome to the service's handler as a message. The handler treats what 0 as success
 * and what 1 as failure.
 */
package unnamed;

import android.os.Message;

import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateBakService;

/**
 * 下载任务
 * 
 * 实现一个Runnable线程任务用于下载更新包
 * 
 * 
 */
public class BakDownloadRunnable implements Runnable {
    final VersionUpdateBakService service;
    // 消息对象
    Message message;

    /**
     * 构造器
     * @param service 升级网络服务类对象
     */
    private BakDownloadRunnable(VersionUpdateBakService service) {
        this.service = service;
        // The message is taken from the service's handler when the runnable is built, so run only
        // changes its what value before sending it.
        this.message = VersionUpdateBakService.getHandler(service).obtainMessage();
    }

    /**
     * 构造器
     * @param service 升级网络服务类对象
     * @param handler 升级消息处理助手
     */
    public BakDownloadRunnable(VersionUpdateBakService service, BakUpdateHandler handler) {
        this(service);
    }

    @Override
    public void run() {
        // 设置消息对象的类型为下载成功
        message.what = 0;

        try {
            // 如果下载根目录不存在，就创建它
            if (!VersionUpdateBakService.getDownloadDir(service).exists()) {
                VersionUpdateBakService.getDownloadDir(service).mkdirs();
            }

            // 如果不存在安装包文件，就创建它
            if (!VersionUpdateBakService.getApkFile(service).exists()) {
                VersionUpdateBakService.getApkFile(service).createNewFile();
            }

            
            // 下载返回值大于0时，发送下载成功消息
            if (VersionUpdateBakService.downloadFile(service, VersionUpdateBakService.getUrl(service), VersionUpdateBakService.getApkFile(service)) > 0) {
                // If downloadFile returns zero or less without throwing, no message is sent, so
                // the handler gets neither a success nor a failure.
                VersionUpdateBakService.getHandler(service).sendMessage(message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from creating the folder or file, turns the same
            // message into what 1, which the handler shows as a failed download.
            message.what = 1;
            VersionUpdateBakService.getHandler(service).sendMessage(message);
        }
    }
}
