/*
 * Shows a screen of preferential offers built from three lists fetched per city: a looping top
 * banner pager with dot indicators, four fixed middle ad slots and a variable column of tail ad
 * images. On a fresh start it restores coordinates and a city from SharePreferenceUtil, starts a
 * one-shot AMap location request and asks the server for data. Meanwhile onCreateView first paints
 * whatever JSON the last successful request cached. Both the cache loader and the network callback
 * parse the same topList/midList/tailList shape into the shared topModels, midModels and
 * tailModels lists, then call initTopView, loadAdImages and showTailAds in that order. The city
 * popup, refresh button and category handler re-run requestPreferentialData with "0" prepended to
 * the current city's code.
 */
package com.jx.cmcc.ict.ibelieve.fragment.preferential;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.cmcc.ict.woxin.protocol.content.GetMerchantMainPageInfoNew;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CaptureActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.preferential.CategoryListAdapter;
import com.jx.cmcc.ict.ibelieve.adapter.preferential.ViewPagerAdapter;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.LatLng;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Preferential3Fragment extends Fragment implements View.OnClickListener, AMapLocationListener {
	private static final String ADDRESS_HOME3 = "http://203.0.113.10/jump/3.do";
	private static final String ADDRESS_HOME1 = "http://203.0.113.10/jump/1.do";
	/**
	 * Host activity, captured once in onCreate and used by most later callbacks for inflation,
	 * display metrics, the Global application object and starting screens.
	 */
	private Activity activity;
	private LinearLayout allLayout;
	private LocationManagerProxy locationManager;
	/**
	 * Fallback coordinates keyed by city code string; the location callback looks up "791" or the
	 * Global city code here and leaves latitude and longitude unchanged when the key is absent.
	 */
	private Map<String, LatLng> cityLocations = new HashMap<String, LatLng>();
	/**
	 * Current position: seeded from the saved MY/MX preferences in onCreate, overwritten by a
	 * location fix, saved back as MY/MX, and sent with the "more" link as y and x.
	 */
	private double latitude, longitude;

	private ViewPager viewPager;
	private ViewPagerAdapter viewPagerAdapter;
	private LinearLayout dotLayout;
	/**
	 * One indicator per top banner item, rebuilt by initTopView; the page listener indexes it by
	 * page position modulo the list size.
	 */
	private ImageView[] dots;
	private RelativeLayout topRelativeLayout;
	private LinearLayout otherLayout;
	private LinearLayout areaLayout, codeLayout, nearLayout;
	private LinearLayout mainLayout;
	private LinearLayout advLayout1, advLayout2;
	private LinearLayout advItem1, advItem2, advItem3, advItem4;
	private ImageView advImage1, advImage2, advImage3, advImage4;
	private LinearLayout imageLayout;
	private RelativeLayout topLayout;
	private TextView cityText;
	private ImageView noDataImage;
	private LinearLayout refreshButton;
	/**
	 * Rows for the popup's city list, each a map with a single "name" key, rebuilt every time the
	 * popup opens.
	 */
	private ArrayList<HashMap<String, Object>> cityItems;
	private ArrayList<HashMap<String, Object>> childItems;
	private LinearLayout popupLayout;
	private ListView rootCategoryList,childCategoryList;
	private FrameLayout childLayout;
	/**
	 * Most recent city popup; categoryHandler and the city list dismiss it, and each opening
	 * replaces it with a new one.
	 */
	private PopupWindow popupWindow;
	/**
	 * Display name of the selected city; clicks and the popup turn it back into a code with
	 * Util.cityToCode whenever they make a request.
	 */
	private String cityName;

	private String[] cities;
	/**
	 * Placeholder category rows, each with an empty "name"; onCreateView appends ten per view
	 * creation, and showChildCategories lists them after an "all" entry.
	 */
	private ArrayList<HashMap<String, Object>> categoryNames = new ArrayList<HashMap<String, Object>>();
	/**
	 * Banner, middle-slot and tail models; the network path replaces them only after all three
	 * response arrays parse, while the cache loader clears them before parsing.
	 */
	private ArrayList<PreferentialModel> topModels = new ArrayList<PreferentialModel>();
	private ArrayList<PreferentialModel> midModels = new ArrayList<PreferentialModel>();
	private ArrayList<PreferentialModel> tailModels = new ArrayList<PreferentialModel>();
	/**
	 * JSON text read from preferences by loadCachedPreferential; when it is null or empty, request
	 * failures reveal the no-data image and refresh button, otherwise the cached screen stays as
	 * it is.
	 */
	private String cachedData = null;
	private SharePreferenceUtil prefs;

	/**
	 * Receives what == 1 from the child category list, with the tapped row index in the "position"
	 * extra. It closes the popup, reloads data for the current city with a progress dialog, and
	 * labels the city text either with the "all" string for row 0 or with categoryNames' name at
	 * that index.
	 */
	@SuppressLint("HandlerLeak")
	private Handler categoryHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				if(popupWindow!=null){
					popupWindow.dismiss();
				}
				int position = msg.getData().getInt("position");
				if(position == 0){
					requestPreferentialData("0"+Util.cityToCode(cityName), true);
					cityText.setText(StringUtils.getString(R.string.text_communicate_all));
				}else{
					requestPreferentialData("0"+Util.cityToCode(cityName), true);
					cityText.setText((String)categoryNames.get(position).get("name"));
				}
			}
		}
	};
	/**
	 * 自动切换广告
	 */
	@SuppressLint("HandlerLeak")
	Handler slideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what == 3 advances the pager by one page and queues the next 3 after slideInterval,
			// forming a self-repeating chain; what == 4 cancels pending 3 messages, which stops
			// the chain.
			if (msg.what == 3) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				Message msgNew = slideHandler.obtainMessage();
				msgNew.what = 3;
				slideHandler.sendMessageDelayed(msgNew, slideInterval);
			} else if (msg.what == 4) {
				slideHandler.removeMessages(3);
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Delay in milliseconds between banner advances; scheduleSlide overwrites it with its
	 * frequency argument.
	 */
	private int slideInterval = 3000; // 轮播时间


	/**
	 * Marks the fragment as retained, then only on a fresh start (no saved state) picks the city
	 * name from the saved city code or the text_nanchang string, restores coordinates, requests a
	 * location and loads data. The load uses the saved code with "0" prepended, or "0791" when
	 * none is saved, and shows no dialog. Setting the Global first-start flag afterwards keeps
	 * setUserVisibleHint from issuing the same request again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		activity = getActivity();
		prefs = new SharePreferenceUtil(activity);
		if (savedInstanceState == null) {
			if (prefs.getCity() != null && !prefs.getCity().equals(""))
				cityName = Util.codeToCity(prefs.getCity());
			else
				cityName = StringUtils.getString(R.string.text_nanchang);
			try {
				// MY holds latitude and MX longitude, the same pairing onLocationChanged writes; a
				// missing or non-numeric value throws, and the catch falls back to the fixed pair
				// below.
				latitude = Double.parseDouble(prefs.getMY());
				longitude = Double.parseDouble(prefs.getMX());
			} catch (Exception e) {
				e.printStackTrace();
				latitude = Double.parseDouble("28.658584");
				longitude = Double.parseDouble("115.818926");
			}
			try {
				requestLocation();
				if (prefs.getCity() != null && !prefs.getCity().equals(""))
					requestPreferentialData("0" + prefs.getCity(), false);
				else
					requestPreferentialData("0791", false);
				((Global) activity.getApplication()).setPreferentialFirstStart(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * Guards scheduleSlide so that one self-repeating slide chain exists per view; a second chain
	 * would advance the pager twice per interval. onDestroyView resets it.
	 */
	private boolean firstSlide = true;

	/**
	 * Binds views and click listeners, sizes the two middle ad rows, reads the city array and
	 * seeds category placeholders. Only then does it paint cached data, which needs every view
	 * field above to be bound first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_preferential_3, container, false);
		cityText = (TextView) rootView.findViewById(R.id.tv_city);
		// 首页大布局
		allLayout = (LinearLayout) rootView.findViewById(R.id.allLayout);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
		noDataImage = (ImageView) rootView.findViewById(R.id.img_no_data);
		refreshButton = (LinearLayout) rootView.findViewById(R.id.refreshButton);
		topRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.topRelativeLayout);
		otherLayout = (LinearLayout) rootView.findViewById(R.id.otherLayout);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);
		areaLayout = (LinearLayout) rootView.findViewById(R.id.areaLayout);
		codeLayout = (LinearLayout) rootView.findViewById(R.id.codeLayout);
		nearLayout = (LinearLayout) rootView.findViewById(R.id.nearLayout);
		advLayout1 = (LinearLayout) rootView.findViewById(R.id.advLayout1);
		advLayout2 = (LinearLayout) rootView.findViewById(R.id.advLayout2);
		advItem1 = (LinearLayout) rootView.findViewById(R.id.img_pro_adv_1);
		advItem2 = (LinearLayout) rootView.findViewById(R.id.img_pro_adv_2);
		advItem3 = (LinearLayout) rootView.findViewById(R.id.img_pro_adv_3);
		advItem4 = (LinearLayout) rootView.findViewById(R.id.img_pro_adv_4);
		advImage1 = (ImageView) rootView.findViewById(R.id.image_pro_adv_1);
		advImage2 = (ImageView) rootView.findViewById(R.id.image_pro_adv_2);
		advImage3 = (ImageView) rootView.findViewById(R.id.image_pro_adv_3);
		advImage4 = (ImageView) rootView.findViewById(R.id.image_pro_adv_4);
		imageLayout = (LinearLayout) rootView.findViewById(R.id.imageLayout);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.adviewgroup);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

		refreshButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		nearLayout.setOnClickListener(this);
		advItem1.setOnClickListener(this);
		advItem2.setOnClickListener(this);
		advItem3.setOnClickListener(this);
		advItem4.setOnClickListener(this);

		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		// Ad rows use a 64:15 width-to-height ratio; on a 1080-pixel-wide screen the height is
		// 1080*15/64 = 253 after integer division.
		int screenHeight = screenWidth * 15 / 64;
		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) advLayout1
				.getLayoutParams();
		linearParams1.height = screenHeight;
		linearParams1.width = screenWidth;

		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) advLayout2
				.getLayoutParams();
		linearParams2.height = screenHeight;
		linearParams2.width = screenWidth;

		TextView more = (TextView) rootView.findViewById(R.id.btn_more);
		more.setOnClickListener(this);

		cities = getActivity().getResources().getStringArray(R.array.city);
		for (int i = 0; i < 10; i++) {
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("name", "");
			categoryNames.add(hashmap);
		}
		//第一次加载缓存数据
		loadCachedPreferential();
		return rootView;

	}

	/**
	 * Rebuilds the banner: one 20-pixel dot per item, a new ViewPagerAdapter over the list, a 16:5
	 * pager frame and a page listener that highlights the dot at position modulo the list size. An
	 * empty list clears the dots but leaves the previous adapter in place. Only the first call per
	 * view starts automatic sliding.
	 */
	public void initTopView(final ArrayList<PreferentialModel> al) {
		try {
			// 初始化小圆点
			if (dots != null) {
				dots = null;
			}
			dots = new ImageView[al.size()];
			dotLayout.removeAllViews();
			if (al.size() != 0) {
				for (int i = 0; i < al.size(); i++) {
					ImageView iv = new ImageView(activity);
					iv.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
					iv.setPadding(5, 0, 5, 0);
					dots[i] = iv;
					dotLayout.addView(dots[i]);
				}

				// 初始化轮播器
				viewPagerAdapter = new ViewPagerAdapter(al, activity);
				viewPager.setAdapter(viewPagerAdapter);
				WindowManager wm = activity.getWindowManager();
				Display display = wm.getDefaultDisplay();
				int screenWidth = display.getWidth();
				// 16:5 frame; at 1080 pixels wide the height is 1080*5/16 = 337.
				int screenHeight = screenWidth * 5 / 16;
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topRelativeLayout
						.getLayoutParams();
				linearParams.height = screenHeight;
				linearParams.width = screenWidth;
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < al.size(); i++) {
							try {
								// Page positions run far beyond the item count, so the modulo maps
								// them back: with three items, page 300001 lights dot 1.
								if (i == position % al.size()) {
									dots[i].setImageDrawable(getResources()
											.getDrawable(
													R.drawable.banner_dian_focus));
								} else {
									dots[i].setImageDrawable(getResources()
											.getDrawable(
													R.drawable.banner_dian_blur));
								}
							} catch (Exception e) {
							}
						}
					}
				});
				// Starts at a large multiple of the item count so that the position modulo the
				// size begins at 0; with three items the start is 300000, and 300000 % 3 = 0
				// selects the first dot.
				viewPager.setCurrentItem(100000 * al.size());
				// Later reloads within the same view skip this and rely on the chain already
				// running.
				if (firstSlide) {
					scheduleSlide(0, slideInterval);
					firstSlide = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 轮换广告调度函数
	 *
	 * @param frequency
	 *            轮播间隔时间，为0则不轮播
	 */
	private void scheduleSlide(int nop, int frequency) {
		// Stores the interval, then queues message 3 to start the chain when frequency is
		// positive, or message 4 to stop it when frequency is 0. The message is delayed by that
		// same interval, so with the default a start gives the first advance after 3000 ms.
		slideInterval = frequency;
		Message msg = slideHandler.obtainMessage();
		msg.what = (frequency > 0) ? 3 : 4;
		slideHandler.sendMessageDelayed(msg, slideInterval);
	}

	/**
	 * 显示中部广告图片
	 */
	private void loadAdImages(final ArrayList<PreferentialModel> mid) {
		// Fills exactly four slots from indices 0 to 3. A list with fewer entries throws
		// IndexOutOfBoundsException, which the catch absorbs, leaving the later slots as they
		// were. Slots with an image load it through Picasso, with the default photo as placeholder
		// and error image; an empty image string puts that drawable on the container background
		// instead.
		try {
			if (mid.get(0) != null && mid.get(0).Img != null
					&& !"".equals(mid.get(0).Img))
				Picasso.with(activity)
						.load(mid.get(0).Img)
						.placeholder(R.drawable.icon_default_no_photo_188)
						.error(R.drawable.icon_default_no_photo_188).into(advImage1);
			else
				advItem1.setBackgroundResource(R.drawable.icon_default_no_photo_188);
			// Slot 2 gets the fixed shake drawable whatever the data says, matching its click
			// handler, which always opens the shake screen.
			if (mid.get(1) != null && mid.get(1).Img != null
					&& !"".equals(mid.get(1).Img))
				advItem2.setBackgroundResource(R.drawable.ic_preferential_shakehand);
			else
				advItem2.setBackgroundResource(R.drawable.ic_preferential_shakehand);
			if (mid.get(2) != null && mid.get(2).Img != null
					&& !"".equals(mid.get(2).Img))
				Picasso.with(activity)
						.load(mid.get(2).Img)
						.placeholder(R.drawable.icon_default_no_photo_188)
						.error(R.drawable.icon_default_no_photo_188).into(advImage3);
			else
				advItem3.setBackgroundResource(R.drawable.icon_default_no_photo_188);
			if (mid.get(3) != null && mid.get(3).Img != null
					&& !"".equals(mid.get(3).Img))
				Picasso.with(activity)
						.load(mid.get(3).Img)
						.placeholder(R.drawable.icon_default_no_photo_188)
						.error(R.drawable.icon_default_no_photo_188).into(advImage4);
			else
				advItem4.setBackgroundResource(R.drawable.icon_default_no_photo_188);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("InflateParams")
	private void showTailAds(final ArrayList<PreferentialModel> mid) {
		try {
			imageLayout.removeAllViews();
			for (int i = 0; i < mid.size(); i++) {
				LinearLayout cLayout = (LinearLayout) LayoutInflater.from(activity)
						.inflate(
								R.layout.layout_preferential_adv_image,
								null);
				final ImageView img_advantage = (ImageView) cLayout
						.findViewById(R.id.img_advantage);
				if (mid.get(i).Img != null && !"".equals(mid.get(i).Img))
					Picasso.with(activity)
							.load(mid.get(i).Img)
							.placeholder(R.drawable.icon_default_no_photo_188)
							.error(R.drawable.icon_default_no_photo_188)
							.into(img_advantage);
				else
					img_advantage
							.setBackgroundResource(R.drawable.icon_default_no_photo_188);
				// Copy of the loop index for the click listener to capture, since the anonymous
				// class can only read final locals.
				final int position = i;
				img_advantage.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mid.get(position).address != null
								&& !"".equals(mid.get(position).address)) {
							Bundle mBundle = new Bundle();
							mBundle.putString("url", mid.get(position).address);
							mBundle.putString("title",
									StringUtils.getString(R.string.title_select_good_juan));
							startActivity(new Intent().setClass(activity,
									WebViewActivity.class).putExtras(mBundle));
						}
					}
				});
				WindowManager wm = activity.getWindowManager();
				Display display = wm.getDefaultDisplay();
				int screenWidth = display.getWidth();
				// 64:25 tiles; a 1080-pixel screen gives 1080*25/64 = 421 pixels high.
				int screenHeight = screenWidth * 25 / 64;
				imageLayout.addView(cLayout);

				// Read after addView because inflating with a null parent leaves the view without
				// layout params. Adding it to the LinearLayout supplies default
				// LinearLayout.LayoutParams, which this cast then resizes.
				LinearLayout.LayoutParams RelativeParams = (LinearLayout.LayoutParams) cLayout
						.getLayoutParams();
				RelativeParams.height = screenHeight;
				RelativeParams.width = screenWidth;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Routes taps: refresh reloads for the current city with a dialog, the area strip opens the
	 * city popup sized from the whole page, and the code strip opens CaptureActivity. The near
	 * strip and "more" open WebViewActivity, and the four ad slots open either their mid model's
	 * address or the shake screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refreshButton:
				requestPreferentialData("0" + Util.cityToCode(cityName), true);
				break;
			// 城市
			case R.id.areaLayout:
				int width = allLayout.getWidth();
				int height = allLayout.getHeight();
				showCityPopup(width, height);
				break;
			// 二维码
			case R.id.codeLayout:
				activity.startActivity(new Intent(activity, CaptureActivity.class));
				break;
			// 附近
			case R.id.nearLayout:
				Bundle bundle = new Bundle();
				bundle.putString("title",
						StringUtils.getString(R.string.title_my_order));
				bundle.putString("url", Util.webViewUrlString(
						ADDRESS_HOME1, prefs.getTelephone()));
				this.startActivity(new Intent(this.getActivity(), WebViewActivity.class).putExtras(bundle));
				break;
			// Each web-view slot reads its midModels entry by a fixed index (0, 2 or 3); a shorter
			// list throws, the catch absorbs it and the tap does nothing.
			case R.id.img_pro_adv_1:
				try {
					if (midModels.get(0).address != null
							&& !"".equals(midModels.get(0).address)) {
						Bundle mBundle = new Bundle();
						mBundle.putString("url", midModels.get(0).address);
						mBundle.putString("title", midModels.get(0).name);
						startActivity(new Intent().setClass(activity,
								WebViewActivity.class).putExtras(mBundle));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.img_pro_adv_2:
				try {
					startActivity(new Intent().setClass(getActivity(), PreferentialShakeNewActivity.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.img_pro_adv_3:
				try {
					if (midModels.get(2).address != null
							&& !"".equals(midModels.get(2).address)) {
						Bundle mBundle = new Bundle();
						mBundle.putString("url", midModels.get(2).address);
						mBundle.putString("title", midModels.get(2).name);
						startActivity(new Intent().setClass(activity,
								WebViewActivity.class).putExtras(mBundle));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.img_pro_adv_4:
				try {
					if (midModels.get(3).address != null
							&& !"".equals(midModels.get(3).address)) {
						Bundle mBundle = new Bundle();
						mBundle.putString("url", midModels.get(3).address);
						mBundle.putString("title", midModels.get(3).name);
						startActivity(new Intent().setClass(activity,
								WebViewActivity.class).putExtras(mBundle));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The "more" link appends the city as "0" plus its code, then x as longitude and y as
			// latitude, taken from the latest fix or the saved preferences.
			case R.id.btn_more:
				Bundle mBundle = new Bundle();
				mBundle.putString("title",
						StringUtils.getString(R.string.title_select_good_juan));
				mBundle.putString("url", Util.webViewUrlString(
						ADDRESS_HOME3,prefs.getTelephone()) + "&cityCode=0" + Util.cityToCode(cityName)
						+ "&x=" + this.longitude + "&y=" + latitude);
				activity.startActivity(new Intent(activity, WebViewActivity.class)
						.putExtras(mBundle));
				break;

			default:
				break;
		}
	}

	@SuppressLint("InflateParams")
	private void showCityPopup(int width, int height) {
		try {
			cityItems = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < cities.length; i++) {
				HashMap<String, Object> items = new HashMap<String, Object>();
				items.put("name", cities[i]);
				cityItems.add(items);
			}
			popupLayout = (LinearLayout) LayoutInflater.from(activity).inflate(  R.layout.popup_category,  null);
			rootCategoryList = (ListView) popupLayout.findViewById(R.id.rootcategory);
			final CategoryListAdapter cla = new CategoryListAdapter(activity, cityItems, 0);
			rootCategoryList.setAdapter(cla);
			cla.notifyDataSetChanged();
			childLayout = (FrameLayout) popupLayout.findViewById(R.id.child_lay);
			childCategoryList = (ListView) popupLayout.findViewById(R.id.childcategory);
			// The child list stays hidden; only the city list is visible here.
			childLayout.setVisibility(View.INVISIBLE);
			// Focusable popup as wide as the page and half as tall: with an allLayout of 1080 by
			// 1600, it is 1080 by 800.
			popupWindow = new PopupWindow(popupLayout, width, height / 2, true);
			// A background drawable lets touches outside the focusable popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(topLayout, 5, 1);
			popupWindow.update();
			rootCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					cityName = cities[position];
					cityText.setText(cityName);
					prefs.saveMerchantCity(cityName);
					cla.setSelectedPosition(position);
					cla.notifyDataSetInvalidated();
					if(popupWindow!=null){
						popupWindow.dismiss();
					}
					((Global)activity.getApplication()).setDefaultCity(cityName);
					requestPreferentialData("0"+Util.cityToCode(cityName), true);
				}
			});
			childCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					msg.what = 1;
					bundle.putInt("position", position);
					msg.setData(bundle);
					categoryHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the child list with an "all" row followed by one row per categoryNames entry, so child
	 * row i+1 shows categoryNames entry i.
	 */
	private void showChildCategories(int position) {
		try {
			childItems = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name",StringUtils.getString(R.string.text_communicate_all));
			childItems.add(item);
			final int childlength = categoryNames.size();
			for(int i=0;i<childlength;i++){
				HashMap<String, Object> items = new HashMap<String, Object>();
				items.put("name", categoryNames.get(i).get("name"));
				childItems.add(items);
			}
			CategoryListAdapter childcla = new CategoryListAdapter(activity, childItems, 1);
			childCategoryList.setAdapter(childcla);
			childcla.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser
				&& !((Global) activity.getApplication()).isPreferentialFirstStart()) {
			try {
				requestLocation();

				if (prefs.getCity() != null && !prefs.getCity().equals(""))
					requestPreferentialData("0" + prefs.getCity(), false);
				else
					requestPreferentialData("0791", false);

				((Global) activity.getApplication()).setPreferentialFirstStart(true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDetach() {
		// Clears the first-start flag, so the next time this screen becomes visible it loads
		// again.
		super.onDetach();
		((Global) activity.getApplication()).setPreferentialFirstStart(false);
	}

	@Override
	public void onDestroyView() {
		// Drops pending slide messages meant for the old views and resets firstSlide, so the next
		// initTopView restarts sliding.
		super.onDestroyView();
		slideHandler.removeMessages(3);
		firstSlide = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * Returns the class name of the top activity in the most recent running task, via
	 * ActivityManager.getRunningTasks(1); an empty task list would throw from get(0).
	 */
	public static String getTopActivity(Activity activity) {
		ComponentName cn = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		return cn.getClassName();
	}

	/**
	 * Removes this listener from any earlier proxy before asking the AMap proxy for network
	 * ("lbs") fixes. onLocationChanged removes the listener and releases the proxy after its first
	 * result.
	 */
	private void requestLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		locationManager = LocationManagerProxy.getInstance(activity);
		// 网络定位，间隔15秒，距离10米
		locationManager.requestLocationData("lbs", 15 * 1000,
				10, this);
	}

	/**
	 * Platform Location callback required by the listener interface; the AMapLocation overload
	 * below does the work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Only shows a toast; provider changes start no new request.
	 */
	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(activity, StringUtils.getString(R.string.toast_locate_service_enable), Toast.LENGTH_SHORT)
				.show();

	}

	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText(activity, StringUtils.getString(R.string.toast_locate_service_disable),
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Takes the fix's coordinates. When the reported city contains the text_city suffix, it strips
	 * the suffix and keeps the name if the city array holds it; otherwise it falls back to
	 * text_nanchang and the "791" entry of cityLocations. A null fix falls back to Global's city
	 * code, or to "791" with text_nanchang when that code is blank. In every case the coordinates
	 * are saved as MX and MY and the proxy is released; no data request is made here.
	 */
	@Override
	public void onLocationChanged(AMapLocation alocation) {
		if (alocation != null) {
			this.latitude = alocation.getLatitude();
			this.longitude = alocation.getLongitude();
			// A city name without the suffix leaves the label and saved city unchanged, but the
			// new coordinates are still stored.
			if (alocation.getCity().contains(StringUtils.getString(R.string.text_city))) {
				try {
					List<String> citys = Arrays.asList(activity.getResources().getStringArray(R.array.city));
					// 不包含当前城市，转向南昌
					if (!citys.contains(alocation.getCity().replace(StringUtils.getString(R.string.text_city),
							""))) {
						cityText.setText(StringUtils.getString(R.string.text_nanchang));
						cityName = StringUtils.getString(R.string.text_nanchang);
						prefs.saveMerchantCity(cityName);
						LatLng defaultLoc = cityLocations.get("791");
						if (defaultLoc != null) {
							latitude = defaultLoc.latitude;
							longitude = defaultLoc.longitude;
						}
					} else {
						cityText.setText(alocation.getCity().replace(StringUtils.getString(R.string.text_city),
								""));
						cityName = alocation.getCity().replace(StringUtils.getString(R.string.text_city),
								"");
						prefs.saveMerchantCity(cityName);
					}

				} catch (Exception e) {
					e.printStackTrace();
					cityText.setText(StringUtils.getString(R.string.text_nanchang));
					cityName = StringUtils.getString(R.string.text_nanchang);
					prefs.saveMerchantCity(cityName);
					LatLng defaultLoc = cityLocations.get("791");
					if (defaultLoc != null) {
						latitude = defaultLoc.latitude;
						longitude = defaultLoc.longitude;
					}
				}
			}
		} else {
			// Global's city is a code: Util.codeToCity turns it into a display name, and it also
			// serves as the cityLocations key.
			String city = ((Global) activity.getApplication()).getCity();
			if (city == null || city.trim().equals("")) {
				city = "791";
				cityName = StringUtils.getString(R.string.text_nanchang);
			} else {
				cityName = Util.codeToCity(city);
			}
			prefs.saveMerchantCity(cityName);

			LatLng defaultLoc = cityLocations.get(city);
			if (defaultLoc != null) {
				latitude = defaultLoc.latitude;
				longitude = defaultLoc.longitude;
			}
		}
		try {
			// Longitude goes to MX and latitude to MY, matching how onCreate reads them back.
			prefs.saveMX("" + longitude);
			prefs.saveMY("" + latitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * 加载缓存数据
	 */
	private void loadCachedPreferential(){
		// Runs once per view creation, before any network response. It parses the cached JSON into
		// the three model lists and shows the content area, hiding the no-data image and refresh
		// button. The lists are cleared first, so a malformed cache can leave them partly filled;
		// the catch leaves the views as they were bound.
		try {
			cachedData = prefs.getPreferentialData();
			if (cachedData != null && !"".equals(cachedData)) {
				topModels.clear();midModels.clear();tailModels.clear();
				JSONObject content = new JSONObject(cachedData);
				JSONArray topList = content.getJSONArray("topList");
				JSONArray midList = content.getJSONArray("midList");
				JSONArray tailList = content.getJSONArray("tailList");
				for (int i = 0; i < topList.length(); i++) {
					// JSONObject.getString throws when a key is missing, so each item needs name,
					// img, address, type and sort, or the rest of the cache is skipped.
					JSONObject obj = topList.getJSONObject(i);
					PreferentialModel model = new PreferentialModel();
					model.name = obj.getString("name");
					model.Img = obj.getString("img");
					model.address = obj.getString("address");
					model.type = obj.getString("type");
					model.sort = obj.getString("sort");
					topModels.add(model);
				}
				for (int i = 0; i < midList.length(); i++) {
					JSONObject obj = midList.getJSONObject(i);
					PreferentialModel model = new PreferentialModel();
					model.name = obj.getString("name");
					model.Img = obj.getString("img");
					model.address = obj.getString("address");
					model.type = obj.getString("type");
					model.sort = obj.getString("sort");
					midModels.add(model);
				}
				for (int i = 0; i < tailList.length(); i++) {
					JSONObject obj = tailList.getJSONObject(i);
					PreferentialModel model = new PreferentialModel();
					model.name = obj.getString("name");
					model.Img = obj.getString("img");
					model.address = obj.getString("address");
					model.type = obj.getString("type");
					model.sort = obj.getString("sort");
					tailModels.add(model);
				}
				initTopView(topModels);
				loadAdImages(midModels);
				showTailAds(tailModels);
				mainLayout.setVisibility(View.VISIBLE);
				otherLayout.setVisibility(View.VISIBLE);
				noDataImage.setVisibility(View.GONE);
				refreshButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载优惠数据
	 */
	private void requestPreferentialData(String City, boolean ShowDialog) {
		// Builds a GetMerchantMainPageInfoNew message with phone, token and the given city code,
		// such as "0" plus a code or "0791". It wraps the message bytes with Util.getTString and a
		// protocol header that uses the same "4.9.1" string the request carries, then runs an
		// HttpsProtocalRequest with setReCommunicate(true), showing a dialog when asked. The
		// callback parses the response into new lists, swaps them into the shared fields, caches
		// the raw text and redraws.
		try {
			GetMerchantMainPageInfoNew.Builder builder = new GetMerchantMainPageInfoNew.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			builder.cityCode(City);
			GetMerchantMainPageInfoNew msg = builder.build();

			final String tString = Util.getTString(activity, new String(
					msg.toByteArray()));
			final String msgString = Util.addProtocolHeader(activity,
					"4.9.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(activity,
					msgString,
					"4.9.1",
					prefs.getTelephone(), prefs.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setReCommunicate(true);
			if (ShowDialog)
				httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
												 String ResultCode, String ResultMsg) {
							// Result "0" is success, and "1" and "2" both clear stored data and
							// open login. Any other code, like a parse failure, shows the no-data
							// image and refresh button only when no cache was loaded, so cached
							// content stays visible. An empty body with "0" changes nothing.
							if ("0".equals(ResultCode)) {
								try {
									if (!"".equals(strRet)) {
										ArrayList<PreferentialModel> newTop = new ArrayList<PreferentialModel>();
										ArrayList<PreferentialModel> newMid = new ArrayList<PreferentialModel>();
										ArrayList<PreferentialModel> newTail = new ArrayList<PreferentialModel>();
										JSONObject content = new JSONObject(
													strRet);
										JSONArray topList = content
												.getJSONArray("topList");
										JSONArray midList = content
												.getJSONArray("midList");
										JSONArray tailList = content
												.getJSONArray("tailList");
										for (int i = 0; i < topList.length(); i++) {
											JSONObject obj = topList
													.getJSONObject(i);
											PreferentialModel model = new PreferentialModel();
											model.name = obj.getString("name");
											model.Img = obj.getString("img");
											model.address = obj
													.getString("address");
											model.type = obj.getString("type");
											model.sort = obj.getString("sort");
											newTop.add(model);
										}
										for (int i = 0; i < midList.length(); i++) {
											JSONObject obj = midList
													.getJSONObject(i);
											PreferentialModel model = new PreferentialModel();
											model.name = obj.getString("name");
											model.Img = obj.getString("img");
											model.address = obj
													.getString("address");
											model.type = obj.getString("type");
											model.sort = obj.getString("sort");
											newMid.add(model);
										}
										for (int i = 0; i < tailList.length(); i++) {
											JSONObject obj = tailList
													.getJSONObject(i);
											PreferentialModel model = new PreferentialModel();
											model.name = obj.getString("name");
											model.Img = obj.getString("img");
											model.address = obj
													.getString("address");
											model.type = obj.getString("type");
											model.sort = obj.getString("sort");
											newTail.add(model);
										}
										// The swap happens only after all three arrays parsed, so
										// a malformed response leaves the previous lists and views
										// untouched.
										topModels.clear();midModels.clear();tailModels.clear();
										topModels.addAll(newTop);midModels.addAll(newMid);tailModels.addAll(newTail);
										// Stores the raw response so the next view creation can
										// draw it through loadCachedPreferential; the cachedData
										// field keeps the value read when the current view was
										// created.
										prefs.savePreferentialData(strRet);
										initTopView(topModels);
										loadAdImages(midModels);
										showTailAds(tailModels);
										mainLayout.setVisibility(View.VISIBLE);
										otherLayout.setVisibility(View.VISIBLE);
										noDataImage.setVisibility(View.GONE);
										refreshButton.setVisibility(View.GONE);
									}
								} catch (Exception e) {
									e.printStackTrace();
									if (cachedData == null || "".equals(cachedData)) {
										mainLayout.setVisibility(View.GONE);
										noDataImage.setVisibility(View.VISIBLE);
										refreshButton.setVisibility(View.VISIBLE);
									}
								}
							} else if ("1".equals(ResultCode)) {
								try {
									if (getActivity() != null)
										new Util(getActivity())
												.clearDataAndStartLogin();
								} catch (Exception e) {

								}
							} else if ("2".equals(ResultCode)) {
								try {
									if (getActivity() != null)
										new Util(getActivity())
												.clearDataAndStartLogin();
								} catch (Exception e) {

								}
							} else {
								if (cachedData == null || "".equals(cachedData)) {
									noDataImage.setVisibility(View.VISIBLE);
									refreshButton.setVisibility(View.VISIBLE);
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// Failures while building or sending the request fall back the same way as an unknown
			// result code.
			if (cachedData == null || "".equals(cachedData)) {
				noDataImage.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
