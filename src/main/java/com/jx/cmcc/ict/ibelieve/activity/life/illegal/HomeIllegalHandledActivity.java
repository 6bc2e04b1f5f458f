/*
 * Lists the handled traffic violations of the vehicle passed in the "vehicle" extra. onCreate
 * wires the list and back button, then calls loadHandledIllegals, which sends the same
 * GetCarIllegalinfo request as protocol 8.8.1 and keeps only entries whose status is "1". The
 * callback fills the illegals list the adapter draws and switches between the list and the no-data
 * layout. Tapping a row opens HomeIllegalDetailActivity with that entry and the vehicle.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetCarIllegalinfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.IllegalLoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已处理违章
 */
public class HomeIllegalHandledActivity extends BaseActivity {
	private Vehicle vehicle;
	private Dialog loadingDialog;
	private IllegalAdapter adapter;
	
	/**
	 * Backing list for the adapter; it is cleared before each request and refilled in the
	 * callback.
	 */
	private ArrayList<Illegal> illegals = new ArrayList<Illegal>();
	private ListView illegalListView;
	private RelativeLayout backLayout;
	private SharePreferenceUtil preferenceUtil;
	private LinearLayout noDataLayout;
	
	//本界面加载数据失败重试次数
	private int retryCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_illegal_handled);
		preferenceUtil=new SharePreferenceUtil(this);
		
		// Must be present: its fields feed each request, and it is forwarded to the detail screen.
		vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
		illegalListView=(ListView)findViewById(R.id.lv_illegal);
		noDataLayout=(LinearLayout)findViewById(R.id.no_data);
		
		// Shares the illegals list, so changes to the list show after notifyDataSetChanged.
		adapter = new IllegalAdapter(this, illegals);
		backLayout=(RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				
			}
			
		});
		illegalListView.setAdapter(adapter); 	
		
		illegalListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				//显示违章详情
				Intent intent=new Intent();
				intent.setClass(HomeIllegalHandledActivity.this, HomeIllegalDetailActivity.class);
				// position indexes illegals, the list the adapter shows.
				intent.putExtra("illegal", (Parcelable) illegals.get(position));
				intent.putExtra("vehicle", vehicle);
				startActivity(intent);
			
			}
			
		});
		
		// Built before the first load, which shows it.
		if(loadingDialog==null){
			loadingDialog = IllegalLoadingDialog.createLoadingDialog(this);
			loadingDialog.setCancelable(true);
		}
		
		loadHandledIllegals();
	}



	/**
	 * 加载已处理违章信息
	 */
	private void loadHandledIllegals() {
		loadingDialog.show();
		try {
			loadingDialog.show();
			// Cleared before sending so a retry does not duplicate entries.
			illegals.clear();

			// 封装违章查询协议
			GetCarIllegalinfo.Builder builder = new GetCarIllegalinfo.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.carType(vehicle.getFlapper_type());
			builder.carNum(vehicle.getFlapper_id());
			builder.engineNum(vehicle.getRegistration_certificate_number());
			GetCarIllegalinfo msg = builder.build();

			// Packed as on the unhandled screen: the message bytes pass through Util.getTString,
			// then get the 8.8.1 header.
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.8.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					HomeIllegalHandledActivity.this, msgString, "8.8.1", new SharePreferenceUtil(
							HomeIllegalHandledActivity.this).getTelephone(),
					new SharePreferenceUtil(HomeIllegalHandledActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// "0" parses the list, "-2" shows the server message, "3" retries, "1"
							// and "2" clear stored data and start login, and other codes show a
							// failure toast. The "-2" and generic-failure branches also show the
							// no-data layout.
							if (resultCode.equals("0")) {
								loadingDialog.dismiss();

								try {
									JSONObject json = new JSONObject(strRet);
									if(!json.isNull("resultList")&&json.getJSONArray("resultList")!=null){
										JSONArray jarray=json.getJSONArray("resultList");
										
										for (int i = 0; i < jarray.length(); i++) {
											JSONObject obj=jarray.getJSONObject(i);
											
											// Opposite filter to the unhandled screen: only status
											// "1" entries are kept.
											if(!"1".equals(obj.getString("status"))){
												//处理待处理的违章，在另一个页面显示
												continue;
											}
											
											Illegal mIllegal=new Illegal();
											
											mIllegal.id=obj.getString("illegalId");
											// Fine and points stay strings and are not summed
											// here, so their values cannot stop the parsing.
											mIllegal.amount=obj.getString("illegalHandle");
											mIllegal.article=obj.getString("lawArticle");
											mIllegal.reserve1=obj.getString("reserve1");
											mIllegal.reserve2=obj.getString("reserve2");
											mIllegal.reserve3=obj.getString("reserve3");
											mIllegal.reserve4=obj.getString("reserve4");
											mIllegal.reserve5=obj.getString("reserve5");
											mIllegal.action=obj.getString("illegalAction");
											mIllegal.address=obj.getString("illegalAddress");
											mIllegal.date=obj.getString("illegalTime");
											mIllegal.score=obj.getString("illegalScore");
											mIllegal.organ=obj.getString("issuerName");
											mIllegal.mode=obj.getString("trafficMode");
											mIllegal.content=obj.getString("illegalContent");
											mIllegal.isSelf=obj.getString("isself");
											mIllegal.dealTime=obj.getString("dealTime");
											//违章状态 1：已处理，0：未处理
											mIllegal.status=obj.getString("status");
											mIllegal.punish=obj.getString("punishNum");
											illegals.add(mIllegal);
										}
										
									}
									
									// An empty or missing resultList shows the no-data layout
									// instead of the list.
									if(illegals.size()>0){
										noDataLayout.setVisibility(View.GONE);
										illegalListView.setVisibility(View.VISIBLE);
										adapter.notifyDataSetChanged();
									}else{
										noDataLayout.setVisibility(View.VISIBLE);
										illegalListView.setVisibility(View.GONE);
									}
									
								} catch (Exception e) {
									// A parse error only prints the stack trace: no toast is shown
									// and the visibility switch above is skipped.
									e.printStackTrace();
								}
							}
							else if("-2".equals(resultCode)){
								loadingDialog.dismiss();
								Toast.makeText(HomeIllegalHandledActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
								noDataLayout.setVisibility(View.VISIBLE);
								illegalListView.setVisibility(View.GONE);
							}else if("3".equals(resultCode)){
								// retryCount is never reset in this activity, so over the
								// instance's life at most two delayed retries, 3000 ms apart, are
								// made.
								if(retryCount<2){

										new Handler().postDelayed(new Runnable(){
										public void run() {
												loadHandledIllegals();
										}
									}, 3000);
									
									retryCount++;
								}else{
									loadingDialog.dismiss();
									Toast.makeText(HomeIllegalHandledActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
								}
							}else if("1".equals(resultCode)){
								loadingDialog.dismiss();
								new Util(HomeIllegalHandledActivity.this).clearDataAndStartLogin();
							}else if("2".equals(resultCode)){
								loadingDialog.dismiss();
								new Util(HomeIllegalHandledActivity.this).clearDataAndStartLogin();
							}else {
								loadingDialog.dismiss();
								Toast.makeText(HomeIllegalHandledActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
								noDataLayout.setVisibility(View.VISIBLE);
								illegalListView.setVisibility(View.GONE);
							}

						
						}
					});
		} catch (Exception e) {
			// Errors while building the request are only printed.
			e.printStackTrace();
		}
	}

	


}
