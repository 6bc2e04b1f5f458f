/*
 * Drives the account screen. onCreateView reads the stored user profile from SharePreferenceUtil,
 * shows or hides rows depending on whether getYwState returns "0", wires the clickable rows to
 * onClick, and starts asynchronous requests for balances, coupon counts, unread mail and head
 * images. Each HttpsProtocalRequest is built the same way: a generated message builder is filled
 * with telephone and token, serialized, passed through Util.getTString and Util.addProtocolHeader
 * with an interface code such as "3.9.1", and answered through a loadComplete callback that mostly
 * treats result code "0" as success. Avatar changes run as a chain of activity results: camera or
 * picker, then a crop activity, then rotate, shrink and preview. Red-dot badges come from
 * RedPointDBManagerImpl, and mail counts fetched on worker threads return through resultHandler.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetFlowCouponsListInfo;
import com.cmcc.ict.woxin.protocol.content.GetMonthlyRewardStatisticInfo;
import com.cmcc.ict.woxin.protocol.content.GetMyHeadAndDecorate;
import com.cmcc.ict.woxin.protocol.content.GetPayAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetPersonalCarbonFootprintInfo;
import com.cmcc.ict.woxin.protocol.content.GetWXPulicServiceAccountInfo;
import com.cmcc.ict.woxin.protocol.content.Query139EmailNum;
import com.cmcc.ict.woxin.protocol.content.Query139EmailSSOUrl;
import com.cmcc.ict.woxin.protocol.content.SyncTrueNameInfo;
import com.cmcc.ict.woxin.protocol.content.UpdateYwUserTruename;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.AwardRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CartoonHeadActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.GoldRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MessageCenterActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyAppCenterActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyRightsActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MySpaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SingleSelectPictureActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.TwoDimenCodeActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.MyFlowTicketActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.ShowCaseUtils;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.encode.MdFiveEn;
import com.jx.cmcc.ict.ibelieve.util.xml.CreateXML;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;
import com.jx.cmcc.ict.ibelieve.widget.apngview.ApngDrawable;
import com.jx.cmcc.ict.ibelieve.widget.apngview.ApngImageLoader;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.NameUpdateConfirmDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.UpdateYwTrueNameDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Implements OnClickListener so that the single onClick switch serves every row registered with
 * setOnClickListener(this). Implements the red-point callback so that RedPointDBManagerImpl can
 * ask the fragment to repaint both badges through onGetRedPonit.
 */
public class MineFragment extends Fragment implements OnClickListener, RedPointDBManagerImpl.OnGetRedPointCallback {
	
	
	private boolean loaded;
	/**
	 * Created in onCreateView. saveLifeAccounts uses it to replace the stored life accounts, and
	 * clearLifeAccounts swaps in a fresh instance before deleting.
	 */
	private LifeAccountDBManager lifeAccountDbManager;
	public final static String IBELIEVE_PREFS_NAME = "prefs";
	/**
	 * Source of telephone, token, city, name, level and the head and decorate URLs for every
	 * request and view update. It is only assigned in onCreateView, so any method that reads it
	 * needs the view to have been created first.
	 */
	private SharePreferenceUtil prefsUtil;
	private ImageView headImage;
	private ImageView decorateImage;
	private TextView levelText;
	private TextView userNameText;
	private TextView telephoneText;
	private TextView taskMoreTextOne;
	private TextView taskMoreTextTwo;
	private TextView electronicCouponsBalanceText;
	private TextView hebaoBalanceText;
	private TextView flowTicketNumberText;
	private TextView emailNumText;
	private LinearLayout myRecordLayout;
	private ImageView myRecordArrowImage;
	private LinearLayout myRightRedDotLayout;
	private BadgeView myRightBadge;
	/**
	 * Anchor view for the mail-count badge that resultHandler builds when a MAIL_BADGE_WHAT
	 * message arrives.
	 */
	private LinearLayout mailBadgeAnchor;

	private ImageView medalImage;
	private View rootView;

	private LinearLayout setYwNameLayout;
	private TextView ywNameText;

	/**
	 * Request code for the mail web page opened by openEmail. onActivityResult lists 3 among the
	 * codes that refresh balances and counts when the page returns with result code 0.
	 */
	private static final int MAIL_REQUEST_CODE = 3;
	/**
	 * Message.what values for resultHandler. MAIL_BADGE_WHAT is set by userIsOpen, and
	 * SOAP_STRING_WHAT is expected to be passed as msgWhat to mail_get.
	 */
	private static final int MAIL_BADGE_WHAT = 4;
	private static final int SOAP_STRING_WHAT = 5;
	/**
	 * Passed to BadgeView.setBadgePosition for the mail badge. Its meaning is defined by
	 * BadgeView.
	 */
	private static final int BADGE_POSITION_CODE = 6;

	/**
	 * The two name dialogs are kept in fields rather than locals because the asynchronous request
	 * callbacks in syncTrueName and updateYwTrueName must find and dismiss them later.
	 */
	private NameUpdateConfirmDialog nameConfirmDialog = null;
	private UpdateYwTrueNameDialog ywNameDialog = null;
	private PopupWindow photoPopup = null;
	private LinearLayout popupLayout;
	/**
	 * Medal level string from fetchCarbonFootprint. updateMedalImage maps "0" to "3" to drawables
	 * and ignores any other value.
	 */
	private String medalLevel = "0";

	private BadgeView mailBadgeFirst;
	private BadgeView mailBadgeSecond;

	
	/**
	 * File URI handed to the camera in photo(). onActivityResult reads it back for
	 * CAMERA_REQUEST_CODE, so it must still be set when the camera returns.
	 */
	private Uri photoUri;
	private static final int CAMERA_REQUEST_CODE = 100;
	/**
	 * Request code for CropImageActivity. Both the picker branch and the camera branch of
	 * onActivityResult launch the crop with this code, and its result reaches handleCropResult.
	 */
	public static final int CROP_PHOTO = 101;

	/**
	 * Set only as a side effect of ensureSdcardDirs, so every use is preceded by a call to that
	 * method.
	 */
	private File photoDir;
	private String photoName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the screen in a fixed order. The DB manager and prefsUtil come first because the yw
	 * state read from prefs decides row visibility, then views are looked up and listeners
	 * attached. The photo popup is assembled next. refreshUserInfo runs last because it writes
	 * into views found above.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lifeAccountDbManager = new LifeAccountDBManagerImpl(getActivity());
		prefsUtil = new SharePreferenceUtil(getActivity());
		rootView = inflater.inflate(R.layout.fragment_mine_new, container, false);

		nameLayout = (LinearLayout) rootView.findViewById(R.id.nameLayout);
		nameLayout.setOnClickListener(this);
		setYwNameLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_set_yw_name);
		setYwNameLayout.setOnClickListener(this);
		ywNameText = (TextView) rootView.findViewById(R.id.tv_yw_name);
		// A value of "0" shows the name row, the communication record, the rights row and the
		// plain record subtitle, and hides the game row. Any other value produces the opposite
		// layout. The same string is compared at each visibility switch below.
		String isYw = prefsUtil.getYwState();
		if (isYw.equals("0")) {
			nameLayout.setVisibility(View.VISIBLE);
			setYwNameLayout.setVisibility(View.GONE);
		} else {
			nameLayout.setVisibility(View.GONE);
			setYwNameLayout.setVisibility(View.VISIBLE);
		}
		userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
		telephoneText = (TextView) rootView
				.findViewById(R.id.tv_user_telephone_number);
		levelText = (TextView) rootView.findViewById(R.id.tv_level);

		TextView twoDimenCodeTextView = (TextView) rootView
				.findViewById(R.id.tv_two_dimen_code);
		twoDimenCodeTextView.setOnClickListener(this);

		LinearLayout userGradelayout = (LinearLayout) rootView
				.findViewById(R.id.user_grade_layout);
		userGradelayout.setOnClickListener(this);

		LinearLayout myRecordDropDownLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_my_record_dropdown);
		myRecordDropDownLayout.setOnClickListener(this);
		myRecordLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_my_record);
		myRecordArrowImage = (ImageView) rootView
				.findViewById(R.id.iv_my_record_dropdown);

		TextView recordsView = (TextView) rootView
				.findViewById(R.id.tv_record_sub_title);

		if (isYw.equals("0")) {
			recordsView.setText(StringUtils
					.getString(R.string.mine_record_note));
		} else {
			recordsView.setText(StringUtils
					.getString(R.string.mine_record_yw_note));

		}
		LinearLayout myElecTicket = (LinearLayout) rootView
				.findViewById(R.id.ll_my_elec_ticket);
		myElecTicket.setOnClickListener(this);

		LinearLayout myFlowTicket = (LinearLayout) rootView
				.findViewById(R.id.ll_my_flow_ticket);
		myFlowTicket.setOnClickListener(this);

		LinearLayout myHebao = (LinearLayout) rootView
				.findViewById(R.id.ll_my_hebao);
		myHebao.setOnClickListener(this);
		LinearLayout communicationRecord = (LinearLayout) rootView
				.findViewById(R.id.ll_communication_record);
		communicationRecord.setOnClickListener(this);
		if (isYw.equals("0")) {
			communicationRecord.setVisibility(View.VISIBLE);
		} else {
			communicationRecord.setVisibility(View.GONE);
		}
		LinearLayout lifeRecord = (LinearLayout) rootView
				.findViewById(R.id.ll_life_record);
		lifeRecord.setOnClickListener(this);

		LinearLayout goldRecord = (LinearLayout) rootView
				.findViewById(R.id.ll_gold_record);
		goldRecord.setOnClickListener(this);

		LinearLayout gameRecord = (LinearLayout) rootView
				.findViewById(R.id.ll_award_record);
		gameRecord.setOnClickListener(this);

		LinearLayout awardRecord = (LinearLayout) rootView
				.findViewById(R.id.ll_preferential_record);
		awardRecord.setOnClickListener(this);

		LinearLayout myAppCenter = (LinearLayout) rootView
				.findViewById(R.id.ll_app_center);
		myAppCenter.setOnClickListener(this);

		LinearLayout myGame = (LinearLayout) rootView
				.findViewById(R.id.ll_game);
		myGame.setOnClickListener(this);
		if (isYw.equals("0")) {
			myGame.setVisibility(View.GONE);
		} else {
			myGame.setVisibility(View.VISIBLE);
		}

		LinearLayout myFeedback = (LinearLayout) rootView
				.findViewById(R.id.ll_feedback);
		myFeedback.setOnClickListener(this);

		LinearLayout mySetting = (LinearLayout) rootView
				.findViewById(R.id.ll_setting);
		mySetting.setOnClickListener(this);

		LinearLayout mySpace = (LinearLayout) rootView
				.findViewById(R.id.my_space_layout);
		mySpace.setOnClickListener(this);

		LinearLayout myRight = (LinearLayout) rootView
				.findViewById(R.id.my_right_layout);
		myRight.setOnClickListener(this);
		if (isYw.equals("0")) {
			myRight.setVisibility(View.VISIBLE);
		} else {
			myRight.setVisibility(View.GONE);
		}

		LinearLayout myMessage = (LinearLayout) rootView
				.findViewById(R.id.my_message_layout);
		myMessage.setOnClickListener(this);
		myRightRedDotLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_my_right_reddot);
		// The badge wraps the red-dot layout. The listener is registered before the first
		// showRedPonit call, so later red-point updates reach onGetRedPonit and repaint this
		// badge.
		myRightBadge = new BadgeView(getActivity(), myRightRedDotLayout);

		RedPointDBManagerImpl.getInstance().addOnGetRedPointListener(this);
		RedPointDBManagerImpl.getInstance().showRedPonit(
				"POINT_MINE_PRIVILEGE", myRightBadge, 6, 0, 0);

		myMessageRedDotLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_my_message_reddot);
		// Only created here. Its red dot is painted in onResume, so it refreshes on every return
		// to the fragment.
		myMessageBadge = new BadgeView(getActivity(), myMessageRedDotLayout);

		LinearLayout cloudMail = (LinearLayout) rootView
				.findViewById(R.id.mail_layout);
		cloudMail.setOnClickListener(this);

		medalImage = (ImageView) rootView.findViewById(R.id.iv_xz);
		medalImage.setOnClickListener(this);
		// medalLevel still holds its initial "0", so this shows the default medal until
		// fetchCarbonFootprint supplies a level.
		updateMedalImage();

		FrameLayout fl_head = (FrameLayout) rootView.findViewById(R.id.fl_head);
		fl_head.setOnClickListener(this);

		headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		decorateImage = (ImageView) rootView.findViewById(R.id.iv_decorate);

		electronicCouponsBalanceText = (TextView) rootView
				.findViewById(R.id.tv_elec_ticker_balance);
		flowTicketNumberText = (TextView) rootView
				.findViewById(R.id.tv_flow_ticket_number);
		emailNumText = (TextView) rootView.findViewById(R.id.tv_email_num);
		hebaoBalanceText = (TextView) rootView
				.findViewById(R.id.tv_hebao_balance);

		// The popup is configured as full width and wrap-content height. It is focusable,
		// touchable outside, and given a background drawable, so touches outside its content can
		// close it.
		photoPopup = new PopupWindow(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		photoPopup.setWidth(LayoutParams.MATCH_PARENT);
		photoPopup.setHeight(LayoutParams.WRAP_CONTENT);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setContentView(view);
		// The outer layout covers the popup area. A tap that misses the buttons lands here and
		// closes the popup, the same as cancel.
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		LinearLayout photoLayout = (LinearLayout) view
				.findViewById(R.id.ll_photo);
		photoLayout.setVisibility(View.VISIBLE);
		Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button photoButton = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photoPopup.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// photo() prepares an empty file and starts the camera with CAMERA_REQUEST_CODE. The
		// captured image comes back through onActivityResult, and the popup closes right away.
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				photoPopup.dismiss();
				popupLayout.clearAnimation();
			}
		});

		photoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The picker is started with request code 1001. onActivityResult only proceeds
				// when it returns result code 2003 with an "image_path" extra.
				Intent intent = new Intent(getActivity(),SingleSelectPictureActivity.class) ;
				startActivityForResult(intent, 1001);
				getActivity().overridePendingTransition(
						R.anim.activity_translate_in,
						R.anim.activity_translate_out);

				photoPopup.dismiss();
				popupLayout.clearAnimation();
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photoPopup.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// Fills text from prefs and launches the network refreshes.
		refreshUserInfo();
		fetchEmailNum();
		return rootView;
	}

	/**
	 * Repaints the message-center badge each time the fragment resumes. Clicking that row calls
	 * clearRedPoint, so this picks up the cleared state after returning.
	 */
	@Override
	public void onResume() {
		super.onResume();
		RedPointDBManagerImpl.getInstance().showRedPonit(
				"POINT_MESSEGE_CENTER", myMessageBadge, 6, 0, 0);
	}

	/**
	 * Loads the cached head and decorate URLs from prefs into their ImageViews after a 500 ms
	 * delay. The URLs are read inside run, so the values saved by a fetch finishing before the
	 * delay ends are used. new Handler() binds to the calling thread's looper; on a thread without
	 * one the constructor throws and the catch swallows it.
	 */
	private void displayHeadAndDecorate() {
		try {
			if (headImage != null && decorateImage != null) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (prefsUtil.getHeadUrl() != null) {
							ApngImageLoader.getInstance().displayApng(
									prefsUtil.getHeadUrl(), headImage,
									new ApngImageLoader.ApngConfig(0, false));
						}
						if (prefsUtil.getDecorateUrl() != null) {
							ApngImageLoader.getInstance().displayApng(
									prefsUtil.getDecorateUrl(), decorateImage,
									new ApngImageLoader.ApngConfig(0, true));
						}
					}
				}, 500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Requests interface "1.40.1" for the user's head and decorate. On "0" it stores both URLs
	 * with their ids and animation flags in prefs and then redisplays them. Other result codes are
	 * ignored. A missing JSON key makes getString throw, which skips the whole update silently.
	 */
	private void fetchHeadAndDecorate() {
		try {
			GetMyHeadAndDecorate.Builder builder = new GetMyHeadAndDecorate.Builder();
			builder.cellphone(prefsUtil.getTelephone());
			builder.accessToken(prefsUtil.getToken());
			GetMyHeadAndDecorate content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "1.40.1",
					contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "1.40.1",
					new SharePreferenceUtil(getActivity()).getTelephone(),
					new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.setIsTestEnvironment(false);

			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet, String resultCode,
								String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									JSONObject content = new JSONObject(strRet);
									String headUrl = content.getString("headUrl");
									String headId = content.getString("headId");
									String isAnimHead = content
											.getString("isAnimHead");
									String decorateUrl = content
											.getString("decorateUrl");
									String decorateId = content
											.getString("decorateId");
									String isAnimDecorate = content
											.getString("isAnimDecorate");

									// An empty head URL falls back to the bundled asset image with
									// id "0" and animation flag "0", so the display step has an
									// image to load.
									if (headUrl == null
											|| TextUtils.isEmpty(headUrl)) {
										prefsUtil.saveHeadUrl(
												"assets://apng/ic_default_head.png",
												"0", "0");
									} else {
										prefsUtil.saveHeadUrl(headUrl, headId,
												isAnimHead);
									}
									// Same fallback for the decorate layer, using its own bundled
									// default asset.
									if (decorateUrl == null
											|| TextUtils.isEmpty(decorateUrl)) {
										prefsUtil
												.saveDecorateUrl(
														"assets://apng/ic_default_decorate.png",
														"0", "0");
									} else {
										prefsUtil.saveDecorateUrl(decorateUrl,
												decorateId, isAnimDecorate);
									}
									displayHeadAndDecorate();
								}
							} catch (Exception e) {
							}

						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Matches the level strings one by one. For example, "2" selects ic_xz_2, while "4" or ""
	 * leaves whatever drawable is already set.
	 */
	private void updateMedalImage() {
		if (medalLevel.equals("0")) {
			medalImage.setImageResource(R.drawable.ic_xz_default);
		} else if (medalLevel.equals("1")) {
			medalImage.setImageResource(R.drawable.ic_xz_1);
		} else if (medalLevel.equals("2")) {
			medalImage.setImageResource(R.drawable.ic_xz_2);
		} else if (medalLevel.equals("3")) {
			medalImage.setImageResource(R.drawable.ic_xz_3);
		}
	}

	/**
	 * Fills level, name and phone from prefs, then starts the balance, coupon and mail requests.
	 * The cached head images are shown before the head request is sent, so the screen has images
	 * before the server answers, and a newer answer is drawn over them afterwards.
	 */
	private void refreshUserInfo() {
		levelText.setText("Lv." + prefsUtil.getLevel());
		userNameText.setText(prefsUtil.getName());

		// An empty stored name shows the set_yw_name prompt instead of a blank row.
		ywNameText.setText(TextUtils.isEmpty(prefsUtil.getName()) ? StringUtils
				.getString(R.string.set_yw_name) : prefsUtil.getName());

		telephoneText.setText(Util.telephoneSetSecreat(prefsUtil.getTelephone()));
		fetchPayAccountBalance();
		fetchFlowCoupons();
		fetchEmailNum();
		displayHeadAndDecorate();
		fetchHeadAndDecorate();

		showSetHeadGuide();
	}

	/**
	 * Shows the set-head guide anchored on decorateImage inside the activity's decor view. The
	 * method returns early when the activity, the anchor or the decor view is null.
	 */
	private void showSetHeadGuide() {
		ViewGroup decorView = (ViewGroup) getActivity().getWindow()
				.getDecorView();

		if (getActivity() == null || decorateImage == null || decorView == null) {
			return;
		}
		ShowCaseUtils.showSetHeadGuide(getActivity(), decorateImage, decorView);
	}

	private LinearLayout myMessageRedDotLayout;
	private LinearLayout nameLayout;
	private BadgeView myMessageBadge;

	/**
	 * Sets up the universal image loader. Load threads run at priority NORM_PRIORITY - 2, which is
	 * 5 - 2 = 3. The disk cache uses MD5 file names, up to 100 * 1024 * 1024 = 104,857,600 bytes
	 * and 300 files. LIFO order means the most recently queued image loads first. Any setup
	 * failure is only printed.
	 */
	private void initImageLoader() {
		try {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getActivity())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(100 * 1024 * 1024)
					.diskCacheFileCount(300)
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();

			ImageLoader.getInstance().init(config);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Starts the camera with a file target. The method first makes sure the storage folders exist,
	 * then replaces any earlier head.jpg with an empty file. That file's URI goes into
	 * EXTRA_OUTPUT, so the camera writes the full-size photo there instead of returning a
	 * thumbnail. If storage is unavailable, only a toast is shown.
	 */
	public void photo() {
		photoName = "head";
		boolean dirReady = ensureSdcardDirs();
		if (!dirReady) {
			Toast.makeText(getActivity(),
					StringUtils.getString(R.string.cant_detect_sdcard),
					Toast.LENGTH_SHORT).show();
		} else {
			File outputImage = new File(photoDir, photoName + ".jpg");
			try {
				if (outputImage.exists()) {
					outputImage.delete();
				}
				outputImage.createNewFile();
				photoUri = Uri.fromFile(outputImage);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, CAMERA_REQUEST_CODE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dispatches by view id. Most branches first record the click with Util.trackEvent and
	 * Util.uploadLog, whose code strings are separate per row, and then open an activity. Rows
	 * launched with startActivityForResult (codes 1, 2, 3, 1003 and 1004) drive the refresh logic
	 * in onActivityResult.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// CartoonHeadActivity returns 2004 when the head changed. onActivityResult then redraws
		// from prefs and fetches the server copy.
		case R.id.fl_head:
			Util.uploadLog(getActivity(), "ClickEvent", "6", "1", "");
			startActivityForResult(new Intent(getActivity(),
					CartoonHeadActivity.class), 1004);

			break;
		case R.id.nameLayout:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "2", "");

			// The confirm dialog offers two actions. Match simply closes it. No-match calls
			// syncTrueName, which closes this dialog once its response arrives and may open a
			// second dialog comparing the old and new names.
			nameConfirmDialog = new NameUpdateConfirmDialog(getActivity(),
					R.style.dialogStyle, false);

			nameConfirmDialog.setDialogMatchButton(new OnClickListener() {

				@Override
				public void onClick(View v) {
					nameConfirmDialog.dismiss();
				}
			});

			nameConfirmDialog.setDialogNoMatchButton(new OnClickListener() {

				@Override
				public void onClick(View v) {
					syncTrueName();
				}
			});

			nameConfirmDialog.show();

			break;

		case R.id.iv_xz:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "1", "");
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.mine_medal));
			bundle.putString("url", "http://app.example/redpacket/lowCarbon/index.html");
			startActivity(new Intent().setClass(getActivity(),
					WebViewActivity.class).putExtras(bundle));
			break;
		case R.id.tv_two_dimen_code:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "3", "");
			Intent i = new Intent();
			i.setClass(getActivity(), TwoDimenCodeActivity.class);
			startActivity(i);
			break;
		case R.id.ll_my_elec_ticket:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "5", "");
			// Builds the coupon page URL. Util.webViewUrlString combines the base with the phone
			// number, and the stored MX and MY values are appended as x and y parameters. Request
			// code 1 makes onActivityResult refresh balances when the page returns with result
			// code 0.
			SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
					getActivity());
			Bundle couponExtras = new Bundle();
			couponExtras.putString("title",
					StringUtils.getString(R.string.mine_electronic_coupons));
			couponExtras.putString(
					"url",
					Util.webViewUrlString("http://203.0.113.34/jump/4.do",
							sharePreferenceUtil.getTelephone())
							+ "&x="
							+ sharePreferenceUtil.getMX()
							+ "&y="
							+ sharePreferenceUtil.getMY());
			startActivityForResult(new Intent(getActivity(),
					WebViewActivity.class).putExtras(couponExtras),1);
			break;
		case R.id.ll_my_flow_ticket:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);

			Util.uploadLog(getActivity(), "ClickEvent", "6", "6", "");

			// Accounts whose yw state is "0" open MyFlowJuanActivity and all others open
			// MyFlowTicketActivity. Both use request code 2, so either triggers the same refresh
			// on return.
			if (prefsUtil.getYwState().equals("0")) {

				Intent intent = new Intent(getActivity(),
						MyFlowJuanActivity.class);
				startActivityForResult(intent, 2);
			} else {
				Intent intent = new Intent(getActivity(),
						MyFlowTicketActivity.class);
				startActivityForResult(intent, 2);
			}

			break;

		case R.id.ll_communication_record:
			Util.trackEvent(getActivity(), "", "ZDCX", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "7", "");
			startActivity(new Intent(getActivity(),
					CommunicationRecordActivity.class));
			break;
		case R.id.ll_life_record:
			Util.trackEvent(getActivity(), "", "ZDCX", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "8", "");
			startActivity(new Intent(getActivity(),
					LifePaymentRecordActivity.class));
			break;
		case R.id.ll_gold_record:
			Util.trackEvent(getActivity(), "", "ZDCX", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "9", "");
			startActivity(new Intent(getActivity(), GoldRecordActivity.class));
			break;
		case R.id.ll_award_record:
			Util.trackEvent(getActivity(), "", "ZDCX", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "10", "");
			startActivity(new Intent(getActivity(), AwardRecordActivity.class));
			break;
		case R.id.ll_preferential_record:
			Util.trackEvent(getActivity(), "", "ZDCX", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "11", "");
			Bundle bund = new Bundle();
			bund.putString("title", StringUtils.getString(R.string.mine_order));
			bund.putString("url",
					Util.webViewUrlString("http://203.0.113.34/jump/1.do",
							prefsUtil.getTelephone()));
			startActivity(new Intent(getActivity(), WebViewActivity.class)
					.putExtras(bund));


			break;
		case R.id.my_space_layout:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "13", "");
			getActivity().startActivity(
					new Intent(getActivity(), MySpaceActivity.class));
			break;
		case R.id.mail_layout:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "14", "");
			// The network check runs first so that openEmail is not started offline; an offline
			// tap only shows a toast.
			if (Util.checkNetworkAvailable(getActivity())) {
				this.openEmail();
			} else {
				Toast.makeText(getActivity(),
						StringUtils.getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}
			break;        
		case R.id.ll_app_center:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "15", "");
			getActivity().startActivity(
					new Intent(getActivity(), MyAppCenterActivity.class));
			break;
		case R.id.ll_feedback:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "16", "");
			Bundle helpBundle = new Bundle();
			helpBundle.putString("title",
					StringUtils.getString(R.string.suggestion_feedback));
			helpBundle.putString("url", "http://app.example/help/index.html");
			startActivity(new Intent().setClass(getActivity(),
					WebViewActivity.class).putExtras(helpBundle));
			break;
		case R.id.ll_setting:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "17", "");
			getActivity().startActivity(
					new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.ll_set_yw_name:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "2", "");

			ywNameDialog = new UpdateYwTrueNameDialog(getActivity(),
					R.style.dialogStyle, false);

			// An empty name keeps the dialog open and shows a toast. A non-empty name is sent by
			// updateYwTrueName, whose callback closes the dialog when the answer arrives.
			ywNameDialog.setDialogOkButton(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String name = ywNameDialog.getInputName();
					if (TextUtils.isEmpty(name)) {
						Toast.makeText(
								getActivity(),
								StringUtils
										.getString(R.string.mine_yw_update_name_not_empty),
								Toast.LENGTH_SHORT).show();
					} else {
						updateYwTrueName(name);
					}
				}
			});
			ywNameDialog.setDialogCancalButton(new OnClickListener() {

				@Override
				public void onClick(View v) {

					ywNameDialog.dismiss();
				}
			});
			ywNameDialog.show();
			break;
		case R.id.ll_my_hebao:
			Util.trackEvent(getActivity(), "", "LOGIN", "", true);
			Util.uploadLog(getActivity(), "ClickEvent", "6", "4", "");
			// Request code 1003 refreshes balance, coupons and mail count when the activity
			// returns with result code 0.
			startActivityForResult(new Intent().setClass(getActivity(),
					AccountPayQueryResultActivity.class), 1003);
			break;
		// Toggles the record list with an animation. clearAnimation cancels a running expand or
		// collapse, so quick repeated taps do not stack animations. Visibility only changes in
		// onAnimationEnd, so during a collapse the list stays VISIBLE until the animation
		// finishes, while the arrow icon switches immediately.
		case R.id.ll_my_record_dropdown:
			if (myRecordLayout.getVisibility() == View.GONE) {
				myRecordLayout.clearAnimation();
				Animation expand = AnimationUtils.loadAnimation(getActivity(),
						R.anim.expand);
				expand.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						myRecordLayout.setVisibility(View.VISIBLE);
					}
				});

				myRecordLayout.startAnimation(expand);
				myRecordArrowImage.setImageResource(R.drawable.ic_blue_t_arrow);

			} else {
				myRecordLayout.clearAnimation();
				Animation collapse = AnimationUtils.loadAnimation(
						getActivity(), R.anim.collapse);
				collapse.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						myRecordLayout.setVisibility(View.GONE);
					}
				});
				myRecordLayout.startAnimation(collapse);
				myRecordArrowImage.setImageResource(R.drawable.ic_blue_r_arrow);

			}
			break;
		case R.id.my_right_layout:
			Util.uploadLog(getActivity(), "ClickEvent", "6", "12", "");
			// The privilege red dot is cleared as the rights screen opens, both in storage and on
			// myRightBadge.
			startActivity(new Intent(getActivity(), MyRightsActivity.class));
			RedPointDBManagerImpl.getInstance().clearRedPoint(
					"POINT_MINE_PRIVILEGE", myRightBadge);
			break;
		case R.id.my_message_layout:
			startActivity(new Intent(getActivity(), MessageCenterActivity.class));
			RedPointDBManagerImpl.getInstance().clearRedPoint(
					"POINT_MESSEGE_CENTER", myMessageBadge);
			break;

			
		case R.id.ll_game:
			Bundle gameBundle =new Bundle();
        	gameBundle.putString("title", StringUtils.getString(R.string.mine_game));
        	// Appending the current time in milliseconds gives each open a distinct game URL.
        	gameBundle.putString("url","http://games.example/app/index/fluxgame.html?t="+System.currentTimeMillis());
			startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtras(gameBundle));

			break;
		default:
			break;
		}

	}


	/**
	 * Returns true when external storage is mounted or is not removable, and false otherwise or on
	 * any exception. Folders are created one level at a time because mkdir only creates the last
	 * path element: first the app folder, then its head subfolder. As a side effect it sets
	 * photoDir, which photo() and the crop steps depend on.
	 */
	private boolean ensureSdcardDirs() {
		try {
			boolean ret;
			String storageState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(storageState)
					|| !Environment.isExternalStorageRemovable()) {

				File woxinDir = new File(Environment.getExternalStorageDirectory() + "/woxin");
				if (!woxinDir.exists()) {
					woxinDir.mkdir();
				}
				photoDir = new File(Environment.getExternalStorageDirectory() + "/woxin/head");
				if (!photoDir.exists()) {
					photoDir.mkdir();
				}
				ret = true;
			} else {
				ret = false;
			}
			return ret;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Requests interface "3.5.1" and turns each itemList entry into a LifeAccount, then replaces
	 * the stored accounts with the result. Result codes "1" and "2" both clear user data and go to
	 * login. A missing key other than city throws out of the loop, so nothing is saved.
	 */
	private void fetchPublicServiceAccounts() {
		try {
			GetWXPulicServiceAccountInfo.Builder builder = new GetWXPulicServiceAccountInfo.Builder();
			builder.cellphone(prefsUtil.getTelephone());
			builder.accessToken(prefsUtil.getToken());
			GetWXPulicServiceAccountInfo content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.5.1",
					contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.5.1",
					new SharePreferenceUtil(getActivity()).getTelephone(),
					new SharePreferenceUtil(getActivity()).getCity());

			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									JSONObject content = new JSONObject(strRet);
									JSONArray itemList = content
											.getJSONArray("itemList");
									List<LifeAccount> lifeAccounts = new ArrayList<LifeAccount>();
									for (int i = 0; i < itemList.length(); i++) {
										JSONObject obj = itemList
												.getJSONObject(i);
										LifeAccount lifeAccount = new LifeAccount();
										lifeAccount.setAccount(obj
												.getString("account"));
										// A missing or unconvertible city code falls back to
										// Util.codeToCity("791"), so one bad entry does not abort
										// the whole list.
										try {
											lifeAccount
													.setCity(Util
															.codeToCity(obj
																	.getString("city")));
										} catch (Exception e) {
											e.printStackTrace();
											lifeAccount.setCity(Util
													.codeToCity("791"));
										}
										lifeAccount.setName(obj
												.getString("name"));
										lifeAccount.setPubsysid(obj
												.getString("pubsysId"));
										lifeAccount.setPubsysname(obj
												.getString("companyName"));
										lifeAccount.setType(obj
												.getString("type"));
										lifeAccounts.add(lifeAccount);
									}
									saveLifeAccounts(lifeAccounts);
								} else if ("1".equals(resultCode)) {
									if (getActivity() != null) {
										new Util(getActivity())
												.clearDataAndStartLogin();
									}
								} else if ("2".equals(resultCode)) {
									if (getActivity() != null) {
										new Util(getActivity())
												.clearDataAndStartLogin();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes every stored row before inserting the new ones. An empty list therefore leaves the
	 * table empty, and duplicates in the input are inserted as given.
	 */
	private void saveLifeAccounts(List<LifeAccount> lifeAccounts) {
		lifeAccountDbManager.deleteLifeAccounts();
		for (int i = 0; i < lifeAccounts.size(); i++) {
			lifeAccountDbManager.insertLifeAccount(lifeAccounts.get(i));
		}
	}

	private List<TaskBean> taskList = new ArrayList<TaskBean>();
	/**
	 * fetchMonthlyRewardTasks writes to entries 0 to 2, so it needs one view here for each task it
	 * shows, up to three.
	 */
	private List<TextView> taskTextViews = new ArrayList<TextView>();

	/**
	 * Refreshes the header text and the coupon and balance counts whenever the fragment becomes
	 * visible in its pager. This can be called before onCreateView; the view fields are then null,
	 * and the resulting exception is swallowed, so nothing updates.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			try {
				levelText.setText("Lv" + new SharePreferenceUtil(getActivity()).getLevel());
				userNameText.setText(prefsUtil.getName());
				telephoneText.setText(
						Util.telephoneSetSecreat(prefsUtil.getTelephone()));
				fetchFlowCoupons();
				fetchPayAccountBalance();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Requests interface "1.17.1" and shows up to three task names. Each item is fully parsed
	 * before the index check, and the loop breaks at i = 3. For example, with 5 items, entries 0
	 * to 2 are shown, the loop stops at index 3, and because 5 > 2 both "more" labels appear. With
	 * 2 items only taskMoreTextOne appears; with 0 or 1 neither does.
	 */
	private void fetchMonthlyRewardTasks() {
		try {
			GetMonthlyRewardStatisticInfo.Builder builder = new GetMonthlyRewardStatisticInfo.Builder();
			builder.cellphone(prefsUtil.getTelephone());
			builder.accessToken(prefsUtil.getToken());
			GetMonthlyRewardStatisticInfo content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "1.17.1",
					contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "1.17.1",
					prefsUtil.getTelephone(), prefsUtil.getCity());
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							if ("0".equals(resultCode)) {
								try {
									JSONArray jarr = new JSONObject(strRet)
											.getJSONArray("itemList");
									if (jarr != null) {
										for (int i = 0; i < jarr.length(); i++) {
											JSONObject jsonObj = jarr
													.getJSONObject(i);
											TaskBean tb = new TaskBean();
											tb.content = jsonObj
													.getString("content");
											tb.type = jsonObj.getString("type");
											try {
												// A task without a name gets an empty string, so it
												// still shows an empty label instead of aborting the
												// list.
												tb.name = jsonObj
														.getString("name");
											} catch (Exception e) {
												e.printStackTrace();
												tb.name = "";
											}
											tb.count = jsonObj
													.getString("count");
											tb.imgUrl = jsonObj
													.getString("imageUrl");
											tb.expireTime = jsonObj
													.getString("expireTime");
											tb.rule = jsonObj.getString("rule");
											if (i > 2) {
												break;
											}
											taskTextViews.get(i).setVisibility(
													View.VISIBLE);
											taskTextViews.get(i).setText(
													tb.name);

										}
										if (jarr.length() == 2) {
											taskMoreTextOne
													.setVisibility(View.VISIBLE);
										} else if (jarr.length() > 2) {
											taskMoreTextOne
													.setVisibility(View.VISIBLE);
											taskMoreTextTwo
													.setVisibility(View.VISIBLE);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("1".equals(resultCode)) {
								try {
									if (getActivity() != null) {
										new Util(getActivity())
												.clearDataAndStartLogin();
									}
								} catch (Exception e) {
								}
							} else if ("2".equals(resultCode)) {
								try {
									if (getActivity() != null) {
										new Util(getActivity())
												.clearDataAndStartLogin();
									}
								} catch (Exception e) {
								}
							}

						}
					});
		} catch (Exception e) {
		}
	}


	/**
	 * Asks interface "1.26.1" for the server's real name. The first dialog is closed once the
	 * answer arrives, whatever the result. On "0", a second dialog shows the stored name beside
	 * the server name, and only its confirm button writes the new name to the view and prefs.
	 * Codes "1" and "4" and all other codes each show their own centered toast. This method has no
	 * outer try, so a failure while building the request reaches the click handler.
	 */
	private void syncTrueName() {
		SyncTrueNameInfo.Builder builder = new SyncTrueNameInfo.Builder();
		builder.cellphone(prefsUtil.getTelephone());
		builder.accessToken(prefsUtil.getToken());
		SyncTrueNameInfo msg = builder.build();
		String tString = Util.getTString(getActivity(),
				new String(msg.toByteArray()));
		String msgString = Util.addProtocolHeader(getActivity(), "1.26.1",
				tString);

		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				getActivity(), msgString, "1.26.1",
				prefsUtil.getTelephone(), prefsUtil.getCity());

		httpProtocalRequest.run();
		httpProtocalRequest.showDialog();
		httpProtocalRequest
				.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
					@Override
					public void loadComplete(String strRet, String resultCode,
							String resultMsg) {

						if (nameConfirmDialog != null
								&& nameConfirmDialog.isShowing()) {
							nameConfirmDialog.dismiss();
						}
						try {
							if ("0".equals(resultCode)) {
								JSONObject content = new JSONObject(strRet);
								// Declared final because the confirm listener below captures it.
								final String trueName = content.getString("truename");
								nameConfirmDialog = new NameUpdateConfirmDialog(getActivity(),
										R.style.dialogStyle, true);
								nameConfirmDialog.setUpdateBeforeNameText(prefsUtil.getName());
								nameConfirmDialog.setUpdateAfterNameText(trueName);
								nameConfirmDialog.setDialogConfirmButton(new OnClickListener() {

									@Override
									public void onClick(View v) {
										nameConfirmDialog.dismiss();
										userNameText.setText(trueName);
										prefsUtil.saveName(trueName);
									}
								});
								nameConfirmDialog.show();
							} else if ("1".equals(resultCode)) {
								Toast toast = Toast.makeText(
										getActivity(),
										StringUtils.getString(R.string.request_relogin_since_invalid_token),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else if ("4".equals(resultCode)) {
								Toast toast = Toast.makeText(
										getActivity(),
										StringUtils.getString(R.string.refresh_failed_please_retry),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								Toast toast = Toast.makeText(
										getActivity(),
										StringUtils.getString(R.string.service_error),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

						} catch (Exception e) {
							e.printStackTrace();
							Toast toast = Toast.makeText(
									getActivity(),
									StringUtils.getString(R.string.service_error),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				});
	}

	/**
	 * Sends the entered name to interface "10.5.1". On "0" it stores the truename the server
	 * echoes back, not the local input, and redisplays it, falling back to the set_yw_name prompt
	 * when that is empty. Every non-zero code shows the same update-error toast, and a parse
	 * failure shows service_error.
	 */
	private void updateYwTrueName(String truename) {
		UpdateYwUserTruename.Builder builder = new UpdateYwUserTruename.Builder();
		builder.cellphone(prefsUtil.getTelephone());
		builder.accessToken(prefsUtil.getToken());
		builder.truename(truename);

		UpdateYwUserTruename msg = builder.build();
		String tString = Util.getTString(getActivity(),
				new String(msg.toByteArray()));
		String msgString = Util.addProtocolHeader(getActivity(), "10.5.1",
				tString);

		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				getActivity(), msgString, "10.5.1",
				prefsUtil.getTelephone(), prefsUtil.getCity());

		httpProtocalRequest.run();
		httpProtocalRequest.showDialog();
		httpProtocalRequest
				.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
					@Override
					public void loadComplete(String strRet, String resultCode,
							String resultMsg) {
						try {

							if (ywNameDialog != null && ywNameDialog.isShowing()) {
								ywNameDialog.dismiss();
							}
							if ("0".equals(resultCode)) {
								JSONObject content = new JSONObject(strRet);
								final String trueName = content
										.getString("truename");
								prefsUtil.saveName(trueName);

								ywNameText.setText(TextUtils.isEmpty(prefsUtil
										.getName()) ? StringUtils
										.getString(R.string.set_yw_name)
										: prefsUtil.getName());

							} else {

								Toast toast = Toast
										.makeText(
												getActivity(),
												StringUtils
														.getString(R.string.mine_yw_update_name_error),
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast toast = Toast.makeText(
									getActivity(),
									StringUtils
											.getString(R.string.service_error),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});
	}


	// Queries the unread mail count on a worker thread and hands it to resultHandler.
	@SuppressLint("SimpleDateFormat")
	public void userIsOpen() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = MAIL_BADGE_WHAT;

				String appKey = "YOUR_APP_KEY";
				String appSecret = "YOUR_APP_SECRET";

				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The timestamp is set 1,800,000 ms, which is 30 minutes, after the current time
				// and formatted as "yyyy-MM-dd HH:mm:ss". The same string goes into both the
				// signature and the request body.
				String timeStamp = sdf.format(new Date(d.getTime() + 1800000));
				String format = "xml";
				String uid = prefsUtil.getTelephone();
				// Signs the request with the MD5 of parameter names and values joined in a fixed
				// order: UID, app_key, app_secret, request_method, return_format, timestamp and
				// version. Any change to this concatenation or to the values passed to CreateXML
				// changes the digest.
				String md5String = new MdFiveEn().md5("UID" + uid
						+ "app_key" + appKey + "app_secret" + appSecret
						+ "request_methodmailnum_get" + "return_format"
						+ format + "timestamp" + timeStamp + "version2.0");

				String postString = CreateXML.createXml("mailnum_get",
						timeStamp, format, appKey, "2.0", md5String, "md5", uid);
				try {

					// The XML reply is converted by org.json.XML and must contain
					// responsedata.queryMailNumResponse with integer count and totalMailNum
					// fields. Only the two listed exception types are caught, so any other failure
					// ends the thread without sending a message.
					JSONObject object = XML
							.toJSONObject(HttpCommunication.mail_doPost(
									postString, 20000));

					JSONObject responsedata = object
							.getJSONObject("responsedata");
					JSONObject queryMailNumResponse = responsedata
							.getJSONObject("queryMailNumResponse");

					String count = queryMailNumResponse.getInt("count") + "";
					String totalMailNum = queryMailNumResponse
							.getInt("totalMailNum") + "";

					bl.putString("resultCode", "0");
					bl.putString("count", count);
					bl.putString("totalMailNum", totalMailNum);

				} catch (HttpCommunication.MySoapException e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				} catch (JSONException e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				msg.setData(bl);
				// The result goes back through resultHandler, so badge views are only touched on
				// the handler's thread.
				resultHandler.sendMessage(msg);

			}
		}).start();

	}

	/**
	 * Runs a mail GET on a new thread and posts the raw reply to resultHandler under msgWhat,
	 * which is also passed to HttpCommunication.mail_get. On success the Bundle holds "StrRet" and
	 * resultCode "0". A SOAP or IO failure sends resultCode "-1" with no StrRet.
	 */
	@SuppressLint("SimpleDateFormat")
	public void mail_get(final String params, final int msgWhat) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = msgWhat;
				try {
					String StrRet = HttpCommunication.mail_get(params,
							msgWhat, 20000);
					bl.putString("StrRet", StrRet);
					bl.putString("resultCode", "0");
				} catch (HttpCommunication.MySoapException e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				} catch (IOException e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				msg.setData(bl);
				resultHandler.sendMessage(msg);

			}
		}).start();

	}

	/**
	 * Created as a field, so it is bound to the looper of the thread constructing the fragment.
	 * Each message carries a resultCode string in its Bundle; "-1" messages are ignored for both
	 * message types.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			String resultCode = msg.getData().getString("resultCode");

			switch (msg.what) {
			case MAIL_BADGE_WHAT:
				if ("0".equals(resultCode)) {
					String count = msg.getData().getString("count");
					String totalMailNum = msg.getData().getString(
							"totalMailNum");
					// Builds a badge on mailBadgeAnchor showing the unread count; totalMailNum is
					// read but not displayed.
					BadgeView mail_badge = new BadgeView(getActivity(),
							mailBadgeAnchor);
					mail_badge.setText(count);
					mail_badge.setBackgroundResource(R.drawable.badge_ifaux);
					mail_badge.setTextSize(12);
					mail_badge.setBadgePosition(BADGE_POSITION_CODE);

					mail_badge.show();
				}

				break;

			case SOAP_STRING_WHAT:
				if ("0".equals(resultCode)) {
					String StrRet = msg.getData().getString("StrRet");
					// Takes the second "|"-separated field of the reply. For "x|y|z" that gives
					// "y"; a reply without "|" makes index [1] throw.
					String jsonStr = StrRet.split("\\|")[1];
				}
				break;
			}
		}

	};

	/**
	 * Clears the stored user data, the life-account table and the global user instance before
	 * opening LoginActivity with a "logout" flag. NEW_TASK together with CLEAR_TASK removes the
	 * existing task so login becomes its only activity. CLEAR_TASK needs API 11, hence the
	 * HONEYCOMB target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void logout() {
		new SharePreferenceUtil(getActivity()).clearUserData();
		clearLifeAccounts();
		Global.clearUserInstance();

		getTopActivityName(getActivity());
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("logout", true);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Makes a new manager from the current activity, so the table can be cleared even when
	 * onCreateView has not run.
	 */
	private void clearLifeAccounts() {
		lifeAccountDbManager = new LifeAccountDBManagerImpl(getActivity());
		lifeAccountDbManager.deleteLifeAccounts();
	}

	/**
	 * Asks ActivityManager for at most one running task and returns its top activity's
	 * ComponentName string. It returns null when the task list is null.
	 */
	private String getTopActivityName(Activity context) {
		String topActivityName = null;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityName = topActivity.toString();
		}
		return topActivityName;
	}

	/**
	 * Stops the decorate layer's APNG animation when the fragment is destroyed. Any failure here
	 * is ignored, including the case where decorateImage was never set.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			ApngDrawable apngDrawable = ApngDrawable.getFromView(decorateImage);
			if (apngDrawable != null) {
				apngDrawable.stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Requests interface "3.9.1" and shows two balances. The fields are set in order, so a missing
	 * "electronic_coupons_balance" key throws before "current_account_balance" is written, and
	 * both views keep their old text. Result codes "1" and "2" clear user data and go to login.
	 */
	private void fetchPayAccountBalance() {
		try {
			SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
					getActivity());
			GetPayAccountInfo.Builder builder = new GetPayAccountInfo.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			GetPayAccountInfo content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.9.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.9.1",
					sharePreferenceUtil.getTelephone(),
					sharePreferenceUtil.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									JSONObject content = new JSONObject(strRet);
									try {
										electronicCouponsBalanceText
												.setText(content
														.getString("electronic_coupons_balance"));
										hebaoBalanceText
												.setText(content
														.getString("current_account_balance"));
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if ("1".equals(resultCode)) {
									try {
										if (getActivity() != null) {
											new Util(getActivity())
													.clearDataAndStartLogin();
										}
									} catch (Exception e) {
									}
								} else if ("2".equals(resultCode)) {
									try {
										if (getActivity() != null) {
											new Util(getActivity())
													.clearDataAndStartLogin();
										}
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Requests interface "6.1.1" and counts coupons whose status is "0" or "3". For example,
	 * statuses "0", "1", "3" and "2" give a count of 2. The count is shown and saved in prefs
	 * under "flow_ticket_number". A missing key in any item aborts the whole count, leaving the
	 * old number.
	 */
	private void fetchFlowCoupons() {
		try {
			GetFlowCouponsListInfo.Builder builder = new GetFlowCouponsListInfo.Builder();
			builder.cellphone(prefsUtil.getTelephone());
			builder.accessToken(prefsUtil.getToken());
			GetFlowCouponsListInfo msg = builder.build();
			String tString = Util.getTString(getActivity(),
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "6.1.1",
					tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "6.1.1",
					prefsUtil.getTelephone(), prefsUtil.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
									
							try {
								if ("0".equals(resultCode)) {
									JSONObject content = new JSONObject(strRet);
									List<FlowJuanModel> canUses = new ArrayList<FlowJuanModel>();
									JSONArray itemList = content
											.getJSONArray("itemList");
									for (int i = 0; i < itemList.length(); i++) {
										JSONObject object = itemList
												.getJSONObject(i);
										FlowJuanModel model = new FlowJuanModel();
										model.sn = object.getString("sn");
										model.name = object.getString("name");
										model.count = object.getString("count");
										model.source = object
												.getString("source");
										model.startTime = object
												.getString("startTime");
										model.endTime = object
												.getString("endTime");
										model.status = object
												.getString("status");
										model.donateTag = object
												.getString("donateTag");
										model.usageRule = object
												.getString("usageRule");
										switch (model.status) {
										case "0":
											canUses.add(model);
											break;
										case "3":
											canUses.add(model);
											break;
										}
									}
									flowTicketNumberText.setText(canUses.size()
											+ "");
									prefsUtil.saveStringDataByKey(
											"flow_ticket_number",
											canUses.size() + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Requests interface "3.21.1" for a mail page URL and opens it in WebViewActivity with
	 * MAIL_REQUEST_CODE, so returning refreshes the counts. Unlike the other callbacks, success is
	 * read from "resultCode" inside the JSON body rather than the callback argument. If strRet is
	 * not JSON, the exception is swallowed and no toast appears.
	 */
	private void openEmail() {
		try {
			Query139EmailSSOUrl.Builder builder = new Query139EmailSSOUrl.Builder();
			builder.cellphone(prefsUtil.getTelephone());
			builder.accessToken(prefsUtil.getToken());
			Query139EmailSSOUrl msg = builder.build();
			String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.21.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.21.1", prefsUtil.getTelephone(),
					prefsUtil.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								JSONObject content = new JSONObject(strRet);
								if ("0".equals(content.getString("resultCode"))) {
									final String url = content.getString("url");

									Bundle bundler = new Bundle();
									bundler.putString("title",
											StringUtils.getString(R.string.mine_mail));
									bundler.putString("url", url);
									startActivityForResult(
											new Intent()
													.setClass(getActivity(),
															WebViewActivity.class)
													.putExtras(bundler),
											MAIL_REQUEST_CODE);
									Toast.makeText(
											getActivity(),
											StringUtils
													.getString(R.string.openning_mail_now),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											getActivity(),
											StringUtils
													.getString(R.string.please_try_later),
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();

							}

						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Requests interface "3.20.1" and shows the "emailNum" value followed by the email_unread
	 * label. Any other result code leaves the text unchanged.
	 */
	private void fetchEmailNum() {
		try {
			Query139EmailNum.Builder builder = new Query139EmailNum.Builder();
			builder.cellphone(prefsUtil.getTelephone());
			builder.accessToken(prefsUtil.getToken());
			Query139EmailNum msg = builder.build();
			String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.20.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.20.1", prefsUtil.getTelephone(),
					prefsUtil.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									String emailNum = new JSONObject(strRet)
											.getString("emailNum");
									emailNumText.setText(emailNum
											+ StringUtils
													.getString(R.string.email_unread));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests interface "3.23.1" and copies the returned "level" into medalLevel. It then calls
	 * updateMedalImage, so the medal only changes for levels "0" to "3".
	 */
	private void fetchCarbonFootprint() {
		try {
			SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
					getActivity());
			GetPersonalCarbonFootprintInfo.Builder builder = new GetPersonalCarbonFootprintInfo.Builder();
			builder.cellphone(sharePreferenceUtil.getTelephone());
			builder.accessToken(sharePreferenceUtil.getToken());
			GetPersonalCarbonFootprintInfo content = builder.build();
			String contentString = Util.getTString(getActivity(),
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "3.23.1",
					contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "3.23.1",
					sharePreferenceUtil.getTelephone(),
					sharePreferenceUtil.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									JSONObject content = new JSONObject(strRet);
									medalLevel = content.getString("level");
									updateMedalImage();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		} catch (Exception e) {
		}
	}

	/**
	 * Routes child activity results by request code. Codes 1, 2, 3 and 1003 refresh balances,
	 * coupons and mail count, but only when the child returns result code 0, which is
	 * Activity.RESULT_CANCELED, for example after a back press. Picker and camera results both
	 * lead into the same square crop, and the crop result goes to handleCropResult.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 0
				&& (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 1003)) {
			fetchPayAccountBalance();
			fetchFlowCoupons();
			fetchEmailNum();
		} else if (requestCode == 1001 && resultCode == 2003) {
			try {
				boolean dirReady = ensureSdcardDirs();
				if (!dirReady) {
					Toast.makeText(getActivity(),
							StringUtils.getString(R.string.cant_detect_sdcard),
							Toast.LENGTH_SHORT).show();
				} else {
					// The picker returns the chosen file path in "image_path". Missing data throws
					// and is only printed.
					String path = data.getExtras().getString("image_path");
					File file = new File(path);
					Uri fileUri = Uri.fromFile(file);

					// The crop output always goes to cropped.jpg in photoDir, so each crop
					// overwrites the previous one. The aspect_x and aspect_y extras of 1 and 1
					// request a square crop.
					File destFile = new File(photoDir, "cropped.jpg");
					Uri destination = Uri.fromFile(destFile);

					Intent cropIntent = new Intent();
					cropIntent.setData(fileUri);
					cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
					cropIntent.putExtra("aspect_x", 1);
					cropIntent.putExtra("aspect_y", 1);
					cropIntent.setClass(getActivity(), CropImageActivity.class);
					startActivityForResult(cropIntent, CROP_PHOTO);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == CAMERA_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			try {
				boolean dirReady = ensureSdcardDirs();
				if (!dirReady) {
					Toast.makeText(getActivity(),
							StringUtils.getString(R.string.cant_detect_sdcard),
							Toast.LENGTH_SHORT).show();
				} else {
					File destFile = new File(photoDir, "cropped.jpg");
					Uri destination = Uri.fromFile(destFile);
					// Uses the file that photo() created for the camera, which only holds the
					// picture if photoUri survived until the result came back.
					String sourcePath = photoUri.getPath();
					File file = new File(sourcePath);
					file.length();
					Uri fileUri = Uri.fromFile(file);

					Intent cropIntent = new Intent();
					cropIntent.setData(fileUri);
					cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
					cropIntent.putExtra("aspect_x", 1);
					cropIntent.putExtra("aspect_y", 1);
					cropIntent.setClass(getActivity(), CropImageActivity.class);
					startActivityForResult(cropIntent, CROP_PHOTO);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == CROP_PHOTO) {
			boolean dirReady = ensureSdcardDirs();
			if (!dirReady) {
				Toast.makeText(getActivity(),
						StringUtils.getString(R.string.cant_detect_sdcard),
						Toast.LENGTH_SHORT).show();
			} else {
				handleCropResult(resultCode, data);
			}
		} else if (requestCode == 1004 && resultCode == 2004) {

			displayHeadAndDecorate();
			fetchHeadAndDecorate();

		}
	}


	/**
	 * Scales the bitmap by max(screenWidth / w, screenHeight / h) so it covers the screen in both
	 * directions, then writes a quality-100 JPEG to destFilePath. For example, a 500x500 bitmap on
	 * a 1080x1920 screen gets factors 2.16 and 3.84 and becomes 1920x1920. It returns true only
	 * after the size loop ends. The finally block runs on every exit, including early returns, and
	 * recycles whichever bitmap srcBm last pointed to.
	 */
	private boolean compressBitmapToFile(Bitmap srcBm, String destFilePath) {
		boolean ret = false;
		try {
			Matrix matrix = new Matrix();
			int w = srcBm.getWidth();
			int h = srcBm.getHeight();
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			int height = display.getHeight();
			int width = display.getWidth();
			float scaleWidht = ((float) width / w);
			float scaleHeight = ((float) height / h);

			float temp = scaleWidht > scaleHeight ? scaleWidht : scaleHeight;
			matrix.postScale(temp, temp);
			srcBm = Bitmap.createBitmap(srcBm, 0, 0, w, h, matrix, true);

			File destFile = new File(destFilePath);

			try {
				FileOutputStream fos = new FileOutputStream(destFilePath);
				try {
					srcBm.compress(CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {

				e.printStackTrace();
				return ret;
			} catch (IOException e) {

				e.printStackTrace();
				return ret;
			}

			// Shrink the image until the file is at most 300 KB.
			while (destFile.length() > 300 * 1024) {

				// Each pass re-decodes the file just written and scales it by 0.6 per side, about
				// 36% of the previous pixel count. Quality stays at 100, so only the pixel size
				// shrinks.
				srcBm = BitmapFactory.decodeFile(destFile.getAbsolutePath());

				matrix.reset();
				matrix.postScale(0.6f, 0.6f);

				srcBm = Bitmap.createBitmap(srcBm, 0, 0, srcBm.getWidth(),
						srcBm.getHeight(), matrix, true);

				try {
					FileOutputStream fos = new FileOutputStream(destFile);
					try {
						srcBm.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return ret;
				}

			}

			ret = true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (srcBm != null) {
				srcBm.recycle();
			}
		}
		return ret;

	}

	/**
	 * Handles only RESULT_OK with a non-null crop output. The EXIF orientation is read first,
	 * because compressBitmapToFile later overwrites the same path with a JPEG produced from a
	 * Bitmap. The image is decoded at full size (inSampleSize 1), rotated, rewritten in place, and
	 * decoded again as the head preview. Any failure is only printed, and the preview stays
	 * unchanged.
	 */
	private void handleCropResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			final Uri uri = Crop.getOutput(result);
			if (uri != null) {
				try {
					String path = uri.getPath();

					int degree = readPictureDegree(path);

					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 1;
					Bitmap cbitmap = BitmapFactory.decodeFile(path, opts);
					Bitmap newbitmap = rotaingImageView(degree, cbitmap);
					compressBitmapToFile(newbitmap, path);


					Bitmap previewBitmap = BitmapFactory.decodeFile(path, opts);

					headImage
							.setImageBitmap(previewBitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise rotation in degrees. ROTATE_90, ROTATE_180 and
	 * ROTATE_270 give 90, 180 and 270. Other values, such as the flip orientations, return 0, as
	 * does an unreadable file.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a copy of the bitmap rotated by angle, with filtering. For 90 or 270 degrees the
	 * width and height swap; for example, 400x300 becomes 300x400.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Called by RedPointDBManagerImpl after registration in onCreateView. It repaints both the
	 * privilege and the message-center badges with the same arguments used elsewhere.
	 */
	@Override
	public void onGetRedPonit() {
		RedPointDBManagerImpl.getInstance().showRedPonit(
				"POINT_MINE_PRIVILEGE", myRightBadge, 6, 0, 0);
		RedPointDBManagerImpl.getInstance().showRedPonit(
				"POINT_MESSEGE_CENTER", myMessageBadge, 6, 0, 0);
	}
}
