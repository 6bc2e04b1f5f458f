/*
 * Shows the app's about screen. onCreate sets the title, shows a back button, and fills two text
 * views through Util: one with a localized prefix followed by the version, and one with the build
 * code. A single shared click listener closes the screen on back and ignores every other view.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.Util;

/**
 * 关于我们界面
 */
public class AboutActivity extends BaseActivity {
	
	// 顶部栏
	private RelativeLayout backButton;
	
	private ImageView launcherImage;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		titleView = (TextView)findViewById(R.id.titleName);
		titleView.setText(getResources().getString(R.string.mine_about_app));
		
		backButton = (RelativeLayout)findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		
		launcherImage = (ImageView)findViewById(R.id.img_launcher);
        // The launcher image uses the same listener, but its id falls to the default case, so
        // tapping it does nothing.
        launcherImage.setOnClickListener(clickListener);
		
		// 版本号
        String versionNumberString = getResources().getString(R.string.mine_about_app_version);
        String versionNumber = Util.getVersion(getApplicationContext());
		TextView versionNumberTextView = (TextView) findViewById(R.id.versionNumber);
		versionNumberTextView.setText(versionNumberString + versionNumber);

		TextView buildVersionCodeTextView = (TextView) findViewById(R.id.buildVersionCode);
		// The build code is shown after a fixed prefix, so a code of 12 reads "build: 12".
		buildVersionCodeTextView.setText("build: " + Util.getVersionCode(getApplicationContext()));

	}
	
	/**
     * 按钮通用监听函数，用来抽取重复代码.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, and only the back button has an action.
            switch (v.getId()) {
                case R.id.btn_back: {
                    finish();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
	
}
