/*
 * Receives the outcome of the welcome-page image download on the service's handler thread. What 0
 * (download succeeded) saves the service's type and action URL into shared preferences. What 1
 * (failure) and any other value save nothing. Every message then stops the service.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.service.UpdateSplashPhotoService;

/**
 * 更新欢迎页图片的Handler
 *
 */
public class SplashPhotoHandler extends Handler {

    /**
     * 更新欢迎页图片的服务
     */
    final UpdateSplashPhotoService service;

    public SplashPhotoHandler(UpdateSplashPhotoService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //网络图片请求成功
                new SharePreferenceUtil(service).saveStartWelcomeType(UpdateSplashPhotoService.getType(service));
                new SharePreferenceUtil(service).saveStartWelcomeActionUrl(UpdateSplashPhotoService.getActionUrl(service));
                break;
            case 1:
                break;
            default:
                break;

        }
        service.stopSelf();
    }


}
