/*
 * Lists the products of one store whose "sn" comes from the launching intent. initViews binds an
 * adapter over the products list to the ListView, and loadProducts then sends the product list
 * request with a StoreProductListResponseListener that receives this activity. Static accessors
 * let outside code read or replace the list and the adapter and reach the ListView.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FavourNearStoreProduct;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.StoreProductListAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.StoreProductListResponseListener;
import unnamed.StoreProductItemClickListener;
import unnamed.UrlSigner;
import unnamed.StoreProductListRequest;
import unnamed.StoreProductListRequestBuilder;

public class FavourNearStoreProductListActivity extends Activity implements View.OnClickListener{

	private TextView titleView;
	private Button backButton;
	private ListView productList;

	/**
	 * Starts empty; the adapter built in initViews is given this same list object.
	 */
	private List<FavourNearStoreProduct> products=new ArrayList<FavourNearStoreProduct>();
	private StoreProductListAdapter adapter;
	
	private void initViews(){
		backButton= (Button) findViewById(R.id.left_title_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView=(TextView)findViewById(R.id.title_text);
		titleView.setText("商品列表");
		
		productList=(ListView)findViewById(R.id.content_list);
		adapter=new StoreProductListAdapter(this, products);
		productList.setAdapter(adapter);
		// Item clicks are handled by StoreProductItemClickListener, which receives this activity.
		productList.setOnItemClickListener(new StoreProductItemClickListener(this));
	}
	
	// Builds the product list request for the store passed in "sn" and sends it.
	private void loadProducts(){
		try{
		StoreProductListRequestBuilder builder=StoreProductListRequest.newBuilder();
		AppInfoProvider provider=new AppInfoProvider(this.getApplicationContext());
		builder.setPhone(provider.getPhoneNumber());
		builder.setUserToken(provider.getUserToken());
		builder.setSn(this.getIntent().getExtras().getString("sn"));
		StoreProductListRequest ss=builder.build();
		
		// Same encoding path as the other request screens: bytes to a default-charset String,
		// UrlSigner.encode, then UrlSigner.buildUrl with the "4.4.1" argument.
		byte[] bb=ss.toByteArray();
		String origUrl=new String(bb);
		String encodedUrl=UrlSigner.buildUrl(this, "4.4.1", UrlSigner.encode(this, origUrl));
		LocationClient client=new LocationClient(this, encodedUrl);
		
		client.init();
		client.start();
		// Exceptions from building or sending are printed and swallowed, and the list stays as it
		// was.
		client.setListener(new StoreProductListResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favour_near_store_product_list);
		
		// Views and adapter are set up before the request is sent, so both exist by the time the
		// listener is registered.
		initViews();
		loadProducts();
	}
	
	@Override
	public void onPause() {
		super.onPause();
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
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only reassigns the field; the ListView keeps whatever adapter initViews set on it.
	 */
	public static StoreProductListAdapter setAdapter(FavourNearStoreProductListActivity a, StoreProductListAdapter adapter){
		a.adapter=adapter;
		return adapter;
	}
	
	public static StoreProductListAdapter getAdapter(FavourNearStoreProductListActivity a){
		return a.adapter;
	}
	
	public static ListView getProductList(FavourNearStoreProductListActivity a){
		return a.productList;
	}
	
	public static List getProducts(FavourNearStoreProductListActivity a){
		return a.products;
	}
	
	/**
	 * Only reassigns the field; neither the adapter nor the ListView is updated here.
	 */
	public static List setProducts(FavourNearStoreProductListActivity a, List list){
		a.products=list;
		return list;
	}
	
	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		 case R.id.left_title_button:{
			 finish();
			 break;
		 }
		 }
	}
}
