/*
 * Builds the offers home screen: a banner that scrolls by itself with position dots, four shortcut
 * tiles, bottom category rows and a city picker popup. onCreate restores the city and coordinates
 * from PreferenceStore, starts a location request and sends the main-page request. onCreateView
 * binds the views and at once renders any cached JSON reply, so content shows before the network
 * answers. showBanner, loadTopImages and showBottomItems each render one of the three lists and
 * need the views from onCreateView. The scroll and city handlers and the click listeners read and
 * write this fragment's package-visible fields, and the application's ready flag keeps
 * setUserVisibleHint from repeating a load onCreate already started.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CaptureActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.LatLng;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialBottomModel;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view it binds and as the AMap location listener;
 * onClick dispatches on view id.
 */
public class PreferentialHomeFragment extends Fragment implements View.OnClickListener, AMapLocationListener{
	
	/**
	 * Set in onCreate and used for resources, display size and the application object; null before
	 * then.
	 */
	Activity activity;
	// 本地配置存储
	PreferenceStore settings;
	/**
	 * Held so that each new request can first remove and destroy the previous one; cleared after
	 * the first callback and in onDestroy.
	 */
	private LocationManagerProxy locationManager;
	// 经纬度
	private double longitude ;
	/**
	 * Both coordinates start from stored values or fixed fallbacks and are replaced by a fix. They
	 * are saved back to PreferenceStore and sent as x (longitude) and y (latitude) in the
	 * more-activities link.
	 */
	private double latitude ;
	// 城市
	String currentCity;
	// 城市选择列表
	private ArrayList<HashMap<String, Object>> cityItems;
	/**
	 * Filled from R.array.central_city in onCreateView; showCityPopup turns it into the
	 * first-level list, so the popup depends on the view having been created.
	 */
	String[] cityNames ;
	/**
	 * Looked up with a city-code key such as "791" when the location falls back to the default
	 * city; a missing key leaves the coordinates unchanged.
	 */
	private Map<String, LatLng> cityCoordinates = new HashMap<String, LatLng>();
	private LinearLayout titleBar;
	private LinearLayout popupView;
	private ListView provinceList;
	private ListView cityList;
	private FrameLayout cityListContainer;
	PopupWindow cityPopup;
	/**
	 * CityPopupHandler indexes this by the chosen position to get the label text; onCreateView
	 * adds ten entries whose name is empty.
	 */
	ArrayList<HashMap<String, Object>> cityPlaceholders = new ArrayList<HashMap<String, Object>>();
	private RelativeLayout cityBar;

	// 主页内容区域
	LinearLayout mainContent;
	// 城市切换
	private LinearLayout cityButton;
	private LinearLayout scanButton;
	private LinearLayout activityButton;
	/**
	 * Written by both onLocationChanged and CityPopupHandler, so the label shows whichever ran
	 * last.
	 */
	TextView cityText;
	// 空页面
	ImageView emptyImage;
	/**
	 * Shown with emptyImage when a request cannot be set up and no cache exists; tapping it
	 * refetches.
	 */
	LinearLayout retryLayout;
	// banner区域
	ViewPager bannerPager;
	private PreferentialPagerAdapter bannerAdapter;
	private LinearLayout dotsLayout;
	private RelativeLayout bannerLayout;
	/**
	 * One dot per banner item, rebuilt by showBanner; BannerPageChangeListener indexes it with
	 * position modulo the item count.
	 */
	ImageView[] dotViews;
	
	LinearLayout contentLayout;
	//头部快捷栏
	private LinearLayout headerLayout1;
	private LinearLayout headerLayout2;
	//快捷栏
	private LinearLayout shortcutLayout1;
    private LinearLayout shortcutLayout2;
    private LinearLayout shortcutLayout3;
    private LinearLayout shortcutLayout4;
	private ImageView shortcutIcon1;
	private ImageView shortcutIcon2;
	private ImageView shortcutIcon3;
	private ImageView shortcutIcon4;
	// 中间详细列表
    ArrayList<PreferentialModel> topItems = new ArrayList<PreferentialModel>();
    /**
     * Shortcut tile data in tile order; onClick reads indexes 0, 2 and 3 for the tiles that open a
     * web page.
     */
    ArrayList<PreferentialModel> midItems = new ArrayList<PreferentialModel>();
    /**
     * Bottom row data; each row's listeners keep a reference to this list and their row index.
     */
    ArrayList<PreferentialBottomModel> bottomItems = new ArrayList<PreferentialBottomModel>();
    private LinearLayout bottomContainer;
    //缓存主页面信息
    String cachedJson = null;
    
	/**
	 * Milliseconds between automatic banner advances, read by BannerScrollHandler on every
	 * reschedule.
	 */
	int scrollInterval = 3000;
	/**
	 * Lets only the first showBanner call start the scroll loop. Each start adds its own chain of
	 * messages that repeats itself, so a second start on a later render would double the advance
	 * rate.
	 */
	private boolean firstLoad = true;

	/**
	 * 城市选择结果处理
	 */
	@SuppressLint("HandlerLeak")
	Handler cityHandler = new CityPopupHandler(this);
    
	/**
	 * Runs the first load only when there is no saved state; retaining the instance keeps this
	 * object across a configuration change.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		activity = getActivity();
		settings = new PreferenceStore(activity);
		if(savedInstanceState == null){
			// A missing or empty stored city gives the R.string.wuhan name here and the "0791"
			// request code below.
			if(settings.getCity() == null || settings.getCity().equals("")){
				currentCity = StringResources.get(R.string.wuhan);
			}else{
				currentCity = AppUtils.getCityName(settings.getCity());
			}
			// A missing or non-numeric stored value makes parseDouble throw, so both coordinates
			// fall back to the fixed pair together.
			try{
				latitude = Double.parseDouble(settings.getLatitude());
				longitude = Double.parseDouble(settings.getLongitude());
			}catch (Exception e) {
				e.printStackTrace();
				latitude = Double.parseDouble("28.658584");
				longitude = Double.parseDouble("115.818926");
			}
			// fetchMainPage catches its own errors, so the ready flag below stays unset only if
			// startLocation throws, letting setUserVisibleHint retry.
			try{
				startLocation();
				// Request codes are the stored city code with a leading "0"; a stored "791" is
				// sent as "0791", the same as the fallback.
				if(settings.getCity() == null || settings.getCity().equals("")){
					fetchMainPage("0791",false);
				}else{
					fetchMainPage("0"+settings.getCity(),false);
				}
				//优惠模块初始化完成
				((Global)activity.getApplication()).setReady(true);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Binds every view field, sizes the header strips and adds the placeholders. Rendering the
	 * cached data comes last because it writes into the views found here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.preferential_home_fragment, container,false);
			//城市选择头
			cityText = (TextView) view.findViewById(R.id.city_text);//当前定位信息
			titleBar = (LinearLayout) view.findViewById(R.id.title_bar);//title容器
			// 主内容部分
			mainContent = (LinearLayout) view.findViewById(R.id.main_content);
			// 空页面
			emptyImage = (ImageView) view.findViewById(R.id.empty_image);
			retryLayout = (LinearLayout) view.findViewById(R.id.retry_layout);
			// banner部分
			bannerLayout = (RelativeLayout)view.findViewById(R.id.banner_pager_layout);
			contentLayout = (LinearLayout)view.findViewById(R.id.pre_content_layout);
			cityBar = (RelativeLayout) view.findViewById(R.id.city_bar);
			cityButton = (LinearLayout)view.findViewById(R.id.city_name_layout);//城市
			scanButton = (LinearLayout)view.findViewById(R.id.scan_code_home);//扫码
			activityButton = (LinearLayout)view.findViewById(R.id.array_code_home);
			headerLayout1 = (LinearLayout)view.findViewById(R.id.preferential_content_layout_one);
			headerLayout2 = (LinearLayout)view.findViewById(R.id.preferential_content_layout_two);
			shortcutLayout1 = (LinearLayout)view.findViewById(R.id.preferential_content_item1);
			shortcutLayout2 = (LinearLayout)view.findViewById(R.id.preferential_content_item2);
			shortcutLayout3 = (LinearLayout)view.findViewById(R.id.preferential_content_item3);
			shortcutLayout4 = (LinearLayout)view.findViewById(R.id.preferential_content_item4);
			shortcutIcon1 = (ImageView)view.findViewById(R.id.preferential_content_img1);
			shortcutIcon2 = (ImageView)view.findViewById(R.id.preferential_content_img2);
			shortcutIcon3 = (ImageView)view.findViewById(R.id.preferential_content_img3);
			shortcutIcon4 = (ImageView)view.findViewById(R.id.preferential_content_img4);
			bottomContainer = (LinearLayout)view.findViewById(R.id.preferential_bottom_layout);
			dotsLayout = (LinearLayout)view.findViewById(R.id.indexDot);
			bannerPager = (ViewPager) view.findViewById(R.id.bannerPager);
			retryLayout.setOnClickListener(this);
			//初始化
			cityButton.setOnClickListener(this);
			scanButton.setOnClickListener(this);
			activityButton.setOnClickListener(this);
			
			shortcutLayout1.setOnClickListener(this);
			shortcutLayout2.setOnClickListener(this);
			shortcutLayout3.setOnClickListener(this);
			shortcutLayout4.setOnClickListener(this);
			
			// The header strips keep a 64:15 width-to-height ratio; a 1080-pixel-wide display
			// gives 1080 * 15 / 64 = 253 pixels after integer division.
			WindowManager wm = activity.getWindowManager();  
			int width = wm.getDefaultDisplay().getWidth(); 
			int height = width * 15 / 64;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)headerLayout1.getLayoutParams();
			params.height = height;
			params.width = width;
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)headerLayout2.getLayoutParams();
			params2.height = height;
			params2.width = width;
			
			TextView more_activity_text = (TextView)view.findViewById(R.id.more_activity_text);
			more_activity_text.setOnClickListener(this);
			cityNames = getActivity().getResources().getStringArray(R.array.central_city);
			
			// City list positions 1 to 9 map onto these entries in CityPopupHandler.
			for (int i = 0; i < 10 ; i++) {
				HashMap<String, Object> pMap = new HashMap<String, Object>();
				pMap.put("name", "");
				cityPlaceholders.add(pMap);
			}
			 loadCachedData();
			return view;
	}
	
	/**
	 * 顶部banner大图
	 * 
	 * @param flashImageModels
	 */
	public void showBanner(final ArrayList<PreferentialModel> flashImageModels) {
		try {
			// The dot array is resized to the new list before the page listener is attached,
			// because the listener indexes it by item position.
			if (dotViews != null) {
				dotViews = null;
			}
			dotViews = new ImageView[flashImageModels.size()];
			dotsLayout.removeAllViews();

			// An empty list clears the dots but leaves the pager, its adapter and the scroll loop
			// as they were.
			if (flashImageModels.size() != 0) {
				for (int i = 0; i < flashImageModels.size(); i++) {
					ImageView imageView = new ImageView(activity);
					// Each dot is 20 by 20 pixels, with 5 pixels of padding on its left and right.
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 20);
					imageView.setLayoutParams(params);
					imageView.setPadding(5, 0, 5, 0);
					dotViews[i] = imageView;
					dotsLayout.addView(dotViews[i]);
				}
				bannerAdapter = new PreferentialPagerAdapter(flashImageModels, activity);
				bannerPager.setAdapter(bannerAdapter);
				// The banner keeps a 16:5 ratio; a 1080-pixel width gives 1080 * 5 / 16 = 337
				// pixels high.
				WindowManager wm = activity.getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				int height = width * 5 / 16;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
				params.height = height;
				params.width = width;

				bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, flashImageModels));
				// Starting at count times 100000 makes the starting page map to the first dot:
				// with 3 items the pager starts at 300000, and 300000 % 3 = 0.
				bannerPager.setCurrentItem(flashImageModels.size() * 100000);
				// scheduleScroll posts the first advance scrollInterval milliseconds later; after
				// that BannerScrollHandler keeps the loop going.
				if (firstLoad) {
					scheduleScroll(0, scrollInterval);
					firstLoad = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the interval and posts one message after that delay. A positive interval posts code
	 * 3, which advances and reschedules; any other value posts code 4, which cancels pending
	 * advances.
	 */
	private void scheduleScroll(int current, int scrollInterval) {
		this.scrollInterval = scrollInterval;
		Message message = scrollHandler.obtainMessage();
		message.what = scrollInterval > 0 ? 3 : 4;
		scrollHandler.sendMessageDelayed(message, this.scrollInterval);
	}
	/**
	 * banner定时器
	 */
	@SuppressLint("HandlerLeak")
	Handler scrollHandler = new BannerScrollHandler(this);
	/**
	 * 顶部快捷栏目图片加载
	 * 
	 */
	final void loadTopImages(ArrayList<PreferentialModel> flashImageModels) {
		// Expects at least four items, one per tile in order. A shorter list throws at the first
		// missing index, and the catch leaves that tile and the ones after it unchanged.
		try {
				if(flashImageModels.get(0) != null && flashImageModels.get(0).Img != null && !"".equals(flashImageModels.get(0).Img)){
					ImageLoader3.with(activity).load(flashImageModels.get(0).Img).placeholder(R.drawable.preferential_content_pic).error(R.drawable.preferential_content_pic).into(shortcutIcon1);
				}else{
					shortcutLayout1.setBackgroundResource(R.drawable.preferential_content_pic);
				}
				if(flashImageModels.get(1) != null && flashImageModels.get(1).Img != null && !"".equals(flashImageModels.get(1).Img)){
					ImageLoader3.with(activity).load(flashImageModels.get(1).Img).placeholder(R.drawable.preferential_content_pic).error(R.drawable.preferential_content_pic).into(shortcutIcon2);
				}else{
					// An item without an image URL leaves the icon alone and sets a fixed
					// background on the tile layout; tile two uses preferential_content_bg where
					// the others use preferential_content_pic.
					shortcutLayout2.setBackgroundResource(R.drawable.preferential_content_bg);
				}
				if(flashImageModels.get(2) != null && flashImageModels.get(2).Img != null && !"".equals(flashImageModels.get(2).Img)){
					ImageLoader3.with(activity).load(flashImageModels.get(2).Img).placeholder(R.drawable.preferential_content_pic).error(R.drawable.preferential_content_pic).into(shortcutIcon3);
				}else{
					shortcutLayout3.setBackgroundResource(R.drawable.preferential_content_pic);
				}
				if(flashImageModels.get(3) != null && flashImageModels.get(3).Img != null && !"".equals(flashImageModels.get(3).Img)){
					ImageLoader3.with(activity).load(flashImageModels.get(3).Img).placeholder(R.drawable.preferential_content_pic).error(R.drawable.preferential_content_pic).into(shortcutIcon4);
				}else{
					shortcutLayout4.setBackgroundResource(R.drawable.preferential_content_pic);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//底部栏目
		@SuppressLint("InflateParams")
		final void showBottomItems(final ArrayList<PreferentialBottomModel> flashImageModels) {
			// Clears and rebuilds one row per item. Each row's three images load from typeImg,
			// goodImg1 and goodImg2, or show the big placeholder when a URL is null or empty.
			try {
				bottomContainer.removeAllViews();
				for (int i = 0; i < flashImageModels.size(); i++) {
					// The row is inflated without a parent, so it only gets
					// LinearLayout.LayoutParams once it is added; that is why sizing happens after
					// addView.
					LinearLayout line = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.preferential_bottom_item, null);
					ImageView image1 = (ImageView) line.findViewById(R.id.preferential_bottom_item_img);
					ImageView image2 = (ImageView) line.findViewById(R.id.preferential_bottom_item_goodpic1);
					ImageView image3 = (ImageView) line.findViewById(R.id.preferential_bottom_item_goodpic2);
					if(flashImageModels.get(i).typeImg != null && !"".equals(flashImageModels.get(i).typeImg)){
						ImageLoader3.with(activity).load(flashImageModels.get(i).typeImg).placeholder(R.drawable.preferential_content_bigpic).
						error(R.drawable.preferential_content_bigpic).into(image1);
					}else{
						image1.setBackgroundResource(R.drawable.preferential_content_bigpic);
					}
					if(flashImageModels.get(i).goodImg1 != null && !"".equals(flashImageModels.get(i).goodImg1)){
						ImageLoader3.with(activity).load(flashImageModels.get(i).goodImg1).placeholder(R.drawable.preferential_content_bigpic).
						error(R.drawable.preferential_content_bigpic).into(image2);
					}else{
						image2.setBackgroundResource(R.drawable.preferential_content_bigpic);
					}
					if(flashImageModels.get(i).goodImg2 != null && !"".equals(flashImageModels.get(i).goodImg2)){
						ImageLoader3.with(activity).load(flashImageModels.get(i).goodImg2).placeholder(R.drawable.preferential_content_bigpic).
						error(R.drawable.preferential_content_bigpic).into(image3);
					}else{
						image3.setBackgroundResource(R.drawable.preferential_content_bigpic);
					}
					// Each listener captures the list and the index i, so a tap reads that row's
					// model at click time.
					image1.setOnClickListener(new PreferentialItemClickListener(this,flashImageModels,i));
					image2.setOnClickListener(new OpenGoodLink1Listener(this,flashImageModels,i));
					image3.setOnClickListener(new OpenGoodLink2Listener(this,flashImageModels,i));
					
					WindowManager wm = activity.getWindowManager();  
					int width = wm.getDefaultDisplay().getWidth(); 
					// Height is width * (293 + topMargin) / 1107. With a 1080-pixel width and a
					// 30-pixel margin this gives 1080 * 323 / 1107 = 315 pixels.
					int topMargin = AppUtils.dpToPx(activity, 10.0F);
					int height = width*(293+topMargin)/(1107);
					bottomContainer.addView(line);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)line.getLayoutParams();
					params.height = height;
					params.width = width;
					// The same 10 dp converted to pixels is used both inside the height formula
					// and as the gap above the row.
					params.topMargin = AppUtils.dpToPx(activity, 10.0F);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.city_name_layout://切换城市
				// The popup takes the title bar's full width and half its height, for example 1080
				// by 80 for a 1080 by 160 bar.
				showCityPopup(titleBar.getWidth(), titleBar.getHeight());
			break;
		case R.id.scan_code_home:
			
			activity.startActivity(new Intent(activity, CaptureActivity.class));
			break;
		// Passes the fixed page URL and the stored telephone to AppUtils.appendTerminalId, then
		// opens the result in WebViewActivity under the hdtz title.
		case R.id.array_code_home:
			String url4 = "http://203.0.113.10/jump/1.do";
			Bundle bundle4 = new Bundle();
			bundle4.putString("title", StringResources.get(R.string.hdtz));
			bundle4.putString("url",
					AppUtils.appendTerminalId(url4, settings.getTelephone()));
			Intent intent4 = new Intent(getActivity(), WebViewActivity.class)
					.putExtras(bundle4);
			startActivity(intent4);
			break;
		// Refetches for the current city with the progress indicator shown.
		case R.id.retry_layout:
			fetchMainPage("0"+AppUtils.getCarrierCode(currentCity),true);
			break;
		// The link adds the city code ("0" plus the carrier code of currentCity), then x as
		// longitude and y as latitude.
		case R.id.more_activity_text:
			Bundle bundle = new Bundle();
			bundle.putString("title", StringResources.get(R.string.zxhd));
			bundle.putString("url",
					AppUtils.appendTerminalId("http://203.0.113.10/jump/3.do", settings.getTelephone())+"&cityCode="+"0"+AppUtils.getCarrierCode(currentCity)+"&x="+longitude+"&y="+latitude);
			activity.startActivity(new Intent(activity, WebViewActivity.class).putExtras(bundle));
			break;
		// Tiles one, three and four open midItems 0, 2 and 3 when the address is not blank. If
		// that item is missing, the thrown IndexOutOfBoundsException is caught and the tap does
		// nothing.
		case R.id.preferential_content_item1://顶部快捷点击
			try {
				if(midItems.get(0).address != null && !"".equals(midItems.get(0).address)){
					Bundle bundle5 = new Bundle();
					bundle5.putString("url", midItems.get(0).address);
					bundle5.putString("title", midItems.get(0).name);
					startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle5));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Tile two always opens the shake screen and does not read midItems.
		case R.id.preferential_content_item2://摇一摇
			try {
				Intent intent = new Intent().setClass(getActivity(), PreferentialShakeNewActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.preferential_content_item3:
			try {
				if(midItems.get(2).address != null && !"".equals(midItems.get(2).address)){
					Bundle bundle5 = new Bundle();
					bundle5.putString("url", midItems.get(2).address);
					bundle5.putString("title", midItems.get(2).name);
					startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle5));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.preferential_content_item4:
			try {
				if(midItems.get(3).address != null && !"".equals(midItems.get(3).address)){
					Bundle bundle5 = new Bundle();
					bundle5.putString("url", midItems.get(3).address);
					bundle5.putString("title", midItems.get(3).name);
					startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle5));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出城市选择列表
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	private void showCityPopup(final int width, final int height) {
		// Rebuilds the first-level list from cityNames on every call and shows a new popup;
		// cityPopup then refers to this newest one.
		try {
			cityItems = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < cityNames.length; i++) {
				HashMap<String, Object> pMap = new HashMap<String, Object>();
				pMap.put("name", cityNames[i]);
				cityItems.add(pMap);
			}
			popupView = (LinearLayout) LayoutInflater.from(activity).inflate(
					R.layout.city_menu, null);
			provinceList = (ListView) popupView
					.findViewById(R.id.city_selector_province);
			// 初始化数据适配器并绑定到ListView
			ChoiceListAdapter adapter = new ChoiceListAdapter(activity,
					cityItems, 0);
			provinceList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			cityListContainer = (FrameLayout) popupView
					.findViewById(R.id.city_selector_second_container);
			cityList = (ListView) popupView
					.findViewById(R.id.city_selector_city);
			// The second-level city list starts hidden.
			cityListContainer.setVisibility(View.INVISIBLE);
			// Focusable, so the popup takes key and touch focus while it is open.
			cityPopup = new PopupWindow(popupView, width, height / 2, true);
			// A non-null background lets the popup close on an outside touch on older platform
			// versions.
			cityPopup.setBackgroundDrawable(new BitmapDrawable());
			// Drops the popup under the city bar, offset 5 pixels right and 1 pixel down.
			cityPopup.showAsDropDown(cityBar, 5, 1);
			cityPopup.update();
			// 一级城市列表选择
			provinceList.setOnItemClickListener(new ItemSelectListener(this,adapter));
			cityList.setOnItemClickListener(new PositionMessageListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 可见时若优惠模块尚未初始化则加载
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Repeats onCreate's startup load when the page becomes visible and the application-wide
		// ready flag is false, for example after onDetach cleared it.
		if (isVisibleToUser) {
			if(!((Global)activity.getApplication()).isReady()){
				try{
					startLocation();
					if(settings.getCity() == null || settings.getCity().equals("")){
						fetchMainPage("0791",false);
					}else{
						fetchMainPage("0"+settings.getCity(),false);
					}
					//优惠模块初始化完成
					((Global)activity.getApplication()).setReady(true);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onDetach() {
		// Clearing the flag makes the next visible hint run the load again.
		super.onDetach();
		((Global)activity.getApplication()).setReady(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops updates and releases the proxy if the location callback has not already done so.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * 启动定位
	 */
	private void startLocation() {
		// Releases any previous proxy first, so that only one registration calls back into this
		// fragment.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = LocationManagerProxy.getInstance(activity);
		// 15 * 1000 is a 15000 ms minimum interval, and 10 is the minimum distance in metres, for
		// the "lbs" provider.
		locationManager.requestLocationData(
				"lbs", 15 * 1000, 10, this);
	}

	/**
	 * Fixes arrive through the AMapLocation overload below; this plain Location callback does
	 * nothing.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(activity, StringResources.get(R.string.turn_on_location), Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText(activity, StringResources.get(R.string.pl_turn_on_location), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles one location result, then stops listening. A fix replaces the coordinates. The city
	 * changes only when the reported name contains the R.string.shi text; otherwise currentCity
	 * and the label stay as they were.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			if (location.getCity().contains(StringResources.get(R.string.shi))) {
				try {
					List<String> list = Arrays.asList(activity.getResources().getStringArray(R.array.central_city));
					// With that text removed, the name must equal an entry of
					// R.array.central_city. If not, the R.string.wuhan name is used and the
					// coordinates come from the "791" entry when one exists.
					if(list.contains(location.getCity().replace(StringResources.get(R.string.shi), ""))){
						cityText.setText(location.getCity().replace(StringResources.get(R.string.shi),""));
						currentCity = location.getCity().replace(StringResources.get(R.string.shi),"");
						settings.setMerchantCity(currentCity);
					}else{
						cityText.setText(StringResources.get(R.string.wuhan));
						currentCity = StringResources.get(R.string.wuhan);
						settings.setMerchantCity(currentCity);
						LatLng ll = (LatLng)cityCoordinates.get("791");
						if (ll != null) {
							latitude = ll.latitude;
							longitude = ll.longitude;
						}
					}
				} catch (Exception e) {
					// Any error while matching falls back in the same way as a name that is not in
					// the list.
					e.printStackTrace();
					cityText.setText(StringResources.get(R.string.wuhan));
					currentCity = StringResources.get(R.string.wuhan);
					settings.setMerchantCity(currentCity);
					LatLng ll = (LatLng)cityCoordinates.get("791");
					if (ll != null) {
						latitude = ll.latitude;
						longitude = ll.longitude;
					}
				}
			}
		}else{
			// With no fix, currentCity takes the application's getSessionId value and is stored
			// before the blank check. A blank value is therefore stored as it is, and only the
			// lookup key becomes "791".
			String cityCode = ((Global)activity.getApplication()).getSessionId();
			currentCity = cityCode;
			settings.setMerchantCity(currentCity);
			if(cityCode == null || cityCode.trim().equals("")){
				cityCode = "791";
			}
			LatLng ll = (LatLng)cityCoordinates.get(cityCode);
			if (ll != null) {
				latitude = ll.latitude;
				longitude = ll.longitude;
			}
		}
		// Stored as decimal strings, the form onCreate parses back on the next start.
		try {
			settings.setLongitude(""+longitude);
			settings.setLatitude(""+latitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every callback, with or without a fix, removes the updates and drops the proxy, so the
		// location is taken once per startLocation.
		if (locationManager != null) {
			locationManager.removeUpdates(PreferentialHomeFragment.this);
			locationManager.destory();
		}
		locationManager = null;
	}
	/**
	 * Rebuilds the three lists from the JSON stored in PreferenceStore and renders them; a null or
	 * empty cache leaves the lists and views untouched.
	 */
	private void loadCachedData() {
		try {
			cachedJson = settings.getPreferentialFourStrRet();
			if(cachedJson != null && !"".equals(cachedJson)){
				// Cleared first, so that a reload replaces the items instead of appending to them.
				topItems.clear();
				midItems.clear();
				bottomItems.clear();
				
				// Expects topList (banner), midList (shortcut tiles) and tailList (bottom rows).
				// Every field is read with getString, so a missing key throws JSONException. The
				// catch then skips rendering, and the lists keep whatever was parsed before the
				// failure.
				JSONObject jsonBody = new JSONObject(cachedJson);
				JSONArray bannerArray = jsonBody.getJSONArray("topList");//顶部
				JSONArray topArray = jsonBody.getJSONArray("midList");
				JSONArray bottomArray = jsonBody.getJSONArray("tailList");//底部
				for (int i = 0; i < bannerArray.length(); i++) {
					JSONObject jsonObject = bannerArray.getJSONObject(i);
					PreferentialModel bannerItem = new PreferentialModel();
					bannerItem.name = jsonObject.getString("name");
					bannerItem.Img = jsonObject.getString("img");
					bannerItem.address = jsonObject.getString("address");
					bannerItem.type = jsonObject.getString("type");
					bannerItem.sort = jsonObject.getString("sort");
					topItems.add(bannerItem);
				}
				
				for (int i = 0; i < topArray.length(); i++) {
					JSONObject jsonObject = topArray.getJSONObject(i);
					PreferentialModel topItem = new PreferentialModel();
					topItem.name = jsonObject.getString("name");
					topItem.Img = jsonObject.getString("img");
					topItem.address = jsonObject.getString("address");
					topItem.type = jsonObject.getString("type");
					topItem.sort = jsonObject.getString("sort");
					midItems.add(topItem);
				}
				for (int i = 0; i < bottomArray.length(); i++) {
					JSONObject jsonObject = bottomArray.getJSONObject(i);
					PreferentialBottomModel bottomItem = new PreferentialBottomModel();
					bottomItem.typeName = jsonObject.getString("typeName");
					bottomItem.typeImg = jsonObject.getString("typeImg");
					bottomItem.typeAddress = jsonObject.getString("typeAddress");
					
					bottomItem.goodName1 = jsonObject.getString("goodName1");
					bottomItem.goodImg1 = jsonObject.getString("goodImg1");
					bottomItem.goodAddress1 = jsonObject.getString("goodAddress1");
					
					bottomItem.goodName2 = jsonObject.getString("goodName2");
					bottomItem.goodImg2 = jsonObject.getString("goodImg2");
					bottomItem.goodAddress2 = jsonObject.getString("goodAddress2");
					
					bottomItems.add(bottomItem);
				}
				// Reached only after the whole parse succeeds. The render methods catch their own
				// errors, so the content is made visible even if one of them fails.
				showBanner(topItems);
				loadTopImages(midItems);
				showBottomItems(bottomItems);
				mainContent.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.GONE);
				retryLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Builds the main-page request for the given city code with the stored phone number and access
	 * token. It serializes and stamps the request, wraps it under the "4.17.1" identifier and
	 * starts it with a PreferentialResponseHandler for this fragment.
	 */
	void fetchMainPage(String merchantLocation,boolean isRefresh) {
		try {
			GetMerchantMainPageInfoNew.Builder preferentialHomeReq = new GetMerchantMainPageInfoNew.Builder();
			preferentialHomeReq.cellphone(settings.getTelephone());
			preferentialHomeReq.accessToken(settings.getAccessToken());
			preferentialHomeReq.cityCode(merchantLocation);
			GetMerchantMainPageInfoNew pageInfo = preferentialHomeReq.build();
			// new String(byte[]) decodes the serialized bytes with the platform default charset
			// before stamping.
			String stampForGMMIN = AppUtils.buildStampFromResource(activity,new String(pageInfo.toByteArray()));
			
			String message = AppUtils.buildMessagePayload(activity,"4.17.1",stampForGMMIN);

			ProtocolRequest requestPreferentialHomeInfo = new ProtocolRequest(
					activity, message, "4.17.1",settings.getTelephone(),settings.getCity());
			requestPreferentialHomeInfo.prepare();
			requestPreferentialHomeInfo.setCancelable(true);
			// Only user-driven refreshes show progress; the startup loads from onCreate and
			// setUserVisibleHint pass false.
			if(isRefresh){
				requestPreferentialHomeInfo.showProgress();
			}
			requestPreferentialHomeInfo.start(new PreferentialResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while setting up the request shows the empty and retry views only when
			// there is no cached JSON, so cached content stays on screen.
			if (cachedJson == null
					|| "".equals(cachedJson)) {
				emptyImage.setVisibility(View.VISIBLE);
				retryLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
