/*
 * Lets the user preview, apply and remove an animated head picture and a decoration drawn over it,
 * with a two-page pager for choosing each and one shared preview area above. On start it draws the
 * URLs already stored in SharePreferenceUtil, then asks the server for the current pair, stores
 * the reply and redraws. When a server URL is empty, a bundled asset path is stored instead.
 * Preview calls record a selection and set a per-page previewed flag; refreshButtons reads the
 * current page, that flag and the stored URL to decide what the shared button row shows. Set and
 * cancel each send a builder-made message through HttpsProtocalRequest and, on result code "0",
 * update the stored values and redraw from preferences.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetMyHeadAndDecorate;
import com.cmcc.ict.woxin.protocol.content.SetOrCancelDecorate;
import com.cmcc.ict.woxin.protocol.content.SetOrCancelHead;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.mine.CartoonDecorateFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.CartoonHeadFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.DecorateModel;
import com.jx.cmcc.ict.ibelieve.model.mine.HeadModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.apngview.ApngDrawable;
import com.jx.cmcc.ict.ibelieve.widget.apngview.ApngImageLoader;

import java.util.ArrayList;
import java.util.List;

import m.framework.utils.Utils;

import org.json.JSONObject;

/**
 * Handles clicks for the back button, both tabs and the shared set and cancel buttons itself,
 * choosing the action in onClick by view id.
 */
public class CartoonHeadActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Subtracted four times from the screen width in initTabLine, so a 1080 px wide screen gives
	 * tabAreaWidth = 1080 - 160 = 920 px.
	 */
	public static final int LAYOUT_MARGIN = 40;
	private RelativeLayout backButton;
	private TextView titleText;
	private ViewPager contentPager;
	private TextView headTabText;
	private TextView decorateTabText;
	private LinearLayout headTab;
	private LinearLayout decorateTab;
	/**
	 * Pager pages in order: index 0 is the head fragment and index 1 the decorate fragment,
	 * matching the currentPage values that refreshButtons and onClick branch on.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private BeatLocalTyrantsFragmentAdapter fragmentAdapter;
	private CartoonHeadFragment headFragment;
	private CartoonDecorateFragment decorateFragment;
	/**
	 * Either 0 or 1, copied from the pager in onPageSelected; it starts at 0 to match
	 * setCurrentItem(0).
	 */
	private int currentPage;
	private ImageView tabLine;
	private int tabAreaWidth;
	private ImageView headImage;
	private ImageView decorateImage;
	private ImageView maskImage;
	/**
	 * Last value passed to previewHead, possibly null; setHead sends its id and, on success,
	 * stores its URL, id and animation flag.
	 */
	private HeadModel selectedHead;
	private DecorateModel selectedDecorate;
	private Button setButton;
	private Button cancelButton;
	private LinearLayout headLayout;
	/**
	 * Guards both zoom methods, so repeated zoom-in calls do not grow the views again and zoom-out
	 * only shrinks after a zoom-in.
	 */
	private boolean headZoomedIn;
	private FrameLayout headFrame;
	private RelativeLayout buttonsLayout;
	private SharePreferenceUtil preferences;
	private TextView noHeadText;
	/**
	 * Set true by previewHead and never cleared in this class, so once any head has been
	 * previewed, page 0 keeps showing the set button rather than the cancel button or the not-set
	 * text.
	 */
	private boolean headPreviewed;
	private boolean decoratePreviewed;
	public static final int SHOW_SET_BTN = 0;
	public static final int SHOW_CANCEL_BTN = 1;
	public static final int SHOW_UNSET_TEXT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screens of 320 dpi and up get the regular layout and lower densities get the low-dpi
		// one; both must hold every view id initViews looks up, since it casts and uses them
		// without null checks.
		if (getResources().getDisplayMetrics().densityDpi >= 320) {
			setContentView(R.layout.activity_cartoon_head);
		} else {
			setContentView(R.layout.activity_cartoon_head_lowdpi);
		}
		// Order matters: preferences must exist before initPager reads stored URLs and sends the
		// fetch, and initViews must run before initPager and refreshButtons, which use the views
		// it finds.
		preferences = new SharePreferenceUtil(this);
		initViews();
		initPager();
		initTabLine();
		refreshButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Stops the decorate view's animation on teardown; any exception here is swallowed
			// after super.onDestroy has already run.
			ApngDrawable apngDrawable = ApngDrawable.getFromView(decorateImage);
			if (apngDrawable != null) {
				apngDrawable.stop();
			}
		} catch (Exception e) {
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(StringUtils.getString(R.string.mine_cartoon_head_title));
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		contentPager = (ViewPager) findViewById(R.id.content_pager);
		headTabText = (TextView) findViewById(R.id.tvTag1);
		decorateTabText = (TextView) findViewById(R.id.tvTag2);
		headTab = (LinearLayout) findViewById(R.id.ll_tag1);
		decorateTab = (LinearLayout) findViewById(R.id.ll_tag2);
		headTab.setOnClickListener(this);
		decorateTab.setOnClickListener(this);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
		headImage = (ImageView) findViewById(R.id.iv_head);
		decorateImage = (ImageView) findViewById(R.id.iv_decorate);
		maskImage = (ImageView) findViewById(R.id.iv_mask);
		headFrame = (FrameLayout) findViewById(R.id.fl_head);
		setButton = (Button) findViewById(R.id.btn_set_head);
		setButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel_head);
		cancelButton.setOnClickListener(this);
		noHeadText = (TextView) findViewById(R.id.tv_no_head);
		headLayout = (LinearLayout) findViewById(R.id.ll_head);
		buttonsLayout = (RelativeLayout) findViewById(R.id.rl_btns);
	}

	/**
	 * Enlarges the preview area. The head layout gets 60 dp more than its current laid-out height,
	 * each of the three stacked images grows by 20 dp in width and height, and the button row gets
	 * a 6 dp top margin. getHeight is 0 before the first layout pass. The selected previews are
	 * then redrawn.
	 */
	public void zoomInHeadLayout() {
		if (!headZoomedIn) {
			int height = headLayout.getHeight();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					height + Util.dip2px(this, 60));
			headLayout.setLayoutParams(lp);
			int delta = Util.dip2px(this, 20);
			headImage.getLayoutParams().height += delta;
			headImage.getLayoutParams().width += delta;
			decorateImage.getLayoutParams().height += delta;
			decorateImage.getLayoutParams().width += delta;
			maskImage.getLayoutParams().height += delta;
			maskImage.getLayoutParams().width += delta;
			((LinearLayout.LayoutParams) buttonsLayout.getLayoutParams()).setMargins(0, Util.dip2px(this, 6), 0, 0);
			headZoomedIn = true;
			refreshPreviews();
		}
	}

	/**
	 * Undoes zoomInHeadLayout by subtracting the same 60 dp and 20 dp amounts and clearing the
	 * button margin. A zoom-in followed by a zoom-out returns the sizes to where they started, as
	 * long as the layout height did not change in between.
	 */
	public void zoomOutHeadLayout() {
		if (headZoomedIn) {
			int height = headLayout.getHeight();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					height - Util.dip2px(this, 60));
			headLayout.setLayoutParams(lp);
			int delta = Util.dip2px(this, 20);
			headImage.getLayoutParams().height -= delta;
			headImage.getLayoutParams().width -= delta;
			decorateImage.getLayoutParams().height -= delta;
			decorateImage.getLayoutParams().width -= delta;
			maskImage.getLayoutParams().height -= delta;
			maskImage.getLayoutParams().width -= delta;
			((LinearLayout.LayoutParams) buttonsLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			headZoomedIn = false;
			refreshPreviews();
		}
	}

	/**
	 * Shows a chosen head in the preview without saving it. A null head still marks the page as
	 * previewed, so the set button appears and a click on it reports that nothing is selected.
	 */
	public void previewHead(HeadModel head) {
		headPreviewed = true;
		selectedHead = head;
		if (selectedHead != null) {
			Util.displayApng(selectedHead.imgUrl, headImage, false);
		}
		refreshButtons();
	}

	/**
	 * Same flow as previewHead for the decoration layer; the image is only drawn when the
	 * decoration is non-null.
	 */
	public void previewDecorate(DecorateModel decorate) {
		decoratePreviewed = true;
		selectedDecorate = decorate;
		if (decorate != null) {
			Util.displayApng(selectedDecorate.decorateUrl, decorateImage, true);
		}
		refreshButtons();
	}

	/**
	 * Redraws only the selections that exist; with nothing previewed, the images keep what was
	 * loaded from preferences.
	 */
	private void refreshPreviews() {
		if (selectedDecorate != null) {
			Util.displayApng(selectedDecorate.decorateUrl, decorateImage, true);
		}
		if (selectedHead != null) {
			Util.displayApng(selectedHead.imgUrl, headImage, false);
		}
	}

	/**
	 * Draws from the stored URL rather than from the selection, so after a set or cancel the
	 * preview shows what is saved.
	 */
	public void refreshDecorate() {
		Util.displayApng(preferences.getDecorateUrl(), decorateImage, true);
	}

	public void refreshHead() {
		Util.displayApng(preferences.getHeadUrl(), headImage, false);
	}

	private void initPager() {
		headFragment = new CartoonHeadFragment();
		decorateFragment = new CartoonDecorateFragment();
		fragments.add(headFragment);
		fragments.add(decorateFragment);
		fragmentAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(fragmentAdapter);
		// A limit of 2 keeps both pages' fragments alive, so switching tabs does not recreate
		// them.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setCurrentItem(0);
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Both tab labels are greyed first and then only the selected one is coloured, so
				// exactly one label is highlighted.
				resetTagColors();
				switch (position) {
				case 0:
					headTabText.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					titleText.setText(StringUtils.getString(R.string.mine_cartoon_head_title));
					break;
				case 1:
					decorateTabText.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					titleText.setText(StringUtils.getString(R.string.mine_cartoon_decorate_title));
					break;
				default:
					break;
				}
				currentPage = position;
				// The button row depends on the page, so it is recomputed on every switch; the
				// previewed selections themselves are kept.
				refreshButtons();
				// move the tab indicator under the selected tab
				android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tabLine
						.getLayoutParams();
				// Page 0 gives 15 dp, the same offset initTabLine sets. Page 1 gives 90 + 3 × 15 =
				// 135 dp, which is one tab width plus three 15 dp gaps. That puts the bar under
				// the second tab.
				lp.leftMargin = currentPage * Util.dip2px(CartoonHeadActivity.this, 90) + (currentPage * 2 + 1)
						* Utils.dipToPx(CartoonHeadActivity.this, 15);
				tabLine.setLayoutParams(lp);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Stored images are drawn first, so the preview is filled before the server reply arrives
		// through its callback.
		loadCachedImages();
		doGetHeadAndDecorateFromServer();
	}

	/**
	 * Draws whichever stored URLs are non-null; it runs at start and again after a server reply is
	 * saved. The head view uses config (0, false) and the decorate view (0, true), the same false
	 * and true flags that Util.displayApng gets for each view elsewhere.
	 */
	private void loadCachedImages() {
		try {
			if (headImage != null && decorateImage != null) {
				if (preferences.getHeadUrl() != null) {
					ApngImageLoader.getInstance().displayApng(preferences.getHeadUrl(), headImage,
							new ApngImageLoader.ApngConfig(0, false));
				}
				if (preferences.getDecorateUrl() != null) {
					ApngImageLoader.getInstance().displayApng(preferences.getDecorateUrl(), decorateImage,
							new ApngImageLoader.ApngConfig(0, true));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the query from the stored phone number and token, turns its bytes into a string,
	 * passes that through Util.getTString and adds the protocol header for version "1.40.1". The
	 * request is sent without a progress dialog, unlike the set and cancel calls. Any exception
	 * while building or sending is swallowed.
	 */
	public void doGetHeadAndDecorateFromServer() {
		try {

			GetMyHeadAndDecorate.Builder builder = new GetMyHeadAndDecorate.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			GetMyHeadAndDecorate content = builder.build();

			String encryContent = Util.getTString(this, new String(content.toByteArray()));
			final String version = "1.40.1";
			String msgString = Util.addProtocolHeader(this, version, encryContent);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, version,
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						// Only result code "0" is handled; any other code leaves the stored URLs
						// as they were.
						if ("0".equals(resultCode)) {
							// getString throws when a key is missing, and the catch below then
							// drops the whole reply, so preferences are only written when all six
							// fields are present.
							JSONObject content = new JSONObject(strRet);
							String headUrl = content.getString("headUrl");
							String headId = content.getString("headId");
							String isAnimHead = content.getString("isAnimHead");
							String decorateUrl = content.getString("decorateUrl");
							String decorateId = content.getString("decorateId");
							String isAnimDecorate = content.getString("isAnimDecorate");
							// An empty URL is stored as the bundled default asset with id "0" and
							// flag "0"; refreshButtons treats that exact path as not set.
							if (headUrl == null || TextUtils.isEmpty(headUrl)) {
								preferences.saveHeadUrl("assets://apng/ic_default_head.png", "0", "0");
							} else {
								preferences.saveHeadUrl(headUrl, headId, isAnimHead);
							}
							if (decorateUrl == null || TextUtils.isEmpty(decorateUrl)) {
								preferences.saveDecorateUrl("assets://apng/ic_default_decorate.png", "0", "0");
							} else {
								preferences.saveDecorateUrl(decorateUrl, decorateId, isAnimDecorate);
							}
							// Redraws both views from the values just saved.
							loadCachedImages();
						}
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * The same three views serve both pages. On each page, a preview shows only the set button.
	 * Otherwise, a stored URL other than the default asset shows only the cancel button.
	 * Otherwise, a null or default URL shows only the not-set text. Any page value other than 0 or
	 * 1 leaves the views untouched.
	 */
	public void refreshButtons() {
		if (currentPage == 0) {
			if (headPreviewed) {
				setButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				noHeadText.setVisibility(View.GONE);
				setButton.setText(StringUtils.getString(R.string.mine_cartoon_set_head));
			} else {
				if (preferences.getHeadUrl() != null
						&& !preferences.getHeadUrl().equals("assets://apng/ic_default_head.png")) {
					setButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText(StringUtils.getString(R.string.mine_cartoon_cancel_head));
					noHeadText.setVisibility(View.GONE);
				} else {
					setButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					noHeadText.setVisibility(View.VISIBLE);
					noHeadText.setText(StringUtils.getString(R.string.mine_cartoon_not_set_head));
				}

			}
		} else if (currentPage == 1) {
			if (decoratePreviewed) {
				setButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				noHeadText.setVisibility(View.GONE);
				setButton.setText(StringUtils.getString(R.string.mine_cartoon_set_decorate));
			} else {
				if (preferences.getDecorateUrl() != null
						&& !preferences.getDecorateUrl().equals("assets://apng/ic_default_decorate.png")) {
					setButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText(StringUtils.getString(R.string.mine_cartoon_cancel_decorate));
					noHeadText.setVisibility(View.GONE);
				} else {
					setButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					noHeadText.setVisibility(View.VISIBLE);
					noHeadText.setText(StringUtils.getString(R.string.mine_cartoon_not_set_decorate));
				}
			}
		}
	}

	private void initTabLine() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// Screen width in pixels minus 4 × LAYOUT_MARGIN, counted as raw pixels rather than dp.
		tabAreaWidth = dpMetrics.widthPixels - LAYOUT_MARGIN * 4;
		android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		lp.width = Util.dip2px(this, 90);
		// The height is 8 raw pixels, while the width and left offset are in dp. The bar spans one
		// 90 dp tab, starting 15 dp in, which matches page 0 in onPageSelected.
		lp.height = 8;
		lp.leftMargin = Util.dip2px(this, 15);
		tabLine.setLayoutParams(lp);
	}

	private void resetTagColors() {
		headTabText.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		decorateTabText.setTextColor(getResources().getColor(R.color.text_communicate_gray));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Result 2004 is also returned by onBackPressed, so the caller gets the same result
			// from the back button and the system back key.
			setResult(2004);
			finish();
			break;
		case R.id.btn_set_head:
			if (currentPage == 0) {
				if (selectedHead != null) {
					// Comparing with the stored URL skips the request when the preview already
					// matches what is saved, and shows a toast instead.
					if (!selectedHead.imgUrl.equals(preferences.getHeadUrl())) {
						setHead();
					} else {
						Toast.makeText(this, StringUtils.getString(R.string.mine_cartoon_same_head),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, StringUtils.getString(R.string.mine_cartoon_not_select_head),
							Toast.LENGTH_SHORT).show();
				}
			} else if (currentPage == 1) {
				if (selectedDecorate != null) {
					if (!selectedDecorate.decorateUrl.equals(preferences.getDecorateUrl())) {
						setDecorate();
					} else {
						Toast.makeText(this, StringUtils.getString(R.string.mine_cartoon_same_decorate),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, StringUtils.getString(R.string.mine_cartoon_not_select_decorate),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_cancel_head:
			// Any page other than 0 cancels the decoration.
			if (currentPage == 0) {
				cancelHead();
			} else {
				cancelDecorate();
			}
			break;
		case R.id.ll_tag1:
			// Selecting a different page fires onPageSelected, which updates the tab colours,
			// title, buttons and indicator.
			contentPager.setCurrentItem(0);
			break;
		case R.id.ll_tag2:
			contentPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(2004);
		finish();
	}

	/**
	 * Sends operation "1" with the selected head's id under version "1.43.1", the same message
	 * type and version cancelHead uses with operation "0". A dialog is shown while waiting. On
	 * success, the selection's URL, id and animation flag are stored and the head view is redrawn
	 * from preferences. Any other code, or an exception in the callback, shows the failure toast.
	 */
	private void setHead() {
		try {
			SetOrCancelHead.Builder builder = new SetOrCancelHead.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			builder.headId(selectedHead.id);
			builder.operation("1");
			SetOrCancelHead content = builder.build();
			String encryContent = Util.getTString(this, new String(content.toByteArray()));
			final String version = "1.43.1";
			String msgString = Util.addProtocolHeader(this, version, encryContent);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, version,
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							preferences.saveHeadUrl(selectedHead.imgUrl, selectedHead.id, selectedHead.isAnim);
							refreshHead();
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_set_head_success), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_set_head_failed), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						Toast.makeText(CartoonHeadActivity.this,
								StringUtils.getString(R.string.mine_cartoon_set_head_failed), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as setHead for the decoration, using SetOrCancelDecorate under version "1.44.1"
	 * with operation "1". On success, the selected decoration's URL, id and flag are stored and
	 * the decorate view is redrawn from preferences.
	 */
	private void setDecorate() {
		try {
			SetOrCancelDecorate.Builder builder = new SetOrCancelDecorate.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			builder.decorateId(selectedDecorate.id);
			builder.operation("1");
			SetOrCancelDecorate content = builder.build();
			String encryContent = Util.getTString(this, new String(content.toByteArray()));
			final String version = "1.44.1";
			String msgString = Util.addProtocolHeader(this, version, encryContent);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, version,
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							preferences.saveDecorateUrl(selectedDecorate.decorateUrl, selectedDecorate.id,
									selectedDecorate.isAnim);
							refreshDecorate();
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_set_decorate_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_set_decorate_failed), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						Toast.makeText(CartoonHeadActivity.this,
								StringUtils.getString(R.string.mine_cartoon_set_decorate_failed), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Cancels using the head id stored in preferences, not the previewed one. On success, the
	 * default asset path with id "0" is saved. refreshButtons then shows the not-set text unless a
	 * head has been previewed, and refreshHead draws the default image.
	 */
	private void cancelHead() {
		try {
			SetOrCancelHead.Builder builder = new SetOrCancelHead.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			builder.headId(preferences.getHeadId());
			builder.operation("0");
			SetOrCancelHead content = builder.build();
			String encryContent = Util.getTString(this, new String(content.toByteArray()));
			final String version = "1.43.1";
			String msgString = Util.addProtocolHeader(this, version, encryContent);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, version,
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							preferences.saveHeadUrl("assets://apng/ic_default_head.png", "0", "0");
							refreshButtons();
							refreshHead();
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_cancel_head_success), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_cancel_head_failed), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						Toast.makeText(CartoonHeadActivity.this,
								StringUtils.getString(R.string.mine_cartoon_cancel_head_failed), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as cancelHead for the decoration: it sends the stored decorate id with operation
	 * "0" under version "1.44.1". On success, it saves the default decoration asset with id "0",
	 * then refreshes the buttons and the decorate view.
	 */
	private void cancelDecorate() {
		try {
			SetOrCancelDecorate.Builder builder = new SetOrCancelDecorate.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			builder.decorateId(preferences.getDecorateId());
			builder.operation("0");
			SetOrCancelDecorate content = builder.build();
			String encryContent = Util.getTString(this, new String(content.toByteArray()));
			final String version = "1.44.1";
			String msgString = Util.addProtocolHeader(this, version, encryContent);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, version,
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if ("0".equals(resultCode)) {
							preferences.saveDecorateUrl("assets://apng/ic_default_decorate.png", "0", "0");
							refreshButtons();
							refreshDecorate();
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_cancel_decorate_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CartoonHeadActivity.this,
									StringUtils.getString(R.string.mine_cartoon_cancel_decorate_failed),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(CartoonHeadActivity.this,
								StringUtils.getString(R.string.mine_cartoon_cancel_decorate_failed), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		} catch (Exception e) {
		}
	}
}
