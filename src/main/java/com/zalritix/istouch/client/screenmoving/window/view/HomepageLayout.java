/*
 * Builds one category row on a home screen: the constructor inflates a title-plus-three-posters
 * view into the given LinearLayout, then starts an XmlParser on the category's movie-list URL.
 * Parser callbacks fill one EpgHomepageData per menu element and post it through mHandler, so
 * onMessage runs on the constructing thread's looper and binds each item to the next free poster
 * slot using the mText counter. Tapping the title or the more link opens MovieActivity with the
 * category id, name and a canned sub-category JSON picked by index; tapping a poster whose action
 * is GetMoiveDetail opens VideoPlayerActivity. End of document or a parse error closes the shared
 * loading dialog, and an error also shows a toast.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.data.EpgHomepageData;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.window.MovieActivity;
import com.zalritix.istouch.client.screenmoving.window.VideoPlayerActivity;
import com.zalritix.istouch.framework.hint.LoadingDialog2;
import com.zalritix.istouch.framework.parser.ParseError;
import com.zalritix.istouch.framework.parser.ParseListener;
import com.zalritix.istouch.framework.xml.XmlParser;

import java.util.Map;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class HomepageLayout {
	private static final String TAG = HomepageLayout.class.getSimpleName();
	
	/**
	 * Canned sub-category lists, one JSON array string per home-page row; each object carries
	 * catgId, parentCatgId, catgName, catgActionType, childStyle and an empty subCatgs. The row's
	 * 1-based index picks the entry as arrays[index - 1], so the six entries cover index 1 to 6,
	 * and any other index throws ArrayIndexOutOfBoundsException when the title or more link is
	 * tapped.
	 */
	private String[] arrays = new String[]{
			"[{\"catgId\":219305,\"parentCatgId\":216209,\"catgName\":\"大片速递\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":220059,\"parentCatgId\":216209,\"catgName\":\"一周热播\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219670,\"parentCatgId\":216209,\"catgName\":\"华语强档\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219671,\"parentCatgId\":216209,\"catgName\":\"海外佳片\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217371,\"parentCatgId\":216209,\"catgName\":\"影迷集中营\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217466,\"parentCatgId\":216209,\"catgName\":\"全部电影\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]",
			"[{\"catgId\":217897,\"parentCatgId\":216211,\"catgName\":\"首播新剧\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219202,\"parentCatgId\":216211,\"catgName\":\"央视大剧\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219672,\"parentCatgId\":216211,\"catgName\":\"华语剧场\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217900,\"parentCatgId\":216211,\"catgName\":\"日韩剧场\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217902,\"parentCatgId\":216211,\"catgName\":\"全部剧集\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]",
			"[{\"catgId\":219096,\"parentCatgId\":10004,\"catgName\":\"资讯聚焦\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219501,\"parentCatgId\":10004,\"catgName\":\"热点追踪\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219669,\"parentCatgId\":10004,\"catgName\":\"财经股市\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219506,\"parentCatgId\":10004,\"catgName\":\"今日说法\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219502,\"parentCatgId\":10004,\"catgName\":\"焦点访谈\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219504,\"parentCatgId\":10004,\"catgName\":\"东方时空\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219505,\"parentCatgId\":10004,\"catgName\":\"环球视线\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219509,\"parentCatgId\":10004,\"catgName\":\"海峡两岸\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219503,\"parentCatgId\":10004,\"catgName\":\"新闻1+1\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]",
			"[{\"catgId\":217819,\"parentCatgId\":217377,\"catgName\":\"热播排行\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219226,\"parentCatgId\":217377,\"catgName\":\"综艺强档\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219643,\"parentCatgId\":217377,\"catgName\":\"挑战不可能\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219493,\"parentCatgId\":217377,\"catgName\":\"叮咯咙咚呛\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217474,\"parentCatgId\":217377,\"catgName\":\"晚会盛典\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219227,\"parentCatgId\":217377,\"catgName\":\"娱乐头条\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":220079,\"parentCatgId\":217377,\"catgName\":\"加油！向未来\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219584,\"parentCatgId\":217377,\"catgName\":\"星光大道\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]",
			"[{\"catgId\":219519,\"parentCatgId\":219510,\"catgName\":\"等着我\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219515,\"parentCatgId\":219510,\"catgName\":\"开讲啦\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219520,\"parentCatgId\":219510,\"catgName\":\"特别节目\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219512,\"parentCatgId\":219510,\"catgName\":\"百家讲坛\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219516,\"parentCatgId\":219510,\"catgName\":\"国宝档案\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219514,\"parentCatgId\":219510,\"catgName\":\"经济半小时\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219518,\"parentCatgId\":219510,\"catgName\":\"撒贝宁时间\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219517,\"parentCatgId\":219510,\"catgName\":\"每周质量报告\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]",
			"[{\"catgId\":217818,\"parentCatgId\":217532,\"catgName\":\"宝宝最爱\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219521,\"parentCatgId\":217532,\"catgName\":\"卡通明星\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217537,\"parentCatgId\":217532,\"catgName\":\"国产动画\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":218138,\"parentCatgId\":217532,\"catgName\":\"海外动画\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219744,\"parentCatgId\":217532,\"catgName\":\"1-3岁\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219745,\"parentCatgId\":217532,\"catgName\":\"4-6岁\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":219746,\"parentCatgId\":217532,\"catgName\":\"7-12岁\",\"catgActionType\":\"GetVPosterList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]},{\"catgId\":217538,\"parentCatgId\":217532,\"catgName\":\"动画电影\",\"catgActionType\":\"GetMoviesList\",\"image\":\"\",\"outerImg\":\"\",\"childStyle\":\"VERTICAL_SCREEN\",\"subCatgs\":[]}]"	
	};
	/**
	 * Holds the parser started by the latest _loadDataFromXml call; each call replaces it with a
	 * new one.
	 */
	XmlParser parser = null;
	/**
	 * Bound to the looper of the thread that constructs this object, so whatever thread the parser
	 * calls back on, onMessage runs on the constructing thread; that must be the UI thread,
	 * because onMessage touches views.
	 */
	protected Handler mHandler = new Handler(Looper.myLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onMessage(msg);
		}
	};

	/**
	 * Message codes: onMessage reads arg1 as the category, where only PARSER_END is handled, and
	 * arg2 as the event within it, reusing PARSER_END to mean end of document. UPDATE_DATA and
	 * codes 5 to 9 have no case in onMessage and fall through to default.
	 */
	public class InsideMessageID {
		public final static int PARSER_ERROR = 0;
		public final static int PARSER_END = 1;
		public final static int UPDATE_DATA = 2;
		public final static int ADD_DATA = 3;
		public final static int ADD_PICTURE_DATA = 4;
		public final static int PARSER_END_RECONNMEND = 5;
		public final static int UPDATE_FIRST_MENU = 6;
		public final static int ADD_DATA_RECOMMEND = 7;
		public final static int PARSER_MENU_END = 8;
		public final static int LOAD_MORE = 9;
	}

	private String mPageName = null;
	private String mUrl = null;
	/**
	 * Category id; appended to the list URL and passed to MovieActivity as the catgId extra.
	 */
	private String itemID ;
	/**
	 * When true, list requests carry no paging parameters and only the first request goes out,
	 * because a page number of 2 or more makes _loadDataFromXml return early.
	 */
	private boolean mIsMicVideo = false;
	/**
	 * Sent as pageSize; it matches the three poster slots that _addMovieData can fill.
	 */
	private int mLoadNumber = 3;
	/**
	 * 1-based page to request next; _loadDataFromXml increments it after building each URL.
	 */
	private int mLoadPageNumber = 1;
	/**
	 * Checked by the parser error callback; when set, errors are only logged instead of being
	 * posted to the handler.
	 */
	private boolean mIsClose = false;
	private LinearLayout linearLayout = null;
	private Activity mWindow = null;
	private View mViewEpg = null;
	private TextView textView = null;
	private TextView textFirstTextView = null;
	private TextView textSecondTextView = null;
	private TextView textThirdTextView = null;
	private TextView moreImage = null;
	/**
	 * 1-based row position, used as arrays[index - 1]. It is assigned after _initView, which works
	 * because the click listeners read it only when tapped.
	 */
	private int index;
	private ImageView firstImage = null;
	private ImageView secondImage = null;
	private ImageView thirdImage = null;
	/**
	 * Count of menu items received so far. onMessage increments it before calling _addMovieData,
	 * so item 1 fills the first slot, item 2 the second and item 3 the third, while item 4 onward
	 * fails the mText < 4 check and is ignored.
	 */
	private int mText = 0;
	/**
	 * Item under construction by the parser: created at each menu start tag, filled by text(),
	 * handed to the handler at the menu end tag and then cleared.
	 */
	private EpgHomepageData mPosterInfo = null;	
	protected ImageLoader imageLoader = null;
	/**
	 * Passed through to MovieActivity as the subs extra, and only by the more link.
	 */
	private final String mSubs;
	private DisplayImageOptions options;
	/**
	 * Press-highlight overlays, shown over each poster while it is touched.
	 */
	private ImageView imageFirstTop = null;
	private ImageView imageSecondTop = null;
	private ImageView imageThirdTop = null;

	/**
	 * Order matters here: linearLayout and mPageName must be set before _initView, which inflates
	 * into the layout and sets the title. The image loader and options must also exist before the
	 * first ADD_DATA message reaches _addMovieData. Loading starts at the end of the constructor,
	 * so creating the object is enough to fill the row.
	 */
	public HomepageLayout(Activity window, LinearLayout linearLayout, String itemID,
			String pageName,int index,String subs) {
		mSubs=subs;
		mWindow = window;
		this.linearLayout = linearLayout;
		mPageName = pageName;
		this.itemID =  itemID;
		_initView();
		
		this.index=index;
		// 异步加载图片对象初始化
		imageLoader = VideoSDK.ImageLoaderGetInstance();
		// Every state (loading, empty URI, failure) shows the default vertical poster; decoded
		// bitmaps are cached in memory, downsampled by powers of two and faded in over 50 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_vertical_poster_default)
				.showImageForEmptyUri(R.drawable.img_vertical_poster_default)
				.showImageOnFail(R.drawable.img_vertical_poster_default)
				.resetViewBeforeLoading(false).delayBeforeLoading(10)
				.cacheInMemory(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(50)).handler(new Handler())
				.build();
		String posterUrl = ConstantValues.getInstance(window).getMOVIEPOSTERPAGE()+this.itemID;
		Log.d("devlog1", "HomepageLayout2   itemID2 =="+this.itemID);
		// The base EPG address comes from ServerUrl under the key tv.epg.url, with a built-in
		// fallback. The category id ends the query so that paging parameters can be appended.
		mUrl = ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/epg/web/program!getMovieList.action?catgId="
					+ this.itemID;
		_loadDataFromXml(mUrl);
	}

	/**
	 * Binds one parsed item to the poster slot chosen by mText (1, 2 or 3): it loads the image,
	 * sets the caption and attaches a click listener carrying a detail URL built from mId. Items
	 * that are null or have an empty name are skipped, but onMessage has already counted them, so
	 * such an item leaves its slot empty and the next item goes to the following slot.
	 */
	private void _addMovieData(EpgHomepageData movieData, boolean isRecommend) {
		if ((movieData != null) && !TextUtils.isEmpty(movieData.mMovieName) && (mText < 4)) {
			// A final local that shadows the field, so each listener captures its own URL; for
			// example, an item with mId 42 yields a URL ending in programSeriesId=42.
			final String mUrl = ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/epg/web/program!getMovieDetailList.action?templateId=51000004&programSeriesId="
						+ movieData.mId;
			if (mText == 1) {
				imageLoader.displayImage(movieData.mNetworkPath, firstImage,
						options);
				textFirstTextView.setText(movieData.mMovieName);
				firstImage.setOnClickListener(new MyOnClickListener(mUrl,movieData.mAction,movieData.mMovieName));
			} else if (mText == 2) {
				imageLoader.displayImage(movieData.mNetworkPath, secondImage,
						options);
				secondImage.setOnClickListener(new MyOnClickListener(mUrl,movieData.mAction,movieData.mMovieName));
				textSecondTextView.setText(movieData.mMovieName);
			} else if (mText == 3) {
				imageLoader.displayImage(movieData.mNetworkPath, thirdImage,
						options);
				thirdImage.setOnClickListener(new MyOnClickListener(mUrl,movieData.mAction,movieData.mMovieName));
				textThirdTextView.setText(movieData.mMovieName);
			}
		}
	}

	

	/**
	 * Click handler for one poster, holding the item's detail URL, action and name as they were at
	 * bind time. Only the exact action GetMoiveDetail opens VideoPlayerActivity and any other
	 * action does nothing; mAction must be non-null, since equals is called on it.
	 */
	class MyOnClickListener implements android.view.View.OnClickListener {
		private final String url;
		private final String mAction;
		private final String mName;

		public MyOnClickListener(String url, String Action,String name) {
			this.url = url;
			this.mAction = Action;
			mName = name;
		}

		@Override
		public void onClick(View v) {
			if (mAction.equals("GetMoiveDetail")) {
				
				Intent i = new Intent(mWindow,
						VideoPlayerActivity.class);
				Bundle bundle = new Bundle();
				// VideoPlayerActivity receives RECOMENT under action and the detail URL under url;
				// mName is not passed on.
				bundle.putString("action",
						"RECOMENT");
				bundle.putString("url", url);
				
				i.putExtras(bundle);
				_startWindow(i, false);
				
			}
		}
	}

	/**
	 * Builds the paged list URL, advances the page counter and starts an XmlParser. Its listener
	 * tracks which tag it is inside and turns each menu element into an ADD_DATA message.
	 */
	private void _loadDataFromXml(final String url) {
		Log.d(TAG, "_loadDataFromXml() start");
		String tempUrl = url;
		if (!mIsMicVideo) {
			// With the defaults the query gains &pageNumber=1&pageSize=3, followed directly by the
			// template-id fragment from ConstantValues, which is appended with no separator added
			// here.
			tempUrl += "&pageNumber=" + String.valueOf(mLoadPageNumber);
					tempUrl += "&pageSize="
						+ String.valueOf(mLoadNumber)
						+ ConstantValues.getInstance(mWindow)
								.getTEMPLATE_ID();
			
		} else {
			if (mLoadPageNumber >= 2) {
				return;
			}
		}
		// Incremented after the URL is built, so the current request uses the old value and a
		// later call asks for the next page.
		mLoadPageNumber += 1;
		final String Url = tempUrl;
		Log.d(TAG, "URL = " + Url);
		Log.d("devlog2", "URL = " + Url);
		parser = new XmlParser(0, new ParseListener() {
			// 1 表示当前位于该标签内, 0 表示该标签已结束
			int int_System = -1;
			int int_Menu_Collection = -1;
			int int_Menu = -1;
			int int_Item_Id = -1;
			int int_Action = -1;
			int int_Action_Url = -1;
			int int_Item_Name = -1;
			int int_Pic_Url = -1;

			@Override
			public void startDocument() {
			}

			@Override
			public void endFlag(String name) {
				// Both capitalisations of the root tag are accepted, in both start and end
				// handling.
				if (name.equals("Service") || name.equals("service")) {
					int_System = 0;
				} else if (name.equals("menuCollection")) {
					int_Menu_Collection = 0;
				} else if (name.equals("menu")) {
					int_Menu = 0;
					// The message holds the current object reference, so clearing mPosterInfo
					// right after does not affect what the handler receives; the next menu start
					// tag creates a new object.
					Message message = new Message();
					message.arg1 = InsideMessageID.PARSER_END;
					message.arg2 = InsideMessageID.ADD_DATA;
					message.obj = mPosterInfo;
					mHandler.sendMessage(message);
					mPosterInfo = null;
				} else if (name.equals("id")) {
					int_Item_Id = 0;
				} else if (name.equals("action")) {
					int_Action = 0;
				} else if (name.equals("actionURL")) {
					int_Action_Url = 0;
				} else if (name.equals("name")) {
					int_Item_Name = 0;
				} else if (name.equals("image")) {
					int_Pic_Url = 0;
				}
			}

			@Override
			public void haveError(ParseError error) {
				// Once closed, errors are only logged, so no toast is raised.
				if (!mIsClose) {
					Message message = new Message();
					message.arg1 = InsideMessageID.PARSER_END;
					message.arg2 = InsideMessageID.PARSER_ERROR;
					mHandler.sendMessage(message);
				} else {
					Log.e(TAG, "this window is close.");
				}
			}

			@Override
			public void text(String content) {
				// Text counts only inside both the root and a menu element. Within a menu, the
				// first child flag found open, checked in the order id, name, action, actionURL,
				// image, decides the target field. Text inside a menu before any child opens, or
				// after a child closes, matches no branch and is dropped; text outside a menu
				// never reaches the null mPosterInfo.
				if (int_System == 1) {
					if (int_Menu == 1) {
						if (int_Item_Id == 1) {
							mPosterInfo.mId = content;
						} else if (int_Item_Name == 1) {
							mPosterInfo.mMovieName = content;
						} else if (int_Action == 1) {
							mPosterInfo.mAction = content;
						} else if (int_Action_Url == 1) {
							mPosterInfo.mActionUrl = content;
						} else if (int_Pic_Url == 1) {
							// The image URL serves both as the network path, which _addMovieData
							// loads, and as the thumbnail path.
							mPosterInfo.mNetworkPath = content;
							mPosterInfo.mThumPath = content;
						}
					}
				}
			}

			@Override
			public void endDocument() {
				// Posted at every successful end of document, so the loading dialog is closed even
				// when no items were found.
				Message message = new Message();
				message.arg1 = InsideMessageID.PARSER_END;
				message.arg2 = InsideMessageID.PARSER_END;
				mHandler.sendMessage(message);
			}

			@Override
			public void startFlag(String name, Map<String, String> attributes) {
				if (name.equals("Service") || name.equals("service")) {
					int_System = 1;
				} else if (name.equals("menuCollection")) {
					int_Menu_Collection = 1;
				} else if (name.equals("menu")) {
					int_Menu = 1;
					// A fresh object for each item, starting with mIsLoad false.
					mPosterInfo = new EpgHomepageData();
					mPosterInfo.mIsLoad = false;
				} else if (name.equals("id")) {
					int_Item_Id = 1;
				} else if (name.equals("action")) {
					int_Action = 1;
				} else if (name.equals("actionURL")) {
					int_Action_Url = 1;
				} else if (name.equals("name")) {
					int_Item_Name = 1;
				} else if (name.equals("image")) {
					int_Pic_Url = 1;
				}
			}
		}, Url);
		// Results come back only through the listener callbacks above, which post to mHandler.
		parser.start();
		Log.d(TAG, "_loadDataFromXml() end");
	}

	/**
	 * Shows a short toast with the data-load-failed string taken from the hosting activity.
	 */
	private void _psrserXmlError() {
		Log.e(TAG, "_psrserXmlError() start");
		Toast.makeText(mWindow, mWindow.getString(R.string.sm_str_data_load_failed),
				Toast.LENGTH_SHORT).show();
		Log.e(TAG, "_psrserXmlError() end");
	}

	/**
	 * Closes LoadingDialog2 through a static call, so the close is not tied to this row instance.
	 */
	private void _stopLoadingDialog() {
		Log.d(TAG, "_stopLoadingDialog() start");
		LoadingDialog2.close();
		Log.d(TAG, "_stopLoadingDialog() end");
	}

	/**
	 * Inflates the row view, appends it to linearLayout with a 30-pixel bottom margin, and wires
	 * the title, the more link, the poster press overlays and the caption views. It must run
	 * before any data arrives, because _addMovieData uses the views looked up here.
	 */
	public void _initView() {
		Log.d(TAG, "_initView() start");
		mViewEpg = mWindow.getLayoutInflater().inflate(R.layout.zalritix_activity_homepage_program_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 30);
		mViewEpg.setLayoutParams(params);
		linearLayout.addView(mViewEpg);

		textView = (TextView) mViewEpg.findViewById(R.id.textItem);
		textView.setText(mPageName);
		// A title tap opens MovieActivity for this category with its canned sub-category list;
		// unlike the more link, it sends no subs extra.
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(mWindow, MovieActivity.class);
				// 给栏目ID赋值
				intent.putExtra("catgId",
						itemID);
				intent.putExtra("catgName",
						mPageName);
				intent.putExtra("subCatgs",
						arrays[index-1]);
				_startWindow(intent, false);
			}
		});

		moreImage = (TextView) mViewEpg.findViewById(R.id.imageMore);
		// Sends the same extras as the title tap, plus mSubs under subs.
		moreImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(mWindow, MovieActivity.class);
				// 给栏目ID赋值
				intent.putExtra("catgId",
						itemID);
				intent.putExtra("catgName",
						mPageName);
				intent.putExtra("subCatgs",
						arrays[index-1]);
				intent.putExtra("subs", mSubs);
				_startWindow(intent, false);
			}
		});

		imageFirstTop = (ImageView) mViewEpg.findViewById(R.id.imageFirstTop);
		imageSecondTop = (ImageView) mViewEpg
				.findViewById(R.id.imageSecondTop);
		imageThirdTop = (ImageView) mViewEpg.findViewById(R.id.imageThirdTop);

		firstImage = (ImageView) mViewEpg.findViewById(R.id.imageFirst);
		// Shows the overlay while the finger is down or moving and hides it on up or cancel.
		// Returning false leaves the event unconsumed, so the click listener set in _addMovieData
		// still fires.
		firstImage.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageFirstTop.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					imageFirstTop.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					imageFirstTop.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_CANCEL:
					imageFirstTop.setVisibility(View.INVISIBLE);
					break;
				}
				return false;
			}
		});

		secondImage = (ImageView) mViewEpg.findViewById(R.id.imageSecond);
		// Same press-overlay behaviour as the first poster, applied to the second slot.
		secondImage.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageSecondTop.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					imageSecondTop.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					imageSecondTop.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_CANCEL:
					imageSecondTop.setVisibility(View.INVISIBLE);
					break;
				}
				return false;
			}
		});

		thirdImage = (ImageView) mViewEpg.findViewById(R.id.imageThird);
		// Same press-overlay behaviour again, applied to the third slot.
		thirdImage.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageThirdTop.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					imageThirdTop.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					imageThirdTop.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_CANCEL:
					imageThirdTop.setVisibility(View.INVISIBLE);
					break;
				}
				return false;
			}
		});

		textFirstTextView = (TextView) mViewEpg.findViewById(R.id.textFirst);
		textSecondTextView = (TextView) mViewEpg.findViewById(R.id.textSecond);
		textThirdTextView = (TextView) mViewEpg.findViewById(R.id.textThird);
		Log.d(TAG, "_initView() end");
	}

	/**
	 * Does nothing when there is no hosting activity.
	 */
	void _startWindow(Intent intent, boolean isFinish) {
		if (mWindow != null) {
			mWindow.startActivity(intent);
		}
	}

	/**
	 * Dispatches handler messages on the looper thread. Nothing happens unless arg1 is PARSER_END;
	 * arg2 then selects closing the dialog, reporting an error, binding a poster or showing a
	 * bitmap.
	 */
	public void onMessage(Message msg) {
		Log.d(TAG, "_onMessage() start");
		if (msg != null) {
			switch (msg.arg1) {
			case InsideMessageID.PARSER_END:
				switch (msg.arg2) {
				case InsideMessageID.PARSER_END:
					_stopLoadingDialog();
					break;
				case InsideMessageID.PARSER_ERROR:
					_stopLoadingDialog();
					_psrserXmlError();
					break;
				case InsideMessageID.ADD_DATA:
					EpgHomepageData dataInfo = (EpgHomepageData) msg.obj;
					// Counted before binding, so the first item arrives at _addMovieData with
					// mText at 1.
					mText++;
					_addMovieData(dataInfo, false);
					break;
				case InsideMessageID.ADD_PICTURE_DATA:
					// Expects msg.obj to be an ImageView that holds the Bitmap as a tag keyed by
					// msg.what.
					ImageView imageView = (ImageView) msg.obj;
					Bitmap bitmap = (Bitmap) imageView.getTag(msg.what);
					imageView.setImageBitmap(bitmap);
					bitmap.recycle();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		Log.d(TAG, "_onMessage() end");
	}
}
