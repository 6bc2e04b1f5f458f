/*
 * Shows the membership star level passed in the launching Intent under "star". The number is shown
 * as it is, and "0" to "5" each select a fixed level name and rights text. The main layout is then
 * sized to the screen width, with its height set to keep a fixed aspect ratio.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;

public class StarEquityActivity extends BaseActivity {
	private RelativeLayout backLayout;//返回按钮
	private LinearLayout mainLayout;//主界面
	private TextView starNumView;//星级数量文本
	private TextView starNameView;//星级名称文本
	private TextView starDescView;//星级描述文本
	
	/**
	 * Only the back control uses this listener; any other view id falls to the default branch and
	 * does nothing.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back://返回按钮
				StarEquityActivity.this.finish();
				break;
			default://默认功能
				break;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_equity);
		//返回按钮
		backLayout = (RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setOnClickListener(backClickListener);
		backLayout.setVisibility(View.VISIBLE);
		
		//主界面
		mainLayout = (LinearLayout)findViewById(R.id.layout);
		//星级数量
		starNumView = (TextView)findViewById(R.id.tv_num);
		//星级名称
		starNameView = (TextView)findViewById(R.id.tv_name);
		//星级描述
		starDescView = (TextView)findViewById(R.id.tv_desc);
		
		//获取Intent传递过来的星级数量参数
		String star = getIntent().getExtras().getString("star");
		//设置星级数量文本
		starNumView.setText(star);
		// Switching on a String compares with equals, so only the exact texts "0" to "5" match.
		switch (star) {
		//零星级
		case "0":
			starNameView.setText("零星级用户");
			starDescView.setText("您不享有任何权益!");
			break;
			//一星级
		case "1":
			starNameView.setText("一星级用户");
			starDescView.setText("您享有5项权益!");
			break;
			//二星级
		case "2":
			starNameView.setText("二星级用户");
			starDescView.setText("您享有5项权益!");
			break;
			//三星级
		case "3":
			starNameView.setText("三星级用户");
			starDescView.setText("您享有7项权益!");
			break;
			//四星级
		case "4":
			starNameView.setText("四星级用户");
			starDescView.setText("您享有11项权益!");
			break;
			//五星级
		case "5":
			starNameView.setText("五星级用户");
			starDescView.setText("您享有11项权益!");
			break;

		// Any other value keeps whatever name and description the layout already had; only the
		// number field shows it.
		default:
			break;
		}
		
		//宽度通过屏幕宽度自适应，高度根据宽度自动调节
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		// Keeps a 660:868 width-to-height ratio with integer division; for a width of 1080 the
		// height is 1080 × 868 / 660 = 1420 after truncation.
		int height = width * 868 / 660;
		// Edits the main layout's existing LayoutParams object in place rather than setting a new
		// one.
		LinearLayout.LayoutParams linearParams = 
				(android.widget.LinearLayout.LayoutParams) mainLayout.getLayoutParams(); 
		linearParams.height = height;
		linearParams.width = width;
	}
}
