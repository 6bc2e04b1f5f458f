/*
 * Runs a shake-to-find-merchants screen. A device shake (through ShakeListener) or a tap on the
 * shake image plays an animation and a sound, sends a merchant query with the saved city and
 * coordinates, and places the returned shops as animated markers with name popups in random slots
 * among ten fixed image views. Tapping a marker or its popup opens a bottom sheet with the shop's
 * details, and the sheet body opens the store page in WebViewActivity; list mode shows the same
 * shops in a ListView. The flag shakeEnabled allows one shake at a time: it goes false when a
 * shake starts and returns to true one second after a result, an error or an empty answer. On
 * create, a location request refreshes the city and the coordinates saved in preferences, and a
 * second request fills a marquee with prize texts; the shake callback and a screen wake lock are
 * held only between onResume and onPause.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.cmcc.ict.woxin.protocol.content.GetMerchantShakeLeftPrizeNum;
import com.cmcc.ict.woxin.protocol.content.GetMerchantShakeWhitUserProperty;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.preferential.MerchantNewListAdapter;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.listener.ShakeListener;
import com.jx.cmcc.ict.ibelieve.model.LatLng;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.ShareUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick.CustomDelegate;
import com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick.SweetSheet;
import com.jx.cmcc.ict.ibelieve.widget.CircleImageView;
import com.jx.cmcc.ict.ibelieve.widget.MarqueeView;
import com.jx.cmcc.ict.ibelieve.widget.RippleBackground;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.GetPresentDialog;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views are inflated with a null parent, hence the suppressed lint check; the class is also the
 * click listener for the title bar and bottom buttons and the listener for location updates.
 */
@SuppressLint("InflateParams")
public class PreferentialShakeNewActivity extends BaseActivity implements
		OnClickListener, AMapLocationListener {
	/**
	 * Root layout that showMerchantSheet attaches each bottom sheet to.
	 */
	private RelativeLayout backLayout;
	/**
	 * Container of the shake controls, hidden while list mode is shown.
	 */
	private LinearLayout shakeLayout;
	private RelativeLayout backButton;
	private ImageView settingButton;
	/**
	 * Current merchant detail sheet; a new instance replaces it each time another merchant is
	 * shown, and Back or a sensor shake dismisses it.
	 */
	private SweetSheet sweetSheet;
	private TextView titleText;
	/**
	 * mainImage plays the shake animation during a shake; mainBakImage is the still image shown
	 * between shakes.
	 */
	private ImageView mainImage, mainBakImage;
	/**
	 * Taken from mainImage's background in shakeNow and stopped in finishShake, so finishShake
	 * depends on shakeNow having run first.
	 */
	private AnimationDrawable shakeAnim;
	private ImageView yaoyiyaoImage;
	private RelativeLayout rippleLayout;
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Display name of the current city; it is converted back to a code with a leading "0" for both
	 * server requests.
	 */
	private String cityName;
	private LocationManagerProxy locationManager;
	/**
	 * Current coordinates, seeded from preferences and replaced by the location fix; the merchant
	 * request reads the saved preference strings, not these fields.
	 */
	private double latitude, longitude;
	/**
	 * At most one player is kept; startMedia releases the previous one before creating the next.
	 */
	private MediaPlayer mediaPlayer;
	private RelativeLayout popupLayout;

	private PowerManager.WakeLock wakeLock;// 持久锁
	private GetPresentDialog prizeDialog;
	/**
	 * Name popups above the markers; bindYuanView fills it and hideYuans dismisses them together.
	 * List mode is only offered while this list is non-empty.
	 */
	private ArrayList<PopupWindow> popupWindows = new ArrayList<PopupWindow>();
	/**
	 * yuanImages and merchantsOnScreen are filled in the same step by showShakeResult, so index i
	 * of one pairs with index i of the other; showYuans relies on that pairing.
	 */
	private ArrayList<ImageView> yuanImages = new ArrayList<ImageView>();
	private ArrayList<ShakeMerchantNew> merchantsOnScreen = new ArrayList<ShakeMerchantNew>();
	private ShakeListener shakeListener = null;
	/**
	 * Lookup from city code to fallback coordinates; when a key is absent the coordinates keep
	 * their previous values.
	 */
	private Map<String, LatLng> cityLatLngs = new HashMap<String, LatLng>();
	/**
	 * shakeEnabled gates new shakes, prizeShowing blocks sensor shakes while the prize dialog is
	 * open, and listShowing makes the back button leave list mode instead of finishing.
	 */
	private boolean shakeEnabled = true;
	private boolean prizeShowing = false;
	private boolean listShowing = false;

	/**
	 * Ten fixed marker slots; the slot number 0 to 9 chosen in showShakeResult maps to yuan1Image
	 * through yuan10Image.
	 */
	private ImageView yuan1Image, yuan2Image, yuan3Image, yuan4Image,
			yuan5Image;
	private ImageView yuan6Image, yuan7Image, yuan8Image, yuan9Image,
			yuan10Image;
	private View rootView;
	private MarqueeView marqueeView;
	private ListView merchantListView;
	private MerchantNewListAdapter merchantAdapter;
	/**
	 * Id of the merchant whose sheet was built last, -1 before any sheet; ids are list positions
	 * assigned per response.
	 */
	private int lastMerchantId = -1;
	/**
	 * Backing list of the list adapter and the input to showShakeResult; it is replaced only when
	 * a response has at least one shop.
	 */
	private ArrayList<ShakeMerchantNew> merchants = new ArrayList<ShakeMerchantNew>();
	private AnimationDrawable yuan1Anim, yuan2Anim, yuan3Anim, yuan4Anim,
			yuan5Anim, yuan6Anim, yuan7Anim, yuan8Anim, yuan9Anim, yuan10Anim;
	private ArrayList<RippleBackground> rippleViews = new ArrayList<RippleBackground>();
	private ArrayList<String> stringList = new ArrayList<String>();
	/**
	 * Fields of the first prize in the latest response, read by the prize dialog and its button
	 * handlers.
	 */
	private String prizeNo = "", prizeName = "", prizeSrc = "", prizeLink = "";

	private DecimalFormat decimalFormat = new DecimalFormat("0.00"); // 格式化小数
	private PopupWindow merchantPopup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(
				R.layout.activity_preferential_shake_new, null);
		setContentView(rootView);
		// Preferences must exist before initViews, which reads the silent flag, and initCity must
		// set cityName before the prize-count request builds its city code from it.
		preferenceUtil = new SharePreferenceUtil(this);
		initViews();
		initCity();

		// Created here but only given a callback in onResume, so sensor shakes are ignored until
		// the activity resumes.
		shakeListener = new ShakeListener(this);

		requestLeftPrizeNum("0" + Util.cityToCode(cityName));
	}

	/**
	 * Looks up the title bar, shake controls, list and the ten marker slots, and wires the click
	 * handlers that onClick dispatches on.
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.layout);
		shakeLayout = (LinearLayout) findViewById(R.id.layout_shake);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		settingButton = (ImageView) findViewById(R.id.btn_setting);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setOnClickListener(this);
		// The sound button shows the stored silent state on entry; onClick toggles both the
		// preference and this icon.
		if (preferenceUtil.isSilent()) {
			settingButton.setBackgroundResource(R.drawable.ic_sound_off);
		} else {
			settingButton.setBackgroundResource(R.drawable.ic_sound_on);
		}
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_search).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.titleName);
		titleText
				.setText(StringUtils.getString(R.string.title_yyy_preferential));
		mainImage = (ImageView) findViewById(R.id.iv_main);
		// shakeNow casts this background to AnimationDrawable, so the resource must stay an
		// animation list.
		mainImage.setBackgroundResource(R.anim.preferential_main_anim);
		mainBakImage = (ImageView) findViewById(R.id.iv_main_bak);
		yaoyiyaoImage = (ImageView) findViewById(R.id.iv_yaoyiyao);
		rippleLayout = (RelativeLayout) findViewById(R.id.rippleLayout);

		yaoyiyaoImage.setOnClickListener(this);
		findViewById(R.id.myPresentLayout).setOnClickListener(this);
		findViewById(R.id.listLayout).setOnClickListener(this);

		merchantListView = (ListView) findViewById(R.id.listview);
		merchantAdapter = new MerchantNewListAdapter(this, merchants);
		merchantListView.setAdapter(merchantAdapter);
		// List rows index into merchants, the same list the adapter shows, so position maps
		// straight to the tapped shop's title and store page.
		merchantListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						bundle.putString("title",
								merchants.get(position).shopName);
						bundle.putString("url",
								merchants.get(position).storeUrl);
						startActivity(new Intent().setClass(
								PreferentialShakeNewActivity.this,
								WebViewActivity.class).putExtras(bundle));
					}
				});

		yuan1Image = (ImageView) findViewById(R.id.yuan1);
		yuan2Image = (ImageView) findViewById(R.id.yuan2);
		yuan3Image = (ImageView) findViewById(R.id.yuan3);
		yuan4Image = (ImageView) findViewById(R.id.yuan4);
		yuan5Image = (ImageView) findViewById(R.id.yuan5);

		yuan6Image = (ImageView) findViewById(R.id.yuan6);
		yuan7Image = (ImageView) findViewById(R.id.yuan7);
		yuan8Image = (ImageView) findViewById(R.id.yuan8);
		yuan9Image = (ImageView) findViewById(R.id.yuan9);
		yuan10Image = (ImageView) findViewById(R.id.yuan10);
	}

	/**
	 * Gives each merchant a distinct random slot from 0 to 9, shows and animates that slot's
	 * image, and binds its popup and click handler. Shaking stays blocked while this runs and is
	 * re-enabled one second later, also after an exception.
	 */
	private void showShakeResult(final ArrayList<ShakeMerchantNew> merchantList) {
		try {
			shakeEnabled = false;

			// The three lists are rebuilt for this result; the popups of the previous result were
			// already dismissed by hideYuans in shakeNow.
			popupWindows.clear();
			merchantsOnScreen.clear();
			yuanImages.clear();

			int merchantSize = merchantList.size();
			int randomMin = 0;
			// One slot per merchant, ten in all; -1 marks an unfilled entry, which never equals a
			// drawn number.
			int[] merchantId = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

			boolean flag;
			int num;
			int count = 0;

			// 随机数-------------------------------------------------------
			long startTime = System.currentTimeMillis();
			// Draws numbers in 0..9 (randomMin is 0) and keeps only numbers not drawn before.
			// Example with 3 merchants: draws 4, 7, 4, 1 give merchantId {4, 7, 1, -1, ...}, and
			// the second 4 is rejected.
			while (count < merchantSize) {
				num = (int) (Math.random() * 10) + randomMin;
				// 判断是否生成相同的数值
				flag = true;
				for (int j = 0; j < merchantSize; j++) {
					if (num == merchantId[j]) {
						flag = false;
						break;
					}
				}

				if (flag) {
					merchantId[count] = num;
					count++;
				}
			}
			long l = System.currentTimeMillis() - startTime;
			// --------------------------------------------------------------

			for (int i = 0; i < merchantSize; i++) {
				merchantsOnScreen.add(merchantList.get(i));
				// Each case repeats the same steps for one of the ten views: show it, pick the
				// animation by hasWiped, start it looping, then bind the popup.
				switch (merchantId[i]) {
				case 0:
					yuan1Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan1Image);

					if (merchantList.get(i).hasWiped.equals("1")) { // 如果有刮奖效果，则显示为黄色龙币
						yuan1Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan1Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					// The background must be set before this cast; setOneShot(false) makes the
					// frames loop until the view is hidden.
					yuan1Anim = (AnimationDrawable) yuan1Image.getBackground();
					yuan1Anim.setOneShot(false);
					yuan1Anim.start();
					bindYuanView(yuan1Image, merchantList.get(i));
					break;
				case 1:
					yuan2Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan2Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan2Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan2Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan2Anim = (AnimationDrawable) yuan2Image.getBackground();
					yuan2Anim.setOneShot(false);
					yuan2Anim.start();
					bindYuanView(yuan2Image, merchantList.get(i));
					break;
				case 2:
					yuan3Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan3Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan3Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan3Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan3Anim = (AnimationDrawable) yuan3Image.getBackground();
					yuan3Anim.setOneShot(false);
					yuan3Anim.start();
					bindYuanView(yuan3Image, merchantList.get(i));
					break;
				case 3:
					yuan4Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan4Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan4Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan4Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan4Anim = (AnimationDrawable) yuan4Image.getBackground();
					yuan4Anim.setOneShot(false);
					yuan4Anim.start();
					bindYuanView(yuan4Image, merchantList.get(i));
					break;
				case 4:
					yuan5Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan5Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan5Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan5Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan5Anim = (AnimationDrawable) yuan5Image.getBackground();
					yuan5Anim.setOneShot(false);
					yuan5Anim.start();
					bindYuanView(yuan5Image, merchantList.get(i));
					break;
				case 5:
					yuan6Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan6Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan6Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan6Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan6Anim = (AnimationDrawable) yuan6Image.getBackground();
					yuan6Anim.setOneShot(false);
					yuan6Anim.start();
					bindYuanView(yuan6Image, merchantList.get(i));
					break;
				case 6:
					yuan7Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan7Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan7Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan7Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan7Anim = (AnimationDrawable) yuan7Image.getBackground();
					yuan7Anim.setOneShot(false);
					yuan7Anim.start();
					bindYuanView(yuan7Image, merchantList.get(i));
					break;
				case 7:
					yuan8Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan8Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan8Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan8Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan8Anim = (AnimationDrawable) yuan8Image.getBackground();
					yuan8Anim.setOneShot(false);
					yuan8Anim.start();
					bindYuanView(yuan8Image, merchantList.get(i));
					break;
				case 8:
					yuan9Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan9Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan9Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan9Image.setBackgroundResource(R.anim.preferential_yuan_anim);						
					}

					yuan9Anim = (AnimationDrawable) yuan9Image.getBackground();
					yuan9Anim.setOneShot(false);
					yuan9Anim.start();
					bindYuanView(yuan9Image, merchantList.get(i));
					break;
				case 9:
					yuan10Image.setVisibility(View.VISIBLE);
					yuanImages.add(yuan10Image);

					if (merchantList.get(i).hasWiped.equals("1")) {
						yuan10Image
								.setBackgroundResource(R.anim.preferential_lb_anim);
					} else {
						yuan10Image
								.setBackgroundResource(R.anim.preferential_yuan_anim);
					}

					yuan10Anim = (AnimationDrawable) yuan10Image
							.getBackground();
					yuan10Anim.setOneShot(false);
					yuan10Anim.start();
					bindYuanView(yuan10Image, merchantList.get(i));
					break;
				default:
					break;
				}
			}

			// For one second after the markers appear, both the sensor callback and the shake
			// button ignore input.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shakeEnabled = true;
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shakeEnabled = true;
				}
			}, 1000);
		}
	}

	/**
	 * Makes a marker clickable and shows a name popup centred above it. Each call creates and
	 * records a new popup; showYuans calls it again after hideYuans has dismissed the earlier
	 * ones.
	 */
	private void bindYuanView(ImageView view, final ShakeMerchantNew merchant) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMerchantSheet(merchant);
			}
		});

		View popupView = LayoutInflater.from(this).inflate(
				R.layout.pop_preferential_shop, null);
		LinearLayout layout = (LinearLayout) popupView
				.findViewById(R.id.layout);
		// Shops with the scratch prize get the yellow popup; others keep the layout's default
		// background.
		if (merchant.hasWiped.equals("1")) {
			layout.setBackgroundResource(R.drawable.preferential_pop_yellow);
		}
		TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
		tv_name.setText(merchant.shopName);

		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);

		// Measuring with a zero spec (unspecified) gives the popup's natural size before it is
		// shown, which the centring below needs.
		popupView.measure(0, 0);
		int popupWidth = popupView.getMeasuredWidth();
		int popupHeight = popupView.getMeasuredHeight();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// x centres the popup on the marker and y puts its bottom edge at the marker's top.
		// Example: a marker at (100, 500) that is 80 wide, with a 120 by 40 popup, gives x = 100 +
		// 40 - 60 = 80 and y = 500 - 40 = 460.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
				+ view.getWidth() / 2 - popupWidth / 2, location[1]
				- popupHeight);

		// A press inside the popup opens the same sheet as tapping the marker and consumes the
		// event; outside touches and other actions are passed on.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showMerchantSheet(merchant);
					return true;
				}
				return false;
			}
		});

		popupWindows.add(popupWindow);
	}

	/**
	 * Builds a full-width merchant popup with the same fields and visibility rules as the sheet in
	 * showMerchantSheet, after dismissing any earlier popup.
	 */
	public void initPop(final ShakeMerchantNew merchant) {
		if (merchantPopup != null) {
			merchantPopup.dismiss();
			merchantPopup = null;
		}

		merchantPopup = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.popupwindow_merchant,
				null);
		popupLayout = (RelativeLayout) view.findViewById(R.id.ll_popup);

		merchantPopup.setWidth(LayoutParams.MATCH_PARENT);
		merchantPopup.setHeight(LayoutParams.WRAP_CONTENT);
		merchantPopup.setBackgroundDrawable(new BitmapDrawable());
		// Focusable and outside-touchable together let a touch outside the popup or Back dismiss
		// it.
		merchantPopup.setFocusable(true);
		merchantPopup.setOutsideTouchable(true);
		merchantPopup.setContentView(view);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.parent);
		LinearLayout layout_hui = (LinearLayout) view
				.findViewById(R.id.layout_hui);
		LinearLayout layout_gua = (LinearLayout) view
				.findViewById(R.id.layout_gua);
		CircleImageView iv_img = (CircleImageView) view
				.findViewById(R.id.iv_img);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
		TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		TextView tv_zhe = (TextView) view.findViewById(R.id.tv_zhe);

		TextView tv_prize = (TextView) view.findViewById(R.id.tv_prize);
		TextView tv_into = (TextView) view.findViewById(R.id.tv_into);
		
		
		tv_name.setText(merchant.shopName);
		tv_address.setText(merchant.shopDistance);
		tv_desc.setText(merchant.shopType);

		// With neither a discount nor a scratch prize, only the entry link is shown. Example:
		// hasDiscount "1" and hasWiped "0" show only the discount row, with discountDesc followed
		// by >.
		if (merchant.hasDiscount.equals("0") && merchant.hasWiped.equals("0")) {
			tv_into.setVisibility(View.VISIBLE);
			layout_hui.setVisibility(View.GONE);
			layout_gua.setVisibility(View.GONE);
		}

		if (merchant.hasDiscount.equals("1")) {
			tv_zhe.setText(merchant.discountDesc + ">");
		} else {
			layout_hui.setVisibility(View.GONE);
		}

		if (merchant.hasWiped.equals("1")) {
			tv_prize.setText(merchant.wipedDesc + ">");
		} else {
			layout_gua.setVisibility(View.GONE);
		}

		// Picasso loads the logo asynchronously and shows the default image while loading or on
		// failure; a null or empty URL leaves the view's own image.
		if (merchant.merchantLogo != null
				&& !merchant.merchantLogo.equals("")) {
			Picasso.with(this).load(merchant.merchantLogo)
					.placeholder(R.drawable.icon_default_no_photo)
					.error(R.drawable.icon_default_no_photo).into(iv_img);
		}

		view.findViewById(R.id.btn_close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						merchantPopup.dismiss();
					}
				});

		// Tapping the popup body opens the store page, titled with the shop name.
		popupLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", merchant.storeUrl);
				bundle.putString("title", merchant.shopName);
				startActivity(new Intent().setClass(
						PreferentialShakeNewActivity.this,
						WebViewActivity.class).putExtras(bundle));
			}
		});

	}

	/**
	 * Hides every marker of the current result and dismisses any showing popup, but keeps the
	 * lists so showYuans can restore the same result.
	 */
	private void hideYuans() {
		for (int i = 0; i < yuanImages.size(); i++) {
			yuanImages.get(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < popupWindows.size(); i++) {
			if (popupWindows.get(i).isShowing()) {
				popupWindows.get(i).dismiss();
			}
		}
	}

	/**
	 * Restores the markers after list mode, pairing yuanImages[i] with merchantsOnScreen[i] and
	 * creating fresh popups, since hideYuans dismissed the old ones.
	 */
	private void showYuans() {
		for (int i = 0; i < yuanImages.size(); i++) {
			yuanImages.get(i).setVisibility(View.VISIBLE);
			bindYuanView(yuanImages.get(i), merchantsOnScreen.get(i));
		}
	}

	/**
	 * Shows the detail sheet for a merchant and rebuilds it unless the same merchant's sheet is
	 * already open. Example: with merchant 3's sheet open, tapping merchant 3 again does nothing,
	 * tapping merchant 5 dismisses it and builds a new one, and once the sheet is closed any tap
	 * builds one.
	 */
	private void showMerchantSheet(final ShakeMerchantNew merchant) {
		if ((lastMerchantId != merchant.id)
				|| (sweetSheet == null || !sweetSheet.isShow())) {
			if (sweetSheet != null && sweetSheet.isShow()) {
				sweetSheet.dismiss();
			}

			lastMerchantId = merchant.id;
			// A fresh SweetSheet is attached to backLayout each time, with a custom view and a
			// layout animation.
			sweetSheet = new SweetSheet(backLayout);
			CustomDelegate customDelegate = new CustomDelegate(false,
					CustomDelegate.AnimationType.DuangLayoutAnimation);
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_preferential_sheet_view, null, false);
			RelativeLayout ll_popup = (RelativeLayout) view
					.findViewById(R.id.ll_popup);
			LinearLayout layout_hui = (LinearLayout) view
					.findViewById(R.id.layout_hui);
			LinearLayout layout_gua = (LinearLayout) view
					.findViewById(R.id.layout_gua);
			CircleImageView iv_img = (CircleImageView) view
					.findViewById(R.id.iv_img);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
			TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			TextView tv_zhe = (TextView) view.findViewById(R.id.tv_zhe);
			TextView tv_prize = (TextView) view.findViewById(R.id.tv_prize);
			TextView tv_into = (TextView) view.findViewById(R.id.tv_into);

			tv_name.setText(merchant.shopName);
			tv_address.setText(merchant.shopDistance);
			tv_desc.setText(merchant.shopType);

			// Same visibility rules as initPop: the entry link alone when neither flag is "1",
			// otherwise the discount and prize rows for the flags set to "1".
			if (merchant.hasDiscount.equals("0") && merchant.hasWiped.equals("0")) {
				tv_into.setVisibility(View.VISIBLE);
				layout_hui.setVisibility(View.GONE);
				layout_gua.setVisibility(View.GONE);
			}

			if (merchant.hasDiscount.equals("1")) {
				tv_zhe.setText(merchant.discountDesc + ">");
			} else {
				layout_hui.setVisibility(View.GONE);
			}

			if (merchant.hasWiped.equals("1")) {
				tv_prize.setText(merchant.wipedDesc + ">");
			} else {
				layout_gua.setVisibility(View.GONE);
			}

			if (merchant.merchantLogo != null
					&& !merchant.merchantLogo.equals("")) {
				Picasso.with(this).load(merchant.merchantLogo)
						.placeholder(R.drawable.icon_default_no_photo)
						.error(R.drawable.icon_default_no_photo).into(iv_img);
			}

			ll_popup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", merchant.storeUrl);
					bundle.putString("title", merchant.shopName);
					startActivity(new Intent().setClass(
							PreferentialShakeNewActivity.this,
							WebViewActivity.class).putExtras(bundle));
				}
			});

			customDelegate.setCustomView(view);
			sweetSheet.setDelegate(customDelegate);

			sweetSheet.show();
		}
	}

	/**
	 * Sets the starting city and coordinates from preferences, then asks for a location fix that
	 * may replace both.
	 */
	private void initCity() {
		// No saved city code means the default city; otherwise the code is turned into a display
		// name.
		if (preferenceUtil.getCity() == null
				|| preferenceUtil.getCity().equals("")) {
			cityName = StringUtils.getString(R.string.text_nanchang);
		} else {
			cityName = Util.codeToCity(preferenceUtil.getCity());
		}

		// Saved coordinates are strings; a missing or unparsable value falls back to the built-in
		// pair below.
		try {
			latitude = Double.parseDouble(preferenceUtil.getMY());
			longitude = Double.parseDouble(preferenceUtil.getMX());
		} catch (Exception e) {
			e.printStackTrace();
			latitude = Double.parseDouble("28.658584");
			longitude = Double.parseDouble("115.818926");
		}

		requestLocation();
	}

	/**
	 * Shows a centred toast whose text content is replaced by the sound-on or sound-off image.
	 */
	private void showSilentToast(boolean isSilent) {
		Toast toast = Toast.makeText(getApplicationContext(), "",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout view = (LinearLayout) toast.getView();
		ImageView image = new ImageView(getApplicationContext());
		image.setImageResource(isSilent ? R.drawable.ic_sound_off_bkg
				: R.drawable.ic_sound_on_bkg);
		toast.setView(image);
		toast.show();
	}

	/**
	 * Dispatches taps from the title bar, the shake image and the two bottom buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// In list mode Back returns to the markers and re-enables shaking; otherwise it closes
			// the screen.
			if (listShowing) {
				shakeEnabled = true;
				shakeLayout.setVisibility(View.VISIBLE);
				merchantListView.setVisibility(View.INVISIBLE);
				showYuans();
				listShowing = false;
			} else {
				this.finish();
			}

			break;
		case R.id.btn_setting:
			// Toggling writes the preference that shakeNow, startMedia and showPrizeDialog read
			// before playing sounds.
			if (preferenceUtil.isSilent()) {
				preferenceUtil.setSilent(false);
				settingButton.setBackgroundResource(R.drawable.ic_sound_on);
				showSilentToast(false);
			} else {
				preferenceUtil.setSilent(true);
				settingButton.setBackgroundResource(R.drawable.ic_sound_off);
				showSilentToast(true);
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(PreferentialShakeNewActivity.this,
					SearchActivity.class));
			break;
		case R.id.iv_yaoyiyao:
			// Same path as a sensor shake: block further shakes and stop the listener until
			// finishShake restarts it.
			if (shakeEnabled) {
				shakeEnabled = false;
				shakeNow();
				shakeListener.stop();
			}
			break;
		case R.id.myPresentLayout:
			// Opens the award record page for the user's phone number and logs the click.
			Bundle bundle = new Bundle();
			bundle.putString("title",
					StringUtils.getString(R.string.title_award_record));
			bundle.putString("url", Util.webViewUrlString(
					"http://203.0.113.34/jump/6.do",
					preferenceUtil.getTelephone()));
			startActivity(new Intent().setClass(this, WebViewActivity.class)
					.putExtras(bundle));
			Util.uploadLog(this, "ClickEvent", "5", "5", "1");
			break;
		case R.id.listLayout:
			// List mode is only available once a result has created popups; it hides the markers
			// and blocks shaking until Back.
			if (popupWindows.size() != 0) {
				shakeEnabled = false;
				hideYuans();
				shakeLayout.setVisibility(View.INVISIBLE);
				merchantListView.setVisibility(View.VISIBLE);
				listShowing = true;
				Util.uploadLog(this, "ClickEvent", "5", "5", "2");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts one shake: hides the old result, sends the merchant query and plays the one-shot
	 * animation; the sound starts after 300 ms and finishShake runs after 1900 ms. The merchant
	 * result is handled by the request callback in requestShakeMerchants.
	 */
	private void shakeNow() {
		try {
			hideYuans();

			// Coordinates come from the saved preferences (MX is longitude, MY latitude), with an
			// empty type filter and a radius of "1000".
			requestShakeMerchants("0" + Util.cityToCode(cityName), "",
					preferenceUtil.getMX(), preferenceUtil.getMY(), "1000");

			mainImage.setVisibility(View.VISIBLE);
			mainBakImage.setVisibility(View.INVISIBLE);
			yaoyiyaoImage.setVisibility(View.INVISIBLE);

			// setOneShot(true) plays the frames once; the 1900 ms timer below then hides the view.
			shakeAnim = (AnimationDrawable) mainImage.getBackground();
			shakeAnim.setOneShot(true);
			shakeAnim.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Silent mode is read at shake time, and the sound is scheduled to start after the
		// animation has begun.
		if (!preferenceUtil.isSilent()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startMedia(R.raw.shake);
				}
			}, 300);
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finishShake();
			}
		}, 1900);
	}

	/**
	 * Restores the idle look and restarts the sensor listener. shakeEnabled is not touched here,
	 * so a new shake waits for the result handling to re-enable it.
	 */
	private void finishShake() {
		mainImage.setVisibility(View.INVISIBLE);
		shakeAnim.stop();
		shakeListener.start();
		mainBakImage.setVisibility(View.VISIBLE);
		yaoyiyaoImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Plays a raw sound unless silent mode is on. The flag is read again at play time, so a toggle
	 * made during the delay takes effect; the previous player is stopped and released first, so
	 * only one is held.
	 */
	public void startMedia(int resid) {
		SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(this);
		if (!preferenceUtil.isSilent()) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(this, resid);
			mediaPlayer.start();
		}
	}

	/**
	 * Shows the full-screen prize dialog for prizeName and prizeSrc; while it is open,
	 * prizeShowing blocks sensor shakes, and only the close button clears that flag.
	 */
	private void showPrizeDialog() {
		prizeShowing = true;
		prizeDialog = new GetPresentDialog(this,
				R.style.dialog_fullscreen);
		prizeDialog.setDialogPresentData(prizeName, prizeSrc);
		prizeDialog.show();
		prizeDialog.setDialogCloseButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prizeDialog.dismiss();
				prizeShowing = false;
			}
		});
		// The prize image opens prizeLink, the record button opens the award record page, and the
		// share button shares a fixed page with the prize name in its title.
		prizeDialog.setDialogPrizeClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title", prizeName);
				bundle.putString("url", prizeLink);
				startActivity(new Intent().setClass(
						PreferentialShakeNewActivity.this,
						WebViewActivity.class).putExtras(bundle));
			}
		});
		prizeDialog.setDialogLookUpPresent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title",
						StringUtils.getString(R.string.title_award_record));
				bundle.putString("url", Util.webViewUrlString(
						"http://203.0.113.34/jump/6.do",
						preferenceUtil.getTelephone()));
				startActivity(new Intent().setClass(
						PreferentialShakeNewActivity.this,
						WebViewActivity.class).putExtras(bundle));
			}
		});
		prizeDialog.setDialogXuanYao(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil shareUtil = new ShareUtil(
						PreferentialShakeNewActivity.this,
						prizeDialog.getLayout());
				shareUtil
						.share("http://203.0.113.35/activities/static/shakeshare/index.html",
								"我在和我信摇到" + prizeName,
								"爱上摇一摇，话费、流量、神秘礼包拿到手软",
								"http://203.0.113.35/activities/static/shakeshare/shake.png",
								"");
			}
		});

		// The prize sound starts 100 ms after the dialog is shown, unless silent mode is on.
		if (!preferenceUtil.isSilent()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startMedia(R.raw.preferential);
				}
			}, 100);
		}
	}

	/**
	 * Keeps the screen on (dimmed) while the activity is resumed; the null check stops a second
	 * lock being created if onResume runs twice without onPause.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this
					.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * Releases and clears the lock so that the next onResume acquires a new one.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Registers for network-based updates every 15 seconds or 10 metres; the first callback
	 * unregisters and destroys the proxy, so the handler runs for the first result only.
	 */
	private void requestLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData("lbs",
				15 * 1000, 10, this);
	}

	/**
	 * Required by the listener interface; location results arrive through the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Provider state changes only produce a toast.
	 */
	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(this,
				StringUtils.getString(R.string.toast_locate_service_enable),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText(this,
				StringUtils.getString(R.string.toast_locate_service_disable),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles the location result: updates the coordinates and the merchant city, saves them to
	 * preferences, then stops updates.
	 */
	@Override
	public void onLocationChanged(AMapLocation alocation) {
		if (alocation != null) {
			latitude = alocation.getLatitude();
			longitude = alocation.getLongitude();

			// Only a city name containing 市 is matched: with the text_city string removed, the
			// name must appear in the city array; otherwise the default city is saved and the
			// coordinates fall back to the "791" entry if one exists. A name without 市 leaves
			// cityName unchanged but still saves the fix coordinates.
			if (alocation.getCity().contains("市")) {
				try {
					List<String> citys = Arrays.asList(getResources()
							.getStringArray(R.array.city));
					if (citys.contains(alocation.getCity().replace(
							StringUtils.getString(R.string.text_city), ""))) {
						cityName = alocation.getCity().replace(
								StringUtils.getString(R.string.text_city), "");
						preferenceUtil.saveMerchantCity(cityName);
					} else {
						cityName = StringUtils
								.getString(R.string.text_nanchang);
						preferenceUtil.saveMerchantCity(cityName);

						LatLng defaultLoc = cityLatLngs.get("791");
						if (defaultLoc != null) {
							latitude = defaultLoc.latitude;
							longitude = defaultLoc.longitude;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					cityName = StringUtils.getString(R.string.text_nanchang);
					preferenceUtil.saveMerchantCity(cityName);

					LatLng defaultLoc = cityLatLngs.get("791");
					if (defaultLoc != null) {
						latitude = defaultLoc.latitude;
						longitude = defaultLoc.longitude;
					}
				}
			}
		} else {
			// Without a fix, the application's city code is saved as its city name, or the default
			// city when blank. The coordinate lookup falls back to "791".
			String city = ((Global) getApplication()).getCity();
			cityName = (city == null || city.trim().equals("")) ? StringUtils.getString(R.string.text_nanchang) : Util.codeToCity(city);
			preferenceUtil.saveMerchantCity(cityName);
			if (city == null || city.trim().equals("")) {
				city = "791";
			}

			LatLng defaultLoc = cityLatLngs.get(city);
			if (defaultLoc != null) {
				latitude = defaultLoc.latitude;
				longitude = defaultLoc.longitude;
			}
		}

		// Longitude is saved as MX and latitude as MY, matching how initCity and shakeNow read
		// them.
		try {
			preferenceUtil.saveMX(longitude + "");
			preferenceUtil.saveMY(latitude + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Updates stop after this first result, and the proxy is cleared so onDestroy does not
		// remove it a second time.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onBackPressed() {
		// Back closes an open detail sheet first and only leaves the screen when no sheet is
		// showing.
		if (sweetSheet != null && sweetSheet.isShow()) {
			sweetSheet.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Removing the callback stops shakes from reaching the activity while it is paused; the wake
	 * lock is released at the same time.
	 */
	@Override
	public void onPause() {
		super.onPause();
		releaseWakeLock();
		shakeListener.setOnShakeListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The callback is attached on every resume, matching its removal in onPause.
		shakeListener.setOnShakeListener(shakeCallback);
		acquireWakeLock();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Popups are dismissed before the activity is destroyed so no window stays attached to it;
		// the player and any location registration are released too.
		hideYuans();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * Sensor path to a shake: it is ignored while shakeEnabled is false or the prize dialog is
	 * open; otherwise any open sheet is closed and the same steps as the shake button run.
	 */
	private ShakeListener.OnShakeListener shakeCallback = new ShakeListener.OnShakeListener() {
		@Override
		public void onShake() {
			if (shakeEnabled && !prizeShowing) {
				// A failure while closing the sheet is ignored so that the shake still proceeds.
				try {
					if (sweetSheet != null && sweetSheet.isShow()) {
						sweetSheet.dismiss();
					}
				} catch (Exception e) {

				}

				shakeEnabled = false;
				shakeNow();
				shakeListener.stop();
			}
		}
	};

	/**
	 * Sends the merchant query with the user's phone, token, star level and available flow, then
	 * handles the reply. The first prize opens the prize dialog, the shop list replaces merchants,
	 * and after one second either a no-result toast or showShakeResult follows. Every error path
	 * re-enables shaking after one second, except the login reset for result codes "1" and "2".
	 */
	private void requestShakeMerchants(String cityCode, String typeId,
			String longitude, String latitude, String radius) {
		try {
			GetMerchantShakeWhitUserProperty.Builder builder = new GetMerchantShakeWhitUserProperty.Builder();
			builder.cellphone(this.preferenceUtil.getTelephone());
			builder.accessToken(this.preferenceUtil.getToken());
			builder.cityCode(cityCode);
			builder.ext1(this.preferenceUtil.getStar());
			builder.ext2(String.valueOf(this.preferenceUtil.getAvailableFlow())); // 可用流量
			builder.typeId(typeId);
			builder.longitude(longitude);
			builder.latitude(latitude);
			builder.radius(radius);
			GetMerchantShakeWhitUserProperty msg = builder.build();
			// The built message is turned into bytes, wrapped by Util.getTString and given the
			// protocol header before it is sent.
			String tString = Util.getTString(getApplicationContext(), new String(
					msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(),
					"4.15.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "4.10.1", new SharePreferenceUtil(
							this).getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							if ("0".equals(resultCode)) {
								try {
									JSONObject content = new JSONObject(strRet);
									// isPrize is read as a string; together with an empty shop
									// list, the value "2" selects the no-result toast.
									final String isPrize = content.getString("isPrize");
									JSONArray prizeList = content
											.getJSONArray("prizeList");

									// Only the first entry of prizeList is used; an empty list
									// shows no dialog.
									if (prizeList.length() > 0) {
										JSONObject object = prizeList
												.getJSONObject(0);
										prizeNo = object.getString("prizeNo");
										prizeName = object
												.getString("prizeName");
										prizeSrc = object.getString("prizeSrc");
										prizeLink = object.getString("linkUrl");
										showPrizeDialog();
									}

									final JSONArray shopList = content
											.getJSONArray("shopList");

									// merchants is cleared only when new shops arrived, so an
									// empty list keeps the previous shops, and showShakeResult
									// shows those again when isPrize is not "2".
									if (shopList.length() > 0) {
										merchants.clear();
									}

									for (int i = 0; i < shopList.length(); i++) {
										JSONObject object = shopList
												.getJSONObject(i);

										ShakeMerchantNew shakeMerchant = new ShakeMerchantNew();
										// The id is the shop's position in this response;
										// showMerchantSheet compares it to decide whether to
										// rebuild its sheet.
										shakeMerchant.id = i;
										// getString throws when a key is missing, which lands in
										// the catch below with the server error toast.
										shakeMerchant.merchantLogo = object
												.getString("merchantLogo");
										shakeMerchant.shopId = object
												.getString("shopId");
										shakeMerchant.shopName = object
												.getString("shopName");
										shakeMerchant.shopDistance = object
												.getString("shopDistance");
										shakeMerchant.shopAddress = object
												.getString("shopAddress");
										shakeMerchant.shopPhone = object
												.getString("shopPhone");
										shakeMerchant.shopStar = object
												.getString("shopStar");
										shakeMerchant.hasDiscount = object
												.getString("hasDiscount");
										shakeMerchant.discountDesc = object
												.getString("discountDesc");
										shakeMerchant.hasWiped = object
												.getString("hasWiped");
										shakeMerchant.wipedDesc = object
												.getString("wipedDesc");
										shakeMerchant.storeUrl = object
												.getString("storeUrl");
										shakeMerchant.shopType = object.getString("shopType");

										merchants.add(shakeMerchant);
									}

									// The list view is refreshed at once, and the markers follow
									// after one second.
									merchantAdapter.notifyDataSetChanged();

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											// Example: an empty shopList with isPrize "2" shows
											// the toast and re-enables shaking here; with any
											// other isPrize value, showShakeResult runs with
											// whatever merchants holds.
											if(shopList.length() == 0 && isPrize.equals("2")){
												Toast toast = Toast.makeText(getApplicationContext(), 
														StringUtils.getString(R.string.toast_preferential_shake_no_data), Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												shakeEnabled = true;
											}else {
												showShakeResult(merchants);
											}
										}
									}, 1000);
								} catch (Exception e) {
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													StringUtils
															.getString(R.string.toast_server_unnormal),
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											shakeEnabled = true;
										}
									}, 1000);
								}
							} else if ("1".equals(resultCode)
									|| "2".equals(resultCode)) {
								// Result codes "1" and "2" clear stored data and go to login;
								// shaking is not re-enabled on this path.
								try {
									new Util(PreferentialShakeNewActivity.this)
											.clearDataAndStartLogin();
								} catch (Exception e) {
								}
							} else {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												StringUtils
														.getString(R.string.toast_server_unnormal),
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										shakeEnabled = true;
									}
								}, 1000);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(),
					StringUtils.getString(R.string.toast_server_unnormal),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shakeEnabled = true;
				}
			}, 1000);
		}
	}

	/**
	 * Fetches the prize texts for the city and starts the marquee with them, followed by the shake
	 * hint and the user's star level.
	 */
	private void requestLeftPrizeNum(String cityCode) {
		try {
			GetMerchantShakeLeftPrizeNum.Builder builder = new GetMerchantShakeLeftPrizeNum.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.cityCode(cityCode);
			builder.ext1("");
			builder.ext2("");
			GetMerchantShakeLeftPrizeNum msg = builder.build();
			String tString = Util.getTString(getApplicationContext(), new String(
					msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(),
					"4.16.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "4.16.1", new SharePreferenceUtil(
							this).getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// The marquee is started on every reply, including failures, where it
							// shows only the two fixed entries.
							List<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
							marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
							String star = new SharePreferenceUtil(
									PreferentialShakeNewActivity.this)
									.getStar();

							if ("0".equals(resultCode)){
								try {
									JSONObject obj = new JSONObject(strRet);
									// The isPrize field holds comma-separated texts, one marquee
									// entry each. Example: "a,b" gives entries a and b, and with
									// the two fixed entries the marquee cycles through four.
									String[] descArr = obj.getString("isPrize").split(",");
									for (int i = 0; i < descArr.length; i++) {
										HashMap<String, String> hashMap = new HashMap<String, String>();
										hashMap.put("title", "");
										hashMap.put("text", descArr[i]);
										hashMap.put("url", "");
										lst.add(hashMap);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							HashMap<String, String> shakeHintEntry = new HashMap<String, String>();
							shakeHintEntry.put("text", StringUtils.getString(R.string.text_shake_your_phone));
							shakeHintEntry.put("url", "");
							shakeHintEntry.put("title", "");
							
							HashMap<String, String> starEntry = new HashMap<String, String>();
							// The star level read from preferences is inserted into the
							// text_star_vision format string.
							starEntry.put("text", String.format(
											StringUtils.getString(R.string.text_star_vision),
											star));
							starEntry.put("url", "");
							starEntry.put("title", "");

							// The shake hint and star entries follow any server entries, so the
							// list is never empty when the marquee starts.
							lst.add(shakeHintEntry);
							lst.add(starEntry);
							marqueeView.startWithList(lst);
						}
					});
		} catch (Exception e) {
			// A failure while building or sending the request leaves the marquee unstarted.
			e.printStackTrace();
		}
	}
}
