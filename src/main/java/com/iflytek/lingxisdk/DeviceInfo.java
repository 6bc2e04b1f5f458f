/*
 * Tracks screen size, orientation, density and app version for the running device, and reads a
 * channel id and name from an XML asset. updateDisplay is the only method that fills the display
 * and version fields, so the dimension getters return 0 until it has been called. getChannelId
 * parses the asset on first use and caches the id for later calls. Subclasses such as
 * ChannelManager extend updateDisplay and read the channel through getChannelId.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 设备信息。
 */
public class DeviceInfo {
	/** 版本号 */
	private int versionCode;
	/** 版本号 */
	private String versionName;
	/** 宽度 */
	private int width;
	/** 高度 */
	private int height;
	/** 渠道名称 */
	private String channelName;
	/** 渠道ID */
	private String channelId;
	/** 设备状态 */
	private Configuration configuration = new Configuration();
	/** 屏幕 */
	private boolean portrait;

	/** 代理 */
	private HttpHost proxy = null;
	/** 信任书 */
	private UsernamePasswordCredentials credentials = null;
	/** 缓存渠道 */
	private String cachedChannel = null;
	/** 显示器是否初始化完成 */
	private boolean initialized = false;
	/** 显示器密度 */
	private float density;
	/** 显示器宽度像素 */
	private int widthPixels;

	/**
	 * 更新显示设备，如果横竖屏旋转的时候，width和height的值会有错误，所以需要这个再检查一遍。
	 * 
	 * @param config
	 * @param context
	 */
	public void updateDisplay(Configuration config, Context context) {
		// Metrics are fetched on every call, so widthPixels always reflects the current display.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		display.getMetrics(metric);
		this.widthPixels = metric.widthPixels;
		// Width and height are re-read only when the orientation differs from the last recorded
		// configuration, or while either is still 0. On the first call both conditions hold.
		if ((this.configuration.orientation != config.orientation)
				|| this.width <= 0 || this.height <= 0) {
			this.width = display.getWidth();
			this.height = display.getHeight();
		}
		// Density is captured only on the first call and kept after that.
		if (!this.initialized) {
			this.density = metric.density;
			this.initialized = true;
		}

		// portrait is true when width is at least height (for example 1280x720) and false when
		// height is larger. The portrait getters rely on this.
		if (this.height > this.width) {
			this.portrait = false;
		} else {
			this.portrait = true;
		}

		// If the package lookup fails, versionName becomes "1.1.0" and versionCode keeps its
		// earlier value, which is 0 on the first call.
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "1.1.0";
		}

		// The stored configuration becomes the baseline that the next call compares orientation
		// against.
		this.configuration.updateFrom(config);
	}

	/**
	 * 获取代理，如果没有设置返回null
	 * 
	 * @return
	 */
	public HttpHost getProxy() {
		return this.proxy;
	}

	/**
	 * 获取信任书
	 * 
	 * @return
	 */
	public UsernamePasswordCredentials getCredentials() {
		return this.credentials;
	}

	/**
	 * 获取宽模
	 * 
	 * @return
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * 获取高度
	 * 
	 * @return
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * 获取显示器的宽度
	 * 
	 * @return 显示器的宽度
	 */
	public int getPortraitWidth() {
		// The result is always the smaller dimension, and getPortraitHeight returns the larger.
		// For a 1280x720 display, portrait is true, so width is 720 and height is 1280.
		if (this.portrait) {
			return this.height;
		} else {
			return this.width;
		}
	}

	/**
	 * 获取显示器的高度
	 * 
	 * @return 显示器的高度
	 */
	public int getPortraitHeight() {
		if (this.portrait) {
			return this.width;
		} else {
			return this.height;
		}
	}

	/**
	 * 获取渠道ID
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public String getChannelId(Context context, String file) {
		// If parsing finds no id element, channelId stays null and each later call parses the
		// asset again.
		if (channelId == null) {
			loadChannelConfig(context, file);
		}
		return channelId;
	}

	/**
	 * 加载渠道配置
	 * 
	 * @param context
	 * @param file
	 */
	private void loadChannelConfig(Context context, String file) {
		// These flags record whether the current text belongs to an id or a name element.
		boolean InId = false;
		boolean InName = false;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(file);
			xmlPullParser.setInput(inputStream, "utf-8");
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		try {
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 开始元素事件
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Tag names match case-insensitively, at any depth in the document. Other
					// start tags leave the flags as they are.
					if (name.equalsIgnoreCase("id")) {
						InId = true;
						InName = false;
					} else if (name.equalsIgnoreCase("name")) {
						InId = false;
						InName = true;
					}
					break;
				// 结束元素事件
				case XmlPullParser.END_TAG:
					// Any end tag clears both flags, so whitespace between elements is not taken
					// as a value.
					InId = false;
					InName = false;
					break;
				case XmlPullParser.TEXT:
					// Text is stored untrimmed. If several id elements exist, the last one wins.
					if (InId) {
						channelId = xmlPullParser.getText();
					} else if (InName) {
						channelName = xmlPullParser.getText();
					}
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
        // The stream is closed after parsing, whether or not parsing succeeded.
        if (inputStream != null)
        {
                try {
                        inputStream.close();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
	}

}
