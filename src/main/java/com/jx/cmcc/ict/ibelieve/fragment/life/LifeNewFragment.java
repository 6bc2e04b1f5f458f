/*
 * Runs a life-services home screen: a swipeable tip carousel on top, a drag-reorderable grid of
 * service tiles backed by a local module database, and a synthetic "more" tile that
 * listDesktopModules appends at the end of the list. onCreateView builds the views and shows
 * cached tips from preferences. It then starts server requests for modules, service accounts and
 * discount notices, and asks for fresh tips 500 ms later through the handler. Each response
 * callback parses JSON and writes to the database, preferences or shared fields, then refreshes
 * the UI. The desktopModules field is the grid's only data source and is rebuilt from the database
 * after every change. Taps on tiles and tips go through open(), which maps a module id and type to
 * a native screen or a web view.
 */
package com.jx.cmcc.ict.ibelieve.fragment.life;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetChargeDiscountInfo;
import com.cmcc.ict.woxin.protocol.content.GetPayAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetWXPulicServiceAccountInfo;
import com.cmcc.ict.woxin.protocol.content.QueryLifeModuleList;
import com.cmcc.ict.woxin.protocol.content.QueryLifeModuleTipsList;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHouseFundQueryActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceIllegalMainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.TipViewPagerAdapter;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.listener.LifeModuleClickObserver;
import com.jx.cmcc.ict.ibelieve.listener.OnLifeModuleClickListener;
import com.jx.cmcc.ict.ibelieve.model.life.TipModule;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.VersionDiffUtils;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderGridView;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderListAdapter;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderListener;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.EditActionListener;
import com.jx.cmcc.ict.ibelieve.widget.LabelView;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the grid's item-click listener and as the OnLifeModuleClickListener that it registers
 * on the shared LifeModuleClickObserver in onCreateView.
 */
public class LifeNewFragment extends Fragment implements AdapterView.OnItemClickListener,OnLifeModuleClickListener{
	/**
	 * Holds the grid view that onItemClick asks for edit-mode state and that the drag callbacks
	 * refer to.
	 */
	private DragReorderGridView gridView;
	/**
	 * Acts as the adapter's backing list. It is replaced wholesale by listDesktopModules after
	 * database changes and mutated in place by moveItem during a drag. ModuleAdapter reads the
	 * field on every call, so a reassigned list takes effect after notifyDataSetChanged.
	 */
	private List<LifeModule> desktopModules = new ArrayList<LifeModule>();

	/**
	 * 本地资源
	 */
	public static final String MODULE_ITEM_TYPE_LOCAL="0";
	/**
	 * 线上资源
	 */
	public static final String MODULE_ITEM_TYPE_REMOTE="1";
	
	/**
	 * Caps how many modules go to the desktop when an empty database is first filled; modules at
	 * index 15 and beyond in the sorted list go to the "more" section.
	 */
	public static final int MAX_COUNT=15;
	/**
	 * Created once per onCreateView; every response callback calls notifyDataSetChanged on it
	 * after reassigning desktopModules.
	 */
	private ModuleAdapter adapter;

	/**
	 * Stores service accounts from loadWxAccounts; created in onCreateView and closed in
	 * onDestroy.
	 */
	private LifeAccountDBManager accountDbManager;
	/**
	 * Holds every tile. The isDesktop column separates the desktop section ("0") from the "more"
	 * section ("1"), and order gives the position inside a section.
	 */
	private LifeModuleDBManager moduleDbManager;

	/**
	 * Shows the totalNotice string from the discount-info response.
	 */
	private TextView noticeView;//公告
	/**
	 * Rebuilt by initTopView on every call; updateAnimation reads its live page views during
	 * scrolling.
	 */
	private TipViewPagerAdapter tipAdapter;
	/**
	 * Takes touch events forwarded from topLayout, so swipes anywhere in the banner area move the
	 * carousel.
	 */
	public ViewPager viewpager;
	private RelativeLayout topLayout;
	/**图片指示器*/
	private ImageView dots[];
	/**广告布局*/
	private LinearLayout adViewGroup;
	
	// 余额显示
	private RiseNumberTextView balanceView;
	/**
	 * Maps a module type to its notice text. It is filled by the discount-info response and read
	 * by open() as the "notice" extra. onDestroy sets it to null, so every reader checks for null
	 * first.
	 */
	public HashMap<String, String> noticeLists;// 公告
	private Map<String, String> discountMap = new HashMap<String, String>();

	/**
	 * 屏幕像素密度
	 */
	private int screenDensity;
	
	private Dialog dialog;
	private SharePreferenceUtil prefUtil;

	/**
	 * Creates preference access and the notice map once per fragment instance, before any
	 * onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance, and so its fields, when the activity is recreated.
		// onCreateView can then run again on an instance whose sets and lists are already filled.
		setRetainInstance(true);
		prefUtil = new SharePreferenceUtil(getActivity());
		noticeLists = new HashMap<String, String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Creates database managers on each view creation; onDestroy closes them.
		accountDbManager = new LifeAccountDBManagerImpl(getActivity());
		moduleDbManager=new LifeModuleDBManagerImpl(getActivity());
		screenDensity=getResources().getDisplayMetrics().densityDpi;
		
		// Fills the native-module whitelist before any request is sent, because the tip and module
		// response parsers filter native entries against it.
		initEnabledModuleIds();
		
		View rootView = inflater.inflate(R.layout.fragment_life_new, container, false);
		// Routes module clicks reported through the observer to onLifeModuleClick on this
		// fragment.
		LifeModuleClickObserver.getInstance().setOnLifeModuleClickListener(this);
		
		// Loads the database content before the adapter exists, so the first getCount already
		// includes the stored tiles plus the trailing "more" tile.
		desktopModules = listDesktopModules();
		gridView = (DragReorderGridView) rootView.findViewById(R.id.grid);
		adapter = new ModuleAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// In edit mode the view with id ll_delete sends a tile position to onEditAction. That
		// moves the module to the end of the "more" section, renumbers the remaining desktop
		// modules, and reloads. Example: removing B from [A,B,C,more] while "more" holds 3 modules
		// gives B order 3 and isDesktop "1", then A and C get orders 0 and 1.
		gridView.enableEditMode(R.id.ll_delete, new EditActionListener() {
			@Override
			public void onEditAction(int position) {
				try {
					
					//最后一个总是“更多”模块
					//处理逻辑为将LifeModule.isDesktop值设为“1”表示更多模块，重新排序后写入数据库，更新adapter
					LifeModule m=desktopModules.remove(position);
					
					//回写数据库
					m.setOrder(listMoreModules().size()); 
					m.setIsDesktop("1");
					// Clears the "new" flag so the moved tile shows no red dot in the "more"
					// section.
					m.setIsNew("0");
					moduleDbManager.insertOrReplaceModule(m);	//已存在则更新，不存在则插入

					// 重新排序
					for (int i = 0; i < desktopModules.size(); i++) {
						if (desktopModules.get(i)!=null
								&&desktopModules.get(i).getIsLocal()!=null
									&&desktopModules.get(i).getIsLocal().equals("1")) {
						desktopModules.get(i).setOrder(i);//更新order
						moduleDbManager.insertOrReplaceModule(desktopModules.get(i));//回写数据库
						}
					}

					// 重载数据，更新UI
					desktopModules.clear();
					desktopModules = listDesktopModules();


					adapter.notifyDataSetChanged();
				}catch (Exception e){}
			}
		});
		// Drags first rearrange desktopModules in memory through onReorder; onDragEnded then
		// persists each position as an order value and reloads from the database.
		gridView.setDragReorderListener(new DragReorderListener() {
			@Override
			public void onReorder(int fromPosition, int toPosition) {
				//拖动交换位置
				if (gridView!=null)
					((ModuleAdapter) gridView.getAdapter()).moveItem(fromPosition, toPosition);
			}

			@Override
			public void onItemLongClicked() {
				//震动
				try {
					// Gives 50 ms of haptic feedback when a long press starts a drag; any failure,
					// such as a detached fragment, is caught and ignored.
					Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(50);
				}catch (Exception e){

				}
			}

			@Override
			public void onDragEnded() {
				try {
					//拖动结束，更新排序
					for (int i=0;i<desktopModules.size();i++)
					{
						LifeModule module=desktopModules.get(i);
						module.setOrder(i);//更新order
						moduleDbManager.updateModule(module);
					}

					// 重载数据，更新UI
					desktopModules.clear();
					desktopModules = listDesktopModules();
					adapter.notifyDataSetChanged();
				}catch (Exception e){}


			}
		});

		topLayout = (RelativeLayout) rootView.findViewById(R.id.topRelativeLayout);
		adViewGroup = (LinearLayout) rootView.findViewById(R.id.adviewgroup);
		viewpager = (ViewPager) rootView.findViewById(R.id.viewPager);
		/**
		 * 设置缓存的页面数
		 */
		viewpager.setOffscreenPageLimit(2);
		// 将topLayout的触摸事件分发给viewpager
		topLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewpager!=null?viewpager.dispatchTouchEvent(event):false;
			}
		});
		noticeView = (TextView) rootView.findViewById(R.id.tv_total_notice);

		// Seeds empty notices for the three utility types, so open() passes an empty string rather
		// than null for them until the discount response arrives.
		if (noticeLists!=null){
			noticeLists.put("water", "");
			noticeLists.put("electronic", "");
			noticeLists.put("gas", "");
		}
		
		// 加载Tips
		loadTopTips();
		
		//加载线上模块
		loadRemoteModules();
		
		//加载公共服务账号列表
		loadWxAccounts();

        // Each request reports its result later through its own completion listener; they run
        // independently and in no fixed order.
        getChargeDiscountInfo();
		
		// 延迟从服务端加载顶部标签
		if (handler!=null) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessageDelayed(msg, 500);
		}
		
		return rootView;
	}
	
	/**
	 * Holds the module ids from the latest successful module response; the sync step deletes local
	 * rows whose ids are missing from it.
	 */
	private Set<String> remoteModuleIds = new HashSet<String>();
	/**
	 * Whitelist of native module ids; a native module or tip whose id is not here is dropped while
	 * responses are parsed.
	 */
	private Set<String> enabledModuleIds = new HashSet<String>();
	
	/**
	 * Adding to a set is idempotent, so repeated onCreateView calls on the retained instance do
	 * not grow the whitelist.
	 */
	private void initEnabledModuleIds() {
		if (enabledModuleIds == null) {
			enabledModuleIds = new HashSet<String>();
		}
		
		// 只显示以下原生模块
		enabledModuleIds.add("water"); //  缴水费
		enabledModuleIds.add("electronic"); //  缴电费
		enabledModuleIds.add("gas"); //  缴煤气费
		enabledModuleIds.add("car"); //  违章缴罚
		enabledModuleIds.add("social"); //  社保查询
		enabledModuleIds.add("bus"); //  一卡通充值
		enabledModuleIds.add("kydp"); //  客运订票
		enabledModuleIds.add("oil"); //  加油卡充值
		enabledModuleIds.add("watchtv"); //  看电视
	    enabledModuleIds.add("accumulationfund"); //  公积金
	}
	
	/**
	 * Returns true when the whitelist is null or contains the id. Callers only use it for type
	 * "native", so h5 entries always pass.
	 */
	private boolean isModuleEnabled(String id) {
		if (enabledModuleIds == null || enabledModuleIds.contains(id)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Clears and nulls the notice map so late response callbacks and open() skip it, then closes
	 * both database managers; failures while closing are ignored.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (noticeLists!=null){
			noticeLists.clear();
			noticeLists=null;
		}
		try {
			if (accountDbManager!=null)
				accountDbManager.closeDbConnections();
			if (moduleDbManager!=null)
				moduleDbManager.closeDbConnections();
		}catch (Exception e){}
	}



	/**
	 * 轮播图用到的数据模型
	 */
	private ArrayList<TipModule> tipModules = new ArrayList<TipModule>();
	
	/**
	 * Bound to the looper of the thread that builds the fragment; message code 1 starts the server
	 * tip request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				loadTipsFromServer();
            }
		};
	};
	/**
	 * 加载顶部标签--优惠和通知
	 */
	private void loadTopTips() {
		// Reuses the existing list object because the carousel adapter and click listener work
		// from tipModules.
		if (tipModules != null) {
			tipModules.clear();
		}else{
			tipModules = new ArrayList<TipModule>();
		}
		try {
			String strRet = prefUtil.getLifeTips();
			if (strRet != null && !strRet.trim().equals("")) {
				JSONObject contentObj = new JSONObject(strRet);
				// getJSONArray throws when "itemList" is missing, which drops to the catch block
				// and its default tips.
				JSONArray itemList = contentObj.getJSONArray("itemList");
				if (itemList!=null && itemList.length() > 0) {
					for (int i = 0; i < itemList.length(); i++) {
						JSONObject jo = itemList.getJSONObject(i);
						TipModule tm = new TipModule();
						tm.id = jo.getString("lifeModuleId");
						tm.content = jo.getString("tips");
						tm.imageUrl = jo.getString("imgUrl");
						tm.type = jo.getString("clickType");
						tm.webUrl = jo.getString("h5Url");
						tipModules.add(tm);
					}
				}else{
					TipModule tm = new TipModule();
					tm.id = "water";
					tm.content = "缴水费送流量券哟！";
					tipModules.add(tm);
					TipModule electronicTip = new TipModule();
					electronicTip.id = "electronic";
					electronicTip.content = "缴电费送流量券哟！";
					tipModules.add(electronicTip);
					TipModule gasTip = new TipModule();
					gasTip.id = "gas";
					gasTip.content = "缴煤气费送流量券哟！";
					tipModules.add(gasTip);
				}
				initTopView(tipModules);
			}else{
				TipModule tm = new TipModule();
				tm.id = "water";
				tm.content = "缴水费送流量券哟！";
				tipModules.add(tm);
				TipModule electronicTip = new TipModule();
				electronicTip.id = "electronic";
				electronicTip.content = "缴电费送流量券哟！";
				tipModules.add(electronicTip);
				TipModule gasTip = new TipModule();
				gasTip.id = "gas";
				gasTip.content = "缴煤气费送流量券哟！";
				tipModules.add(gasTip);
				initTopView(tipModules);
			}
		}catch (Exception e){
			TipModule tm = new TipModule();
			tm.id = "water";
			tm.content = "缴水费送流量券哟！";
			tipModules.add(tm);
			TipModule electronicTip = new TipModule();
			electronicTip.id = "electronic";
			electronicTip.content = "缴电费送流量券哟！";
			tipModules.add(electronicTip);
			TipModule gasTip = new TipModule();
			gasTip.id = "gas";
			gasTip.content = "缴煤气费送流量券哟！";
			tipModules.add(gasTip);
			initTopView(tipModules);
		}
	}

	/**
	 * 重新从服务端加载顶部标签
	 */
	private void loadTipsFromServer() {
		try {
			QueryLifeModuleTipsList.Builder builder = new QueryLifeModuleTipsList.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());

			QueryLifeModuleTipsList content = builder.build();
			// Serializes the request message to bytes, converts the bytes to a string, passes it
			// through Util.getTString and wraps it with the protocol header for the command code.
			String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.19.1", contentString);
			
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "3.19.1",  new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            JSONObject contentObj = new JSONObject(strRet);
                            JSONArray itemList = contentObj.getJSONArray("itemList");
                            ArrayList<TipModule> parsed = new ArrayList<TipModule>();
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject jo = itemList.getJSONObject(i);
                                TipModule tm = new TipModule();
                                tm.id = jo.getString("lifeModuleId");//模块id
                                tm.content = jo.getString("tips");//标签内容
                                tm.imageUrl = jo.getString("imgUrl");//模块图像
                                tm.type = jo.getString("clickType");//原生or H5
                                tm.webUrl = jo.getString("h5Url");//H5拓展链接
                                // lifeModuleName is optional; an empty name makes open() use its
                                // default title string.
                                if (jo.has("lifeModuleName")) {
                                    tm.lifeModuleName = jo.getString("lifeModuleName");//模块名字
                                }
                                else {
                                    tm.lifeModuleName = "";
                                }
                                // A native tip whose id is not whitelisted is skipped, so it never
                                // appears in the carousel.
                                if(tm.type.equals("native") && !isModuleEnabled(tm.id)) {
                                    continue;
                                }
                                parsed.add(tm);
                            }
                            // The check uses the raw item count, not the filtered count. Example:
                            // two items that are both non-whitelisted native tips give an empty
                            // parsed list, tipModules is cleared, and initTopView hides the
                            // banner. An empty itemList keeps the old tips and just redraws them.
                            if (itemList!=null && itemList.length() > 0) {
                                if (tipModules != null) {
                                    tipModules.clear();
                                }else{
                                    tipModules = new ArrayList<TipModule>();
                                }
                                tipModules.addAll(parsed);
                            }
                            initTopView(tipModules);

                            // 持久化本地数据，供离线时使用
                            prefUtil.saveLifeTips(strRet);
                        }
                        // 不做弹框
                    }catch (Exception e){

                    }

                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadDefaultTipsAsync() {
		if (tipModules!=null){
			tipModules.clear();
		}
		new Thread(){
			@Override
			public void run() {
				super.run();

				TipModule tm = new TipModule();
				tm.id = "water";
				tm.content = "缴水费";
				tipModules.add(tm);
				TipModule electronicTip = new TipModule();
				electronicTip.id = "electronic";
				electronicTip.content = "缴电费";
				tipModules.add(electronicTip);
				TipModule gasTip = new TipModule();
				gasTip.id = "gas";
				gasTip.content = "缴煤气费";
				tipModules.add(gasTip);

				TipModule callTip = new TipModule();
				callTip.id = "call";
				callTip.content = "话费充值";
				tipModules.add(callTip);
				TipModule movieTip = new TipModule();
				movieTip.id = "movie";
				movieTip.content = "手机影票";
				tipModules.add(movieTip);

				TipModule carTip = new TipModule();
				carTip.id = "car";
				carTip.content = "违章查缴";
				tipModules.add(carTip);
				TipModule socialTip = new TipModule();
				socialTip.id = "social";
				socialTip.content = "社保查询";
				tipModules.add(socialTip);

				TipModule busTip = new TipModule();
				busTip.id = "bus";
				busTip.content = "一卡通充值";
				tipModules.add(busTip);
				TipModule coachTicketTip = new TipModule();
				coachTicketTip.id = "kydp";
				coachTicketTip.content = "客运订票";
				tipModules.add(coachTicketTip);

				TipModule medicalTip = new TipModule();
				medicalTip.id = "ylyy";
				medicalTip.content = "医疗预约";
				tipModules.add(medicalTip);

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initTopView(tipModules);
					}
				});
			}
		}.start();
	}

	/**
	 * 初始化轮播图及广点
	 * @param models
	 */
	public void initTopView(final ArrayList<TipModule> models) {
		try {
			if (getActivity() != null) {
				if(dots != null) {
					dots = null;
				}
				// A fresh dot array each call drops indicators that belong to an earlier tip list.
				dots=new ImageView[models.size()];//动态创建ImageView
				
				//每次在此处都要置空，不然每次进入该界面都会缓存一部分广点
				adViewGroup.removeAllViews();
				/**
				 * models为空时隐藏顶部布局
				 */
				if (models == null || models.size() == 0) {
					// With no tips the whole banner is hidden, and no adapter or listener is set
					// up.
					topLayout.setVisibility(View.GONE);
				}else {
					for (int i = 0; i < models.size(); i++) {
						//创建imageView
						ImageView imageView=new ImageView(getActivity());
						//设置宽高度
						imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
						imageView.setPadding(5, 0, 5, 0);
						dots[i]=imageView;
						//加入指示器
						adViewGroup.addView(dots[i]);
					}
					// Gives the adapter the shared click listener, which finds the tapped tip
					// through the Integer tag on the clicked view.
					tipAdapter = new TipViewPagerAdapter(models, getActivity(),tipClickListener);
					viewpager.setAdapter(tipAdapter);

					// 动态设置topLayout高度为屏幕宽度的5/12
					WindowManager windowManager = getActivity().getWindowManager();
					Display display = windowManager.getDefaultDisplay();
					int width = display.getWidth();
					// Uses integer arithmetic for the height: a 1080-pixel-wide screen gives 1080
					// * 5 / 12 = 450.
					int height = width * 5 / 12;
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();//取topLayout当前的布局参数
					linearParams.height = height;// 控件的高设成屏幕宽度的5/12
					linearParams.width = width;// 控件的宽强制设成屏幕宽度
					
					viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							for (int i = 0; i < models.size(); i++) {
								// Reduces the page index modulo the tip count, so every page maps
								// to one of the dots. Example: with 3 tips, page 300004 focuses
								// dot 1.
								if (i == position % models.size()) {
									dots[i].setImageDrawable(LifeNewFragment.this.getResources().getDrawable(R.drawable.banner_dian_focus));
								} else {
									dots[i].setImageDrawable(LifeNewFragment.this.getResources().getDrawable(R.drawable.banner_dian_blur));
								}
							}
						}
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							// Rescales the page being left or entered on each scroll frame;
							// invalidating the container redraws the effect.
							updateAnimation(position, positionOffset);
							topLayout.invalidate();
						}
						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});

					// 把ViewPager设置为默认选中某个项
					viewpager.setCurrentItem(100000 * models.size());
				}
			}
		}catch (Exception e){
			//直接忽略，这里没有需要处理的异常
		}
		
	}

	/**
	 * 根据滑动偏移缩放当前页并改变其透明度
	 * @param leftPosition
	 * @param seed
	 */
	public void updateAnimation(int leftPosition, float seed) {
		if (seed < 0.5) {
			VersionDiffUtils.scaleY(tipAdapter.getLiveView(leftPosition), (0.5f - seed) / 0.5f * 0.19999999f + 0.8f);
			VersionDiffUtils.scaleX(tipAdapter.getLiveView(leftPosition), (0.5f - seed) / 0.5f * 0.19999999f + 0.8f);
			tipAdapter.getLiveView(leftPosition).setAlpha((0.5f - seed) / 0.5f * 0.6f + 0.4f);
		} else {
			VersionDiffUtils.scaleY(tipAdapter.getLiveView(leftPosition + 1), (seed - 0.5f) / 0.5f * 0.19999999f + 0.8f);
			VersionDiffUtils.scaleX(tipAdapter.getLiveView(leftPosition + 1), (seed - 0.5f) / 0.5f * 0.19999999f + 0.8f);
			tipAdapter.getLiveView(leftPosition + 1).setAlpha((seed - 0.5f) / 0.5f * 0.6f + 0.4f);
		}
	}
	
	/**
	 * 顶部轮播图点击事件监听器
	 */
	private View.OnClickListener tipClickListener = new View.OnClickListener() {
		@Override
		public void onClick (View v) {
			Integer pos = (Integer) v.getTag();
			if (tipModules == null || pos == null || pos >= tipModules.size() || pos < 0) {
				return;
			}
			TipModule t = tipModules.get(pos);
			if (t != null) {
				// Tips loaded from the cache carry no lifeModuleName, so open() falls back to the
				// default title for them.
				LifeNewFragment.this.open(t.id, t.type, t.webUrl, t.lifeModuleName);
				try {
					Util.uploadLog(LifeNewFragment.this.getActivity(), "ClickEvent", "3", "card", "");
				}catch (Exception e){}
			}
		}
	};

	/**
	 * Requests the module list with command "3.18.1". On result "0" with items it builds
	 * whitelisted modules, sorts them by server sequence and syncs the database. An empty database
	 * takes every module. Otherwise missing modules are deleted, unknown ones are inserted as new,
	 * and changed ones are updated but keep their user placement. An empty list, a non-zero result
	 * or a parse error calls loadFallbackModules.
	 */
	private void loadRemoteModules() {
		
		try {
			QueryLifeModuleList.Builder builder = new QueryLifeModuleList.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());
			
			QueryLifeModuleList content = builder.build();
			String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.18.1", contentString);
					
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "3.18.1",  new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.run();
			
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							try {
								JSONObject contentObj = new JSONObject(strRet);
								JSONArray itemList = contentObj.getJSONArray("itemList");
								if (itemList!=null&&itemList.length()>0) {
									List<LifeModule> remoteAllModules = new ArrayList<LifeModule>();
									// Emptied before parsing, so the deletion step below compares
									// only against ids in this response.
									remoteModuleIds.clear();
									
									for (int i=0;i<itemList.length();i++){
										JSONObject jo = itemList.getJSONObject(i);
										LifeModule m=new LifeModule();
										m.setModuleid(jo.getString("lifeModuleId"));
										m.setImageurl(jo.getString("imgUrl"));
										m.setName(jo.getString("lifeModuleName"));
										m.setType(jo.getString("lifeModuleType"));
										m.setDesc(jo.getString("lifeModuleDesc"));
										m.setDiscount(jo.getString("discount"));
										m.setStatus(jo.getString("lifeModuleStatus"));
										// Each parsed module starts as a desktop entry that is
										// stored (isLocal "1") and not new; the sync step below
										// may change its placement.
										m.setIsDesktop("0");
										// A missing or non-numeric "sequence", like any other
										// missing key, throws and leads to the fallback modules.
										m.setOrder(jo.getInt("sequence"));
										m.setWeburl(jo.getString("h5Url"));
										m.setOptime(jo.getString("updateTime"));
										m.setIsNew("0");
										m.setIsLocal("1");
										if(m.getType().equals("native") && !isModuleEnabled(m.getModuleid())) {
											continue;
										}
										
										remoteAllModules.add(m);
										// remoteModuleIds is cleared before this loop, so it holds
										// only ids from this response.
										remoteModuleIds.add(m.getModuleid());
									}
									
									//排序 线上默认是已按sequence属性排好序的
									sortModules(remoteAllModules);
									
									// An empty database means nothing has been stored yet, so
									// every module is inserted.
									if (listLocalModules().size()==0){
										//本地数据库为空，第一次打开，全量插入，桌面插入前15个，更多插入后面几个
										for(int i=0;i<remoteAllModules.size();i++){
											LifeModule module=remoteAllModules.get(i);
											// The "more" size is queried again on each pass, so
											// overflow modules get consecutive orders. Example: 18
											// modules keep their sequence values for indices 0 to
											// 14, and indices 15, 16 and 17 go to "more" with
											// orders 0, 1 and 2.
											List<LifeModule> moreModules = listMoreModules();
											if (i>=MAX_COUNT){
												module.setOrder(moreModules.size());
												module.setIsDesktop("1");
											}
											moduleDbManager.insertModule(module);
										}
									}else{
										//本地数据库已存在，有删减则同步，有新增则添加
										List<LifeModule> localAllModules = listLocalModules();
										
										/**
										 * 处理删减，遍历本地记录，对比服务端数据，无则删除
										 */
										for(int j=0;j<localAllModules.size();j++){
											LifeModule lm = localAllModules.get(j);
											if (!remoteModuleIds.contains(lm.getModuleid())) {
												moduleDbManager.deleteModule(lm.getModuleid());
											}
										}
										
										for(int i=0;i<remoteAllModules.size();i++)
										{
											LifeModule module=remoteAllModules.get(i);
											// A null result means the server added this module
											// since the last sync.
											LifeModule localModule = moduleDbManager.getModuleById(module.getModuleid());
											if (localModule==null){
												// This local list shadows the field and includes the
												// trailing "more" tile. A size under 16 therefore
												// means fewer than 15 stored desktop modules.
												// Example: 12 stored give size 13, so the new module
												// gets order 12, right after them.
												List<LifeModule> desktopModules = listDesktopModules();
												List<LifeModule> moreModules = listMoreModules();
												if ((desktopModules.size()) < 16){
													//如果桌面尚没有填满（多一个更多模块，故为16而不是15）,则添加新模块到桌面
													module.setIsDesktop("0");
													module.setOrder(desktopModules.size()-1);
												}else{
													module.setIsDesktop("1");
													module.setOrder(moreModules.size());
												}
												// 第一次加上“new”标签
												module.setIsNew("1");
												moduleDbManager.insertOrReplaceModule(module);//防止程序运行时修改过数据库，导致主键冲突
												continue;
											}
											//存在则更新Tab和红点
											if (localModule.getOptime()!=null
													&&module.getOptime()!=null
														&&!localModule.getOptime().equals(module.getOptime())){
												//更新时间不一样，则更新服务端数据,到数据库时，记得把isDesktop和isNew还原到原来的状态
												module.setIsDesktop(localModule.getIsDesktop()!=null?localModule.getIsDesktop():"1");
												module.setOrder(localModule.getOrder()!=null?localModule.getOrder():0);
												module.setIsNew(localModule.getIsNew()!=null?localModule.getIsNew():"0");
												moduleDbManager.updateModule(module);//直接更新数据库，保持其他属性值不变
											}
										}
									}

									// 重新加载桌面模块，更新UI
									desktopModules = listDesktopModules();
									adapter.notifyDataSetChanged();

								} else {
									//服务端无模块，使用离线方案
									loadFallbackModules();
								}
							}catch (Exception e){
								 //访问远程模块失败，使用离线方案
								loadFallbackModules();
							}
						} else {
							// 不做弹框
							//访问远程模块失败，使用离线方案
							loadFallbackModules();
						}
					}catch (Exception e){
						//访问远程模块失败，使用离线方案
						loadFallbackModules();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	private void addBuiltInModules(List<LifeModule> remoteAllModules) {
		// 清空原有模块
		remoteAllModules.clear();
		remoteModuleIds.clear();
		
		LifeModule waterModule=new LifeModule();
		waterModule.setModuleid("water");
		waterModule.setImageurl("http://app.example/lifemoudle/ic_jsf.png"); 
		waterModule.setName("缴水费"); 
		waterModule.setType("native"); 
		waterModule.setDiscount("+150M"); 
		waterModule.setIsDesktop("0"); 
		waterModule.setOrder(0);
		waterModule.setOptime("2015-11-24 15:02"); 
		waterModule.setIsNew("0"); 
		waterModule.setIsLocal("1");
		remoteAllModules.add(waterModule);
		remoteModuleIds.add(waterModule.getModuleid());
		
		LifeModule electronicModule=new LifeModule();
		electronicModule.setModuleid("electronic");
		electronicModule.setImageurl("http://app.example/lifemoudle/ic_jdf.png"); 
		electronicModule.setName("缴电费"); 
		electronicModule.setType("native"); 
		electronicModule.setDiscount("+150M"); 
		electronicModule.setIsDesktop("0"); 
		electronicModule.setOrder(1);
		electronicModule.setOptime("2015-11-24 15:02"); 
		electronicModule.setIsNew("0"); 
		electronicModule.setIsLocal("1");
		remoteAllModules.add(electronicModule);
		remoteModuleIds.add(electronicModule.getModuleid());
		
		LifeModule gasModule=new LifeModule();
		gasModule.setModuleid("gas");
		gasModule.setImageurl("http://app.example/lifemoudle/ic_jmqf.png"); 
		gasModule.setName("缴煤气费"); 
		gasModule.setType("native"); 
		gasModule.setDiscount("+150M"); 
		gasModule.setIsDesktop("0"); 
		gasModule.setOrder(2);
		gasModule.setOptime("2015-11-24 15:02"); 
		gasModule.setIsNew("0"); 
		gasModule.setIsLocal("1");
		remoteAllModules.add(gasModule);
		remoteModuleIds.add(gasModule.getModuleid());
		
		LifeModule callModule=new LifeModule();
		callModule.setModuleid("call");
		callModule.setImageurl("http://app.example/lifemoudle/ic_hfcz.png"); 
		callModule.setName("话费充值"); 
		callModule.setType("h5"); 
		callModule.setDiscount("98折"); 
		callModule.setIsDesktop("0"); 
		callModule.setWeburl("http://mobile.example/newwap/hfpage/home.action#!/rechargeDiscount?agreementid=appay"); 
		callModule.setOrder(3);
		callModule.setOptime("2015-11-24 15:02"); 
		callModule.setIsNew("0"); 
		callModule.setIsLocal("1");
		remoteAllModules.add(callModule);
		remoteModuleIds.add(callModule.getModuleid());
		
		LifeModule movieModule=new LifeModule();
		movieModule.setModuleid("movie");
		movieModule.setImageurl("http://app.example/lifemoudle/icon_sjyp.png"); 
		movieModule.setName("手机影票"); 
		movieModule.setType("h5"); 
		movieModule.setDiscount("+150M"); 
		movieModule.setIsDesktop("0"); 
		movieModule.setWeburl("http://tickets.example/"); 
		movieModule.setOrder(4);
		movieModule.setOptime("2015-11-24 15:02"); 
		movieModule.setIsNew("0"); 
		movieModule.setIsLocal("1");
		remoteAllModules.add(movieModule);
		remoteModuleIds.add(movieModule.getModuleid());
		
		LifeModule carModule=new LifeModule();
		carModule.setModuleid("car");
		carModule.setImageurl("http://app.example/lifemoudle/ic_wzcj.png"); 
		carModule.setName("违章查缴");
		carModule.setType("native"); 
		carModule.setIsDesktop("0"); 
		carModule.setOrder(5);
		carModule.setOptime("2015-11-24 15:02"); 
		carModule.setIsNew("0"); 
		carModule.setIsLocal("1");
		remoteAllModules.add(carModule);
		remoteModuleIds.add(carModule.getModuleid());
		
		LifeModule socialModule=new LifeModule();  
		socialModule.setModuleid("social");
		socialModule.setImageurl("http://app.example/lifemoudle/ic_sbcx.png"); 
		socialModule.setName("社保查询"); 
		socialModule.setType("native"); 
		socialModule.setIsDesktop("0"); 
		socialModule.setOrder(6);
		socialModule.setOptime("2015-11-24 15:02"); 
		socialModule.setIsNew("0"); 
		socialModule.setIsLocal("1");
		remoteAllModules.add(socialModule);
		remoteModuleIds.add(socialModule.getModuleid());
		
		LifeModule busModule=new LifeModule();
		busModule.setModuleid("bus"); 
		busModule.setImageurl("http://app.example/lifemoudle/ic_gjk.png"); 
		busModule.setName("一卡通充值"); 
		busModule.setType("native"); 
		busModule.setIsDesktop("0"); 
		busModule.setOrder(7);
		busModule.setOptime("2015-11-24 15:02"); 
		busModule.setIsNew("0"); 
		busModule.setIsLocal("1");
		remoteAllModules.add(busModule);
		remoteModuleIds.add(busModule.getModuleid());
		
		LifeModule coachTicketModule=new LifeModule();
		coachTicketModule.setModuleid("kydp"); 
		coachTicketModule.setImageurl("http://app.example/lifemoudle/ic_kydp.png"); 
		coachTicketModule.setName("客运订票"); 
		coachTicketModule.setType("native"); 
		coachTicketModule.setIsDesktop("0"); 
		coachTicketModule.setOrder(8);
		coachTicketModule.setOptime("2015-11-24 15:02"); 
		coachTicketModule.setIsNew("0"); 
		coachTicketModule.setIsLocal("1");
		remoteAllModules.add(coachTicketModule);
		remoteModuleIds.add(coachTicketModule.getModuleid());
		
		LifeModule medicalModule=new LifeModule();
		medicalModule.setModuleid("ylyy");
		medicalModule.setImageurl("http://app.example/lifemoudle/ic_ylyy.png"); 
		medicalModule.setName("医疗预约"); 
		medicalModule.setType("h5"); 
		medicalModule.setIsDesktop("0"); 
		medicalModule.setOrder(9);
		medicalModule.setWeburl("http://clinic.example"); 
		medicalModule.setOptime("2015-11-24 15:02"); 
		medicalModule.setIsNew("0"); 
		medicalModule.setIsLocal("1");
		remoteAllModules.add(medicalModule);
		remoteModuleIds.add(medicalModule.getModuleid());
		
		LifeModule test1Module=new LifeModule();
		test1Module.setModuleid("test1");
		test1Module.setImageurl("http://www.baidu.com"); 
		test1Module.setName("test1"); 
		test1Module.setType("h5"); 
		test1Module.setIsDesktop("0"); 
		test1Module.setOrder(10);
		test1Module.setWeburl(""); 
		test1Module.setOptime("2015-11-24 15:02"); 
		test1Module.setIsNew("0"); 
		test1Module.setIsLocal("1");
		remoteAllModules.add(test1Module);
		remoteModuleIds.add(test1Module.getModuleid());
		
		LifeModule test2Module=new LifeModule();
		test2Module.setModuleid("test2");
		test2Module.setImageurl("http://www.baidu.com"); 
		test2Module.setName("test2"); 
		test2Module.setType("h5"); 
		test2Module.setIsDesktop("0"); 
		test2Module.setOrder(11);
		test2Module.setWeburl(""); 
		test2Module.setOptime("2015-11-24 15:02"); 
		test2Module.setIsNew("0"); 
		test2Module.setIsLocal("1");
		remoteAllModules.add(test2Module);
		remoteModuleIds.add(test2Module.getModuleid());
		
		LifeModule test3Module=new LifeModule();
		test3Module.setModuleid("test3");
		test3Module.setImageurl("http://www.baidu.com"); 
		test3Module.setName("test3"); 
		test3Module.setType("h5"); 
		test3Module.setIsDesktop("0"); 
		test3Module.setOrder(12);
		test3Module.setWeburl(""); 
		test3Module.setOptime("2015-11-24 15:02"); 
		test3Module.setIsNew("0"); 
		test3Module.setIsLocal("1");
		remoteAllModules.add(test3Module);
		remoteModuleIds.add(test3Module.getModuleid());
		
		LifeModule test4Module=new LifeModule();
		test4Module.setModuleid("test4");
		test4Module.setImageurl("http://www.baidu.com"); 
		test4Module.setName("test4"); 
		test4Module.setType("h5"); 
		test4Module.setIsDesktop("0"); 
		test4Module.setOrder(13);
		test4Module.setWeburl(""); 
		test4Module.setOptime("2015-11-24 15:02"); 
		test4Module.setIsNew("0"); 
		test4Module.setIsLocal("1");
		remoteAllModules.add(test4Module);
		remoteModuleIds.add(test4Module.getModuleid());
		
		LifeModule test7Module=new LifeModule();
		test7Module.setModuleid("test7");
		test7Module.setImageurl(""); 
		test7Module.setName("test7"); 
		test7Module.setType("h5"); 
		test7Module.setIsDesktop("0"); 
		test7Module.setOrder(14);
		test7Module.setWeburl("http://www.baidu.com"); 
		test7Module.setOptime("2015-11-24 15:02"); 
		test7Module.setIsNew("0"); 
		test7Module.setIsLocal("1");
		remoteAllModules.add(test7Module);
		remoteModuleIds.add(test7Module.getModuleid());
		
		LifeModule test8Module=new LifeModule();
		test8Module.setModuleid("test8");
		test8Module.setImageurl(""); 
		test8Module.setName("test8"); 
		test8Module.setType("h5"); 
		test8Module.setIsDesktop("0"); 
		test8Module.setOrder(15);
		test8Module.setWeburl("http://www.baidu.com"); 
		test8Module.setOptime("2015-11-24 15:02"); 
		test8Module.setIsNew("0"); 
		test8Module.setIsLocal("1");
		remoteAllModules.add(test8Module);
		remoteModuleIds.add(test8Module.getModuleid());
	}
	
	/**
	 * Runs only when the database holds no modules and then inserts ten built-in modules named
	 * from string resources. With ten entries every module goes to the desktop; the MAX_COUNT
	 * branch applies only to lists longer than 15. A non-empty database is left untouched, and
	 * errors are ignored.
	 */
	private void loadFallbackModules() {
		try {
			if (listLocalModules().size()==0){
				//本地数据库为空，第一次打开，全量插入，桌面插入前15个，更多插入后面几个
				List<LifeModule> defaultModules=new ArrayList<LifeModule>();
				
				LifeModule waterModule=new LifeModule();
				waterModule.setModuleid("water");
				waterModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_jsf.png"); 
				waterModule.setName(StringUtils.getString(R.string.life_module_jsf)); 
				waterModule.setType("native"); 
				waterModule.setIsDesktop("0"); 
				waterModule.setOrder(0);
				// Update time "0" differs from the update time of any real server entry, so a
				// later successful sync overwrites these rows through the update branch and keeps
				// their placement.
				waterModule.setOptime("0"); 
				waterModule.setIsNew("0"); 
				waterModule.setIsLocal("1");
				defaultModules.add(waterModule);
				
				LifeModule electronicModule=new LifeModule();
				electronicModule.setModuleid("electronic");
				electronicModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_jdf.png"); 
				electronicModule.setName(StringUtils.getString(R.string.life_module_jdf)); 
				electronicModule.setType("native"); 
				electronicModule.setIsDesktop("0"); 
				electronicModule.setOrder(1);
				electronicModule.setOptime("0"); 
				electronicModule.setIsNew("0"); 
				electronicModule.setIsLocal("1");
				defaultModules.add(electronicModule);
				
				LifeModule gasModule=new LifeModule();
				gasModule.setModuleid("gas");
				gasModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_jmqf.png"); 
				gasModule.setName(StringUtils.getString(R.string.life_module_jmqf)); 
				gasModule.setType("native"); 
				gasModule.setIsDesktop("0"); 
				gasModule.setOrder(2);
				gasModule.setOptime("0"); 
				gasModule.setIsNew("0"); 
				gasModule.setIsLocal("1");
				defaultModules.add(gasModule);
				
				LifeModule callModule=new LifeModule();
				callModule.setModuleid("call");
				callModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_hfcz.png"); 
				callModule.setName(StringUtils.getString(R.string.life_module_hfcz)); 
				callModule.setType("h5"); 
				callModule.setIsDesktop("0"); 
				callModule.setWeburl("http://203.0.113.10:5001/newwap/wxpage/home.action#!/rechargeDiscount"); 
				callModule.setOrder(3);
				callModule.setOptime("0"); 
				callModule.setIsNew("0"); 
				callModule.setIsLocal("1");
				defaultModules.add(callModule);
				
				LifeModule movieModule=new LifeModule();
				movieModule.setModuleid("movie");
				movieModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_sjyp.png"); 
				movieModule.setName(StringUtils.getString(R.string.life_module_sjyp)); 
				movieModule.setType("h5"); 
				movieModule.setIsDesktop("0"); 
				movieModule.setWeburl("http://tickets.example/"); 
				movieModule.setOrder(4);
				movieModule.setOptime("0"); 
				movieModule.setIsNew("0"); 
				movieModule.setIsLocal("1");
				defaultModules.add(movieModule);
				
				LifeModule carModule=new LifeModule();
				carModule.setModuleid("car");
				carModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_wzcj.png"); 
				carModule.setName(StringUtils.getString(R.string.life_module_wzcj));
				carModule.setType("native"); 
				carModule.setIsDesktop("0"); 
				carModule.setOrder(5);
				carModule.setOptime("0"); 
				carModule.setIsNew("0"); 
				carModule.setIsLocal("1");
				defaultModules.add(carModule);
				
				LifeModule socialModule=new LifeModule();  
				socialModule.setModuleid("social");
				socialModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_sbcx.png"); 
				socialModule.setName(StringUtils.getString(R.string.life_module_sbcx)); 
				socialModule.setType("native"); 
				socialModule.setIsDesktop("0"); 
				socialModule.setOrder(6);
				socialModule.setOptime("0"); 
				socialModule.setIsNew("0"); 
				socialModule.setIsLocal("1");
				defaultModules.add(socialModule);
				
				LifeModule busModule=new LifeModule();
				busModule.setModuleid("bus"); 
				busModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_gjk.png"); 
				busModule.setName(StringUtils.getString(R.string.life_module_gjcz)); 
				busModule.setType("native"); 
				busModule.setIsDesktop("0"); 
				busModule.setOrder(7);
				busModule.setOptime("0"); 
				busModule.setIsNew("0"); 
				busModule.setIsLocal("1");
				defaultModules.add(busModule);
				
				LifeModule coachTicketModule=new LifeModule();
				coachTicketModule.setModuleid("kydp"); 
				coachTicketModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_kydp.png"); 
				coachTicketModule.setName(StringUtils.getString(R.string.life_module_kydp)); 
				coachTicketModule.setType("native"); 
				coachTicketModule.setIsDesktop("0"); 
				coachTicketModule.setOrder(8);
				coachTicketModule.setOptime("0"); 
				coachTicketModule.setIsNew("0"); 
				coachTicketModule.setIsLocal("1");
				defaultModules.add(coachTicketModule);
				
				LifeModule medicalModule=new LifeModule();
				medicalModule.setModuleid("ylyy");
				medicalModule.setImageurl("http://app.example/redpacket/lifeModuleList/ic_ylyy.png");
				medicalModule.setName(StringUtils.getString(R.string.life_module_ylyy)); 
				medicalModule.setType("h5"); 
				medicalModule.setIsDesktop("0"); 
				medicalModule.setOrder(9);
				medicalModule.setWeburl("http://clinic.example"); 
				medicalModule.setOptime("0"); 
				medicalModule.setIsNew("0"); 
				medicalModule.setIsLocal("1");
				defaultModules.add(medicalModule);
				
				for(int i=0;i<defaultModules.size();i++){
					LifeModule module=defaultModules.get(i);
					if (i>=MAX_COUNT){
						// Every overflow module gets order 0, so several of them would share one
						// position in the "more" section.
						module.setOrder(0);//默认更多模块只有一个，直接写0
						module.setIsDesktop("1");
					}
					moduleDbManager.insertModule(module);
				}

				// 重新加载桌面模块，更新UI
				desktopModules = listDesktopModules();
				adapter.notifyDataSetChanged();
			}
		 	}catch (Exception e){
 		 		//do nothing;
				
		 	}
	}
	
	/**
	 * 模块的升序排序
	 * @param list
	 */
	private void sortModules(List<LifeModule> list) {
		Collections.sort(list,new Comparator<LifeModule>() {
			public int compare(LifeModule o1, LifeModule o2) {
				return compareByOrder(o1,o2);
			}

			public int compareByOrder(LifeModule o1, LifeModule o2){
				try {
					int ret = 0;
					if (o1.getOrder() != null && o2.getOrder() != null) {
						ret = o1.getOrder() - o2.getOrder();
					}
					return ret;
				}catch (Exception e){

				}
				return 0;
			}
			
		});
	}
	
	/**
	 * Queries the desktop section ("0") in ascending order, copies it into a new list and appends
	 * the synthetic "more" tile. A failing or null query still returns a one-element list with
	 * only that tile, so the grid always has the entry point to the "more" screen.
	 */
	private List<LifeModule> listDesktopModules(){
		List<LifeModule> modules =new ArrayList<LifeModule>();
		List<LifeModule> listAllModules;
		try {
			listAllModules = moduleDbManager.listAllModulesOrderByASC(MODULE_ITEM_TYPE_LOCAL);
		}catch (Exception e){
			listAllModules = new ArrayList<LifeModule>();
		}
		
		if (listAllModules ==null){
			listAllModules =new ArrayList<LifeModule>();
		}
		
		for (int i=0;i<listAllModules.size();i++){
			modules.add(listAllModules.get(i));
		}

		// 增加更多模块项
		LifeModule addModule=new LifeModule();
		addModule.setModuleid("more");
		// getView reads this numeric string through Integer.valueOf as a drawable resource id for
		// the "more" icon.
		addModule.setImageurl("2130838279");
		addModule.setName(StringUtils.getString(R.string.life_module_more));
		// isLocal "0" marks this tile as synthetic: edits skip it, getView draws it from a
		// resource, and clicks open the "more" screen.
		addModule.setIsLocal("0");
		
		modules.add(addModule);

		return modules;
	}

	/**
	 * Queries the "more" section ("1") in ascending order; returns an empty list instead of null
	 * when the query fails.
	 */
	private List<LifeModule> listMoreModules(){
		List<LifeModule> modules = null;
		try {
			modules = moduleDbManager.listAllModulesOrderByASC(MODULE_ITEM_TYPE_REMOTE);//寻找更多section
		}catch (Exception e){}
		if (modules==null){
			modules=new ArrayList<LifeModule>();
		}

		return modules;
	}
	
	/**
	 * Lists every stored module in both sections; the sync code uses it for the empty-database
	 * check and the deletion pass.
	 */
	private List<LifeModule> listLocalModules(){
		List<LifeModule> modules = null;
		try {
			modules = moduleDbManager.listAllModulesOrderByASC();//寻找全部
		}catch (Exception e){
			
		}
		if (modules==null){
			modules=new ArrayList<LifeModule>();
		}

		return modules;
	}

    /**
     * Requests discount and notice data with command "3.13.1" and re-negotiation turned on. On
     * result "0" it shows the total notice, stores each item's notice under its type for open(),
     * and refreshes the grid. Other result codes change nothing.
     */
    protected void getChargeDiscountInfo() {
        try {
            GetChargeDiscountInfo.Builder builder = new GetChargeDiscountInfo.Builder();
            builder.cellphone(prefUtil.getTelephone());
            builder.accessToken(prefUtil.getToken());

            GetChargeDiscountInfo content = builder.build();
            String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "3.13.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "3.13.1", new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
            httpProtocalRequest.setReCommunicate(true);//设置重协商
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            JSONObject content = new JSONObject(strRet);
                            JSONArray itemList = content.getJSONArray("itemList");
                            //返回全部公告
                            String totalNotice = content.getString("totalNotice");
                            noticeView.setText(totalNotice);
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject object = itemList.getJSONObject(i);
                                // The map can already be null if the response arrives after
                                // onDestroy.
                                if (noticeLists != null) {
                                    noticeLists.put(object.getString("type"), object.getString("notice")); // 公告
                                }
                                LabelView label = new LabelView(getActivity());
                                label.setText(object.getString("discount"));
                                label.setBackgroundColor(0xFFE91E63);
                                discountMap.put(object.getString("type"), object.getString("discount"));
                                switch (object.getString("type")){
                                    case "water":// 水费
                                    case "electronic":// 电费
                                    case "gas":// 气费
                                    case "call":// 话费
                                    case "movie":// 影票
                                    default:
                                        break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
        }  
	}

	/**
	 * Requests the user's service accounts with command "3.5.1". Result "0" replaces the stored
	 * accounts. Results "1" and "2" clear data and go to login, but only while attached to an
	 * activity. Called from onCreateView and again each time the fragment becomes visible.
	 */
	private void loadWxAccounts(){
		try {
			GetWXPulicServiceAccountInfo.Builder builder = new GetWXPulicServiceAccountInfo.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());

			GetWXPulicServiceAccountInfo content = builder.build();
			String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.5.1", contentString);
			
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "3.5.1",  new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							JSONObject contentObj = new JSONObject(strRet);
							JSONArray itemList = contentObj.getJSONArray("itemList");
							List<LifeAccount> lifeAccounts= new ArrayList<>();
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject obj = itemList.getJSONObject(i);
								LifeAccount lifeAccount = new LifeAccount();
								lifeAccount.setAccount(obj.getString("account"));

							// When the city code is missing or cannot be mapped, the account falls
							// back to the city mapped from the fixed code in the catch block.
							try {
								lifeAccount.setCity(Util.codeToCity(obj.getString("city")));
							}catch (Exception e){
								e.printStackTrace();
								lifeAccount.setCity(Util.codeToCity("791"));
							}
						
								lifeAccount.setName(obj.getString("name"));
								lifeAccount.setPubsysid(obj.getString("pubsysId"));
								lifeAccount.setPubsysname(obj.getString("companyName"));
								lifeAccount.setType(obj.getString("type"));
								lifeAccounts.add(lifeAccount);
							}
							saveLifeAccounts(lifeAccounts);
						}else if ("1".equals(resultCode)) {  
						try {   
							 if (getActivity() != null) {
								 new Util(getActivity()).clearDataAndStartLogin();
							}
						 }catch (Exception e){}
						} else if ("2".equals(resultCode)) { 
						try {   
							 if (getActivity() != null) {
								 new Util(getActivity()).clearDataAndStartLogin();
							}
						 }catch (Exception e){}
						}
					}catch (Exception e){
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 保存生活帐户，原有数据库中的帐户将会被覆盖
	 * @param lifeAccounts
	 */
	private void saveLifeAccounts(List<LifeAccount> lifeAccounts){
		try {
			//清空原有数据，保存新的数据
			accountDbManager.deleteLifeAccounts();
			for(int i=0;i<lifeAccounts.size();i++){
				accountDbManager.insertLifeAccount(lifeAccounts.get(i));
				if (lifeAccounts.get(i).getType().equals("car")) {
					 accountDbManager.deleteLifeAccountByAccount(lifeAccounts.get(i).getAccount());
				}
			}
		}catch (Exception e){

		}
	}
	

	private void loadPayBalance(){
		try {
			GetPayAccountInfo.Builder builder = new GetPayAccountInfo.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());
			
			GetPayAccountInfo content = builder.build();
			String contentString = Util.getTString(getActivity(), new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.9.1", contentString);
					
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "3.9.1",  new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.run();
			
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if ("0".equals(resultCode)) {
						try {
							JSONObject object = new JSONObject(strRet);
							balanceView.setText(object.getString("current_account_balance"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if ("1".equals(resultCode)) {
						try {   
							if (getActivity() != null) {
								new Util(getActivity()).clearDataAndStartLogin();
							}
						}catch (Exception e){}
					}else if ("2".equals(resultCode)) {
						try {   
							if (getActivity() != null) {
								new Util(getActivity()).clearDataAndStartLogin();
							}
						}catch (Exception e){}
					} 
				}
			});
		} catch (Exception e) {
		}
	}

	
	
	/**
	 * Reloads service accounts whenever a pager host marks this fragment visible, keeping them
	 * current after the user switches back to this page.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadWxAccounts();
		}
	}

	/** 
	 * 当前在最顶端的Activity 
	 * @param activity 上下文（在Activity中）
	 * @return String 包名 + 类名 
	 */  
	public static String getTopActivity(Activity activity)  
	{   
		//获取Activity管理者
		ActivityManager manager=(ActivityManager)(activity.getSystemService(Context.ACTIVITY_SERVICE));
		//获取当前运行的activity，0是top activity
		ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
		return  cn.getClassName();
		}

	
	/**
	 * A tap while the grid is in drag-edit mode only leaves edit mode. Otherwise a stored tile
	 * clears its "new" flag, is saved and opens through open(). The "more" tile starts the
	 * more-modules screen for a result.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (gridView.isDragEditMode()){
			//正处于编辑状态
			gridView.quitEditMode();
		}else {
			//处于静止状态，do something
			if (desktopModules!=null) {
				// Uses the grid position directly as the list index because getItem mirrors
				// desktopModules one to one.
				LifeModule m=desktopModules.get(position);
				if (m==null||m.getIsLocal()==null) {
					return;
				}
				try {
					Util.uploadLog(getActivity(), "ClickEvent", "3", m.getModuleid(), "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (m.getIsLocal().equals(MODULE_ITEM_TYPE_REMOTE)){
					// Only the first click after a module appears writes to the database; later
					// clicks skip the update.
					if (m.getIsNew().equals("1")){
						m.setIsNew("0");//已经点过，则去掉“new”标记
						moduleDbManager.updateModule(m);
						adapter.notifyDataSetChanged();//更新adapter
					}
					open(m.getModuleid(), m.getType(), m.getWeburl(),m.getName());
				}else if (m.getIsLocal().equals(MODULE_ITEM_TYPE_LOCAL) && m.getModuleid() != null &&m.getModuleid().equals("more")){
					//点击“更多”模块，打开新INTENT到LifeMoreModuleActivity
					startActivityForResult(new Intent().setClass(getActivity(), LifeMoreModuleActivity.class), 1);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the desktop only when the "more" screen returns result code 2, whatever the
		// request code; other results keep the current grid.
		if (resultCode == 2) {
			try {
				if (desktopModules!=null) {
					// 重新加载桌面模块，更新UI
					desktopModules.clear();
					desktopModules= listDesktopModules();
					adapter.notifyDataSetChanged();

				}
			}catch (Exception e){}
		}
	}
	
	/**
	 * Picks a destination from type and id. Native ids open their own activity; the title is the
	 * module name, or a default string when blank. h5 modules open WebViewActivity, and call, ylyy
	 * and movie build a default URL when webUrl is empty. Other h5 ids need a non-blank URL.
	 * Unknown native ids, other types and a null webUrl do nothing.
	 */
	private void open(String id, String type, String webUrl,String moduleName){
		Bundle bundle=new Bundle();
		if (type != null && type.trim().equals("native")) {
			if (id != null) {
				if (id.equals("water")) {
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_jsf));
					}else {
						bundle.putString("title",moduleName);
					}
		            bundle.putString("type",id);
					// A type with no received notice gives null here; only the three seeded
					// utility types are guaranteed an empty string.
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
		            bundle.putInt("search_type",1);
					startActivity(new Intent().setClass(getActivity(), ServiceWaterElectronicGasActivity.class).putExtras(bundle));
				} else if (id.equals("electronic")) {					
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_jdf));
					}else {
						bundle.putString("title",moduleName);
					}
					bundle.putString("type",id);
					bundle.putInt("search_type",1);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().setClass(getActivity(), ServiceWaterElectronicGasActivity.class).putExtras(bundle));
				} else if (id.equals("gas")) {
					if (moduleName == null || moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_jmqf));
					} else {
						bundle.putString("title", moduleName);
					}
					bundle.putString("type", id);
					bundle.putInt("search_type",1);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().setClass(getActivity(), ServiceWaterElectronicGasActivity.class).putExtras(bundle));

				}  else if (id.equals("car")) {
					if (moduleName == null || moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_wzcj));
					} else {
						bundle.putString("title", moduleName);
					}
					bundle.putString("type", id);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().putExtras(bundle).setClass(
							getActivity(), ServiceIllegalMainActivity.class));

				}  else if (id.equals("social")) {
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_sbcx));
					}else {
						bundle.putString("title",moduleName);
					}
					bundle.putInt("search_type",1);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().setClass(getActivity(), ServiceInsuranceQueryActivity.class).putExtras(bundle));
				}else if (id.equals("watchtv")) {
					// Starts an activity by its class name in a new task, passing phone and city
					// instead of a title bundle.
					Intent intent = new Intent();
					Bundle extra = new Bundle();
					extra.putString("phone", new SharePreferenceUtil(getActivity()).getTelephone());
					extra.putString("city", new SharePreferenceUtil(getActivity()).getCity());
					intent.setClassName(getActivity(), "com.zalritix.istouch.client.screenmoving.window.LoadWindow");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(extra);
					getActivity().startActivity(intent);
				} else if (id.equals("bus")) {
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_gjcz));
					}else {
						bundle.putString("title",moduleName);
					}
					bundle.putInt("search_type",1);
					bundle.putString("type", id);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().setClass(getActivity(), ServiceBusQueryActivity.class).putExtras(bundle));
				} else if (id.equals("kydp")) {
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_kydp));
					}else {
						bundle.putString("title",moduleName);
					}
					bundle.putInt("search_type",1);
					startActivity(new Intent().setClass(getActivity(), ServiceTransportTicketActivity.class).putExtras(bundle));
				}  else if (id.equals("oil")) {
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_module_petrol));
					}else {
						bundle.putString("title",moduleName);
					}
					bundle.putInt("search_type",1);
					bundle.putString("type", id);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().setClass(getActivity(), ServicePetrolCardRechargeActivity.class).putExtras(bundle));
				} else if (id.equals("accumulationfund")) {  //公积金
					if (moduleName == null||moduleName.trim().equals("")) {
						bundle.putString("title", StringUtils.getString(R.string.life_house_fund));
					}else {
						bundle.putString("title",moduleName);
					}
					bundle.putString("type", id);
					bundle.putString("notice", noticeLists!=null?noticeLists.get(id):"");
					startActivity(new Intent().setClass(getActivity(), ServiceHouseFundQueryActivity.class).putExtras(bundle));
				}
			}
		} else if (type != null && type.trim().equals("h5") && webUrl != null) {
			if (id != null && id.equals("call")) {
				if (moduleName == null || moduleName.trim().equals("")) {
					bundle.putString("title", StringUtils.getString(R.string.life_module_hfcz));
				} else {
					bundle.putString("title", moduleName);
				}
				if (webUrl.equals("")){
					// With no server URL, the URL gets the stored phone number and token as query
					// parameters.
					String url = "https://app.example/UrlGenerator?cellphone="+new SharePreferenceUtil(getActivity()).getTelephone()+"&token="+new SharePreferenceUtil(getActivity()).getToken()+"&type=call";
					bundle.putString("url", url);
					startActivity(new Intent().setClass( getActivity(), WebViewActivity.class).putExtras(bundle));
				}else{
					bundle.putString("url", webUrl);
					startActivity(new Intent().setClass( getActivity(), WebViewActivity.class).putExtras(bundle));
				}
			} else if (id != null && id.equals("ylyy")) {
				if (moduleName == null||moduleName.trim().equals("")){
					bundle.putString("title", StringUtils.getString(R.string.life_module_ylyy));
				}else {
					bundle.putString("title",moduleName);
				}
				if (webUrl.equals("")) {
					bundle.putString("url", "http://clinic.example");
					startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bundle));
				}else {
					bundle.putString("url", webUrl);
					startActivity(new Intent().setClass( getActivity(), WebViewActivity.class).putExtras(bundle));
				}
			} else if (id != null && id.equals("movie")) {
				if (moduleName == null||moduleName.trim().equals("")){
					bundle.putString("title", StringUtils.getString(R.string.life_module_sjyp));
				}else {
					bundle.putString("title",moduleName);
				}
				if (webUrl.equals("")) {
					String mobile = new SharePreferenceUtil(getActivity()).getTelephone();
					String url = "http://tickets.example/?mobile=";
					url += mobile;
					// Appends a signature computed by Util.GetWapVerifyInfo from the same phone
					// number.
					url += "&sign=" + Util.GetWapVerifyInfo(mobile);
					bundle.putString("url", url);
					startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(bundle));
				}else {
					bundle.putString("url", webUrl);
					startActivity(new Intent().setClass( getActivity(), WebViewActivity.class).putExtras(bundle));
				}
			} else if (webUrl != null && !webUrl.trim().equals("")){
				bundle.putString("title",moduleName==null?"":moduleName);
				bundle.putString("url", webUrl);
				startActivity(new Intent().setClass( getActivity(), WebViewActivity.class).putExtras(bundle));
			}
		}
	}

	/**
	 * Handles clicks forwarded by the observer the same way as grid taps, but it neither checks
	 * edit mode nor clears the "new" flag. Opening the "more" screen also clears the stored
	 * has-new-module preference. It expects a non-null isLocal and, for synthetic tiles, a
	 * non-null id.
	 */
	@Override
	public void onLifeModuleClick(LifeModule m) {
		if (m.getIsLocal().equals(MODULE_ITEM_TYPE_REMOTE)){
			open(m.getModuleid(), m.getType(), m.getWeburl(),m.getName());
			try {
				Util.uploadLog(LifeNewFragment.this.getActivity(), "ClickEvent", "3",m.getModuleid() ,"");
			} catch (Exception e) {}
		}else if (m.getIsLocal().equals(MODULE_ITEM_TYPE_LOCAL) && m.getModuleid().equals("more")){
			prefUtil.saveHasNewLifeModule(false);
			//点击“更多”模块，打开新INTENT到LifeMoreModuleActivity
			startActivityForResult(new Intent().setClass(getActivity(), LifeMoreModuleActivity.class), 1);
		}
	}



	/**
	 * Holds the child views of one recycled grid cell in its tag; label keeps the discount badge
	 * attached to that cell so a later bind can remove it.
	 */
	class ItemHolder {
		ImageView icon;
		TextView nameView;
		TextView redDot;
		LabelView label;
	}
	
	/**
	 * Binds desktopModules to grid cells and supplies the drag hooks: moveItem for live reordering
	 * and isReorderableItem to pin the last entry.
	 */
	class ModuleAdapter extends BaseAdapter implements DragReorderListAdapter {
	    
		/**
		 * Removes the item and reinserts it at the target index. Example: moving 0 to 2 in
		 * [A,B,C,more] gives [B,C,A,more]. Index errors are swallowed and leave the list as it
		 * was.
		 */
		public void moveItem(int from, int to) {

			if (from != to) {
				try {
				LifeModule m= desktopModules.remove(from); 
				desktopModules.add(to, m);
				this.notifyDataSetChanged();
				}catch (Exception e){}
			}
		}
		
		@Override
		public boolean isReorderableItem(int from) {
			// 最后一个“更多”模块不可拖动
			if (desktopModules != null && from != desktopModules.size() - 1) {
				return true;
			}
			return false;
		}
	    
	    private ModuleAdapter() {
	    }

	    @Override
	    public int getCount() {
	        return desktopModules!=null? desktopModules.size():0;
	    }

	    @Override
	    public Object getItem(int position) {
	        return desktopModules!=null?desktopModules.get(position):null;
	    }

	    @Override
	    public long getItemId(int position) {
	        // Ids are positions, so an item's id changes whenever moveItem shifts it.
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	ItemHolder h;
	        // Reuses a recycled view only if it is a LinearLayout; any other view is replaced by a
	        // freshly inflated item_life layout.
	        if (convertView == null || !(convertView instanceof LinearLayout)) {
	                convertView = View.inflate(getActivity(), R.layout.item_life, null);
	                h = new ItemHolder();
	                h.icon = (ImageView) convertView.findViewById(R.id.iv_image);
	                h.nameView = (TextView) convertView.findViewById(R.id.tv_name);
	                h.redDot = (TextView) convertView.findViewById(R.id.tv_red_dot);
	                convertView.setTag(h);
	        } else {
	                h = (ItemHolder) convertView.getTag();
	        }
	    	    	
	        //初始化界面
	        try {
				// Stored modules load their icon URL through Picasso with a placeholder and an
				// error image and show a red dot when flagged new.
				if (desktopModules.get(position).getIsLocal() != null && desktopModules.get(position).getIsLocal().equals("1")) {
					try {
						if (desktopModules.get(position).getImageurl() != null && !"".equals(desktopModules.get(position).getImageurl())) {
							Picasso.with(getActivity()).load(desktopModules.get(position).getImageurl()).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(h.icon);
						} else {
							// Cancels any pending Picasso load on this recycled icon, so an
							// earlier tile's image cannot arrive after the icon is cleared.
							Picasso.with(getActivity()).cancelRequest(h.icon);
							h.icon.setImageDrawable(null);
							h.icon.setBackgroundResource(R.drawable.icon_photo_default);
						}
					}catch (Exception e){
						h.icon.setBackgroundResource(R.drawable.icon_photo_default);
					}
					try {
						//处理Red Dot 显示
						if (desktopModules.get(position)!=null
								&&desktopModules.get(position).getIsNew()!=null
								&&desktopModules.get(position).getIsNew().equals("1")){
							h.redDot.setVisibility(View.VISIBLE);
						}else{
							h.redDot.setVisibility(View.GONE);
						}
					}catch (Exception e){
						h.redDot.setVisibility(View.GONE);
					}
				} else if (desktopModules.get(position).getIsLocal() != null && desktopModules.get(position).getIsLocal().equals("0")) {
					try {
						h.icon.setImageResource(Integer.valueOf(desktopModules.get(position).getImageurl()));
					}catch (Exception e){
						h.icon.setBackgroundResource(R.drawable.icon_photo_default);
					}
					//处理Red Dot 显示
					if(moduleDbManager.hasNewModule()){
						h.redDot.setVisibility(View.VISIBLE);
					}else{
						h.redDot.setVisibility(View.GONE);
					}
				}

				h.nameView.setText(desktopModules.get(position).getName()!=null?desktopModules.get(position).getName():"");

				// a reused cell takes off the label of the tile it showed before
				if (h.label != null) {
					h.label.remove();
					h.label = null;
				}
				//加载红色右上角优惠标签
				if (!(desktopModules.get(position).getDiscount()==null || desktopModules.get(position).getDiscount().equals(""))) {
					//初始化ITEM项目里的LinearLayout
					LinearLayout module_item_layout =  (LinearLayout) convertView.findViewById(R.id.module_item_layout);
					if (module_item_layout != null) {
						LabelView label = new LabelView(getActivity());
						h.label = label;
						label.setText(desktopModules.get(position).getDiscount());
						label.setBackgroundColor(0xFFE91E63);
						// High-density screens (320 dpi or more) use the smaller offset of 4;
						// lower densities use 6.
						if (screenDensity>=320){
							label.setTargetView(module_item_layout, 4, LabelView.Gravity.RIGHT_TOP);
						}else{
							label.setTargetView(module_item_layout, 6, LabelView.Gravity.RIGHT_TOP);
						}
					}
				}
			}catch (Exception e){
	        	e.printStackTrace();
		}
	        return convertView;
	    }
	}

}
