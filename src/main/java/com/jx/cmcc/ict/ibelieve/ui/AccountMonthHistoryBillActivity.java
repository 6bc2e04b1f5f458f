/*
 * Shows one month's bill on a single screen. initViews looks up every display view, hides the
 * scroll view, fills billQueryManager with six recent months and loads the previous month.
 * loadBill shows a cancelable loading dialog and starts a thread running BillLoadRunnable with the
 * month string. Code outside this class reaches the handler, dialog, title, scroll view and loader
 * through the static accessors. fillBillDetails hands the parsed beans to showBillDetails, which
 * rebuilds every list from scratch. The refresh button opens billQueryManager, whose entries are
 * MonthQueryTask objects bound to this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.AccoutBean;
import com.jx.cmcc.ict.ibelieve.model.FeeBean;
import com.jx.cmcc.ict.ibelieve.model.TotalinfolistBean;
import com.jx.cmcc.ict.ibelieve.model.UsedinfolistBean;
import com.tencent.android.tpush.XGPushManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.BillHandler;
import unnamed.BillLoadRunnable;
import unnamed.BillQueryCallback;
import unnamed.BillQueryManager;
import unnamed.LoadingDialogs;
import unnamed.MonthQueryTask;
import unnamed.MonthUtil;
import unnamed.UrlSigner;

/**
 * 
 * 
 * 我的账单-月历史账单界面
 * 
 */
public class AccountMonthHistoryBillActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 
	 * 定义
	 */
	// 返回按钮
	private Button backButton;
	// 刷新按钮
	private Button refreshButton;

	// 首页顶部月份
	private TextView monthTitle;

	/**
	 * The phone number is set once in initViews; showBillDetails never touches it.
	 */
	private TextView phoneNumberView;
	/**
	 * Brand and plan texts are refilled from the account bean on every showBillDetails call.
	 */
	private TextView brandView;
	private TextView planView;

	/**
	 * Balance and fee texts show each bean value as returned, with 元 appended and no rounding or
	 * padding.
	 */
	private TextView prePaidCashView;
	private TextView prePresentView;
	private TextView preUnrefundView;
	private TextView payFeeView;

	private TextView amortizeFeeView;
	private TextView presentFeeView;
	private TextView otherPaidFeeView;

	/**
	 * Set to GONE in initViews and never shown again by this class; getScrollView exposes it to
	 * other code.
	 */
	private ScrollView scrollView;

	// 套餐列表
	private LinearLayout packageListLayout;

	// using usage layout
	private LinearLayout usageListLayout;

	/**
	 * Column totals for the usage list; they are written only when showBillDetails receives at
	 * least one usage entry.
	 */
	private TextView usageVoiceTotal;
	private TextView usageSmsTotal;
	private TextView usageMmsTotal;
	private TextView usageInternetTimeTotal;
	private TextView usageInternetTrafficTotal;

	// 一级帐目布局（一）
	private LinearLayout feeCategory1Layout;
	/**
	 * There are nine category layouts, each paired with a total text; category n receives the fees
	 * whose BILL_FEE_TYPE equals n.
	 */
	private TextView feeCategory1Total;

	// 一级帐目布局（二）
	private LinearLayout feeCategory2Layout;
	private TextView feeCategory2Total;

	// 一级帐目布局（三）
	private LinearLayout feeCategory3Layout;
	private TextView feeCategory3Total;

	// 一级帐目布局（四）
	private LinearLayout feeCategory4Layout;
	private TextView feeCategory4Total;

	// 一级帐目布局（五）
	private LinearLayout feeCategory5Layout;
	private TextView feeCategory5Total;

	// 一级帐目布局（六）
	private LinearLayout feeCategory6Layout;
	private TextView feeCategory6Total;

	// 一级帐目布局（七）
	private LinearLayout feeCategory7Layout;
	private TextView feeCategory7Total;

	// 一级帐目布局（八）
	private LinearLayout feeCategory8Layout;
	private TextView feeCategory8Total;

	// 一级帐目布局（九）
	private LinearLayout feeCategory9Layout;
	private TextView feeCategory9Total;

	// Progress Dialog
	private Dialog loadingDialog;

	// Bill Query Manager
	private BillQueryManager billQueryManager;

	/**
	 * 
	 * 视图初始化
	 * 
	 */
	private void initViews() {
		
		// 返回按钮
		this.backButton = (Button) this.findViewById(R.id.title_back_button);
		// 刷新按钮
		this.refreshButton = (Button) this
				.findViewById(R.id.title_refresh_button);

		this.backButton.setVisibility(View.VISIBLE);
		this.refreshButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);

		// 首页顶部月份
		this.monthTitle = (TextView) this.findViewById(R.id.title_text_view);
		// Inserts a hyphen after the first four characters of the past-month string, so a
		// six-character value becomes four characters, a hyphen, then two. The string needs at
		// least four characters, or substring throws.
		this.monthTitle.setText(MonthUtil.getPastMonth(1)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(1)
						.substring(4, MonthUtil.getPastMonth(1).length()));

		// 号码
		this.phoneNumberView = (TextView) this
				.findViewById(R.id.account_month_history_bill_phone_number_text);
		// The number comes from AppInfoProvider and is formatted through UrlSigner before display.
		this.phoneNumberView.setText(UrlSigner.formatPhoneNumber(new AppInfoProvider(this
				.getApplicationContext()).getPhoneNumber()));

		this.brandView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_brand);
		this.planView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_plan);

		this.prePaidCashView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_pre_paid_cash);
		this.prePresentView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_pre_present);
		this.preUnrefundView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_pre_un_refund);
		this.payFeeView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_pay_fee);

		this.amortizeFeeView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_amortize_fee);
		this.presentFeeView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_present_fee);
		this.otherPaidFeeView = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_other_paid_fee);

		// scrollview
		this.scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
		this.scrollView.setVisibility(View.GONE);

		// 一级帐目布局（一）
		this.feeCategory1Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_1_layout);
		this.feeCategory1Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_1_total);

		// 一级帐目布局（二）
		this.feeCategory2Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_2_layout);
		this.feeCategory2Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_2_total);

		// 一级帐目布局（三）
		this.feeCategory3Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_3_layout);
		this.feeCategory3Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_3_total);

		// 一级帐目布局（四）
		this.feeCategory4Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_4_layout);
		this.feeCategory4Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_4_total);

		// 一级帐目布局（五）
		this.feeCategory5Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_5_layout);
		this.feeCategory5Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_5_total);

		// 一级帐目布局（六）
		this.feeCategory6Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_6_layout);
		this.feeCategory6Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_6_total);

		// 一级帐目布局（七）
		this.feeCategory7Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_7_layout);
		this.feeCategory7Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_7_total);

		// 一级帐目布局（八）
		this.feeCategory8Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_8_layout);
		this.feeCategory8Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_8_total);

		// 一级帐目布局（九）
		this.feeCategory9Layout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_9_layout);
		this.feeCategory9Total = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_fee_category_9_total);

		// 已订套餐列表
		this.packageListLayout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_package_list);

		// using usage layout
		this.usageListLayout = (LinearLayout) this
				.findViewById(R.id.account_month_history_bill_basic_info_using_usage_list);

		this.usageVoiceTotal = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_using_usage_list_voice_total);
		this.usageSmsTotal = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_using_usage_list_sms_total);
		this.usageMmsTotal = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_using_usage_list_mms_total);
		this.usageInternetTimeTotal = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_using_usage_list_internet_time_total);
		this.usageInternetTrafficTotal = (TextView) this
				.findViewById(R.id.account_month_history_bill_basic_info_using_usage_list_internet_traffic_total);

		// If building the manager, adding the months or setting the callback throws, the refresh
		// button is hidden so onClick never reaches a half-built manager. The bill load after this
		// block runs either way.
		try {
			// Bill Query Manager Init
			this.billQueryManager = new BillQueryManager(this);

			// add recent months
			this.queryRecentMonths();
			// query callback
			this.billQueryManager.setCallback(new BillQueryCallback(this));
		} catch (final Exception e) {
			// The error is only printed; the activity keeps running without month selection.
			e.printStackTrace();

			// invisible refresh button
			this.refreshButton.setVisibility(View.GONE);
		}

		// 加载账单
		this.loadBill(MonthUtil.getPastMonth(1));
		
		
	}

	// show bill details
	private void showBillDetails(final AccoutBean accountBean,
			final List<UsedinfolistBean> usedInfos,
			final List<TotalinfolistBean> packageInfos,
			final List<FeeBean> feeInfos) {

		// remove all child views
		this.feeCategory1Layout.removeAllViews();
		this.feeCategory2Layout.removeAllViews();
		this.feeCategory3Layout.removeAllViews();
		this.feeCategory4Layout.removeAllViews();
		this.feeCategory5Layout.removeAllViews();
		this.feeCategory6Layout.removeAllViews();
		this.feeCategory7Layout.removeAllViews();
		this.feeCategory8Layout.removeAllViews();
		this.feeCategory9Layout.removeAllViews();
		// Clearing every container first lets showBillDetails run once per load without stacking
		// rows from an earlier month.
		this.packageListLayout.removeAllViews();

		// remove using usage child views
		this.usageListLayout.removeAllViews();
		// The usage section is hidden by default and made visible again only when usedInfos has
		// entries.
		this.usageListLayout.setVisibility(View.GONE);

		// account bean info display
		this.brandView.setText(accountBean.getBRAND_INFO());
		this.planView.setText(accountBean.getPLAN_INFO());

		// Every list argument must be non-null, because size() is called on each below; the
		// account bean must be non-null too.
		this.prePaidCashView.setText(accountBean.getPRE_CASH_FEE() + "元");
		this.prePresentView.setText(accountBean.getPRE_PRESENT_FEE() + "元");
		this.preUnrefundView.setText(accountBean.getPRE_UNREFURN_FEE() + "元");
		this.payFeeView.setText(accountBean.getPAY_FEE() + "元");

		this.amortizeFeeView.setText(accountBean.getAMORTIZE_FEE() + "元");
		this.presentFeeView.setText(accountBean.getPRESENT_FEE() + "元");
		this.otherPaidFeeView.setText(accountBean.getOTHER_PAID_FEE() + "元");

		// One inflater serves all three row builders below; each row is inflated with no parent
		// and attached with explicit layout params.
		final LayoutInflater layoutInflater = LayoutInflater.from(this);

		if (packageInfos.size() > 0) {
			for (int i = 0; i < packageInfos.size(); i++) {
				final View view = layoutInflater.inflate(
						R.layout.account_month_history_bill_package_info_item,
						null);

				final TextView packageName = (TextView) view
						.findViewById(R.id.package_name);

				// Each package row reads four spaces, an asterisk, the name, a full-width colon,
				// then the description.
				packageName
						.setText("    *"
								+ packageInfos.get(i).getPACKAGE_NAME()
								+ "："
								+ packageInfos.get(i).getPACKAGE_DESCRIPTION());

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.packageListLayout.addView(view, layoutParams);
			}
		}

		// Totals are summed in the same pass that builds each row, so they always match the rows
		// shown. For example, entries with voice values 30 and 45 give a voice total of 75.
		if (usedInfos.size() > 0) {

			this.usageListLayout.setVisibility(View.VISIBLE);

			// The running sums are int; compound assignment casts each sum back to int whatever
			// numeric type the getters return.
			int voiceTotal = 0;
			int smsTotal = 0;
			int mmsTotal = 0;
			int internetTimeTotal = 0;
			int internetTrafficTotal = 0;

			for (int i = 0; i < usedInfos.size(); i++) {

				voiceTotal += usedInfos.get(i).getVOICE_VALUE();
				smsTotal += usedInfos.get(i).getSMS_VALUE();
				mmsTotal += usedInfos.get(i).getMMS_VALUE();
				internetTimeTotal += usedInfos.get(i).getINTERNAET_TIME();
				internetTrafficTotal += usedInfos.get(i).getINTERNET_TRAFFIC();

				final View view = layoutInflater.inflate(
						R.layout.account_month_history_bill_using_usage_item,
						null);

				final TextView packageName = (TextView) view
						.findViewById(R.id.package_name);

				final TextView voiceValue = (TextView) view
						.findViewById(R.id.package_item_voice_value);
				final TextView smsValue = (TextView) view
						.findViewById(R.id.package_item_sms_value);
				final TextView mmsValue = (TextView) view
						.findViewById(R.id.package_item_mms_value);
				final TextView internetTimeValue = (TextView) view
						.findViewById(R.id.package_item_internet_time_value);
				final TextView internetTrafficValue = (TextView) view
						.findViewById(R.id.package_item_internet_traffic_value);

				packageName.setText(usedInfos.get(i).getPACKAGE_NAME());

				voiceValue.setText(String.valueOf(usedInfos.get(i)
						.getVOICE_VALUE()));
				smsValue.setText(String
						.valueOf(usedInfos.get(i).getSMS_VALUE()));
				mmsValue.setText(String
						.valueOf(usedInfos.get(i).getMMS_VALUE()));
				internetTimeValue.setText(String.valueOf(usedInfos.get(i)
						.getINTERNAET_TIME()));
				internetTrafficValue.setText(String.valueOf(usedInfos.get(i)
						.getINTERNET_TRAFFIC()));

				// Usage rows fill the parent height, while package and fee rows wrap their
				// content.
				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);

				this.usageListLayout.addView(view, layoutParams);
			}

			// 已用总计显示
			this.usageVoiceTotal.setText(String.valueOf(voiceTotal));
			this.usageSmsTotal.setText(String.valueOf(smsTotal));
			this.usageMmsTotal.setText(String.valueOf(mmsTotal));
			this.usageInternetTimeTotal.setText(String
					.valueOf(internetTimeTotal));
			this.usageInternetTrafficTotal.setText(String
					.valueOf(internetTrafficTotal));

		}

		// When feeInfos is empty, the nine category layouts are cleared above, and their total
		// texts are reset to 0.00 in the else branch below.
		if (feeInfos.size() > 0) {

			// fee infos by bill_fee_type
			final List<FeeBean> feeCategory1List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory2List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory3List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory4List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory5List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory6List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory7List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory8List = new ArrayList<FeeBean>();
			final List<FeeBean> feeCategory9List = new ArrayList<FeeBean>();

			// Boxed Double totals start at zero; each += unboxes, adds and reboxes, so a category
			// with no fees still formats to 0.00.
			Double feeCategory1Total = (double) 0;
			Double feeCategory2Total = (double) 0;
			Double feeCategory3Total = (double) 0;
			Double feeCategory4Total = (double) 0;
			Double feeCategory5Total = (double) 0;
			Double feeCategory6Total = (double) 0;
			Double feeCategory7Total = (double) 0;
			Double feeCategory8Total = (double) 0;
			Double feeCategory9Total = (double) 0;

			// A single pass sorts fees by BILL_FEE_TYPE, keeping their order from feeInfos. Types
			// outside 1 to 9 fall to default and are neither shown nor counted in any total.
			for (int i = 0; i < feeInfos.size(); i++) {
				// choose fee info by type

				switch (feeInfos.get(i).getBILL_FEE_TYPE()) {
				case 1:
					feeCategory1List.add(feeInfos.get(i));
					break;
				case 2:
					feeCategory2List.add(feeInfos.get(i));
					break;
				case 3:
					feeCategory3List.add(feeInfos.get(i));
					break;
				case 4:
					feeCategory4List.add(feeInfos.get(i));
					break;
				case 5:
					feeCategory5List.add(feeInfos.get(i));
					break;
				case 6:
					feeCategory6List.add(feeInfos.get(i));
					break;
				case 7:
					feeCategory7List.add(feeInfos.get(i));
					break;
				case 8:
					feeCategory8List.add(feeInfos.get(i));
					break;
				case 9:
					feeCategory9List.add(feeInfos.get(i));
					break;

				default:
					break;
				}

			}

			// 显示一级帐目，（一）
			for (int i = 0; i < feeCategory1List.size(); i++) {

				// 一级账目总计
				feeCategory1Total += feeCategory1List.get(i).getBILL_FEE();

				// Each row shows the raw fee through String.valueOf, while the category total goes
				// through DecimalFormat. So a single fee of 12.5 shows as 12.5 in its row and as
				// 12.50 in the total.
				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory1List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory1List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory1Layout.addView(view, layoutParams);
			}

			// The "0.00" pattern always prints two decimals and at least one integer digit,
			// rounding half-even by default. For example, fees 10 and 2.5 print 12.50, and a total
			// of 0.125 prints 0.12.
			this.feeCategory1Total.setText(new DecimalFormat("0.00")
					.format(feeCategory1Total));

			// 显示一级帐目，（二）
			for (int i = 0; i < feeCategory2List.size(); i++) {

				// 一级账目总计
				feeCategory2Total += feeCategory2List.get(i).getBILL_FEE();

				// Categories two to nine repeat the category-one steps, each with its own list,
				// layout and total text.
				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory2List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory2List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory2Layout.addView(view, layoutParams);
			}

			this.feeCategory2Total.setText(new DecimalFormat("0.00")
					.format(feeCategory2Total));

			// 显示一级帐目，（三）
			for (int i = 0; i < feeCategory3List.size(); i++) {

				// 一级账目总计
				feeCategory3Total += feeCategory3List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory3List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory3List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory3Layout.addView(view, layoutParams);
			}

			this.feeCategory3Total.setText(new DecimalFormat("0.00")
					.format(feeCategory3Total));

			// 显示一级帐目，（四）
			for (int i = 0; i < feeCategory4List.size(); i++) {

				// 一级账目总计
				feeCategory4Total += feeCategory4List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory4List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory4List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory4Layout.addView(view, layoutParams);
			}

			this.feeCategory4Total.setText(new DecimalFormat("0.00")
					.format(feeCategory4Total));

			// 显示一级帐目，（五）
			for (int i = 0; i < feeCategory5List.size(); i++) {

				// 一级账目总计
				feeCategory5Total += feeCategory5List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory5List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory5List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory5Layout.addView(view, layoutParams);
			}

			this.feeCategory5Total.setText(new DecimalFormat("0.00")
					.format(feeCategory5Total));

			// 显示一级帐目，（六）
			for (int i = 0; i < feeCategory6List.size(); i++) {

				// 一级账目总计
				feeCategory6Total += feeCategory6List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory6List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory6List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory6Layout.addView(view, layoutParams);
			}

			this.feeCategory6Total.setText(new DecimalFormat("0.00")
					.format(feeCategory6Total));

			// 显示一级帐目，（七）
			for (int i = 0; i < feeCategory7List.size(); i++) {

				// 一级账目总计
				feeCategory7Total += feeCategory7List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory7List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory7List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory7Layout.addView(view, layoutParams);
			}

			this.feeCategory7Total.setText(new DecimalFormat("0.00")
					.format(feeCategory7Total));

			// 显示一级帐目，（八）
			for (int i = 0; i < feeCategory8List.size(); i++) {

				// 一级账目总计
				feeCategory8Total += feeCategory8List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory8List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory8List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory8Layout.addView(view, layoutParams);
			}

			this.feeCategory8Total.setText(new DecimalFormat("0.00")
					.format(feeCategory8Total));

			// 显示一级帐目，（九）
			for (int i = 0; i < feeCategory9List.size(); i++) {

				// 一级账目总计
				feeCategory9Total += feeCategory9List.get(i).getBILL_FEE();

				final View view = layoutInflater
						.inflate(
								R.layout.account_month_history_bill_basic_info_fee_category_item,
								null);

				final TextView itemNameText = (TextView) view
						.findViewById(R.id.package_name);
				final TextView itemFeeText = (TextView) view
						.findViewById(R.id.fee_category_item_fee_text);

				itemNameText
						.setText(feeCategory9List.get(i).getBILL_ITEM_NAME());
				itemFeeText.setText(String.valueOf(feeCategory9List.get(i)
						.getBILL_FEE()));

				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				this.feeCategory9Layout.addView(view, layoutParams);
			}

			// This is the last category, so all nine totals are now set; any category with no
			// matching fees shows 0.00.
			this.feeCategory9Total.setText(new DecimalFormat("0.00")
					.format(feeCategory9Total));

		} else {
			this.feeCategory1Total.setText("0.00");
			this.feeCategory2Total.setText("0.00");
			this.feeCategory3Total.setText("0.00");
			this.feeCategory4Total.setText("0.00");
			this.feeCategory5Total.setText("0.00");
			this.feeCategory6Total.setText("0.00");
			this.feeCategory7Total.setText("0.00");
			this.feeCategory8Total.setText("0.00");
			this.feeCategory9Total.setText("0.00");
		}
	}

	// 处理账单查询结果
	@SuppressLint("HandlerLeak")
	private Handler handler = new BillHandler(this);

	/**
	 * Each call creates a fresh dialog and starts its own thread; the field keeps only the newest
	 * dialog, which is what getLoadingDialog returns. The dialog is cancelable, so back dismisses
	 * it, but the thread keeps running.
	 */
	private void loadBill(final String monthString) {

		// 加载框
		this.loadingDialog = LoadingDialogs
				.createLoadingDialog(this);
		this.loadingDialog.setCancelable(true);
		this.loadingDialog.show();

		// run query thread
		final Thread thread = new Thread(new BillLoadRunnable(this,
				monthString));
		// The thread object is not kept; BillLoadRunnable receives this activity and the month
		// string.
		thread.start();

	}

	/**
	 * 
	 * onCreate 方法
	 * 
	 * @param savedInstanceState
	 * 
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// initViews must run after setContentView, because every findViewById lookup depends on
		// the inflated layout; it also starts the first bill load.
		super.onCreate(savedInstanceState);
		// 设置Content视图
		this.setContentView(R.layout.account_month_history_bill);
		// 初始化视图
		this.initViews();
	}

	// 添加最近6个月的月份选项
	private void queryRecentMonths() {
		// Adds six MonthQueryTask entries for one to six months back, most recent first, each
		// labelled in the same four-characters, hyphen, rest format as the title.
		this.billQueryManager.addItem(new MonthQueryTask(this, MonthUtil.getPastMonth(1)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(1)
						.substring(4, MonthUtil.getPastMonth(1)
								.length())));
		this.billQueryManager.addItem(new MonthQueryTask(this, MonthUtil.getPastMonth(2)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(2)
						.substring(4, MonthUtil.getPastMonth(2)
								.length())));
		this.billQueryManager.addItem(new MonthQueryTask(this, MonthUtil.getPastMonth(3)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(3)
						.substring(4, MonthUtil.getPastMonth(3)
								.length())));
		this.billQueryManager.addItem(new MonthQueryTask(this, MonthUtil.getPastMonth(4)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(4)
						.substring(4, MonthUtil.getPastMonth(4)
								.length())));
		this.billQueryManager.addItem(new MonthQueryTask(this, MonthUtil.getPastMonth(5)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(5)
						.substring(4, MonthUtil.getPastMonth(5)
								.length())));
		this.billQueryManager.addItem(new MonthQueryTask(this, MonthUtil.getPastMonth(6)
				.substring(0, 4)
				+ "-"
				+ MonthUtil.getPastMonth(6)
						.substring(4, MonthUtil.getPastMonth(6)
								.length())));

	}

	/**
	 * 
	 * 标题栏按钮处理
	 * 
	 * @param view 点击控件
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {

		/**
		 * 刷新账单
		 */
		case R.id.title_refresh_button:
			// The button is only visible when initViews built the manager, added the months and
			// set the callback without an exception; the clicked view is passed to show.
			this.billQueryManager.show(view);
			break;
		// 返回按钮
		case R.id.title_back_button:
			// 关闭当前Activity
			this.finish();
			// finish closes only this screen; a load thread that is already running is not
			// stopped.
			break;
		default:
			break;
		}
	}

	// scrollview
	public static ScrollView getScrollView(
			final AccountMonthHistoryBillActivity monthHistoryBillActivity) {
		// Static accessors take the activity as an argument and expose its private scroll view,
		// handler, dialog and title, as well as loadBill and showBillDetails, to code outside this
		// class.
		return monthHistoryBillActivity.scrollView;
	}

	// handler
	public static Handler getHandler(
			final AccountMonthHistoryBillActivity monthHistoryBillActivity) {
		// Returns the BillHandler built when the activity object was constructed; this class never
		// reassigns it.
		return monthHistoryBillActivity.handler;
	}

	// loading dialog
	public static Dialog getLoadingDialog(
			final AccountMonthHistoryBillActivity monthHistoryBillActivity) {
		// Null before the first loadBill call, though initViews makes that call during onCreate.
		return monthHistoryBillActivity.loadingDialog;
	}

	// month title
	public static TextView getMonthTitle(
			final AccountMonthHistoryBillActivity monthHistoryBillActivity) {
		// The title starts as the previous month; code holding this reference can change the label
		// when another month is loaded.
		return monthHistoryBillActivity.monthTitle;
	}

	// load month bill
	public static void loadMonthBill(
			final AccountMonthHistoryBillActivity monthHistoryBillActivity,
			final String monthString) {
		// Each call opens a new dialog and starts a new thread, exactly as the first load from
		// initViews does.
		monthHistoryBillActivity.loadBill(monthString);
	}

	// fill bill details
	public static void fillBillDetails(
			final AccountMonthHistoryBillActivity monthHistoryBillActivity,
			final AccoutBean accountBean,
			final List usedInfos,
			final List packageInfos,
			final List feeInfos) {
		// The raw List parameters are passed on unchecked, so the elements must be
		// UsedinfolistBean, TotalinfolistBean and FeeBean, in that order. Otherwise
		// showBillDetails throws ClassCastException when it reads them.
		monthHistoryBillActivity.showBillDetails(accountBean, usedInfos,
				packageInfos, feeInfos);
	}

	@Override
    public void onPause() {
        super.onPause();
        // As in the time-select activity, only the UEProbAgent call is guarded, so a failure there
        // is printed and the pause completes.
        XGPushManager.onActivityStoped(this); 
		try{
 			UEProbAgent.onPause(this);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
    }

	@Override
    public void onResume() {
        super.onResume();
        // The push manager is notified before the agent, the same order as in onPause.
        XGPushManager.onActivityStarted(this);
		try{
 			UEProbAgent.onResume(this);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
    }
}
