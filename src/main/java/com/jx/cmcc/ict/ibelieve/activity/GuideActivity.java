/*
 * Shows a first-run guide as a ViewPager of four full-size images with a row of dot indicators,
 * and offers an enter button only on the last page. Page changes move the focused dot, and
 * scrolling onto the last page swaps the dots for the button, which opens LoginActivity and
 * records that the app has been started. On creation it also sends an OpenApp message as protocol
 * 1.8.1. Depending on the reply's signCode, it may run Util.signaturesCheck and show a dialog that
 * closes the guide when the check fails.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.OpenApp;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.GuideAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.SpaceExpandConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener  {
	/**
	 * Page images in display order; the array length sets the page count, the indicator count and
	 * the last-page index used by onPageScrolled and goToPage.
	 */
	public static final int[] pics = { 
		R.drawable.guide_1, 
		R.drawable.guide_2,
		R.drawable.guide_3,
		R.drawable.guide_4};
	
	private ViewPager viewPager;
	private GuideAdapter adapter;
	private List<View> pageViews;
	private Button enterButton;
	private ViewGroup indicatorGroup;

	ImageView[] indicators;
	
	/**
	 * Starts true and only changes when the server reply asks for a signature check.
	 */
	private boolean signatureOk = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		
		pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				
		// One ImageView per picture, centered without scaling, all sharing the same fill-parent
		// params.
		for(int i=0;i<pics.length;i++){
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			iv.setImageResource(pics[i]);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			pageViews.add(iv);
		}
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		adapter = new GuideAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		
		indicatorGroup = (ViewGroup)findViewById(R.id.adviewgroup);
		indicators = new ImageView[pageViews.size()];
		// Builds one 10x10 dot per page with 5-pixel side margins; the first dot starts focused to
		// match the initial page 0.
		for (int i = 0; i < indicators.length; i++) {   
        	ImageView tmpimage=new ImageView(this);
        	tmpimage.setLayoutParams(new FrameLayout.LayoutParams(10,10));
        	indicators[i]=tmpimage;
            if (i == 0) {   
            	indicators[i].setBackgroundResource(R.drawable.banner_dian_focus);   
            }else{
            	indicators[i].setBackgroundResource(R.drawable.banner_dian_blur);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);   
			layoutParams.leftMargin = 5;				
			layoutParams.rightMargin = 5;  
			indicatorGroup.addView(tmpimage, layoutParams);
		}
		
		
		initEnterButton();
		// Runs after the views exist, since a failed check opens a dialog over this activity.
		checkSignature();
	}
	
	private void initEnterButton(){
		enterButton = (Button)findViewById(R.id.button);
		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
				startActivity(intent);
				// The first-start flag is saved only when the user taps the enter button, not when
				// the guide is left any other way.
				new SharePreferenceUtil(GuideActivity.this).saveFirstStartApp(true);
				finish();
			}
		});
	}
	
	private void goToPage(int position) {
		// Out-of-range positions are ignored; with four pictures, only 0 to 3 move the pager.
		if (position >= 0 && position < pics.length) {
			viewPager.setCurrentItem(position);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the leftmost visible page. The button therefore appears only once the last page
		// is fully in place, and hides as soon as a swipe back begins.
		if(position == pics.length - 1){
			enterButton.setEnabled(true);
			enterButton.setVisibility(View.VISIBLE);
			indicatorGroup.setVisibility(View.GONE);
		}else{
			enterButton.setVisibility(View.GONE);
			indicatorGroup.setVisibility(View.VISIBLE);
		}		
	}
	
	@Override
	public void onPageSelected(int position) { 
		// Wraps the position into the indicator range: position 5 with 4 dots highlights dot 1,
		// while positions 0 to 3 are unchanged.
		position = position % indicators.length;
		setImageBackground(position);   

	}

	/** 
	* 设置指引点
	*/  
	public void setImageBackground(int position) {
	   // Only the dot at position gets the focus image; every other dot is reset to blur.
	   for (int i = 0; i < indicators.length; i++) {
	        if (i == position) {   
	        	indicators[i].setBackgroundResource(R.drawable.banner_dian_focus);   
	        }else{
	        	indicators[i].setBackgroundResource(R.drawable.banner_dian_blur);
	        }
	   }
	} 
	

	@Override
	public void onClick(View v) {
		// Views routed to this listener must carry an Integer tag holding a page index; a missing
		// or non-Integer tag fails the cast.
		int position = (Integer)v.getTag();
		goToPage(position);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Errors from the UEProbAgent call are printed and do not stop the resume.
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the stored telephone, platform "android", the version code and the version name; no
	 * progress dialog is shown for this request.
	 */
	private void checkSignature() {
		try {
			OpenApp.Builder builder = new OpenApp.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.type("android");
			builder.versionCode(Util.getVersionCode(this)+"");
			builder.version(Util.getVersion(this));
			OpenApp msg = builder.build();
			String tString = Util.getTString(getApplicationContext(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "1.8.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getApplicationContext(), msgString,"1.8.1",
					new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					// Only result code "0" is acted on; any other code leaves the guide as it is.
					try {
						// 业务逻辑
						if ("0".equals(resultCode)) {
							JSONObject object = new JSONObject(strRet);
							try{
								// signCode is split on '|', and only when the first field is "0"
								// is the second field passed to Util.signaturesCheck: "0|abc"
								// checks "abc", while any other first field skips the check. A
								// reply without signCode or without a second field ends in the
								// empty catch and leaves signatureOk true.
								if(object.getString("signCode").split("\\|")[0].equals("0"))
								{
									signatureOk = Util.signaturesCheck(GuideActivity.this,object.getString("signCode").split("\\|")[1]);
									if(!signatureOk)
									{
										// The dialog's OK button both dismisses it and finishes
										// the guide.
										final SpaceExpandConfirmDialog dialog = new SpaceExpandConfirmDialog(GuideActivity.this, R.style.dialog_fullscreen);
										dialog.show();
										dialog.setTitle(StringUtils.getString(R.string.expand_confirm_dlg_title), 
												GuideActivity.this.getResources().getColor(R.color.text_color_blue));
										dialog.setDetail(StringUtils.getString(R.string.dialog_not_official_app), 
												GuideActivity.this.getResources().getColor(R.color.sub_title_color));
										dialog.setOkButtonListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
												GuideActivity.this.finish();
											}
										});
									}
								}
							}catch(Exception e){
								
							}
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
