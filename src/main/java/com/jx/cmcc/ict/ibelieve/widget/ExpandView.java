/*
 * Shows a collapsible list of a user's saved life-service accounts inside a FrameLayout, with one
 * row per LifeAccount. setContentView builds the rows and gives each one two handlers. A click
 * first asks the OnSericeMaintainedListener whether the service is under maintenance; if it is
 * not, the click opens a result or payment activity with the account in a Bundle. A long press
 * confirms deletion, then removes the row, drops the account from the local LifeAccountDBManager
 * and lowers the number in the counter TextView; for every deletable type except car it also sends
 * a delete request to the server. expand and collapse animate the panel in and out, guarded by the
 * expanded flag.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.life.CarTypeBean;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpandView extends FrameLayout {

	// Loaded once in initView from the anim resources; their listeners only change visibility when
	// the animation ends.
	private Animation expandAnimation;
	private Animation collapseAnimation;

	// True between expand() and collapse(); both methods check it so that a repeated call does not
	// restart the animation.
	private boolean expanded;
	// Five circle drawables cycled by row index in getCircleBackground, so rows 0 to 4 and rows 5
	// to 9 share the same colour sequence.
	private int[] circleBackgrounds = new int[] { R.drawable.circle_life_account_bg_0,
			R.drawable.circle_life_account_bg_1, R.drawable.circle_life_account_bg_2,
			R.drawable.circle_life_account_bg_3, R.drawable.circle_life_account_bg_4 };
	// Counter TextView passed to setContentView; each confirmed delete parses its text as an
	// integer and writes back one less. When it is null, no count changes.
	private TextView numView;

	private Dialog dialog;

	private OnSericeMaintainedListener maintainedListener;
	// Set by setContentView and read by deleteAccountOnServer, so rows must be built before any
	// server delete runs; the row listeners themselves use the final parameter of the same name.
	private LifeAccountDBManager lifeAccountManager;

	// The other two constructors chain here, so initView runs once per instance.
	public ExpandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ExpandView(Context context) {
		this(context, null);
	}

	public ExpandView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	// Optional; when it is null, every row click goes straight to its activity.
	public void setOnSericeMaintainedListener(OnSericeMaintainedListener l) {
		this.maintainedListener = l;
	}

	// Inflates layout_expand straight into this view and prepares both animations; setContentView
	// later clears these children.
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, this, true);

		expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.expand);
		expandAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// expand() makes the view visible before the animation starts; it is set again here once it ends.
			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(VISIBLE);
			}
		});
		// Visibility becomes GONE only after the collapse animation ends, so the panel stays on
		// screen while it animates out.
		collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
		collapseAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(GONE);
			}
		});
	}

	/**
	 * 收缩扩展列表
	 */
	public void collapse() {
		// Acts only when expanded; the flag is cleared before the animation starts, so isExpand
		// reports false at once.
		if (expanded) {
			expanded = false;
			// Drops any animation still attached, such as a half-run expand, before collapsing.
			clearAnimation();
			startAnimation(collapseAnimation);
		}
	}

	/**
	 * 扩展列表
	 */
	public void expand() {
		if (!expanded) {
			expanded = true;
			clearAnimation();
			// Made visible before starting, since a GONE view is not drawn and the animation would
			// not show.
			setVisibility(VISIBLE);
			startAnimation(expandAnimation);
		}
	}

	/** 列表是否扩展 */
	public boolean isExpand() {
		return expanded;
	}

	/** 设置列表内容 */
	@SuppressLint("NewApi")
	public void setContentView(List<LifeAccount> lifeAccountList, final LifeAccountDBManager lifeAccountManager,
			TextView tv_num, final String notice) {
		this.lifeAccountManager = lifeAccountManager;
		// Below, a fresh layout_expand is inflated and every current child is removed, so a second
		// call replaces the earlier rows rather than adding to them.
		this.numView = tv_num;
		// 扩展列表
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, null);
		// 清空列表
		removeAllViews();
		// 扩展列表Layout
		final LinearLayout expandLayout = (LinearLayout) view.findViewById(R.id.expandLayout);

		// Any exception while building a row skips only that row, so one bad record does not empty
		// the whole list.
		for (int i = 0; i < lifeAccountList.size(); i++) {
			try {
				// 账户列表项
				final View view_item = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_item, null);
				RelativeLayout imgLayout = (RelativeLayout) view_item.findViewById(R.id.imgLayout);
				TextView tv_name_letter = (TextView) view_item.findViewById(R.id.tv_name_letter);
				TextView tv_account = (TextView) view_item.findViewById(R.id.tv_account);
				TextView tv_name = (TextView) view_item.findViewById(R.id.tv_name);
				TextView balanceView = (TextView) view_item.findViewById(R.id.tv_balance);
				LinearLayout itemLayout = (LinearLayout) view_item.findViewById(R.id.itemLayout);
				itemLayout.setClickable(true);

				// 生活账户
				final LifeAccount lifeAccount = lifeAccountList.get(i);

				// Row i gets colour i % 5; for example, the eighth account (i = 7) uses
				// circle_life_account_bg_2.
				int circleBgResid = getCircleBackground(i);

				// 支付功能
				String title = null;

				// 水费
				if ("water".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					tv_name_letter.setText(getNameLetter(lifeAccount.getName()));
					tv_account.setText(StringUtils.getString(R.string.text_water_number) + lifeAccount.getAccount());
					title = StringUtils.getString(R.string.text_water_pay);
					tv_name.setText(lifeAccount.getName());
				}
				// 电费
				else if ("electronic".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					tv_name_letter.setText(getNameLetter(lifeAccount.getName()));
					tv_account.setText(StringUtils.getString(R.string.text_electronic_number)
							+ lifeAccount.getAccount());
					title = StringUtils.getString(R.string.text_electronic_pay);
					tv_name.setText(lifeAccount.getName());
				}
				// 燃气费
				else if ("gas".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					tv_name_letter.setText(getNameLetter(lifeAccount.getName()));
					tv_account.setText(StringUtils.getString(R.string.text_gas_number) + lifeAccount.getAccount());
					title = StringUtils.getString(R.string.text_gas_pay);
					tv_name.setText(lifeAccount.getName());
				}
				// 一卡通
				else if ("bus".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					// Bus cards show the "none" placeholder both as the initial and as the name,
					// whatever name is stored.
					tv_name_letter.setText(StringUtils.getString(R.string.text_wu));
					tv_account.setText(StringUtils.getString(R.string.text_ykt_number) + lifeAccount.getAccount());
					title = StringUtils.getString(R.string.text_ykt_pay);
					tv_name.setText(StringUtils.getString(R.string.text_wu));
				}
				// 车辆违章
				else if ("car".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					// Car rows take their name from the type code in pubsysname via CarTypeBean,
					// not from getName.
					tv_name_letter.setText(getNameLetter(CarTypeBean.getCarNameByCode(lifeAccount.getPubsysname())));
					tv_account.setText(StringUtils.getString(R.string.text_car_number) + lifeAccount.getAccount());
					title = StringUtils.getString(R.string.text_car_pay);
					tv_name.setText(CarTypeBean.getCarNameByCode(lifeAccount.getPubsysname()));
				}
				// 社保查询
				else if ("social".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					tv_name_letter.setText(getNameLetter(lifeAccount.getName()));
					// Shows the first 14 characters of the ID number followed by four asterisks. A
					// pubsysid shorter than 14 characters throws here, and the outer catch leaves
					// the row out.
					String idCard = lifeAccount.getPubsysid().substring(0, 14) + "****";
					tv_account.setText(StringUtils.getString(R.string.text_id_number) + idCard);
					title = StringUtils.getString(R.string.text_id_pay);
					// 保存的本地名字(姓名)
					String name = lifeAccount.getName();
					// 本地的名字(姓名)是空，则默认设置“无”字
					if (name == null || name.trim().equals("")) {
						name = StringUtils.getString(R.string.text_wu);
					}
					tv_name.setText(name);
				}
				// 合一宝
				else if ("pay".equals(lifeAccount.getType())) {
					imgLayout.setBackgroundResource(circleBgResid);
					tv_name_letter.setText(getNameLetter(lifeAccount.getName()));
					// The wallet account number is passed through Util.telephoneSetSecreat rather
					// than shown as stored.
					tv_account.setText(StringUtils.getString(R.string.text_hebao_number)
							+ Util.telephoneSetSecreat(lifeAccount.getAccount()));
					title = StringUtils.getString(R.string.text_hebao_pay);
					try {
						tv_name.setText(lifeAccount.getName());
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				// Copied into a final local so the click handler can read the title chosen above;
				// it is null for a type that no branch matches.
				final String str_title = title;

				// 账户点击
				itemLayout.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// A status of "1", after trimming, means maintenance: the description the
						// listener wrote into desc is shown as a toast and no activity opens.
						if (maintainedListener != null) {
							StringBuffer desc = new StringBuffer();
							String status = maintainedListener.onSericeMaintained(lifeAccount, desc);
							if (status != null && status.trim().equals("1")) {
								Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
								return;
							}
						}

						// 参数
						Bundle bundle = new Bundle();
						// The shared Bundle is used by the bus, utility and social branches; the
						// car branch sends only a Vehicle, and a type matched by none of the
						// branches, such as pay, opens nothing.
						bundle.putInt("search_type", 3);
						bundle.putParcelable("lifeAccount", lifeAccount);
						bundle.putString("title", str_title);
						bundle.putString("type", lifeAccount.getType());
						bundle.putString("notice", notice);

						// 一卡通
						if ("bus".equals(lifeAccount.getType())) {
							bundle.putString("account", lifeAccount.getAccount());
							bundle.putString("pubsysId", lifeAccount.getPubsysid());
							getContext().startActivity(
									new Intent().setClass(getContext(), ServiceBusQueryResultActivity.class)
											.putExtras(bundle));
						}
						// 车辆违章查询
						else if ("car".equals(lifeAccount.getType())) {
							// Only the account value is set on the Vehicle, through setFlapper_id.
							Vehicle vehicle = new Vehicle();
							vehicle.setFlapper_id(lifeAccount.getAccount());
							getContext().startActivity(
									new Intent(getContext(), HomeIllegalActivity.class).putExtra("vehicle", vehicle));
						}
						// 水电煤气
						else if ("water".equals(lifeAccount.getType()) || "electronic".equals(lifeAccount
								.getType()) || "gas".equals(lifeAccount.getType())) {
							// Water, electricity and gas share one result and payment activity;
							// the type extra set above tells them apart.
							bundle.putString("account", lifeAccount.getAccount());
							bundle.putString("pubsysId", lifeAccount.getPubsysid());
							getContext().startActivity(
									new Intent().setClass(getContext(),
											ServiceWaterElectronicGasResultToPayActivity.class).putExtras(bundle));
						}
						// 社保查询
						else if ("social".equals(lifeAccount.getType())) {
							// Passes the full, unmasked ID number, unlike the masked text on the
							// row.
							bundle.putString("id_card", lifeAccount.getPubsysid());
							getContext()
									.startActivity(
											new Intent()
													.setClass(getContext(), ServiceInsuranceQueryResultActivity.class)
													.putExtras(bundle));
						}
					}
				});
				// 账户长按
				itemLayout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
						// Waits 100 ms, vibrates 50 ms, pauses 50 ms, then vibrates 50 ms.
						long[] pattern = { 100, 50, 50, 50 };
						// 第二个参数是重复起始下标，-1不重复
						vibrator.vibrate(pattern, -1);

						// 合一宝不允许删除
						if ("pay".equals(lifeAccount.getType())) {
							// Pay accounts only get a toast; no dialog is shown and nothing is
							// deleted.
							Toast.makeText(getContext(), StringUtils.getString(R.string.text_cannot_delete_account),
									Toast.LENGTH_SHORT).show();
						}
						// 删除社保账号
						else if ("social".equals(lifeAccount.getType())) {
							String idCard = lifeAccount.getPubsysid().substring(0, 14) + "****";
							AlertDialog.Builder builder = null;
							// The themed two-argument Builder constructor exists from Honeycomb
							// on; older devices get the default theme.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
							else
								builder = new AlertDialog.Builder(getContext());

							builder.setTitle(StringUtils.getString(R.string.dialog_delete_account));

							builder.setPositiveButton(StringUtils.getString(R.string.dialog_delete),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// 删除本地保存账户
											lifeAccountManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
											// The local delete and the row removal happen at once,
											// before the server answers; the server's success
											// handler deletes the same account from the database
											// again.
											expandLayout.removeView(view_item);

											// 刷新数量
											try {
												if (numView != null) {
													// Example: a counter showing "3" becomes "2".
													// Non-numeric text throws, and the swallowed
													// exception leaves the counter unchanged.
													int num = Integer.parseInt(numView.getText().toString());
													numView.setText("" + (num - 1));
												}
											} catch (Exception e) {
											}

											// The server request is sent only after the local
											// removal.
											deleteAccountOnServer(lifeAccount);
										}
									});
							// The message shows the masked ID, matching the text on the row.
							builder.setMessage(StringUtils.getString(R.string.dialog_is_delete_account) + idCard + " ?");
							builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel),
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							builder.show();
						}
						// 车辆注销
						else if ("car".equals(lifeAccount.getType())) {
							AlertDialog.Builder builder = null;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
							else
								builder = new AlertDialog.Builder(getContext());
							builder.setTitle(StringUtils.getString(R.string.dialog_release_account));

							builder.setPositiveButton(StringUtils.getString(R.string.dialog_release),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// Releasing a car removes it locally only; unlike the
											// other delete branches, no server request is sent.
											lifeAccountManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
											expandLayout.removeView(view_item);

											// 刷新数量
											try {
												if (numView != null) {
													int num = Integer.parseInt(numView.getText().toString());
													numView.setText("" + (num - 1));
												}
											} catch (Exception e) {
											}
										}
									});
							builder.setMessage(StringUtils.getString(R.string.dialog_is_release_account)
									+ lifeAccount.getAccount() + " ?");
							builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel),
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							builder.show();
						} else {
							// Every remaining type (water, electricity, gas, bus and unmatched
							// ones) uses this generic delete dialog, with the full account number
							// in its message.
							AlertDialog.Builder builder = null;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
							else
								builder = new AlertDialog.Builder(getContext());
							builder.setTitle(StringUtils.getString(R.string.dialog_delete_account));

							builder.setPositiveButton(StringUtils.getString(R.string.dialog_delete),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											lifeAccountManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
											expandLayout.removeView(view_item);

											// 刷新数量
											try {
												if (numView != null) {
													int num = Integer.parseInt(numView.getText().toString());
													numView.setText("" + (num - 1));
												}
											} catch (Exception e) {
											}

											deleteAccountOnServer(lifeAccount);
										}
									});
							builder.setMessage(StringUtils.getString(R.string.dialog_is_delete_account)
									+ lifeAccount.getAccount() + " ?");
							builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel),
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							builder.show();
						}
						// Returning true consumes the long press, so no click follows it.
						return true;
					}
				});

				// Reached only if the row was built without an exception.
				expandLayout.addView(view_item);
			} catch (Exception e) {
			}
		}

		// The new layout is attached only after all rows exist, replacing the children cleared
		// earlier.
		addView(view);
	}

	// 返回drawable中背景圆圈ID
	private int getCircleBackground(int position) {
		// The index passed in is never negative, so the modulo keeps it within the five entries.
		position = position % 5;
		return circleBackgrounds[position];
	}

	// 获取名字的首字
	private String getNameLetter(String name) {
		String letter = null;
		// Null, empty or all-whitespace names get the "none" placeholder.
		if (name == null || name.trim().equals("") || name.length() <= 0)
			letter = StringUtils.getString(R.string.text_wu);
		else {
			// Strips brackets, *, #, -, / and \ and then takes the first remaining character; for
			// example, "(A-1)" becomes "A1" and yields "A".
			String nameTemp = new String(name);
			nameTemp = nameTemp.replace("(", "");
			nameTemp = nameTemp.replace(")", "");
			nameTemp = nameTemp.replace("*", "");
			nameTemp = nameTemp.replace("#", "");
			nameTemp = nameTemp.replace("-", "");
			nameTemp = nameTemp.replace("/", "");
			nameTemp = nameTemp.replace("\\", "");
			// 去掉符号后为空，则默认设置“无”字
			if (nameTemp.length() > 0)
				letter = nameTemp.substring(0, 1);
			else
				letter = StringUtils.getString(R.string.text_wu);
		}
		return letter;
	}

	// Consulted only on row clicks; long-press deletion never asks it.
	public interface OnSericeMaintainedListener {

		/**
		 * 判断生活服务、代缴费是否维护。如果维护返回"1"并给desc赋值
		 * 
		 * @param lifeAccount
		 *            生活服务账户
		 * @param desc
		 *            服务维护描述
		 * @return 服务状态："1"表示维护中
		 */
		String onSericeMaintained(LifeAccount lifeAccount, StringBuffer desc);
	}

	
	// 账户列表的删除
	private void deleteAccountOnServer(final LifeAccount lifeAccount) {
		// Builds a DeleteWXPulicServiceAccount message from the stored phone number and token plus
		// the account's number and type. It serialises the message, wraps it with Util.getTString
		// and a protocol header, and sends it through HttpsProtocalRequest; any exception is
		// printed and otherwise ignored.
		try {
			DeleteWXPulicServiceAccount.Builder builder = new DeleteWXPulicServiceAccount.Builder();

			builder.cellphone(new SharePreferenceUtil(getContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getContext()).getToken());
			builder.account(lifeAccount.getAccount());
			builder.type(lifeAccount.getType());

			DeleteWXPulicServiceAccount content = builder.build();
			String contentString = Util.getTString(getContext(), new String(content.toByteArray()));
			// The same "3.7.1" value is passed to both the header and the request.
			String msgString = Util.addProtocolHeader(getContext(), "3.7.1", contentString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getContext(), msgString, "3.7.1",
					new SharePreferenceUtil(getContext()).getTelephone(), new SharePreferenceUtil(getContext())
							.getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			// Results arrive through this listener, which is registered after run() and
			// showDialog().
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						// Code "0" counts as success; the account is then deleted locally again,
						// repeating the removal done when the user confirmed.
						if ("0".equals(resultCode)) {
							Toast.makeText(getContext(), StringUtils.getString(R.string.dialog_delete_success),
									Toast.LENGTH_SHORT).show();
							lifeAccountManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
						}
						// 1,2 token失效
						else if ("1".equals(resultCode) || "2".equals(resultCode)) {
							Toast.makeText(getContext(), StringUtils.getString(R.string.toast_token_invalid_delete_fail),
									Toast.LENGTH_SHORT).show();
						} else {
							// Any other code, including null, gets the generic server error toast.
							Toast.makeText(getContext(), StringUtils.getString(R.string.toast_server_unnormal),
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
