/*
 * Runs a shake-to-discover screen for nearby merchant offers. A shake, or a tap on the
 * change-target area, plays a sound and a split-image animation, then after a pause sends a
 * merchant request for the chosen city and category. The response refills one merchant list that
 * both the list adapter and the ripple markers over the radar area read by index, and it may open
 * a prize panel whose claim button sends a second request. A readyToShake flag blocks new shakes
 * from the start of a shake until the results are drawn, and the shake detector and the wake lock
 * follow onResume and onPause. City and coordinates start from saved settings, then are replaced
 * by a single location fix, which is written back to the settings that later requests read.
 */
package com.jx.cmcc.ict.ibelieve.activity.preferential;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.cmcc.ict.woxin.protocol.content.GetMerchantShake;
import com.cmcc.ict.woxin.protocol.content.TakeMerchantShakePrize;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.LatLng;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick.CustomDelegate;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick.SweetSheet;
import com.jx.cmcc.ict.ibelieve.widget.MarqueeView;
import com.jx.cmcc.ict.ibelieve.widget.RippleBackground;
import com.jx.cmcc.ict.ibelieve.widget.textanimation.Techniques;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CategoryAdapter;
import unnamed.MerchantAdapter;
import unnamed.ShakeDetector;
import unnamed.ProtocolResponseListener;
import unnamed.HttpProtocolRequest;
import unnamed.UserSettings;
import unnamed.ResourceStrings;
import unnamed.ProtocolHelper;
import unnamed.TechniqueAnimator;

/**
 * Screen controller that is its own click listener and location listener. Most state is kept in
 * fields shared between the click handlers, the shake callback and delayed Handler runnables on
 * the main thread. The layout set in onCreate must contain every view id looked up in initViews.
 */
@SuppressLint("InflateParams")
public class PreferentialShakeActivity extends BaseActivity implements OnClickListener,AMapLocationListener {
    // 基本控件
    private RelativeLayout backLayout;
    private Button settingButton;
    private TextView titleText;
    private LinearLayout topLayout;
    private RelativeLayout packageLayout;
    private TextView allText;
    private FrameLayout backgroundLayout;
    private RelativeLayout radarLayout;
    private ListView merchantListView;
    private MerchantAdapter merchantAdapter;
    private RelativeLayout rippleLayout;
    private LinearLayout textLayout;
    private TextView loadingText;
    private ImageView coverImage;
    
    // 定位相关控件
    private LocationManagerProxy mLocationManagerProxy;
    
    // 按钮
    private ImageButton floatingButton;
    private Button immButton;     // 立即领取
    private Button againButton;   // 再摇一次
    private Button closeButton;   // 关闭 
    
    // 检测摇一摇
    private UserSettings userConfig;
    private Vibrator vibrator;
    /**
     * Created in onCreate. It is started and stopped around each shake and by onResume and
     * onPause, and it holds a listener only while the activity is resumed.
     */
    private ShakeDetector shakeDetector = null;
    private WakeLock wakeLock;
    
    private RelativeLayout rootLayout;
    private Animation radaAnimation;
    private LinearLayout buttonLayout;
    /**
     * The same list instance is handed to merchantAdapter, so it is cleared and refilled in place
     * rather than replaced. Its index i is the merchant behind ripple i and behind shopNames entry
     * i.
     */
    private ArrayList<ShakeMerchant> merchants = new ArrayList<ShakeMerchant>();
    /**
     * Parallel to shopNames: both are filled together in addRipples and emptied together in
     * clearRipples, and showRipplesDelayed indexes both with the same i.
     */
    private ArrayList<RippleBackground> rippleBackgrounds = new ArrayList<RippleBackground>();
    private ArrayList<String> shopNames = new ArrayList<String>();
    private PopupWindow popupWindow;
    private LinearLayout popupView;
    private ListView leftListView, rightListView;
    private FrameLayout leftFrame, rightFrame;
    private String cityName, categoryName;
    /**
     * A 1-based row of the category list, set to position + 1 when a row is picked. The value 1
     * sends an empty type key, and any other value is sent as its decimal text, for example row 2
     * gives "3".
     */
    private int categoryIndex = 1;   // 类型ID
    private ArrayList<HashMap<String, Object>> cityItems;
    private  ArrayList<HashMap<String, Object>> categoryItems;
    /**
     * Gate for starting a shake. It is cleared when a shake starts, when the list view is shown
     * and when the prize panel opens. It is set again once results are drawn, when the prize panel
     * is closed, and when radar mode returns.
     */
    private boolean readyToShake = true;
    /**
     * Only its parity is used. Even means the radar with ripples is showing, and odd means the
     * merchant list is showing. Each floating-button press increments it.
     */
    private int clickCount = 0;
    /**
     * Looked up by city code, for example "791", to override coordinates. Each lookup applies the
     * coordinates only when an entry exists, so an empty map leaves the current latitude and
     * longitude as they are.
     */
    private Map<String, LatLng> cityLatLngs = new HashMap<String, LatLng>();   // 地址对应的经纬度
    /**
     * Set from the location fix. Requests do not read these fields; they read the string copies
     * written to userConfig at the end of onLocationChanged.
     */
    private double latitude = 0, longitude = 0;    // 经度和纬度
    /**
     * Merchant index of the bottom sheet that was opened last. A second tap on the same ripple
     * while that sheet is showing does nothing.
     */
    private int selectedPosition = -1;
    private TextView descText;
    private ImageView packageImage;
    private ImageView animPackageImage;
    /**
     * Taken from the first prizeList entry of the last merchant response. An empty prizeList keeps
     * the previous values, and takePrize sends whatever prizeNo holds.
     */
    private String prizeNo = "", prizeName = "", prizeSrc = "";
    private AnimationDrawable packageAnimation;
    private MediaPlayer mediaPlayer;
    private MarqueeView marqueeView;
    private RelativeLayout shakeAnimLayout;
    private RelativeLayout shakeUpLayout, shakeDownLayout;
    private DecimalFormat distanceFormat = new DecimalFormat("0.00");
    
    // 摇一摇相关
	private ShakeDetector.ShakeListener shakeListener = new ShakeDetector.ShakeListener() {	
		// Shake callback. It ignores shakes while readyToShake is false and otherwise runs the
		// full shake sequence. The same sequence is repeated in onClick for the change-target
		// area.
		@Override
		public void onShake() {	
		    
	        // This gate plus stopping the detector below keep one shake from starting overlapping
	        // requests and animations.
	        if (readyToShake) {
	            // The open sheet is closed because its click handlers read merchants by index at
	            // click time, and that list is about to be cleared and refilled.
	            if (null != sweetSheet) {
	                if (sweetSheet.isShowing()) {
	                    sweetSheet.dismiss();
	                }
	            }
	            readyToShake = false;
	            shakeAnimLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
                animateShakeImages();
                // Ripple animations are stopped before clearRipples removes their views from the
                // layout.
                refreshRipples(true);
                clearRipples();  // 摇一摇时清空水纹
	            // The detector stays off for the 1400 ms animation window, so extra shakes in that
	            // time are not reported.
	            shakeDetector.stop();
	            playSound(R.raw.shake);
	            // The delay lets the split-image animation run out (about 1100 ms) before the
	            // request starts.
	            new Handler().postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    shakeAnimLayout.setVisibility(View.GONE);
	                    vibrator.cancel();
	                    // If onPause ran during the delay, the detector stays stopped, and
	                    // onResume restarts it later.
	                    if (!isPaused) {
	                        shakeDetector.start();
	                    }
	                    String key = "";
	                    // Category row 1 maps to an empty key. Any other row sends its index, for
	                    // example categoryIndex 4 gives key "4".
	                    if (1 != categoryIndex) {
	                        key = "" + categoryIndex;
	                    } else {
	                        key = "";
	                    }
	                    showPackageAnimation();
	                    // A "0" is prefixed to the helper's city code to form the cityCode field.
	                    // Coordinates come from the strings saved in userConfig, and the search
	                    // radius is fixed at "1000".
	                    String cityCode = "0" + ProtocolHelper.getCityCode(cityName);
	                    requestMerchantShake(cityCode, userConfig.getLongitude(), userConfig.getLatitude(), key, userConfig.getLongitude(), userConfig.getLatitude(), "1000");
	                }
	            }, 1400);
	        }
		}
	};
	
    /**
     * Bottom sheet for the merchant last opened. A new instance is built each time a different
     * merchant is shown, and onBackPressed closes it before leaving the screen.
     */
    private SweetSheet sweetSheet;
    /**
     * True between onPause and onResume. Delayed shake runnables read it to decide whether to
     * restart the detector.
     */
    private boolean isPaused = false;
	
	/**
	 * userConfig must exist before initViews, which reads the sound setting and the star level.
	 * The shake detector is created here, and its listener is attached only in onResume.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_preferential_shake);
        userConfig = new UserSettings(this);
        initViews();
        initLocationData();
        loadCityData();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
    }
    
    /**
     * Looks up and wires every view once. It also fills the marquee messages and loads the
     * rotation animation that showPackageAnimation later plays on the cover image.
     */
    private void initViews() {
        backLayout = (RelativeLayout) this.findViewById(R.id.btn_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        
        settingButton = (Button) this.findViewById(R.id.btn_setting);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setOnClickListener(this);
        // The settings button icon shows the saved sound state. onClick flips the state and the
        // icon together.
        if (userConfig.isSoundOff()) {
            settingButton.setBackgroundResource(R.drawable.ic_sound_off);
        } else {
            settingButton.setBackgroundResource(R.drawable.ic_sound_on);
        }
        
        this.findViewById(R.id.btn_search).setOnClickListener(this);
        // The search button gets a listener but is hidden, so only the city area opens the search
        // screen.
        this.findViewById(R.id.btn_search).setVisibility(View.GONE);
        
        this.findViewById(R.id.tv_my_package).setOnClickListener(this);
        
        titleText = (TextView) this.findViewById(R.id.titleName);
        titleText.setText(ResourceStrings.getString(R.string.title_yyy_preferential));
        
        // 头部布局
        topLayout = (LinearLayout) this.findViewById(R.id.topLayout);
        
        packageLayout = (RelativeLayout) this.findViewById(R.id.packageLayout);
        
        // 城市 和 商家类型
        this.findViewById(R.id.cityLayout).setOnClickListener(this);
        this.findViewById(R.id.allLayout).setOnClickListener(this);
        this.findViewById(R.id.change_target_layout).setOnClickListener(this);
        
        packageImage = (ImageView) this.findViewById(R.id.iv_package);
        animPackageImage = (ImageView) this.findViewById(R.id.iv_anim_package);
        // This frame animation is read back in takePrize through getBackground and played once
        // when a prize is claimed.
        animPackageImage.setBackgroundResource(R.anim.package_animation);
        descText = (TextView) this.findViewById(R.id.tv_desc);
        buttonLayout = (LinearLayout) this.findViewById(R.id.btnLayout);
        closeButton = (Button) this.findViewById(R.id.btn_close);
        immButton = (Button) this.findViewById(R.id.btn_imm);
        againButton = (Button) this.findViewById(R.id.btn_again);
        closeButton.setOnClickListener(this);
        immButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        
        marqueeView = (MarqueeView) this.findViewById(R.id.marqueeView);
        List<String> lst = new ArrayList<String>();
        // A separate settings instance reads the star level, which is placed into the second
        // marquee message through a format string.
        UserSettings userConfig = new UserSettings(this);  
        String star = userConfig.getStarLevel();
        lst.add(ResourceStrings.getString(R.string.text_shake_your_phone));
        lst.add(String.format(ResourceStrings.getString(R.string.text_star_vision), star));           
        marqueeView.setMessages(lst);
        
        rootLayout = (RelativeLayout) this.findViewById(R.id.layout);
        radarLayout = (RelativeLayout) this.findViewById(R.id.radaLayout);
        merchantListView = (ListView) this.findViewById(R.id.listview);
        // The adapter is bound to the shared merchants list, so notifyDataSetChanged after a
        // refill is enough to update the list view.
        merchantAdapter = new MerchantAdapter(this, merchants);
        merchantListView.setAdapter(merchantAdapter);
        // List rows open the merchant's product address in the web view, titled with the shop
        // name.
        merchantListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Bundle bundle = new Bundle();               
                bundle.putString("title", merchants.get(position).shopName);
                bundle.putString("url", merchants.get(position).productAddress);
                startActivity(new Intent().setClass(PreferentialShakeActivity.this, WebViewActivity.class).putExtras(bundle));
            }
        });
        rippleLayout = (RelativeLayout) this.findViewById(R.id.rippleLayout);
        backgroundLayout = (FrameLayout) this.findViewById(R.id.backgroundLayout);
        allText = (TextView) this.findViewById(R.id.tv_all);
        
        // 摇一摇 和 正在加载
        shakeAnimLayout = (RelativeLayout) this.findViewById(R.id.shake_anim_layout);
        shakeUpLayout = (RelativeLayout) this.findViewById(R.id.shakeImgUp);
        shakeDownLayout = (RelativeLayout) this.findViewById(R.id.shakeImgDown);
        textLayout = (LinearLayout) this.findViewById(R.id.text_layout);
        loadingText = (TextView) this.findViewById(R.id.tv_loading);
        // The loading text appears only between the start of a shake and hidePackageAnimation.
        loadingText.setVisibility(View.GONE);
        
        floatingButton = (ImageButton) this.findViewById(R.id.btn_floating);
        floatingButton.setOnClickListener(this);
        
        coverImage = (ImageView) this.findViewById(R.id.img_cover);
        coverImage.setVisibility(View.INVISIBLE);
        
        // 加载雷达扫描动画
        radaAnimation = AnimationUtils.loadAnimation(this,R.anim.preferential_rada_animation);
        // A linear interpolator keeps the radar sweep at constant speed instead of easing at each
        // repeat.
        radaAnimation.setInterpolator(new LinearInterpolator());
    }
    
    /**
     * Sets the starting city and coordinates before any fix arrives. The city comes from the saved
     * city code when it is non-empty, and otherwise from the default city string.
     */
    private void initLocationData() {
        if (userConfig.getCityCode() != null && !userConfig.getCityCode().equals("")) {
            cityName = ProtocolHelper.getCityName(userConfig.getCityCode());
        } else {
            cityName = ResourceStrings.getString(R.string.text_nanchang);
        }
        // Parsing throws when a saved coordinate is missing or not numeric. In that case both
        // values are reset to the fixed defaults below, even if only one of them was bad.
        try {
            latitude = Double.parseDouble(userConfig.getLatitude());
            longitude = Double.parseDouble(userConfig.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
            latitude = Double.parseDouble("28.658584");
            longitude = Double.parseDouble("115.818926");
        }  
        // The fix that arrives later overwrites these values and writes them back to userConfig.
        startLocating();
    }
    
    /**
     * Turns the city and merchant-type string arrays into lists of single-key maps under "name".
     * CategoryAdapter renders these maps, and the popup click handlers read the "name" key from
     * them.
     */
    private void loadCityData() {
        cityItems = new ArrayList<HashMap<String, Object>>();
        categoryItems = new ArrayList<HashMap<String, Object>>();
        String str_city[] = getResources().getStringArray(R.array.city);
        String str_category[] = getResources().getStringArray(R.array.merchant_type);
        HashMap<String, Object> hashmap = null;
        for (int i = 0; i < str_city.length; i++) {
            hashmap = new HashMap<String, Object>();
            hashmap.put("name",str_city[i]);
            cityItems.add(hashmap);
        }
        for (int i = 0; i < str_category.length; i++) {
            hashmap = new HashMap<String, Object>();
            hashmap.put("name",str_category[i]);
            categoryItems.add(hashmap);
        }
    }
    
    /**
     * Empties both parallel lists and removes every child of the ripple area, including the hidden
     * image view that addRipples adds first.
     */
    private void clearRipples() {
        rippleBackgrounds.clear();
        shopNames.clear();
        rippleLayout.removeAllViewsInLayout();
    }
    
    /**
     * Places one ripple marker per merchant over the ripple area, spread across four quadrant
     * anchors with an offset that changes after every four merchants. It reads the area's current
     * size, so it must run after layout, which the 1500 ms response delay ensures.
     */
    private void addRipples(ArrayList<ShakeMerchant> merchantList) {
        
        // An invisible image view is added to the ripple area before the markers.
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.bg_preferential_shake_hand_round);
        rippleLayout.addView(iv);
        iv.setVisibility(View.INVISIBLE);
        
        // Example with a 400 x 600 px area at a density where 30 dp is 60 px: halfWidth is 200 and
        // halfHeight is 300, so anchor 0 sits at x = 200/2 - 60 = 40 and y = 300/2 - 60 = 90, and
        // anchor 2 at x = 100 + 200 - 60 = 240, y = 150 + 300 - 60 = 390.
        int halfWidth = rippleLayout.getWidth() / 2;
        int halfHeight = rippleLayout.getHeight() / 2;
        
        int margin = ProtocolHelper.dipToPx(this, 30);
        int marginLeft = ProtocolHelper.dipToPx(this, 25);
        int marginTop = ProtocolHelper.dipToPx(this, 30);
        
        // Anchors run clockwise from the top-left. The direction arrays are indexed by the group
        // of four, not by the anchor, and they give the sign of the extra dp offset.
        int pos_xs[] = new int[4];  // 左上, 右上, 右下, 左下
        int pos_ys[] = new int[4];
        int pos_directionX[] = new int[4];  // X轴方向
        int pos_directionY[] = new int[4];  // Y轴方向
        
        pos_xs[0] = halfWidth / 2 - margin;
        pos_ys[0] = halfHeight / 2 - margin;
        pos_directionX[0] = -1;   // 取负放在 左上
        pos_directionY[0] = -1;
        
        pos_xs[1] = (halfWidth / 2 + halfWidth) - margin;
        pos_ys[1] = (halfHeight / 2 ) - margin;
        pos_directionX[1] = 1;
        pos_directionY[1] = 1;
        
        pos_xs[2] = (halfWidth / 2 + halfWidth) - margin;
        pos_ys[2] = (halfHeight / 2 + halfHeight) - margin;
        pos_directionX[2] = 1;
        pos_directionY[2] = -1;
        
        pos_xs[3] = halfWidth / 2 - margin;
        pos_ys[3] = (halfHeight / 2 + halfHeight) - margin;
        pos_directionX[3] = -1;
        pos_directionY[3] = 1;
        
        for (int i = 0; i < merchantList.size(); i++) {
            final int position = i;
            RippleBackground rb = (RippleBackground) LayoutInflater.from(this).inflate(R.layout.ripple_layout, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ProtocolHelper.dipToPx(this, 60), ProtocolHelper.dipToPx(this, 60));

            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            
            // mod picks the quadrant and cycles with every merchant. n changes after each four
            // merchants and wraps after sixteen, so merchants 16 and up repeat the offsets of 0 to
            // 15, apart from the random jitter.
            int mod = i % 4;
            int n = (i / 4) % 4;
            
            // Example at 2 px per dp with the area above: merchant 5 gives mod 1 and n 1, so
            // leftMargin = 240 + 1 * 50 + r and topMargin = 90 + 1 * 60 + r, where each r is a
            // random 0 to 29 px.
            lp.leftMargin = pos_xs[mod] + pos_directionX[n] * marginLeft + (int)(Math.random() * 30);
            lp.topMargin = pos_ys[mod] + pos_directionY[n] * marginTop + (int)(Math.random() * 30);
            
            // Every marker gets the same id, 1. Clicks are routed by the captured position, not by
            // id.
            rb.setId(1);
            rb.setLayoutParams(lp);
            rb.startRippleAnimation();
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMerchantSheet(position);
                }
            });
            rippleLayout.addView(rb);
            rippleBackgrounds.add(rb);
            // Shop names are stored in the same order as the markers, for the labels that
            // showRipplesDelayed attaches later.
            shopNames.add(merchantList.get(i).shopName);
        }
    }
    
    /**
     * Shows a centred short toast whose content is only the sound-on or sound-off icon. The text
     * toast is built first so Android supplies the duration and position handling, and then its
     * view is replaced with the image.
     */
    private void showVolumeToast(boolean isSilent) {
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout view = (LinearLayout) toast.getView();
        ImageView image = new ImageView(getApplicationContext());
        image.setImageResource(isSilent ? R.drawable.ic_sound_off_bkg : R.drawable.ic_sound_on_bkg);
        toast.setView(image);
        toast.show();
    }
    
    /**
     * Dispatches every registered click by view id. Several branches change readyToShake, so the
     * shake gate depends on which panel or mode was last chosen.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.btn_back:     // 退后键 
                this.finish();
                break;
            case R.id.btn_setting:
                // The stored flag is flipped first, so later playSound calls, which reread
                // settings, follow the new state at once.
                if (userConfig.isSoundOff()) {
                    userConfig.setSoundOff(false);
                    settingButton.setBackgroundResource(R.drawable.ic_sound_on);
                    showVolumeToast(false);
                } else {
                    userConfig.setSoundOff(true);
                    settingButton.setBackgroundResource(R.drawable.ic_sound_off);
                    showVolumeToast(true);
                }
                break;
            // Same sequence as the shake listener, triggered by a tap, and guarded by the same
            // readyToShake flag.
            case R.id.change_target_layout:     
                if (readyToShake) {
                    if (null != sweetSheet) {
                        if (sweetSheet.isShowing()) {
                            sweetSheet.dismiss();
                        }
                    }
                    readyToShake = false;
                    shakeAnimLayout.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);
                    loadingText.setVisibility(View.VISIBLE);
                    animateShakeImages();
                    refreshRipples(true);
                    clearRipples();  // 摇一摇时清空所有的水纹
                    shakeDetector.stop();
                    playSound(R.raw.shake);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shakeAnimLayout.setVisibility(View.GONE);
                            vibrator.cancel();
                            if (!isPaused) {
                                shakeDetector.start();
                            }
                            String key = "";
                            if (1 != categoryIndex) {
                                key = "" + categoryIndex;
                            } else {
                                key = "";
                            }
                            showPackageAnimation();
                            String cityCode = "0" + ProtocolHelper.getCityCode(cityName);
                            requestMerchantShake(cityCode, userConfig.getLongitude(), userConfig.getLatitude(), key, userConfig.getLongitude(), userConfig.getLatitude(), "1000");
                        }
                    }, 1400);
                }
                break;
            case R.id.btn_search:
                startActivity(new Intent(PreferentialShakeActivity.this, SearchActivity.class));
                break;
            case R.id.allLayout:
                // Opens the category popup at the full root width. Flag 0 shows the left frame,
                // which holds the category list.
                showCategoryPopup(rootLayout.getWidth(), rootLayout.getHeight(), 0);
                break;
            case R.id.cityLayout:
                // The city area opens the search screen rather than the city column of the popup.
                startActivity(new Intent(PreferentialShakeActivity.this, SearchActivity.class));
                break;
            case R.id.tv_my_package:
                bundle = new Bundle();
                bundle.putString("title", ResourceStrings.getString(R.string.title_award_record));
                // The award-record page URL is built from a fixed address plus the user's phone
                // number and shown in the web view.
                bundle.putString("url", ProtocolHelper.buildUrl("http://203.0.113.34/jump/6.do", userConfig.getCellphone()));
                startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(bundle));
                break;
            case R.id.btn_floating:
                // Without merchants there is nothing to list, so the toggle is ignored and
                // clickCount keeps its parity.
                if (merchants.size() == 0) {
                    return;
                }
                // Even parity switches to the list and disables shaking. Odd parity returns to the
                // radar, re-shows the ripples after 500 ms and allows shaking again.
                if (clickCount % 2 == 0) {
                    floatingButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_preferential_floatingbutton_shakehand));
                    radarLayout.setVisibility(View.INVISIBLE);
                    merchantListView.setVisibility(View.VISIBLE);
                    refreshRipples(true);
                    readyToShake = false;
                } else {
                    floatingButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_preferential_floatingbutton_list));
                    radarLayout.setVisibility(View.VISIBLE);
                    merchantListView.setVisibility(View.INVISIBLE);
                    showRipplesDelayed();
                    readyToShake = true;
                }
                clickCount++;
                break;
            case R.id.btn_imm:  // 立即领取
                // Claims the prize number from the last merchant response.
                takePrize(prizeNo);
                break;
            case R.id.btn_close:   // 关闭 
                // Closing the prize panel re-enables shaking and brings back the ripples that
                // showPrizeResult hid.
                packageLayout.setVisibility(View.GONE);
                readyToShake = true;
                showRipplesDelayed();
                break;
            case R.id.btn_again:    // 再次摇一次
                packageLayout.setVisibility(View.GONE);
                readyToShake = true;
                showRipplesDelayed();
                // Besides closing the panel like btn_close, this button also opens the
                // award-record page.
                bundle = new Bundle();
                bundle.putString("title", ResourceStrings.getString(R.string.title_award_record));
                bundle.putString("url", ProtocolHelper.buildUrl("http://203.0.113.34/jump/6.do", userConfig.getCellphone()));
                startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(bundle));
                break;
            default:
                break;
        }
    }
    
    /**
     * Builds a new two-column popup on each call, anchored under the top bar at half the root
     * height, and dims the background while it is shown. Any exception while building it is
     * printed and the popup is not shown.
     */
    @SuppressLint("InflateParams")
    private void showCategoryPopup(int width, int height, int flag) {
        try {
            backgroundLayout.setVisibility(View.VISIBLE);
            popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_merchant_category, null);
            leftListView = (ListView) popupView.findViewById(R.id.leftListView);
            rightListView = (ListView) popupView.findViewById(R.id.rightListView);
            leftFrame = (FrameLayout) popupView.findViewById(R.id.leftLayout);
            rightFrame = (FrameLayout) popupView.findViewById(R.id.rightLayout);
            // Flag 0 makes the left frame visible and flag 1 the right one. Any other value leaves
            // both frames as inflated.
            switch (flag) {
            case 0:
                leftFrame.setVisibility(View.VISIBLE);
                rightFrame.setVisibility(View.INVISIBLE);
                break;
            case 1:
                rightFrame.setVisibility(View.VISIBLE);
                leftFrame.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
            }
            
            // The adapters are crossed on purpose: the left list shows categoryItems through
            // cla_right, and the right list shows cityItems through cla_left. The click handlers
            // below use the same pairing.
            CategoryAdapter cla_left = new CategoryAdapter(this, cityItems, 0);
            CategoryAdapter cla_right = new CategoryAdapter(this, categoryItems, 0);
            leftListView.setAdapter(cla_right);
            rightListView.setAdapter(cla_left);
            cla_left.notifyDataSetChanged();
            cla_right.notifyDataSetChanged();
            // The true focusable argument lets the popup take touches and the back key.
            popupWindow = new PopupWindow(popupView, width, height / 2, true);
            // A non-null background drawable lets a touch outside or the back key dismiss the
            // popup on older Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(topLayout, 5, 1);
            popupWindow.update();
            // Each dismissal hides the dim layer, whether it comes from an item pick, an outside
            // touch or the back key.
            popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundLayout.setVisibility(View.GONE);
                }
            });
            
            rightListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a city only changes cityName, which the next shake request turns
                    // into a city code. Nothing is requested until the user shakes.
                    cityName = (String) cityItems.get(position).get("name");
                    cla_left.setSelectedPosition(position);
                    cla_left.notifyDataSetInvalidated();
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                }
            });
            
            leftListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows are counted from 1, so the first row gives categoryIndex 1, which sends
                    // the empty key, and the label shows the picked name.
                    categoryIndex = position + 1;
                    categoryName = (String) categoryItems.get(position).get("name");
                    allText.setText(categoryName);
                    cla_right.setSelectedPosition(position);
                    cla_right.notifyDataSetInvalidated();
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a raw sound unless sound is off, reading the setting fresh on each call. Any previous
     * player is stopped and released first, so only one player is held at a time, and onDestroy
     * releases the last one.
     */
    public void playSound(int resid) {
        UserSettings userConfig = new UserSettings(this);
        boolean isMuted = userConfig.isSoundOff();
        if (!isMuted) {  // 有声音
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, resid); 
            mediaPlayer.start();
        }
    }
    
    /**
     * Spins the cover image with the radar animation while a request is in flight.
     * hidePackageAnimation undoes this and the loading-text swap.
     */
    private void showPackageAnimation() {
        coverImage.setVisibility(View.VISIBLE); 
        coverImage.startAnimation(radaAnimation);
    }
    
    /**
     * Restores the text row and stops the cover spin. It runs in every outcome of the merchant
     * request, after the 1500 ms delay.
     */
    private void hidePackageAnimation() {
        textLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        coverImage.setVisibility(View.INVISIBLE); 
        coverImage.clearAnimation();
    }
    
    /**
     * 上下两个view的摇摇摇动画
     */
    public void animateShakeImages(){
            //上面小图标的摇摇摇动画
            AnimationSet animup = new AnimationSet(true);
            // Top half: moves up by half its own height over 300 ms, then, from 800 ms, back down
            // over 300 ms. The motion ends about 1100 ms in, inside the 1400 ms wait before the
            // request.
            TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
            mytranslateanimup0.setDuration(300);
            TranslateAnimation mytranslateanimup1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
            mytranslateanimup1.setDuration(300);
            mytranslateanimup1.setStartOffset(800);
            animup.addAnimation(mytranslateanimup0);
            animup.addAnimation(mytranslateanimup1);
            shakeUpLayout.startAnimation(animup);

            //下面小图标的摇摇摇动画
            AnimationSet animdn = new AnimationSet(true);
            // Bottom half mirrors the top half: it moves down by half its height and then returns
            // on the same timing, so the two halves part and close together.
            TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
            mytranslateanimdn0.setDuration(300);
            TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
            mytranslateanimdn1.setDuration(300);
            mytranslateanimdn1.setStartOffset(800);
            animdn.addAnimation(mytranslateanimdn0);
            animdn.addAnimation(mytranslateanimdn1);
            shakeDownLayout.startAnimation(animdn);
    }
    
    /**
     * A screen-dim wake lock keeps the screen on while the activity is resumed. It is acquired
     * only when none is held, so repeated resumes do not stack locks.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * The lock is nulled after release so the next onResume creates and acquires a new one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    
    /**
     * Stops every ripple animation. With false it also hides the markers, which the prize panel
     * uses. Exceptions from the ripple views are printed and skipped.
     */
    private void refreshRipples(boolean isShowRipple) {
        try {
            for (int i = 0; i < rippleBackgrounds.size(); i++) {
                rippleBackgrounds.get(i).stopRippleAnimation();
                if (!isShowRipple) {
                    rippleBackgrounds.get(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * After 500 ms, attaches a name popup to each ripple, routes popup taps to the merchant sheet,
     * and makes the marker visible. It relies on rippleBackgrounds and shopNames having equal
     * length.
     */
    private void showRipplesDelayed() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < rippleBackgrounds.size(); i++) {
                    final int position = i;
                    rippleBackgrounds.get(i).showPopup(rippleBackgrounds.get(i), shopNames.get(i));
                    rippleBackgrounds.get(i).setUpPopOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMerchantSheet(position);
                        }
                    });
                    rippleBackgrounds.get(i).setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }
    
    /**
     * Opens a bottom sheet with the details of merchants[position]. Ripple taps and their name
     * popups both land here. A different position, or a sheet that is closed, always builds a
     * fresh sheet.
     */
    private void showMerchantSheet(final int position) {
        // The same merchant with its sheet still open is a no-op, so repeated taps do not rebuild
        // the sheet.
        if (selectedPosition == position && sweetSheet != null && sweetSheet.isShowing()) {
               
        } else {
            if (null != sweetSheet) {
                if (sweetSheet.isShowing()) {
                    sweetSheet.dismiss();
                }
            }
            selectedPosition = position;
            // The sheet is attached to rootLayout and uses a custom view, so each merchant gets a
            // newly inflated layout.
            sweetSheet = new SweetSheet(rootLayout);
            CustomDelegate customDelegate = new CustomDelegate(false,CustomDelegate.AnimationType.DuangLayoutAnimation);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_view,null,false);
            TextView tv_commercial_name = (TextView)view.findViewById(R.id.tv_commercial_name);
            TextView tv_distance = (TextView)view.findViewById(R.id.tv_distance);
            TextView tv_address = (TextView)view.findViewById(R.id.tv_address);
            TextView tv_telephone = (TextView)view.findViewById(R.id.tv_telephone);
            TextView tv_desc = (TextView)view.findViewById(R.id.tv_desc);
            ImageView image_commercial = (ImageView)view.findViewById(R.id.image_commercial);
            LinearLayout getLayout = (LinearLayout)view.findViewById(R.id.getLayout);
            tv_commercial_name.setText(merchants.get(position).shopName);
            tv_distance.setText(merchants.get(position).shopDistance);
            tv_address.setText(merchants.get(position).shopAddress);
            tv_telephone.setText(merchants.get(position).shopPhone);
            tv_desc.setText(merchants.get(position).boonInfo);
            // 加载商家Logo
            if (!"".equals(merchants.get(position).merchantLogo)) {
                // The logo is loaded only for a non-empty URL. The same default image serves as
                // placeholder and as error image.
                Picasso.with(this).load(merchants.get(position).
                        merchantLogo).placeholder(R.drawable.icon_default_no_photo_188).error(R.drawable.icon_default_no_photo_188).into(image_commercial);
            }
            // The offer row opens the offer address only when it is non-empty. The header row
            // below always opens the product address.
            getLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"".equals(merchants.get(position).boonAddress)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", merchants.get(position).shopName);
                        bundle.putString("url", merchants.get(position).boonAddress);
                        startActivity(new Intent().setClass(PreferentialShakeActivity.this, WebViewActivity.class).putExtras(bundle));
                    }
                }
            });
            customDelegate.setCustomView(view);
            sweetSheet.setDelegate(customDelegate);
            view.findViewById(R.id.layoutTop).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", merchants.get(position).shopName);
                    bundle.putString("url", merchants.get(position).productAddress);
                    startActivity(new Intent().setClass(PreferentialShakeActivity.this, WebViewActivity.class).putExtras(bundle));
                }
            });
            sweetSheet.show();
        }
    }
    
    /**
     * The first back press closes an open merchant sheet. Only a press with no sheet showing
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (null != sweetSheet) {
            if (sweetSheet.isShowing()) {
                 sweetSheet.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    // 请求商户
    private void requestMerchantShake(String cityCode, String districtLat, String districtLong, String typeId, String longitude,
            String latitude, String radius) {
        // Builds the merchant-query message, encodes it, wraps it as command "4.10.1" and sends
        // it. The response clears merchants and then, on every path, schedules a 1500 ms runnable
        // that re-enables shaking, stops the spin and redraws the ripples. The catch at the bottom
        // does the same when building or sending throws.
        try {
            GetMerchantShake.Builder builder = new GetMerchantShake.Builder();
            builder.cellphone(userConfig.getCellphone());
            builder.accessToken(userConfig.getAccessToken());
            builder.cityCode(cityCode);
            builder.districtLat(districtLat);
            builder.districtLong(districtLong);
            builder.typeId(typeId);
            builder.longitude(longitude);
            builder.latitude(latitude);
            builder.radius(radius);
            GetMerchantShake msg = builder.build();
            // The built message is serialised to bytes, turned into a String, and encoded by the
            // helper before it is wrapped.
            String tString = ProtocolHelper.encodeContent(getApplicationContext(), new String(msg.toByteArray()));
            
            String msgString = ProtocolHelper.buildMessage(getApplicationContext(), "4.10.1", tString);
            
            HttpProtocolRequest httpProtocalRequest = new HttpProtocolRequest(this,  
                    msgString, "4.10.1", new UserSettings(this).getCellphone(), new UserSettings(this).getCityCode());
            httpProtocalRequest.send();
            httpProtocalRequest.setResponseListener(new ProtocolResponseListener(){
                @Override
                public void onResponse(String strRet, String resultCode, String resultMsg) {
                    
                    // The list is cleared before the result code is checked, so a failed request
                    // leaves the ripples empty.
                    merchants.clear();
                    // A result code of "0" means success, and only then is the body parsed as
                    // JSON.
                    if ("0".equals(resultCode) ){
                        try {
                            JSONObject content = new JSONObject(strRet);
                            // Each field is read with getString or getJSONArray, which throw on a
                            // missing key. A missing field jumps to the catch below, keeping only
                            // the shops parsed before it.
                            final String isPrize = content.getString("isPrize");
                            JSONArray prizeList = content.getJSONArray("prizeList");
                            // Only the first prize entry is used.
                            if (prizeList.length() > 0) {
                                JSONObject object = prizeList.getJSONObject(0);
                                prizeNo = object.getString("prizeNo");
                                prizeName = object.getString("prizeName");
                                prizeSrc = object.getString("prizeSrc");
                            }
                            final JSONArray shopList = content.getJSONArray("shopList");
                            for (int i = 0; i < shopList.length(); i++) {
                                JSONObject object = shopList.getJSONObject(i);
                                ShakeMerchant shakeMerchant = new ShakeMerchant();
                                shakeMerchant.merchantLogo = object.getString("merchantLogo");
                                shakeMerchant.shopId = object.getString("shopId");
                                shakeMerchant.shopName = object.getString("shopName");
                                shakeMerchant.shopDistance = object.getString("shopDistance");
                                shakeMerchant.shopAddress = object.getString("shopAddress");
                                shakeMerchant.shopPhone = object.getString("shopPhone");
                                shakeMerchant.shopStar = object.getString("shopStar");
                                shakeMerchant.flgBoon = object.getString("flgBoon");
                                shakeMerchant.boonInfo = object.getString("boonInfo");
                                shakeMerchant.boonAddress = object.getString("boonAddress");
                                shakeMerchant.flgProduct = object.getString("flgProduct");
                                shakeMerchant.productAddress = object.getString("productAddress");
                                merchants.add(shakeMerchant);
                            }
                            // The adapter is notified only on a full parse. On a parse failure the
                            // list view is not notified.
                            merchantAdapter.notifyDataSetChanged();
                            // The 1500 ms delay keeps the spinning cover visible for a moment
                            // before results appear. It also ensures the ripple area has its size
                            // for addRipples.
                            new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
								    readyToShake = true;
		                            hidePackageAnimation();
		                            addRipples(merchants);
		                            showRipplesDelayed();
		                            // An isPrize of "1" opens the prize panel. showPrizeResult
		                            // waits another 1000 ms, so with the 500 ms ripple delay the
		                            // markers appear briefly and are then hidden by the panel.
		                            if (isPrize.equals("1")) {
		                                // 中奖时显示奖品
		                                showPrizeResult(prizeNo, prizeName, prizeSrc);
		                            }
		                            // The no-data toast needs both an empty shop list and isPrize
		                            // "2". An empty list with any other flag shows nothing.
		                            if (shopList.length() == 0 && isPrize.equals("2")) {
		                                Toast toast = Toast.makeText(getApplicationContext(), 
		                                        ResourceStrings.getString(R.string.toast_preferential_shake_no_data), Toast.LENGTH_SHORT);
		                                toast.setGravity(Gravity.CENTER, 0, 0);
		                                toast.show();
		                            }
								}
                            }, 1500);
                            
                        } catch (Exception e1) {
                            // A malformed body is reported like a server error, and the screen
                            // then recovers after 1500 ms.
                            Toast toast = Toast.makeText(getApplicationContext(), ResourceStrings.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show(); 
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                   readyToShake = true;
                                    hidePackageAnimation();
                                    addRipples(merchants);
                                    showRipplesDelayed();
                                }
                            }, 1500);
                        }
                    } else {
                        // Any non-"0" result code shows the server-error toast. merchants is
                        // already empty here, so no markers are drawn.
                        Toast toast = Toast.makeText(getApplicationContext(), ResourceStrings.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                readyToShake = true;
                                hidePackageAnimation();
                                addRipples(merchants);
                                showRipplesDelayed();
                            }
                        }, 1500);
                    }
                }
            });
        } catch (Exception e) {
            // Failure while building or sending also recovers after 1500 ms, using whatever
            // merchants currently holds.
            e.printStackTrace();
            Toast toast = Toast.makeText(getApplicationContext(), ResourceStrings.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readyToShake = true;
                    hidePackageAnimation();
                    addRipples(merchants);
                    showRipplesDelayed();
                }
            }, 1500);
        }
    }
    
    // 领取优惠劵
    private void takePrize(String prizeNo) {
        // Sends the claim request as command "4.12.1" with an empty sequence id and shows a
        // progress indicator. Exceptions are only printed, leaving the prize panel open.
        try {
            TakeMerchantShakePrize.Builder builder = new TakeMerchantShakePrize.Builder();
            builder.cellphone(new UserSettings(getApplicationContext()).getCellphone());
            builder.accessToken(new UserSettings(getApplicationContext()).getAccessToken());
            builder.sequenceId("");
            builder.prizeNo(prizeNo);
            TakeMerchantShakePrize msg = builder.build();
            String tString = ProtocolHelper.encodeContent(getApplicationContext(), new String(msg.toByteArray()));
            
            String msgString = ProtocolHelper.buildMessage(getApplicationContext(), "4.12.1", tString);
            
            HttpProtocolRequest httpProtocalRequest = new HttpProtocolRequest(this,  
                    msgString, "4.12.1", new UserSettings(getApplicationContext()).getCellphone(), new UserSettings(getApplicationContext()).getCityCode());
            httpProtocalRequest.send();
            httpProtocalRequest.showProgress();
            httpProtocalRequest.setResponseListener(new ProtocolResponseListener(){
                @Override
                public void onResponse(String strRet, String resultCode, String resultMsg) {
                    // On success the claim button is hidden and the package frame animation plays
                    // once. After 1000 ms the text shows prizeSrc and the close and again buttons
                    // appear.
                    if ("0".equals(resultCode)) {
                        immButton.setVisibility(View.GONE);
                        // The background is the frame animation set in initViews, so this cast
                        // depends on that setup.
                        packageAnimation = (AnimationDrawable) animPackageImage.getBackground();
                        packageAnimation.setOneShot(true);
                        packageAnimation.start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                descText.setText(prizeSrc);
                                buttonLayout.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    } else {
                        // On failure the server message is shown, the panel closes, shaking is
                        // re-enabled and the ripples return.
                        Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
                        packageLayout.setVisibility(View.GONE);
                        readyToShake = true;
                        showRipplesDelayed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 显示摇一摇的结果 -- 优惠券为中奖的时候显示
    private void showPrizeResult(String prizeNo, String prizeName, String PrizeSrc) {
        // After a 1000 ms delay, blocks shaking, hides the ripples and opens the prize panel with
        // the static package image and a good-luck text, while the claim button and the button row
        // stay hidden. A 2500 ms accelerating entrance animation then plays on the image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                readyToShake = false;
                refreshRipples(false);
                packageLayout.setVisibility(View.VISIBLE); 
                buttonLayout.setVisibility(View.GONE);
                immButton.setVisibility(View.GONE);
                animPackageImage.setVisibility(View.GONE);
                packageImage.setVisibility(View.VISIBLE);
                descText.setText(ResourceStrings.getString(R.string.text_good_luck));
                
                // Uses the tenth entry of the technique list as the entrance animation.
                Techniques.values()[9].getAnimator()
                        // 监听动画
                       .addListener(new TechniqueAnimator.Listener() {
                           @Override
                           public void onAnimationStart(TechniqueAnimator animator) {
                           }
    
                           @Override
                           public void onAnimationRepeat(TechniqueAnimator animator) {
                           }
    
                           @Override
                           public void onAnimationEnd(TechniqueAnimator animator) {
                               // When the entrance ends, the static image is swapped for the
                               // animated package, and the claim button appears.
                               animPackageImage.setVisibility(View.VISIBLE);
                               packageImage.setVisibility(View.INVISIBLE);
                               immButton.setVisibility(View.VISIBLE);
                           }
                       })
                       // 动画时间
                       .setDuration(2500)
                       .setInterpolator(new AccelerateInterpolator())
                       .animate(packageImage, PreferentialShakeActivity.this);
                
            }
        }, 1000);
    }
    
    /**
     * 开始定位
     */
    private void startLocating() {
        // Requests location updates through the map SDK with a 15000 ms interval and a 10 m
        // minimum distance, with this activity as the listener.
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.requestLocationData("lbs", 15000, 10, this);
    }

    /**
     * The platform Location callback does nothing. Fixes are handled in the AMapLocation overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Provider on and off changes are only reported with toasts.
     */
    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, ResourceStrings.getString(R.string.toast_locate_service_enable),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this, ResourceStrings.getString(R.string.toast_locate_service_disable),Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the first fix and then unregisters, so it acts as a one-shot update. Coordinates and
     * city come from the fix, or from the saved city code when the fix is null, and the final
     * coordinates are saved as strings for later requests.
     */
    @Override
    public void onLocationChanged(AMapLocation alocation) {
        if (alocation != null) {
            latitude = alocation.getLatitude();
            longitude = alocation.getLongitude();
            // The city is changed only when the fix's city name contains the city suffix.
            // Otherwise cityName stays as initLocationData set it, though the coordinates are
            // still taken from the fix.
            if (!alocation.getCity().contains("市")) {  

            } else {
                try {
                    List<String> citys = Arrays.asList(getResources().getStringArray(R.array.city));
                    // The suffix is stripped, and the name is accepted only if it appears in the
                    // city array. A city outside the list falls back to the default city and, if
                    // an entry is mapped, to the coordinates under "791".
                    if (citys.contains(alocation.getCity().replace(ResourceStrings.getString(R.string.text_city), ""))) {
                        cityName = alocation.getCity().replace(ResourceStrings.getString(R.string.text_city), "");
                        userConfig.setCityName(cityName);
                    } else {
                        cityName = ResourceStrings.getString(R.string.text_nanchang);
                        userConfig.setCityName(cityName);
                        LatLng defaultLoc = cityLatLngs.get("791");
                        if (defaultLoc != null) {
                            latitude = defaultLoc.latitude;
                            longitude = defaultLoc.longitude;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cityName = ResourceStrings.getString(R.string.text_nanchang);
                    userConfig.setCityName(cityName);
                    LatLng defaultLoc = cityLatLngs.get("791");
                    if (defaultLoc != null) {
                        latitude = defaultLoc.latitude;
                        longitude = defaultLoc.longitude;
                    }
                }
            }
        } else {
            // Without a fix, the application-wide city code picks the city. A blank code falls
            // back to the default city name and to the "791" coordinate key.
            String city = ((Global) this.getApplication()).getCityCode();
            cityName = (city == null || city.trim().equals("")) ? ResourceStrings.getString(R.string.text_nanchang) : ProtocolHelper.getCityName(city);
            userConfig.setCityName(cityName);
            if (city == null || city.trim().equals("")) {
                city = "791";
            }
            LatLng defaultLoc = cityLatLngs.get(city);
            if (defaultLoc != null) {
                latitude = defaultLoc.latitude;
                longitude = defaultLoc.longitude;
            }
        }
        // The coordinates are stored as strings, for example 28.658584 becomes "28.658584", and
        // these strings are what the merchant request sends.
        try {
            userConfig.setLongitude("" + longitude);
            userConfig.setLatitude("" + latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is removed and the proxy destroyed after the first callback. The field is
        // nulled so onDestroy skips the second cleanup.
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
    }

    /**
     * The listener is detached before the detector stops, and isPaused is set so a pending shake
     * runnable does not restart the detector while the activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseWakeLock();
        shakeDetector.setShakeListener(null);
        isPaused = true;
        shakeDetector.stop();
    }
    
    /**
     * Reverses onPause: it acquires the wake lock, attaches the shake listener and starts the
     * detector.
     */
    @Override
    public void onResume() {
        super.onResume();
        acquireWakeLock();
        shakeDetector.setShakeListener(shakeListener);
        isPaused = false;
        shakeDetector.start();
        // 更新水纹
        if (clickCount % 2 == 0) {
            // Ripple popups are re-shown only in radar mode, where clickCount is even.
            showRipplesDelayed();
        }
    }
    
    /**
     * Ripple animations are stopped when the screen is no longer visible. onResume shows the
     * markers again but does not restart their animation.
     */
    @Override
    public void onStop() {
        super.onStop();
        refreshRipples(true);   // 停止水纹动画  
    }
    
    /**
     * Releases the last media player and, if the location fix never arrived, removes location
     * updates and destroys the proxy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshRipples(true);   // 停止水纹动画
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destory();
            mLocationManagerProxy = null;
        }
    }
    
}
