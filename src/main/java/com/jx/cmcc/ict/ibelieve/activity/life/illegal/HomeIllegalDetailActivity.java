/*
 * Shows the details of one traffic violation and lets the user pay for it or handle it online. The
 * violation and its vehicle arrive as intent extras, and the isSelf and status values decide which
 * layouts are visible. Paying runs through several asynchronous steps: an optional licence-binding
 * check (8.6.1), a session request (8.26.1 header), the IPOSUtils payment call, the handler
 * result, and finally dealIllegalByOwn (8.9.1). The steps pass state through payRequested,
 * paySessionId, payOrderId, payDone and the static IllegalManager flags. Users with star level 4
 * or 5 also get a picture query (8.17.1) whose status decides what the image area shows.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DealCarIllegalinfoByOwn;
import com.cmcc.ict.woxin.protocol.content.GetBindingLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.QueryIllegalPicture;
import com.cmcc.ict.woxin.protocol.content.QuerySessionIdNew;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceIllegalMainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ServiceIllegalVerifiyDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeIllegalDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvHandleItemTime;
	private TextView tvHandleItemAddress;
	private TextView tvHandleItemCode;
	private TextView tvHandleItemOutlawAction;
	private TextView tvHandleItemDetectDepartment;
	private TextView tvHandleItemFee;
	private TextView tvHandleItemPoints;
	private TextView tvNotification;
	private TextView tvPunishPaper;
	private TextView tvHandleItemPic;
	private ImageView tvHandleItemImage;
	private String imageUrl;
	private TextView illegalPicDescription;
	private TextView tvIllegalPicInfo;
	private CheckBox checkboxAgreePay;
	private CheckBox checkboxAgreeNotification;
	/**
	 * These two flags mirror the checkboxes. updatePayButtonState enables paying only when both
	 * are true.
	 */
	private boolean agreePayChecked = false;
	private boolean agreeNotificationChecked = false;
	/**
	 * Becomes true only when illegal.isSelf is exactly "1". Any other value, including null,
	 * counts as not the user's own violation.
	 */
	private boolean isSelf = false;
	/**
	 * The default is overwritten in onCreate from the vehicle extra and is sent as carType in the
	 * picture query.
	 */
	private String vehicleType = "02";
	private Button payButton;
	private Illegal illegal;
	private Vehicle vehicle;
	private String vehicleNumber;
	private RelativeLayout backButtonLayout;
	private LinearLayout notSelfLayout;
	private LinearLayout selfPayLayout;
	private DisplayImageOptions displayOptions;
	private ProgressBar imageLoadProgress;
	private FrameLayout imageLayout;
	private String picStatus;
	/**
	 * Set from the 8.26.1 response. The session id goes into the payment XML, and the order id is
	 * sent by dealIllegalByOwn.
	 */
	private String paySessionId;
	private String payOrderId;
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Read from preferences. Only "4" and "5" unlock the picture area in updateStarLayout.
	 */
	private String starLevel;
	private RelativeLayout starPrivilegeLayout;
	private TextView tvPunishPaperNo;
	private LinearLayout handledDetailLayout;
	private TextView tvHandledTime;
	private TextView tvNotice;
	private TextView cantHandleInfo;
	private ImageLoader imageLoader;
	/**
	 * Built once in onCreate and shown only when the binding query returns an empty resultList.
	 */
	private Dialog bindLicenceDialog;
	/**
	 * Records which click started the binding check. When it is true the callback re-clicks pay;
	 * when it is false the callback opens the punish-paper screen.
	 */
	private boolean payRequested = false;

	/**
	 * Set by the handler after a payment result without an INFO marker. From then on
	 * updatePayButtonState keeps the button disabled whatever the checkboxes say.
	 */
	private boolean payDone = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_illegal_detail);

		// Created before anything else, because onActivityResult forwards to it without a null
		// check.
		payUtils = new IPOSUtils(this);

		backButtonLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backButtonLayout.setOnClickListener(this);

		preferenceUtil = new SharePreferenceUtil(this);
		starLevel = preferenceUtil.getStar();

		// The vehicle extra is dereferenced right away, so this screen expects callers to supply
		// both "illegal" and "vehicle".
		illegal = getIntent().getParcelableExtra("illegal");
		vehicle = getIntent().getParcelableExtra("vehicle");
		vehicleNumber = vehicle.getFlapper_id();
		vehicleType = vehicle.getFlapper_type();

		tvHandleItemTime = (TextView) findViewById(R.id.tv_handle_item_time);
		tvHandleItemAddress = (TextView) findViewById(R.id.tv_handle_item_address);
		tvHandleItemCode = (TextView) findViewById(R.id.tv_handle_item_code);
		tvHandleItemOutlawAction = (TextView) findViewById(R.id.tv_handle_item_outlaw_action);
		tvHandleItemDetectDepartment = (TextView) findViewById(R.id.tv_handle_item_detect_department);
		tvHandleItemFee = (TextView) findViewById(R.id.tv_handle_item_fee);
		tvHandleItemPoints = (TextView) findViewById(R.id.tv_handle_item_points);
		tvHandledTime = (TextView) findViewById(R.id.tv_handled_time);

		cantHandleInfo = (TextView) findViewById(R.id.cant_handle_info);

		starPrivilegeLayout = (RelativeLayout) findViewById(R.id.star_privilege_layout);
		illegalPicDescription = (TextView) findViewById(R.id.illegal_pic_discription);
		tvIllegalPicInfo = (TextView) findViewById(R.id.tv_illegal_pic_info);
		tvIllegalPicInfo.setOnClickListener(this);
		tvHandleItemPic = (TextView) findViewById(R.id.tv_handle_item_pic);
		tvHandleItemImage = (ImageView) findViewById(R.id.tv_handle_item_image);

		checkboxAgreePay = (CheckBox) findViewById(R.id.checkbox_agree_pay);
		checkboxAgreeNotification = (CheckBox) findViewById(R.id.checkbox_agree_notification);
		tvNotification = (TextView) findViewById(R.id.tv_notification);
		tvPunishPaper = (TextView) findViewById(R.id.tv_punish_paper);
		handledDetailLayout = (LinearLayout) findViewById(R.id.handled_detail_layout);
		selfPayLayout = (LinearLayout) findViewById(R.id.self_pay_layout);
		tvPunishPaperNo = (TextView) findViewById(R.id.tv_punish_paper_no);

		imageLayout = (FrameLayout) findViewById(R.id.image_layout);
		imageLoadProgress = (ProgressBar) findViewById(R.id.image_load_progrees);

		tvNotification.setOnClickListener(this);
		tvPunishPaper.setOnClickListener(this);
		tvHandleItemImage.setOnClickListener(this);

		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		notSelfLayout = (LinearLayout) findViewById(R.id.not_self_layout);
		tvNotice = (TextView) findViewById(R.id.tv_notice);

		if ("1".equals(illegal.isSelf)) {
			isSelf = true;
		}

		// For the user's own violation, the pay layout is shown. The shared IllegalManager notice
		// is shown as well, unless it is empty.
		if (isSelf) {

			if (!TextUtils.isEmpty(IllegalManager.getInstance().notice)) {
				tvNotice.setVisibility(View.VISIBLE);
				tvNotice.setText(IllegalManager.getInstance().notice);
			}

			selfPayLayout.setVisibility(View.VISIBLE);
			notSelfLayout.setVisibility(View.GONE);

		} else {
			selfPayLayout.setVisibility(View.GONE);
			notSelfLayout.setVisibility(View.VISIBLE);
		}

		// The status checks run after the isSelf branch and override it. Status "3" forces the
		// not-self layout with a message saying only small vehicles can be handled online.
		if ("3".equals(illegal.status)) {
			selfPayLayout.setVisibility(View.GONE);
			notSelfLayout.setVisibility(View.VISIBLE);
			cantHandleInfo.setText("目前只支持小型车辆在线处理违章");
		}

		// Status "1" means already handled: the pay layout is hidden, and the punish number is
		// shown, or a "being issued" placeholder when it is empty.
		if ("1".equals(illegal.status)) {
			handledDetailLayout.setVisibility(View.VISIBLE);
			selfPayLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(illegal.punish)) {
				tvPunishPaperNo.setText(illegal.punish);
			} else {
				tvPunishPaperNo.setText("开具中");
			}
			tvHandledTime.setText(illegal.dealTime);

		} else if ("2".equals(illegal.status)) {
			handledDetailLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(illegal.punish)) {
				tvPunishPaperNo.setText(illegal.punish);
			}
			tvHandledTime.setText(illegal.dealTime);
			payButton.setText("重新处理违章");
		}

		// 如果没有绑定本人驾驶证，则提示用户绑定
		AlertDialog.Builder builder;
		// Uses the Holo light dialog theme on API 11 and above, and the default builder below
		// that.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);
		else
			builder = new AlertDialog.Builder(this);

		builder.setTitle("处理在线违章需绑定本人驾驶证");
		builder.setPositiveButton(
				StringUtils.getString(R.string.comfirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Goes to the main violation screen with CLEAR_TOP and "lisence" set to 1
						// so the user can bind a licence there.
						Intent intent = new Intent(
								HomeIllegalDetailActivity.this,
								ServiceIllegalMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("lisence", 1);
						startActivity(intent);
					}

				});
		builder.setMessage("是否前往绑定本人驾驶证");
		builder.setNegativeButton(
				StringUtils.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		bindLicenceDialog = builder.create();


		tvHandleItemTime.setText(illegal.date);
		tvHandleItemAddress.setText(illegal.address);
		tvHandleItemCode.setText(illegal.action);
		tvHandleItemOutlawAction.setText(illegal.content);
		tvHandleItemDetectDepartment.setText(illegal.organ);
		// Amount and score are shown with their unit suffixes, yuan and points.
		tvHandleItemFee.setText(illegal.amount + "元");
		tvHandleItemPoints.setText(illegal.score + "分");

		// Each checkbox stores its state and then recomputes the button. For example, ticking only
		// the pay box leaves the button disabled.
		checkboxAgreeNotification
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						agreeNotificationChecked = isChecked;
						updatePayButtonState();
					}
				});

		checkboxAgreePay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						agreePayChecked = isChecked;
						updatePayButtonState();
					}
				});

		// Configures the global loader with a 512 MB disk cache (536,870,912 bytes), disk images
		// capped at 720x1280, MD5 file names, and 3 threads at priority NORM_PRIORITY-2, which is
		// 3.
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
				Global.getInstance().getApplicationContext());
		configBuilder.denyCacheImageMultipleSizesInMemory();
		configBuilder.diskCacheSize(512 * 1024 * 1024);
		configBuilder.diskCacheExtraOptions(720, 1280, null);
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		configBuilder.threadPoolSize(3);
		configBuilder.threadPriority(Thread.NORM_PRIORITY - 2);
		// Empty URLs and failures show a gray shape. Bitmaps decode as RGB_565 without scaling,
		// and the same options are passed again in displayImage.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_shape_gray)
				.showImageOnFail(R.drawable.bg_shape_gray)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE).build();
		configBuilder.defaultDisplayImageOptions(displayOptions);
		// Initialises the singleton that loadIllegalPicture later uses through imageLoader.
		ImageLoader.getInstance().init(configBuilder.build());
		imageLoader = ImageLoader.getInstance();

		// Called last because it may start loadIllegalPicture, which needs vehicleType,
		// vehicleNumber, illegal and imageLoader, all set above.
		updateStarLayout(starLevel);

	}

	/**
	 * Star "4" or "5" shows the privilege layout and starts the picture query at once. Any other
	 * value, such as "3", shows the plain tvHandleItemPic text instead.
	 */
	private void updateStarLayout(String star) {
		switch (star) {
		case "4":
		case "5":
			starPrivilegeLayout.setVisibility(View.VISIBLE);
			tvHandleItemPic.setVisibility(View.GONE);
			loadIllegalPicture();
			break;
		default:
			tvHandleItemPic.setVisibility(View.VISIBLE);
			starPrivilegeLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Enabled only when not yet paid and both boxes are ticked. For example, payDone=true with
	 * both boxes ticked still gives a disabled button.
	 */
	private void updatePayButtonState() {
		if (!payDone && agreePayChecked && agreeNotificationChecked) {
			payButton.setEnabled(true);
		} else {
			payButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_pay:
			// pay

			payRequested = true;

			// Static flag shared with other screens. Once a query sets it, later clicks skip the
			// network check.
			if (!IllegalManager.isDriveLicenceBinded) {
				// 查询是否绑定过
				checkDriveLicenceBinding();
				return;
			}

			// For status "2" a chip number is collected first and sent with session type "3".
			// Otherwise type "1" is used with an empty number.
			if ("2".equals(illegal.status)) {

				final ServiceIllegalVerifiyDialog.Builder builder = new ServiceIllegalVerifiyDialog.Builder(HomeIllegalDetailActivity.this);
				final ServiceIllegalVerifiyDialog dialog = builder.create();
				builder.callback(new ServiceIllegalVerifiyDialog.Callback() {

					@Override
					public void onGetChipNumber(String chipNumber) {
						requestPaySession("3", chipNumber);
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {

				requestPaySession("1", "");
			}

			break;
		case R.id.tv_notification:
			Intent intentNotification = new Intent(this,
					IllegalNotificationActivity.class);
			intentNotification.putExtra("illegal", illegal);
			intentNotification.putExtra("vehicle_number", vehicleNumber);
			startActivity(intentNotification);
			break;
		case R.id.tv_punish_paper:

			// Cleared so that, if binding must be checked, the callback opens the punish-paper
			// screen rather than paying.
			payRequested = false;

			if (!IllegalManager.isDriveLicenceBinded) {
				checkDriveLicenceBinding();
				return;
			}
			Intent intentPunishPaper = new Intent(this,
					IllegalPunishPaperActivity.class);
			intentPunishPaper.putExtra("illegal", illegal);
			intentPunishPaper.putExtra("vehicle_number", vehicleNumber);
			startActivity(intentPunishPaper);
			break;
		// Passes the picture URL with the thumbnail's on-screen x, y, width and height. imageUrl
		// stays null until a picture query succeeds.
		case R.id.tv_handle_item_image:
			Bundle bundle = new Bundle();
			int width = tvHandleItemImage.getWidth();
			int height = tvHandleItemImage.getHeight();
			int[] location = new int[2];
			tvHandleItemImage.getLocationOnScreen(location);
			bundle.putString("INTENT_IMAGE_URL_TAG", imageUrl);
			bundle.putInt("INTENT_IMAGE_X_TAG", location[0]);
			bundle.putInt("INTENT_IMAGE_Y_TAG", location[1]);
			bundle.putInt("INTENT_IMAGE_W_TAG", width);
			bundle.putInt("INTENT_IMAGE_H_TAG", height);
			Intent intentImage = new Intent();
			intentImage.setClass(this, IllegalImageActivity.class);
			intentImage.putExtras(bundle);
			startActivity(intentImage);
			break;
		// Tapping the status text repeats the picture query.
		case R.id.tv_illegal_pic_info:
			loadIllegalPicture();
			break;
		}
	}

	/**
	 * Serialises the request, wraps it with Util.getTString and the 8.6.1 header, and sends it
	 * with a progress dialog. The result arrives in the listener below.
	 */
	private void checkDriveLicenceBinding() {
		try {
			GetBindingLisenceinfo.Builder builder = new GetBindingLisenceinfo.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			GetBindingLisenceinfo msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.6.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "8.6.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// Success needs code "0" and a non-empty body. A missing
								// resultList makes getJSONArray throw, which lands in the "query
								// failed" toast below.
								if ("0".equals(resultCode)
										&& !TextUtils.isEmpty(strRet)) {
									JSONObject json = new JSONObject(strRet);
									JSONArray array = json
											.getJSONArray("resultList");
									if (array == null || array.length() == 0) {
										// 没有绑定驾驶证
										bindLicenceDialog.show();

									} else {

										// Marks the licence as bound. performClick re-enters
										// onClick with payRequested still true, and this time it
										// passes the binding check.
										IllegalManager.isDriveLicenceBinded = true;
										
										if (payRequested) {
											// 查询到已绑定之后，直接模拟点击支付
											payButton.performClick();
										} else {
											//直接进入罚单录入界面。
											Intent intentPunishPaper = new Intent(
													HomeIllegalDetailActivity.this,
													IllegalPunishPaperActivity.class);
											intentPunishPaper.putExtra(
													"illegal", illegal);
											intentPunishPaper
													.putExtra("vehicle_number",
															vehicleNumber);
											startActivity(intentPunishPaper);
										}
									}

								} else if ("-2".equals(resultCode)) {
									Toast.makeText(
											HomeIllegalDetailActivity.this
													.getApplicationContext(),
											resultMsg, Toast.LENGTH_SHORT)
											.show();
								} else if ("1".equals(resultCode)) {
									new Util(HomeIllegalDetailActivity.this).clearDataAndStartLogin();
								} else if ("2".equals(resultCode)) {
									new Util(HomeIllegalDetailActivity.this).clearDataAndStartLogin();
								} else {

									Toast.makeText(
											HomeIllegalDetailActivity.this
													.getApplicationContext(),
											"查询失败", Toast.LENGTH_SHORT).show();

								}

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(
										HomeIllegalDetailActivity.this
												.getApplicationContext(),
										"查询失败", Toast.LENGTH_SHORT).show();
							}

						}

					});

		} catch (Exception e) {
			// Catches failures while building or sending the request.
			Toast.makeText(HomeIllegalDetailActivity.this
					.getApplicationContext(),
					"查询失败", Toast.LENGTH_SHORT).show();
		}

	}

	// 发起支付
	private void requestPayOrder() {
		// The XML carries the session id and, under USRTOKEN, the telephone number. For example,
		// session "S1" gives <ORDERSESSIONS><SESSIONID>S1</SESSIONID>… The number 622890 is the
		// message code the handler matches.
		String ipsxml = "<ORDERSESSIONS><SESSIONID>" + paySessionId
				+ "</SESSIONID><USRTOKEN>"
				+ new SharePreferenceUtil(this).getTelephone()
				+ "</USRTOKEN></ORDERSESSIONS>";
		try {
			payUtils.iPay(ipsxml, 622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the image area and spinner, then asks for the picture by car type, car number and
	 * violation id. The callback hides the spinner before checking the result.
	 */
	private void loadIllegalPicture() {
		imageLayout.setVisibility(View.VISIBLE);

		setImageLoadingVisible(true);
		try {
			QueryIllegalPicture.Builder builder = new QueryIllegalPicture.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.carType(vehicleType);
			builder.carNum(vehicleNumber);
			builder.illegalId(illegal.id);

			QueryIllegalPicture msg = builder.build();
			String tString = Util.getTString(this,
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.17.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "8.17.1",
					new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							setImageLoadingVisible(false);
							if (resultCode.equals("0")
									&& !TextUtils.isEmpty(strRet)) {
								try {
									JSONObject json = new JSONObject(strRet);
									// getString throws if imgUrl or status is missing. The catch
									// below then leaves the area empty apart from the hidden
									// spinner.
									imageUrl = json.getString("imgUrl");
									picStatus = json.getString("status");
									// Shifts the server status up by one: "-1" gives 0, "0" gives
									// 1, and so on up to "4", which gives 5. Unknown values give
									// -1, which no case below handles, so nothing is shown.
									int picState = 0;
									switch (picStatus) {
									case "-1":
										break;
									case "0":
										picState = 1;
										break;
									case "1":
										picState = 2;
										break;
									case "2":
										picState = 3;
										break;
									case "3":
										picState = 4;
										break;
									case "4":
										picState = 5;
										break;
									default:
										picState = -1;
										break;
									}
									switch (picState) {
									// 预约失败
									case 0:
										tvIllegalPicInfo
												.setVisibility(View.VISIBLE);
										tvIllegalPicInfo
												.setText(StringUtils
														.getString(R.string.appoint_fail));
										break;
									// 未预约
									case 1:
										tvIllegalPicInfo
												.setVisibility(View.VISIBLE);
										tvIllegalPicInfo
												.setText(StringUtils
														.getString(R.string.did_not_appoint));
										break;
									// 显示违章图片
									case 2:
										illegalPicDescription.setText(StringUtils
												.getString(R.string.four_star_can_see_for_free));
										imageLoader
												.displayImage(
														imageUrl,
														tvHandleItemImage,
														displayOptions);
										break;
									// 预约中
									case 3:
										tvIllegalPicInfo
												.setVisibility(View.VISIBLE);
										tvIllegalPicInfo
												.setText(StringUtils
														.getString(R.string.appointing));
										break;
									// 查看失败
									case 4:
										tvIllegalPicInfo
												.setVisibility(View.VISIBLE);
										tvIllegalPicInfo
												.setText(StringUtils
														.getString(R.string.fail_to_read_pic));
										break;
									// State 5 (server "4") shows the out_side_jiangxi string.
									case 5:
										tvIllegalPicInfo
												.setVisibility(View.VISIBLE);
										tvIllegalPicInfo
												.setText(StringUtils
														.getString(R.string.out_side_jiangxi));
										break;

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("-2".equals(resultCode)) {
								Toast.makeText(
										HomeIllegalDetailActivity.this
												.getApplicationContext(),
										resultMsg, Toast.LENGTH_SHORT).show();
							} else if ("1".equals(resultCode)) {
								new Util(HomeIllegalDetailActivity.this).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								new Util(HomeIllegalDetailActivity.this).clearDataAndStartLogin();
							} else {
								// Any unlisted result code shows the read-failure text.
								tvIllegalPicInfo.setVisibility(View.VISIBLE);
								tvIllegalPicInfo.setText(StringUtils
										.getString(R.string.fail_to_read_pic));
							}
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * type is "1" for a normal payment and "3" for a re-handle with a chip number. number is sent
	 * as core_num and is empty in the normal case.
	 */
	void requestPaySession(final String type, String number) {
		try {
			QuerySessionIdNew.Builder builder = new QuerySessionIdNew.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.type(type);
			builder.illegalId(illegal.id);
			builder.core_num(number);// 电子标签
			QuerySessionIdNew msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.26.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "8.20.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// On code "0" the shared state is marked updated before parsing. If
							// sessionId or orderId is missing, getString throws and the error
							// toast below is shown.
							if (resultCode.equals("0")) {
								try {
									IllegalManager.isIllegalStateUpdated = true;
									JSONObject json = new JSONObject(strRet);
									paySessionId = json.getString("sessionId");
									payOrderId = json.getString("orderId");
									// For type "1" both ids must be non-empty before payment
									// starts. Type "3" closes the screen without going through
									// payment.
									if (!"3".equals(type)) {
										if (!TextUtils.isEmpty(paySessionId)
												&& !TextUtils
														.isEmpty(payOrderId)) {
											requestPayOrder();
										} else {
											Toast.makeText(
													HomeIllegalDetailActivity.this
															.getApplicationContext(),
													StringUtils
															.getString(R.string.illegal_pay_error),
													Toast.LENGTH_SHORT).show();
										}
									} else {
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(
											HomeIllegalDetailActivity.this
													.getApplicationContext(),
											StringUtils
													.getString(R.string.illegal_pay_error),
											Toast.LENGTH_SHORT).show();
								}
							} else if ("-2".equals(resultCode)) {
								Toast.makeText(
										HomeIllegalDetailActivity.this
												.getApplicationContext(),
										resultMsg, Toast.LENGTH_SHORT).show();
							} else if ("1".equals(resultCode)) {
								new Util(HomeIllegalDetailActivity.this).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								new Util(HomeIllegalDetailActivity.this).clearDataAndStartLogin();
							} else if ("3".equals(resultCode)){
								final ServiceIllegalVerifiyDialog.Builder builder = new ServiceIllegalVerifiyDialog.Builder(HomeIllegalDetailActivity.this);
								final ServiceIllegalVerifiyDialog dialog = builder.create();
								builder.callback(new ServiceIllegalVerifiyDialog.Callback() {
									
									@Override
									public void onGetChipNumber(String chipNumber) {
										requestPaySession("1", chipNumber);
										dialog.dismiss();
									}
								});
								dialog.show();
							}else {
								Toast.makeText(
										HomeIllegalDetailActivity.this
												.getApplicationContext(),
										StringUtils
												.getString(R.string.illegal_pay_error),
										Toast.LENGTH_SHORT).show();
							}
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the paid order to the server. On code "0" it marks state updated, toasts "violation
	 * handled successfully" and closes; other codes are ignored.
	 */
	void dealIllegalByOwn() {
		try {
			DealCarIllegalinfoByOwn.Builder builder = new DealCarIllegalinfoByOwn.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.orderId(payOrderId);
			DealCarIllegalinfoByOwn msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.9.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "8.9.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							if ("0".equals(resultCode)) {
								IllegalManager.isIllegalStateUpdated = true;
								Toast.makeText(
										HomeIllegalDetailActivity.this
												.getApplicationContext(),
										"违章处理成功", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private IPOSUtils payUtils;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results so the payment library receives replies from screens it started.
		super.onActivityResult(requestCode, resultCode, data);
		payUtils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payUtils != null) {
			payUtils.onDestroy();
		}
	}

	/**
	 * Created on the main thread with the no-argument constructor, so it runs on that thread's
	 * looper, and payment results can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != msg) {
				switch (msg.what) {
				case 622890:
					// Only message code 622890, the one passed to iPay, is handled. Other codes
					// are ignored.
					if (null != msg.obj && null != msg.obj.toString()) {
						String iposret = msg.obj.toString();
						// A result containing "INFO" or "info" is a failure: the brackets are
						// stripped and the text is toasted. For example, "INFO:[timeout]" is shown
						// as "timeout".
						if (iposret.contains("INFO") || iposret.contains("info")) { // 处理失败信息
							Toast.makeText(getApplicationContext(),
									iposret.replace("INFO:[", "")
											.replace("info:[", "")
											.replace("]", ""),
									Toast.LENGTH_LONG).show();
						} else {
							// Any other result counts as paid. The order is reported if its id is
							// known, and the button is disabled for good through payDone.
							if (!TextUtils.isEmpty(payOrderId)) {
								dealIllegalByOwn();
							}
							payDone = true;
							IllegalManager.isIllegalStateUpdated = true;
							payButton.setEnabled(false);
						}
					}
					break;
				}
			}

		}

	};

	/**
	 * On API 13 and above it sets visibility at once, fades alpha to 1 or 0 over the short
	 * animation time, and sets visibility again when the fade ends. Older versions only switch
	 * visibility.
	 */
	private void setImageLoadingVisible(final boolean show) {
		// Decide animations and visibility based on Android version
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Use animations if we're on Android 3.2 or greater
			int shortAnimTime = getResources().getInteger(
					android.R.integer.config_shortAnimTime);

			// If show is true, set the visibility to View.VISIBLE, and
			// otherwise View.GONE
			imageLoadProgress.setVisibility(show ? View.VISIBLE : View.GONE);

			imageLoadProgress.animate().setDuration(shortAnimTime)
					.alpha(show ? 1 : 0)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							imageLoadProgress.setVisibility(show ? View.VISIBLE
									: View.GONE);
						}
					});
		} else {
			imageLoadProgress.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

}
