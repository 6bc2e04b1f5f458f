/*
 * Shows one nearby shop's detail screen: the shop's "sn" and display "name" arrive in the
 * launching intent's extras, and onCreate sends the shop detail request for that sn with a
 * ShopDetailResponseListener that receives this activity. The many static accessors hand the
 * private views to any code holding an instance, so the screen's content can be written from
 * outside the class. Taps on the back button, the products button and the two review areas all go
 * through the single onClick switch.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.tencent.android.tpush.XGPushManager;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.ShopDetailResponseListener;
import unnamed.UrlSigner;
import unnamed.ShopDetailRequest;
import unnamed.ShopDetailRequestBuilder;

public class FavourNearShopDetailActivity extends Activity implements View.OnClickListener{
	
	private TextView titleView;
	private Button backButton;
	
	/**
	 * Shop header views; like every view field here they stay null until initViews assigns them,
	 * so an accessor called earlier returns null.
	 */
	private ImageView logoView;
	private TextView nameView;
	private TextView addressView;
	private TextView phoneView;
	
	private TextView headerView;
	private TextView hoursView;
	private TextView discountView;
	private TextView rangeView;
	private TextView rulesView;
	private TextView validView;
	private TextView contactView;
	
	private Button productsButton;
	
	private TextView shopTimeView;
	private TextView shopTypeView;
	private TextView scoreView;
	private TextView ratingView;
	private TextView tagView;
	
	private LinearLayout reviewButtonLayout;
	/**
	 * Five star images for the rating row; this class only looks them up and exposes none of them
	 * through an accessor.
	 */
	private ImageView star1View;
	private ImageView star2View;
	private ImageView star3View;
	private ImageView star4View;
	private ImageView star5View;
	private TextView commentCountView;
	private RelativeLayout commentsLayout;
	/**
	 * Holds the label inside the view-all row and is returned by getViewAllLabel.
	 */
	private TextView commentsCountView;
	
	private ScrollView contentScroll;
	private ImageView photoView;
	private ImageView badgeView;
	private ImageView shareIconView;
	
	/**
	 * Static accessor so code outside the class can reach the private logo view of a given
	 * instance.
	 */
	public static ImageView getLogoView(FavourNearShopDetailActivity a){
		return a.logoView;
	}
	
	private void initViews(){
		backButton= (Button) findViewById(R.id.left_title_button);
		// The shared title bar's left button is made visible and serves as the back action handled
		// in onClick.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		contentScroll=(ScrollView)findViewById(R.id.favour_near_shop_detail_scroll);
		
		titleView=(TextView)findViewById(R.id.title_text);
		// Requires the launching intent to carry extras; the title is the "name" string from them.
		titleView.setText(getIntent().getExtras().getString("name"));
		
		logoView=(ImageView)findViewById(R.id.near_favour_store_logo);
		nameView=(TextView)findViewById(R.id.near_favour_shop_name);
		addressView=(TextView)findViewById(R.id.near_favour_shop_address);
		phoneView=(TextView)findViewById(R.id.near_favour_shop_tel);
		
		productsButton=(Button)findViewById(R.id.products);
		productsButton.setOnClickListener(this);
		
		headerView=(TextView)findViewById(R.id.near_favour_shop_header_title);
		hoursView=(TextView)findViewById(R.id.near_favour_shop_discount_hours);
		discountView=(TextView)findViewById(R.id.near_favour_shop_discount_count);
		rangeView=(TextView)findViewById(R.id.near_favour_shop_discount_range);
		rulesView=(TextView)findViewById(R.id.near_favour_shop_discount_rules);
		validView=(TextView)findViewById(R.id.near_favour_shop_discount_valid);
		contactView=(TextView)findViewById(R.id.near_favour_shop_discount_contact);
		
		shopTimeView=(TextView)findViewById(R.id.near_favour_shop_opentime);
		shopTypeView=(TextView)findViewById(R.id.near_favour_shop_type);
		scoreView=(TextView)findViewById(R.id.near_favour_shop_score);
		ratingView=(TextView)findViewById(R.id.near_favour_shop_rating);
		tagView=(TextView)findViewById(R.id.near_favour_shop_tag);
		
		reviewButtonLayout=(LinearLayout)findViewById(R.id.near_favour_shop_detail_review_button);
		reviewButtonLayout.setOnClickListener(this);
		star1View=(ImageView)findViewById(R.id.near_favour_shop_rating_star1);
		star2View=(ImageView)findViewById(R.id.near_favour_shop_rating_star2);
		star3View=(ImageView)findViewById(R.id.near_favour_shop_rating_star3);
		star4View=(ImageView)findViewById(R.id.near_favour_shop_rating_star4);
		star5View=(ImageView)findViewById(R.id.near_favour_shop_rating_star5);
		commentCountView=(TextView)findViewById(R.id.near_favour_shop_comment_count);
		
		commentsLayout=(RelativeLayout)findViewById(R.id.near_favour_shop_detail_view_all_layout);
		commentsLayout.setOnClickListener(this);
		commentsCountView=(TextView)findViewById(R.id.near_favour_shop_view_all_label);
		
		photoView=(ImageView)findViewById(R.id.photo);
		badgeView=(ImageView)findViewById(R.id.favour_near_shop_badge);
		// The badge starts hidden, and nothing in this class shows it again.
		badgeView.setVisibility(View.GONE);
		shareIconView=(ImageView)findViewById(R.id.favour_near_shop_share);
	}
	
	// Builds the shop detail request, encodes it and sends it; the listener fills the views.
	private void loadShopDetail(String sn){
		try{
		ShopDetailRequestBuilder builder=ShopDetailRequest.newBuilder();
		AppInfoProvider provider=new AppInfoProvider(this.getApplicationContext());
		builder.setPhone(provider.getPhoneNumber());
		builder.setUserToken(provider.getUserToken());
		builder.setSn(sn);
		ShopDetailRequest ss=builder.build();
		
		// The request is serialized to bytes, which are turned into a String with the platform
		// default charset, encoded by UrlSigner.encode and wrapped by UrlSigner.buildUrl with the
		// fixed "4.3.1" argument.
		byte[] bb=ss.toByteArray();
		String origUrl=new String(bb);
		String encodedUrl=UrlSigner.buildUrl(this, "4.3.1", UrlSigner.encode(this, origUrl));
		LocationClient client=new LocationClient(this, encodedUrl);
		
		// The client is initialized and started first and only then given the listener; any
		// exception while building, encoding or starting is printed and swallowed, leaving the
		// screen without data.
		client.init();
		client.start();
		client.setListener(new ShopDetailResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favour_near_shop_detail);
		
		// The request goes out before initViews looks the views up, so the view fields are still
		// null at the moment it is sent.
		loadShopDetail(this.getIntent().getExtras().getString("sn"));
		initViews();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The push manager and the probe agent are both told of each pause; only the probe call is
		// wrapped, so a failure there is printed instead of ending the lifecycle callback.
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: push manager first, then the probe agent inside its own try.
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Like the other accessors, this returns the field itself, so callers change the live view on
	 * screen.
	 */
	public static TextView getNameView(FavourNearShopDetailActivity a){
		return a.nameView;
	}
	
	public static TextView getAddressView(FavourNearShopDetailActivity a){
		return a.addressView;
	}
	
	public static ImageView getPhotoView(FavourNearShopDetailActivity a){
		return a.photoView;
	}
	
	public static ImageView getShareIconView(FavourNearShopDetailActivity a){
		return a.shareIconView;
	}
	
	public static TextView getShopTimeView(FavourNearShopDetailActivity a){
		return a.shopTimeView;
	}
	
	public static TextView getShopTypeView(FavourNearShopDetailActivity a){
		return a.shopTypeView;
	}
	
	public static TextView getTagView(FavourNearShopDetailActivity a){
		return a.tagView;
	}
	
	public static TextView getScoreView(FavourNearShopDetailActivity a){
		return a.scoreView;
	}
	
	public static TextView getRatingView(FavourNearShopDetailActivity a){
		return a.ratingView;
	}
	
	public static TextView getHeaderView(FavourNearShopDetailActivity a){
		return a.headerView;
	}
	
	public static TextView getHoursView(FavourNearShopDetailActivity a){
		return a.hoursView;
	}
	
	public static TextView getDiscountView(FavourNearShopDetailActivity a){
		return a.discountView;
	}
	
	public static TextView getRangeView(FavourNearShopDetailActivity a){
		return a.rangeView;
	}
	
	public static TextView getRulesView(FavourNearShopDetailActivity a){
		return a.rulesView;
	}
	
	public static TextView getValidView(FavourNearShopDetailActivity a){
		return a.validView;
	}
	
	public static TextView getContactView(FavourNearShopDetailActivity a){
		return a.contactView;
	}
	
	public static TextView getCommentCountView(FavourNearShopDetailActivity a){
		return a.commentCountView;
	}
	
	public static TextView getViewAllLabel(FavourNearShopDetailActivity a){
		return a.commentsCountView;
	}
	
	public static ScrollView getContentScroll(FavourNearShopDetailActivity a){
		return a.contentScroll;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_title_button:{
			FavourNearShopDetailActivity.this.finish();
			break;
		}
		case R.id.products:{
			Bundle args=new Bundle();
			// Forwards the same "sn" extra this screen received; the product list screen reads it
			// to load that store's products.
			args.putString("sn", this.getIntent().getExtras().getString("sn"));
			startActivity(new Intent(FavourNearShopDetailActivity.this, FavourNearStoreProductListActivity.class).putExtras(args));
			break;
		}
		case R.id.near_favour_shop_detail_view_all_layout:{
			// The view-all and review taps only show a short toast; no screen is opened.
			Toast.makeText(getApplicationContext(), "查看所有评论", Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.near_favour_shop_detail_review_button:{
			Toast.makeText(getApplicationContext(), "我要评论", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
