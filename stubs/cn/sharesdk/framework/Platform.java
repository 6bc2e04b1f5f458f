/*
 * Stand-in for the share SDK (not served). The social platforms' clients and servers can't be had:
 * a share is checked (a web page needs its URL, an image needs a path, URL or data, the platform
 * must not be switched off by setPlatformDevInfo "Enable"="false") and handed to the system share
 * sheet; once that opened, the listener gets onComplete, else onError.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		String problem = null;
		if (params == null) {
			problem = "nothing to share";
		} else if ("false".equals(ShareSDK.devInfo(getName()).get("Enable"))) {
			problem = getName() + " is switched off";
		} else if (params.shareType == SHARE_WEBPAGE && params.url == null) {
			problem = "a web page share needs its url";
		} else if (params.shareType == SHARE_IMAGE && params.imagePath == null && params.imageUrl == null
				&& params.imageData == null) {
			problem = "an image share needs an image";
		}
		if (problem != null) {
			if (listener != null) {
				listener.onError(this, ACTION_SHARE, new IllegalArgumentException(problem));
			}
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { params.title, params.text, params.url }) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? "\n" : "").append(part);
			}
		}
		send.putExtra(Intent.EXTRA_SUBJECT, params.title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		if (params.shareType == SHARE_IMAGE && params.imagePath != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.imagePath)));
		} else {
			send.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(send, getName());
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			if (listener != null) {
				listener.onError(this, ACTION_SHARE, e);
			}
			return;
		}
		if (listener != null) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put("platform", getName());
			listener.onComplete(this, ACTION_SHARE, result);
		}
	}

	public static class ShareParams {
		int shareType = SHARE_TEXT;
		String title;
		String titleUrl;
		String text;
		String url;
		String imagePath;
		String imageUrl;
		Bitmap imageData;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
