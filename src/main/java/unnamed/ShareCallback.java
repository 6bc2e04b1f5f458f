/*
 * Callback that receives a Platform and its ShareParams object.
 */
package unnamed;

import cn.sharesdk.framework.Platform;

public interface ShareCallback {
        /**
         * 分享回调，可以在此对分享参数做设置
         */
        public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
