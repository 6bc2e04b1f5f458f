package com.jx.cmcc.ict.ibelieve.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a web page to the WeChat moments timeline. Without an image url the shown layout (for
 * example a prize dialog) is drawn and shared as the picture.
 */
public class ShareUtil implements PlatformActionListener {

	private final Activity activity;

	private final RelativeLayout layout;

	public ShareUtil(Activity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public void share(String url, String title, String text, String imageUrl, String imagePath) {
		ShareSDK.initSDK(activity);
		Platform platform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setText(text);
		sp.setUrl(url);
		if (imagePath != null && imagePath.length() > 0) {
			sp.setImagePath(imagePath);
		} else if (imageUrl != null && imageUrl.length() > 0) {
			sp.setImageUrl(imageUrl);
		} else if (layout != null && layout.getWidth() > 0 && layout.getHeight() > 0) {
			sp.setImageData(draw(layout));
		}
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		toast(R.string.share_result_done);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.share_result_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast(R.string.share_result_cancelled);
	}

	private void toast(final int resId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
