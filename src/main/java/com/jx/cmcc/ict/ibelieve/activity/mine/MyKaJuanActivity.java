/*
 * Entry screen for the user's coupons with two rows: the flow-coupon row opens MyFlowJuanActivity,
 * and the electronic-coupon row opens WebViewActivity on a fixed order-list page. The back button
 * has its own listener and only finishes the screen.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

public class MyKaJuanActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_kajuan);

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClickListener);
		backButton.setVisibility(View.VISIBLE);
		
		LinearLayout flowJuanLayout = (LinearLayout) findViewById(R.id.flowJuanLayout);
        flowJuanLayout.setOnClickListener(this);
        LinearLayout dzjLayout = (LinearLayout) findViewById(R.id.dzjLayout);
        dzjLayout.setOnClickListener(this);
		
	}
	
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
    public void onClick(View v) {
        // Only the two layouts registered in onCreate reach this method, and each branch starts
        // its screen without waiting for a result.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.flowJuanLayout:
                intent = new Intent(this, MyFlowJuanActivity.class);
                startActivity(intent);
                break;
            case R.id.dzjLayout://电子券
                SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(this);
                Bundle bundle = new Bundle();
                bundle.putString("title", StringUtils.getString(R.string.electronic_coupons));
                String url = "https://203.0.113.10/search/district/orderList.do";
                // The URL is built by Util.webViewUrlString from the page address and the stored
                // phone number, then gets x and y parameters appended from the stored MX and MY
                // values.
                bundle.putString("url", Util.webViewUrlString(url, preferenceUtil.getTelephone()) + "&x=" + preferenceUtil.getMX() + "&y=" + preferenceUtil.getMY());
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
        }
    }
}
