/*
 * Shows the detail of one item passed in through intent extras: a banner scaled to the screen
 * width, a description, and an underlined link when both an action and a link text exist. Tapping
 * the link either opens WebViewActivity with the action as its URL, or, for the native type,
 * starts the app activity whose class name matches the action. Leaving by the back button or the
 * back key sets result code 2.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

public class MyRightDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private RelativeLayout backButton;
	
	private String itemName;
	private String itemId;
	private String bannerUrl;
	private String actionAndroid;
	private String description;
	private String linkDesc;
	private String type;
	
	private LinearLayout bannerLayout;
	private ImageView bannerImage;
	private TextView descText;
	private TextView linkDescText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_right_detail);
		
		// Assumes the starting intent carries extras; each field is read from them and is null
		// when its key is absent.
		itemId = getIntent().getExtras().getString("id");
		itemName = getIntent().getExtras().getString("itemName");
		bannerUrl = getIntent().getExtras().getString("bannerUrl");
		actionAndroid = getIntent().getExtras().getString("action_android");
		description = getIntent().getExtras().getString("description");
		linkDesc = getIntent().getExtras().getString("linkDesc");
		type = getIntent().getExtras().getString("type");
		
		initViews();
		bindData();
	}
	
	private void initViews(){
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(itemName);
		
		bannerLayout = (LinearLayout) findViewById(R.id.ll_banner);
		bannerImage = (ImageView) findViewById(R.id.iv_banner_img);
		
		WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    int width = display.getWidth();
	    // The banner keeps a 2.1:1 ratio: a 1080-pixel-wide screen gives a height of 514 (1080 /
	    // 2.1 = 514.28, truncated by the int cast).
	    int height = (int) (width / 2.1f);
	    
	    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)bannerLayout.getLayoutParams();
	    linearParams.height = height;
	    linearParams.width = width;

		descText = (TextView) findViewById(R.id.tv_right_detail);
		linkDescText = (TextView) findViewById(R.id.tv_link_desc);
	}
	
	private void bindData(){
		// A null or empty bannerUrl skips loading and sets the placeholder as the background.
		if(bannerUrl != null && !"".equals(bannerUrl)){
			Picasso.with(this)
			  .load(bannerUrl)
			  .placeholder(R.drawable.icon_default_no_photo_240)
			  .error(R.drawable.icon_default_no_photo_240)
			  .into(bannerImage);
        } else {
        	bannerImage.setBackgroundResource(R.drawable.icon_default_no_photo_240);
        }
		
		descText.setText(description);
		
		// The link shows only when actionAndroid is non-empty and linkDesc is not blank; otherwise
		// it keeps its layout visibility and gets no click listener.
		if(!"".equals(actionAndroid) && actionAndroid != null && linkDesc != null && !linkDesc.trim().equals(""))
		{
			// The link text is underlined and followed by literal > characters.
			String linkDescH = "<u>" + linkDesc + "</u>>>>";
			linkDescText.setVisibility(View.VISIBLE);
			linkDescText.setText(Html.fromHtml(linkDescH));
			linkDescText.setOnClickListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Result 2 is set on both exits, so the caller gets the same code from the back key and
		// the back button.
		setResult(2);
		finish();
	}
	
	public void onClick(View view){
		
		switch (view.getId()){
		case R.id.btn_back:
			setResult(2);
			finish();
			break;
		case R.id.tv_link_desc:
			
			if(type.equals("h5")){
				if (actionAndroid  != null && !actionAndroid .equals("")) {
					String url = actionAndroid;
					
					// For item spzk, a region parameter with the merchant city code is appended.
					// The parameter starts the query with "?" when the URL has none, and the URL
					// then goes through webViewUrlString with the phone number.
					if (itemId.equals("spzk")){
						if (url.contains("?")) {
							url = url + "&region=0" + Util.cityToCode(new SharePreferenceUtil(this).getMerchantCity());
							url = Util.webViewUrlString(url,new SharePreferenceUtil(this).getTelephone());
						} else {
							url = url + "?&region=0" + Util.cityToCode(new SharePreferenceUtil(this).getMerchantCity());
							url = Util.webViewUrlString(url,new SharePreferenceUtil(this).getTelephone());
						}
		            }
					
					Bundle b = new Bundle();
					b.putString("url", url);
					b.putString("title", itemName);
					startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(b));
				}
			} else {
				// A native item starts only when a declared activity matches; otherwise the tap
				// does nothing.
				if(type.equals("native")){
					String activityName = findActivityName(this, actionAndroid);
					Intent i = new Intent();
					if(!(activityName == null || activityName.equals(""))){
						i.setClassName("com.jx.cmcc.ict.ibelieve", activityName);
						i.putExtra("title", itemName);
						startActivity(i);
					}
				}
			}
			
			break;
		}
		
	}
	
	/**
	 * Searches this package's declared activities for a name that contains "." plus activityName
	 * and returns the first match in the order PackageManager lists them. For example, "Foo"
	 * matches both "com.x.FooActivity" and "com.x.Foo", because lastIndexOf accepts the text
	 * anywhere in the name. Returns null for null or empty input, for no match, or when the
	 * package lookup fails.
	 */
	private String findActivityName(Context context, String activityName){
		
		try{
			
			if(activityName == null || activityName.equals("")){
				return null;
			}
			PackageInfo pi = context.getPackageManager().getPackageInfo("com.jx.cmcc.ict.ibelieve", PackageManager.GET_ACTIVITIES);
			ActivityInfo[] ai = pi.activities;
				
			String temp = "." + activityName;
			for (int i = 0; i < ai.length; i++) {
				String name = ai[i].name;
				int index = name.lastIndexOf(temp);
				if (index != -1) {
					return name;
				}
			}
		} catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return null;
	}

}
