/*
 * Stand-in for the game engine's host screen (the native engine can't be had). The tab host uses
 * it as a Fragment for the growth-game tab; without the engine the tab shows a plain notice.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Cocos2dxActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView notice = new TextView(inflater.getContext());
		notice.setGravity(Gravity.CENTER);
		notice.setText("The growth game is not available on this device.");
		return notice;
	}
}
