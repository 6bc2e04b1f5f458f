/*
 * Drives a home screen: a looping banner gallery of up to six recommended entries with dot
 * indicators, shortcut tiles that open other activities, and a column of category rows built from
 * a menu list. refreshData posts a category item request whose reply is kept in subs, and only
 * after that request finishes does it load the menu XML; it also loads the recommendation XML. The
 * parser callbacks send messages to mHandler with arg1 FRIST_MENU, and handlerMessages handles
 * them by arg2. The banner list and the menu list are filled only through those messages, and
 * pull-to-refresh clears both before calling refreshData again. init runs initView before
 * refreshData, because the handler cases use the gallery, dots and row container that initView
 * looks up.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.EpgDetailData;
import com.zalritix.istouch.client.screenmoving.data.Recommend;
import com.zalritix.istouch.client.screenmoving.data.RecommendData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpPostAsync;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.UploadRecordsUtil;
import com.zalritix.istouch.client.screenmoving.window.adapter.EpgMovieInfoAdapter;
import com.zalritix.istouch.client.screenmoving.window.adapter.HomepageGalleryAdapter;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;
import com.zalritix.istouch.client.screenmoving.window.localmultimedia.MultimediaUtil;
import com.zalritix.istouch.client.screenmoving.window.view.HomePageGallery;
import com.zalritix.istouch.client.screenmoving.window.view.HomepageLayout;
import com.zalritix.istouch.framework.hint.LoadingDialog2;
import com.zalritix.istouch.framework.parser.ParseListener;
import com.zalritix.istouch.framework.parser.ParseError;
import com.zalritix.istouch.framework.xml.XmlParser;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class MainActivity extends BaseActivity {
	/** 日志tag */
	private static final String TAG = "HomePageActivity";
	/** 一级菜单 */
	public static final int FRIST_MENU = 1;

	/**
	 * Scratch id of the menu last handed to a row; _updateMenuData, MyRun and the PARSER_MENU_END
	 * case each overwrite it.
	 */
	private String itemId = null;

	private EpgMovieInfoAdapter mMovieAdapter = null;
	/** 自定义定时器 **/
	private static final int timerAnimation = 100;
	/**
	 * Every parsed first-level menu in document order, named or not. The first six named ones
	 * become rows in _updateMenuData, and MyRun builds rows for entries from index 6 on.
	 */
	protected ArrayList<MenuItemInfo> mFirstMenuList = new ArrayList<MainActivity.MenuItemInfo>();
	/** 推荐请求起始化页面号 */
	private int mLoadPageNumber = 1;
	/**
	 * Set to this instance in init; nothing in this class clears it.
	 */
	public static MainActivity mHomePageActivity = null;
	public ArrayList<String> mEpgIdList = new ArrayList<String>();

	/** slidePictureContainer */
	private LinearLayout slidePictureContainer = null;

	/** 无限轮播控件 */
	private HomePageGallery gallery = null;
	/**
	 * Id of the dot currently marked selected; starts at 0, which is also the id of the first dot.
	 */
	private int preSelImgIndex = 0;

	/**
	 * JSON body returned by the category item request in getSubs, passed to every HomepageLayout
	 * row. It is null until a non-empty reply arrives and keeps its previous value when a later
	 * request fails or returns empty.
	 */
	private String subs;
	/**
	 * Gallery position applied when a timerAnimation message is handled.
	 */
	private int index = 0;
	// 推荐部分
	private ScrollView scrollView = null;
	private LinearLayout layoutItem = null;
	private LinearLayout layoutBottomMore = null;
	/**
	 * Count of named menus already turned into rows by _updateMenuData, so it stays within 0 to 6;
	 * pull-to-refresh resets it to 0.
	 */
	private int menuIndex = 0;
	/**
	 * When true, the recommendation parser's error callback only logs instead of sending
	 * PARSER_ERROR.
	 */
	private boolean mIsClose = false;

	/** 轮播数据对象 */
	protected RecommendData mPosterInfo = null;

	/** mRecommendList，推荐列表 */
	private ArrayList<RecommendData> mRecommendInfoList = new ArrayList<RecommendData>();

	private long firstTime = 0;

	/**
	 * Most recently built row; each row is made by constructing a HomepageLayout with layoutItem
	 * as its container.
	 */
	private HomepageLayout homepageLayout = null;
	private HomepageGalleryAdapter imageAdapter = null;

	/** 推荐元素大小 */
	private int mReconmendPageNumber = 6;

	/** 下拉刷新 */
	private SwipeRefreshLayout mPullToRefreshView;

	private LayoutInflater inflater = null;

	/**
	 * Set once MyRun has built the rows past the sixth.
	 */
	private boolean isLoadMore = false;

	/**
	 * 轮播图片的小白点
	 */
	private void InitFocusIndicatorContainer() {
		// Dot ids run from 0 to 5 and equal banner indexes, so onItemSelected can find a dot with
		// findViewById(index). The count matches the six-entry cap on mRecommendInfoList.
		for (int i = 0; i < mReconmendPageNumber; i++) { // 创建指示点
			ImageView imageView = new ImageView(this);
			imageView.setId(i);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(R.drawable.dot_noselect);
			slidePictureContainer.addView(imageView);

		}
	}

	/**
	 * 加载轮播图片数据
	 */
	private void _loadRecommendDataFromXml() {
		// Each closed menu element becomes one RecommendData sent as ADD_DATA_RECOMMEND, and the
		// end of the document sends PARSER_END_RECONNMEND, which finishes the banner list and
		// attaches the gallery adapter. The callbacks touch no views; everything reaches the
		// screen through handlerMessages.
		Log.d(TAG, "_loadRecommendDataFromXml() start");
		// 创建Url对象
		String url = ConstantValues.RECOMMENDPAG;
		++mLoadPageNumber;

		// 创建XML解析器，进行数据解析
		new XmlParser(0, new ParseListener() {

			// Nesting flags: -1 before the element is first seen, 1 while it is open, 0 after it
			// closes. text stores values only while Service, Menus and menu are all open.
			protected int mService = -1;
			protected int mMenus = -1;
			protected int mMenu = -1;
			protected int mId = -1;
			protected int mAction = -1;
			protected int mActionUrl = -1;
			protected int mName = -1;
			protected int mImage = -1;

			@Override
			public void endDocument() {
				// End of document triggers the banner completion step in handlerMessages.
				Message _msg = new Message();
				_msg.arg1 = FRIST_MENU;
				_msg.arg2 = InsideMessageID.PARSER_END_RECONNMEND;
				mHandler.sendMessage(_msg);
			}

			@Override
			public void endFlag(String flagName) {
				if (flagName.equals("Service")) {
					mService = 0;
				} else if (flagName.equals("Menus")) {
					mMenus = 0;
				} else if (flagName.equals("menu")) {
					// The entry travels as msg.obj, so clearing the field afterwards does not
					// touch the object the handler receives; the next menu start creates a fresh
					// one.
					mMenu = 0;
					Message _msg = new Message();
					_msg.arg1 = FRIST_MENU;
					_msg.arg2 = InsideMessageID.ADD_DATA_RECOMMEND;
					_msg.obj = mPosterInfo;
					mHandler.sendMessage(_msg);
					mPosterInfo = null;
				} else if (flagName.equals("id")) {
					mId = 0;
				} else if (flagName.equals("action")) {
					mAction = 0;
				} else if (flagName.equals("actionURL")) {
					mActionUrl = 0;
				} else if (flagName.equals("name")) {
					mName = 0;
				} else if (flagName.equals("image")) {
					mImage = 0;
				}
			}

			@Override
			public void haveError(ParseError error) {
				// PARSER_ERROR closes the loading dialog and shows the load-failed toast.
				if (mIsClose == false) {
					Message _msg = new Message();
					_msg.arg1 = FRIST_MENU;
					_msg.arg2 = InsideMessageID.PARSER_ERROR;
					mHandler.sendMessage(_msg);
				} else {
					Log.e(TAG, "this window is close.");
				}
			}

			@Override
			public void startDocument() {
			}

			@Override
			public void startFlag(String flagName, Map<String, String> attr) {
				if (flagName.equals("Service")) {
					mService = 1;
				} else if (flagName.equals("Menus")) {
					mMenus = 1;
				} else if (flagName.equals("menu")) {
					mMenu = 1;
					// A fresh RecommendData per menu element; text fills it until the element
					// closes.
					mPosterInfo = new RecommendData();
					mPosterInfo.mIsLoad = false;
				} else if (flagName.equals("id")) {
					mId = 1;
				} else if (flagName.equals("action")) {
					mAction = 1;
				} else if (flagName.equals("actionURL")) {
					mActionUrl = 1;
				} else if (flagName.equals("name")) {
					mName = 1;
				} else if (flagName.equals("image")) {
					mImage = 1;
				}
			}

			@Override
			public void text(String str) {
				// Text outside a menu element is dropped. If more than one field flag is open, the
				// else-if order gives id priority, then name, action, actionURL and image.
				if (mService == 1 && mMenus == 1 && mMenu == 1) {
					if (mId == 1) {
						mPosterInfo.mId = str;
					} else if (mName == 1) {
						mPosterInfo.mMovieName = str;
					} else if (mAction == 1) {
						mPosterInfo.mAction = str;
					} else if (mActionUrl == 1) {
						mPosterInfo.mActionUrl = str;
					} else if (mImage == 1) {
						mPosterInfo.mThumPath = str;
					}
				}
			}
		}, url).start();
		Log.d(TAG, "_loadRecommendDataFromXml() end");
	}

	/**
	 * 数据解析错误
	 */
	private void _psrserXmlError() {
		Log.e(TAG, "_psrserXmlError() start");
		// Shown for parse errors from either parser.
		Toast.makeText(this, getString(R.string.sm_str_data_load_failed),
				Toast.LENGTH_SHORT).show();
		Log.e(TAG, "_psrserXmlError() end");
	}

	/**
	 * 开启加载圈圈
	 * 
	 * @param loadText
	 */
	private void _startLoadingDialog(String loadText) {
		Log.d(TAG, "_startLoadingDialog() start");
		// The title argument is empty; only loadText is shown.
		LoadingDialog2.show(this, "", loadText);
		Log.d(TAG, "_startLoadingDialog() end");
	}

	/**
	 * 停止加载圈圈
	 */
	private void _stopLoadingDialog() {
		Log.d(TAG, "_stopLoadingDialog() start");
		LoadingDialog2.close();
		// Also ends the swipe spinner, so one call covers both the first load and a
		// pull-to-refresh.
		mPullToRefreshView.setRefreshing(false);
		Log.d(TAG, "_stopLoadingDialog() end");
	}

	private void getSubs() {
		// The menu load starts only inside this request's callbacks, so every row built from the
		// menus gets subs from this request, or its earlier value when the request fails.
		HttpPostAsync async = new HttpPostAsync();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		BasicNameValuePair p1 = new BasicNameValuePair("templateId",
				ConstantValues.getInstance(this).getTempId());
		// Fixed form fields: category item 1, page 1, and a device extension JSON with empty group
		// lists and an empty district code.
		BasicNameValuePair p2 = new BasicNameValuePair("catgItemId", "1");
		BasicNameValuePair p3 = new BasicNameValuePair("pageNumber", "1");
		BasicNameValuePair p4 = new BasicNameValuePair(
				"STBext",
				"{\"deviceGroupIds\":[],\"userGroupIds\":[],\"districtCode\":\"\",\"abilities\":[\"4K-0\"]}");
		paramsList.add(p1);
		paramsList.add(p2);
		paramsList.add(p3);
		paramsList.add(p4);
		async.start(new HttpGetAsyncCallback() {

			@Override
			public void onData(String json) {
				// An empty reply leaves subs unchanged, but the menu load still runs.
				if (!TextUtils.isEmpty(json)) {
					subs = json;
				}
				_loadMenuDataFromXml(ServerUrl.get("tv.epgservice.url", "http://epg.tvservice.example:8080") + "/tv-epg/web/program!getMenuList.action?parentCatgId=0&pageNumber=0&pageSize=100&templateId="
						+ ConstantValues.getInstance(MainActivity.this)
								.getTempId(), FRIST_MENU);
			}

			@Override
			public void onError(Exception e) {
				// A failed request still loads the menus, so the home rows appear even without
				// subs.
				Log.d("TAG", "");
				_loadMenuDataFromXml(ServerUrl.get("tv.epgservice.url", "http://epg.tvservice.example:8080") + "/tv-epg/web/program!getMenuList.action?parentCatgId=0&pageNumber=0&pageSize=100&templateId="
						+ ConstantValues.getInstance(MainActivity.this)
								.getTempId(), FRIST_MENU);
			}
		}, ServerUrl.get("tv.epgoos.url", "http://epgoos.tvservice.example:8080") + "/viper-epg/web/getcatgiteminfo.json", paramsList);

	}

	// 获取红包时间
	private void initHongBao() {
		// init wraps this call in a try, so a failure here does not stop the screen from loading.
		UploadRecordsUtil ur = UploadRecordsUtil
				.getInstance(MainActivity.this);
		ur.getHongBaoTime();

	}

	/**
	 * 初始化轮播部分
	 * 
	 */
	private void initView() {

		inflater = getLayoutInflater();
		// Each of the three flags shows its tile only when the stored value is "1"; any other
		// non-empty value hides it, and an empty value leaves the tile as the layout set it.
		String YIING_VIP = SharedPreferencesUtil.getStringValue(
				MainActivity.this, "YINGYUE_MIGUVIP");
		String MIGU_MUSIC = SharedPreferencesUtil.getStringValue(
				MainActivity.this, "MIGU_MUSIC_SHOW");
		String YOUKU_AREA = SharedPreferencesUtil.getStringValue(
				MainActivity.this, "YOUKU_AREA_SHOW");
		findViewById(R.id.channel_tap).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								MainSlideTabActivity.class);
						startActivity(intent);
					}
				});
		// Opens MovieActivity with a fixed category id and its sub-categories passed as a JSON
		// array string.
		findViewById(R.id.movie_tap).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MovieActivity.class);
				intent.putExtra("catgId", "216209");
				intent.putExtra("catgName", "高清电影");
				intent.putExtra(
						"subCatgs",
						"[{\"catgId\":219305,\"parentCatgId\":216209,\"catgName\":\"大片速递\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":220059,\"parentCatgId\":216209,\"catgName\":\"一周热播\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219670,\"parentCatgId\":216209,\"catgName\":\"华语强档\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219671,\"parentCatgId\":216209,\"catgName\":\"海外佳片\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217371,\"parentCatgId\":216209,\"catgName\":\"影迷集中营\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217466,\"parentCatgId\":216209,\"catgName\":\"全部电影\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]");
				startActivity(intent);
			}
		});
		View vipView = findViewById(R.id.movie_vip);
		if (!TextUtils.isEmpty(YIING_VIP)) {
			if (YIING_VIP.equals("1")) {
				vipView.setVisibility(View.VISIBLE);
				// Same category extras as the movie tile, but opens MiGuMovieActivity.
				findViewById(R.id.movie_vip).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(MainActivity.this,
										MiGuMovieActivity.class);
								intent.putExtra("catgId", "216209");
								intent.putExtra("catgName", "VIP电影");
								intent.putExtra(
										"subCatgs",
										"[{\"catgId\":219305,\"parentCatgId\":216209,\"catgName\":\"大片速递\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":220059,\"parentCatgId\":216209,\"catgName\":\"一周热播\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219670,\"parentCatgId\":216209,\"catgName\":\"华语强档\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219671,\"parentCatgId\":216209,\"catgName\":\"海外佳片\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217371,\"parentCatgId\":216209,\"catgName\":\"影迷集中营\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217466,\"parentCatgId\":216209,\"catgName\":\"全部电影\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]");
								startActivity(intent);
							}
						});
			} else {
				vipView.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(YOUKU_AREA)) {
			if (YOUKU_AREA.equals("1")) {
				findViewById(R.id.youku_tap).setVisibility(View.VISIBLE);
				findViewById(R.id.youku_tap).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The page URL is read from preferences at click time, not when
								// initView ran. The target activity is named by class string, and
								// any exception while starting it is only printed.
								try {
									// 优酷专区url
									String YOUKU_AREA = SharedPreferencesUtil
											.getStringValue(MainActivity.this,
													"YOUKU_AREA");
									Bundle bundle = new Bundle();
									bundle.putString("url", YOUKU_AREA);
									bundle.putString("title", "优酷专区");
									Intent intent = new Intent();
									intent.putExtras(bundle);
									intent.setClassName(
											MainActivity.this,
											"com.jx.cmcc.ict.ibelieve.activity.WebViewActivity");
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				findViewById(R.id.youku_tap).setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(MIGU_MUSIC)) {
			if (MIGU_MUSIC.equals("1")) {
				findViewById(R.id.migu_tap).setVisibility(View.VISIBLE);
				findViewById(R.id.migu_tap).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Same pattern as the Youku tile, with its own preference key
									// and title.
									String MIGU_MUSIC_AREA = SharedPreferencesUtil
											.getStringValue(MainActivity.this,
													"MIGU_MUSIC_AREA");
									Bundle bundle = new Bundle();
									bundle.putString("url", MIGU_MUSIC_AREA);
									bundle.putString("title", "音乐专区");
									Intent intent = new Intent();
									intent.putExtras(bundle);
									intent.setClassName(
											MainActivity.this,
											"com.jx.cmcc.ict.ibelieve.activity.WebViewActivity");
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				findViewById(R.id.migu_tap).setVisibility(View.GONE);
			}
		}
		mPullToRefreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);
		mPullToRefreshView.setColorSchemeResources(R.color.zalritix_blue,
				R.color.brown);
		mPullToRefreshView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The ADD_DATA_RECOMMEND case only appends while the list holds fewer than
						// six entries, so entries left from the last load would block the new
						// ones.
						if (mRecommendInfoList != null) {
							mRecommendInfoList.clear();
						}
						// The menus and their rows are cleared too, so the reloaded menus build each row once.
						mFirstMenuList.clear();
						menuIndex = 0;
						layoutItem.removeAllViews();
						mPullToRefreshView.setRefreshing(true);
						refreshData();
					}
				});
		// The dots must exist before the gallery reports a selection, because onItemSelected looks
		// them up by id.
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		slidePictureContainer = (LinearLayout) findViewById(R.id.slide_picture_container);
		InitFocusIndicatorContainer();
		// The adapter is built over the banner list here but attached to the gallery only in the
		// PARSER_END_RECONNMEND case.
		imageAdapter = new HomepageGalleryAdapter(MainActivity.this,
				mRecommendInfoList);
		gallery = (HomePageGallery) findViewById(R.id.banner_gallery);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery loops without end, so positions keep growing; the modulo maps them
				// back onto the dots of the listed entries. For example, with six entries position
				// 13 gives dot 1. The dot at
				// preSelImgIndex is reset to unselected, and the new one is marked selected.
				int resolveIndex = position % Math.max(1, mRecommendInfoList.size());
				ImageView imageView = (ImageView) slidePictureContainer
						.findViewById(preSelImgIndex);
				ImageView preimageView = (ImageView) slidePictureContainer
						.findViewById(resolveIndex);
				imageView.setImageResource(R.drawable.dot_noselect);
				preimageView.setImageResource(R.drawable.dot_select);
				preSelImgIndex = resolveIndex;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// onPause and onResume later pass false and true to setState, and onDestroy calls destroy.
		gallery.start();
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Builds a one-item player list from the clicked banner entry, turns it into JSON
				// with Gson, and opens VideoPlayerActivity according to the entry's action; any
				// other action value opens nothing.
				Gson gson = new Gson();
				String URL = "";
				int itemPosition = 0;
				EpgDetailData epgDetailData = new EpgDetailData();
				EpgDetailData.PlayerInfo playerinfo = new EpgDetailData.PlayerInfo();

				String actionid = "";
				// Both branches pick the same entry, since below the size position % size equals
				// position. With six entries, position 14 gives entry 2.
				if (position < mRecommendInfoList.size()) {
					itemPosition = position;
					playerinfo.mId = mRecommendInfoList.get(itemPosition).mId;
					playerinfo.mName = mRecommendInfoList.get(itemPosition).mMovieName;
					URL = mRecommendInfoList.get(itemPosition).mActionUrl;
					playerinfo.mUrl = URL;
					actionid = mRecommendInfoList.get(itemPosition).mAction;
				} else {
					itemPosition = position % mRecommendInfoList.size();
					playerinfo.mId = mRecommendInfoList.get(itemPosition).mId;
					playerinfo.mName = mRecommendInfoList.get(itemPosition).mMovieName;
					URL = mRecommendInfoList.get(itemPosition).mActionUrl;
					playerinfo.mUrl = URL;
					actionid = mRecommendInfoList.get(itemPosition).mAction;

				}
				epgDetailData.mPlayerList.add(playerinfo);
				String data = gson.toJson(epgDetailData);

				// GetMoiveDetail passes the URL and the JSON player list; the two music actions
				// pass the whole RecommendData as a Serializable instead.
				if (actionid.equals("GetMoiveDetail")) {
					Intent intent = new Intent(MainActivity.this,
							VideoPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("action", "RECOMENT");
					bundle.putString("url", URL);
					bundle.putInt("startIndex", 0);
					bundle.putString("VideoInfoList", data);
					bundle.putString("type", "network");
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (actionid.equals("yingyuehui")) {
					Intent intent = new Intent(MainActivity.this,
							VideoPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data",
							(Serializable) mRecommendInfoList.get(itemPosition));
					bundle.putString("action", "YINGYUE");
					intent.putExtras(bundle);
					startActivity(intent);

				} else if (actionid.equals("yingyuehuilubo")) {
					Intent intent = new Intent(MainActivity.this,
							VideoPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data",
							(Serializable) mRecommendInfoList.get(itemPosition));
					bundle.putString("action", "YINGYUE_LUBO");
					intent.putExtras(bundle);
					startActivity(intent);

				}
			}
		});

		// Container for the menu rows; it must be assigned before any UPDATE_FIRST_MENU message is
		// handled, which init ensures by calling initView before refreshData.
		layoutItem = (LinearLayout) this.findViewById(R.id.layoutItem);
		layoutBottomMore = (LinearLayout) this
				.findViewById(R.id.layoutBottomMore);

	}

	private void setDefaultFragment() {
		// Puts a TitleFragment, with show_animat set to true, into the title area.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		TitleFragment titleFragment = new TitleFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_animat", true);
		titleFragment.setArguments(bundle);
		transaction.replace(R.id.title_layout, titleFragment);
		transaction.commit();

	}

	protected void _loadMenuDataFromXml(String the_url, final int menuType) {
		// Uses the same open/closed flag scheme as the recommendation parser, under Service,
		// menuCollection and menu. Each closed menu is sent as UPDATE_FIRST_MENU when menuType is
		// FRIST_MENU, and the end of the document sends PARSER_MENU_END carrying menuType.
		Log.d(TAG, "_loadMenuDataFromXml() start");
		// 中文url进行，URL编码
		try {

			// If the encoding is rejected, the exception is printed and the unencoded URL is used.
			the_url = MultimediaUtil._encode(the_url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 创建XML解析器，进行数据解析
		new XmlParser(0, new ParseListener() {
			int mService = -1;
			int mMenuCollection = -1;
			int mMenu = -1;
			int mId = -1;
			int mAction = -1;
			int mName = -1;
			MenuItemInfo mMenuInfo = null;

			@Override
			public void endDocument() {
				Message msg = new Message();
				msg.arg1 = FRIST_MENU;
				// 解析完最后一部分数据
				msg.arg2 = InsideMessageID.PARSER_MENU_END;
				Bundle bundle = new Bundle();
				bundle.putInt("menuLevel", menuType);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}

			@Override
			public void endFlag(String flagName) {
				if (flagName.equals("Service")) {
					mService = 0;
				} else if (flagName.equals("menuCollection")) {
					mMenuCollection = 0;
				} else if (flagName.equals("menu")) {
					mMenu = 0;
					Message msg = new Message();
					msg.arg1 = FRIST_MENU;
					// Only FRIST_MENU picks a message code; for any other menuType arg2 keeps the
					// default of a new Message.
					switch (menuType) {
					case FRIST_MENU:
						msg.arg2 = InsideMessageID.UPDATE_FIRST_MENU;
						break;
					default:
						break;
					}
					// The handler receives the object itself, so clearing the field below does not
					// affect it.
					msg.obj = mMenuInfo;
					mHandler.sendMessage(msg);
					mMenuInfo = null;
				} else if (flagName.equals("id")) {
					mId = 0;
				} else if (flagName.equals("action")) {
					mAction = 0;
				} else if (flagName.equals("name")) {
					mName = 0;
				}
			}

			@Override
			public void haveError(ParseError error) {
				Message msg = new Message();
				msg.arg1 = FRIST_MENU;
				msg.arg2 = InsideMessageID.PARSER_ERROR;
				mHandler.sendMessage(msg);
			}

			@Override
			public void startDocument() {
			}

			@Override
			public void startFlag(String flagName, Map<String, String> attr) {
				if (flagName.equals("Service")) {
					mService = 1;
				} else if (flagName.equals("menuCollection")) {
					mMenuCollection = 1;
				} else if (flagName.equals("menu")) {
					mMenu = 1;
					mMenuInfo = new MenuItemInfo();
				} else if (flagName.equals("id")) {
					mId = 1;
				} else if (flagName.equals("action")) {
					mAction = 1;
				} else if (flagName.equals("name")) {
					mName = 1;
				}
			}

			@Override
			public void text(String str) {
				// Text is kept only inside an open menu element; id wins over name, and name over
				// action, when more than one of those flags is open.
				if (mService == 1 && mMenuCollection == 1 && mMenu == 1) {
					if (mId == 1) {
						mMenuInfo.mId = str;
					} else if (mName == 1) {
						mMenuInfo.mMenuName = str;
					} else if (mAction == 1) {
						mMenuInfo.mAction = str;
					}
				}
			}
		}, the_url).start();
		Log.d(TAG, "_loadMenuDataFromXml() end");
	}

	/**
	 * 
	 * 
	 * 菜单结构
	 * 
	 */
	public class MenuItemInfo {

		/**
		 * 节目 ID
		 */
		public String mId = null;

		/**
		 * 菜单名称
		 */
		public String mMenuName = null;

		/**
		 * 业务动作
		 */
		public String mAction = null;

	}

	/**
	 * Runs once for each UPDATE_FIRST_MENU message. A null menuInfo or a menuType other than
	 * FRIST_MENU does nothing; once six rows exist it returns early, skipping the closing log.
	 */
	protected void _updateMenuData(final MenuItemInfo menuInfo, int menuType) {
		Log.d(TAG, "_updateMenuData() start");
		if (menuInfo != null) {
			switch (menuType) {
			case FRIST_MENU:
				// 头菜单数据加载
				mFirstMenuList.add(menuInfo);
				if (!TextUtils.isEmpty(menuInfo.mMenuName)) {
					// Only six rows are built here; MyRun builds the rest from index 6. The
					// counter is advanced first and the new, 1-based value is passed. For
					// example, the first menu passes 1.
					if (menuIndex < 6) {
						// The id is read from menuInfo, so it matches the row's name.
						// Unnamed entries are still added to the list but do not advance
						// menuIndex.
						itemId = menuInfo.mId;
						menuIndex++;
						homepageLayout = new HomepageLayout(MainActivity.this,
								layoutItem, itemId, menuInfo.mMenuName,
								menuIndex, subs);
					} else {
						return;
					}
				}
				break;
			default:
				break;
			}
		}
		Log.d(TAG, "_updateMenuData() end");
	}

	@Override
	protected void handlerMessages(Message msg) {
		// Messages with arg1 FRIST_MENU are handled by arg2, the same codes the parser listeners
		// send to mHandler; other messages are left to the base class call above.
		super.handlerMessages(msg);
		Log.d(TAG, "_onMessage() start");
		if (msg != null) {
			switch (msg.arg1) {
			case FRIST_MENU:
				switch (msg.arg2) {
				case InsideMessageID.PARSER_ERROR:
					// Closes the dialog even though the other load may still be running.
					_stopLoadingDialog();
					// 解析错误
					_psrserXmlError();
					break;
				case InsideMessageID.PARSER_END:
					_stopLoadingDialog();
					break;
				case InsideMessageID.UPDATE_DATA:
					mMovieAdapter.notifyDataSetChanged();
					break;
				case InsideMessageID.PARSER_END_RECONNMEND:
					// Finishes the banner list: optional music entries from preferences are put in
					// front of the parsed entries, then the adapter is attached and the dialog
					// closed.
					String YINGYUE_URL_STYLE = SharedPreferencesUtil
							.getStringValue(MainActivity.this,
									"YINGYUE_URL_STYLE", "");
					if (!TextUtils.isEmpty(YINGYUE_URL_STYLE)) {
						if (YINGYUE_URL_STYLE.equals("1")) {
							// This local shadows the mPosterInfo field, so the recommendation
							// parser's entry is not touched.
							RecommendData mPosterInfo = new RecommendData();
							mPosterInfo.mIsLoad = false;
							mPosterInfo.mMovieName = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_TITLE", "");
							mPosterInfo.mThumPath = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_IMAGE_URL", "");
							mPosterInfo.mAction = "yingyuehui";
							mPosterInfo.mVideoUrl = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_URL", "");
							mPosterInfo.mDetail = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_DETAIL");
							mPosterInfo.mActionUrl = ServerUrl.get("tv.epgservice.url", "http://epg.tvservice.example:8080") + "/tv-epg/web/program!getMovieDetailList.action?programSeriesId=3094585&templateId=51000004";
							mPosterInfo.mId = "3094585";

							// The front entry carries one nested replay entry with the same title,
							// image and video data but the yingyuehuilubo action.
							Recommend replayEntry = new Recommend();
							replayEntry.mIsLoad = false;
							replayEntry.mMovieName = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_TITLE", "");
							replayEntry.mThumPath = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_IMAGE_URL", "");
							replayEntry.mAction = "yingyuehuilubo";
							replayEntry.mVideoUrl = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_URL", "");
							replayEntry.mDetail = SharedPreferencesUtil
									.getStringValue(MainActivity.this,
											"YINGYUE_DETAIL");
							replayEntry.mActionUrl = ServerUrl.get("tv.epgservice.url", "http://epg.tvservice.example:8080") + "/tv-epg/web/program!getMovieDetailList.action?programSeriesId=3094585&templateId=51000004";
							replayEntry.mId = "3094585";
							mPosterInfo.recomends.add(replayEntry);
							// Each insertion at the front first drops index 5 when the list is
							// full, so it stays at six. With six parsed entries, the sixth is
							// removed and the new entry becomes index 0.
							if (mRecommendInfoList.size() > 5) {
								mRecommendInfoList.remove(5);
							}
							mRecommendInfoList.add(0, mPosterInfo);
						}
					}
					String YINGYUE_JSON = SharedPreferencesUtil.getStringValue(
							MainActivity.this, "YINGYUE_JSON", "");
					try {
						// With the default empty string the constructor throws, the catch prints
						// it, and no entries are added. A bad cast stops the loop but keeps
						// entries already added.
						JSONArray json = new JSONArray(YINGYUE_JSON);
						for (int i = 0; i < json.length(); i++) {
							JSONObject dayObj = (JSONObject) json.get(i);
							String showImage = (String) dayObj.opt("showImage");
							if (!TextUtils.isEmpty(showImage)) {
								if (showImage.equals("1")) {
									RecommendData mPosterInfo = new RecommendData();
									mPosterInfo.mThumPath = (String) dayObj
											.opt("imagePath");
									mPosterInfo.mIsLoad = false;
									mPosterInfo.mMovieName = (String) dayObj
											.opt("title");
									mPosterInfo.mAction = "yingyuehuilubo";
									mPosterInfo.mDetail = (String) dayObj
											.opt("videoIntroduction");
									// Each phone activity becomes a nested Recommend holding only
									// a title and a video path.
									JSONArray phoneactivities = (JSONArray) dayObj
											.opt("phoneActivities");
									for (int j = 0; j < phoneactivities.length(); j++) {
										Recommend mc = new Recommend();
										JSONObject activityObj = (JSONObject) phoneactivities
												.get(j);
										mc.mMovieName = (String) activityObj
												.opt("title");
										mc.mVideoUrl = (String) activityObj
												.opt("videoPath");
										mPosterInfo.recomends.add(mc);
									}
									if (mRecommendInfoList.size() > 5) {
										mRecommendInfoList.remove(5);
									}
									// Later JSON entries go in front of earlier ones. For example,
									// shown entries A then B give B, A, then any preference entry
									// added above, then the parsed entries.
									mRecommendInfoList.add(0, mPosterInfo);
								}
							}

						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					// Attached only after the list is final, so the first layout already sees the
					// added entries.
					gallery.setAdapter(imageAdapter);
					_stopLoadingDialog();
					break;
				case timerAnimation:
					// Moves the gallery to index; the dot change follows through onItemSelected.
					gallery.setSelection(index);
					break;
				case InsideMessageID.UPDATE_FIRST_MENU:
					_updateMenuData((MenuItemInfo) msg.obj, FRIST_MENU);
					break;
				case InsideMessageID.ADD_DATA_RECOMMEND:
					RecommendData mPosterInfo = (RecommendData) msg.obj;
					// The cap of six matches the six dots; extra parsed entries are dropped.
					if (mRecommendInfoList != null && mRecommendInfoList.size() < 6) {
						mRecommendInfoList.add(mPosterInfo);
					}
					break;
				case InsideMessageID.PARSER_MENU_END:
					Bundle bundle = msg.getData();
					// Makes itemId the first menu's id once the menu document ends; with no menus
					// it keeps its earlier value.
					if (bundle.getInt("menuLevel") == FRIST_MENU) {
						if (mFirstMenuList.size() > 0) {
							itemId = mFirstMenuList.get(0).mId;
						}
					}
					_stopLoadingDialog();
					break;
				case 9:
					// Code 9 ends the swipe spinner and queues MyRun, which builds the rows beyond
					// the sixth.
					mPullToRefreshView.setRefreshing(false);
					mHandler.post(new MyRun());
					break;
				}
				break;
			default:
				break;
			}
		}
		Log.d(TAG, "_onMessage() end");
	}

	@Override
	protected void init() {
		// The order matters: the layout must be set before initView finds its views, and initView
		// must run before refreshData, whose messages use those views.
		super.init();
		setContentView(R.layout.zalritix_activity_homepage);
		Log.d(TAG, "_init()  start ");
		initView();
		// 设置默认Fragment
		setDefaultFragment();
		// 加载数据
		refreshData();
		// Set only after the loads have been started.
		mHomePageActivity = this;
		try {
			// Any exception from the red-packet timing call is printed and ignored.
			initHongBao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the gallery started in initView.
		gallery.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the gallery while the screen is not visible; onResume turns it back on.
		gallery.setState(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the gallery after onPause disabled it.
		gallery.setState(true);
	}

	protected void refreshData() {
		// Both loads are started from here and report separately; the first of PARSER_ERROR,
		// PARSER_END_RECONNMEND or PARSER_MENU_END to be handled closes the loading dialog.
		Log.d(TAG, "refreshData start  ");
		// 加载数据
		_startLoadingDialog(getString(R.string.str_data_loading));
		// Starts the menu chain, which needs subs first.
		getSubs();
		_loadRecommendDataFromXml();
		Log.d(TAG, "refreshData end  ");
	}

	// 加载第6个之后的菜单
	class MyRun implements Runnable {
		@Override
		public void run() {
			// Starts at list index 6 because _updateMenuData builds rows only while menuIndex is
			// below 6. Each row is given its 0-based list index i.
			for (int i = 6; i < mFirstMenuList.size(); i++) {
				itemId = mFirstMenuList.get(i).mId;
				Log.d("lixp", "HomePageActivity i ==" + i
						+ ">>>mFirstMenuList.size() =" + mFirstMenuList.size());
				String menuName = mFirstMenuList.get(i).mMenuName;
				homepageLayout = new HomepageLayout(MainActivity.this,
						layoutItem, itemId, menuName, i, subs);

			}
			// Marks that the rows beyond the sixth have been built.
			isLoadMore = true;

		}

	}

}
