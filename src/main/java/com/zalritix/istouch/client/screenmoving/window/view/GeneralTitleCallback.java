package com.zalritix.istouch.client.screenmoving.window.view;

/**
 * Taps on the title bar's icons.
 */
public interface GeneralTitleCallback {

	void recentlyImageInterface();

	void searchImageInterface();

	void collectImageInterface();

	void imageBackInterface();
}
