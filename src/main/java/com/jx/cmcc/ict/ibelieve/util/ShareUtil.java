package com.jx.cmcc.ict.ibelieve.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.widget.ShareSelectDialog;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a web page (link, title, text, picture) to WeChat friends or Moments, picked in the share
 * dialog; the result is told by toast. The layout is the view the share was started from.
 */
public class ShareUtil {

	private final Activity activity;
	private final View layout;

	public ShareUtil(Activity activity, View layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public void share(String url, String title, String text, String imageUrl, String imagePath) {
		ShareSDK.initSDK(activity);
		final Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		if (imagePath != null && !"".equals(imagePath)) {
			sp.setImagePath(imagePath);
		}
		final ShareSelectDialog dialog = new ShareSelectDialog(layout.getContext(), R.style.dialogStyle, true);
		dialog.setOnBtnWeixinClicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo("Wechat", sp);
				dialog.dismiss();
			}
		});
		dialog.setOnBtnPYQClicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo("WechatMoments", sp);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void shareTo(String platformName, Platform.ShareParams sp) {
		Platform platform = ShareSDK.getPlatform(activity, platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				toast(R.string.toast_webview_share_success);
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				toast(R.string.toast_webview_share_fail);
			}

			@Override
			public void onCancel(Platform plat, int action) {
				toast(R.string.toast_webview_share_cancel);
			}
		});
		platform.share(sp);
	}

	private void toast(final int text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, StringUtils.getString(text), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
