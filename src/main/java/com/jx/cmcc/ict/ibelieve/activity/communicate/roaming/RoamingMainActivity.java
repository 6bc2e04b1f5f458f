/*
 * Shows a roaming home screen. On creation it binds views and requests home-page data, then parses
 * the JSON reply into two lists of string maps. The first list feeds a banner ViewPager with one
 * dot per item and a Handler-driven auto scroll. The second fills rows of paired hot entries, and
 * each entry opens a package screen with its country name and code. Result code "1" or "2" sends
 * the user to login; an empty reply, a parse failure or any other code swaps the main layout for a
 * no-data panel with a hint.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetIRHomePageInfo;
import com.iflytek.viafly.webapp.WebActivity;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.RoamingViewPagerAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class RoamingMainActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleText;
	private LinearLayout mainLayout;
	private LinearLayout noDataLayout;
	private TextView noDataHint;

	private LinearLayout topLayout;
	private ViewPager viewPager;
	private RoamingViewPagerAdapter topAdapter;
	private LinearLayout adGroup;
	/**
	 * One dot per banner item, rebuilt on every initTopView call; a dot's index matches the pager
	 * position modulo the item count.
	 */
	private ImageView[] dotImages;
	private LinearLayout searchLayout;
	private LinearLayout travelTipsLayout;
	private LinearLayout callLayout;
	private LinearLayout myFlowLayout;
	private LinearLayout hotLayout;

	private SharePreferenceUtil prefUtil;

	private int[] bgDrawables = { R.drawable.bg_roaming_main_top };
	/**
	 * Milliseconds between banner advances. The handler reads it each time it reschedules, and
	 * startAutoScroll overwrites it.
	 */
	private int scrollDelay = 3000;
	/**
	 * Lets auto scroll start only once, so a reload does not queue a second chain of
	 * self-rescheduling advance messages.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before loadData, because both its callback and its error path touch
		// mainLayout, noDataLayout and noDataHint.
		setContentView(R.layout.activity_roaming_main);
		prefUtil = new SharePreferenceUtil(this);
		initViews();
		loadData();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		topLayout = (LinearLayout) findViewById(R.id.topRelativeLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adGroup = (LinearLayout) findViewById(R.id.adviewgroup);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		travelTipsLayout = (LinearLayout) findViewById(R.id.travelTipsLayout);
		callLayout = (LinearLayout) findViewById(R.id.callLayout);
		myFlowLayout = (LinearLayout) findViewById(R.id.myFlowLayout);
		hotLayout = (LinearLayout) findViewById(R.id.hotLayout);
		noDataHint = (TextView) findViewById(R.id.no_data_hint);

		backLayout.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
		findViewById(R.id.iv_translate).setOnClickListener(clickListener);
		travelTipsLayout.setOnClickListener(clickListener);
		callLayout.setOnClickListener(clickListener);
		myFlowLayout.setOnClickListener(clickListener);
		findViewById(R.id.tv_reload).setOnClickListener(clickListener);
	}

	/**
	 * Rebuilds the dot row and the pager adapter from the banner items and sizes the top area.
	 * With an empty list it only clears dotImages and leaves the existing views as they are.
	 */
	public void initTopView(final List<HashMap<String, String>> tabPicItemList) {
		try {
			if (dotImages != null)
				dotImages = null;
			final int size = tabPicItemList.size();

			if (size != 0) {
				dotImages = new ImageView[size];

				// Clears the old dots so a reload replaces the row instead of appending a second
				// one.
				adGroup.removeAllViews();
				for (int i = 0; i < size; i++) {
					ImageView imageView = new ImageView(this);
					// Each dot is 20x20 pixels with 5 pixels of padding on the left and right.
					imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
					imageView.setPadding(5, 0, 5, 0);
					dotImages[i] = imageView;
					adGroup.addView(dotImages[i]);
				}
				topAdapter = new RoamingViewPagerAdapter(tabPicItemList, this);
				viewPager.setAdapter(topAdapter);
				WindowManager windowManager = this.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				int width = display.getWidth();
				// The banner is three quarters as tall as the screen is wide; for example, a width
				// of 1080 gives a height of 810.
				int height = width * 6 / 8;

				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) topLayout
						.getLayoutParams();
				params1.height = height;
				params1.width = width;
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < size; i++) {
							try {
								// The pager position is virtual and very large, so the modulo maps
								// it back to a dot. For example, with size 3, position 300001
								// lights dot 1.
								if (i == position % size) {
									dotImages[i]
											.setImageDrawable(getResources()
													.getDrawable(
															R.drawable.banner_dian_focus));
								} else {
									dotImages[i]
											.setImageDrawable(getResources()
													.getDrawable(
															R.drawable.banner_dian_blur));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
				// start deep inside the pager so the banner can cycle endlessly
				viewPager.setCurrentItem(100000 * size);
				// The start item 100000 * size is a multiple of size, so it maps to dot 0; for
				// example, size 3 gives 300000 % 3 = 0. Auto scroll is started only on the first
				// populated load.
				if (firstLoad) {
					startAutoScroll(0, scrollDelay);
					firstLoad = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A positive time sends message 3 after that delay, which starts the chain that advances the
	 * banner. A zero or negative time sends message 4, which cancels queued advances.
	 */
	private void startAutoScroll(int position, int time) {
		scrollDelay = time;
		Message msg = scrollHandler.obtainMessage();
		msg.what = time > 0 ? 3 : 4;
		scrollHandler.sendMessageDelayed(msg, scrollDelay);
	}

	// what == 3 advances the banner and reschedules itself, what == 4 stops it
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				// Moves forward one page. The large starting index leaves room for this to go on
				// before the pager's end is reached.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				Message msgNew = scrollHandler.obtainMessage();
				msgNew.what = 3;
				scrollHandler.sendMessageDelayed(msgNew, scrollDelay);
			} else if (msg.what == 4) {
				scrollHandler.removeMessages(3);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Drops every queued message so the handler does not touch the pager after the activity is
		// destroyed.
		scrollHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Lays out hot items two per row: row i shows items 2i and 2i+1. Because the row count is the
	 * item count divided by two, an odd trailing item is not shown; for example, 5 items give 2
	 * rows and item 4 is skipped.
	 */
	private void renderHotList(
			final List<HashMap<String, String>> hotRcdItemList) {
		try {
			// Removes the previous rows so a reload replaces them.
			hotLayout.removeAllViews();
			int size = hotRcdItemList.size() / 2;
			for (int i = 0; i < size; i++) {
				// A final copy of the row index, which the click listeners below capture.
				final int pos = i;
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.layout_roaming_mian, null);

				LinearLayout layout1 = (LinearLayout) layout
						.findViewById(R.id.layout1);
				CircleImageView iv_img1 = (CircleImageView) layout
						.findViewById(R.id.iv_img1);
				TextView tv_name1 = (TextView) layout
						.findViewById(R.id.tv_name1);
				TextView tv_ordernum1 = (TextView) layout
						.findViewById(R.id.tv_ordernum1);
				TextView tv_discount1 = (TextView) layout
						.findViewById(R.id.tv_discount1);

				LinearLayout layout2 = (LinearLayout) layout
						.findViewById(R.id.layout2);
				CircleImageView iv_img2 = (CircleImageView) layout
						.findViewById(R.id.iv_img2);
				TextView tv_name2 = (TextView) layout
						.findViewById(R.id.tv_name2);
				TextView tv_ordernum2 = (TextView) layout
						.findViewById(R.id.tv_ordernum2);
				TextView tv_discount2 = (TextView) layout
						.findViewById(R.id.tv_discount2);

				tv_name1.setText(hotRcdItemList.get(i * 2).get("countryName"));
				tv_ordernum1.setText(hotRcdItemList.get(i * 2).get("orderNum"));
				tv_discount1.setText(hotRcdItemList.get(i * 2).get(
						"discountDesc"));
				tv_name2.setText(hotRcdItemList.get(i * 2 + 1).get(
						"countryName"));
				tv_ordernum2.setText(hotRcdItemList.get(i * 2 + 1).get(
						"orderNum"));
				tv_discount2.setText(hotRcdItemList.get(i * 2 + 1).get(
						"discountDesc"));

				// The logo is fetched only when the URL is non-null and non-empty, and Picasso
				// shows the default image while loading or on error. Without a URL, the default is
				// set as the view's background.
				if (hotRcdItemList.get(pos * 2).get("countryLogoUrl") != null
						&& !"".equals(hotRcdItemList.get(pos * 2).get(
								"countryLogoUrl"))) {
					Picasso.with(this)
							.load(hotRcdItemList.get(pos * 2).get(
									"countryLogoUrl"))
							.placeholder(R.drawable.icon_default_no_photo)
							.error(R.drawable.icon_default_no_photo)
							.into(iv_img1);
				} else {
					iv_img1.setBackgroundResource(R.drawable.icon_default_no_photo);
				}

				if (hotRcdItemList.get(pos * 2 + 1).get("countryLogoUrl") != null
						&& !"".equals(hotRcdItemList.get(pos * 2 + 1).get(
								"countryLogoUrl"))) {
					Picasso.with(this)
							.load(hotRcdItemList.get(pos * 2 + 1).get(
									"countryLogoUrl"))
							.placeholder(R.drawable.icon_default_no_photo)
							.error(R.drawable.icon_default_no_photo)
							.into(iv_img2);
				} else {
					iv_img2.setBackgroundResource(R.drawable.icon_default_no_photo);
				}

				// Each half of the row opens the package screen with its own item's country name
				// and code.
				layout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("countryName",
								hotRcdItemList.get(pos * 2).get("countryName"));
						bundle.putString("countryCode",
								hotRcdItemList.get(pos * 2).get("countryCode"));

						startActivity(new Intent(RoamingMainActivity.this,
								HongkongInterFlowPackageActivity.class)
								.putExtras(bundle));
					}
				});
				layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString(
								"countryName",
								hotRcdItemList.get(pos * 2 + 1).get(
										"countryName"));
						bundle.putString("countryCode",
								hotRcdItemList.get(pos * 2 + 1)
										.get("countryCode"));

						startActivity(new Intent(RoamingMainActivity.this,
								HongkongInterFlowPackageActivity.class)
								.putExtras(bundle));
					}
				});
				hotLayout.addView(layout);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds the home-page request from the stored phone number and token and serializes it. The
	 * bytes go through Util.getTString and are wrapped in a protocol header for "2.40.1", the same
	 * code that is given to the request. The reply is handled in the completion listener.
	 */
	private void loadData() {
		try {
			GetIRHomePageInfo.Builder builder = new GetIRHomePageInfo.Builder();
			builder.cellphone(prefUtil.getTelephone());
			builder.accessToken(prefUtil.getToken());
			GetIRHomePageInfo msg = builder
					.build();

			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "2.40.1",
					tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "2.40.1",
					prefUtil.getTelephone(), prefUtil.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							if ("0".equals(resultCode)) {
								try {
									// A successful code with an empty body shows the no-data hint
									// instead of parsing.
									if (!"".equals(strRet)) {
										List<HashMap<String, String>> tabPicItemList = new ArrayList<HashMap<String, String>>();
										List<HashMap<String, String>> hotRcdItemList = new ArrayList<HashMap<String, String>>();
										JSONObject content = new JSONObject(
												strRet);
										// getJSONArray and getString throw when a key is missing.
										// That throw lands in the catch below, which shows the
										// server-abnormal hint and skips the rest of the
										// rendering.
										JSONArray tabPicItemListArray = content
												.getJSONArray("tabPicItemList");
										JSONArray hotRcdItemListArray = content
												.getJSONArray("hotRcdItemList");
										for (int i = 0; i < tabPicItemListArray
												.length(); i++) {
											JSONObject obj = tabPicItemListArray
													.getJSONObject(i);
											HashMap<String, String> hashmap = new HashMap<String, String>();
											hashmap.put("imgUrl", obj
													.getString("imgUrl"));
											hashmap.put("countryCode", obj
													.getString("countryCode"));
											hashmap.put("countryName", obj
													.getString("countryName"));
											hashmap.put("title",
													obj.getString("title"));
											hashmap.put("type",
													obj.getString("type"));
											hashmap.put("url",
													obj.getString("url"));
											tabPicItemList.add(hashmap);
										}

										for (int i = 0; i < hotRcdItemListArray
												.length(); i++) {
											JSONObject obj = hotRcdItemListArray
													.getJSONObject(i);
											HashMap<String, String> hashmap = new HashMap<String, String>();
											hashmap.put("countryLogoUrl", obj
													.getString("countryLogoUrl"));
											hashmap.put("countryCode", obj
													.getString("countryCode"));
											hashmap.put("countryName", obj
													.getString("countryName"));
											hashmap.put("orderNum",
													obj.getString("orderNum"));
											hashmap.put("discountDesc", obj
													.getString("discountDesc"));
											hotRcdItemList.add(hashmap);
										}
										// The banner and the hot list are filled before the main
										// layout is revealed and the no-data panel is hidden.
										initTopView(tabPicItemList);
										renderHotList(hotRcdItemList);
										mainLayout.setVisibility(View.VISIBLE);
										noDataLayout.setVisibility(View.GONE);
									} else {
										mainLayout.setVisibility(View.GONE);
										noDataLayout.setVisibility(View.VISIBLE);
										noDataHint
												.setText(StringUtils
														.getString(R.string.text_no_data));
									}

								} catch (Exception e) {
									e.printStackTrace();
									mainLayout.setVisibility(View.GONE);
									noDataLayout.setVisibility(View.VISIBLE);
									noDataHint
											.setText(StringUtils
													.getString(R.string.toast_server_unnormal));
								}
							} else if ("1".equals(resultCode)) {
								new Util(RoamingMainActivity.this).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								new Util(RoamingMainActivity.this).clearDataAndStartLogin();
							} else {
								mainLayout.setVisibility(View.GONE);
								noDataLayout.setVisibility(View.VISIBLE);
								noDataHint.setText(StringUtils
										.getString(R.string.text_no_data));
							}
						}
					});
		} catch (Exception e) {
			// Failures while building or sending the request fall back to the no-data panel with
			// the server-abnormal hint.
			e.printStackTrace();
			mainLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataHint.setText(StringUtils
					.getString(R.string.toast_server_unnormal));
		}
	}

	/**
	 * Routes taps from the header, the shortcut tiles and the reload link. A reload calls loadData
	 * again, and because firstLoad is already false it starts no extra scroll chain.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.searchLayout:
				startActivity(new Intent(RoamingMainActivity.this,
						RoamingCountryActivity.class));
				break;
			case R.id.iv_translate:
				Intent intent = new Intent(RoamingMainActivity.this,
						WebActivity.class);
				// The web activity is started in a new task, with its app id and key passed as
				// extras.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("appid", "YOUR_APP_ID");
				intent.putExtra("appkey", "YOUR_APP_KEY");
				startActivity(intent);
				break;
			case R.id.travelTipsLayout:
				startActivity(new Intent().setClass(RoamingMainActivity.this,
						RoamingTipsActivity.class));
				break;
			case R.id.callLayout:
				startActivity(new Intent().setClass(RoamingMainActivity.this,
						RoamingDialActivity.class));
				break;
			case R.id.myFlowLayout:
				startActivity(new Intent().setClass(RoamingMainActivity.this,
						MyRoamingPackageActivity.class));
				break;
			case R.id.tv_reload:
				loadData();
				break;
			}
		}
	};
}
