/*
 * Shows the roaming fees for one country and lets the user order a roaming package. onCreate reads
 * the country code and name from the Intent, binds the views, attaches FeeDetailAdapter and sends
 * a fee query. That query's callback fills feeItems and the country URL fields, then switches
 * between the list and a no-data view. The adapter reads the same feeItems list. The OK button
 * sends an order request that changes the button's state. loadOpenConditionState sends a third
 * request whose answer shows or hides the open-condition text and the OK button. All three
 * requests build a protocol message, wrap it with a header and send it through
 * HttpsProtocalRequest, with results delivered to a listener.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.MyRoamingSuitesInfo;
import com.cmcc.ict.woxin.protocol.content.Order30DaysIr;
import com.cmcc.ict.woxin.protocol.content.QueryIRFlowPacketOfCountry;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, handling only the back and OK buttons in onClick; other
 * clickable views get their own anonymous listeners.
 */
public class RoamingFeeDetailActivity extends BaseActivity implements
        View.OnClickListener {
    // 代码定义
    private String countryCode, countryName, countryLogoUrl, countryImgUrl,
            localDescUrl, roamingDescUrl, orderIrDescUrl, openConditionUrl;

    // 组件定义
    MyCustomListView feeDetailListView;
    private RelativeLayout backButton;

    private FeeDetailAdapter adapter;

    private TextView countryNameView;

    private ImageView countryFlagView;

    private ImageView countryBgView;

    private ScrollView scrollView;

    private TextView noDataHintView;

    private LinearLayout noDataView;

    private Button okButton;

    private TextView openConditionView;


    /**
     * Shared between the fee-query callback, which appends to it, and the adapter, which reads it;
     * nothing in this class clears it, so every successful response adds its rows to the existing
     * ones.
     */
    ArrayList<RoamingFeeItem> feeItems = new ArrayList<RoamingFeeItem>();

    /**
     * Supplies the telephone, access token and city used by the fee and order requests.
     */
    SharePreferenceUtil preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new SharePreferenceUtil(this);

        // getStringExtra returns null when the caller did not put the extra, so countryCode can be
        // null in the request and the name view then shows nothing.
        countryCode = getIntent().getStringExtra(
                "COUNTRY_CODE");
        countryName = getIntent().getStringExtra(
                "COUNTRY_NAME");
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_roaming_fee_detail);

        countryNameView = (TextView) findViewById(R.id.country_name);
        countryNameView.setText(countryName);
        openConditionView = ((TextView) findViewById(R.id.roaming_open_condition));
        countryFlagView = ((ImageView) findViewById(R.id.country_flag));
        countryBgView = ((ImageView) findViewById(R.id.country_bg));
        backButton = ((RelativeLayout) findViewById(R.id.btn_back));
        scrollView = ((ScrollView) findViewById(R.id.scrollview));
        noDataView = ((LinearLayout) findViewById(R.id.no_data));
        noDataHintView = ((TextView) findViewById(R.id.no_data_hint));
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        // The adapter is attached before the request goes out, so the callback only needs
        // notifyDataSetChanged once feeItems is filled.
        adapter = new FeeDetailAdapter();
        feeDetailListView = (MyCustomListView) findViewById(R.id.roaming_fee_detail);
        feeDetailListView.setAdapter(adapter);
        loadRoamingFeeDetail();

    }

    /** 查询漫游资费 */
    void loadRoamingFeeDetail() {
        // This try only covers building and sending the request; errors while parsing the response
        // are caught separately inside the callback.
        try {
            QueryIRFlowPacketOfCountry.Builder builder = new QueryIRFlowPacketOfCountry.Builder();
            builder.cellphone(preferences.getTelephone());
            builder.accessToken(preferences.getToken());
            builder.countryCode(countryCode);
            QueryIRFlowPacketOfCountry msg = builder
                    .build();

            // The serialized message bytes are turned into a String with the platform default
            // charset before Util.getTString processes them.
            String tString = Util.getTString(this, new String(
                    msg.toByteArray()));
            // The same code string is given to the header and to the request; the two must match
            // for this query.
            String msgString = Util.addProtocolHeader(
                    this,
                    "2.42.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    this, msgString,
                    "2.42.1",
                    preferences.getTelephone(), preferences.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            httpProtocalRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                        @Override
                        public void loadComplete(String strRet,
                                                 String resultCode, String resultMsg) {
                            // A result code of "0" means success; any other code goes to the
                            // branches below.
                            if (!resultCode
                                    .equals("0")) {


                                // Codes "1" and "2" both clear the stored data and start the login
                                // screen; any other failure code shows the no-data view with a
                                // network-error toast.
                                if("1".equals(resultCode)){

                                    new Util(
                                            RoamingFeeDetailActivity.this)
                                            .clearDataAndStartLogin();
                                }else if("2".equals(resultCode)){
                                    new Util(
                                            RoamingFeeDetailActivity.this)
                                            .clearDataAndStartLogin();
                                }else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    Toast.makeText(RoamingFeeDetailActivity.this,
                                            StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                try {
                                    JSONObject json = new JSONObject(
                                            strRet);

                                    // Each getString throws JSONException when its key is missing,
                                    // which jumps to the catch below. Fields assigned before the
                                    // missing key keep their new values, and the list is not
                                    // refreshed.
                                    countryName = json
                                            .getString("countryName");
                                    countryLogoUrl = json
                                            .getString("countryLogoUrl");
                                    countryImgUrl = json
                                            .getString("countryImgUrl");
                                    localDescUrl = json
                                            .getString("localDescUrl");
                                    roamingDescUrl = json
                                            .getString("roamingDescUrl");
                                    orderIrDescUrl = json
                                            .getString("orderIRDescUrl");
                                    openConditionUrl = json
                                            .getString("orderIRDescUrl");
                                    JSONArray expenseItemList = json
                                            .getJSONArray("expenseItemList");
                                    // Each element must carry the keys "feeeName" and
                                    // "feeeContent" exactly as spelled here. For example, an array
                                    // of two objects adds two RoamingFeeItem rows to feeItems.
                                    for (int i = 0; i < expenseItemList
                                            .length(); i++) {
                                        RoamingFeeItem roamingFee = new RoamingFeeItem();
                                        roamingFee.feeName = expenseItemList
                                                .getJSONObject(i)
                                                .getString("feeeName");
                                        roamingFee.feeContent = expenseItemList
                                                .getJSONObject(i)
                                                .getString("feeeContent");
                                        feeItems.add(roamingFee);
                                    }
                                    // Any rows (including ones from an earlier response) show the
                                    // scroll view and hide the no-data view; an empty list does
                                    // the opposite and sets the no-fee hint text.
                                    if (feeItems.size() > 0) {
                                        scrollView
                                                .setVisibility(View.VISIBLE);
                                        noDataView
                                                .setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        noDataView
                                                .setVisibility(View.VISIBLE);
                                        scrollView
                                                .setVisibility(View.GONE);
                                        noDataHintView
                                                .setText(StringUtils
                                                        .getString(R.string.roaming_no_fee_data));
                                    }

                                    // Picasso is only called for a non-empty URL; the default
                                    // drawable is shown while the image loads and again if loading
                                    // fails.
                                    if (!TextUtils.isEmpty(countryImgUrl)){
                                        Picasso.with(RoamingFeeDetailActivity.this)
                                                .load(countryImgUrl)
                                                .placeholder(R.drawable.icon_default_no_photo) //设置图片未加载前的默认图
                                                .error(R.drawable.icon_default_no_photo)   //设置图片加载失败图
                                                .into(countryBgView);
                                    }
                                    if (!TextUtils.isEmpty(countryLogoUrl)){
                                        Picasso.with(RoamingFeeDetailActivity.this)
                                                .load(countryLogoUrl)
                                                .placeholder(R.drawable.icon_default_no_photo) //设置图片未加载前的默认图
                                                .error(R.drawable.icon_default_no_photo)   //设置图片加载失败图
                                                .into(countryFlagView);
                                    }

                                    // The listener is attached only when a URL came back, so
                                    // otherwise tapping the condition text does nothing in this
                                    // class. The listener reads openConditionUrl when it is
                                    // clicked, not when it is attached.
                                    if(!TextUtils.isEmpty(openConditionUrl)) {
                                        openConditionView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent();
                                                intent.setClass(RoamingFeeDetailActivity.this,
                                                        WebViewActivity.class);
                                                intent.putExtra("title",
                                                        StringUtils
                                                                .getString(R.string.roaming_open_30day_condition));
                                                intent.putExtra("url",
                                                        openConditionUrl);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // A parse failure shows the no-data view and the same
                                    // network-error toast as a failure result code. The scroll
                                    // view's visibility is left unchanged.
                                    e.printStackTrace();
                                    noDataView.setVisibility(View.VISIBLE);
                                    Toast.makeText(RoamingFeeDetailActivity.this,
                                            StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and OK button ids are handled; any other view passed here is ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                // The field okButton is passed in so the response callback can change that
                // button's state.
                orderIrPackage(okButton);
                break;
        }
    }

    /** 开通漫游套餐 */
    private void orderIrPackage(final Button btnOK) {
        // Orders the package for the stored phone number. The extension fields are sent as empty
        // strings.
        try {
            Order30DaysIr.Builder builder = new Order30DaysIr.Builder();
            builder.cellphone(preferences.getTelephone());
            builder.accessToken(preferences.getToken());
            builder.ext1("");
            builder.ext2("");
            Order30DaysIr msg = builder
                    .build();

            String tString = Util.getTString(this, new String(
                    msg.toByteArray()));
            String msgString = Util.addProtocolHeader(
                    this,
                    "2.43.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    this, msgString,
                    "2.43.1",
                    preferences.getTelephone(), preferences.getCity());
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            httpProtocalRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                        @Override
                        public void loadComplete(String strRet,
                                                 String resultCode, String resultMsg) {
                            // On success the server's message is shown, and the button is
                            // disabled, unfocusable and labelled as in progress, so it cannot be
                            // pressed again while this activity stays open.
                            if ("0"
                                    .equals(resultCode)) {
                                Toast.makeText(RoamingFeeDetailActivity.this,
                                        resultMsg, Toast.LENGTH_SHORT)
                                        .show();
                                btnOK.setEnabled(false);
                                btnOK.setText("开通中..");
                                btnOK.setFocusable(false) ;
                            }else {

                                // As in the fee query, codes "1" and "2" clear the stored data and
                                // start the login screen.
                                if("1".equals(resultCode)){

                                    new Util(
                                            RoamingFeeDetailActivity.this)
                                            .clearDataAndStartLogin();
                                }else if("2".equals(resultCode)){
                                    new Util(
                                            RoamingFeeDetailActivity.this)
                                            .clearDataAndStartLogin();
                                }else {
                                    // Other failure codes show the server's message and also
                                    // disable the button, so the order cannot be retried from this
                                    // screen without reopening it.
                                    Toast.makeText(RoamingFeeDetailActivity.this,
                                            resultMsg, Toast.LENGTH_SHORT)
                                            .show();
                                    btnOK.setEnabled(false);
                                }
                            }

                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one fee row exactly as read from the response JSON; both strings are shown as they
     * are, without formatting.
     */
    class RoamingFeeItem {
        String feeName;
        String feeContent;
    }

    /**
     * Reads feeItems directly, so any change to that list must be followed by notifyDataSetChanged
     * on the UI thread before the list view redraws.
     */
    public class FeeDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return feeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing in this class looks rows up by id.
            return 0;
        }

        @SuppressWarnings("static-access")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeeDetailViewHolder holder;
            // A recycled view is reused only if it is a LinearLayout, on the assumption that it
            // already carries a holder tag from an earlier call. Otherwise the row layout is
            // inflated again.
            if (convertView == null
                    || !(convertView instanceof LinearLayout)) {
                // View.inflate is static, so calling it through convertView works even when
                // convertView is null; the SuppressWarnings on this method hides the warning about
                // that call style.
                convertView = convertView.inflate(RoamingFeeDetailActivity.this,
                        R.layout.item_roaming_fee_detail, null);
                holder = new FeeDetailViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.fee_name);
                holder.amountView = (TextView) convertView
                        .findViewById(R.id.fee_amout);
                // Storing the holder as the tag lets later reuse of this view skip the two
                // findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (FeeDetailViewHolder) convertView.getTag();
            }

            // The position comes from the list view and stays below getCount, which is the current
            // size of feeItems.
            RoamingFeeItem roamingFee = feeItems.get(position);
            holder.nameView.setText(roamingFee.feeName);
            holder.amountView.setText(roamingFee.feeContent);

            return convertView;
        }

        class FeeDetailViewHolder {
            public TextView nameView;
            public TextView amountView;
        }

    }

    /**
     * Asks the server whether the package is already ordered and shows or hides the open-condition
     * text and the OK button to match. Non-zero result codes are ignored without any message. It
     * reads the phone and city from new SharePreferenceUtil instances instead of the preferences
     * field.
     */
    void loadOpenConditionState() {
        try {
            MyRoamingSuitesInfo.Builder builder = new MyRoamingSuitesInfo.Builder();
            builder.cellphone(preferences.getTelephone());
            builder.accessToken(preferences.getToken());
            MyRoamingSuitesInfo msg = builder.build();

            String tString = Util.getTString(this, new String(
                    msg.toByteArray()));
            String msgString = Util.addProtocolHeader(
                    this,
                    "2.46.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    RoamingFeeDetailActivity.this,
                    msgString,
                    "2.46.1",
                    new SharePreferenceUtil(RoamingFeeDetailActivity.this)
                            .getTelephone(),
                    new SharePreferenceUtil(RoamingFeeDetailActivity.this)
                            .getCity());
            // Here run is called before showDialog, the reverse of the order in the other two
            // request methods.
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                        @Override
                        public void loadComplete(String strRet,
                                                 String resultCode, String resultMsg) {
                            if (resultCode
                                    .equals("0")) {
                                try {
                                    JSONObject json = new JSONObject(
                                            strRet);
                                    // A missing "isOrderIR" key throws and is caught below,
                                    // leaving both views as they were.
                                    String isOrderIR = json
                                            .getString("isOrderIR");
                                    // Only the value "0" shows the condition text and the OK
                                    // button. Any other value, such as "1", hides both.
                                    if ("0".equals(isOrderIR)) {
                                        openConditionView
                                                .setVisibility(View.VISIBLE);
                                        okButton.setVisibility(View.VISIBLE);
                                    } else {
                                        openConditionView.setVisibility(View.GONE);
                                        okButton.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
