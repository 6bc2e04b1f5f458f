/*
 * Shows a header of four fixed entry blocks (shake, exchange, treasure box, growth), a row of two
 * to four icon items supplied with the data, and a countdown for the treasure box that updates
 * once a second. The constructor inflates the base layout and caches screen metrics, and
 * onFinishInflate binds the fixed views. After that, setDatas fills in the balance and level,
 * restarts the countdown, swaps in a new icon row and wires its clicks. The countdown goes from
 * the Timer thread through CountdownTask to the handler, which recomputes the remaining time from
 * info and startTime. setFragment has to be called before a fixed block is clicked, because
 * onClick launches screens through it, and onDestroy stops the timer.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ExchangeGoldCoinActivityNew;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ShakeGoldCoinActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.TreasureBoxActivity;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.TabExCommunicationFragment;
import com.jx.cmcc.ict.ibelieve.growth.GrowthActivity;
import com.jx.cmcc.ict.ibelieve.model.nocmcc.ExCommunicationInfo;
import com.jx.cmcc.ict.ibelieve.model.nocmcc.ExCommunicationItem;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * tab页 icon 集合
 */
public class CommunicationItemsView extends FrameLayout implements
		View.OnClickListener {
	private LinearLayout shakeCoinLayout;// 摇一摇赚金币
	private LinearLayout exchangeCoinLayout;// 兑换金币
	private LinearLayout treasureBoxLayout;// 宝箱
	private LinearLayout growthLayout;// 成长
	private LinearLayout itemRootLayout;

	private TextView balanceText;
	private CustomProgressBar growthProgressBar;
	private ImageView treasureBoxImage;

	/**
	 * Filled in item order by setDatas for the current icon row, so index i pairs with
	 * items.get(i).
	 */
	private List<TextView> textViews = new ArrayList<TextView>();
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	private ExCommunicationInfo info;
	private List<ExCommunicationItem> items;
	private View itemView;

	/**
	 * Wall-clock time when the countdown started. The handler subtracts the time elapsed since
	 * then from the server-side gap, so the display keeps counting down without new data.
	 */
	private long startTime;
	private TextView treasureBoxStateText;
	private CountdownTask countdownTask;
	private Timer timer;
	private Context context;
	private LinearLayout rootLayout;
	private TabExCommunicationFragment fragment;
	private float density;
	private int screenWidth;
	private float itemSpacing;// 等宽块之间的间距
	/**
	 * Left plus right page margin in pixels, so screenWidth minus this is the usable row width.
	 */
	private float horizontalMargin;

	/**
	 * Two-digit-year pattern used to parse both coinBoxTime and serverTime; a value that does not
	 * match makes the handler's parse throw, and that tick changes nothing.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm:ss");// 宝箱时间与服务器时间的日期格式

	public CommunicationItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.layout_communication_items, this, true);
		// Metrics are read once here, so the row heights in setDatas use the width the view was
		// created with.
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		horizontalMargin = 2 * (this.context.getResources()
				.getDimension(R.dimen.common_left_right_margin));
		itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
				dm);

	}

	public void setFragment(TabExCommunicationFragment fragment) {
		this.fragment = fragment;
	}

	public void setDatas(ExCommunicationInfo communicationInfo,
			List<ExCommunicationItem> items) {
		info = communicationInfo;
		this.items = items;

		// Cleared before the new row is built so that views from a previous call are not bound to
		// the new items.
		textViews.clear();
		imageViews.clear();

		// The level is shown only when it parses as an integer of at most 100, e.g. "32" sets
		// progress 32 and the label "lv 32"; "abc" or "150" leaves the bar as it was.
		try {
			int lvl = Integer.parseInt(communicationInfo.level);
			if (lvl <= 100) {
				growthProgressBar.setProgress(lvl);
				growthProgressBar.setText("lv " + communicationInfo.level);
			}
		} catch (Exception e) {
		}
		balanceText.setText(communicationInfo.balance);

		// 停止上一次的计时
		if (timer != null)
			timer.cancel();

		// A box status other than "0" together with a non-empty server time starts a countdown;
		// anything else shows the closed box and its label at once.
		if (!"0".equals(communicationInfo.coinBoxStatus)
				&& !TextUtils.isEmpty(communicationInfo.serverTime)) {
			// 宝箱图片
			treasureBoxImage
					.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_treasure_box_open_new));
			// 计时
			startTime = System.currentTimeMillis();// 启动定时器时间戳
			// A fresh task and Timer are created each time because a cancelled Timer cannot
			// schedule new tasks; the first tick runs at once (delay 0), then every 1000 ms.
			countdownTask = new CountdownTask();
			timer = new Timer();
			timer.schedule(countdownTask, 0, 1000);
		} else {
			// 宝箱图片
			treasureBoxImage.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_treasure_box_new));
			treasureBoxStateText.setText("~开启宝箱~");
		}

		// The previous icon row is detached before a new one is inflated, so repeated setDatas
		// calls do not stack rows in rootLayout.
		if (itemView != null) {
			// 先移除
			ViewGroup parent = (ViewGroup) itemView.getParent();
			parent.removeView(itemView);
			itemView = null;
		}

		// Only counts of 2, 3 and 4 get a row; any other count leaves itemView null and imageViews
		// empty, so the icon loop below binds nothing.
		switch (items.size()) {
		case 2:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.layout_ex_com_items2, null);
			rootLayout.addView(itemView);
			itemRootLayout = (LinearLayout) itemView
					.findViewById(R.id.item_root);
			android.widget.LinearLayout.LayoutParams twoItemParams = (android.widget.LinearLayout.LayoutParams) itemRootLayout
					.getLayoutParams();
			// Row height is one fifth of the usable width minus the gaps between blocks. For
			// example, width 1080, margins 60 and spacing 6 (2dp at density 3) give (1080-60-6)/5
			// = 202.8, which is truncated to 202 px.
			float twoItemHeight = (screenWidth - horizontalMargin - 1 * itemSpacing) / 5f;
			twoItemParams.height = (int) twoItemHeight;
			itemRootLayout.setLayoutParams(twoItemParams);
			textViews.add((TextView) itemView.findViewById(R.id.text1));
			textViews.add((TextView) itemView.findViewById(R.id.text2));
			imageViews.add((ImageView) itemView.findViewById(R.id.image1));
			imageViews.add((ImageView) itemView.findViewById(R.id.image2));
			break;
		case 3:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.layout_ex_com_items3, null);
			rootLayout.addView(itemView);
			itemRootLayout = (LinearLayout) itemView
					.findViewById(R.id.item_root);
			android.widget.LinearLayout.LayoutParams threeItemParams = (android.widget.LinearLayout.LayoutParams) itemRootLayout
					.getLayoutParams();
			// The same rule with two gaps between three blocks.
			float threeItemHeight = (screenWidth - horizontalMargin - 2 * itemSpacing) / 5f;
			threeItemParams.height = (int) threeItemHeight;
			itemRootLayout.setLayoutParams(threeItemParams);
			textViews.add((TextView) itemView.findViewById(R.id.text1));
			textViews.add((TextView) itemView.findViewById(R.id.text2));
			textViews.add((TextView) itemView.findViewById(R.id.text3));

			imageViews.add((ImageView) itemView.findViewById(R.id.image1));
			imageViews.add((ImageView) itemView.findViewById(R.id.image2));
			imageViews.add((ImageView) itemView.findViewById(R.id.image3));
			break;
		case 4:
			itemView = LayoutInflater.from(context).inflate(
					R.layout.layout_ex_com_items4, null);
			rootLayout.addView(itemView);
			itemRootLayout = (LinearLayout) itemView
					.findViewById(R.id.item_root);
			android.widget.LinearLayout.LayoutParams fourItemParams = (android.widget.LinearLayout.LayoutParams) itemRootLayout
					.getLayoutParams();
			// The same rule with three gaps between four blocks.
			float fourItemHeight = (screenWidth - horizontalMargin - 3 * itemSpacing) / 5f;
			fourItemParams.height = (int) fourItemHeight;
			itemRootLayout.setLayoutParams(fourItemParams);
			textViews.add((TextView) itemView.findViewById(R.id.text1));
			textViews.add((TextView) itemView.findViewById(R.id.text2));
			textViews.add((TextView) itemView.findViewById(R.id.text3));
			textViews.add((TextView) itemView.findViewById(R.id.text4));

			imageViews.add((ImageView) itemView.findViewById(R.id.image1));
			imageViews.add((ImageView) itemView.findViewById(R.id.image2));
			imageViews.add((ImageView) itemView.findViewById(R.id.image3));
			imageViews.add((ImageView) itemView.findViewById(R.id.image4));
			break;
		default:
			break;
		}

		// Bounded by both lists, so a mismatch between items and inflated slots never indexes past
		// either one.
		for (int i = 0; i < items.size() && i < imageViews.size(); i++) {
			final ExCommunicationItem item = items.get(i);
			// Items without an icon URL get neither an image nor a click handler.
			if (!TextUtils.isEmpty(item.iconUrl)) {
				Picasso.with(getContext()).load(item.iconUrl)
						.into(imageViews.get(i));
				imageViews.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// An "h5" item opens the web view with its title and URL; any other
							// type is started as an activity whose class name comes from
							// packageName, resolved in this app's package. Any exception, such as
							// an unknown class, is swallowed, so the click does nothing.
							if ("h5".equals(item.type)) {
								Bundle bd = new Bundle();
								bd.putString("title", item.h5Title);
								bd.putString("url", item.h5Url);
								Util.uploadLog(context, "ClickEvent", "7",
										item.h5Url, "");
								context.startActivity(new Intent().setClass(
										context, WebViewActivity.class)
										.putExtras(bd));
							} else {
								Util.uploadLog(context, "ClickEvent", "7",
										item.packageName, "");
								context.startActivity(new Intent()
										.setClassName(context, item.packageName));
							}
						} catch (Exception e) {
						}
					}
				});
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fixed views are looked up only after inflation finishes; setDatas relies on these
		// references being set.
		shakeCoinLayout = (LinearLayout) findViewById(R.id.layout_shake_coin);
		exchangeCoinLayout = (LinearLayout) findViewById(R.id.layout_exchange_coin);
		treasureBoxLayout = (LinearLayout) findViewById(R.id.layout_treasure_box);
		growthLayout = (LinearLayout) findViewById(R.id.layout_growth);
		rootLayout = (LinearLayout) findViewById(R.id.root);

		balanceText = (TextView) findViewById(R.id.tv_total_coin);
		treasureBoxStateText = (TextView) findViewById(R.id.tv_treasure_box_state);
		treasureBoxImage = (ImageView) findViewById(R.id.iv_treasurebox);
		growthProgressBar = (CustomProgressBar) findViewById(R.id.pb_growth_lv);

		shakeCoinLayout.setOnClickListener(this);
		exchangeCoinLayout.setOnClickListener(this);
		treasureBoxLayout.setOnClickListener(this);
		growthLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each fixed block logs its own code and launches its screen through the fragment with
		// request code 2, so the result is delivered to the fragment.
		switch (v.getId()) {
		case R.id.layout_shake_coin:
			Util.uploadLog(context, "ClickEvent", "7", "5", "");
			fragment.startActivityForResult(new Intent(context,
					ShakeGoldCoinActivity.class), 2);
			break;
		case R.id.layout_exchange_coin:
			Util.uploadLog(context, "ClickEvent", "7", "6", "");
			fragment.startActivityForResult(new Intent(context,
					ExchangeGoldCoinActivityNew.class), 2);
			break;
		case R.id.layout_treasure_box:
			Util.uploadLog(context, "ClickEvent", "7", "7", "");
			fragment.startActivityForResult(new Intent(context,
					TreasureBoxActivity.class), 2);
			break;
		case R.id.layout_growth:
			Util.uploadLog(context, "ClickEvent", "7", "8", "");
			fragment.startActivityForResult(new Intent(context,
					GrowthActivity.class), 2);
			break;
		default:
			break;
		}
	}

	/**
	 * The null check covers calls made before onFinishInflate has bound the view.
	 */
	public void setCoinCount(String balance) {
		if (null != balanceText)
			balanceText.setText(balance);
	}

	/**
	 * Created on the thread that builds the view, which lets the Timer's background ticks update
	 * views through it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 剩余时间=宝箱时间-服务器时间-（当前时间-开启定时器时间）
			if (null != info && null != info.coinBoxTime
					&& null != info.serverTime)
				try {
					final long hour = 60 * 60 * 1000;
					final long min = 60 * 1000;
					final long sec = 1000;
					Date endDate = dateFormat.parse(info.coinBoxTime);
					Date startDate = dateFormat.parse(info.serverTime);
					long remainingMillis = endDate.getTime() - startDate.getTime()
							- (System.currentTimeMillis() - startTime);
					// h, m and s split remainingMillis into parts, e.g. 3725000 ms gives h=1, m=2,
					// s=5.
					long h = remainingMillis / (hour);
					long m = (remainingMillis % (hour)) / min;
					long s = ((remainingMillis % (hour)) % min) / sec;
					// remainingMillis: box time minus server time minus the time
					// elapsed since the countdown started. For example, box 12:00:00 and server
					// 11:58:30 give 90000 ms, and after 30 s it is 60000 ms, shown as 00:01:00.
					// Hours are not wrapped at 24. A positive remainder under one second counts as
					// finished.
					if (remainingMillis > 0 && (h != 0 || m != 0 || s != 0)) {
						// Each part is zero-padded to two digits, giving HH:MM:SS.
						StringBuilder sb = new StringBuilder();
						sb.append(String.format("%02d", h)).append(":")
								.append(String.format("%02d", m)).append(":")
								.append(String.format("%02d", s));
						treasureBoxStateText.setText(sb.toString());
					} else {
						// At expiry the timer is stopped here, and the closed-box image and label
						// are restored.
						timer.cancel();
						treasureBoxStateText.setText("~开启宝箱~");
						treasureBoxImage.setImageDrawable(getResources()
								.getDrawable(R.drawable.ic_treasure_box_new));
					}
				} catch (ParseException e) {
					// A parse failure leaves the label unchanged and the timer keeps ticking.
					e.printStackTrace();
				}
		}
	};

	/**
	 * Only posts message 0; the handler does all the work, so no view is touched from the Timer
	 * thread.
	 */
	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Cancels both the timer and the task so that no tick arrives after the host is gone; it does
	 * nothing when no countdown was started.
	 */
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		if (countdownTask != null)
			countdownTask.cancel();
	}
}
