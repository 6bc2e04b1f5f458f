/*
 * Collects app feedback from a rating bar, a feedback-type radio group, the user's phone and an
 * opinion text. The rating and type listeners receive this activity, and the static setters let
 * code holding an instance change the private score, type and rating flag. onClick on the send
 * button checks those values and the text fields before submitFeedback sends them with a
 * FeedbackResponseListener. uiHandler is also built around this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.tencent.android.tpush.XGPushManager;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.FeedbackRatingChangeListener;
import unnamed.FeedbackTypeChangeListener;
import unnamed.FeedbackResponseListener;
import unnamed.FeedbackHandler;
import unnamed.UrlSigner;
import unnamed.FeedbackRequest;
import unnamed.FeedbackRequestBuilder;

public class FeedBackActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private Button backButton;
	private Button submitButton;
	private RadioGroup typeGroup;
	private EditText opinionInput;
	private EditText phoneInput;
	private RatingBar ratingBar;
	private TextView ratingLabel;
	
	/**
	 * Type and score default to 0 and are sent as they stand if nothing changes them; ratingGiven
	 * alone decides whether sending is allowed.
	 */
	private int typeId=0;
	private int ratingScore=0;
	private boolean ratingGiven=false;
	
	private Dialog dialog;
	
	private void initViews(){
		backButton= (Button) findViewById(R.id.left_title_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView=(TextView)findViewById(R.id.title_text);
		titleView.setText("意见反馈");
		
		submitButton=(Button)findViewById(R.id.right_title_button);
		submitButton.setBackgroundResource(R.drawable.bk_btn_selected);
		submitButton.setOnClickListener(this);
		submitButton.setText("发送");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setTextColor(this.getResources().getColor(R.color.color_green_dark_x));
		
		phoneInput=(EditText)findViewById(R.id.phone_input);
		opinionInput=(EditText)findViewById(R.id.opinion_input);
		
		// The phone field is prefilled from AppInfoProvider but stays editable; the submitted
		// phone is whatever text it holds at send time.
		phoneInput.setText((new AppInfoProvider(this.getApplicationContext())).getPhoneNumber());
		ratingBar=(RatingBar)findViewById(R.id.rate_bar);
		ratingLabel=(TextView)findViewById(R.id.rate_label);
		// The bar starts at zero stars.
		ratingBar.setRating(0);
		ratingBar.setOnRatingBarChangeListener(new FeedbackRatingChangeListener(this));
		typeGroup=(RadioGroup)findViewById(R.id.opinion_type_group);
		typeGroup.setOnCheckedChangeListener(new FeedbackTypeChangeListener(this));
	}
	
	// Sends the feedback with the current score and type.
	private void submitFeedback(String phone,String content){
		try{
		FeedbackRequestBuilder builder=FeedbackRequest.newBuilder();
		builder.setPhone(phone);
		builder.setPlatform("android");
		// Score and type go out as decimal strings, so a score of 4 becomes "4"; the platform is
		// always the fixed string "android".
		builder.setScore(""+ratingScore);
		builder.setType(""+typeId);
		builder.setContent(content);
		
		FeedbackRequest ss=builder.build();
		
		// Encoded like the other screens' requests, with the "1.12.1" argument to
		// UrlSigner.buildUrl; failures are printed and swallowed, so the user sees no error.
		byte[] bb=ss.toByteArray();
		String origUrl=new String(bb);
		String encodedUrl=UrlSigner.buildUrl(this, "1.12.1", UrlSigner.encode(this, origUrl));
		LocationClient client=new LocationClient(this, encodedUrl);
		
		client.init();
		client.start();
		client.setListener(new FeedbackResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The lint warning for a non-static Handler is suppressed here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new FeedbackHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		initViews();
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
	 * Static setter so code holding an instance can change the private score; it returns the value
	 * it stored.
	 */
	public static int setRatingScore(FeedBackActivity a, int r){
		a.ratingScore=r;
		return r;
	}
	
	public static Dialog getDialog(FeedBackActivity a){
		return a.dialog;
	}
	
	public static TextView getRatingLabel(FeedBackActivity a){
		return a.ratingLabel;
	}
	
	public static int setTypeId(FeedBackActivity a, int i){
		a.typeId=i;
		return i;
	}
	
	public static boolean setRatingGiven(FeedBackActivity a, boolean r){
		a.ratingGiven=r;
		return r;
	}
	
	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		 case R.id.left_title_button:{
			 finish();
			 break;
		 }
		 case R.id.right_title_button:{
			 // Checks run in order and stop at the first failure, showing one toast: rating, then
			 // phone, then opinion. With a rating given and an empty phone, only the phone toast
			 // appears and the opinion is not checked. Emptiness is an exact match, so text made
			 // of spaces passes.
			 if(!ratingGiven){
				 Toast toast=Toast.makeText(getApplicationContext(), "请您给本软件评分，谢谢~", Toast.LENGTH_SHORT);
				 toast.show();
				 
			 }else if("".equals(phoneInput.getText().toString())){
				 Toast toast=Toast.makeText(getApplicationContext(), "请输入您的手机号码", Toast.LENGTH_SHORT);
				 toast.show();
			 }else if("".equals(opinionInput.getText().toString())){
				 Toast toast=Toast.makeText(getApplicationContext(), "请填写您的意见", Toast.LENGTH_SHORT);
				 toast.show();
			 }else{
				submitFeedback(phoneInput.getText().toString(), opinionInput.getText().toString()); 
			 }
			break;
		 }
		 }
	}
}
