/*
 * Shows the unhandled traffic violations of the vehicle passed in the "vehicle" extra, with their
 * count, total points and total fine, and the annual inspection status. onCreate wires the views,
 * then calls loadIllegals. loadIllegals sends a GetCarIllegalinfo message as protocol 8.8.1 and,
 * in its completion callback, fills the illegals list that the adapter draws. Entries with status
 * "1" are left out here and are reached through the handled-violations screen. onResume reloads
 * when IllegalManager.isIllegalStateUpdated is set, and the bind button sends an AddCarinfo
 * message as protocol 8.1.1.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddCarinfo;
import com.cmcc.ict.woxin.protocol.content.GetCarIllegalinfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.IllegalLoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违章查询界面
 */
public class HomeIllegalActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the "vehicle" extra in initViews and must be present, since its flapper id is
	 * dereferenced there. Its fields are sent with every request and it is passed on to every
	 * screen started from here.
	 */
	private Vehicle vehicle;
	private Dialog loadingDialog;
	private IllegalAdapter adapter;
	/**
	 * Holds the isself value of the last result entry read, whether handled or not. It is not
	 * cleared between loads, and after every response it decides whether the handled-violations
	 * link shows.
	 */
	private String selfFlag;
	
	/**
	 * Backing list of the adapter. It is cleared at the start of each load and refilled in the
	 * callback, so notifyDataSetChanged must follow any change.
	 */
	private ArrayList<Illegal> illegals = new ArrayList<Illegal>();
	private TextView carNumView;
	private TextView illegalCountView;
	private TextView illegalScoreView;
	private ListView illegalListView;
	private TextView yearCheckPreView;
	private TextView yearCheckDaysView;
	private TextView titleView;
	private TextView bindCarView;
	private RelativeLayout backLayout;
	private RelativeLayout vehicleDetailsLayout;
	private TextView handledIllegalView;
	private TextView illegalPaymentView;
	private TextView unhandledCountView;
	private TextView yearCheckUnitView;
	private TextView inspectionAppointmentView;
	/**
	 * Both sums are reset to zero at each load and only add unhandled entries with non-empty
	 * values. For example, fines 200 and 100 with points 3 and 0 give 300 and 3.
	 */
	private int totalAmount = 0;//未处理违章罚款金额
	private int totalScore = 0;//未处理违章扣分
	
	private SharePreferenceUtil preferenceUtil;
	
	/**
	 * The server's yearCheckFlag from the last successful load, "0" before any. Values "1" and "2"
	 * show the day count, and the flag is handed to the vehicle details screen.
	 */
	private String yearCheckFlag = "0";
	//本界面加载数据失败重试次数
	private int retryCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_illegal);
		preferenceUtil=new SharePreferenceUtil(this);

		// 初始化控件
		initViews();
		// Needs initViews to have run first, because it uses loadingDialog and vehicle.
		loadIllegals();
	}



	private void initViews() {
		
		vehicleDetailsLayout=(RelativeLayout)findViewById(R.id.layout_vehicle_details);
		vehicleDetailsLayout.setOnClickListener(this);
		// Stays unclickable until a load succeeds, so the details screen only opens once
		// yearCheckFlag holds the server's value.
		vehicleDetailsLayout.setClickable(false);
		
		titleView=(TextView)findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.illegal));
		backLayout=(RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);
		
		unhandledCountView=(TextView)findViewById(R.id.illelgal_count);
		
		illegalListView=(ListView)findViewById(R.id.lv_illegal);
		inspectionAppointmentView=(TextView)findViewById(R.id.inspection_appointment);
		handledIllegalView=(TextView)findViewById(R.id.tv_handled_illegal);
		handledIllegalView.setOnClickListener(this);

		
		
		// The adapter holds the same list object, so clearing and adding to illegals changes what
		// it shows.
		adapter = new IllegalAdapter(this, illegals);
		illegalListView.setAdapter(adapter); 	
		
		vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
		
		carNumView=(TextView)findViewById(R.id.car_num_wzbind);
		illegalCountView=(TextView)findViewById(R.id.illeagal_count);
		illegalScoreView=(TextView)findViewById(R.id.illeagal_score);
		illegalPaymentView=(TextView)findViewById(R.id.illeagal_payment);
		yearCheckDaysView=(TextView)findViewById(R.id.car_year_check);
		yearCheckPreView=(TextView)findViewById(R.id.car_year_check_pre);
		yearCheckUnitView=(TextView)findViewById(R.id.car_year_check_unit);
		// Removes every occurrence of the short_jiangxi string from the id. The next line then
		// puts one in front and upper-cases the rest, so the prefix shows once whether or not the
		// stored id had it. The stripped id is also what every request sends.
		vehicle.setFlapper_id(vehicle.getFlapper_id().replace(StringUtils.getString(R.string.short_jiangxi), ""));
		carNumView.setText(StringUtils.getString(R.string.short_jiangxi)+vehicle.getFlapper_id().toUpperCase());
		
		bindCarView=(TextView)findViewById(R.id.tv_bindcar);
		bindCarView.setOnClickListener(this);
		
		illegalListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				//显示违章详情
				Intent intent=new Intent();
				intent.setClass(HomeIllegalActivity.this, HomeIllegalDetailActivity.class);
				// position indexes the same list the adapter draws; the cast requires Illegal to
				// be Parcelable.
				intent.putExtra("illegal", (Parcelable) illegals.get(position));
				intent.putExtra("vehicle", vehicle);
				startActivity(intent);
			
			}
			
		});
		
		// Created once per activity instance and reused by each load and each retry.
		if(loadingDialog==null){
			loadingDialog = IllegalLoadingDialog.createLoadingDialog(this);
			loadingDialog.setCancelable(true);
		}
		
		// A vehicle whose isBinded is "1" hides the bind button.
		updateBindView(vehicle.getIsBinded());
	}



	@Override
	public void onResume() {
		// Reset before the possible reload, so each return to this screen allows up to two retries
		// again.
		retryCount=0;
		super.onResume();
		// Set to false after each successful response is parsed; when it is true on resume the
		// list is fetched again.
		if(IllegalManager.isIllegalStateUpdated){
			loadIllegals();
		}
	}



	/**
	 * 更新UI：是否显示绑定按钮
	 * @param isbind
	 */
	private void updateBindView(String isbind){
		if("1".equals(isbind)){
			bindCarView.setVisibility(View.GONE);
		}else{
			bindCarView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载违章信息
	 */
	private void loadIllegals() {
		try {
			loadingDialog.show();
			// Reset before sending so a reload does not add to the previous list or sums.
			illegals.clear();
			totalAmount=0;
			totalScore=0;

			// 封装违章查询协议
			GetCarIllegalinfo.Builder builder = new GetCarIllegalinfo.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.carType(vehicle.getFlapper_type());
			builder.carNum(vehicle.getFlapper_id());
			builder.engineNum(vehicle.getRegistration_certificate_number());
			GetCarIllegalinfo msg = builder.build();

			// The built message's bytes become a String, pass through Util.getTString and are
			// wrapped with the 8.8.1 protocol header before sending.
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(HomeIllegalActivity.this,
					"8.8.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					HomeIllegalActivity.this, msgString, "8.8.1", new SharePreferenceUtil(
							HomeIllegalActivity.this).getTelephone(),
					new SharePreferenceUtil(HomeIllegalActivity.this).getCity());
			httpProtocalRequest.run();
			// All result handling happens in this listener, attached after run().
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// "0" is success. The other branches cover "3" (delayed retry), "-2"
							// (server message shown), "1" and "2" (stored data cleared and login
							// started), and any other code (generic failure toast).
							if (resultCode.equals("0")) {
								loadingDialog.dismiss();
								boolean noList=false;

								try {
									//重置全局变量
									IllegalManager.isIllegalStateUpdated=false;
									
									JSONObject json = new JSONObject(strRet);
									
									// getString throws if yearCheckFlag is absent, which skips all
									// parsing below and lands in the catch.
									yearCheckFlag=json.getString("yearCheckFlag");
									if("1".equals(yearCheckFlag)||"2".equals(yearCheckFlag)){
										
										if(!TextUtils.isEmpty(json.getString("yearCheckDays"))){
											//显示年检提示
											yearCheckDaysView.setVisibility(View.VISIBLE);
											yearCheckUnitView.setVisibility(View.VISIBLE);
											inspectionAppointmentView.setText(StringUtils.getString(R.string.inspection_appoitment));
											
											
											// Negative days mean the date has passed. For example,
											// -5 shows the overdue text with " 5 ", while 12 shows
											// the remaining-days text with " 12 ".
											int checkDay=Integer.parseInt(json.getString("yearCheckDays"));
											if(checkDay<0){
												yearCheckPreView.setText("已超过年检日期");
												yearCheckDaysView.setText(" "+(-checkDay)+" ");
											}else{
												yearCheckPreView.setText(StringUtils.getString(R.string.days_remained_for_year_check));
												yearCheckDaysView.setText(" "+checkDay+" ");
											}
											
										}
										
									}else{
										// Any other flag, including "0", shows the not-yet-due
										// text and hides the day count and unit.
										yearCheckPreView.setText(StringUtils.getString(R.string.do_not_reach_check_date));
										
										
										yearCheckDaysView.setVisibility(View.GONE);
										yearCheckUnitView.setVisibility(View.GONE);
									}
									
									if(json.has("notice")){
										// Stored on the IllegalManager singleton; it is left
										// unchanged when the response has no notice.
										IllegalManager.getInstance().notice=json.getString("notice");
									}
									
									// A missing or null resultList takes the else branch, which
									// puts dashes in the three summary fields and sets noList.
									if(!json.isNull("resultList")&&json.getJSONArray("resultList")!=null){
										JSONArray jarray=json.getJSONArray("resultList");
										
										for (int i = 0; i < jarray.length(); i++) {
											JSONObject obj=jarray.getJSONObject(i);
											
											// Handled entries are skipped here but still update
											// selfFlag.
											if("1".equals(obj.getString("status"))){
												//处理已处理的违章，在另一个页面显示
												selfFlag=obj.getString("isself");
												continue;
											}
											
											Illegal mIllegal=new Illegal();
											
											mIllegal.id=obj.getString("illegalId");
											mIllegal.amount=obj.getString("illegalHandle");
											
											if(!TextUtils.isEmpty(mIllegal.amount)){
												// Integer.valueOf throws on a non-numeric value. The
												// catch below then shows the failure toast, and
												// entries added before it stay in the list and the
												// sums.
												totalAmount=totalAmount+Integer.valueOf(mIllegal.amount);
											}
											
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
											
											if(!TextUtils.isEmpty(mIllegal.score)){
												totalScore=totalScore+Integer.valueOf(mIllegal.score);
											}
											
											mIllegal.organ=obj.getString("issuerName");
											mIllegal.mode=obj.getString("trafficMode");
											mIllegal.content=obj.getString("illegalContent");
											mIllegal.isSelf=obj.getString("isself");
											selfFlag=obj.getString("isself");
											mIllegal.dealTime=obj.getString("dealTime");
											//违章状态 1：已处理，0：未处理
											mIllegal.status=obj.getString("status");
											mIllegal.punish=obj.getString("punishNum");
											illegals.add(mIllegal);
											
										}
										
									}else{
										noList=true;
										illegalCountView.setText(" - ");
										illegalScoreView.setText(" - ");
										illegalPaymentView.setText(" - ");
									}
									
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(
											getApplicationContext(), "查询失败", Toast.LENGTH_SHORT)
											.show();
								}
								// Runs even after a parse exception, so the count reflects
								// whatever entries were added before it.
								if(!noList){
									illegalCountView.setText(" "+illegals.size()+" ");
								}
								//设置全局变量
								IllegalManager.unhandledIllegalCount=illegals.size();
								vehicleDetailsLayout.setClickable(true);
								
								if(!noList){
									illegalScoreView.setText(" "+totalScore+" ");
									illegalPaymentView.setText(" "+totalAmount+" ");
								}

								adapter.notifyDataSetChanged();
							} else if("3".equals(resultCode)){
								// At most two delayed retries, 3000 ms apart, so three requests in
								// all before the failure toast. The dialog stays up meanwhile and
								// is shown again by the next loadIllegals.
								if(retryCount<2){

										new Handler().postDelayed(new Runnable(){
										public void run() {
											loadIllegals();
										}
									}, 3000);
									
									retryCount++;
								}else{
									Toast.makeText(HomeIllegalActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
									loadingDialog.dismiss();
								}
							}else if("-2".equals(resultCode)){
								loadingDialog.dismiss();
								Toast.makeText(HomeIllegalActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
							}else if("1".equals(resultCode)){
								loadingDialog.dismiss();
								new Util(HomeIllegalActivity.this).clearDataAndStartLogin();
							}else if("2".equals(resultCode)){
								loadingDialog.dismiss();
								new Util(HomeIllegalActivity.this).clearDataAndStartLogin();
							}else {
								loadingDialog.dismiss();
								Toast.makeText(HomeIllegalActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
							}
							// Runs after every result code, using the last selfFlag set by any
							// load. "1" shows the handled-violations link and the pay-online
							// label.
							if("1".equals(selfFlag)){
								handledIllegalView.setVisibility(View.VISIBLE);
								unhandledCountView.setText(StringUtils.getString(R.string.can_pay_online));
							}else{
								handledIllegalView.setVisibility(View.GONE);
								unhandledCountView.setText(StringUtils.getString(R.string.unhandled_illeglas));
							}
						
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * 绑定车辆
	 */
	private void bindCar() {
		try {
			// 封装绑定车辆协议
			AddCarinfo.Builder builder = new AddCarinfo.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.carType(vehicle.getFlapper_type());
			builder.carNum(vehicle.getFlapper_id());
			builder.engineNum(vehicle.getRegistration_certificate_number());
			AddCarinfo msg = builder.build();

			// Packed the same way as in loadIllegals, but with an AddCarinfo message under
			// protocol 8.1.1.
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this,
					"8.1.1", tString);
			
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					HomeIllegalActivity.this, msgString, "8.1.1", new SharePreferenceUtil(
							HomeIllegalActivity.this).getTelephone(),
					new SharePreferenceUtil(HomeIllegalActivity.this).getCity());
			httpProtocalRequest.run();
			// The request's own dialog is shown here instead of loadingDialog.
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// On success the bind button is hidden and
							// IllegalManager.isVechileStateUpdated is raised.
							if ("0".equals(resultCode)) {
								Toast.makeText(HomeIllegalActivity.this, StringUtils.getString(R.string.bind_success), Toast.LENGTH_SHORT).show();
								updateBindView("1");
								IllegalManager.isVechileStateUpdated=true;
							}else if("-2".equals(resultCode)){
								Toast.makeText(HomeIllegalActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(HomeIllegalActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			// Exceptions while building the request are only printed; no toast is shown.
			e.printStackTrace();
		}

	}

	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_bindcar:
			bindCar();
			break;
		// Reachable only after a successful load, so KEY_YEAR_CHECK carries the server's flag.
		case R.id.layout_vehicle_details:
			Intent intent=new Intent();
			intent.setClass(this, IllegalMyVehicleActivity.class);
			intent.putExtra("vehicle", vehicle);
			intent.putExtra("KEY_YEAR_CHECK", yearCheckFlag);
			startActivity(intent);
			break;
		// This view is visible only when selfFlag is "1".
		case R.id.tv_handled_illegal:
			Intent handledIntent=new Intent();
			handledIntent.setClass(this, HomeIllegalHandledActivity.class);
			handledIntent.putExtra("vehicle", vehicle);
			startActivity(handledIntent);
			break;
		default:
			break;
		}
	}

}
