/*
 * Single-method callback; since it returns void, it acts only through the platform and params
 * passed in.
 */
package com.jx.cmcc.ict.ibelieve.sharsdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 此接口用于在分享前针对不同平台的分享内容进行动态设置
 */
public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
