/*
 * Backs the profile tab: it fills the header with level, name and masked phone from the
 * PreferenceStore, then fires several independent server requests whose callbacks each receive
 * this fragment. Taps on the profile rows are routed through one onClick switch that opens web
 * views or other screens, or starts requests. The avatar flow runs through onActivityResult: a
 * camera or picker result goes to CropImageActivity under request code 101. The crop result is
 * rotated by its EXIF angle, scaled, recompressed in place until small enough, and shown in the
 * head image. The refresh is repeated each time the tab becomes visible, and balance and coupons
 * also reload when certain child screens return.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetFlowCouponsListInfo;
import com.cmcc.ict.woxin.protocol.content.GetPayAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetPersonalCarbonFootprintInfo;
import com.cmcc.ict.woxin.protocol.content.Query139EmailNum;
import com.cmcc.ict.woxin.protocol.content.Query139EmailSSOUrl;
import com.cmcc.ict.woxin.protocol.content.SyncTrueNameInfo;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.AwardRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.GoldRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MySpaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.TwoDimenCodeActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;
import com.jx.cmcc.ict.ibelieve.widget.crop.CropImageActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment implements OnClickListener
{
	private View rootView;
	/**
	 * Set by ensureHeadDir to the head folder under external storage; every avatar path is built
	 * from it, so ensureHeadDir must run before any use.
	 */
	private File headDir;
	private LinearLayout avatarLayout;
	private ImageView headImage;
	TextView nameText;
	private TextView phoneText;
	private TextView levelText;
	TextView couponText;
	TextView goldText;
	TextView emailText;
	/**
	 * Shared preference wrapper created in onCreateView; phone, access token, city, name and level
	 * for every request and label come from it.
	 */
	PreferenceStore persistence;
	/**
	 * File URI of the camera target, written by takePhoto and read back when request 100 returns;
	 * the camera result carries no path of its own.
	 */
	private Uri uri;
	/**
	 * Base name of the camera file; takePhoto sets it to "head", so the capture lands at head.jpg
	 * inside headDir.
	 */
	private String capturePath;
	private LifeAccountRepository lifeAccountManager;
	private List<TaskBean> tasks = new ArrayList<TaskBean>();
	private List<TextView> tasksTextView = new ArrayList<TextView>();
	private ImageView viplevel;
	ActionDialog dialog = null;
	/**
	 * Level key read by updateVipLevelIcon; only "0" to "3" pick an icon.
	 */
	String mVipLevel = "0";

	LinearLayout paywaybody;
	LinearLayout expand;
	LinearLayout ll_popup;
	private ImageView arrow;
	/**
	 * PopupWindow
	 */
	PopupWindow popupWindow = null;
	/**
	 * Wired up in onCreateView from the mine_green_text view.
	 */
	TextView carbonText;

	/**
	 * Handler bound to the looper of the thread that constructs the fragment; any message it
	 * receives just redraws the VIP icon from the current mVipLevel.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			updateVipLevelIcon();
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The repository and the store need the host activity, so they are built here, not in
		// field initializers, where no activity is attached yet.
		lifeAccountManager = new LifeAccountManager(getActivity());
		persistence = new PreferenceStore(getActivity());
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_profile, container, false);
		avatarLayout = (LinearLayout) rootView.findViewById(R.id.mine_avatar);
		// The fragment is the listener for all main rows; onClick tells them apart by view id.
		avatarLayout.setOnClickListener(this);
		headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		nameText = (TextView) rootView.findViewById(R.id.mine_name);
		phoneText = (TextView) rootView.findViewById(R.id.mine_phone);
		levelText = (TextView) rootView.findViewById(R.id.mine_credit);
		TextView qrCodeTextView = (TextView) rootView
				.findViewById(R.id.mine_code);
		qrCodeTextView.setOnClickListener(this);
		LinearLayout topLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_top);
		// mine_top is registered but has no case in onClick, so a tap on it does nothing.
		topLayout.setOnClickListener(this);
		LinearLayout accountLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_account);
		accountLayout.setOnClickListener(this);
		expand = (LinearLayout) rootView.findViewById(R.id.mine_expand);
		arrow = (ImageView) rootView.findViewById(R.id.mine_account_arrow);
		LinearLayout drawLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_draw);
		drawLayout.setOnClickListener(this);
		LinearLayout flowLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_flow);
		flowLayout.setOnClickListener(this);
		LinearLayout payQueryLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_pay_query);
		payQueryLayout.setOnClickListener(this);
		LinearLayout balanceLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_balance);
		balanceLayout.setOnClickListener(this);
		LinearLayout billLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_bill);
		billLayout.setOnClickListener(this);
		LinearLayout goldLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_gold);
		goldLayout.setOnClickListener(this);
		LinearLayout awardLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_award);
		awardLayout.setOnClickListener(this);
		LinearLayout greenLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_green);
		greenLayout.setOnClickListener(this);
		LinearLayout cloudLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_cloud);
		cloudLayout.setOnClickListener(this);
		LinearLayout helpLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_help);
		helpLayout.setOnClickListener(this);
		LinearLayout settingLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_setting);
		settingLayout.setOnClickListener(this);
		LinearLayout activityLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_activity);
		activityLayout.setOnClickListener(this);
		LinearLayout emailLayout = (LinearLayout) rootView
				.findViewById(R.id.mine_email);
		emailLayout.setOnClickListener(this);
		viplevel = (ImageView) rootView.findViewById(R.id.mine_vip_level);
		viplevel.setOnClickListener(this);
		// Called before any server data arrives, so the icon starts from the default level "0".
		updateVipLevelIcon();
		couponText = (TextView) rootView.findViewById(R.id.mine_juan);
		emailText = (TextView) rootView.findViewById(R.id.mine_email_text);
		goldText = (TextView) rootView.findViewById(R.id.mine_gold_text);
		carbonText = (TextView) rootView.findViewById(R.id.mine_green_text);
		// The popup is set up once per view creation and reused; its cancel button and its outer
		// parent both just dismiss it.
		popupWindow = new PopupWindow(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_share_popupwindow, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow on older platform versions, together with focusable and outside-touchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		LinearLayout shareLayout = (LinearLayout) view
				.findViewById(R.id.share_show);
		shareLayout.setVisibility(View.VISIBLE);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Camera and album buttons get listeners holding this fragment, so they can start
		// takePhoto or a picker with this fragment as result target.
		bt1.setOnClickListener(new PopupCameraClickListener(this));
		bt2.setOnClickListener(new PopupPhotoClickListener(this));
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Labels are filled and the four loads fired before the image loader is set up; the loads
		// only run requests and do not use the loader.
		refreshUserInfo();
		initImageLoader();
		return rootView;
	}

	/**
	 * Maps the level string to one of four drawables; any other value keeps the current icon, and
	 * a null mVipLevel would throw.
	 */
	final void updateVipLevelIcon() {
		if (mVipLevel.equals("0")) {
			viplevel.setImageResource(R.drawable.mine_vip_level0);
		} else if (mVipLevel.equals("1")) {
			viplevel.setImageResource(R.drawable.mine_vip_level01);
		} else if (mVipLevel.equals("2")) {
			viplevel.setImageResource(R.drawable.mine_vip_level02);
		} else if (mVipLevel.equals("3")) {
			viplevel.setImageResource(R.drawable.mine_vip_level03);
		}
	}

	/**
	 * Fills the header from local preferences at once, then starts four requests whose callbacks
	 * fill the balance, coupon, email and carbon areas later.
	 */
	private void refreshUserInfo() {
		levelText.setText("Lv." + persistence.getLevel());
		nameText.setText(persistence.getName());
		// maskPhoneNumber hides part of the stored number before it is shown.
		phoneText.setText(AppUtils.maskPhoneNumber(persistence.getTelephone()));
		loadPayAccount();
		loadFlowCoupons();
		loadEmailCount();
		loadCarbonFootprint();
	}

	/**
	 * Sets up the process-wide ImageLoader singleton: 100 * 1024 * 1024 = 104857600 bytes and at
	 * most 300 files on disk, MD5 file names, one memory copy per image, and LIFO so the newest
	 * request is served first.
	 */
	private void initImageLoader() {
		try {
			ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
					getActivity())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(100 * 1024 * 1024)
					.diskCacheFileCount(300)
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			// Initialize ImageLoader with configuration.
			ImageLoader.getInstance().init(configuration);
		} catch (Exception e) {
			// A failed setup is only logged; the fragment keeps working with the default loader
			// state.
			e.printStackTrace();
		}
	}
	
	/**
	 * 拍照
	 */
	public void takePhoto() {
		// Fixed name, so each capture overwrites the last one.
		String tempdestPath ="head";
		capturePath = tempdestPath;
		// Without external storage there is nowhere to write the capture, so a short toast
		// (duration 0) is shown and the camera is not opened.
		if(!ensureHeadDir()){
			Toast.makeText(getActivity(),StringResources.getString(R.string.tip_no_sdcard_available), 0).show();
			return;
		}
		File capture = new File(headDir, capturePath + ".jpg");
		try {
			// Old head.jpg is removed and an empty file created, so the camera app writes into a
			// fresh file at the URI passed as EXTRA_OUTPUT.
			if (capture.exists()) {
				capture.delete();
			}
			capture.createNewFile();
			uri = Uri.fromFile(capture);
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Request code 100 is handled in onActivityResult, which reads the photo back from the
			// uri field.
			startActivityForResult(intent1, 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查和创建应用程序的sdcard目录和head目录。<br />
	 * 如果两个目录都准备好了，返回true，否则返回false
	 */
	private boolean ensureHeadDir(){
		try {
            // Passes when external storage is mounted, or when it is built in and not removable.
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ||
                    !android.os.Environment.isExternalStorageRemovable()) {
            	File woxinDir = new File(android.os.Environment.getExternalStorageDirectory() + "/woxin");
            	if (!woxinDir.exists()) {
            		// The woxin folder is created first because mkdir does not create missing
            		// parents for the head folder.
            		woxinDir.mkdir();
        		}
            	headDir = new File(android.os.Environment.getExternalStorageDirectory() + "/woxin/head");
        		// The mkdir results are not checked, so true means only that the storage test
        		// passed and no exception was thrown.
        		if (!headDir.exists()) {
        			headDir.mkdir();
        		}
        		
            }else {
            	return false;
            }
		} catch (Exception e) {
			// Any exception from the storage calls counts as no storage, the same as the unmounted
			// case.
			return false;
		}
		
		return true;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View view) {
		Bundle bundle;
		// Each case logs an event through trackEvent, mostly "LOGIN" and "ZDCX" for the record
		// screens, then opens the matching screen.
		switch (view.getId()) {
		case R.id.mine_avatar:

			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			// The dialog gets listeners that hold this fragment; what each dialog choice does is
			// left to those listeners.
			dialog = new ActionDialog(getActivity(), R.style.ActionDialog, false);
			dialog.setDismissAction(new AvatarDialogDismissListener(this));
			dialog.setClickAction(new AvatarDialogClickListener(this));
			// 启动对话框
			dialog.show();
			break;
		case R.id.mine_vip_level:
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			bundle = new Bundle();
			bundle.putString("title", StringResources.getString(R.string.mine_vip));
			// WebViewActivity reads the page from the "url" extra and its header from "title".
			bundle.putString("url", "http://portal.example/redpacket/lowCarbon/index.html");
			startActivity(new Intent().setClass(getActivity(),WebViewActivity.class).putExtras(bundle));
			break;
		case R.id.mine_code:
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			Intent intent = new Intent();
			intent.setClass(getActivity(), TwoDimenCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_draw:// 现金提款
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			PreferenceStore spack = new PreferenceStore(getActivity());
			bundle = new Bundle();
			bundle.putString("title", StringResources.getString(R.string.move_drawaward));
			// The terminal id from the phone number is appended to the link, then the stored
			// longitude and latitude are appended as x and y.
			bundle.putString("url", AppUtils.appendTerminalId(
					"http://203.0.113.10/jump/4.do", spack.getTelephone())
					+ "&x=" + spack.getLongitude() + "&y=" + spack.getLatitude());
			// Request code 1 makes onActivityResult reload balance and coupons when this screen
			// returns with result 0.
			startActivityForResult(
					new Intent(getActivity(), WebViewActivity.class)
							.putExtras(bundle), 1);
			break;
		case R.id.mine_account:// 账户
			// GONE means the account panel is closed, so the expand animation runs; any other
			// state runs the collapse one.
			if (expand.getVisibility() == View.GONE) {
				// Clearing first cancels an animation still running from a quick earlier tap
				// before the new one starts.
				expand.clearAnimation();
				Animation aniTranslate = AnimationUtils.loadAnimation(
						getActivity(), R.anim.expand_anim);
				// The listener gets this fragment, so the panel's final state is set when the
				// animation ends, not here.
				aniTranslate.setAnimationListener(new ExpandAnimListener(this));
				expand.startAnimation(aniTranslate);
				// The arrow icon switches at once, before the animation ends.
				arrow.setImageResource(R.drawable.mine_account_expand);

			} else {
				expand.clearAnimation();
				Animation aniTranslate = AnimationUtils.loadAnimation(
						getActivity(), R.anim.collapse_anim);
				aniTranslate
						.setAnimationListener(new CollapseAnimListener(this));
				expand.startAnimation(aniTranslate);
				arrow.setImageResource(R.drawable.mine_account_arrow);
				break;
			}
			break;
		case R.id.mine_pay_query:
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			// Code 1003, like 1 and 2, triggers the balance and coupon reload in onActivityResult.
			startActivityForResult(new Intent().setClass(getActivity(),
					AccountPayQueryResultActivity.class), 1003);
			break;
		case R.id.mine_flow:// 去流量券
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			// Code 2 reloads balance and coupons after the coupon screen closes with result 0.
			startActivityForResult(new Intent(getActivity(), MyFlowJuanActivity.class), 2);
			break;
		case R.id.mine_balance:// 通信记录
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "ZDCX", "", true);
			startActivity(new Intent(getActivity(), CommunicationRecordActivity.class));
			break;
		case R.id.mine_bill:// 生活缴费记录
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "ZDCX", "", true);
			startActivity(new Intent(getActivity(), LifePaymentRecordActivity.class));

			break;
		case R.id.mine_gold:// 我的金币记录
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "ZDCX", "", true);
			startActivity(new Intent(getActivity(), GoldRecordActivity.class));
			break;
		case R.id.mine_award:// 我的奖励记录
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "ZDCX", "", true);
			startActivity(new Intent(getActivity(), AwardRecordActivity.class));
			break;
		case R.id.mine_green:// 我的低碳
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "ZDCX", "", true);
			bundle = new Bundle();
			bundle.putString("title", StringResources.getString(R.string.move_schedule2));
			bundle.putString("url", AppUtils.appendTerminalId(
					"http://203.0.113.10/jump/1.do", persistence.getTelephone()));
			startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(bundle));
			break;
		case R.id.mine_activity:// 我的空间
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			getActivity().startActivity(
					new Intent(getActivity(), MySpaceActivity.class));
			break;
		case R.id.mine_email:// 139邮箱
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			// No screen opens here; the email screen depends on the SSO URL request, handled in
			// its callback.
			loadEmailSsoUrl();
			break;
		case R.id.mine_cloud:// 应用中心
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			getActivity().startActivity(
					new Intent(getActivity(), AppCenterActivity.class));
			break;
		case R.id.mine_help: {
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			bundle = new Bundle();
			bundle.putString("title", StringResources.getString(R.string.help_feedback));
			bundle.putString("url", "http://portal.example/help/");
			startActivity(new Intent().setClass(getActivity(),
					WebViewActivity.class).putExtras(bundle));
			break;
		}
		case R.id.mine_setting:// 我的设置
			// 统计事件
			AppUtils.trackEvent(getActivity(), "", "LOGIN", "", true);
			getActivity()
					.startActivity(
							new Intent(getActivity(), SettingActivity.class));
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// This can be called before onCreateView, when the text views and the store are still
			// null; the exception is then absorbed by the empty catch and nothing refreshes.
			try {
				levelText.setText("Lv"
						+ new PreferenceStore(getActivity()).getLevel());
				nameText.setText(persistence.getName());

				phoneText.setText(AppUtils.maskPhoneNumber(persistence
						.getTelephone()));
				loadFlowCoupons();
				loadPayAccount();
				loadEmailCount();
				loadCarbonFootprint();
			} catch (Exception e) {
			}
		}
	}

	/** 同步实名认证状态 */
	final void syncRealNameStatus() {
		// Same request pipeline as the other loads: build the message with phone and access token,
		// serialize it, stamp it, wrap it in a payload under a protocol code, then prepare and
		// execute with a callback.
		SyncTrueNameInfo.Builder infoBuilder = new SyncTrueNameInfo.Builder();
		infoBuilder.cellphone(persistence.getTelephone());
		infoBuilder.accessToken(persistence.getAccessToken());
		SyncTrueNameInfo info = infoBuilder.build();
		// The serialized bytes become a String in the platform's default charset before stamping.
		String infoSeri = new String(info.toByteArray());
		String stamp = AppUtils.buildStampFromResource(getActivity(), infoSeri);
		// The same code, "1.26.1", is passed to both the payload and the request; the two must
		// match for the request to be built consistently.
		String payload = AppUtils.buildMessagePayload(getActivity(), "1.26.1",
				stamp);
		ProtocolRequest request = new ProtocolRequest(getActivity(), payload,
				"1.26.1", persistence.getTelephone(), persistence.getCity());
		request.prepare();
		// This request and the email SSO lookup show a progress indicator; the background header
		// loads do not.
		request.showProgress();
		request.execute(new RealNameCallback(this));
	}

	/**
	 * 加载余额信息
	 */
	private void loadPayAccount() {
		try {
			// A fresh store is created here instead of the persistence field; both read the same
			// preferences.
			PreferenceStore spack = new PreferenceStore(getActivity());
			GetPayAccountInfo.Builder account = new GetPayAccountInfo.Builder();
			account.cellphone(spack.getTelephone());
			account.accessToken(spack.getAccessToken());
			GetPayAccountInfo accountInfo = account.build();
			String seri = new String(accountInfo.toByteArray());
			String stamp = AppUtils.buildStampFromResource(getActivity(), seri);
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"3.9.1", stamp);
			// Phone and city from the store go with the payload to the request.
			ProtocolRequest request = new ProtocolRequest(getActivity(),
					payload, "3.9.1", spack.getTelephone(), spack.getCity());
			request.prepare();
			// BalanceQueryCallback receives this fragment so it can update the balance views once
			// the reply arrives.
			request.execute(new BalanceQueryCallback(this));
		} catch (Exception e) {
		}
	}

	/**
	 * 查询用户的优惠券
	 */
	private void loadFlowCoupons() {
		// Any exception in building or sending is swallowed, so a failed coupon load just leaves
		// the old text.
		try {
			GetFlowCouponsListInfo.Builder account = new GetFlowCouponsListInfo.Builder();
			account.cellphone(persistence.getTelephone());
			account.accessToken(persistence.getAccessToken());
			GetFlowCouponsListInfo accountInfo = account.build();
			String seri = new String(accountInfo.toByteArray());
			String stamp = AppUtils.buildStampFromResource(getActivity(), seri);
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"6.1.1", stamp);
			ProtocolRequest request = new ProtocolRequest(getActivity(),
					payload, "6.1.1", persistence.getTelephone(),
					persistence.getCity());
			request.prepare();
			// FlowJuanCallback is handed this fragment to show the coupon result.
			request.execute(new FlowJuanCallback(this));
		} catch (Exception e) {
		}
	}

	/**
	 * 启动139邮箱客户端
	 */
	private void loadEmailSsoUrl() {
		try {
			Query139EmailSSOUrl.Builder queryBuilder = new Query139EmailSSOUrl.Builder();
			queryBuilder.cellphone(persistence.getTelephone());
			queryBuilder.accessToken(persistence.getAccessToken());
			Query139EmailSSOUrl info = queryBuilder.build();
			String seri = new String(info.toByteArray());
			String stamp = AppUtils.buildStampFromResource(getActivity(), seri);
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"3.21.1", stamp);
			ProtocolRequest request = new ProtocolRequest(getActivity(),
					payload, "3.21.1", persistence.getTelephone(),
					persistence.getCity());
			request.prepare();
			request.showProgress();
			// The callback gets the SSO URL from the reply and decides what to open; the progress
			// shown above covers the wait.
			request.execute(new SsoUrlCallback(this));
		} catch (Exception e) {
		}
	}

	/**
	 * 获取邮箱信息
	 */
	private void loadEmailCount() {
		try {
			Query139EmailNum.Builder queryBuilder = new Query139EmailNum.Builder();
			queryBuilder.cellphone(persistence.getTelephone());
			queryBuilder.accessToken(persistence.getAccessToken());
			Query139EmailNum info = queryBuilder.build();
			String seri = new String(info.toByteArray());
			String stamp = AppUtils.buildStampFromResource(getActivity(), seri);
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"3.20.1", stamp);
			// Runs under code "3.20.1"; the callback receives this fragment to show the email
			// count.
			ProtocolRequest request = new ProtocolRequest(getActivity(),
					payload, "3.20.1", persistence.getTelephone(),
					persistence.getCity());
			request.prepare();
			request.execute(new EmailCountCallback(this));
		} catch (Exception e) {
			// Unlike the other loads, a failure here is logged with its stack trace.
			e.printStackTrace();
		}
	}

	/**
	 * 动态展示 个人碳足迹
	 */
	private void loadCarbonFootprint() {
		try {
			PreferenceStore spack = new PreferenceStore(getActivity());
			GetPersonalCarbonFootprintInfo.Builder account = new GetPersonalCarbonFootprintInfo.Builder();
			account.cellphone(spack.getTelephone());
			account.accessToken(spack.getAccessToken());
			GetPersonalCarbonFootprintInfo accountInfo = account.build();
			String seri = new String(accountInfo.toByteArray());
			String stamp = AppUtils
					.buildStampFromResource(getActivity(), seri);
			String payload = AppUtils.buildMessagePayload(getActivity(),
					"3.23.1", stamp);
			ProtocolRequest request = new ProtocolRequest(getActivity(),
					payload, "3.23.1", spack.getTelephone(), spack.getCity());
			request.prepare();
			request.execute(new CarbonFootprintCallback(this));

		} catch (Exception e) {
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 0 is RESULT_CANCELED, so the usual back-press return from the draw, coupon or pay
		// query screens triggers the balance and coupon reload.
		if (resultCode == 0 && (requestCode == 1 || requestCode == 2 || requestCode == 1003)) {
			// 刷新余额和流量券
			loadPayAccount();
			loadFlowCoupons();
		}
		// 从相册中选择图片后，启动裁剪
		else if (requestCode == 1001 && resultCode == 2003) {
			try {
				// Storage is checked again because the crop output is written into headDir.
				if (!ensureHeadDir()) {
					Toast.makeText(getActivity(), StringResources.getString(R.string.tip_no_sdcard_available), 0).show();
					return;
				}
				Bundle extras = data.getExtras();
				String pickedFilePath = extras.getString("image_path");
				Uri destUri = Uri.fromFile(new File(pickedFilePath));
				// Both branches crop into the same headDir/cropped.jpg, so a new avatar replaces
				// the last crop.
				Uri cropUri = Uri.fromFile(new File(headDir, "cropped.jpg"));
				Intent intent = new Intent();
				intent.setData(destUri);
				intent.putExtra("output", cropUri);
				// Aspect 1 by 1 makes CropImageActivity return a square avatar.
				intent.putExtra("aspect_x", 1);
				intent.putExtra("aspect_y", 1);
				intent.setClass(getActivity(), CropImageActivity.class);
				// Code 101 routes the crop result to handleCropResult below.
				startActivityForResult(intent, 101);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 拍照
		} else if (requestCode == 100 && resultCode == -1) {
			try {
				if (!ensureHeadDir()) {
					Toast.makeText(getActivity(), StringResources.getString(R.string.tip_no_sdcard_available), 0).show();
					return;
				}
				Uri cropUri = Uri.fromFile(new File(headDir, "cropped.jpg"));
				String cp = uri.getPath();
				File f = new File(cp);
				long length = f.length();
				Uri destUri = Uri.fromFile(f);
				Intent intent = new Intent();
				intent.setData(destUri);
				intent.putExtra("output", cropUri);
				intent.putExtra("aspect_x", 1);
				intent.putExtra("aspect_y", 1);
				intent.setClass(getActivity(), CropImageActivity.class);
				startActivityForResult(intent, 101);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 裁剪完毕，对图片进行压缩
		} else if (requestCode == 101) {
			if (!ensureHeadDir()) {
				Toast.makeText(getActivity(), StringResources.getString(R.string.tip_no_sdcard_available), 0).show();
				return;
			}
			handleCropResult(resultCode, data);
		}
	}

	/**
	 * 方法说明：处理裁剪完成的图片</br>
	 */
	private void handleCropResult(int resultCode, Intent data) {
		// 裁剪完毕，对图片进行压缩
		if (resultCode == -1) {
			Uri cropPictureUri = CropResultUtil.getOutput(data);
			if (cropPictureUri != null) {
				// 将URI转化为Bitmap
				try {
					String imagePath = cropPictureUri.getPath();
					// 读取图片被旋转角度
					int degree = readExifRotation(imagePath);
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inSampleSize = 1;// 表示不缩放
					Bitmap firstBitmap = BitmapFactory.decodeFile(imagePath,
							option);
					// Upright version of the crop, e.g. degree 90 turns a 300x400 image into
					// 400x300.
					Bitmap secondBitmap = rotateBitmap(degree, firstBitmap);
					// Writes the rotated, scaled image back over imagePath, so the crop file
					// itself becomes the final avatar.
					compressAndSave(secondBitmap, imagePath);
					// The file is decoded again after saving, since compressAndSave recycles the
					// bitmap it wrote; it is re-read whatever compressAndSave returned.
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);

					headImage.setImageBitmap(bitmap);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 方法说明：读取图片的方向</br>
	 */
	public static int readExifRotation(String path) {
		// Stays 0 for normal, missing, flipped or unknown orientation tags and when the file can't
		// be read.
		int degree = 0;
		try {
			// 读取拍照角度
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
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
	 * 方法说明：旋转相应度</br>
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/** 压缩图片 */
	private boolean compressAndSave(Bitmap bm, String filePath) {
		// the bitmap recycled at the end is always the most recently created one
		Bitmap bitmap = bm;
		try {
			Matrix matrix = new Matrix();
			int bmWidth = bm.getWidth();
			int bmHeigh = bm.getHeight();
			Display d = getActivity().getWindowManager().getDefaultDisplay();
			int screenHeigh = (int) d.getHeight();
			int screenWidth = (int) d.getWidth();
			// Screen and bitmap ratios per axis; 720x1280 screen and 500x500 bitmap give 1.44 and
			// 2.56.
			float scaleWidth = (float) screenWidth / bmWidth;
			float scaleHeigh = (float) screenHeigh / bmHeigh;
			// 按比例缩放图片
			float scale = scaleWidth > scaleHeigh ? scaleWidth : scaleHeigh;
			matrix.postScale(scale, scale);
			bitmap = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeigh, matrix,
					true);

			File jpgFormatFile = new File(filePath);
			FileOutputStream firstOut = null;
			try {
				FileOutputStream out = new FileOutputStream(filePath);
				firstOut = out;
				// Quality 100 keeps the first write lossless in setting; size is then cut by
				// scaling, not by quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			} finally {
				closeQuietly(firstOut);
			}

			jpgFormatFile = new File(filePath);
			// Limit is 30 * 10240 = 307200 bytes; each pass shrinks each side to 60%, e.g. 1280 to
			// 768 to 460, cutting pixels to 36% per pass.
			while (jpgFormatFile.length() > 30 * 10240) {
				// Each pass decodes the file just written, so scaling builds on the last saved
				// result.
				bitmap = BitmapFactory.decodeFile(jpgFormatFile.getAbsolutePath());
				matrix.reset();
				matrix.postScale(0.6f, 0.6f);
				// 图片等比例调整
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(jpgFormatFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed write stops the loop and leaves the file as last written.
					return false;
				} finally {
					closeQuietly(out);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Recycling frees the pixels of the last bitmap held in bitmap; callers must not use
			// the bitmap they passed after this returns if it was not scaled.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		return false;
	}

	/**
	 * Closes the stream if one was opened and logs any error; a second close on an already closed
	 * FileOutputStream does nothing, so calling it after close is harmless.
	 */
	private static void closeQuietly(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
