/*
 * Shows one package's name, description and logo from the starting intent's extras, then asks the
 * server for a fuller description and puts it into the detail text when the reply succeeds. The
 * "type" extra sets the main button's role. With 0 it only closes the screen, and with 1 it opens
 * a confirmation dialog whose confirm button sends a buy request for the same productId. A
 * productType of "1" reveals the flag layout. Both network calls answer codes 1 and 2 by clearing
 * local data and starting login.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.BuyProd;
import com.cmcc.ict.woxin.protocol.content.QueryProdDesc;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class FlowTaoCanDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;

    private Button orderButton;
    private Button exchangeButton;
    private TextView titleView;
    private TextView nameView;
    private TextView detailView;
    private ImageView imageView;
    private LinearLayout flagLayout;

    /**
     * Filled from intent extras in onCreate; productId is reused by both the description query and
     * the buy request.
     */
    private String productId = "";
    private String logoUrl = "";// 网络图片地址
    private int entryType = 0;// 0:按钮仅返回,1:按钮可办理
    private String productType = "";// 为 1 时显示标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocan_detail);
        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(clickListener);
        backLayout.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.titleName);
        nameView = (TextView) findViewById(R.id.name);
        detailView = (TextView) findViewById(R.id.detail);
        imageView = (ImageView) findViewById(R.id.iv_image);
        orderButton = (Button) findViewById(R.id.btn_back_or_order);
        exchangeButton = (Button) findViewById(R.id.btn_duihuan);
        // Hidden from the start; its click handler only shows a toast.
        exchangeButton.setVisibility(View.GONE);
        flagLayout = (LinearLayout) findViewById(R.id.flagLayout);

        orderButton.setOnClickListener(clickListener);
        exchangeButton.setOnClickListener(clickListener);

        titleView.setText(StringUtils.getString(R.string.title_flow_taocan_detail));
        // The activity must be started with extras carrying productName, description, productId,
        // type and productType; productType must be present because equals is called on it below.
        nameView.setText(getIntent().getExtras().getString("productName"));
        detailView.setText(getIntent().getExtras().getString("description"));
        productId = getIntent().getExtras().getString("productId");
        // Bundle.getString returns null for a missing key, so logoUrl can be null and both
        // branches below check for that; the package list screen passes no logo_url, so it gets
        // the default package icon.
        logoUrl = getIntent().getExtras().getString("logo_url");
        entryType = getIntent().getExtras().getInt("type");
        productType = getIntent().getExtras().getString("productType");

        // Type 0 relabels the main button as back, and type 1 keeps the layout's label. Any other
        // type loads no image and leaves the main button with no action.
        switch (entryType) {
        case 0:
            orderButton.setText(StringUtils.getString(R.string.btn_back));
            if (logoUrl != null && !"".equals(logoUrl)) {
                // Picasso shows the default photo while loading and also if the download fails.
                Picasso.with(this).load(logoUrl).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(imageView);
            } else {
                imageView.setBackgroundResource(R.drawable.icon_flow_of_packages);
            }
            break;
        case 1:
            if (logoUrl != null && !"".equals(logoUrl)) {
                Picasso.with(this).load(logoUrl).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(imageView);
            } else {
                imageView.setBackgroundResource(R.drawable.icon_flow_of_packages);
            }
            break;
        }
        if (!productType.equals("") && productType.equals("1")) {
            flagLayout.setVisibility(View.VISIBLE);
        }
        queryProductDesc(productId);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @SuppressLint("ShowToast")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_or_order:
                // With type 0 the button acts like back; with type 1 it asks for confirmation
                // first, and only the positive button starts the purchase.
                if (entryType == 0) {
                    finish();
                } else if (entryType == 1) {
                    AlertDialog.Builder builder;
                    // The constructor that takes a theme exists only from API 11, so older devices
                    // use the plain builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        builder = new AlertDialog.Builder(FlowTaoCanDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    } else {
                        builder = new AlertDialog.Builder(FlowTaoCanDetailActivity.this);
                    }
                    builder.setTitle(StringUtils.getString(R.string.dialog_flow_taocan_detail_title)
                            + getIntent().getExtras().getString("productName"));
                    builder.setPositiveButton(StringUtils.getString(R.string.dialog_banli), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 办理流量
                            buyProduct(productId, "1", "0");
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage(StringUtils.getString(R.string.dialog_flow_taocan_detail_standard)
                            + getIntent().getExtras().getString("description"));
                    builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.btn_duihuan:
                Toast.makeText(FlowTaoCanDetailActivity.this, StringUtils.getString(R.string.btn_exchange), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };

    private void buyProduct(String prod_id, String type, String flag) {
        try {
            // Carries phone, token and product id, with func_id left empty; the message is wrapped
            // the same way as the query, using code "2.5.1", and a progress dialog is shown.
            BuyProd.Builder builder = new BuyProd.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.prod_id((prod_id));
            builder.type((type));
            builder.flag(flag);
            builder.func_id("");
            BuyProd msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.5.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.5.1", new SharePreferenceUtil(this)
                    .getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Code 0 shows the success toast, 1 and 2 send the user to log in again, and
                    // every other code shows the failure toast.
                    if ("0".equals(resultCode)) {
                        Toast.makeText(FlowTaoCanDetailActivity.this, StringUtils.getString(R.string.toast_flow_taocan_detail_msg),
                                Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(resultCode)) {
                        Util util = new Util(FlowTaoCanDetailActivity.this);
                        util.clearDataAndStartLogin();
                    } else if ("2".equals(resultCode)) {
                        Util util = new Util(FlowTaoCanDetailActivity.this);
                        util.clearDataAndStartLogin();
                    } else {
                        Toast.makeText(FlowTaoCanDetailActivity.this, StringUtils.getString(R.string.toast_flow_taocan_detail_msg_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs without a progress dialog, so the description from the intent stays visible until a
     * reply replaces it.
     */
    private void queryProductDesc(String prod_id) {
        try {
            QueryProdDesc.Builder builder = new QueryProdDesc.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.productId(prod_id);
            QueryProdDesc msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.55.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.55.1", new SharePreferenceUtil(this)
                    .getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // On code 0 the reply's productDesc replaces the detail text; a missing key or
                    // bad JSON is ignored, leaving the text from the intent. Codes other than 0, 1
                    // and 2 change nothing.
                    if ("0".equals(resultCode)) {
                        try {
                            JSONObject object = new JSONObject(strRet);
                            String productDesc = object.getString("productDesc");
                            detailView.setText(productDesc);
                        } catch (Exception e) {
                        }
                    } else if ("1".equals(resultCode)) {
                        Util util = new Util(FlowTaoCanDetailActivity.this);
                        util.clearDataAndStartLogin();
                    } else if ("2".equals(resultCode)) {
                        Util util = new Util(FlowTaoCanDetailActivity.this);
                        util.clearDataAndStartLogin();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
