/*
 * Downloads the welcome-page image into the service's image file and reports through the service's
 * handler. It makes the directory and file first, then sends what 0 when download returns a value
 * above zero. Any exception sends what 1 instead, and a result of zero or less sends no message.
 */
package unnamed;

import android.os.Message;

import com.jx.cmcc.ict.ibelieve.service.UpdateSplashPhotoService;

/**
 * 更新欢迎页图片的Runnable
 *
 */
public class SplashPhotoRunnable implements Runnable {

    /**
     * 更新欢迎页图片的服务
     */
    final UpdateSplashPhotoService service;

    Message message;

    private SplashPhotoRunnable(UpdateSplashPhotoService service) {
        this.service = service;
        // The message is obtained once per instance, so one instance can report only one outcome.
        message = UpdateSplashPhotoService.getHandler(this.service).obtainMessage();
    }

    public SplashPhotoRunnable(UpdateSplashPhotoService photoService, SplashPhotoHandler serviceHandler) {
        this(photoService);
    }

    @Override
    public void run() {
        message.what = 0;
        try {
            if (!UpdateSplashPhotoService.getImageDir(service).exists()) {
                UpdateSplashPhotoService.getImageDir(service).mkdirs();
            }
            if (!UpdateSplashPhotoService.getImageFile(service).exists()) {
                UpdateSplashPhotoService.getImageFile(service).createNewFile();
            }
            if (UpdateSplashPhotoService.download(service, UpdateSplashPhotoService.getUrl(service),
                    UpdateSplashPhotoService.getImageFile(service)) > 0L) {

                UpdateSplashPhotoService.getHandler(service).sendMessage(message);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reuses the same message, switching it to the failure code.
            message.what = 1;
            UpdateSplashPhotoService.getHandler(service).sendMessage(message);
        }
    }
}
