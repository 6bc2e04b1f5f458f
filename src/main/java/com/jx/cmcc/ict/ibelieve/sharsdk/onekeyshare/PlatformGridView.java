/*
 * A vertical LinearLayout that pages share-platform icons. A ViewPagerClassic is child 0, and a
 * row of page dots added by updatePageIndicator is child 1. calculateLayout picks rows and columns
 * from the screen's aspect ratio, and pageSize, their product, drives both the page count and the
 * page mapping in relayout. init starts a PageLoader given this view, and handleMessage runs
 * updatePageIndicator on message 1. A click either hands the share parameters to the ShareHost at
 * once or opens a ShareEditDialog.
 */
package com.jx.cmcc.ict.ibelieve.sharsdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import m.framework.ui.widget.viewpager.ViewPagerClassic;

import unnamed.ListItem;
import unnamed.ShareEditDialog;
import unnamed.ShareHost;
import unnamed.PageLoader;
import unnamed.ShareResultListener;
import unnamed.PlatformPagerAdapter;
import unnamed.PlatformUtils;

/** 平台应用的列表布局*/
public class PlatformGridView extends LinearLayout implements Handler.Callback,
		View.OnClickListener {

	private Platform[] platforms;
	private int rows;// 行数
	private int columns;// 列数
	private int pageSize;// 每一页最多的图标数
	private ShareHost parent;
	private HashMap<String, Object> shareParams;
	private boolean directShare;
	/** 编辑页面背景 */
	private View editPageBackground;
	private ArrayList<ListItem> customerLogos;
	private HashMap<String, String> hiddenPlatforms;
	/** 滑动显示器 */
	private ViewPagerClassic viewPager;
	/** 滑动点图片数组显示*/
	private ImageView[] pointImages;
	/** 滑动点背景图片*/
	private Bitmap blackPoint,bluePoint;

	public PlatformGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PlatformGridView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs first so that rows, columns and pageSize hold values before the pager and the
	 * PageLoader are created.
	 */
	private void init(Context context) {
		// 确定行数和列数
		calculateLayout();
		setOrientation(LinearLayout.VERTICAL);
		/** 滑动显示器 */
		viewPager = new ViewPagerClassic(context);	
		disableOverScroll(viewPager);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewPager.setLayoutParams(layoutParams);
		// 显示滑动页面
		addView(viewPager);
		PageLoader pageLoader = new PageLoader(this);
		pageLoader.start();
	}

	/** 计算列数和行数 Y*/
	private void calculateLayout() {
		int screenWidth = R.getScreenWidth(getContext());
		int screenHeight = R.getScreenHeight(getContext());

		// Narrow portrait screens get grids, and wider ones get a single column whose row count
		// grows with the ratio. For example, 720x1280 gives 0.5625, so 3x3 and pageSize 9, while
		// 1280x720 gives about 1.78, so 6 rows by 1 column and pageSize 6.
		float ratio = (float) screenWidth / (float) screenHeight;
		if (ratio < 0.6) {
			rows = 3;
			columns = 3;
		} else if (ratio < 0.75) {
			rows = 3;
			columns = 2;
		} else {
			columns = 1;
			if (ratio >= 1.75) {
				rows = 6;
			} else if (ratio >= 1.5) {
				rows = 5;
			} else if (ratio >= 1.3) {
				rows = 4;
			} else {
				rows = 3;
			}
		}

		pageSize = rows * columns;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every message and ignores any what other than 1.
		boolean ret = false;
		switch (msg.what) {
		case 1: {
			updatePageIndicator();
		}break;
		}
		return ret;
	}

	public void updatePageIndicator() {
		// 给页面滚动器赋值(页面数据)
		PlatformPagerAdapter pageindexAdapter = new PlatformPagerAdapter(this);
		viewPager.setAdapter(pageindexAdapter);
		int pageCount = 0;
		if (platforms != null) {// 计算共几页
			int hiddenSize = 0;
			int custLogosSize = customerLogos == null ? 0: customerLogos.size();
			hiddenSize=hiddenPlatforms == null ? 0: hiddenPlatforms.size();
			// The page count is the ceiling of (platforms - hidden + custom logos) / pageSize. For
			// example, 14 platforms with 2 hidden, 1 custom logo and pageSize 9 give 13, which is
			// 1 full page plus a remainder of 4, so 2 pages. Null platforms leave the count at 0
			// and skip the dots.
			int pageEnd=(platforms == null ? 0 : platforms.length)-hiddenSize+custLogosSize;
			pageCount = pageEnd / pageSize;
			if(pageEnd%pageSize>0){
				pageCount++;
			}
		}
		// 生成分页器
		pointImages = new ImageView[pageCount];
		// Each call with at least one page adds another indicator layout as a child, so relayout
		// removes child 1 before calling again. A single page hides the dots, but the layout is
		// still added.
		if (pointImages.length > 0) {
			Context context = getContext();
			LinearLayout imagesLayout=new LinearLayout(context);
			if(pageCount>1){
				imagesLayout.setVisibility(View.VISIBLE);
			}else{
				imagesLayout.setVisibility(View.GONE);
			}
			LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
			imagesLayout.setLayoutParams(layoutParams);
			addView(imagesLayout);
			
			// A missing drawable leaves its bitmap field at the previous value, which is null on
			// the first call, and the dots then show no image.
			int px = R.dipToPx(context,5);
			int blackPoint_id = R.getBitmapRes(getContext(),"black_point");
			if(blackPoint_id>0){
				blackPoint = BitmapFactory.decodeResource(getResources(),blackPoint_id);
			}
			int bluePoint_id = R.getBitmapRes(getContext(),"blue_point");
			if(bluePoint_id>0){
				bluePoint = BitmapFactory.decodeResource(getResources(),bluePoint_id);
			}
			for (int i = 0; i < pageCount; i++) {
				pointImages[i] = new ImageView(context);
				pointImages[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				pointImages[i].setImageBitmap(blackPoint);
				LayoutParams params = new LayoutParams(px,px);
				params.setMargins(px,px,px,0);
				pointImages[i].setLayoutParams(params);
				imagesLayout.addView(pointImages[i]);
			}
			// Clamps to the last page so that a pager position beyond the new page count cannot
			// index outside pointImages.
			int currentPage = Math.min(viewPager.getCurrentScreen(), pageCount - 1);
			pointImages[currentPage].setImageBitmap(bluePoint);
		}
	}

	public void relayout() {
		int screenIndex = viewPager.getCurrentScreen();
		// The first icon index of the current page under the old pageSize is mapped to the page
		// that holds it under the new one. For example, screen 2 with pageSize 9 gives index 18,
		// and a new pageSize of 6 gives page 3.
		int currentIndex = screenIndex*pageSize; //获取当前屏幕的元素显示索引
		calculateLayout(); //重新计算几行几列
		//重新设置元素的显示索引
		int startPage = currentIndex/pageSize;  
		// The indicator layout is child 1 when an earlier call added it.
		if (getChildCount() > 1) {
			removeViewAt(1);//移除分页指示器布局
		}
		updatePageIndicator();//重新开始填充布局view
		viewPager.setCurrentScreen(startPage);//滑动到当前页面	
	}

	public void setData(HashMap<String, Object> shareParams, boolean directShare) {
		this.shareParams = shareParams;
		this.directShare = directShare;
	}

	public void setHiddenPlatforms(HashMap<String, String> hiddenPlatforms) {
		this.hiddenPlatforms = hiddenPlatforms;
	}

	public void setCustomerLogos(ArrayList<ListItem> customerLogos) {
		this.customerLogos = customerLogos;
	}
	
	public void setEditPageBackground(View bg) {
		this.editPageBackground = bg;
	}

	public void setParent(ShareHost parent) {
		this.parent = parent;
	}

	private long lastClickTime;

	@Override
	public void onClick(View v) {
		// A click within 1000 ms of the last accepted one is dropped, so a double tap shares only
		// once.
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return;
		}
		lastClickTime = time;

		Platform platform = (Platform) v.getTag();
		if (platform == null) {
			// 此项无效
			return;
		}
		// Direct share passes shareParams unchanged under the tapped platform and skips the
		// platform key and the imageUrl removal below.
		if (directShare) {// 直接分享
			HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
			shareData.put(platform, shareParams);
			parent.share(shareData);// 直接分享
		} else {
			// 启动分享
			String name = platform.getName();
			shareParams.put("platform", name);
			try {
				if (name.equals("QQ") || name.equals("Wechat")) { /** QQ、微信分享时去除分享图片 */
					shareParams.remove("imageUrl");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (platform instanceof CustomPlatform
					|| PlatformUtils.isDirectSharePlatform(name)) {//自定义平台
				//短信：siteUrl、text、titleUrl、comment、url 各项加换行符
				if("ShortMessage".equals(name)){
					Object site = shareParams.get("site");
					String siteUrl = lineOf(shareParams.get("siteUrl"));
					Object platformName = shareParams.get("platform");
					Object title = shareParams.get("title");
					String text = lineOf(shareParams.get("text"));
					String titleUrl = lineOf(shareParams.get("titleUrl"));
					Object imageUrl = shareParams.get("imageUrl");
					String comment = lineOf(shareParams.get("comment"));
					String url = lineOf(shareParams.get("url"));
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("site", site);
					params.put("siteUrl", siteUrl);
					params.put("platform", platformName);
					params.put("title",title);
					params.put("text", text);
					params.put("titleUrl",titleUrl);
					params.put("imageUrl",imageUrl);
					params.put("comment", comment);
					params.put("url", url);
					// The caller's map keeps its keys. The field then refers to the rebuilt map,
					// which holds only these keys.
					shareParams = params;
				}
				
				HashMap<Platform, HashMap<String, Object>> data = new HashMap<Platform, HashMap<String, Object>>();
				data.put(platform, shareParams);
				parent.share(data);
			} else {// 分享编辑
				ShareEditDialog dialog = new ShareEditDialog();
				dialog.setBackgroundView(editPageBackground);
				// The field is cleared after the view is handed to the dialog, so a later click
				// gives the dialog a null background.
				editPageBackground = null;
				dialog.setShareData(shareParams);
				// String.valueOf accepts both a Boolean true and the string "true". A missing key
				// becomes "null", which leaves dialog mode off.
				if ("true".equals(String.valueOf(shareParams.get("dialogMode")))) {
					dialog.setDialogMode();
				}
				dialog.showForResult(parent.getContext(), null,
						new ShareResultListener(this));
				// The host is finished right after the dialog is shown, and the result comes back
				// through a ShareResultListener that holds this view.
				parent.finish();
			}
		}
	}

	private static String lineOf(Object value) {
		// A non-null value must be a String, because any other type fails the cast with a
		// ClassCastException.
		return value == null ? "" : (String) value + "\n";
	}

	private void disableOverScroll(View listView) {
		int currentApiVersion = Build.VERSION.SDK_INT;
		// setOverScrollMode is looked up by reflection from API 9 on. Any failure is printed, and
		// the pager keeps its default over-scroll.
		if (currentApiVersion >= 9) {
			try {
				Method method = View.class.getMethod("setOverScrollMode",
						int.class);
				method.setAccessible(true);
				method.invoke(listView, 2); // View.OVER_SCROLL_NEVER
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Static accessors let code outside the class read private state. setPlatforms stores the
	 * array and returns it.
	 */
	public static Platform[] getPlatforms(PlatformGridView view) {
		return view.platforms;
	}
	
	public static Platform[] setPlatforms(PlatformGridView view, Platform[] platforms) {
		view.platforms = platforms;
		return platforms;
	}
	
	public static ShareHost getParent(PlatformGridView view) {
		return view.parent;
	}
	
	public static HashMap getHiddenPlatforms(PlatformGridView view) {
		return view.hiddenPlatforms;
	}
	
	public static ArrayList getCustomerLogos(PlatformGridView view) {
		return view.customerLogos;
	}
	
	public static int getPageSize(PlatformGridView view) {
		return view.pageSize;
	}
	
	public static int getRows(PlatformGridView view) {
		return view.rows;
	}
	
	public static ImageView[] getPointImages(PlatformGridView view) {
		return view.pointImages;
	}
	
	public static Bitmap getBlackPoint(PlatformGridView view) {
		return view.blackPoint;
	}
	
	public static Bitmap getBluePoint(PlatformGridView view) {
		return view.bluePoint;
	}
	
}
