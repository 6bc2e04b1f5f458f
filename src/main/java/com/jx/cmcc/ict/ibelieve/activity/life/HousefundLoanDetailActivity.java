/*
 * Lists one housing-fund loan contract's transactions for a single year, starting with the current
 * year. onCreate reads the pubsys_id and contract_no extras, sets year from a Calendar, builds the
 * views with a title derived from that year, and calls loadRecords. loadRecords sends a protocol
 * 3.42.1 request with the stored phone, token, ids and year. Its completion listener empties
 * records, refills it from itemList on result code 0, and notifies RecordListAdapter in a finally
 * block. The calendar button opens a year picker whose callback updates calendar, year and the
 * title, then calls loadRecords again.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundLoanDetail;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公积金贷款明细 每次查询某一年 默认为当年
 */
public class HousefundLoanDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public-system id from the "pubsys_id" extra, sent with every yearly query.
     */
    private String pubsysId;

    private String contractNo;

    /**
     * Decimal text of calendar's YEAR field; it is sent as the query's year and starts the title,
     * and it is replaced on each picker choice.
     */
    private String year;

    private ListView listView;

    private RecordListAdapter adapter;

    /**
     * The listener clears and refills it on every response, and RecordListAdapter reads it.
     */
    private List<LoanDetailItem> records = new ArrayList<LoanDetailItem>();

    private RelativeLayout backButton;

    private ImageView settingButton;

    private TextView titleView;

    /**
     * Holds the chosen year and month; its current fields set the picker's initial value.
     */
    private Calendar calendar;

    /**
     * One transaction; the fields set in loadRecords take the string from the itemList element key
     * of the same name.
     */
    class LoanDetailItem {
        public String busiDate;

        public String busiDesc;

        public String loanFee;

        public String repaidInterest;

        public String unusedAmount;

        public String repaidCapital;

        public String repaymentInterest;

        public String penaltyInterest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housefund_loan_detail);
        pubsysId = getIntent().getStringExtra("pubsys_id");
        contractNo = getIntent().getStringExtra("contract_no");
        // The Holo Light theme is applied only on API level 11 (Honeycomb) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setTheme(android.R.style.Theme_Holo_Light);
        }
        // Must be set before initViews, which builds the title from year.
        calendar = Calendar.getInstance();
        year = "" + calendar.get(Calendar.YEAR);
        initViews();
        loadRecords();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new RecordListAdapter();
        listView.setAdapter(adapter);

        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.titleName);
        // The title is the year, then the year unit string, then the detail title string.
        String title = year + StringUtils.getString(R.string.text_year)
                + StringUtils.getString(R.string.life_house_fund_loan_detail_title);
        titleView.setText(title);

        settingButton = (ImageView) findViewById(R.id.btn_setting);
        settingButton.setVisibility(View.VISIBLE);
        // The header's setting button becomes a calendar icon, and onClick routes its clicks to
        // showYearPicker.
        settingButton.setBackgroundResource(R.drawable.ic_calendar);
        settingButton.setOnClickListener(this);
    }

    private void loadRecords() {
        try {
            QueryAccumulationFundLoanDetail.Builder builder = new QueryAccumulationFundLoanDetail.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.pubsysId(pubsysId);
            // The year field limits the response to that one year's transactions.
            builder.year(year);
            builder.contractNo(contractNo);
            QueryAccumulationFundLoanDetail content = builder.build();

            // Message bytes are decoded with the default charset, passed through Util.getTString,
            // and then wrapped with the 3.42.1 header.
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.42.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
                    "3.42.1", new SharePreferenceUtil(this).getTelephone(),
                    new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // Clearing before any branch means each response replaces the earlier rows
                        // rather than appending; an error or login-expired response therefore
                        // leaves the list empty.
                        if (records != null) {
                            records.clear();
                        }
                        if ("0".equals(resultCode)) {
                            JSONObject jobj = new JSONObject(strRet);
                            // A missing itemList or key throws into the catch, which shows the
                            // generic hint; rows added before the failing element stay and are
                            // drawn by the finally block.
                            JSONArray itemList = jobj.getJSONArray("itemList");
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject jo = itemList.getJSONObject(i);
                                LoanDetailItem item = new LoanDetailItem();
                                item.busiDate = jo.getString("busiDate");
                                item.busiDesc = jo.getString("busiDesc");
                                item.loanFee = jo.getString("loanFee");
                                item.repaidCapital = jo.getString("repaidCapital");
                                item.repaidInterest = jo.getString("repaidInterest");
                                item.repaidInterest = jo.getString("repaidInterest");
                                item.repaymentInterest = jo.getString("repaymentInterest");
                                item.penaltyInterest = jo.getString("penaltyInterest");
                                records.add(item);
                            }
                            // A year with no transactions shows the loan no-data toast over an
                            // empty list.
                            if (records.size() == 0) {
                                Toast toast = Toast.makeText(HousefundLoanDetailActivity.this,
                                        StringUtils.getString(R.string.life_house_fund_loan_no_data), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else if ("1".equals(resultCode)) {
                            // Codes "1" and "2" both clear stored data and start login.
                            new Util(HousefundLoanDetailActivity.this).clearDataAndStartLogin();
                        } else if ("2".equals(resultCode)) {
                            new Util(HousefundLoanDetailActivity.this).clearDataAndStartLogin();
                        } else {
                            Toast toast = Toast.makeText(HousefundLoanDetailActivity.this, resultMsg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(HousefundLoanDetailActivity.this,
                                StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } finally {
                        // Running in finally makes every path redraw the list, whether it is
                        // cleared, filled or partly filled.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            // Build or send failures are only logged; records is cleared only inside the listener,
            // so the previous year's rows stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_setting:
            // Opens the year picker; choosing a year triggers a new query.
            showYearPicker();
            break;
        }
    }

    /** 显示年份选择框 **/
    public void showYearPicker() {
        // The picker opens at calendar's current year, month and day, so it starts at the last
        // chosen year.
        YearPickerDialog pd = new YearPickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only YEAR and MONTH are copied back, and the day is ignored; the year parameter
                // shadows the field, so the field is written through
                // HousefundLoanDetailActivity.this.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                HousefundLoanDetailActivity.this.year = "" + calendar.get(Calendar.YEAR);
                String title = HousefundLoanDetailActivity.this.year + StringUtils.getString(R.string.text_year)
                        + StringUtils.getString(R.string.life_house_fund_loan_detail_title);
                titleView.setText(title);
                // Reloads for the new year; the listener clears the old rows when the response
                // arrives.
                loadRecords();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pd.show();
    }

    public class RecordListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, although records is initialized at construction and is
            // only cleared afterwards.
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return records != null ? records.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @SuppressLint({ "SimpleDateFormat" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder = null;
            // Only a LinearLayout is reused; anything else is replaced by a fresh inflation whose
            // child views are cached in a RecordViewHolder tag.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(HousefundLoanDetailActivity.this, R.layout.item_house_fund_loan_detail,
                        null);
                holder = new RecordViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_busidate);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_busidesc);
                holder.loanFeeView = (TextView) convertView.findViewById(R.id.tv_loanfee);
                holder.repaidInterestView = (TextView) convertView.findViewById(R.id.tv_repaidinterest);
                holder.repaidCapitalView = (TextView) convertView.findViewById(R.id.tv_repaidcapital);
                holder.penaltyInterestView = (TextView) convertView.findViewById(R.id.tv_penaltyinterest);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            LoanDetailItem item = records.get(position);
            holder.descView.setText(item.busiDesc);
            holder.dateView.setText(item.busiDate);
            // Each amount is shown as its label, the raw string from the response and the yuan
            // label; for example, loanFee "1000" gives the fee label, "1000", then the yuan label,
            // with no number formatting.
            holder.loanFeeView.setText(StringUtils.getString(R.string.life_house_fund_loan_fee_label) + item.loanFee
                    + StringUtils.getString(R.string.label_yuan));
            holder.repaidInterestView.setText(StringUtils.getString(R.string.life_house_fund_loan_repaid_interest)
                    + item.repaidInterest + StringUtils.getString(R.string.label_yuan));
            holder.repaidCapitalView.setText(StringUtils.getString(R.string.life_house_fund_loan_repaid_capital)
                    + item.repaidCapital + StringUtils.getString(R.string.label_yuan));
            holder.penaltyInterestView.setText(StringUtils.getString(R.string.life_house_fund_loan_penalty_interest)
                    + item.penaltyInterest + StringUtils.getString(R.string.label_yuan));
            return convertView;
        }

        /**
         * Caches the row's text views so recycled rows skip findViewById.
         */
        class RecordViewHolder {
            public TextView dateView;

            public TextView descView;

            public TextView loanFeeView;

            public TextView repaidInterestView;

            public TextView repaidCapitalView;

            public TextView penaltyInterestView;
        }
    }
}
