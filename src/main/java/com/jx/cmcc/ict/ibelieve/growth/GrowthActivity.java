package com.jx.cmcc.ict.ibelieve.growth;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The growth game on a screen of its own: shows the game view the growth tab shows.
 */
public class GrowthActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setId(View.generateViewId());
		setContentView(root);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(root.getId(), new Cocos2dxActivity()).commit();
		}
	}
}
