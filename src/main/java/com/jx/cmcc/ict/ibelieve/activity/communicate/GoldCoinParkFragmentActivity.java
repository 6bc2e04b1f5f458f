/*
 * Hosts a two-page gold-coin screen whose pages are a steal-coin fragment and a treasure-box
 * fragment, with dot indicators under a pager and a header showing the user's flow-coin balance in
 * MB. On creation it picks a layout by screen density, wires the views, builds the pager and asks
 * the server for the current balance; on first run it shows a guide dialog before any
 * upgrade-reward dialog. Balance updates flow through two paths: the account request's callback,
 * and refreshColdBalance called from outside; both set the text, animate the number and cache it
 * in preferences. While the shake animation runs, isShaking makes onClick ignore every click.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetAppUpgradeReward;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.StealGoldCoinFragment1;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.TreasureBoxFragment;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ScrollControlViewPager;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.UpgradeAwardDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.UserGuideDialog;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.jx.cmcc.ict.ibelieve.widget.textanimation.Techniques;

import org.json.JSONObject;

/**
 * 金币乐园-ViewPager
 *
 */
public class GoldCoinParkFragmentActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Preference store read for the silent flag, the guide-done flag and the cached balance; it
     * must exist before initViews runs.
     */
    private SharePreferenceUtil prefs;

    private CoinParkPagerAdapter pagerAdapter;

    private ScrollControlViewPager viewPager;
    private RelativeLayout backLayout; //返回Layout
    private TextView titleView; //标题
    private ImageView settingButton; //设置按钮

    private RelativeLayout coinNumLayout; //金币Layout
    private RiseNumberTextView flowText; //金币数量
    private TextView coinPlusText; //新获取金币提示Text

    private LinearLayout adContainer;
    /**
     * One indicator per pager page; its length of 2 must match CoinParkPagerAdapter.pageCount and
     * the loop bounds in initViewPager.
     */
    private ImageView[] dots;

    private StealGoldCoinFragment1 stealFragment;//偷金币Fragment
    private TreasureBoxFragment treasureBoxFragment;//宝箱Fragment

    //领取动画Layout
    private FrameLayout animContainer;
    private ImageView animImage;
    private AnimationDrawable goldCoinAnimation; //领取金币动画
    private ImageView dropGold1, dropGold2;

    private RelativeLayout shakeAnimLayout;//摇一摇动画layout
    private RelativeLayout shakeUpLayout;
    private RelativeLayout shakeDownLayout;//摇一摇分两块，上下动画

    // 动画相关成员
    private AnimatorSet animatorSet; //摇一摇动画

    /**
     * Set by startShakeAnim and cleared by stopShakeAnim; while true, onClick returns at once.
     */
    private boolean isShaking;
    private UpgradeAwardDialog awardDialog;//升级奖励提示

    /**
     * Filled in onCreate and read again in initViewPager, so it must be set before initViews and
     * initViewPager run.
     */
    private int screenDensityDpi=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With densityDpi 320 or more (xhdpi and up) the full layout is used; for example 240
        // selects the low-dpi layout.
        screenDensityDpi=getResources().getDisplayMetrics().densityDpi;
        //根据屏幕密度选择布局
        if(screenDensityDpi>=320) {
            setContentView(R.layout.activity_gold_coin_park_fragment);
        } else {
            setContentView(R.layout.activity_gold_coin_park_fragment_lowdpi);
        }

        // Created before initViews because initViews reads the silent flag through prefs.
        prefs = new SharePreferenceUtil(this); //存储工具

        // The fragments are built here, before initViewPager, because the adapter's getItem hands
        // back these same instances instead of creating new ones.
        stealFragment=new StealGoldCoinFragment1();
        treasureBoxFragment=new TreasureBoxFragment();

        initViews();
        initViewPager();
        // Fires the network request for the balance; until its callback arrives, the header shows
        // the cached value set in initViews.
        GetMyDataFlowAccountProtoRequest();//请求流量账户协议

        //引导页提示
        if(!prefs.isShakeGoldUserGuideDone()) {
            showUserGuideDialog();
        }
        else{
            showUpgradeRewardDialog();
        }
    }


    //升级奖励领取提示
    private void showUpgradeRewardDialog(){
        try{
            // The dialog appears only when the launching intent carries this extra as true; a
            // missing extra defaults to false and nothing is shown.
            if(getIntent().getBooleanExtra("isNoticeUpgradeReward", false)){
                awardDialog = new UpgradeAwardDialog(this, R.style.dialogStyle);
                // Reward count and name come from the application-wide Global object, so the text
                // is built from whatever it holds when the dialog opens.
                awardDialog
                        .setAwardContentText("送"
                                + ((Global) getApplication()).getRewardNum() + ((Global) getApplication())
                                .getRewardName());
                awardDialog.setCancelable(true);
                awardDialog.setGetAwardButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends the claim request before dismissing; the request's own callback
                        // shows the result toast and refreshes the balance.
                        GetAppUpgradeReward();
                        awardDialog.dismiss();
                    }
                });
                awardDialog.show();
            }
        }catch(Exception e){

        }
    }
    //引导提示
    private void showUserGuideDialog(){
        final UserGuideDialog dialog = new UserGuideDialog(this, R.style.dialogStyle);
        dialog.setDialogOkButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is saved on OK, so later launches take the direct upgrade-reward path
                // in onCreate.
                prefs.setShakeGoldUserGuideDone(true);
                //延时执行，待dialog消失后再切换到宝箱页
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Page index 1 is the treasure-box fragment in CoinParkPagerAdapter.
                        viewPager.setCurrentItem(1);
                        showUpgradeRewardDialog();
                    }
                }, 500);
            }
        });
        dialog.show();
        dialog.setImageResource(R.drawable.treasurebox_guide);
        dialog.setDialogOkButtonBackground(R.drawable.btn_go);
    }
    //初始化View
    private void initViews() {
        //返回按钮
        backLayout =(RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        //标题
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.title_gold_coin_park));
        //设置按钮
        settingButton =  (ImageView) findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        settingButton.setVisibility(View.VISIBLE);
        // The icon reflects the stored silent flag at start; onClick keeps icon and flag in step
        // afterwards.
        if(prefs.isSilent()){
            settingButton.setBackgroundResource(R.drawable.ic_sound_off);
        }else{
            settingButton.setBackgroundResource(R.drawable.ic_sound_on);
        }
        //流量币账户
        coinNumLayout = (RelativeLayout) findViewById(R.id.coinNumLayout);
        coinNumLayout.setOnClickListener(this);
        coinPlusText = (TextView) findViewById(R.id.tv_coinPlus);
        flowText = (RiseNumberTextView) findViewById(R.id.tv_flow); //显示可用流量/M
        // Shows the cached balance from preferences at once, before the network result replaces
        // it.
        flowText.setText(new SharePreferenceUtil(this).getAvailableFlowCoin());

        LinearLayout btn_exchange= (LinearLayout) findViewById(R.id.btn_exchange_gold_coin);
        btn_exchange.setOnClickListener(this);
        LinearLayout btn_donate= (LinearLayout) findViewById(R.id.btn_donate_gold_coin);
        btn_donate.setOnClickListener(this);
        //ViewPager 和 View Pager指示器
        adContainer = (LinearLayout) findViewById(R.id.adviewgroup);
        viewPager = (ScrollControlViewPager) findViewById(R.id.viewPager);

        animContainer =  (FrameLayout) findViewById(R.id.ll_anim);
        animImage = (ImageView) findViewById(R.id.image_anim);
        // The image is given an animation resource; the field goldCoinAnimation is not assigned
        // from it in this class.
        animImage.setImageResource(R.anim.steal_goldcoin_anim);//领币动画
        dropGold1 = (ImageView) findViewById(R.id.image_drop_gold_1);
        dropGold2 = (ImageView) findViewById(R.id.image_drop_gold_2);

        shakeAnimLayout = (RelativeLayout) findViewById(R.id.shake_anim_layout);
        shakeUpLayout =  (RelativeLayout) findViewById(R.id.shakeImgUp);
        shakeDownLayout =  (RelativeLayout) findViewById(R.id.shakeImgDown);

    }


    /**
     * @Title: startShakeAnim
     * @Description: 启动摇一摇动画
     */
    public void startShakeAnim(){
        // Making the overlay visible first ensures the two halves being animated are on screen.
        shakeAnimLayout.setVisibility(View.VISIBLE);

        // The top half moves up by half its own height in 300 ms; the second translation starts
        // 800 ms into the set and moves it half its height back down in 300 ms, so the set spans
        // 1100 ms.
        AnimationSet animup = new AnimationSet(true);
        TranslateAnimation upMoveOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,-0.5f);
        upMoveOut.setDuration(300);
        TranslateAnimation upMoveBack = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0.5f);
        upMoveBack.setDuration(300);
        upMoveBack.setStartOffset(800);//开始时间，使两个动画间有延迟
        animup.addAnimation(upMoveOut);
        animup.addAnimation(upMoveBack);
        shakeUpLayout.startAnimation(animup);

        // The bottom half mirrors the top: down by half its height first, then back up after the
        // same 800 ms offset.
        AnimationSet animdn = new AnimationSet(true);
        TranslateAnimation downMoveOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0.5f);
        downMoveOut.setDuration(300);
        TranslateAnimation downMoveBack = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,-0.5f);
        downMoveBack.setDuration(300);
        downMoveBack.setStartOffset(800);//开始时间，使两个动画间有延迟
        animdn.addAnimation(downMoveOut);
        animdn.addAnimation(downMoveBack);
        shakeDownLayout.startAnimation(animdn);

        // Set after both animations start; it stays true until stopShakeAnim is called, since
        // nothing here clears it when the animations end.
        isShaking=true;
    }

    //显示宝箱View
    public void showTreatureBoxView(){
        // Index 1 selects the treasure-box page.
        viewPager.setCurrentItem(1);

    }


    /**
     * @Title: stopShakeAnim
     * @Description: 停止摇一摇动画
     */
    public void stopShakeAnim(){
        // Hiding the overlay and clearing the flag re-enables clicks; the view animations
        // themselves are not cancelled here.
        shakeAnimLayout.setVisibility(View.GONE);
        isShaking=false;
    }
    @Override
    public void onClick(View v) {
        // Any click during a shake, including back, is dropped.
        if(isShaking){
            return;
        }
        if (v.getId() == R.id.btn_back) {//返回
            finish();
        } else if (v.getId() == R.id.coinNumLayout) {//每日金币明细
            Util.uploadLog(GoldCoinParkFragmentActivity.this, "ClickEvent", "7", "5", "6");
            startActivity(new Intent(GoldCoinParkFragmentActivity.this, GetCoinEveryDayActivity.class));
        } else if (v.getId() == R.id.btn_exchange_gold_coin) {//兑换

            // Request code 23 marks the exchange screen and 24 the donate screen.
            this.startActivityForResult(new Intent(GoldCoinParkFragmentActivity.this, ExchangeGoldCoinActivity.class), 23);
        } else if (v.getId() == R.id.btn_donate_gold_coin) {//赠送
            this.startActivityForResult(new Intent(GoldCoinParkFragmentActivity.this, DonateGoldCoinActivity.class), 24);
        } else if (v.getId() == R.id.btn_setting) {//设置
            Util.uploadLog(GoldCoinParkFragmentActivity.this, "ClickEvent", "7", "5", "2");
            // Toggles the stored flag, swaps the header icon and shows a toast image matching the
            // new state; for example, if the app was silent it becomes audible and ic_sound_on_bkg
            // is shown.
            if (prefs.isSilent()) {// 设置声音
                prefs.setSilent(false);
                settingButton.setBackgroundResource(R.drawable.ic_sound_on);
                showSilentToast(false);
            } else {//设置静音
                prefs.setSilent(true);
                settingButton.setBackgroundResource(R.drawable.ic_sound_off);
                showSilentToast(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is fetched again only when the returned result code is 23 or 24, the same
        // numbers used as request codes for exchange and donate.
        if(resultCode==23 || resultCode==24)
            GetMyDataFlowAccountProtoRequest();
    }

    //显示设置是否静音操作提示
    private void showSilentToast(boolean isSilent){
        // The toast text is empty because its view is replaced below with a single image showing
        // the new sound state.
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout view = (LinearLayout) toast.getView();
        ImageView image = new ImageView(getApplicationContext());
        image.setImageResource(isSilent?R.drawable.ic_sound_off_bkg:R.drawable.ic_sound_on_bkg);
        toast.setView(image);
        toast.show();
    }

    //获取当前可用流量币
    public float getCoinCount(){
        float coinCount = 0;
        try{ //总金币数
            // When the animated number is 0, the value is parsed from the displayed text; text
            // such as "12.5MB" fails to parse and, like any other exception, gives 0.
            coinCount = flowText.getNumber()==0?Float.valueOf(flowText.getText().toString()):flowText.getNumber();
        }catch(Exception e){
            coinCount = 0;
        }
        return coinCount;
    }

    /**
     * 领取升级奖励
     */
    public void GetAppUpgradeReward(){
        try{
            // The request carries the phone number, access token and platform type "android" from
            // preferences.
            GetAppUpgradeReward.Builder builder = new GetAppUpgradeReward.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.type("android");
            GetAppUpgradeReward msg = builder.build();
            // The built message bytes are turned into a string, transformed by Util.getTString and
            // wrapped with protocol id 1.39.1; the same id is passed to the request object.
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString=Util.addProtocolHeader(this, "1.39.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.39.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();
            // Unlike the balance request, this one shows a progress dialog while it runs.
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Result "0" means success: a toast confirms it, Global's upgrade notice flag
                    // is cleared and the balance is reloaded to show the reward.
                    if("0".equals(resultCode)){
                        Toast.makeText(GoldCoinParkFragmentActivity.this, StringUtils.getString(R.string.toast_get_success), Toast.LENGTH_SHORT).show();
                        ((Global)getApplication()).setNoticeUpgradeReward(false);
                        GetMyDataFlowAccountProtoRequest();//刷新流量金币余额
                    }else if("1".equals(resultCode)){
                        new Util(GoldCoinParkFragmentActivity.this).clearDataAndStartLogin();
                    }else if("2".equals(resultCode)){
                        new Util(GoldCoinParkFragmentActivity.this).clearDataAndStartLogin();
                    }else{
                        // Any other result code shows a server-error toast.
                        Toast.makeText(GoldCoinParkFragmentActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) {
            // Build or send failures are only printed; the user sees no message.
            e.printStackTrace();
        }

    }

    /**
     *
     * 流量账户
     */
    public void GetMyDataFlowAccountProtoRequest(){
        try {
            // Same message pattern as the reward request but with protocol id 2.10.1 and no
            // platform field.
            GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            GetMyDataFlowAccount msg = builder.build();
            String tString=Util.getTString(this, new String(msg.toByteArray()));
            String msgString=Util.addProtocolHeader(this, "2.10.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.10.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
            // Retrying is enabled here, and no progress dialog is shown, so the balance refresh
            // runs quietly.
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if("0".equals(resultCode)){
                        try {
                            // An empty body with result "0" leaves the displayed balance
                            // unchanged.
                            if(!"".equals(strRet)){
                                JSONObject object = new JSONObject(strRet);
                                // The JSON field "balance" must be numeric text; for example
                                // {"balance":"35.2"} shows "35.2MB", animates up to 35.2 and
                                // stores 35.2 in preferences.
                                String available = object.getString("balance"); //总金币数
                                Log.d("woxin-test",  "available:" + available);
                                flowText.setText(available+"MB");
                                // setText adds the "MB" suffix first, then the rising-number
                                // animation drives the view toward the parsed value.
                                flowText.withNumber(Float.parseFloat(available)).start();		//数字逐增
                                new SharePreferenceUtil(GoldCoinParkFragmentActivity.this).saveAvailableFlow(Float.parseFloat(available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if("1".equals(resultCode)){
                        new Util(GoldCoinParkFragmentActivity.this).clearDataAndStartLogin();
                    }else if("2".equals(resultCode)){
                        new Util(GoldCoinParkFragmentActivity.this).clearDataAndStartLogin();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化ViewPager
    private void initViewPager() {
        if(dots != null) dots = null;
        // Two dots are built to match the two pages; removeAllViews below keeps repeated calls
        // from stacking extra dots.
        dots = new ImageView[2];
        ImageView imageView;

        adContainer.removeAllViews();
        for(int i=0; i<2; i++) {
            imageView = new ImageView(this);
            //屏幕密度不低于320时的小点
            if (screenDensityDpi >= DisplayMetrics.DENSITY_DEFAULT * 2) {
                imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dip2px(this,10),Util.dip2px(this,10)));
            } else {
                imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dip2px(this, 12), Util.dip2px(this, 10)));
            }
            imageView.setPadding(5,0,5,0);
            dots[i] = imageView;
            // The first dot starts focused because the pager is set to page 0 at the end of this
            // method.
            if (i == 0) {
                dots[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.banner_dian_focus));
            } else {
                dots[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.banner_dian_blur));
            }
            adContainer.addView(dots[i]);
        }
        pagerAdapter = new CoinParkPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Only page selection is handled; it re-tints every dot so exactly the selected one is
        // focused.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < 2; i++) {
                    // With two pages position is 0 or 1, so position % 2 equals position.
                    if (i == position % 2) {
                        dots[i].setImageDrawable(getResources().getDrawable(
                                R.drawable.banner_dian_focus));
                    } else {
                        dots[i].setImageDrawable(getResources().getDrawable(
                                R.drawable.banner_dian_blur));
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the steal-coin page, matching the focused first dot.
        viewPager.setCurrentItem(0);
    }

    //刷新金币数量
    public void refreshColdBalance(String balance) {
        //刷新金币数量
        flowText.setText(balance+"MB");
        // Float.parseFloat throws on non-numeric input and nothing here catches it, so callers
        // must pass a number; the text is already set by then.
        flowText.withNumber(Float.parseFloat(balance)).start();
        new SharePreferenceUtil(GoldCoinParkFragmentActivity.this).saveAvailableFlow(Float.parseFloat(balance));
    }

    //新获取金币显示效果
    public void startObtainGoldCoinAnim(String getedFlow) {
        coinPlusText.setVisibility(View.VISIBLE);
        coinPlusText.setText("+" + getedFlow);
        // Uses the first entry of Techniques with an 800 ms duration and accelerating timing;
        // reordering that enum would change the effect used here.
        Techniques.values()[0].getAnimator().setDuration(800).setInterpolator(new AccelerateInterpolator()).animate(coinPlusText, this);
    }

    //ViewPager配置器
    class CoinParkPagerAdapter extends FragmentPagerAdapter{
        public static final int pageCount = 2;
        public CoinParkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int id) {
            Fragment fragment = null;
            // Index 0 is the steal-coin page and 1 the treasure-box page; any other index returns
            // null.
            switch (id) {
                case 0:
                    fragment = stealFragment;
                    break;
                case 1:
                    fragment = treasureBoxFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem and the dot count.
            return pageCount;
        }
    }

}
