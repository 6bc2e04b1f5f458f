/*
 * Shows a grid of life-service modules and a banner of tips, and opens the screen or web page
 * behind each module. onCreateView loads the modules stored with status "0", appends a synthetic
 * "more" entry and wires the drag-reorder grid. It then fills the banner from tips cached in
 * AppPreferences and fires three server requests whose replies go to handler objects that keep a
 * reference to this fragment. Taps on the grid and events from EventDispatcher both end in
 * openModule, which routes by the module's color value ("native" or "h5") and its account id.
 * noticeMap carries per-module notice text into the native screens, and addDefaultModules seeds an
 * empty store with ten built-in modules.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetChargeDiscountInfo;
import com.cmcc.ict.woxin.protocol.content.GetWXPulicServiceAccountInfo;
import com.cmcc.ict.woxin.protocol.content.QueryLifeModuleList;
import com.cmcc.ict.woxin.protocol.content.QueryLifeModuleTipsList;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceIllegalMainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.life.TipModule;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apkplug.app.FrameworkFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;

/**
 * Serves as the grid's item-click listener and as the LifeModuleListener that receives onEvent, so
 * one instance handles both taps and dispatched events.
 */
public class LifeModuleFragment extends Fragment implements AdapterView.OnItemClickListener,LifeModuleListener{
	    /**
	     * Backing list for the grid: onItemClick takes the grid position as an index into this
	     * list, so it has to stay in the same order the adapter shows. Its last element is always
	     * the synthetic "more" entry added by loadModules.
	     */
	    List<LifeModule> modules = new ArrayList<LifeModule>();
	    ModuleAdapter2 gridAdapter;
	    /**
	     * One dot view per banner tip, rebuilt by showBanner each time the tips change.
	     */
	    ImageView[] indicators;
	    public ViewPager bannerPager;
	    RelativeLayout bannerContainer;
	    private LinearLayout indicatorLayout;
	    private TipBannerPagerAdapter bannerAdapter;
	    DragReorderGridView moduleGrid;
	    /**
	     * Notice text keyed by module account id, created in onCreate and dropped in onDestroy.
	     */
	    Map<String,String> extraNotices = new HashMap<String,String>();
	    ArrayList<TipModule> tipModules = new ArrayList<TipModule>();
	    TextView headerText;
	    private LifeAccountRepository accountStore;
	    AppPreferences session;
	    LifeModuleRepository moduleStore;
	    Set<String> pendingIds = new HashSet<String>();
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps fields such as modules, noticeMap and session across
		// configuration changes. onCreateView still runs again and rebuilds the stores, the
		// adapter and the views.
		setRetainInstance(true);
		session = new AppPreferences(getActivity());
		// Created here rather than in onCreateView so that it exists before the keys are seeded
		// there.
		noticeMap = new HashMap<String ,String>();
	}
	/**
	 * The initializer runs when the fragment is constructed, so the null check in
	 * initEnabledModuleIds only matters if the field is later set to null.
	 */
	private Set<String> enabledModuleIds = new HashSet<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both stores must exist before loadModules runs a few lines below, because loadModules
		// reads moduleStore.
		accountStore = new LifeAccountManager(getActivity());
		moduleStore = new LifeModuleManager(getActivity());

		initEnabledModuleIds();

		View  myView = inflater.inflate(R.layout.frag_life_module, container, false);

		// Routes dispatched module events to onEvent on this instance.
		EventDispatcher.getInstance().setListener(this);

		modules = loadModules();
		moduleGrid = (DragReorderGridView) myView.findViewById(R.id.grid_module);
		gridAdapter = new ModuleAdapter2(this);
		moduleGrid.setAdapter(gridAdapter);
		moduleGrid.setOnItemClickListener(this);
		// The remove listener is attached to the delete button id inside each grid cell, and the
		// reorder callback receives drag results; both wrap this fragment.
		moduleGrid.setItemRemoveListener(R.id.btn_del_module, new ItemRemoveListener(this));
		moduleGrid.setDragReorderListener(new DragCallback(this));
		bannerContainer = (RelativeLayout) myView.findViewById(R.id.two_image_layout);
		indicatorLayout = (LinearLayout)myView.findViewById(R.id.LinearLayout_group);
		bannerPager = (ViewPager)myView.findViewById(R.id.vp_tip_modules);
		// Keeps two pages on each side of the current page alive, so scaleBannerPage can fetch
		// neighbouring views from the adapter cache while the user swipes.
		bannerPager.setOffscreenPageLimit(2);
		// Touches on the banner container are passed to a forwarder that holds this fragment.
		bannerContainer.setOnTouchListener(new TouchForwarder(this));
		headerText = (TextView) myView.findViewById(R.id.tv_life_header);

		// Seeds an empty notice for water, electricity and gas, so openModule puts "" rather than
		// null into the bundle for these modules before the discount reply fills in real text.
		if (noticeMap != null) {
			noticeMap.put("water","");
			noticeMap.put("electronic","");
			noticeMap.put("gas", "");
		}
		// The banner is drawn from cached tips first. The network calls below only run after it,
		// so their replies arrive later.
		loadTipModules();

		requestModuleList();
		requestPublicAccounts();
		requestChargeDiscount();
		// Posts message 1 to the refresh handler with a 500 ms delay, after all requests have been
		// started.
		if (refreshHandler != null) {
			Message message = refreshHandler.obtainMessage();
			message.what = 1;
			refreshHandler.sendMessageDelayed(message, 500);
		}

		return myView;
	}
	/**
	 * 初始化生活模块可用 ID
	 */
	private void initEnabledModuleIds() {
		// Adds the ids of the nine modules that have a dedicated native entry in this set; callers
		// read the set through isModuleEnabled.
		if (enabledModuleIds == null) {
			enabledModuleIds = new HashSet<>();
		}
		enabledModuleIds.add("water");
		enabledModuleIds.add("electronic");
		enabledModuleIds.add("gas");
		enabledModuleIds.add("car");
		enabledModuleIds.add("social");
		enabledModuleIds.add("bus");
		enabledModuleIds.add("kydp");
		enabledModuleIds.add("petrol");
		enabledModuleIds.add("watchtv");
	}

	/**
	 * 判断模块是否可用
	 *
	 * @param moduleId 模块 ID
	 * @return true: 可用, false: 不可用
	 */
	private boolean isModuleEnabled(String moduleId) {
		return enabledModuleIds == null || enabledModuleIds.contains(moduleId);
	}
	
	@Override
	public void onDestroy() {
	    // Calls the superclass first, then clears and drops noticeMap. Every read of noticeMap in
	    // openModule checks for null, so a late open after this point passes "" as the notice.
	    super.onDestroy();
	    if (noticeMap != null) {
            noticeMap.clear();
            noticeMap = null;
        }
	    // Any failure while clearing the stores is ignored, so teardown always completes.
	    try{
		if(accountStore!=null) accountStore.clear();
		if(moduleStore!=null) moduleStore.clear();
	    }catch(Exception e){}
	}
	
	/**
	 * Rebuilds tipModules from the JSON cached by session.getLifeTips and hands the result to
	 * showBanner. It reuses the existing list when there is one, so the banner adapter and the
	 * page listener share the same instance.
	 */
	private void loadTipModules () {
		if(tipModules != null) {
			tipModules.clear();
		} else {
			tipModules = new ArrayList<TipModule>();
		}
		try{
			String jsonString = session.getLifeTips();
			// The expected shape is an object whose "itemList" array holds items with
			// lifeModuleId, tips, imgUrl, clickType and h5Url. Each of these keys is read with
			// getString, so a missing key throws and drops into the catch branch.
			if(jsonString != null && !jsonString.trim().equals("")) {
				JSONArray tempModuleList = new JSONObject(jsonString).getJSONArray("itemList");
				if(tempModuleList != null && tempModuleList.length() > 0) {
					for(int i=0;i<tempModuleList.length();i++) {
						JSONObject temp = tempModuleList.getJSONObject(i);
						TipModule module = new TipModule();
						module.id=temp.getString("lifeModuleId");
						module.content=temp.getString("tips");
						module.imageUrl=temp.getString("imgUrl");
						module.type=temp.getString("clickType");
						module.webUrl=temp.getString("h5Url");
						tipModules.add(module);
					}
				} else {
					TipModule module = new TipModule();
					module.id = "water";
					module.content = "缴水费送流量红包哟！";
					tipModules.add(module);
					TipModule module2 = new TipModule();
					module2.id = "electronic";
					module2.content = "缴电费送流量红包哟！";
					tipModules.add(module2);
					TipModule module3 = new TipModule();
					module3.id = "gas";
					module3.content = "缴煤气费送流量红包哟！";
					tipModules.add(module3);
				}
				showBanner(tipModules);
			} else {
				TipModule module = new TipModule();
				module.id = "water";
				module.content = "缴水费送流量红包哟！";
				tipModules.add(module);
				TipModule module2 = new TipModule();
				module2.id = "electronic";
				module2.content = "缴电费送流量红包哟！";
				tipModules.add(module2);
				TipModule module3 = new TipModule();
				module3.id = "gas";
				module3.content = "缴煤气费送流量红包哟！";
				tipModules.add(module3);
				showBanner(tipModules);
			}
		} catch(Exception e) {
			TipModule module = new TipModule();
			module.id = "water";
			module.content = "缴水费送流量红包哟！";
			tipModules.add(module);
			TipModule module2 = new TipModule();
			module2.id = "electronic";
			module2.content = "缴电费送流量红包哟！";
			tipModules.add(module2);
			TipModule module3 = new TipModule();
			module3.id = "gas";
			module3.content = "缴煤气费送流量红包哟！";
			tipModules.add(module3);
			showBanner(tipModules);
		}
	}

	/**
	 * Requests the current tip list with interface code "3.19.1". The protocol message carries the
	 * phone number and the access token, is serialized to bytes, stamped and wrapped by
	 * ActivityHelper, and then sent with the phone number and city from a new AppPreferences. The
	 * reply goes to TipModuleResponseHandler.
	 */
	final void requestModuleTips() {
		try {
			String phone=session.getTelephone();
			String token=session.getAccessToken();

			QueryLifeModuleTipsList.Builder queryList=new QueryLifeModuleTipsList.Builder();
			queryList.cellphone(phone);
			queryList.accessToken(token);
			QueryLifeModuleTipsList qualist=queryList.build();
			String strlist=ActivityHelper.buildStampFromResource(getActivity(), new String(qualist.toByteArray()));
			String mList=ActivityHelper.buildMessagePayload(getActivity(), "3.19.1", strlist);
			HttpRequestTask httpRequestHotList=new HttpRequestTask(getActivity(),	mList,"3.19.1", new AppPreferences(getActivity()).getTelephone(),new AppPreferences(getActivity()).getCity());
			httpRequestHotList.execute();
			httpRequestHotList.setResponseHandler(new TipModuleResponseHandler(this));

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the dot indicators and the pager adapter for the given tips and sizes the banner.
	 * If the fragment is detached it returns at once, and any exception raised while building is
	 * ignored.
	 */
	public void showBanner(ArrayList<TipModule> tipModules) {
		try{
			if(getActivity() == null) {
				return;
			}
			if(indicators != null) {
				indicators = null;
			}
			indicators = new ImageView[tipModules.size()];
			indicatorLayout.removeAllViews();
			// An empty tip list hides the whole banner container and leaves no indicators.
			if(tipModules == null || tipModules.size() == 0) {
				bannerContainer.setVisibility(View.GONE);
				return;
			}
			for (int i = 0; i < tipModules.size(); i++) {
				ImageView	imageView = new ImageView(getActivity());
				// Each indicator is 20 by 20 pixels with 5 pixels of horizontal padding.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
				imageView.setPadding(5, 0, 5, 0);
				indicators[i] = imageView;
				indicatorLayout.addView(indicators[i]);
			}
	
			bannerAdapter = new TipBannerPagerAdapter(tipModules, getActivity(), moduleClickListener);
			bannerPager.setAdapter(bannerAdapter);
			int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			// The banner keeps a 12:5 width-to-height ratio from the screen width with integer
			// division; for example, a width of 1080 gives a height of 450.
			int bannerHeight = screenWidth * 5 / 12;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
			layoutParams.height = bannerHeight;
			layoutParams.width = screenWidth;
	
			// A new page listener is given this tips list on every rebuild.
			bannerPager.setOnPageChangeListener(new PageChangeListener2(this,tipModules));
			// The start page is a multiple of the tip count, so it maps to the first tip under a
			// position modulo count mapping; for example, three tips start at page 300000.
			bannerPager.setCurrentItem(100000 * tipModules.size());
		}catch(Exception e){
			
		}
	}

	/**
	 * Field initializers run at construction, so this listener already exists when showBanner
	 * first passes it to the adapter.
	 */
	private View.OnClickListener moduleClickListener = new TipClickListener(this);

	/**
	 * Scales and fades one banner page while the pager scrolls. Below an offset of 0.5 it shrinks
	 * the page at position; from 0.5 on it grows the page at position plus 1. The scale runs
	 * between 0.8 and about 1.0 and the alpha between 0.4 and 1.0.
	 */
	public void scaleBannerPage(int position, float positionOffset) {
		if (positionOffset < 0.5) {
			// Worked example: offset 0.25 gives (0.5 - 0.25) / 0.5 = 0.5, so the scale is 0.5 *
			// 0.2 + 0.8 = 0.9 and, two lines below, the alpha is 0.5 * 0.6 + 0.4 = 0.7.
			ViewAnimator2.setScaleY(bannerAdapter.getCachedView(position), (0.5F - positionOffset) / 0.5F * 0.19999999F + 0.8F);
			ViewAnimator2.setScaleX(bannerAdapter.getCachedView(position), (0.5F - positionOffset) / 0.5F * 0.19999999F + 0.8F);
			bannerAdapter.getCachedView(position).setAlpha((0.5F - positionOffset) / 0.5F * 0.6F + 0.4F);

		} else {
			// Here the factor climbs from 0 at offset 0.5 to 1 at offset 1.0, so the incoming page
			// goes from scale 0.8 and alpha 0.4 up to full size and full opacity.
			ViewAnimator2.setScaleY(bannerAdapter.getCachedView(position + 1), (positionOffset - 0.5F) / 0.5F * 0.19999999F + 0.8F);
			ViewAnimator2.setScaleX(bannerAdapter.getCachedView(position + 1), (positionOffset - 0.5F) / 0.5F * 0.19999999F + 0.8F);
			bannerAdapter.getCachedView(position + 1).setAlpha((positionOffset - 0.5F) / 0.5F * 0.6F + 0.4F);
		}
	}

	/**
	 * Receives the delayed message 1 posted at the end of onCreateView.
	 */
	Handler refreshHandler = new RefreshHandler2(this);

	//请求业务模块列表
	private void requestModuleList() {
		try {
			String phone = session.getTelephone();
			String token = session.getAccessToken();

			QueryLifeModuleList.Builder queryList = new QueryLifeModuleList.Builder();
			queryList.cellphone(phone);
			queryList.accessToken(token);
			QueryLifeModuleList qualist = queryList.build();
			String strlist = ActivityHelper.buildStampFromResource(getActivity(), new String(qualist.toByteArray()));
			String mList = ActivityHelper.buildMessagePayload(getActivity(), "3.18.1", strlist);
			HttpRequestTask httpRequestHotList = new HttpRequestTask(getActivity(), mList, "3.18.1", new AppPreferences(getActivity()).getTelephone(), new AppPreferences(getActivity()).getCity());
			httpRequestHotList.execute();
			httpRequestHotList.setResponseHandler(new ModuleListResponseHandler(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes ten built-in modules to the store, but only when the stored list is empty, and then
	 * reloads the grid. Any failure is ignored and leaves the grid as it was.
	 */
	final void addDefaultModules() {
		try {

			List<LifeModule> ml = loadStoredModules();
			//本地没有保存过模块时写入默认模块
			if (ml == null || ml.size() != 0) {
				return;
			}
			ml = new ArrayList<LifeModule>();

			//put into database.
			LifeModule module1 = new LifeModule();
			module1.setAccount("water");
			module1.setTag("http://assets.example/redpacket/lifeModuleList/ic_jsf.png");
			module1.setTitle(StringResolver.getString(R.string.jsf_hint));
			// Color "native" sends a tap through the native-screen branch of openModule, and "h5"
			// through the web branch, which needs a URL in badge.
			module1.setColor("native");
			// Status "0" puts a module into the list that loadModules shows on the grid.
			module1.setStatus("0");
			module1.setSortOrder(0);
			module1.setSubtitle("0");
			module1.setVisible("0");
			// Extra1 "1" marks a module that openModule can open. The synthetic "more" entry uses
			// "0" instead.
			module1.setExtra1("1");
			ml.add(module1);

			LifeModule module2 = new LifeModule();
			module2.setAccount("electronic");
			module2.setTag("http://assets.example/redpacket/lifeModuleList/ic_jdf.png");
			module2.setTitle(StringResolver.getString(R.string.jdf_hint));
			module2.setColor("native");
			module2.setStatus("0");
			module2.setSortOrder(1);
			module2.setSubtitle("0");
			module2.setVisible("0");
			module2.setExtra1("1");
			ml.add(module2);

			LifeModule module3 = new LifeModule();
			module3.setAccount("gas");
			module3.setTag("http://assets.example/redpacket/lifeModuleList/ic_jmqf.png");
			module3.setTitle(StringResolver.getString(R.string.jmqf_hint));
			module3.setColor("native");
			module3.setStatus("0");
			module3.setSortOrder(2);
			module3.setSubtitle("0");
			module3.setVisible("0");
			module3.setExtra1("1");
			ml.add(module3);

			LifeModule module5 = new LifeModule();
			module5.setAccount("call");
			module5.setTag("http://assets.example/redpacket/lifeModuleList/ic_hfcz.png");
			module5.setTitle(StringResolver.getString(R.string.call_hint));

			module5.setColor("h5");
			module5.setStatus("0");
			// For h5 modules, badge holds the page URL that openModule loads in WebViewActivity.
			module5.setBadge("http://203.0.113.10:5001/newwap/wxpage/home.action#!/rechargeDiscount");
			module5.setSortOrder(3);
			module5.setSubtitle("0");
			module5.setVisible("0");
			module5.setExtra1("1");
			ml.add(module5);

			LifeModule module6 = new LifeModule();
			module6.setAccount("movie");
			module6.setTag("http://assets.example/redpacket/lifeModuleList/ic_sjyp.png");
			module6.setTitle(StringResolver.getString(R.string.movie_hint));
			module6.setColor("h5");
			module6.setStatus("0");
			module6.setBadge("http://movies.example/");
			module6.setSortOrder(4);
			module6.setSubtitle("0");
			module6.setVisible("0");
			module6.setExtra1("1");
			ml.add(module6);

			LifeModule module7 = new LifeModule();
			module7.setAccount("car");
			module7.setTag("http://assets.example/redpacket/lifeModuleList/ic_wzcj.png");
			module7.setTitle(StringResolver.getString(R.string.vio_hint));
			module7.setColor("native");
			module7.setStatus("0");
			module7.setSortOrder(5);
			module7.setSubtitle("0");
			module7.setVisible("0");
			module7.setExtra1("1");
			ml.add(module7);

			LifeModule module8 = new LifeModule();
			module8.setAccount("social");
			module8.setTag("http://assets.example/redpacket/lifeModuleList/ic_sbcx.png");
			module8.setTitle(StringResolver.getString(R.string.social_hint));
			module8.setColor("native");
			module8.setStatus("0");
			module8.setSortOrder(6);
			module8.setSubtitle("0");
			module8.setVisible("0");
			module8.setExtra1("1");
			ml.add(module8);

			LifeModule module10 = new LifeModule();
			module10.setAccount("bus");
			module10.setTag("http://assets.example/redpacket/lifeModuleList/ic_gjk.png");
			module10.setTitle(StringResolver.getString(R.string.bus_hint));
			module10.setColor("native");
			module10.setStatus("0");
			module10.setSortOrder(7);
			module10.setSubtitle("0");
			module10.setVisible("0");
			module10.setExtra1("1");
			ml.add(module10);

			LifeModule module11 = new LifeModule();
			module11.setAccount("kydp");
			module11.setTag("http://assets.example/redpacket/lifeModuleList/ic_kydp.png");
			module11.setTitle(StringResolver.getString(R.string.kydp_hint));
			module11.setColor("native");
			module11.setStatus("0");
			module11.setSortOrder(8);
			module11.setSubtitle("0");
			module11.setVisible("0");
			module11.setExtra1("1");
			ml.add(module11);

			LifeModule module12 = new LifeModule();
			module12.setAccount("ylyy");
			module12.setTag("http://assets.example/redpacket/lifeModuleList/ic_ylyy.png");
			module12.setTitle(StringResolver.getString(R.string.ylyy_hint));
			module12.setColor("h5");
			module12.setStatus("0");
			module12.setSortOrder(9);
			module12.setBadge("http://clinic.example");
			module12.setSubtitle("0");
			module12.setVisible("0");
			module12.setExtra1("1");
			ml.add(module12);


			// Sort orders 0 to 9 were assigned above in the order the modules are listed, and each
			// one is inserted in that order.
			for (int j = 0; j < ml.size(); j++) {
				LifeModule module = ml.get(j);
				if (j >=11) {
					module.setSortOrder(0);
					module.setStatus("1");
				}
				moduleStore.insert2(module);
			}
			// The grid reads the reloaded list only after notifyDataSetChanged.
			modules = loadModules();
			gridAdapter.notifyDataSetChanged();

		} catch (Exception e) {

		}
	}

	private void sortModules(List<LifeModule> modules) {
		Collections.sort(modules, new ModuleOrderComparator(this));
	}

	/**
	 * Returns the grid list: the stored modules with status "0", or an empty list when the query
	 * throws or returns null, followed by a synthetic "more" entry. Because that entry is always
	 * appended, the result always has at least one element.
	 */
	final List<LifeModule> loadModules() {
		List<LifeModule> ml = new ArrayList<LifeModule>();
		try {
			ml = moduleStore.findByStatus("0");
		} catch (Exception e) {
			ml = new ArrayList<LifeModule>();
		}
		if (ml == null) {
			ml = new ArrayList<LifeModule>();
		}

		LifeModule module = new LifeModule();
		module.setAccount("more");
		// The tag of the "more" entry holds a drawable resource id turned into a string, not an
		// image URL like the stored modules.
		module.setTag(R.drawable.morefirst + "");
		module.setTitle(StringResolver.getString(R.string.more_hint));
		// Extra1 "0" together with account "more" is the combination that onItemClick and onEvent
		// treat as the request for the full module list.
		module.setExtra1("0");
		ml.add(module);

		return ml;
	}

	/**
	 * Returns the modules stored with status "1", or an empty list when the query throws or
	 * returns null.
	 */
	final List<LifeModule> loadFavoriteModules() {
		List<LifeModule> ml = null;
		try {
			ml = moduleStore.findByStatus("1");
		} catch (Exception e) {
   
		}
		if(ml == null){
			ml = new ArrayList<LifeModule>();
		}
		return ml;
	}

	/**
	 * Returns every stored module from listSorted, never null; a failed query counts as an empty
	 * store.
	 */
	final List<LifeModule> loadStoredModules() {
		List<LifeModule> ml;
		try {
			ml = moduleStore.listSorted();
		} catch (Exception e) {
			ml = new ArrayList<LifeModule>();
		}
		if(ml == null){
			ml = new ArrayList<LifeModule>();
		}
		return ml;
	}

	/**
	 * Keyed by module account id. openModule puts the value under "notice" when it launches the
	 * native screens.
	 */
	public HashMap<String,String> noticeMap;
	/**
	 * Requests charge discount info with interface code "3.13.1", the only request here that calls
	 * setShowDialog(true). The reply goes to NoticeResponseHandler, and any exception while
	 * building or sending is ignored.
	 */
	protected void requestChargeDiscount(){
		try{
		 	String phoneNumber=session.getTelephone();
	        String token = session.getAccessToken();
 
	        GetChargeDiscountInfo.Builder builder = new GetChargeDiscountInfo.Builder();
	        builder.cellphone(phoneNumber);
	        builder.accessToken(token);
	        GetChargeDiscountInfo modules = builder.build();
	        String namePart = ActivityHelper.buildStampFromResource(getActivity(),
	                        new String(modules.toByteArray()));

	        String mList = ActivityHelper.buildMessagePayload(getActivity(), "3.13.1",
	                        namePart);
	        HttpRequestTask GetAccountInfo = new HttpRequestTask(getActivity(), mList, "3.13.1", new AppPreferences(getActivity()).getTelephone(),new AppPreferences(getActivity()).getCity());
	        GetAccountInfo.setShowDialog(true);
	        GetAccountInfo.execute();
	        GetAccountInfo.setResponseHandler(new NoticeResponseHandler(this));
		}catch(Exception e){
			 
		}
	}

	/**
	 * Requests the public service account list with interface code "3.5.1"; the reply goes to
	 * AccountListHandler. This runs from onCreateView and again each time the fragment becomes
	 * visible, and exceptions are ignored.
	 */
	private void requestPublicAccounts() {
		try {
			String phone = session.getTelephone();
			String token = session.getAccessToken();

			GetWXPulicServiceAccountInfo.Builder builder = new GetWXPulicServiceAccountInfo.Builder();
			builder.cellphone(phone);
			builder.accessToken(token);
			GetWXPulicServiceAccountInfo accountList = builder.build();
			String namePart = ActivityHelper.buildStampFromResource(
					getActivity(), new String(accountList.toByteArray()));
			String mList = ActivityHelper.buildMessagePayload(getActivity(),
					"3.5.1", namePart);
			HttpRequestTask httpRequestAccList = new HttpRequestTask(
					getActivity(), mList, "3.5.1",
					new AppPreferences(getActivity()).getTelephone(),
					new AppPreferences(getActivity()).getCity());
			httpRequestAccList.execute();

			httpRequestAccList.setResponseHandler(new AccountListHandler(this));
		} catch (Exception e) {

		}
	}

	/**
	 * Replaces the stored accounts: it calls deleteAll2 first, then saves each account in list
	 * order. For an account whose extra5 is "car", it then calls deleteByPhone with that account's
	 * extra1. An exception stops the loop, and the accounts saved so far stay stored.
	 */
	final void saveAccounts(List<LifeAccount> accounts) {
		try {
			accountStore.deleteAll2();
			for (int i = 0; i < accounts.size(); i++) {
				accountStore.save(accounts.get(i));
				if (accounts.get(i).getExtra5().equals("car")) {
					accountStore.deleteByPhone(accounts.get(i).getExtra1());
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment turns visible the account list is requested again, so it is
		// refreshed on every switch to this page.
		if (isVisibleToUser) {
			requestPublicAccounts();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While the grid is in edit mode, a tap only leaves edit mode and opens nothing.
		if (moduleGrid.isEditMode()) {
			moduleGrid.exitEditMode();
		} else if (modules != null) {
			LifeModule module = modules.get(position);
			if (module != null && module.getExtra1() != null) {
				if (module.getExtra1().equals("1")) {

					// A module whose visible flag is "1" is switched to "0", saved through
					// addModule and redrawn before it opens.
					if (module.getVisible().equals("1")) {
						module.setVisible("0");
						moduleStore.addModule(module);
						gridAdapter.notifyDataSetChanged();
					}
					openModule(module.getAccount(), module.getColor(), module.getBadge(), module.getTitle());
				} else if (module.getExtra1().equals("0") && module.getAccount() != null && module.getAccount().equals("more")) {
					// Request code 1; onActivityResult reloads the grid when the more-modules
					// screen returns result code 2.
					startActivityForResult(new Intent().setClass(getActivity(), LifeMoreModuleActivity.class), 1);
				}
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 triggers a reload; the request code is not checked. The list is
		// cleared and then replaced by a fresh loadModules result.
		if (resultCode == 2) {
			try {
				if (modules != null) {
					modules.clear();
					modules = loadModules();
					gridAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Opens the screen for one module. With color "native" it picks an activity by account id;
	 * with color "h5" it opens WebViewActivity on a URL. The title is accountName unless it is
	 * null or blank, in which case a string resource for that module is used. An unknown account
	 * or color opens nothing.
	 */
	final void openModule(String account, String color, String badge, String accountName) {

		Bundle bd = new Bundle();
		if (color != null && color.trim().equals("native")) {
			if (account != null) {
				if (account.equals("water")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title", StringResolver.getString(R.string.jsf_hint));
					}
					bd.putString("type", account);
					// The notice is the value from noticeMap for this account. It is "" when the
					// map has been dropped, and null when the key was never set.
					bd.putString("notice", noticeMap != null ? noticeMap.get(account) : "");
					bd.putInt("search_type",1);
					startActivity(new Intent().setClass(getActivity(),
							ServiceWaterElectronicGasActivity.class).putExtras(bd));
				} else if (account.equals("electronic")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title", StringResolver.getString(R.string.jdf_hint));
					}
					bd.putString("type", account);
					bd.putInt("search_type",1);
					bd.putString("notice",  noticeMap != null ? noticeMap.get(account) : "");
					startActivity(new Intent().setClass(getActivity(),
							ServiceWaterElectronicGasActivity.class).putExtras(bd));
				} else if (account.equals("gas")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title", StringResolver.getString(R.string.jmqf_hint));
					}
					bd.putString("type", account);
					bd.putInt("search_type",1);
					bd.putString("notice",  noticeMap != null ? noticeMap.get(account) : "");
					startActivity(new Intent().setClass(getActivity(),
							ServiceWaterElectronicGasActivity.class).putExtras(bd));
				} else if (account.equals("car")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title", StringResolver.getString(R.string.vio_hint));
					}
					// The car screen gets a type and a notice but no search_type, unlike the
					// utility screens.
					bd.putString("type", account);
					bd.putString("notice",  noticeMap != null ? noticeMap.get(account) : "");
					startActivity(new Intent().putExtras(bd).setClass(
							getActivity(), ServiceIllegalMainActivity.class));
				} else if (account.equals("social")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title", StringResolver.getString(R.string.social_hint));
					}
					bd.putInt("search_type",1);
					bd.putString("notice",  noticeMap != null ? noticeMap.get(account) : "");
					startActivity(new Intent().setClass(getActivity(),
							ServiceInsuranceQueryActivity.class).putExtras(bd));
				}else if(account.equals("watchtv")){
					try{
						
						// When the application reports that the plugin is not running, this starts
						// the plugin framework and installs the plugin package, with
						// BundleInstallCallback on this fragment receiving the result. Otherwise
						// it launches the plugin's activity directly by class name.
						if(!((Global)getActivity().getApplication()).isRunning()){
							try{
								BundleContext bundleContext = FrameworkFactory.getInstance()
										.start(null, getActivity()).getSystemBundleContext();
								PluginInstaller installer = new PluginInstaller(bundleContext);
								installer.install(bundleContext, "WatchingInHeWoXin.apk", "2016.07.22", new BundleInstallCallback(this), 2, false);
								
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}else{
							Intent intent = new Intent();  
							Bundle bun = new Bundle();
							bun.putString("phone", session.getTelephone());
					        intent.setClassName(
					                getActivity(),
					                "com.zalritix.istouch.client.screenmoving.window.LoadWindow");
					        // The new-task flag is set on this intent before it is started from
					        // the activity with the phone number as an extra.
					        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        intent.putExtras(bun);
					        getActivity().startActivity(intent);
						}
					}catch(Exception e){
						
					}
				}else if (account.equals("bus")) {
					
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title",StringResolver.getString(R.string.bus_hint));
					}
					bd.putInt("search_type",1);
					bd.putString("type", account);
					bd.putString("notice",  noticeMap != null ? noticeMap.get(account) : "");
					startActivity(new Intent().setClass(getActivity(),
							ServiceBusQueryActivity.class).putExtras(bd));
				} else if (account.equals("kydp")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title", StringResolver.getString(R.string.kydp_hint));
					}
					// The ticket screen receives only a title and search_type, with no type or
					// notice.
					bd.putInt("search_type",1);
					startActivity(new Intent().setClass(getActivity(),
							ServiceTransportTicketActivity.class).putExtras(bd));
				}  else if (account.equals("petrol")) {
					if (accountName != null && !accountName.trim().equals("")) {
						bd.putString("title", accountName);
					} else {
						bd.putString("title",StringResolver.getString(R.string.cz_hint));
					}
					bd.putInt("search_type",1);
					bd.putString("type", account);
					bd.putString("notice",  noticeMap != null ? noticeMap.get(account) : "");
					startActivity(new Intent().setClass(getActivity(),
							ServicePetrolCardRechargeActivity.class).putExtras(bd));
				}
			}

		} else if (color != null && color.trim().equals("h5")) {
			// Every h5 branch needs a non-null badge; a null badge opens nothing, even for the
			// modules that have a fallback URL.
			if (badge != null) {
				if (account != null && account.equals("call")) {
					if(accountName!=null&&!accountName.trim().equals("")){
						bd.putString("title", accountName);
					}else{
						bd.putString("title",	StringResolver.getString(R.string.call_hint));
					}
					// An empty badge for the call module falls back to a generated URL that
					// carries the phone number, the access token and type=call.
					if (badge.equals("")) {
						 bd.putString("url", "https://assets.example/UrlGenerator?cellphone="
								+ new AppPreferences(getActivity()).getTelephone() + "&token=" + new AppPreferences(getActivity()).getAccessToken() + "&type=call");
						startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bd));

					} else {
						bd.putString("url", badge);
						startActivity(new Intent().setClass(getActivity(),
								WebViewActivity.class).putExtras(bd));
					}
				}else if (account != null && account.equals("ylyy")) {
					if(accountName!=null&&!accountName.trim().equals("")){
						bd.putString("title", accountName);
					}else{
						bd.putString("title", StringResolver.getString(R.string.ylyy_hint));
					}
					if (badge.equals("")) { 
						String m ="http://clinic.example";
						bd.putString("url", m);
						startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bd));
					} else {
						bd.putString("url", badge);
						startActivity(new Intent().setClass(getActivity(),
								WebViewActivity.class).putExtras(bd));
					}
				} else if (account != null && account.equals("movie")) {
					if(accountName!=null&&!accountName.trim().equals("")){
						bd.putString("title", accountName);
					}else{
						bd.putString("title", StringResolver.getString(R.string.movie_hint));
					}
					// An empty badge for the movie module builds a URL from the phone number and a
					// signature from ActivityHelper.buildSignature over that number.
					if (badge.equals("")) {
						String mobile = new AppPreferences(getActivity()).getTelephone();
						String m = "http://movies.example/?mobile=" + mobile;
						m = m + "&sign=" + ActivityHelper.buildSignature(mobile);
						bd.putString("url", m);
						startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bd));
					} else {
						bd.putString("url", badge);
						startActivity(new Intent().setClass(getActivity(),
								WebViewActivity.class).putExtras(bd));
					}
				}else if(badge!=null&&!badge.trim().equals("")){
					bd.putString("title", accountName==null?"":accountName);
					bd.putString("url", badge);
					startActivity(new Intent().setClass(getActivity(),
							WebViewActivity.class).putExtras(bd));
				}
			}

		}
	}

	@Override
	public void onEvent(LifeModule module) {
		if (module.getExtra1().equals("1")) {
			openModule(module.getAccount(), module.getColor(), module.getBadge(), module.getTitle());
		} else if (module.getExtra1().equals("0") && module.getAccount().equals("more")) {
			// Opening the more-modules screen from an event also clears the session's new-module
			// flag, which a grid tap on "more" does not do.
			session.setHasNewLifeModule(false);
			startActivityForResult(new Intent().setClass(getActivity(), LifeMoreModuleActivity.class), 1);
		}
	}

}
