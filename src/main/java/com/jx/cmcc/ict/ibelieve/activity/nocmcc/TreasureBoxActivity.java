/*
 * Runs a treasure box screen. On creation it asks the server for the box status, then either lets
 * the user open the box or shows a countdown to the next opening. Tapping the box checks the
 * stored coin balance against the current price and asks for confirmation; on confirm an open
 * request is sent and the returned prizes are shown in a dialog fragment. When that fragment
 * reports dismissal, the countdown starts. A Timer thread posts a message each second to
 * countdownHandler, which works out the remaining time from the server's thawTime and createTime
 * and the local time elapsed since startElapsedMillis.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.CheckTreasureBox;
import com.cmcc.ict.woxin.protocol.content.OpenTreasureBox;
import com.cmcc.ict.woxin.protocol.content.ShareTreasureBox;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.TreasureBoxPrizeRecordActivity;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.TreasureBoxNewDialogFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.Prize;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.GiftBoxDialog;
import com.jx.cmcc.ict.ibelieve.widget.treasurebox.TreasureBoxOpenDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreasureBoxActivity extends BaseActivity implements OnClickListener, TreasureBoxNewDialogFragment.NotifyDialogDismiss {
    private Activity activity;
    private SharePreferenceUtil prefs;
    /**
     * Price used by the balance check and the confirmation text; the default of 10 only applies
     * until a successful status response overwrites it with costCoin.
     */
    private double costCoin=10.0;
    private LinearLayout countDownLayout;
    private TextView hourTensText,hourOnesText,minuteTensText,minuteOnesText,secondTensText,secondOnesText;
    private TextView ruleLayout, statusText, prizeRecordLayout;
    private ImageView treasureBoxView, openTextView,shinningView;
    private ImageView silentIcon;
    private RelativeLayout backButton;
    private String thawTime;
    private String createTime;
    /**
     * Local wall-clock time taken when the server times were received; the countdown subtracts the
     * time elapsed since then from the server-side gap between createTime and thawTime.
     */
    private long startElapsedMillis;
    private Timer countdownTimer;
    private CountdownTask countdownTask;
    /**
     * Both thawTime and createTime from the server must match this pattern; a string that fails to
     * parse throws inside the handler, which catches it and skips that tick without updating the
     * digits.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    private ArrayList<Prize> prizes = new ArrayList<>();
    /**
     * Zero means the share option is off, so the plain confirmation dialog is used and the price
     * stays costCoin.
     */
    private double shareCostCoin = 0;
    /**
     * "1" once sharing has succeeded, either from the status response or from a successful share
     * request; with a non-zero shareCostCoin it switches the price to shareCostCoin.
     */
    private String isShare = "0";
    boolean isDialogShowing = false;
    private String shareUrl;
    private String shareImageUrl;
    private String shareContent;

    /**
     * The handler is created with the thread that builds the activity, so it runs on the main
     * thread, and all view updates for the countdown happen here rather than on the Timer thread.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks before both server times are known are ignored, so the digits keep whatever
            // they showed before.
            if (createTime==null||thawTime==null)
                return;
            long msPerHour = 1000 * 60 * 60;
            long msPerMinute = 1000 * 60;
            long msPerSecond = 1000;
            try{
                Date targetDate = dateFormat.parse(thawTime);
                // Remaining time equals the server gap minus the local time elapsed. Example:
                // thawTime two hours after createTime and 90 s elapsed locally gives 7,200,000 −
                // 90,000 = 7,110,000 ms, which is 1 h 58 min 30 s.
                long diff = targetDate.getTime() -dateFormat.parse(createTime).getTime()  - (System.currentTimeMillis()-startElapsedMillis);
                long hour = diff / msPerHour;
                long min = diff % msPerHour / msPerMinute;
                long sec = diff % msPerHour % msPerMinute / msPerSecond;
                // Under one second left, all three parts are zero, so the else branch treats that
                // the same as expiry and does not show 00:00:00.
                if (diff>0&&(hour!=0||min!=0||sec!=0)) {
                    String hourStr = String.format("%02d", hour);
                    String minStr = String.format("%02d", min);
                    String secStr = String.format("%02d", sec);
                    // Each zero-padded pair is split into its two digits, one per view; for
                    // example "05" puts "0" in the tens view and "5" in the ones view.
                    hourOnesText.setText(hourStr.substring(1, 2));
                    hourTensText.setText(hourStr.substring(0, 1));
                    minuteOnesText.setText(minStr.substring(1, 2));
                    minuteTensText.setText(minStr.substring(0, 1));
                    secondOnesText.setText(secStr.substring(1, 2));
                    secondTensText.setText(secStr.substring(0, 1));
                }else{
                    // On expiry the timer is stopped and the screen goes back to the openable
                    // state that a successful status check also produces, without asking the
                    // server again.
                    countdownTimer.cancel();
                    treasureBoxView.setEnabled(true);
                    openTextView.setVisibility(View.VISIBLE);
                    statusText.setText("~点击开启宝箱~");
                    shinningView.setVisibility(View.VISIBLE);
                    countDownLayout.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        prefs=new SharePreferenceUtil(activity);
        setContentView(R.layout.activity_treasure_box);
        hourTensText = (TextView) findViewById(R.id.hour2);
        hourOnesText = (TextView) findViewById(R.id.hour1);
        minuteTensText = (TextView) findViewById(R.id.minite2);
        minuteOnesText = (TextView) findViewById(R.id.minite1);
        secondTensText = (TextView) findViewById(R.id.second2);
        secondOnesText = (TextView) findViewById(R.id.second1);
        treasureBoxView = (ImageView) findViewById(R.id.treasure_box);
        shinningView = (ImageView) findViewById(R.id.bg_treasure_box_shinning);
        statusText = (TextView) findViewById(R.id.treasure_box_status);
        openTextView = (ImageView) findViewById(R.id.treasure_box_open_text);
        countDownLayout = (LinearLayout) findViewById(R.id.treasure_box_count_down);
        // The box starts disabled, with no glow and no countdown, until the status response
        // decides which state to show.
        countDownLayout .setVisibility(View.INVISIBLE);
        treasureBoxView.setOnClickListener(this);
        treasureBoxView.setEnabled(false);
        shinningView.setVisibility(View.GONE);
        ruleLayout = (TextView) findViewById(R.id.rule_layout);
        prizeRecordLayout = (TextView) findViewById(R.id.prize_record_layout);
        // setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
        // anti-aliasing back on.
        ruleLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleLayout.getPaint().setAntiAlias(true);
        ruleLayout.setOnClickListener(this);
        prizeRecordLayout.setOnClickListener(this);
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        silentIcon = (ImageView) findViewById(R.id.iv_silent);
        silentIcon.setOnClickListener(this);
        // The sound icon reflects the stored silent preference; onClick toggles the same
        // preference.
        if (prefs.isSilent()) {
            silentIcon.setImageResource(R.drawable.ic_shake_goldcoin_sound_off);
        } else {
            silentIcon.setImageResource(R.drawable.ic_shake_goldcoin_sound_on);
        }
        // The status request sets the whole starting state, including costCoin and the share
        // fields the tap handler reads later.
        checkTreasureBox();
    }

    /**
     * Sends the open request, fills prizes from the response and shows them. It stores thawTime
     * and createTime for the countdown but does not start it; onDissmissed does that after the
     * prize dialog closes.
     */
    void openTreasureBox(){
        try {
            // The same list object is passed to each new prize fragment, so it is emptied before
            // every request so that earlier prizes are not shown again.
            prizes.clear();
            OpenTreasureBox.Builder builder = new OpenTreasureBox.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            OpenTreasureBox msg = builder.build();
            // The protocol message bytes are turned into a String, passed through Util.getTString,
            // and wrapped in a header whose code matches the one given to the request object.
            String tString = Util.getTString(activity, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(activity, "2.51.1", tString);
            // run asynctask
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString,
                    "2.51.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg,String createTime) {
                    switch (resultCode) {
                        case "0":
                            try {
                                // 判断后台返回的resultCode类型，0:开启成功
                                JSONObject content = new JSONObject(strRet);
                                JSONArray itemList = content.getJSONArray("itemList");
                                for (int i=0;i<itemList.length();i++){
                                    JSONObject obj = itemList.getJSONObject(i);
                                    Prize prize=new Prize();
                                    // Only count is optional; a missing image URL, name, type or
                                    // description throws a JSONException, which the catch below
                                    // turns into a service error toast with the box disabled.
                                    if (obj.has("count"))
                                        prize.count = obj.getInt("count");
                                    prize.prizeImgUrl = obj.getString("prizeImgUrl");
                                    prize.prizeName = obj.getString("prizeName");
                                    prize.prizeType = obj.getString("prizeType");
                                    prize.prizeDesc = obj.getString("prizeDesc");
                                    prizes.add(prize);
                                }
                                // An empty prize list disables the box and reads no thawTime, so
                                // no countdown can follow from this response.
                                if(prizes.size()==0) {
                                    treasureBoxView.setEnabled(false);
                                    shinningView.setVisibility(View.GONE);
                                    Toast.makeText(activity,StringUtils.getString(R.string.text_treasure_box_empty), Toast.LENGTH_SHORT).show();
                                }else {
                                    // These three values must all be set before onDissmissed
                                    // starts the timer, otherwise the handler skips every tick.
                                    thawTime = content.getString("thawTime");
                                    TreasureBoxActivity.this.createTime = createTime;
                                    startElapsedMillis = System.currentTimeMillis();
                                    treasureBoxView.setEnabled(false);
                                    shinningView.setVisibility(View.GONE);
                                    openTextView.setVisibility(View.GONE);
                                    // The box is hidden while the prize dialog is up; onDissmissed
                                    // fades it back in together with the countdown.
                                    treasureBoxView.setVisibility(View.INVISIBLE);
                                    TreasureBoxNewDialogFragment treasureBoxDialogFragment = new TreasureBoxNewDialogFragment();
                                    treasureBoxDialogFragment.setPrizeList(prizes);
                                    treasureBoxDialogFragment.setNotifier(TreasureBoxActivity.this);
                                    treasureBoxDialogFragment.show(activity.getFragmentManager(), "TreasureBoxDialogFragment");
                                    statusText.setText("距离下次宝箱开启");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                treasureBoxView.setEnabled(false);
                                shinningView.setVisibility(View.GONE);
                                openTextView.setVisibility(View.GONE);
                                Toast.makeText(activity,StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Codes 1 and 2 are handled the same way: stored login data is cleared and
                        // the login screen opens.
                        case "1": // 跳到登录界面
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "2": // 跳到登录界面
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "4":
                            // For code 4 the server's own message is shown unchanged.
                            Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case "-1": // 执行错误
                            openTextView.setVisibility(View.GONE);
                            Toast.makeText(activity,StringUtils.getString(R.string.text_gold_coin_park_treasure_box_error), Toast.LENGTH_SHORT).show();
                            break;
                        default:  //网络或其他原因
                            openTextView.setVisibility(View.GONE);
                            Toast.makeText(activity, StringUtils.getString(R.string.network_error),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the box status. Code 0 makes the box openable and loads prices and share
     * details; code 6 starts the countdown from the returned thawTime and the response's
     * createTime.
     */
    void checkTreasureBox(){
        try {
            CheckTreasureBox.Builder builder = new CheckTreasureBox.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            CheckTreasureBox msg = builder.build();
            String tString = Util.getTString(activity, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(activity, "2.50.1", tString);
            // run asynctask
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString,
                    "2.50.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg,String createTime) {
                    switch (resultCode) {
                        case "0":
                            try {
                                // 判断后台返回的resultCode类型，0:成功
                                JSONObject content = new JSONObject(strRet);
                                // costCoin is required; if it is missing, the exception is caught
                                // and the box stays disabled as set in onCreate.
                                costCoin = content.getDouble("costCoin");
                                // When shareCostCoin is present, the four other share keys are
                                // also required; a missing one throws before the box is enabled.
                                if (content.has("shareCostCoin")) {
                                    shareUrl = content.getString("shareURL");
                                    shareImageUrl = content.getString("shareImageURL");
                                    shareContent = content.getString("shareContent");
                                    shareCostCoin = content.getDouble("shareCostCoin");
                                    isShare = content.getString("isShare");
                                }
                                treasureBoxView.setEnabled(true);
                                shinningView.setVisibility(View.VISIBLE);
                                openTextView.setVisibility(View.VISIBLE);
                                statusText.setText("~点击开启宝箱~");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "6":  //进入倒计时
                            try {
                                JSONObject content = new JSONObject(strRet);
                                thawTime = content.getString("thawTime");
                                startElapsedMillis = System.currentTimeMillis();
                                treasureBoxView.setEnabled(false);
                                shinningView.setVisibility(View.GONE);
                                openTextView.setVisibility(View.GONE);
                                countDownLayout.setVisibility(View.VISIBLE);
                                statusText.setText("距离下次宝箱开启");
                                TreasureBoxActivity.this.createTime = createTime;
                                // The old timer and task are cancelled first so that two timers
                                // cannot post ticks at once. A cancelled Timer cannot be scheduled
                                // again, so fresh instances are created.
                                if (countdownTimer!=null)
                                    countdownTimer.cancel();
                                if (countdownTask!=null)
                                    countdownTask.cancel();
                                countdownTimer = new Timer();
                                countdownTask = new CountdownTask();
                                // Runs at once, then every 1000 ms, so the digits appear without a
                                // one-second gap.
                                countdownTimer.schedule(countdownTask, 0, 1000);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "4":
                            Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case "1": // 跳到登录界面
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "2": // 跳到登录界面
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "-1": // 执行错误
                            treasureBoxView.setEnabled(false);
                            shinningView.setVisibility(View.GONE);
                            Toast.makeText(activity,StringUtils.getString(R.string.text_gold_coin_park_treasure_box_error), Toast.LENGTH_SHORT).show();
                            break;
                        default:  //网络或其他原因
                            treasureBoxView.setEnabled(false);
                            shinningView.setVisibility(View.GONE);
                            Toast.makeText(activity, StringUtils.getString(R.string.network_error),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a share to the server; success only sets isShare, which lowers the price used on the
     * next tap of the box.
     */
    void shareTreasureBox(){
        try {
            ShareTreasureBox.Builder builder = new ShareTreasureBox.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            ShareTreasureBox msg = builder.build();
            String tString = Util.getTString(activity, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(activity, "2.56.1", tString);
            // run asynctask
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(activity, msgString,
                    "2.56.1", prefs.getTelephone(), prefs.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg,String createTime) {
                    switch (resultCode) {
                        case "0":
                            // The confirmation dialog already on screen keeps the text it was
                            // built with; only the next balance check and the next dialog use the
                            // share price.
                            isShare = "1";
                            break;
                        case "1": // 跳到登录界面
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "2": // 跳到登录界面
                            new Util(activity).clearDataAndStartLogin();
                            break;
                        case "-1": // 执行错误
                            // A failed share disables the box, so the user cannot open it again
                            // until the screen is reloaded or the countdown expires.
                            treasureBoxView.setEnabled(false);
                            Toast.makeText(activity,StringUtils.getString(R.string.text_gold_coin_park_treasure_share_error), Toast.LENGTH_SHORT).show();
                            break;
                        default:  //网络或其他原因
                            treasureBoxView.setEnabled(false);
                            Toast.makeText(activity, StringUtils.getString(R.string.network_error),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_silent:
                // Each control logs a click event with the same first arguments and a different
                // last value: 2 for sound, 1 for records, 4 for the box, 3 for rules.
                Util.uploadLog(this,"ClickEvent", "7", "7", "2");
                if (prefs.isSilent()) {
                    prefs.setSilent(false);
                    silentIcon.setImageResource(R.drawable.ic_shake_goldcoin_sound_on);
                    showSilentToast(false);
                } else {
                    prefs.setSilent(true);
                    silentIcon.setImageResource(R.drawable.ic_shake_goldcoin_sound_off);
                    showSilentToast(true);
                }
                break;
            case R.id.prize_record_layout:
                Util.uploadLog(this,"ClickEvent", "7", "7", "1");
                intent = new Intent();
                intent.setClass(activity, TreasureBoxPrizeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.treasure_box:
                Util.uploadLog(this,"ClickEvent", "7", "7", "4");
                try {
                    // The balance is stored as a string. A value that cannot be parsed goes to the
                    // catch below and counts as not enough coins.
                    float currCoin = Float.parseFloat(prefs.getAvailableFlowCoin());
                    // The threshold is shareCostCoin only when it is non-zero and sharing has
                    // happened. Example: costCoin 10, shareCostCoin 5, balance 7 passes with
                    // isShare "1" and fails with "0". The toast always formats costCoin.
                    if (currCoin < (shareCostCoin != 0 && "1".equals(isShare) ? shareCostCoin : costCoin)) {
                        Toast.makeText(activity, String.format(
                                StringUtils.getString(R.string.text_not_enough_coin_to_open),costCoin), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                    Toast.makeText(activity, String.format(
                            StringUtils.getString(R.string.text_not_enough_coin_to_open),costCoin), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The choice of dialog depends only on whether a share price was returned, not on
                // whether the user has already shared.
                if (shareCostCoin != 0) {
                    final TreasureBoxOpenDialog dlg = new TreasureBoxOpenDialog(activity, R.style.dialog_fullscreen);
                    dlg.setCancelable(false);
                    dlg.setTitle(StringUtils.getString(R.string.text_open_treasure_box));
                    // The dialog receives the share link, image, text and price; its share
                    // callback below sends the share request.
                    dlg.setShareInfo(shareUrl, shareImageUrl, shareContent, shareCostCoin);
                    if ("1".equals(isShare)) {
                        dlg.setContent(String.format(StringUtils.getString(R.string.text_confirm_open_treasure_box_after_share), shareCostCoin));
                    } else {
                        dlg.setContent(String.format(StringUtils.getString(R.string.text_confirm_open_treasure_box), costCoin));
                    }
                    dlg.setDialogCloseButton(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                    dlg.setDialogDoneButton(StringUtils.getString(R.string.text_confirm_open), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request starts, so the request's
                            // progress dialog is not hidden behind it.
                            dlg.dismiss();
                            openTreasureBox();
                        }
                    });
                    dlg.setShareCallback(new TreasureBoxOpenDialog.ShareCallBack() {
                        @Override
                        public void onShare() {
                            shareTreasureBox();
                        }
                    });
                    dlg.show();
                }else {
                    // Without a share price, a plain gift dialog asks for confirmation at
                    // costCoin, with its gift text hidden.
                    final GiftBoxDialog dlg = new GiftBoxDialog(activity, R.style.dialog_fullscreen);
                    dlg.setCancelable(false);
                    dlg.setTitle(StringUtils.getString(R.string.text_open_treasure_box));
                    dlg.setContent(String.format(StringUtils.getString(R.string.text_confirm_open_treasure_box), costCoin));
                    dlg.setGiftTextVisibility(View.GONE);
                    dlg.setDialogCloseButton(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                    dlg.setDialogDoneButton(StringUtils.getString(R.string.text_confirm_open), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                            openTreasureBox();
                        }
                    });
                    dlg.show();
                }
                break;
            case R.id.rule_layout:
                Util.uploadLog(this,"ClickEvent", "7", "7", "3");
                intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("title", StringUtils.getString(R.string.text_treasure_box_rules));
                // Opens the rules page in WebViewActivity, passing the title and page address as
                // extras.
                intent.putExtra("url", "http://treasure.example/help/treasurebox/notice.html");
                startActivity(intent);
                break;
        }
    }

    //  显示宝箱音效开启关闭提示
    private void showSilentToast(boolean isSilent) {
        // The toast is created with empty text and its view is then replaced by a single image
        // showing the new sound state, centred on screen.
        Toast toast = Toast.makeText(getApplicationContext(), "",  Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout view = (LinearLayout) toast.getView();
        ImageView image = new ImageView(getApplicationContext());
        image.setImageResource(isSilent ?
                R.drawable.ic_sound_off_bkg : R.drawable.ic_sound_on_bkg);
        toast.setView(image);
        toast.show();
    }

    @Override
    public void onDissmissed() {
        isDialogShowing = false;
        treasureBoxView.setVisibility(View.VISIBLE);
        treasureBoxView.setEnabled(false);
        shinningView.setVisibility(View.GONE);
        countDownLayout.setVisibility(View.VISIBLE);
        ObjectAnimator boxFadeIn = ObjectAnimator.ofFloat(treasureBoxView, "alpha", 0.0f, 1.0f);
        boxFadeIn.setDuration(300);
        boxFadeIn.start();
        ObjectAnimator countDownFadeIn = ObjectAnimator.ofFloat(countDownLayout, "alpha", 0.0f, 1.0f);
        countDownFadeIn.setDuration(300);
        countDownFadeIn.start();
        // Same replacement as in the status response: any running timer and task are cancelled
        // before new ones are made.
        if (countdownTimer!=null)
            countdownTimer.cancel();
        if (countdownTask!=null)
            countdownTask.cancel();
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the Timer thread so it no longer posts ticks to a handler that updates views of a
        // destroyed activity.
        if (countdownTimer!=null)
            countdownTimer.cancel();
        if (countdownTask!=null)
            countdownTask.cancel();
    }

    /**
     * Runs on the Timer's background thread, so it only posts an empty message; all reading of
     * times and view changes happen in countdownHandler.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0);
        }
    }
}
