/*
 * Shows the details of one phone top-up payment record, identified by the "snid" extra. onCreate
 * reads the extras, binds the views and attaches two list adapters, then requests the record from
 * the server with protocol code "3.32.1". A successful response is copied into the shared detail
 * bundle: summary fields, progress steps and prizes. findCurrentStep then marks the last finished
 * step, and refreshAdapters redraws both lists and calls fillDetail for the summary views. Both
 * adapters read detail directly, and the step adapter also reads currentStep, so that index must
 * be set before the lists redraw.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryChargeCellphonePayRecordDetail;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PaymentRecordBundle;
import unnamed.PaymentItem;
import unnamed.PaymentSubItem;

/**
 * 缴费详情界面
 */
public class CommunicationPaymentDetailActivity extends BaseActivity implements View.OnClickListener{

    private ScrollView rootView;
    private RelativeLayout backButton;
    private TextView titleText;

    private TextView statusText;
    private ListView stepList;
    private ListView prizeList;
    private PaymentStepAdapter stepAdapter;
    private PaymentPrizeAdapter prizeAdapter;
    private RiseNumberTextView valueText;
    private TextView companyText;
    private TextView dateText;
    private TextView accountText;
    private TextView addressText;
    private TextView payTypeText;
    private TextView createTimeText;
    private LinearLayout addressLayout;
    private LinearLayout payTypeLayout;
    private View addressDivider;
    private View payTypeDivider;
    private LinearLayout prizeTitleLayout;
    private LinearLayout stepTitleLayout;
    private TextView noteText;
    private LinearLayout lowCarbonLayout;
    private TextView paymentText;
    private View lowCarbonDivider;
    private TextView accountTitleText;
    private String recordId;
    private SharePreferenceUtil preferenceUtil;

    /**
     * Single model shared by the response handler, fillDetail and both adapters. summary holds the
     * scalar fields, details holds the progress steps and items holds the prizes. It is created in
     * the constructor so it already exists when initViews attaches the adapters that read it.
     */
    private PaymentRecordBundle detail;
    /**
     * Index of the last step whose code is "1", or -1 if there is none. It holds 0 until
     * findCurrentStep runs after a successful response.
     */
    private int currentStep;
    /**
     * Value of the "from" extra. Only the value "1" changes which failure message the toast shows.
     */
    private String fromSource;
    // 截止日期
    private static final String CUTOFF_DATE = "2016-06-25 00:00:00";

    public CommunicationPaymentDetailActivity() {
        detail = new PaymentRecordBundle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_payment_detail);
        preferenceUtil = new SharePreferenceUtil(this);
        // The "snid" extra is the record id sent in the request. If it is null it becomes "", so
        // the builder always receives a string.
        recordId = this.getIntent().getExtras().getString("snid");
        fromSource = this.getIntent().getExtras().getString("from");
        if (recordId == null) {
            recordId = "";
        }
        initViews();
        requestDetail();
    }

    /**
     * Binds every view used later by fillDetail and the adapters. It must run before
     * requestDetail, because the response handler refreshes these adapters and fills these views.
     */
    private void initViews() {
        rootView = (ScrollView)findViewById(R.id.root_view);
        backButton = (RelativeLayout)findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.titleName);
        titleText.setText(StringUtils.getString(R.string.mine_charge_record));

        statusText = (TextView)findViewById(R.id.tv_record_status);
        stepList = (ListView)findViewById(R.id.lv_list);
        // The adapters are attached before any data arrives, so both lists start out empty.
        stepAdapter = new PaymentStepAdapter();
        stepList.setAdapter(stepAdapter);
        prizeList = (ListView)findViewById(R.id.lv_ticket_list);
        prizeAdapter = new PaymentPrizeAdapter();
        prizeList.setAdapter(prizeAdapter);
        valueText = (RiseNumberTextView)findViewById(R.id.rt_value);
        companyText = (TextView)findViewById(R.id.tv_company);
        dateText = (TextView)findViewById(R.id.tv_date);
        accountText = (TextView)findViewById(R.id.tv_account_id);
        addressText = (TextView)findViewById(R.id.tv_address);
        payTypeText = (TextView)findViewById(R.id.tv_payType);
        createTimeText = (TextView)findViewById(R.id.tv_createTime);
        addressLayout = (LinearLayout)findViewById(R.id.ll_address);
        payTypeLayout = (LinearLayout)findViewById(R.id.ll_payType);
        payTypeDivider = findViewById(R.id.divider_payType);
        addressDivider = findViewById(R.id.divider_address);
        prizeTitleLayout = (LinearLayout)findViewById(R.id.ll_ticket_title);
        stepTitleLayout = (LinearLayout)findViewById(R.id.ll_step_title);

        noteText = (TextView)findViewById(R.id.tv_note);
        lowCarbonLayout = (LinearLayout)findViewById(R.id.ll_low_carbon);
        paymentText = (TextView)findViewById(R.id.tv_payment_value);
        lowCarbonDivider = findViewById(R.id.divider_low_carbon);
        accountTitleText = (TextView)findViewById(R.id.tv_account_title);
        // This screen reuses a generic payment-detail layout, so the account row's label is
        // replaced with fixed text.
        accountTitleText.setText("\u624b\u673a\u53f7\u7801");

        // The date row and the payment divider are always hidden on this screen, whatever the
        // response contains.
        findViewById(R.id.ll_date).setVisibility(View.GONE);
        findViewById(R.id.pay_divider).setVisibility(View.GONE);
    }

    @SuppressLint("SimpleDateFormat")
	private void fillDetail() {
        try {
            // The prize heading is only ever made visible here and is never hidden. With no prizes
            // it keeps the visibility set in the layout.
            if (detail != null && detail.items != null && detail.items.size() > 0) {
                prizeTitleLayout.setVisibility(View.VISIBLE);
            }

            if (detail != null && detail.title != null && !detail.title.equals("")) {
                noteText.setVisibility(View.VISIBLE);
                // The note is rendered as HTML. If Html.fromHtml throws, the raw note text is
                // shown instead.
                try {
                    noteText.setText(Html.fromHtml(detail.title));
                } catch (Exception e) {
                    noteText.setText(detail.title);
                }
            } else {
                noteText.setVisibility(View.GONE);
            }

            // Only "1" turns the status text blue. Any other value, including the "" the handler
            // stores when the field is missing, makes it orange.
            if (detail != null && detail.summary.isFinished != null) {
                if (detail.summary.isFinished.equals("1")) {
                    statusText.setTextColor(getResources().getColor(R.color.text_color_blue));
                } else {
                    statusText.setTextColor(getResources().getColor(R.color.text_color_orange));
                }
            }
            statusText.setText(detail.summary.period);
            // payTime is parsed with the fixed pattern and then re-formatted with the date_format
            // string resource. If parsing fails, the catch restores the raw payTime so dateText
            // still shows something.
            String date = detail.summary.payTime;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = sdf.parse(date);
                sdf = new SimpleDateFormat(StringUtils.getString(R.string.date_format));
                date = sdf.format(d);
                // 截止日期
                Date cutoffDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(CUTOFF_DATE);
                long cutoffTime = cutoffDate.getTime();
                long t = d.getTime();
            } catch (Exception e) {
                date = detail.summary.payTime;
            }
            // 单位名称
            companyText.setText(detail.summary.companyName);
            // The type picks which fee suffix is appended to the formatted date. The response
            // handler never leaves type null. A type such as "" that matches none of the three
            // cases leaves dateText as the layout set it.
            switch (detail.summary.type) {
                case "electronic":
                    dateText.setText(date + StringUtils.getString(R.string.eletricity_fee1));
                    break;
                case "water":
                    dateText.setText(date + StringUtils.getString(R.string.water_fee1));
                    break;
                case "gas":
                    dateText.setText(date + StringUtils.getString(R.string.gas_fee1));
                    break;
            }
            // 缴费号码
            accountText.setText(detail.summary.account);
            // 缴费金额
            valueText.setText(detail.summary.payment);
            // 地址
            if (detail.summary.address == null || detail.summary.address.trim().equals("")) {
                addressLayout.setVisibility(View.GONE);
                addressDivider.setVisibility(View.GONE);
            } else {
                addressLayout.setVisibility(View.VISIBLE);
                addressDivider.setVisibility(View.VISIBLE);
                addressText.setText(detail.summary.address);
            }
            // 支付方式
            if (detail.summary.payType == null || detail.summary.payType.trim().equals("")) {
                payTypeLayout.setVisibility(View.GONE);
                payTypeDivider.setVisibility(View.GONE);
            } else {
                payTypeLayout.setVisibility(View.VISIBLE);
                payTypeDivider.setVisibility(View.VISIBLE);
                payTypeText.setText(detail.summary.payType);
            }
            // 缴费时间
            createTimeText.setText(detail.summary.payTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the stored telephone, token and recordId and serialises it to bytes.
     * Those bytes are turned into a String, passed through Util.getTString, and wrapped with the
     * protocol header for code "3.32.1". The same code, phone and city configure the HTTPS
     * request, which shows a progress dialog and delivers its result to the listener below. Any
     * exception here is swallowed, and the screen keeps its empty lists.
     */
    private void requestDetail() {
        try {
            QueryChargeCellphonePayRecordDetail.Builder builder = new QueryChargeCellphonePayRecordDetail.Builder();
            builder.cellphone(preferenceUtil.getTelephone());
            builder.accessToken(preferenceUtil.getToken());
            builder.snid(recordId);
            QueryChargeCellphonePayRecordDetail content = builder.build();
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.32.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "3.32.1",
                    preferenceUtil.getTelephone(), preferenceUtil.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            JSONObject content = new JSONObject(strRet);
                            // Each summary field follows one rule: copy the value if the key
                            // exists, otherwise store a default. The default is "" for every field
                            // except chargeFee. This keeps fillDetail away from nulls for these
                            // fields.
                            if (content.has("chargeCellphone") && content.getString("chargeCellphone") != null) {
                                detail.summary.account = content.getString("chargeCellphone");
                            } else {
                                detail.summary.account = "";
                            }
                            if (content.has("name") && content.getString("name") != null) {
                                detail.summary.accountName = content.getString("name");
                            } else {
                                detail.summary.accountName = "";
                            }
                            if (content.has("address") && content.getString("address") != null) {
                                detail.summary.address = content.getString("address");
                            } else {
                                detail.summary.address = "";
                            }
                            if (content.has("companyName") && content.getString("companyName") != null) {
                                detail.summary.companyName = content.getString("companyName");
                            } else {
                                detail.summary.companyName = "";
                            }
                            if (content.has("chargeFee") && content.getString("chargeFee") != null) {
                                detail.summary.payment = content.getString("chargeFee");
                            } else {
                                // A missing fee defaults to "0" rather than "", so the amount view
                                // always gets a number-like string.
                                detail.summary.payment = "0";
                            }
                            if (content.has("payTime") && content.getString("payTime") != null) {
                                detail.summary.payTime = content.getString("payTime");
                            } else {
                                detail.summary.payTime = "";
                            }
                            if (content.has("payType") && content.getString("payType") != null) {
                                detail.summary.payType = content.getString("payType");
                            } else {
                                detail.summary.payType = "";
                            }
                            if (content.has("type") && content.getString("type") != null) {
                                detail.summary.type = content.getString("type");
                            } else {
                                detail.summary.type = "";
                            }
                            if (content.has("period") && content.getString("period") != null) {
                                detail.summary.period = content.getString("period");
                            } else {
                                detail.summary.period = "";
                            }
                            if (content.has("isFinished") && content.getString("isFinished") != null) {
                                detail.summary.isFinished = content.getString("isFinished");
                            } else {
                                detail.summary.isFinished = "";
                            }
                            if (content.has("note") && content.getString("note") != null) {
                                // The note becomes detail.title, which fillDetail renders as HTML.
                                detail.title = content.getString("note");
                            } else {
                                detail.title = "";
                            }
                            // periodList must be present. If it is missing, getJSONArray throws
                            // and the catch shows the failure toast, but the summary fields above
                            // stay filled. Each entry maps periodName to remark (row text),
                            // periodStatus to code (read by findCurrentStep) and periodTime to
                            // name (row time).
                            JSONArray periodList = content.getJSONArray("periodList");
                            for (int i = 0; i < periodList.length(); i++) {
                                JSONObject jo = periodList.getJSONObject(i);
                                PaymentSubItem step = new PaymentSubItem();
                                step.remark = jo.getString("periodName");
                                step.code = jo.getString("periodStatus");
                                step.name = jo.getString("periodTime");
                                // Steps are appended to the existing list rather than replacing
                                // it.
                                detail.details.add(step);
                            }
                            // prizeList is also required. Each entry maps prizeName to title,
                            // prizeTime to date, prizeValue to subtitle and prizeUnit to amount,
                            // which the prize adapter shows.
                            JSONArray prizeList = content.getJSONArray("prizeList");
                            for (int j = 0; j < prizeList.length(); j++) {
                                JSONObject jo = prizeList.getJSONObject(j);
                                PaymentItem prize = new PaymentItem();
                                prize.title = jo.getString("prizeName");
                                prize.date = jo.getString("prizeTime");
                                prize.subtitle = jo.getString("prizeValue");
                                prize.amount = jo.getString("prizeUnit");
                                detail.items.add(prize);
                            }
                            // currentStep has to be set before refreshAdapters, because the step
                            // adapter colours each row by comparing its position with currentStep.
                            findCurrentStep();
                            refreshAdapters();
                        } else if ("1".equals(resultCode)) {
                            // Codes "1" and "2" take the same path: clear the stored data and
                            // start the login flow.
                            new Util(CommunicationPaymentDetailActivity.this).clearDataAndStartLogin();
                        } else if ("2".equals(resultCode)) {
                            Util u = new Util(CommunicationPaymentDetailActivity.this);
                            u.clearDataAndStartLogin();
                        } else {
                            // When fromSource is "1" the toast asks the user to wait; otherwise it
                            // only says the progress cannot be fetched.
                            String failedMsg = StringUtils.getString(R.string.cant_get_payment_process);
                            if (fromSource!=null && fromSource.equals("1")) {
                                failedMsg = StringUtils.getString(R.string.cant_get_payment_process_plz_wait);
                            }
                            Toast.makeText(CommunicationPaymentDetailActivity.this, failedMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        String failedMsg = StringUtils.getString(R.string.cant_get_payment_process);
                        if (fromSource!=null && fromSource.equals("1")) {
                            failedMsg = StringUtils.getString(R.string.cant_get_payment_process_plz_wait);
                        }
                        Toast.makeText(CommunicationPaymentDetailActivity.this, failedMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
	
	/**
	 * Notifies both lists of new data and then fills the summary views, so lists and summary
	 * always update together.
	 */
	private void refreshAdapters() {
		prizeAdapter.notifyDataSetChanged();
		stepAdapter.notifyDataSetChanged();
		fillDetail();
	}
	
	// 找到最后一个已完成（状态为"1"）的步骤，没有则为-1
	private void findCurrentStep() {
		// Scans from the end, so the match is the highest index. For example, codes "1","1","0"
		// give 1, and "0","0" give -1. If details is null, currentStep keeps its previous value.
		if (detail.details != null) {
			for (int i = detail.details.size() - 1; i >= 0; i--) {
				if (detail.details.get(i).code != null && detail.details.get(i).code.equals("1")) {
					currentStep = i;
					return;
				}
			}
			currentStep = -1;
		}
	}

    /**
     * Draws detail.details as a vertical timeline. Each row has an icon plus connector lines above
     * and below, styled by its position relative to currentStep.
     */
    public class PaymentStepAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return detail.details.size();
		}

		@Override
		public Object getItem(int position) {
			return detail.details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		class StepViewHolder {
			public TextView timeText;
			public TextView contentText;
			public ImageView iconImage;
			public TextView topLine;
			public TextView bottomLine;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StepViewHolder holder;
			// A recycled row is reused with its tagged holder only when it is a LinearLayout.
			// Otherwise a new row is inflated and tagged with a fresh holder.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(CommunicationPaymentDetailActivity.this, R.layout.item_life_payment_step, null);
				holder = new StepViewHolder();
				holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
				holder.contentText = (TextView)convertView.findViewById(R.id.tv_content);
				holder.bottomLine = (TextView)convertView.findViewById(R.id.vertical_line_bottom);
				holder.topLine = (TextView)convertView.findViewById(R.id.vertical_line_top);
				holder.iconImage = (ImageView)convertView.findViewById(R.id.iv_image);
				convertView.setTag(holder);
			} else {
				holder = (StepViewHolder)convertView.getTag();
			}
			
			// The first row hides its top connector and the last row hides its bottom connector. A
			// single-row list hides both. INVISIBLE keeps the top line's space, while GONE removes
			// the bottom line's space.
			if (position == 0) {
				holder.topLine.setVisibility(View.INVISIBLE);
			} else {
				holder.topLine.setVisibility(View.VISIBLE);
			}
			if (position == detail.details.size() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			
			// Rows before currentStep get the done icon and blue lines. The row at currentStep
			// gets the end icon, blue above and gray below. Later rows get the undergoing icon,
			// gray lines and the subtitle colour. For example, with three rows and currentStep 1:
			// row 0 done, row 1 end, row 2 undergoing. With -1, every row is gray.
			if (position <= currentStep) {
				if (position < currentStep) {
					holder.iconImage.setImageResource(R.drawable.point_done);
					holder.topLine.setBackgroundResource(R.color.text_color_blue);
					holder.bottomLine.setBackgroundResource(R.color.text_color_blue);
				} else if (position == currentStep) {
					holder.iconImage.setImageResource(R.drawable.point_end);
					holder.topLine.setBackgroundResource(R.color.text_color_blue);
					holder.bottomLine.setBackgroundResource(R.color.text_color_gray);
				}
				holder.contentText.setTextColor(getResources().getColor(R.color.text_color_blue));
			} else {
				holder.contentText.setTextColor(getResources().getColor(R.color.sub_title_color));
				holder.iconImage.setImageResource(R.drawable.point_undergoing);
				holder.bottomLine.setBackgroundResource(R.color.text_color_gray);
				holder.topLine.setBackgroundResource(R.color.text_color_gray);
			}
			
			// name holds periodTime and remark holds periodName, as the response handler mapped
			// them. A null value shows as empty text.
			String time = detail.details.get(position).name;
			holder.timeText.setText(time == null ? "" : time);
			String name = detail.details.get(position).remark;
			holder.contentText.setText(name == null ? "" : name);
			return convertView;
		}
    }

    /**
     * Draws each prize in detail.items with its name, value, issue time and unit, using the same
     * view-holder reuse rule as the step list.
     */
    public class PaymentPrizeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return detail.items.size();
		}

		@Override
		public Object getItem(int position) {
			return detail.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class PrizeViewHolder {
			public TextView nameText;
			public TextView valueText;
			public TextView timeText;
			public TextView unitText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PrizeViewHolder holder;
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(CommunicationPaymentDetailActivity.this, R.layout.item_life_payment_ticket, null);
				holder = new PrizeViewHolder();
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
				holder.valueText = (TextView)convertView.findViewById(R.id.tv_value);
				holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
				holder.unitText = (TextView)convertView.findViewById(R.id.tv_unit);
				convertView.setTag(holder);
			} else {
				holder = (PrizeViewHolder)convertView.getTag();
			}

			// 优惠券的名称
			String prizeName = detail.items.get(position).title;
			holder.nameText.setText(prizeName == null ? "" : prizeName);
			// 优惠券的面值
			String prizeValue = detail.items.get(position).subtitle;
			holder.valueText.setText(prizeValue == null ? "" : prizeValue);
			// 优惠券日期
            String prizeTime = detail.items.get(position).date;
            // The issue time is followed by a space and the already_issued string resource.
            holder.timeText.setText(prizeTime + " " + StringUtils.getString(R.string.already_issued));
            // 优惠券的单位
			String prizeUnit = detail.items.get(position).amount;
			holder.unitText.setText(prizeUnit == null ? "" : prizeUnit);
			return convertView;
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.ll_low_carbon:
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.mine_medal));
			bundle.putString("url", "http://app.example/redpacket/lowCarbon/index.html");
			startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(bundle));
			break;
		}
	}
}
