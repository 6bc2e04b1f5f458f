/*
 * Worker-thread task for VersionUpdateService. It calls downloadFile with the service's URL and
 * downloaded-byte count and sends the service's handler what 0 when the call returns more than
 * zero, or what 1 when it throws.
 */
package unnamed;

import android.os.Message;

import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService;

/**
 * 下载任务
 * 
 * 实现一个Runnable线程任务用于下载更新包
 * 
 * 
 */
public class DownloadRunnable implements Runnable {
    final VersionUpdateService service;
    // 消息对象
    Message message;

    /**
     * 构造器
     * @param service 升级网络服务类对象
     */
    private DownloadRunnable(VersionUpdateService service) {
        this.service = service;
        this.message = VersionUpdateService.getHandler(service).obtainMessage();
    }

    /**
     * 构造器
     * @param service 升级网络服务类对象
     * @param handler 升级消息处理助手
     */
    public DownloadRunnable(VersionUpdateService service, UpdateHandler handler) {
        this(service);
    }

    @Override
    public void run() {
        
        // 设置消息对象的类型为下载成功
        message.what = 0;
        
        try {

            // 下载返回值大于0时，发送下载成功消息
            if (VersionUpdateService.downloadFile(service, VersionUpdateService.getUrl(service), VersionUpdateService.getDownloadedBytes(service)) > 0) {
                // The handler also compares downloaded and total bytes, so a what 0 message can
                // still end in the failure path.
                VersionUpdateService.getHandler(service).sendMessage(message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            message.what = 1;
            VersionUpdateService.getHandler(service).sendMessage(message);
        }
    }
}
