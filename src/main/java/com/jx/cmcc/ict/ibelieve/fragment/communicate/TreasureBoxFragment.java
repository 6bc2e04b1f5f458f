/*
 * Shows a coin-paid treasure box whose state comes from three protocol requests: check, open and
 * share. The first time the page becomes visible it sends the check request, which either enables
 * the box and loads the open and share costs or, during cooldown, starts a one-second countdown.
 * Tapping the box compares the host activity's coin count with the cost, then shows a confirm
 * dialog whose confirm button sends the open request and, when sharing is offered, a share button
 * that sends the share request. A successful open hides the box and shows the prize dialog; its
 * dismissal calls back here to restart the countdown and ask the host to refresh its data.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cmcc.ict.woxin.protocol.content.CheckTreasureBox;
import com.cmcc.ict.woxin.protocol.content.OpenTreasureBox;
import com.cmcc.ict.woxin.protocol.content.ShareTreasureBox;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkFragmentActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.TreasureBoxPrizeRecordActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.Prize;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.GiftBoxDialog;
import com.jx.cmcc.ict.ibelieve.widget.treasurebox.TreasureBoxOpenDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreasureBoxFragment extends Fragment implements
		View.OnClickListener, TreasureBoxDialogFragment.NotifyDialogDismiss{

	private Activity activity;
	private SharePreferenceUtil prefs;
	private ImageView treasureBoxImage;
	private TextView statusText;
	private TextView ruleView;
	private TextView prizeRecordView;
	private TextView titleText;
	/**
	 * Server-side unlock time as text in the "yy-MM-dd HH:mm:ss" form, read from the open or
	 * cooldown response.
	 */
	private String thawTime;
	/**
	 * Time delivered with the same response as thawTime; the countdown uses only the gap between
	 * the two, so both must come from one response.
	 */
	private String createTime;
	/**
	 * Local clock reading taken when thawTime and createTime were stored; the countdown subtracts
	 * the local time elapsed since then.
	 */
	private long syncTimeMillis;
	/**
	 * True until the first check request is sent, so the check runs once per fragment instance
	 * rather than on every page switch.
	 */
	private boolean pendingLoad = true;
	/**
	 * Coins needed to open; this default applies until a successful check response replaces it.
	 */
	private double costCoin = 10;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	private ArrayList<Prize> prizeList = new ArrayList<Prize>();
	private CountdownTask countdownTask = new CountdownTask();
	private Timer countdownTimer = new Timer();
	/**
	 * Reduced open cost offered after sharing; it stays 0 unless the check response contains
	 * shareCostCoin, and 0 selects the plain dialog without a share option.
	 */
	private double shareCostCoin = 0.0;
	private HashMap dataMap;
	/**
	 * "1" means already shared; set by the check response or by a successful share request, and
	 * read when the confirm dialog text is built.
	 */
	private String shareStatus = "0";
	private String shareUrl;
	private String shareImageUrl;
	private String shareContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefs = new SharePreferenceUtil(activity);
		View view = null;
		// Screens of 320 dpi or more get the regular layout; lower densities get the low-dpi
		// variant.
		int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
		// 适应不同分辨率手机，
		if(densityDpi>=320){
			view = inflater.inflate(R.layout.fragment_treasure_box,
					container, false);
		}else{
			view = inflater.inflate(R.layout.fragment_treasure_box_lowdpi,
					container, false);
		}
		treasureBoxImage = (ImageView)view.findViewById(R.id.treasure_box);
		
		statusText = (TextView)view.findViewById(R.id.treasure_box_status);
	     titleText = (TextView)view.findViewById(R.id.title_text);
	     try {
	    	SpannableStringBuilder ssb = new SpannableStringBuilder(StringUtils.getString(R.string.text_right_slide));
	    	ForegroundColorSpan redSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.text_light_red));
	    	// Colours characters 10 to 12 of the slide hint (end index 13 is exclusive); if the
	    	// string is shorter than 13 characters setSpan throws and the catch shows it
	    	// uncoloured.
	    	ssb.setSpan(redSpan, 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    titleText.setText(ssb);
	     }catch(Exception e){
	    	 //出现异常时，统一用默认颜色显示
	 	    titleText.setText(StringUtils.getString(R.string.text_right_slide));  
	     }
	    treasureBoxImage.setOnClickListener(this);
	    // The box stays disabled until the check request or the countdown enables it.
	    treasureBoxImage.setEnabled(false);
	    
	    ruleView = (TextView)view.findViewById(R.id.rule_layout);
	    prizeRecordView = (TextView)view.findViewById(R.id.prize_record_layout);
	    //规则和中奖记录添加下划线
	    ruleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    ruleView.getPaint().setAntiAlias(true);
	    prizeRecordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    prizeRecordView.getPaint().setAntiAlias(true);
	    
	    ruleView.setOnClickListener(this);
	    prizeRecordView.setOnClickListener(this);
	    
	    //初始化shareSDK
 		ShareSDK.initSDK(activity);
 		
 		dataMap = new HashMap();
 		
		return view;
	}
	
	/**
	 * Sends the check request on the first time the page becomes visible; the request uses prefs
	 * and the views, which onCreateView sets up.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if(pendingLoad){
				requestCheck();
				pendingLoad = false;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	/**
	 * Sends protocol "2.56.1" with phone and token, and reports the outcome through loadComplete's
	 * resultCode.
	 */
	void requestShare(){
		try{
			ShareTreasureBox.Builder mMessage = new ShareTreasureBox.Builder();
			mMessage.cellphone(prefs.getTelephone());
			mMessage.accessToken(prefs.getToken());
			ShareTreasureBox ret = mMessage.build();
			String tString = Util.getTString(activity, new String(ret.toByteArray()));
			String msgString = Util.addProtocolHeader(activity, "2.56.1", tString);
			HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString,
					"2.56.1", prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setIsTestEnvironment(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
				@SuppressLint("DefaultLocale")
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg, String createTime) {
					switch (resultCode) {
					case "0":
						// Only the stored flag changes here; the next tap on the box builds its
						// dialog text from the share cost instead of the normal cost.
						shareStatus = "1";
						//分享成功后，提示信息由shareStatus决定，在下次点击宝箱时生效
						break;
					case "-1":
						treasureBoxImage.setEnabled(false);
						Toast.makeText(activity, StringUtils.getString(R.string.text_gold_coin_park_treasure_share_error), Toast.LENGTH_SHORT).show();
						break;
					// Codes "1" and "2" both clear local data and send the user to login.
					case "1":
						new Util(activity).clearDataAndStartLogin();
						break;
					case "2":
						new Util(activity).clearDataAndStartLogin();
						break;
					default: 
						treasureBoxImage.setEnabled(false);
						Toast.makeText(activity, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						break;
					}
				}
	        });
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * Sends protocol "2.51.1"; prizeList is emptied first so the prize dialog shows only this
	 * response's items.
	 */
	void requestOpen(){
		try{
			prizeList.clear();
			OpenTreasureBox.Builder mMessage = new OpenTreasureBox.Builder();
			mMessage.cellphone(prefs.getTelephone());
			mMessage.accessToken(prefs.getToken());
			OpenTreasureBox ret = mMessage.build();
			String tString = Util.getTString(activity, new String(ret.toByteArray()));
			String msgString = Util.addProtocolHeader(activity, "2.51.1", tString);
			HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString,
					"2.51.1", prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setIsTestEnvironment(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg, String createTime) {
					switch (resultCode) {
					case "0":try{
						JSONObject content = new JSONObject(strRet);
						JSONArray prizeArray = content.getJSONArray("itemList");
						for(int i = 0;i<prizeArray.length();i++){
							JSONObject obj = prizeArray.getJSONObject(i);
							Prize prize = new Prize();
							// count is optional and keeps the Prize default when absent; the other
							// four fields are required, and a missing one throws into the catch
							// below, which disables the box and shows the service error.
							if(obj.has("count"))
								prize.count = obj.getInt("count");
							prize.prizeImgUrl = obj.getString("prizeImgUrl");
							prize.prizeName = obj.getString("prizeName");
							prize.prizeType = obj.getString("prizeType");
							prize.prizeDesc = obj.getString("prizeDesc");
							prizeList.add(prize);
						}
						// A success response with an empty itemList is treated as an empty box: no
						// countdown data is stored and no dialog is shown.
						if(prizeList.size()==0){
							treasureBoxImage.setEnabled(false);
							Toast.makeText(activity, StringUtils.getString(R.string.text_treasure_box_empty), Toast.LENGTH_SHORT).show();
						}else{
							// Stores the cooldown data now, but the countdown only starts when the
							// prize dialog is dismissed and onDissmissed restarts the timer.
							thawTime = content.getString("thawTime");
							TreasureBoxFragment.this.createTime = createTime;
							syncTimeMillis = System.currentTimeMillis();
							
							//由倒计时控制宝箱是否可点击以及提示文字
							treasureBoxImage.setEnabled(false);
							
							// 开启宝箱后隐藏宝箱图片
							treasureBoxImage.setVisibility(View.INVISIBLE);
							
							//开启后弹出中奖列表dialog
							TreasureBoxDialogFragment treasureBoxDialogFragment = 
									new TreasureBoxDialogFragment();
							treasureBoxDialogFragment.setPrizeList(prizeList);
							// The dialog calls onDissmissed on this fragment when it closes, which
							// shows the box again and restarts the countdown.
							treasureBoxDialogFragment.setNotifier(TreasureBoxFragment.this);
					        treasureBoxDialogFragment.show(activity.getFragmentManager(),
						                          "TreasureBoxDialogFragment");
							
						}
					}catch(Exception e){
				    	e.printStackTrace();
				    	//当异常发生的时候，同样需要显示给默认的用户提示
				    	treasureBoxImage.setEnabled(false);
				    	statusText.setVisibility(View.INVISIBLE);
						Toast.makeText(activity, StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT).show();
				    }break;
					case "2":
						new Util(activity).clearDataAndStartLogin();
						break;
					case "1":
						new Util(activity).clearDataAndStartLogin();
						break;
					// Code "4" shows the server's own message instead of a local string.
					case "4":
						Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
						break;
					case "-1":
						statusText.setVisibility(View.INVISIBLE);
						Toast.makeText(activity, StringUtils.getString(R.string.text_gold_coin_park_treasure_box_error), Toast.LENGTH_SHORT).show();
						break;
					default: 
						statusText.setVisibility(View.INVISIBLE);
						Toast.makeText(activity, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						break;
					}
				}
	        });
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * Sends protocol "2.50.1" to learn whether the box can be opened now and at what cost.
	 */
	void requestCheck(){
		try{
			CheckTreasureBox.Builder mMessage = new CheckTreasureBox.Builder();
			mMessage.cellphone(prefs.getTelephone());
			mMessage.accessToken(prefs.getToken());
			CheckTreasureBox ret = mMessage.build();
			String tString = Util.getTString(activity, new String(ret.toByteArray()));
			String msgString = Util.addProtocolHeader(activity, "2.50.1", tString);
			HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString,
					"2.50.1", prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setIsTestEnvironment(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg, String createTime) {
					switch (resultCode) {
					case "0":try{
						JSONObject content = new JSONObject(strRet);
						// The share fields are read only when shareCostCoin is present, and then
						// shareURL, shareImageURL, shareContent and isShare must all be present
						// too, or the catch leaves the box disabled.
						costCoin = content.getDouble("costCoin");
						//返回了分享信息时才读取分享参数
						if(content.has("shareCostCoin")){
							shareUrl = content.getString("shareURL");
							shareImageUrl = content.getString("shareImageURL");
							shareContent = content.getString("shareContent");
							shareCostCoin = content.getDouble("shareCostCoin");
							shareStatus = content.getString("isShare");
						}
						treasureBoxImage.setEnabled(true);
						statusText.setVisibility(View.VISIBLE);
						statusText.setText(StringUtils.getString(R.string.text_open_treasure_box2));
					}catch(Exception e){
				    	e.printStackTrace();
				    }break;
					case "4":
						Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
						break;
					// 在冷却时间内宝箱一直不能点击，而且显示倒计时
					case "6":
						try{
							JSONObject content = new JSONObject(strRet);
							thawTime = content.getString("thawTime");
							syncTimeMillis = System.currentTimeMillis();
							treasureBoxImage.setEnabled(false);
							TreasureBoxFragment.this.createTime = createTime;
							countdownTimer.schedule(countdownTask, 0, 1000);
						}catch(Exception e){
					    	e.printStackTrace();
					    }break;
					case "2":
						new Util(activity).clearDataAndStartLogin();
						break;
					case "1":
						new Util(activity).clearDataAndStartLogin();
						break;
					case "-1":
						treasureBoxImage.setEnabled(false);
						Toast.makeText(activity, StringUtils.getString(R.string.text_gold_coin_park_treasure_box_error), Toast.LENGTH_SHORT).show();
						break;
					default: 
						treasureBoxImage.setEnabled(false);
						Toast.makeText(activity, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						break;
					}
				}
	        });
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.treasure_box:
			// "开启宝箱"按钮
			final GiftBoxDialog dlg;
			//规则是：如果当前的金币小于开启一次需要花费的金币，提示异常
			if(((GoldCoinParkFragmentActivity)activity).getCoinCount()<costCoin){
				Toast.makeText(activity, String.format(StringUtils.getString(R.string.text_not_enough_coin_to_open),costCoin), Toast.LENGTH_SHORT).show();
				return;
			}else{
				// A non-zero shareCostCoin selects the dialog with a share option; otherwise the
				// plain gift dialog is used.
				if(shareCostCoin!=0){
					final TreasureBoxOpenDialog shareOpenDialog = new TreasureBoxOpenDialog(activity, R.style.dialog_fullscreen);
					shareOpenDialog.setCancelable(false);
					shareOpenDialog.setTitle(StringUtils.getString(R.string.text_open_treasure_box));
					// 动态更改share的内容参数
					shareOpenDialog.setShareInfo(shareUrl, shareImageUrl, shareContent, shareCostCoin);
					
					//已分享时显示分享后的开启花费，否则显示正常的开启花费
					if("1".equals(shareStatus))
						shareOpenDialog.setContent(String.format(StringUtils.getString(R.string.text_confirm_open_treasure_box_after_share),shareCostCoin));
					else
						shareOpenDialog.setContent(String.format(StringUtils.getString(R.string.text_confirm_open_treasure_box),costCoin));
					// 点击叉号
					shareOpenDialog.setDialogCloseButton(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							shareOpenDialog.dismiss();
						}
					});
					// 点击确认开启
					shareOpenDialog.setDialogDoneButton(StringUtils.getString(R.string.text_confirm_open),
							new View.OnClickListener() {
	
								@Override
								public void onClick(View v) {
									// 开启宝箱
									shareOpenDialog.dismiss();
									requestOpen();
								}
					});
					// 点击分享开启
					shareOpenDialog.setShareCallback(new TreasureBoxOpenDialog.ShareCallBack() {
	
						@Override
						public void onShare() {
							// Sharing leaves the dialog open; a successful share only sets
							// shareStatus, and the dialog text already shown is not rebuilt.
							requestShare();
						}
					});
	
					shareOpenDialog.show();
				}else{
					dlg = new GiftBoxDialog(activity, R.style.dialog_fullscreen);
					dlg.setCancelable(false);
					dlg.setTitle(StringUtils.getString(R.string.text_open_treasure_box));
					dlg.setContent(String.format(StringUtils.getString(R.string.text_confirm_open_treasure_box),costCoin));
					dlg.setGiftTextVisibility(View.GONE);
					// 点击叉号
					dlg.setDialogCloseButton(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
					// 点击确认开启
					dlg.setDialogDoneButton(StringUtils.getString(R.string.text_confirm_open),
							new View.OnClickListener() {
	
								@Override
								public void onClick(View v) {
									// 开启宝箱
									dlg.dismiss();
									requestOpen();	
								}
					});
	
					dlg.show();
				}
			}
			break;
		case R.id.rule_layout:
			Intent ruleIntent = new Intent();
    		ruleIntent.setClass(activity, WebViewActivity.class);
    		ruleIntent.putExtra("title", StringUtils.getString(R.string.text_treasure_box_rules));
    		// Opens the rules page in the in-app web view with a fixed URL and title.
    		ruleIntent.putExtra("url", "http://app.example/help/treasurebox/notice.html");
    		startActivity(ruleIntent);
			break;
		case R.id.prize_record_layout:
			Intent recordIntent = new Intent();
    		recordIntent.setClass(activity, TreasureBoxPrizeRecordActivity.class);
    		startActivity(recordIntent);
			break;
		}
	}

	@Override
	public void onDissmissed() {
		restarted = false;
		// 消失后显示宝箱图片
		treasureBoxImage.setVisibility(View.VISIBLE);
		
		treasureBoxImage.setEnabled(false);
		// Shrinks the status text over 300 ms, then grows it back; the restart happens at the end
		// of the shrink.
		statusText.animate().scaleX(0).setDuration(300).setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The scale-up reuses the same view animator and its listener, so onAnimationEnd
				// fires again after it; the restarted flag limits the restart to the first call.
				if(!restarted){
					statusText.animate().scaleX(1).setDuration(300);
					restarted = true;
					if(countdownTimer!=null)
						countdownTimer.cancel();
					if(countdownTask!=null)
						countdownTask.cancel();
					
					// A cancelled Timer or TimerTask cannot be scheduled again, so both are
					// replaced before scheduling.
					countdownTimer = new Timer();
					countdownTask = new CountdownTask();
					//发生重新计时的动作时候，如果之前的任务正在执行，需要将任务取消掉，
					//然后再重新生成计时器和timertask
					countdownTimer.schedule(countdownTask, 0, 1000);
					
					((GoldCoinParkFragmentActivity)activity).GetMyDataFlowAccountProtoRequest();
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	/**
	 * Guards the restart in onDissmissed so it runs once per dismissal.
	 */
	boolean restarted = false;
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(countdownTimer!=null)
			countdownTimer.cancel();
		if(countdownTask!=null)
			countdownTask.cancel();
	}
	
	/**
	 * Runs on the Timer's background thread, so it only posts a message; the handler redraws the
	 * views on the thread that created the fragment.
	 */
	class CountdownTask extends TimerTask{

		@Override
		public void run() {
			countdownHandler.sendEmptyMessage(0);
		}
		
	}
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * created this fragment.
	 */
	@SuppressLint("HandlerLeak")
	private Handler countdownHandler = new Handler(){

		@SuppressLint("DefaultLocale")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Does nothing until both times are stored by an open or cooldown response.
			if(createTime!=null&&thawTime!=null){
				try {
					long hour = 1*60*60*1000;
					long min = 60*1000;
					long sec = 1000;
					Date thawDate = dateFormat.parse(thawTime);
					// Both strings are parsed with the same formatter and time zone, so the zone
					// cancels out in their difference.
					Date createDate = dateFormat.parse(createTime);
					//获取毫秒，避免时差问题，采用增量的时间更新
					long diffTime =  thawDate.getTime()-createDate.getTime();
					//减去本地自同步以来已经过去的时间
					long timeSpan = System.currentTimeMillis()-syncTimeMillis;
					
					// Example: thaw minus create is 3,725,000 ms and 5,000 ms passed locally,
					// leaving 3,720,000 ms, which gives 1 hour, 2 minutes and 0 seconds, shown as
					// 01, 02 and 00.
					diffTime -= timeSpan;
					long diffHours = diffTime/hour;
					long diffMin = diffTime%hour/min;
					long diffSec = diffTime%hour%min/sec;
					
					// A remainder under one second, such as 400 ms, gives 00:00:00 and is treated
					// as finished like a negative value.
					if(diffTime>0&&!(diffHours==0&&diffMin==0&&diffSec==0)){
						StringBuilder sb = new StringBuilder();
						// 时间显示使用不同颜色来显示，h-->m-->s
						sb.append("宝箱将于").append("<font color=\"#FF8C00\">").append(String.format("%02d", diffHours)).append("</font></br>")
						.append("小时").append("<font color=\"#FF8C00\">").append(String.format("%02d", diffMin)).append("</font></br>")
						.append("分").append("<font color=\"#FF8C00\">").append(String.format("%02d", diffSec)).append("</font></br>")
						.append("秒后开启");
						statusText.setText(Html.fromHtml(sb.toString()));
						// The text is built as HTML so each number can be shown in orange between
						// the hour, minute and second labels.
						statusText.setMovementMethod(LinkMovementMethod.getInstance());
					}else{
						//倒计时结束，暂停计时器
						countdownTimer.cancel();
						treasureBoxImage.setEnabled(true);
						statusText.setText(StringUtils.getString(R.string.text_open_treasure_box2));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		
	};
	
}
