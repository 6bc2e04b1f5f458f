/*
 * Shows the details of one past transport order. onCreate wires the views and, only when the
 * launching Intent carries an "orderId" extra, calls loadOrderDetail. That method sends a
 * "queryorderandticketinfo" request through KydpHttpThreadRequest, and its listener copies fields
 * of the response's "order" object into the text views. requestOrderDetail is a second path: it
 * fetches "ajax_getOrderDetailById.action" on a worker thread and posts the result to
 * resultHandler, which fills the same views from differently named keys and dismisses the dialog
 * that requestOrderDetail opened. On either path a failed call, unreadable JSON or a non-success
 * code shows a Toast instead of data.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.KydpHttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史运输订单详情
 */
public class ServiceTransportHistoryOrderDetailActivity extends  BaseActivity {

	/**
	 * The what value the worker thread in requestOrderDetail sets and resultHandler switches on.
	 */
	private static final int MSG_QUERY_RESULT=0;
	private RelativeLayout backButton;
	private TextView titleView;
	private TextView orderIdView,orderStatusView,priceView,scheduleTimeView;
	private TextView startStationView,destinationView,orderTimeView;
	private TextView ticketSumView,ticketTypeView;
	
	/**
	 * Created only in requestOrderDetail and dismissed at the end of resultHandler.handleMessage,
	 * so that handler depends on requestOrderDetail having run first.
	 */
	private Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_ticket_order_details);

		initViews();
		// Without this extra no request is sent and every field keeps its layout default text.
		if(getIntent().hasExtra("orderId"))
			loadOrderDetail(getIntent().getStringExtra("orderId"));
		
	}
	
	private void initViews(){
		backButton=(RelativeLayout)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView=(TextView)findViewById(R.id.titleName);
		titleView.setText("订单详情");
		orderIdView=(TextView)findViewById(R.id.tv_order_id);
		orderStatusView=(TextView)findViewById(R.id.tv_order_status);
		priceView=(TextView)findViewById(R.id.tv_order_price);
		scheduleTimeView=(TextView)findViewById(R.id.tv_order_schedule_time);
		startStationView=(TextView)findViewById(R.id.tv_order_start);
		destinationView=(TextView)findViewById(R.id.tv_order_destination);
		orderTimeView=(TextView)findViewById(R.id.tv_order_time);
		ticketSumView=(TextView)findViewById(R.id.tv_order_ticket_sum);
		ticketTypeView=(TextView)findViewById(R.id.tv_order_ticket_type);
		// The ticket-type row stays hidden on this screen; loadOrderDetail only ever sets
		// ticketTypeView to "".
		findViewById(R.id.ll_order_ticket_type).setVisibility(View.GONE);
	}
	
	/**
	 * 订单
	 */
	private void loadOrderDetail(String orderId){
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// msgType selects the server operation, and the order id travels inside the nested
			// "content" map.
			params.put("msgType", "queryorderandticketinfo");
			
			Map<String, Object> content = new HashMap<String, Object>();
			content.put("orderid", orderId);
			params.put("content", content);
			
			KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(
					ServiceTransportHistoryOrderDetailActivity.this, params);
			httpsThreadRequest.showDialog();
			httpsThreadRequest.runOne();
			httpsThreadRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// An empty response shows the busy Toast and leaves the views
							// unchanged.
							if (!"".equals(strRet)) {
								try {
									JSONObject json = new JSONObject(strRet);
									// "resultMsg" must be present: a missing key throws into the
									// catch below and shows the Toast, even when resultCode is
									// "0".
									String strMsg = json.getString("resultMsg");
									// Success is judged by the listener's resultCode argument, not
									// by a field inside the JSON.
									if (resultCode.equals("0")) {

										// Each field is read with getString, so a missing key
										// throws into the catch; views set before that key keep
										// their new text.
										JSONObject order = json
												.getJSONObject("order");
										orderIdView.setText(order
												.getString("orderid"));
										orderStatusView
										.setText(order.getString("status"));
										priceView
										.setText(order.getString("sumprice"));
										// The "addtime" value goes to scheduleTimeView, while
										// "departuredate" goes to orderTimeView below.
										scheduleTimeView
										.setText(order.getString("addtime"));
										startStationView
										.setText(order.getString("sname"));
										destinationView
										.setText(order.getString("ename"));
										orderTimeView
										.setText(order.getString("departuredate"));
										ticketSumView
										.setText(order.getString("ticketsnum"));
										ticketTypeView.setText("");

									} else {
										Toast.makeText(
												getApplicationContext(),
												"服务器繁忙，请稍后重试~",
												Toast.LENGTH_LONG).show();
									}

								} catch (Exception e) {
									Toast.makeText(getApplicationContext(),
											"服务器繁忙，请稍后重试~", Toast.LENGTH_LONG)
											.show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"服务器繁忙，请稍后重试~", Toast.LENGTH_LONG)
										.show();
							}

						}
					});
		} catch (Exception e) {

			// Failures while building the request are only printed; the user sees no message.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {

			String resultCode=msg.getData().getString("resultCode");
			switch (msg.what) {
			case MSG_QUERY_RESULT:
				// "00" is set by the worker only when the HTTP call returned. The JSON "result"
				// field then decides between filling the views and showing the server's "msg".
				if("00".equals(resultCode)){
					try {
						JSONObject json=new JSONObject(msg.getData().getString("strRet"));
						if(json.getString("result").equals("0")){
							orderIdView.setText(json.getString("orderId"));
							orderStatusView.setText(json.getString("orderStatus"));
							priceView.setText(json.getString("sumPrice"));
							scheduleTimeView.setText(json.getString("orderTime"));
							startStationView.setText(json.getString("departStation"));
							destinationView.setText(json.getString("terminalStation"));
							orderTimeView.setText(json.getString("departureDateTime"));
							ticketSumView.setText(json.getString("ticketsNum"));
							ticketTypeView.setText(json.getString("orderTypeName"));
							
						}else{
							Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
						}	
						
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "与服务器通讯发生异常！", Toast.LENGTH_LONG).show();
					}
							
					
				}else{
					Toast.makeText(getApplicationContext(), "与服务器通讯发生异常！", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			// Runs after every message, success or failure, so the dialog from requestOrderDetail
			// always closes.
			loadingDialog.dismiss();
		}
		
	};

	/**
	 * Shows a cancelable loading dialog, then runs the HTTP call off the main thread and reports
	 * back through resultHandler.
	 */
	private void requestOrderDetail(final String orderId){
		loadingDialog=LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		new Thread(new Runnable(){

			@Override
			public void run() {

				Message msg=new Message();
				Bundle bundle=new Bundle();
				msg.what=MSG_QUERY_RESULT;

				try{
					SharePreferenceUtil sharePreferenceUtil=new SharePreferenceUtil(getApplicationContext());
					// The query string joins the order id with the phone number stored in
					// SharePreferenceUtil.
					String paras="orderId="+orderId+"&phone="+sharePreferenceUtil.getTelephone();
					String strRet=HttpCommunication.ivhs_httpCommunication("ajax_getOrderDetailById.action", paras, 30000);
					// Parsing is left to resultHandler; this thread only records whether the call
					// threw, with "-1" for an exception.
					bundle.putString("resultCode", "00");
					bundle.putString("strRet", strRet);
				}catch(Exception e){
					e.printStackTrace();
					bundle.putString("resultCode", "-1");
				}
				msg.setData(bundle);			
				// Hands the Bundle to the main thread so that the views are changed only there.
				resultHandler.sendMessage(msg);

			}
			
		}).start();

	}
		
	
	
}
