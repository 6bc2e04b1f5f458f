/*
 * Shows the details of one flow ticket passed in through intent extras and lets the user exchange
 * it or donate it to another number. onCreate copies the extras into fields. initViews uses the
 * status, donate-tag and boss fields to pick the background and decide which buttons appear, and
 * addRuleItem lists each rule segment. Exchanging goes through a confirm dialog to exchangeFlow.
 * Donating first starts SelectAndInputPhoneActivity, and onActivityResult stores the chosen name
 * and phone before confirming and calling donateFlow. Both requests send serialNumber, and a
 * confirmed successful exchange closes the screen with result code 2.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.DonateFlowCoupons;
import com.cmcc.ict.woxin.protocol.content.ExchangeFlowCoupons;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.SelectAndInputPhoneActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DensityUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

public class FlowTicketActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backButton;
	private TextView titleView;
	private LinearLayout flowTicketLayout;
	private TextView nameView;
	private TextView flowValueView;
	private Button consumeButton;
	private Button donateButton;
	private TextView expireDateView;
	private LinearLayout guideContainer;
	
	private SharePreferenceUtil preferences;
	/**
	 * Starts as "0" but onCreate always overwrites it with the "sn" extra, which is null when the
	 * caller omits it.
	 */
	private String serialNumber="0";
	private String ticketName;
	private String flowCount;
	private String startTime;
	private String endTime;
	private String ticketStatus;
	private String donateTag;
	private String usageRule;
	/**
	 * Start empty but are replaced by the extras in onCreate; bossStatus is only compared when the
	 * consume button is shown.
	 */
	private String bossStatus = "";
	private String bossDesc = "";
	/**
	 * Filled by onActivityResult from the picker's result; donorName only appears in the
	 * confirmation text, while donatePhone becomes the donatarius field of the donate request.
	 */
	private String donorName; // 赠送的对象姓名
	private String donatePhone; // 赠送的号码
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_ticket);
		preferences = new SharePreferenceUtil(FlowTicketActivity.this);
		
		// Each extra is read once here; status, donate tag, usage rule and, for a consumable
		// ticket, boss status are later dereferenced with equals or split, so the caller must
		// supply them.
		serialNumber = getIntent().getStringExtra("sn");
		ticketName = getIntent().getStringExtra("name");
		flowCount = getIntent().getStringExtra("count");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		ticketStatus = getIntent().getStringExtra("status");
		donateTag = getIntent().getStringExtra("donateTag");
		usageRule = getIntent().getStringExtra("usageRule");
		
		bossStatus = getIntent().getStringExtra("bossStatus");
		bossDesc = getIntent().getStringExtra("bossDesc");
		
		// Must run after the extras are read because it branches on them, and before the loop
		// below because addRuleItem appends into guideContainer, which initViews looks up.
		initViews();
		
		// Rules arrive as one '|'-separated string, escaped because split takes a regex; e.g.
		// "a|b" yields rows "1." a and "2." b, and an empty string yields a single empty row "1.".
		String[] ruleTexts = usageRule.split("\\|");
		for(int i=0;i<ruleTexts.length;i++){
			addRuleItem(String.valueOf(i+1)+".",ruleTexts[i]);
		}
	}
	
	private void initViews(){
		flowTicketLayout = (LinearLayout)findViewById(R.id.ll_flow_ticket);
		// Only statuses "0" and "3" get the available background; every other value shows the
		// unavailable one.
		if (!ticketStatus.equals("0") && !ticketStatus.equals("3")) {
			flowTicketLayout.setBackgroundResource(R.drawable.flow_ticket_unavailable);
		}else{
			flowTicketLayout.setBackgroundResource(R.drawable.flow_ticket_available);
		}
		
		nameView = (TextView)findViewById(R.id.tv_name);
		nameView.setText(ticketName);
		guideContainer = (LinearLayout)findViewById(R.id.ll_guide_container);
		flowValueView = (TextView)findViewById(R.id.tv_flow_value);
		flowValueView.setText(flowCount);
		expireDateView = (TextView)findViewById(R.id.tv_expire_date);
		expireDateView.setText(startTime+" ~ "+endTime);
		
		// The consume button needs both ticket status "0" and a stored Yw state of "0"; status "3"
		// keeps the available background but hides both buttons.
		String isYw = preferences.getYwState();
		
		consumeButton = (Button)findViewById(R.id.btn_consume);
		consumeButton.setOnClickListener(this);
		if (ticketStatus.equals("0") && isYw.equals("0")) {
			consumeButton.setVisibility(View.VISIBLE);
			// With bossStatus "1" the button stays visible but disabled, and bossDesc replaces its
			// label.
			if (bossStatus.equals("1")) {
				consumeButton.setEnabled(false);
				consumeButton.setText(bossDesc);
			}
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			consumeButton.setVisibility(View.INVISIBLE);
		}

		donateButton = (Button)findViewById(R.id.btn_donate);
		donateButton.setOnClickListener(this);
		// Donation is offered only for status "0" together with donateTag "0"; for other statuses
		// donateTag is never read.
		if (ticketStatus.equals("0")) {
			if(donateTag.equals("0")){
				donateButton.setVisibility(View.VISIBLE);
			}else{
				donateButton.setVisibility(View.INVISIBLE);
			}
		}else{
			donateButton.setVisibility(View.INVISIBLE);
		}
		
		backButton = (RelativeLayout)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.details));
	}
	
	/**
	 * Inflates one mark/content row with no parent, which is why the lint warning is suppressed,
	 * and supplies the layout params on addView instead.
	 */
	@SuppressLint("InflateParams") 
	private void addRuleItem(String mark,String content){
		DensityUtil dp = new DensityUtil(this);
		LinearLayout ll_aligned_text = (LinearLayout)LayoutInflater.from(this).inflate(
				R.layout.item_aligned_text, null);
		TextView tv_mark = (TextView)ll_aligned_text.findViewById(R.id.tv_mark);
		tv_mark.setText(mark);
		TextView tv_content = (TextView)ll_aligned_text.findViewById(R.id.tv_content);
		tv_content.setText(content);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
		// One unit times the DensityUtil scale, truncated to int; e.g. a scale of 1.5 gives 1
		// pixel and 3.0 gives 3.
		params.topMargin = (int) (1f*dp.getScale());
		params.bottomMargin = (int) (1f*dp.getScale());
		guideContainer.addView(ll_aligned_text, params);
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_consume:
	            AlertDialog.Builder builder;  
	            // The themed Builder constructor exists only from Honeycomb on; older versions
	            // fall back to the default dialog theme.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);  
	            else builder = new AlertDialog.Builder(this);  
	            builder.setTitle(StringUtils.getString(R.string.hint));//设置对话框标题 
	            builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {//添加确定按钮  
	                  
	                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件 
	                	// Starts the request, which shows its own non-cancelable progress dialog,
	                	// then closes this confirmation.
	                	exchangeFlow();
	                	dialog.dismiss();
	                }  
	            });  
	            builder.setMessage(StringUtils.getString(R.string.are_u_sure_to_exchange)+flowCount+StringUtils.getString(R.string.m_inner_flow));
	            builder.setNegativeButton(StringUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {  
	                  
	                public void onClick(DialogInterface dialog, int which) {//取消按钮的响应事件  
	                    dialog.dismiss();
	                }  
	            });  
	            builder.show();  
				break;
			case R.id.btn_donate:
				// Request code 1 is passed, but onActivityResult only checks for result code 2
				// from the picker.
				startActivityForResult(new Intent(FlowTicketActivity.this,SelectAndInputPhoneActivity.class),1);
				break;
		}
		
	}
	
	/**
	 * Builds an ExchangeFlowCoupons message from the stored phone, token and serialNumber,
	 * converts it with Util.getTString and sends it with the "6.2.1" protocol header through
	 * HttpsProtocalRequest; the listener maps the result code to a dialog or a re-login.
	 */
	private void exchangeFlow() {
    	ExchangeFlowCoupons.Builder builder;
    	try {
			builder = new ExchangeFlowCoupons.Builder();
			builder.cellphone(new SharePreferenceUtil(FlowTicketActivity.this).getTelephone());
	    	builder.accessToken(new SharePreferenceUtil(FlowTicketActivity.this).getToken());
	    	builder.sn(serialNumber);
	    	ExchangeFlowCoupons msg = builder.build();
	    	// The message bytes become a String using the platform default charset before
	    	// conversion.
	    	String tString = Util.getTString(FlowTicketActivity.this,new String(msg.toByteArray()));  
	        String msgString = Util.addProtocolHeader(FlowTicketActivity.this,"6.2.1", tString);
	        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
	        		FlowTicketActivity.this,msgString,"6.2.1",
	                new SharePreferenceUtil(FlowTicketActivity.this).getTelephone(),new SharePreferenceUtil(FlowTicketActivity.this).getCity());
	        httpProtocalRequest.run();
	        httpProtocalRequest.showDialog();
	        httpProtocalRequest.setCancalable(false);
	        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try{
						// Code "0" shows the server message and closes the screen once confirmed;
						// "1" and "2" both clear local data and go to login; any other code shows
						// the server message, or the generic failure text when it is null or
						// empty.
						if("0".equals(resultCode)){
							showResultDialog(resultMsg,true);	//兑换成功
						}else if("1".equals(resultCode)){
							new Util(FlowTicketActivity.this).clearDataAndStartLogin();
						}else if("2".equals(resultCode)){
							new Util(FlowTicketActivity.this).clearDataAndStartLogin();
						}else{
							if(resultMsg!=null && !(resultMsg.equals(""))){
								showResultDialog(resultMsg,false);
							}else{
								showResultDialog(StringUtils.getString(R.string.exchange_fail),false);	//兑换失败
							}
						}
					}catch (Exception e){
						// Any exception while handling the result falls back to the generic
						// failure dialog.
						e.printStackTrace();
						showResultDialog(StringUtils.getString(R.string.exchange_fail),false);
					}		
				}
			});
		} catch (Exception e) {
			// Errors while building or sending the request are only logged, so no dialog appears.
			e.printStackTrace();
		}
		
    }
	
	/**
	 * Shows msg with a single confirm button; with quit true, confirming sets result code 2 for
	 * the calling activity and finishes, and with quit false it only closes the dialog.
	 */
	private void showResultDialog(String msg, final boolean quit){
		AlertDialog.Builder builder;  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);  
        else builder = new AlertDialog.Builder(this);  
        builder.setTitle(StringUtils.getString(R.string.hint));//设置对话框标题 
        builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {//添加确定按钮    
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件 
            	dialog.dismiss();
            	if(quit){
            		setResult(2);
                	finish();
            	}
            }  
        });  
        builder.setMessage(msg);
        builder.show();  
	}
	
	/**
	 * Follows the same request path as exchangeFlow but with DonateFlowCoupons, the "6.3.1" header
	 * and donatePhone as recipient, so onActivityResult must have set donatePhone first. Unlike
	 * exchange, there is no re-login branch: every non-"0" code is shown as a message.
	 */
	private void donateFlow() {
    	DonateFlowCoupons.Builder builder;
    	try {
			builder = new DonateFlowCoupons.Builder();
			builder.cellphone(new SharePreferenceUtil(FlowTicketActivity.this).getTelephone());
	    	builder.accessToken(new SharePreferenceUtil(FlowTicketActivity.this).getToken());
	    	builder.sn(serialNumber);
	    	builder.donatarius(donatePhone);
	    	DonateFlowCoupons msg = builder.build();
	    	String tString = Util.getTString(FlowTicketActivity.this,new String(msg.toByteArray()));  
	        String msgString = Util.addProtocolHeader(FlowTicketActivity.this,"6.3.1", tString);
	        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
	        		FlowTicketActivity.this,msgString,"6.3.1",
	                new SharePreferenceUtil(FlowTicketActivity.this).getTelephone(),new SharePreferenceUtil(FlowTicketActivity.this).getCity());
	        httpProtocalRequest.run();
	        httpProtocalRequest.showDialog();
	        httpProtocalRequest.setCancalable(false);
	        httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try{
						if("0".equals(resultCode)){
							showResultDialog(resultMsg,true);	//转赠成功
							setResult(2);
	                		finish();
						}else{
							if(resultMsg!=null && !(resultMsg.equals(""))){
								showResultDialog(resultMsg,false);
							}else{
								showResultDialog(StringUtils.getString(R.string.donate_failed),false);//转赠失败
							}
						}
					}catch (Exception e){
						e.printStackTrace();
						showResultDialog(StringUtils.getString(R.string.donate_failed),false);
					}		
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the picker is handled; any other result leaves donorName and
		// donatePhone unchanged and shows nothing. A code-2 result must carry "name" and
		// "phone_number" extras.
		if(resultCode == 2){
			donorName = data.getExtras().getString("name");// 获取返回的名字和号码
			donatePhone = data.getExtras().getString("phone_number");
			AlertDialog.Builder builder;  
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);  
            else builder = new AlertDialog.Builder(this);  
            builder.setTitle(StringUtils.getString(R.string.hint));//设置对话框标题 
            builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {//添加确定按钮  
                  
                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件 
                	// Confirming sends the donation to the donatePhone just stored.
                	donateFlow();
                	dialog.dismiss();
                }  
            });  
            // The confirmation text wraps donorName and donatePhone between two string resources.
            builder.setMessage(StringUtils.getString(R.string.donate_to_someone)+donorName+"("+donatePhone+StringUtils.getString(R.string.cant_donate_outside_jiangxi));
            builder.setNegativeButton(StringUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {  
                  
                public void onClick(DialogInterface dialog, int which) {//取消按钮的响应事件  
                    dialog.dismiss();
                }  
            });  
            builder.show();
		}
	}

}
