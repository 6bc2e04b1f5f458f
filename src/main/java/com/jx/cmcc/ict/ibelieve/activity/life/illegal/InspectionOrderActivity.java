/*
 * Shows the inspection booking stored for one vehicle, using the "vehicle" extra and the user's
 * star level. onCreate starts the 8.16.1 query and then inflates the layout and looks up the views
 * in initViews. The query's callback copies each entry of "resultList" into the shared order
 * object and writes it to the views, with the service fee chosen by star level. Tapping the
 * contact builds and shows a dialog that offers to dial order.linkphone.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetInspectionOrderInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionOrder;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionRound;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionOrderActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;
    private FrameLayout noDataLayout;

    private TextView placeName;
    private ImageView placeImage;
    private TextView placeAddress;
    private TextView placeContact;
    private TextView inspectTime;

    private TextView star3Fee;
    private TextView star4Fee;
    private TextView originalFee;
    private TextView serviceContent;
    private TextView serviceFee;
    /**
     * Star level read once from prefs; it picks which of the order's fees is shown as the service
     * fee.
     */
    private String starLevel;
    private String pendingValue;

    /**
     * Rebuilt on each tap of the contact, because the number is known only after the order has
     * loaded.
     */
    private Dialog contactDialog;

    private SharePreferenceUtil prefs;

    private Vehicle vehicle;
    /**
     * A single instance that every entry of the response overwrites; onClick reads its linkphone.
     */
    private InspectionOrder order = new InspectionOrder();
    private ArrayList<InspectionRound> rounds = new ArrayList<InspectionRound>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SharePreferenceUtil(InspectionOrderActivity.this);
        vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
        starLevel = prefs.getStar();
        // The query starts before initViews runs, and its callback writes to views that initViews
        // looks up, so those views must be set before the response is handled.
        loadInspectionOrder();
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.activity_inspection_order);
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        noDataLayout = (FrameLayout) findViewById(R.id.no_data_layout);

        placeName = (TextView) findViewById(R.id.place_name);
        placeImage = (ImageView) findViewById(R.id.place_img);
        placeAddress = (TextView) findViewById(R.id.place_address);
        placeContact = (TextView) findViewById(R.id.place_contract);
        placeContact.setOnClickListener(this);
        inspectTime = (TextView) findViewById(R.id.inspect_time);

        originalFee = (TextView) findViewById(R.id.original_fee);
        originalFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        serviceFee = (TextView) findViewById(R.id.service_fee);
        star3Fee = (TextView) findViewById(R.id.star3_fee);
        star4Fee = (TextView) findViewById(R.id.star4_fee);
        serviceContent = (TextView) findViewById(R.id.service_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.place_contract:
                // Before the order has loaded, or when it has no phone, linkphone is empty and the
                // tap does nothing.
                if(!TextUtils.isEmpty(order.linkphone)){
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        builder = new AlertDialog.Builder(InspectionOrderActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    } else {
                        builder = new AlertDialog.Builder(InspectionOrderActivity.this);
                    }
                    // The Holo light theme is used only from Honeycomb on, since the Builder that
                    // takes a theme exists only from that level.
                    builder.setTitle("拨打车辆年检站联系号码");
                    builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to place the call.
                            Intent itelphone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+order.linkphone));
                            itelphone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(itelphone);
                        }
                    });
                    builder.setMessage("是否拨打"+order.linkphone);
                    builder.setNegativeButton(StringUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    contactDialog = builder.create();
                    contactDialog.show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Asks for the inspection order of this vehicle's plate using the stored telephone and token,
     * sent under interface code "8.16.1", and fills the screen from the answer.
     */
    void loadInspectionOrder() {
        try {
            GetInspectionOrderInfo.Builder builder = new GetInspectionOrderInfo.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            builder.carNum(vehicle.getFlapper_id());

            GetInspectionOrderInfo msg = builder.build();
            // The message bytes become a String, go through Util.getTString, and are wrapped by
            // addProtocolHeader with the same interface code that the request is given.
            String tString = Util.getTString(InspectionOrderActivity.this,
                    new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(InspectionOrderActivity.this,
                    "8.16.1", tString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    InspectionOrderActivity.this,msgString, "8.16.1",
                    new SharePreferenceUtil(InspectionOrderActivity.this).getTelephone(),
                    new SharePreferenceUtil(InspectionOrderActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    // Success needs code "0" and a non-empty body; "-2" shows the server's
                    // message, "1" and "2" clear user data and open login, and any other result,
                    // including "0" with an empty body, shows the query-failed toast.
                    if(resultCode.equals("0")&&!TextUtils.isEmpty(strRet)){
                        try{
                            // The no-data layout is hidden before parsing and shown again only if
                            // parsing throws.
                            noDataLayout.setVisibility(View.GONE);
                            rounds.clear();
                            JSONObject json = new JSONObject(strRet);
                            JSONArray  jarray = json.getJSONArray("resultList");
                            // Each entry overwrites the same order and the same views, so with
                            // several entries the last one stays on screen; with an empty list
                            // nothing is filled in and the no-data layout stays hidden.
                            for(int i=0;i<jarray.length();i++){
                                JSONObject obj = jarray.getJSONObject(i);

                                // getString throws when a key is missing, which sends control to
                                // the catch and shows the no-data layout, although earlier entries
                                // may already be on screen.
                                order.customerId = obj.getString("customerId");
                                order.rounded = obj.getString("rounded");
                                order.orderCode = obj.getString("orderCode");
                                order.carType = obj.getString("carType");
                                order.carNum = obj.getString("carNum");
                                order.linkman = obj.getString("linkman");
                                order.linkphone = obj.getString("linkphone");
                                order.payCash = obj.getString("payCash");
                                order.refundId = obj.getString("refundId");
                                order.createTime = obj.getString("createTime");

                                order.stationId = obj.getString("stationId");
                                order.name = obj.getString("name");
                                order.picb = obj.getString("picb");
                                order.serviceFee = obj.getString("serviceFee");
                                order.fourStarFee = obj.getString("fourStarFee");
                                order.threeStarFee = obj.getString("threeStarFee");
                                order.appointDate = obj.getString("appointDate");
                                order.serviceContent = obj.getString("serviceContent");
                                order.address = obj.getString("address");

                                placeName.setText(order.name);
                                // An empty address or phone leaves the view's existing text in
                                // place instead of clearing it.
                                if(!TextUtils.isEmpty(order.address)){
                                    placeAddress.setText(order.address);
                                }
                                if(!TextUtils.isEmpty(order.linkphone)){
                                    placeContact.setText(order.linkphone);
                                }
                                star3Fee.setText(order.threeStarFee+"元");
                                star4Fee.setText(order.fourStarFee+"元");
                                serviceContent.setText("    "+order.serviceContent);

                                // A null star level becomes "" and so takes the default branch;
                                // "0" to "2" show serviceFee, "3" shows threeStarFee, and "4" and
                                // "5" show fourStarFee.
                                switch (starLevel == null ? "" : starLevel){
                                    case "0":
                                    case "1":
                                    case "2":
                                        serviceFee.setText(order.serviceFee+StringUtils.getString(R.string.label_yuan));
                                        break;
                                    case "3":
                                        serviceFee.setText(order.threeStarFee+StringUtils.getString(R.string.label_yuan));
                                        break;
                                    case "4":
                                    case "5":
                                        serviceFee.setText(order.fourStarFee+StringUtils.getString(R.string.label_yuan));
                                        break;
                                    default:
                                        serviceFee.setText(order.serviceFee+StringUtils.getString(R.string.label_yuan));
                                        break;
                                }

                                // appointDate is shown as the server sent it, with no formatting.
                                inspectTime.setText(order.appointDate);

                                ImageLoader.getInstance().displayImage(order.picb, placeImage);
                            }

                        }catch (Exception e) {
                            e.printStackTrace();
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } else if("-2".equals(resultCode)){
                        Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
                    } else if("1".equals(resultCode)){
                        new Util(InspectionOrderActivity.this).clearDataAndStartLogin();
                    } else if("2".equals(resultCode)){
                        new Util(InspectionOrderActivity.this).clearDataAndStartLogin();
                    } else {
                        // processing failure action
                        Toast.makeText(getApplicationContext(),"查询失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
