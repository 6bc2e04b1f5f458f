/*
 * Shows a user's utility payment records for one year, with the year's total and a list of
 * entries. onCreate reads an optional record type, builds the list of years and starts
 * loadRecords. loadRecords sends a request for that type and year, and its callback fills the
 * shared items list and totalValue, then refreshes the adapter, the animated total and the
 * empty-state layout. Picking a year in the action sheet clears both and loads again. Tapping a
 * record opens a petrol or general detail screen keyed by its snid.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.QueryPublicServicePayRecord;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ActionSheet;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生活缴费记录
 */
public class LifePaymentRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ActionSheet.ActionSheetListener {

    private RelativeLayout backButton;
    private TextView titleName;

    /** 日期选择布局 */
    private LinearLayout dateLayout;
    private TextView dateText;

    /** 总计数额 */
    private RiseNumberTextView valueText;

    /** 列表*/
    private ListView listView;
    private RecordListAdapter adapter;

    /** 无记录布局 */
    private LinearLayout noRecordLayout;

    /**
     * Supplies the telephone, token and city sent with each record request.
     */
    private SharePreferenceUtil preferences;

    /**
     * Sum of the parsed payment values of the rows loaded since the last reset. loadComplete adds
     * to it and onOtherButtonClick sets it back to zero.
     */
    private float totalValue = 0.00f;

    /**
     * Backing list for RecordListAdapter and onItemClick. Type 0 entries carry a
     * LifePaymentRecordModel. Type 1 entries carry their own section view instead.
     */
    private List<SectionListItem> items = new ArrayList<>();


    /** 可选择的年份 */
    private List<String> yearLabels = new ArrayList<>();
    /**
     * Kept parallel to yearLabels, so an action sheet button index picks the matching year string
     * here.
     */
    private List<String> yearValues = new ArrayList<>();
    /**
     * Only an initial value: onCreate replaces it with the current year before the first load. It
     * is sent as the request's date.
     */
    private String selectedYear = "2015";

    /** 选择查询的缴费记录类型 */
    private String recordType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_life_payment_record);

        setTheme(R.style.ActionSheetStyleIOS7);

        preferences = new SharePreferenceUtil(this);

        // The "type" extra filters the query. Without extras, or with a null value, recordType
        // falls back to "" and is sent as-is.
        if (getIntent() != null && getIntent().getExtras() != null) {
            recordType = getIntent().getExtras().getString("type");
        }
        if (recordType == null) {
            recordType = "";
        }

        initViews();

        /*
         * 查询的年份
         */
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run newest first, so index 0 is the current year and matches selectedYear. For
        // 2016 the loop adds 2016, 2015 and 2014, which are currentYear - 2013 = 3 entries. A year
        // of 2013 or earlier gets a single entry for itself.
        selectedYear = currentYear + "";
        if (currentYear > 2013) {
            for (int i = 0; i < currentYear - 2013; i++) {
                yearLabels.add((currentYear - i) + StringUtils.getString(R.string.year));
                yearValues.add((currentYear - i) + "");
            }
        } else {
            yearLabels.add(currentYear + StringUtils.getString(R.string.year));
            yearValues.add(currentYear + "");
        }
        if (yearLabels.size() > 0) {
            // Shows the first year, which is the current year, with the year_outcome suffix,
            // matching the year of the first request.
            dateText.setText(yearValues.get(0) + StringUtils.getString(R.string.year_outcome));
        }

        loadRecords();
    }


    /**
     * Looks up and wires every view that the other methods use. It must run before the year setup
     * in onCreate, which writes to dateText.
     */
    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(StringUtils.getString(R.string.mine_life_record));

        /*
         * 日期选择
         */
        dateText = (TextView) findViewById(R.id.tv_date);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateLayout.setOnClickListener(this);

        /*
         * 总计
         */
        valueText = (RiseNumberTextView) findViewById(R.id.rt_value);

        /*
         * 列表
         */
        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new RecordListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
    }


    /**
     * 加载缴费记录
     */
    private void loadRecords() {

        try {
            // Builds the query from the stored phone and token, the chosen recordType and
            // selectedYear, and a fixed dateType of "0".
            QueryPublicServicePayRecord.Builder builder = new QueryPublicServicePayRecord.Builder();
            builder.cellphone(preferences.getTelephone());
            builder.accessToken(preferences.getToken());
            builder.type(recordType);
            builder.date(selectedYear);
            builder.dateType("0");
            QueryPublicServicePayRecord content = builder.build();

            // The built message is turned into bytes, then into a String using the platform
            // charset, and passed through Util.getTString. The result is wrapped in a protocol
            // header under the code "3.25.1", the same code the request is created with.
            String contentString = Util.getTString(LifePaymentRecordActivity.this, new String(
                    content.toByteArray()));

            String msgString = Util.addProtocolHeader(LifePaymentRecordActivity.this,
                    "3.25.1", contentString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(LifePaymentRecordActivity.this, msgString,
                    "3.25.1", preferences.getTelephone(), preferences.getCity());


            // 显示等待对话框
            httpProtocalRequest.showDialog();
            // The outcome arrives later through loadComplete. Any exception thrown while building
            // or starting the request is swallowed by the outer catch, so no rows, total or
            // empty-state change follow.
            httpProtocalRequest.run();

            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // A "0" code appends each entry of the itemList array to items and adds
                        // its payment to totalValue. Nothing is cleared here, so callers that want
                        // a fresh list must empty items and reset totalValue first.
                        if ("0".equals(resultCode)) {
                            JSONObject json = new JSONObject(strRet);

                            JSONArray itemList = json.getJSONArray("itemList");

                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject jo = itemList.getJSONObject(i);

                                LifePaymentRecordModel m = new LifePaymentRecordModel();
                                // These keys are read with getString and must be present. A
                                // missing one throws, the outer catch shows the toast, and rows
                                // added before that entry stay in the list, shown with their total.
                                m.account = jo.getString("account");
                                m.accountName = jo.getString("accountName");
                                m.payTime = jo.getString("payTime");
                                m.payment = jo.getString("payment");
                                m.type = jo.getString("type");
                                m.companyName = jo.getString("companyName");
                                m.address = jo.getString("address");

                                // payType is the only optional field. A missing key becomes ""
                                // instead of throwing.
                                if (jo.has("payType")) {
                                    m.payType = jo.getString("payType");
                                } else {
                                    m.payType = "";
                                }

                                m.period = jo.getString("period");
                                m.snid = jo.getString("snid");
                                m.isFinished = jo.getString("isFinished");

                                // Type 0 marks a record row, which getView draws with the record
                                // layout and onItemClick treats as a model.
                                SectionListItem si = new SectionListItem(m, 0);
                                items.add(si);

                                float value_f = 0.0f;
                                try {
                                    // A payment that does not parse as a float counts as 0 toward
                                    // the total. For example, "12.50" and "abc" sum to 12.5.
                                    value_f = Float.parseFloat(m.payment);
                                } catch (Exception e) {
                                }

                                totalValue += value_f;
                            }

                            adapter.notifyDataSetChanged();
                            // Animates the total up to the accumulated sum only after every entry
                            // has been added.
                            valueText.withNumber(totalValue).start();
                        } else if ("1".equals(resultCode)) {
                            Util utilUntil = new Util(LifePaymentRecordActivity.this);
                            utilUntil.clearDataAndStartLogin();
                        } else if ("2".equals(resultCode)) {
                            Util utilUntil = new Util(LifePaymentRecordActivity.this);
                            utilUntil.clearDataAndStartLogin();
                        } else {
                            Toast.makeText(LifePaymentRecordActivity.this, StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        adapter.notifyDataSetChanged();
                        valueText.withNumber(totalValue).start();
                        Toast.makeText(LifePaymentRecordActivity.this, StringUtils.getString(R.string.not_any_more), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs after every outcome, including non-"0" codes and parse failures. An
                        // empty items list shows the no-record layout with its refresh button
                        // instead of the list.
                        if (items != null && items.size() == 0) {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noRecordLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Makes a type 1 item whose gray, non-clickable TextView getView returns unchanged.
     */
    private SectionListItem createSectionItem(String text) {
        SectionListItem item = new SectionListItem(null, 1);
        final TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.colorGray));
        tv.setPadding(30, 20, 0, 20);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setBackgroundResource(R.color.transparent);

        tv.setClickable(false);
        item.setSectionView(tv);
        return item;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*
             * 返回
             */
            case R.id.btn_back:
                finish();
                break;
            /*
             * 年份选择
             */
            case R.id.ll_date:
                // The array is sized from yearValues, which always holds as many entries as
                // yearLabels because both are filled together.
                String[] yearLabelsArray = yearLabels.toArray(new String[yearValues.size()]);
                showActionSheet(yearLabelsArray);

                break;

            /*
             * 无记录
             */
            case R.id.ll_refresh:
                // Hides the empty-state layout before reloading. The finally block in loadComplete
                // decides again which layout to show.
                noRecordLayout.setVisibility(View.GONE);
                loadRecords();

                break;
        }
    }


    /**
     * Lists the year labels as the sheet's buttons. A button's index comes back in
     * onOtherButtonClick and indexes yearValues.
     */
    public void showActionSheet(String[] years) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(StringUtils.getString(R.string.cancel))
                .setOtherButtonTitles(years)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The index follows the order of the labels, so it selects the matching year string.
        selectedYear = yearValues.get(index);
        dateText.setText(selectedYear + StringUtils.getString(R.string.year_outcome));
        if (items != null) {
            // items and totalValue are cleared before loadRecords, because the callback appends
            // rather than replaces. The total is set as plain text here, with no animation.
            items.clear();
        }
        totalValue = 0.00f;
        adapter.notifyDataSetChanged();
        valueText.setText(String.valueOf(totalValue));

        loadRecords();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes items directly, and the cast assumes a record row. A type 1 section
        // item has no model.
        SectionListItem item = items.get(position);

        LifePaymentRecordModel m = (LifePaymentRecordModel) item.getDataObject();

        Bundle b = new Bundle();
        b.putString("snid", m.snid);
        b.putString("from", "0");

        // The "type" value decides the target: "petrol" opens PetrolPaymentDetailActivity and
        // every other type opens LifePaymentDetailActivity. Both receive snid, type and a "from"
        // of "0".
        b.putString("type", m.type);

        if (m.type.equals("petrol")) {
            startActivity(new Intent(LifePaymentRecordActivity.this, PetrolPaymentDetailActivity.class).putExtras(b));
        } else {
            startActivity(new Intent(LifePaymentRecordActivity.this, LifePaymentDetailActivity.class).putExtras(b));
        }

    }


    /**
     * Reads the activity's items list directly, so its count and rows change as soon as
     * loadComplete or onOtherButtonClick edits the list and calls notifyDataSetChanged.
     */
    public class RecordListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            SectionListItem item = items.get(position);

            if (item.getType() == 0) {
                ViewHolder holder;

                // A recycled view is reused only if it is a LinearLayout. A section TextView
                // passed back as convertView is therefore never read as a tagged record row.
                if (convertView != null && (convertView instanceof LinearLayout)) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = View.inflate(LifePaymentRecordActivity.this, R.layout.item_life_payment_record, null);

                    holder = new ViewHolder();

                    holder.icon = (ImageView) convertView.findViewById(R.id.iv_image);
                    holder.nameAndAccount = (TextView) convertView.findViewById(R.id.tv_name_and_account);
                    holder.statusText = (TextView) convertView.findViewById(R.id.tv_status_description);
                    holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
                    holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);

                    holder.flag = 0;
                    convertView.setTag(holder);
                }

                LifePaymentRecordModel m = (LifePaymentRecordModel) item.getDataObject();

                int imgRes;
                // Picks the icon by record type: water, electronic, gas and petrol have their own
                // drawables, and any other value gets the default photo icon.
                switch (m.type) {
                    case "water":
                        imgRes = R.drawable.ic_water_record;
                        break;
                    case "electronic":
                        imgRes = R.drawable.ic_electronic_record;
                        break;
                    case "gas":
                        imgRes = R.drawable.ic_gas_record;
                        break;
                    case "petrol":
                        imgRes = R.drawable.ic_petrol_record;
                        break;
                    default:
                        imgRes = R.drawable.icon_photo_default;
                        break;
                }
                holder.icon.setImageResource(imgRes);

                String date = (m.payTime);
                String shownDate;

                try {
                    // A payTime such as "2016-03-05 14:20:00" is shown as "03-05". If parsing
                    // fails, the raw payTime is shown, or "" when it is null.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d = sdf.parse(date);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd");
                    shownDate = displayFormat.format(d);
                } catch (Exception e) {
                    shownDate = m.payTime;
                }

                holder.dateText.setText(shownDate == null ? "" : shownDate);


                // A null or blank accountName is replaced by the do_not_have string, so the
                // account number is always shown after a space.
                if (m.accountName == null || m.accountName.trim().equals("")) {
                    holder.nameAndAccount.setText(StringUtils.getString(R.string.do_not_have) + " " + m.account);
                } else {
                    holder.nameAndAccount.setText(m.accountName + " " + m.account);
                }

                holder.valueText.setText(m.payment == null ? "" : m.payment);


                holder.statusText.setText(m.period == null ? "" : m.period);

                // Only an isFinished of "1" gets sub_title_color. Any other value, including null,
                // shows the period in orange.
                if (m.isFinished != null && m.isFinished.equals("1")) {
                    holder.statusText.setTextColor(getResources().getColor(R.color.sub_title_color));
                } else {
                    holder.statusText.setTextColor(getResources().getColor(R.color.text_color_orange));
                }

            } else {
                // Section items supply their own prebuilt view, and it is returned as is, with no
                // recycling.
                convertView = item.getSectionView();
            }

            return convertView;
        }


        /**
         * Holds the five views of one record row. It is stored as the row view's tag so a recycled
         * row skips findViewById.
         */
        class ViewHolder {
            public ImageView icon;
            public TextView nameAndAccount;
            public TextView statusText;
            public TextView valueText;
            public TextView dateText;
            public int flag;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The push and statistics hooks are paired with those in onPause. Any exception they
            // throw is only logged, so resuming goes on.
            XGPushManager.onActivityStarted(this);

            // 统计
            UEProbAgent.onResume(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Ends the tracking that onResume started. As there, a failure is printed and not
            // rethrown.
            XGPushManager.onActivityStoped(this);

            // 统计
            UEProbAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
