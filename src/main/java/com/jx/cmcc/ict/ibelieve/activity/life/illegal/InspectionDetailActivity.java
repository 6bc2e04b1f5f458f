/*
 * Shows one inspection station's details and fees, lets the user pick its morning or afternoon
 * round, then books, pays and confirms the booking. onCreate fills the screen from the
 * "inspect_place" station and the "vehicle" extra, and the radio group's listener stores the
 * chosen round and turns the pay button on. Pressing pay runs payOrder, which sends the 8.14.1
 * booking request and keeps the returned orderCode and sessionId. startPayment hands the sessionId
 * to IPOSUtils.iPay, and its answer arrives in handler. A plain answer there leads to
 * submitInspectionDeal, which sends 8.9.1 for that orderCode and on success returns to
 * IllegalMyVehicleActivity.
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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DealCarIllegalinfoByOwn;
import com.cmcc.ict.woxin.protocol.content.OrderInspecttionAppoint;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionRound;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionStation;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.RoundInfo;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class InspectionDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;

    private TextView placeName;
    private ImageView placeImage;
    private TextView placeAddress;
    private TextView placeContact;
    private RadioGroup timeGroup;
    private RadioButton amButton, pmButton;

    private TextView star3Fee;
    private TextView star4Fee;
    private TextView originalFee;
    private TextView serviceContent;
    private TextView serviceFee;

    private Button payButton;

    private SharePreferenceUtil prefs;
    private String star;

    /**
     * Places left in each round, kept as the text the server sent; the radio listener treats a
     * round as full only when this is exactly "0".
     */
    private String amPlacesLeft;
    private String pmPlacesLeft;

    private String amRoundId;
    private String pmRoundId;
    /**
     * Round id sent with the booking; the radio listener clears it on every change and sets it
     * again only when the chosen round still has places.
     */
    private String selectedRoundId;

    private InspectionStation station;
    private Vehicle vehicle;

    private ArrayList<InspectionRound> rounds = new ArrayList<InspectionRound>();
    private IPOSUtils posUtils;
    /**
     * Filled from a successful 8.14.1 response; startPayment puts sessionId into the payment
     * request and submitInspectionDeal builds the order id from orderCode.
     */
    private String orderCode;
    private String sessionId;
    /**
     * Built once at the end of onCreate with station.contact as its number, and shown from onClick
     * only when that contact is not empty.
     */
    private Dialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_detail);

        prefs = new SharePreferenceUtil(InspectionDetailActivity.this);
        // The user's star level; updateServiceFee uses it to pick which fee is shown as the
        // service fee.
        star = prefs.getStar();
        // All station text, the image URL, the fees and the rounds shown below come from this
        // extra.
        station = (InspectionStation) getIntent().getParcelableExtra("inspect_place");
        vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
        posUtils = new IPOSUtils(this);

        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        placeName = (TextView) findViewById(R.id.place_name);
        placeImage = (ImageView) findViewById(R.id.place_img);
        placeAddress = (TextView) findViewById(R.id.place_address);
        placeContact = (TextView) findViewById(R.id.place_contract);
        placeContact.setOnClickListener(this);
        timeGroup = (RadioGroup) findViewById(R.id.rg_choose_time);
        amButton = (RadioButton) findViewById(R.id.choose_am);
        pmButton = (RadioButton) findViewById(R.id.choose_pm);
        serviceFee = (TextView) findViewById(R.id.service_fee);
        star3Fee = (TextView) findViewById(R.id.star3_fee);
        star4Fee = (TextView) findViewById(R.id.star4_fee);
        originalFee = (TextView) findViewById(R.id.original_fee);
        // setFlags replaces the paint's flags with these two, which strikes through the original
        // fee.
        originalFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        serviceContent = (TextView) findViewById(R.id.service_content);

        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(station.picb, placeImage);

        placeName.setText(station.stationName);
        placeAddress.setText(station.address);
        placeContact.setText(station.contact);

        // Only rounds marked "AM" or "PM" are used; if two rounds share a type, the later one
        // overwrites the button text, id and places left.
        for (RoundInfo round:station.roundInfos){
            if ("AM".equals(round.timeType)){
                // Example: beginTime "08:00", endTime "12:00", placesRset "5" and places "20" give
                // the AM label followed by " 08:00-12:00  (5/20)".
                amButton.setText(StringUtils.getString(R.string.am_place)+" "+round.beginTime+"-"+round.endTime+"  ("+round.placesRset+"/"+round.places+")");
                amRoundId = round.roundId;
                amPlacesLeft = round.placesRset;
            }else if ("PM".equals(round.timeType)){
                pmButton.setText(StringUtils.getString(R.string.pm_place)+" "+round.beginTime+"-"+round.endTime+"  ("+round.placesRset+"/"+round.places+")");
                pmRoundId = round.roundId;
                pmPlacesLeft = round.placesRset;
            }
        }

        star3Fee.setText(station.threeStarFee+StringUtils.getString(R.string.label_yuan));
        star4Fee.setText(station.fourStarFee+StringUtils.getString(R.string.label_yuan));
        // star must be non-null here, since a switch on a null String throws NullPointerException.
        updateServiceFee(star);
        serviceContent.setText("    "+station.serviceContent);

        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reset first so that a full round leaves no id behind and the pay button stays
                // off after the early return.
                selectedRoundId = null;
                payButton.setEnabled(false);
                if (checkedId == R.id.choose_am) {
                    if ("0".equals(amPlacesLeft)){
                        Toast.makeText(InspectionDetailActivity.this,"很抱歉，改预约场次已满",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedRoundId = amRoundId;
                } else if (checkedId == R.id.choose_pm) {
                    if ("0".equals(pmPlacesLeft)){
                        Toast.makeText(InspectionDetailActivity.this,"很抱歉，改预约场次已满",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedRoundId = pmRoundId;
                }
                payButton.setEnabled(true);
            }
        });

        //初始化电话提示框
        AlertDialog.Builder builder;
        // The two-argument Builder with a theme exists only from Honeycomb on, so older devices
        // get the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(InspectionDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(InspectionDetailActivity.this);
        }
        builder.setTitle("提示");
        builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent itelphone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+station.contact));
                itelphone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(itelphone);
            }
        });

        builder.setMessage("是否拨打"+station.contact);
        builder.setNegativeButton(StringUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        contactDialog = builder.create();
    }
    /**
     * Maps the star level to a fee: "0" to "2" show serviceFee, "3" shows threeStarFee, "4" and
     * "5" show fourStarFee, and any other value falls back to serviceFee.
     */
    private void updateServiceFee(String star) {
        switch (star){
            case "0":
            case "1":
            case "2":
                serviceFee.setText(station.serviceFee+StringUtils.getString(R.string.label_yuan));
                break;
            case "3":
                serviceFee.setText(station.threeStarFee+StringUtils.getString(R.string.label_yuan));
                break;
            case "4":
            case "5":
                serviceFee.setText(station.fourStarFee+StringUtils.getString(R.string.label_yuan));
                break;
            default:
                serviceFee.setText(station.serviceFee+StringUtils.getString(R.string.label_yuan));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_pay:
                payOrder();
                break;
            case R.id.place_contract:
                // An empty contact means there is no number to dial, so the tap does nothing.
                if(!TextUtils.isEmpty(station.contact)){
                    contactDialog.show();
                }
                break;
        }
    }

    /**
     * Books the selected round for the vehicle's plate at the user's star level, read again from
     * prefs, and starts payment when the server returns both an order code and a session id.
     */
    private void payOrder(){
        try {
            OrderInspecttionAppoint.Builder builder = new OrderInspecttionAppoint.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            builder.carNum(vehicle.getFlapper_id());
            builder.roundId(selectedRoundId);
            builder.level(prefs.getStar());

            OrderInspecttionAppoint msg = builder.build();
            // The message bytes are turned into a String and passed through Util.getTString before
            // addProtocolHeader wraps them with the interface code "8.14.1", the same code given
            // to the request.
            String tString = Util.getTString(InspectionDetailActivity.this,
                    new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(InspectionDetailActivity.this,
                    "8.14.1", tString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    InspectionDetailActivity.this,msgString,"8.14.1",
                    new SharePreferenceUtil(InspectionDetailActivity.this).getTelephone(),
                    new SharePreferenceUtil(InspectionDetailActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    // "0" means success, "-2" shows the server's own message, "1" and "2" clear
                    // user data and open login, and any other code shows the generic payment
                    // error.
                    if(resultCode.equals("0")){
                        try{
                            // getString throws when either key is absent, and the catch below then
                            // shows the payment error instead of paying.
                            rounds.clear();
                            JSONObject json = new JSONObject(strRet);
                            orderCode = json.getString("orderCode");
                            sessionId = json.getString("sessionId");
                            //processing success action
                            if (!TextUtils.isEmpty(orderCode)&&!TextUtils.isEmpty(sessionId)){
                                startPayment();
                            } else {
                                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.illegal_pay_error), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.illegal_pay_error), Toast.LENGTH_SHORT).show();
                        }
                    } else if("-2".equals(resultCode)){
                        Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
                    } else if("1".equals(resultCode)){
                        new Util(InspectionDetailActivity.this).clearDataAndStartLogin();
                    } else if("2".equals(resultCode)){
                        new Util(InspectionDetailActivity.this).clearDataAndStartLogin();
                    } else {
                        // processing failure action
                        Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.illegal_pay_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPayment() {
        // The payment request is a small XML document holding the session id from the booking and
        // the user's telephone as USRTOKEN.
        String requestXmlData = "<ORDERSESSIONS><SESSIONID>"+sessionId+"</SESSIONID><USRTOKEN>"+new SharePreferenceUtil(InspectionDetailActivity.this)
                .getTelephone()+"</USRTOKEN></ORDERSESSIONS>";
        try {
            // The same number is the request code given to iPay and the message.what that handler
            // waits for, so the handler reacts only to this payment's answer.
            posUtils.iPay(requestXmlData,622890,handler);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                switch (msg.what) {

                    // A result containing "INFO" or "info" is shown as a toast and stops the flow;
                    // any other non-null result goes on to submitInspectionDeal.
                    case 622890:
                        if (msg.obj != null && msg.obj.toString() != null) {
                            String result = msg.obj.toString();
                            if (result.contains("INFO")||result.contains("info")) {
                                // Example: "INFO:[abc]" becomes "abc" once the prefix and the
                                // closing bracket are removed.
                                Toast.makeText(getApplicationContext(), result.replace("INFO:[", "").replace("info:[","").replace("]", ""), Toast.LENGTH_LONG).show();
                            }else{
                                submitInspectionDeal();
                            }
                        }

                        break;
                }
            }
        }
    };

    /**
     * Sends 8.9.1 for the booked order after payment; on success it sets the shared update flag
     * and opens the vehicle screen.
     */
    void submitInspectionDeal() {
        try {
            DealCarIllegalinfoByOwn.Builder builder = new DealCarIllegalinfoByOwn.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            // The order id is the booking's orderCode with "nj" in front, so orderCode "123" is
            // sent as "nj123".
            builder.orderId("nj"+orderCode);

            DealCarIllegalinfoByOwn msg = builder.build();
            String tString = Util.getTString(InspectionDetailActivity.this,
                    new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(InspectionDetailActivity.this,
                    "8.9.1", tString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    InspectionDetailActivity.this,msgString, "8.9.1",
                    new SharePreferenceUtil(InspectionDetailActivity.this).getTelephone(),
                    new SharePreferenceUtil(InspectionDetailActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    if (!"0".equals(resultCode)) {
                        // paid already: no second payment from this screen
                        payButton.setEnabled(false);
                        Toast.makeText(getApplicationContext(), TextUtils.isEmpty(resultMsg) ? StringUtils.getString(R.string.illegal_pay_error) : resultMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Set before leaving so that other screens reading
                    // IllegalManager.isInspectStateUpdated can see the inspection state changed.
                    IllegalManager.isInspectStateUpdated = true;
                    Toast.makeText(getApplicationContext(), "预约年检成功",Toast.LENGTH_SHORT).show();
                    Intent toItem = new Intent();
                    toItem.setClass(InspectionDetailActivity.this,IllegalMyVehicleActivity.class);
                    toItem.putExtra("vehicle",vehicle);
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                    // IllegalMyVehicleActivity, this one included, instead of stacking a new copy
                    // on top.
                    toItem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(toItem);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to posUtils, as IPOSUtils is built with this
        // activity.
        posUtils.onActivityResult(requestCode, resultCode, data);
    }
}
