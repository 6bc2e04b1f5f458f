/*
 * Lets the user fill in a bus ticket order for the trip passed in through the launching Intent.
 * onCreate fills the trip views, pre-fills name and phone from SharePreferenceUtil, and calls
 * querySeatInfo; its reply sets serverPrice and seatNum, shows the price, total and seats left,
 * and makes the order form visible. Pressing OK calls saveOrderInfo, whose success reply opens
 * ServiceTransportTicketOrderToPayActivity and then reports the trip with uploadTicketOrder.
 * loadSeatInfo and createOrder do similar work on a plain Thread and pass their results to
 * resultHandler, keyed by msg.what. The ticket count field keeps the total price up to date as it
 * changes.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.UploadBusTicketOrderInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.network.KydpHttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.JsonUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 汽车票 - 填写订单
 */
public class ServiceTransportTicketOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of Message.what that tell resultHandler which background job sent a message: the seat
     * lookup in loadSeatInfo or the order creation in createOrder.
     */
    private final static int MSG_SEAT_INFO = 0;
    private final static int MSG_CREATE_ORDER = 1;
    private RelativeLayout backButton;
    private TextView titleText;
    private TextView startStationText;
    private TextView destinationText;
    private TextView timeText;
    private TextView balanceText;
    private TextView busNumberText;
    private TextView priceText;
    private TextView totalPriceText;
    private EditText ticketCountEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private ScrollView orderScroll;

    /**
     * Created and shown by loadSeatInfo and createOrder just before each starts its thread, and
     * dismissed by resultHandler once the reply arrives; the KydpHttpThreadRequest paths use that
     * class's own showDialog instead.
     */
    private Dialog loadingDialog;
    // 汽车票参数
    private String tyId;
    private String seatNum;
    /**
     * Starts as "0", so the price formulas apply no discount until loadSeatInfo replaces it with
     * the server's coupon value.
     */
    private String coupon = "0";
    private String lineName;
    private String busNumber;
    private String startStationId;
    private String terminalStationId;
    private String startStationName;
    private String terminalStationName;
    private String seatTypeId;
    private String serverPriceName;
    private String priceTypeName;
    private String seatTypeName;
    private String priceTypeId;
    /**
     * Per-ticket extra charge, set only from the "serverprice" field of a successful querySeatInfo
     * reply; the ticket count watcher reads it to work out the total.
     */
    private String serverPrice;
    private String departDate;
    private String departTime;
    private String price;

    /**
     * Set by the addorderinfo reply in saveOrderInfo or by the createOrder thread, and then passed
     * on to the pay screen.
     */
    private String orderId;     //订单号
    private String orderGuid;   //订单GUID
    //票JSON
    private String ticketsJson;
    //订单JSON
    private String orderJson;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * the views. The background threads write fields such as seatNum, coupon, orderId and
     * orderGuid before sending their message, and this handler reads those fields rather than the
     * matching bundle entries.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both senders always put "resultCode", either the server's "result" value or "-101"
            // when the request or JSON parsing threw.
            String resultCode = msg.getData().getString("resultCode");

            switch (msg.what) {
                case MSG_SEAT_INFO:
                    // Unit price shown is price plus a fixed 5, and the total is (price − coupon +
                    // 5) × count. For price "50", coupon "0" and count "2" that is (50 − 0 + 5) ×
                    // 2 = 110.0, followed by the yuan label. A non-zero coupon appends a coupon
                    // note instead of the plain label.
                    if (resultCode.equals("0")) {
                        //显示含手续费的票价
                        priceText.setText(Double.valueOf(price) + 5 + StringUtils.getString(R.string.life_tran_order_text_3) + price + "+" + StringUtils.getString(R.string.life_tran_order_text_6));
                        //计算含手续费、抵扣优惠后的总价
                        totalPriceText.setText(
                                (Double.valueOf(price) - Double.valueOf(coupon) + 5)
                                        * Double.valueOf(ticketCountEdit.getText().toString())
                                        + (Double.valueOf(coupon) == 0 ? StringUtils.getString(R.string.label_yuan) : StringUtils.getString(R.string.life_tran_order_text_7)
                                        + coupon + StringUtils.getString(R.string.life_tran_order_text_2)));

                        // seatNum and coupon were written by the loadSeatInfo thread before it
                        // sent this message.
                        balanceText.setText(seatNum);
                        orderScroll.setVisibility(View.VISIBLE);

                    } else if (resultCode.equals("-101")) {//通讯异常
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.life_tran_commuication_exception),
                                Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                msg.getData().getString("resultMsg"),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                case MSG_CREATE_ORDER:
                    // Passes the same order and trip details to the pay screen as the
                    // saveOrderInfo success path, but here orderGuid comes from the server's
                    // "orderGUID" field.
                    if (resultCode.equals("0")) {
                        //跳转页面
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        bundle.putString("orderGuid", orderGuid);
                        bundle.putString("busNumber", busNumber);
                        bundle.putString("departDate", departDate);
                        bundle.putString("departTime", departTime);
                        bundle.putString("startStationName", startStationName);
                        bundle.putString("terminalStationName", terminalStationName);
                        bundle.putString("buynumber", ticketCountEdit.getText().toString());
                        bundle.putString("price", price);
                        bundle.putString("totalprice", totalPriceText.getText().toString());
                        startActivity(new Intent(ServiceTransportTicketOrderActivity.this,
                                ServiceTransportTicketOrderToPayActivity.class)
                                .putExtras(bundle));

                        //3.11.1上报汽车票订单信息
                        uploadTicketOrder();
                    } else if (resultCode.equals("-101")) {//通讯异常
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.life_tran_commuication_exception),
                                Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                msg.getData().getString("resultMsg"),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                    break;

                default:
                    break;
            }
            // Runs for every message, including unknown what values, so the dialog shown by
            // loadSeatInfo or createOrder always closes once a reply is handled.
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order);

        // Views must be looked up before the extras below are written into them.
        initViews();

        // Without extras every trip field stays null and the name and phone are not pre-filled,
        // but querySeatInfo still runs afterwards with those null values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tyId = bundle.getString("tyid");
            lineName = bundle.getString("lineName");
            busNumber = bundle.getString("busNumber");
            departDate = bundle.getString("departDate");
            departTime = bundle.getString("departTime");
            price = bundle.getString("price");
            startStationName = bundle.getString("startStationName");
            terminalStationName = bundle.getString("terminalStationName");
            startStationId = bundle.getString("startStationId");
            terminalStationId = bundle.getString("terminalStationId");

            busNumberText.setText(busNumber);
            startStationText.setText(startStationName);
            destinationText.setText(terminalStationName);
            timeText.setText(departDate + " " + departTime);
            // Shows the bare fare until the seat query reply replaces it with the price including
            // any service charge.
            priceText.setText(price);
            SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(getApplicationContext());
            nameEdit.setText(preferenceUtil.getName());//赋默认值为收件人名
            phoneEdit.setText(preferenceUtil.getTelephone());//赋默认值为手机号

        }
        //查询余座信息
        querySeatInfo();
    }

    /**
     * Binds the views and wires the listeners. The count field gets a text watcher that recomputes
     * the total and a focus listener that caps the count at 3. Back, OK, add and minus all go to
     * onClick.
     */
    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.titleName);
        titleText.setText(StringUtils.getString(R.string.life_tran_fill_order));

        startStationText = (TextView) findViewById(R.id.tv_start);
        destinationText = (TextView) findViewById(R.id.tv_destination);
        timeText = (TextView) findViewById(R.id.tv_time);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        busNumberText = (TextView) findViewById(R.id.tv_id);
        priceText = (TextView) findViewById(R.id.tv_price);
        totalPriceText = (TextView) findViewById(R.id.tv_cost_price);
        ticketCountEdit = (EditText) findViewById(R.id.tv_sum);
        //购票张数监听
        ticketCountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Chooses the formula by whether the count text is blank. The blank case shows the
                // one-ticket price with the fixed 5 added and the coupon taken off: price "50" and
                // coupon "0" give 55.0 plus the yuan label.
                if (!s.toString().trim().equals("")) {
                    ticketCountEdit.getText().toString();
                    // Total is (price + serverPrice) × count, so serverPrice must already have
                    // been set by a successful querySeatInfo reply. For example, price "50",
                    // serverPrice "3" and count "2" give 106.0 followed by the yuan label.
                    totalPriceText.setText(
                            (Double.valueOf(price) + Double.valueOf(serverPrice))
                                    * Double.valueOf(ticketCountEdit.getText().toString())
                                    + StringUtils.getString(R.string.label_yuan));
                } else
                    totalPriceText.setText(
                            Double.valueOf(price) + 5 - Double.valueOf(coupon)
                                    + (Double.valueOf(coupon) == 0 ? StringUtils.getString(R.string.label_yuan) : StringUtils.getString(R.string.life_tran_order_text_1)
                                    + coupon + StringUtils.getString(R.string.life_tran_order_text_2)));
            }
        });
        //购票张数焦点监听
        ticketCountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked only when the field loses focus and is not empty. Any count above 3 is
                // replaced with 1 after a toast.
                if (!hasFocus && ticketCountEdit.getText().length() > 0) {
                    if (Integer.valueOf(ticketCountEdit.getText().toString()) > 3) {
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.life_tran_ticket_count_le_3),
                                Toast.LENGTH_LONG).show();
                        // setText fires the text watcher above, so the total is recomputed for one
                        // ticket.
                        ticketCountEdit.setText("1");
                    }
                }
            }
        });
        nameEdit = (EditText) findViewById(R.id.tv_name);
        phoneEdit = (EditText) findViewById(R.id.tv_tel);
        orderScroll = (ScrollView) findViewById(R.id.sv_order);
        // All three buttons share onClick, which picks the action by view id.
        this.findViewById(R.id.btn_ok).setOnClickListener(this);
        this.findViewById(R.id.btn_add).setOnClickListener(this);
        this.findViewById(R.id.btn_minus).setOnClickListener(this);
    }

    /***
     * 查询余座信息 queryseatinfo
     */
    private void querySeatInfo() {
        try {
            // Builds a request of type "queryseatinfo" for the chosen trip. The content holds the
            // tyid, the start and end station codes, the date, the time and the bus number.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("msgType", "queryseatinfo");

            Map<String, Object> content = new HashMap<String, Object>();
            content.put("tyid", tyId);
            content.put("scode", startStationId);
            content.put("ecode", terminalStationId);
            content.put("date", departDate);
            content.put("time", departTime);
            content.put("regularno", busNumber);
            param.put("content", content);

            // KydpHttpThreadRequest shows its own progress dialog and runs the request. The
            // listener set below receives the raw reply text together with the result code and
            // message.
            KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, param);
            httpsThreadRequest.showDialog();
            httpsThreadRequest.runOne();

            httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {

                        // An empty reply only shows the generic error toast and leaves the order
                        // form hidden.
                        if ("".equals(strRet)) {
                            Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                //解析成JSONObject
                                JSONObject json = new JSONObject(strRet);
                                // The value is discarded, but getString throws when the key is
                                // absent, so a reply without "resultMsg" falls into the catch
                                // below and shows the error toast.
                                json.getString("resultMsg");
                                if (resultCode.equals("0")) {
                                    // These two fields feed the later total calculations:
                                    // "serverprice" in the text watcher and "leftnum" as the seats
                                    // left shown here.
                                    serverPrice = json.getString("serverprice");
                                    seatNum = json.getString("leftnum");

                                    // A serverPrice of exactly "0" shows just the fare with the
                                    // yuan label. Any other value shows the sum, followed by the
                                    // breakdown of fare and service charge.
                                    if (!serverPrice.equals("0")) {
                                        priceText.setText(Double.valueOf(price) + Double.valueOf(serverPrice) +
                                                StringUtils.getString(R.string.life_tran_order_text_3) + price + "+" +
                                                StringUtils.getString(R.string.life_tran_order_text_4) +
                                                Double.valueOf(serverPrice) + StringUtils.getString(R.string.life_tran_order_text_5));

                                    } else {
                                        priceText.setText(Double.valueOf(price) + StringUtils.getString(R.string.label_yuan));
                                    }
                                    // Unlike the watcher, this total has no currency label. With
                                    // price "50", serverPrice "3" and count "1" it shows "53.0".
                                    totalPriceText.setText((Double.valueOf(price) + Double.valueOf(serverPrice)) * Double.valueOf(ticketCountEdit.getText().toString()) + "");
                                    balanceText.setText(seatNum);
                                    orderScroll.setVisibility(View.VISIBLE);
                                } else {
                                    // A non-zero result code keeps the form hidden and shows only
                                    // the generic error toast, without the server's message.
                                    Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any error outside the inner parsing try ends the callback silently.
                        return;
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载余座信息
     */
    private void loadSeatInfo() {
        //加载对话框
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // The dialog can be cancelled by the user, but the thread keeps running and resultHandler
        // still dismisses the dialog when the reply arrives.
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        // The network call blocks, so it runs on its own thread and only reports back through
        // resultHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                msg.what = MSG_SEAT_INFO;
                try {
                    SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
                    // The query string joins the trip fields and the saved phone number as plain
                    // key=value pairs.
                    String paras = "busNumber=" + busNumber
                            + "&startStationId=" + startStationId
                            + "&terminalStationId=" + terminalStationId
                            + "&departDate=" + departDate
                            + "&departTime=" + departTime
                            + "&phone=" + sharePreferenceUtil.getTelephone();
                    // The timeout argument is 30000.
                    String strRet = HttpCommunication.ivhs_httpCommunication("ajax_getSeatInfo.action", paras, 30000);
                    //解析成JSONObject
                    JSONObject json = new JSONObject(strRet);
                    // This endpoint reports its outcome in "result" and "msg", not in the
                    // "resultMsg" field that the KydpHttpThreadRequest replies carry.
                    String resultCode = json.getString("result");
                    String resultMsg = json.getString("msg");
                    // Only a "0" result fills the seat, price type and coupon fields. On any other
                    // code those fields keep their earlier values.
                    if (resultCode.equals("0")) {
                        serverPriceName = json.getString("serverPriceName");
                        priceTypeName = json.getString("priceTypeName");
                        seatTypeName = json.getString("seatTypeName");
                        priceTypeId = json.getString("priceTypeId");
                        seatTypeId = json.getString("seatTypeId");
                        seatNum = json.getString("seatNum");
                        coupon = json.getString("coupon");

                        bundle.putString("serverPriceName", serverPriceName);
                        bundle.putString("priceTypeName", priceTypeName);
                        bundle.putString("seatTypeName", seatTypeName);
                        bundle.putString("priceTypeId", priceTypeId);
                        bundle.putString("seatTypeId", seatTypeId);
                        bundle.putString("seatNum", seatNum);
                        bundle.putString("coupon", coupon);
                    }
                    // The server's code and message go into the bundle whether or not it
                    // succeeded. resultHandler then chooses between the success update, the
                    // communication toast and the server's message.
                    bundle.putString("resultCode", resultCode);
                    bundle.putString("resultMsg", resultMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, whether from the network or from JSON parsing, becomes
                    // "-101", which resultHandler shows as a communication error.
                    bundle.putString("resultCode", "-101");
                }

                msg.setData(bundle);
                // sendMessage hands the bundle to the thread that owns resultHandler, which
                // applies it to the views.
                resultHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 保存订单信息
     */
    private void saveOrderInfo() {

        String tel = phoneEdit.getText().toString();

        // A blank or whitespace-only phone number stops the order with a short toast before any
        // count parsing or request.
        if (tel.trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    StringUtils.getString(R.string.life_tran_pls_input_owner_phone),
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {

                // A non-numeric or empty count throws here. The outer catch prints the stack
                // trace and shows the error toast, so no request is sent.
                int ticketSum = Integer.valueOf(ticketCountEdit.getText().toString());

                Map<String, Object> param = new HashMap<String, Object>();
                // Builds an "addorderinfo" request. The content holds the saved phone as userid,
                // the source tag, and three JSON parts, each URL-encoded as UTF-8.
                param.put("msgType", "addorderinfo");

                Map<String, Object> content = new HashMap<String, Object>();
                content.put("userid", new SharePreferenceUtil(this).getTelephone());
                content.put("source", "woxin");

                //乘客信息
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                Map<String, Object> passengersMap;
                // Adds one passenger entry per ticket, each with the same name and phone from the
                // form and an empty ID card. A count of 0 or less adds none, so the list
                // serializes as an empty array.
                for (int i = 0; i < ticketSum; i++) {
                    passengersMap = new HashMap<String, Object>();
                    passengersMap.put("Name", nameEdit.getText().toString());
                    passengersMap.put("Phone", phoneEdit.getText().toString());
                    passengersMap.put("IDCard", "");//没填时为空
                    list.add(passengersMap);
                }
                String jsonPassengers = JsonUtil.toJson(list);
                // The JSON text is URL-encoded with UTF-8 before it goes into the content map, as
                // are the "user" and "shedule" parts below.
                content.put("passengers", URLEncoder.encode(jsonPassengers, "utf-8"));

                //收票人
                Map<String, Object> user = new HashMap<String, Object>();
                // The ticket receiver is the same name and phone as every passenger.
                user.put("UserName", nameEdit.getText().toString());
                user.put("Phone", phoneEdit.getText().toString());
                user.put("IDCard", "");//没填时为空

                String jsonUser = JsonUtil.map2Json(user);
                content.put("user", URLEncoder.encode(jsonUser, "utf-8"));


                //车次信息
                Map<String, Object> shedule = new HashMap<String, Object>();
                // Trip details from the launching Intent, including tyId, the line name and the
                // fare, keyed as the "addorderinfo" request expects.
                shedule.put("tyId", tyId);
                shedule.put("scode", startStationId);//始发站编码
                shedule.put("sname", startStationName);
                shedule.put("ecode", terminalStationId);
                shedule.put("ename", terminalStationName);
                shedule.put("lineName", lineName);
                shedule.put("departdate", departDate);//班次日期
                shedule.put("dtime", departTime);//班次时间
                shedule.put("regularno", busNumber);
                shedule.put("price", price);
                String jsonshedule = JsonUtil.map2Json(shedule);
                content.put("shedule", URLEncoder.encode(jsonshedule, "utf-8"));
                param.put("content", content);

                // Same request pattern as querySeatInfo: a dialog is shown by the request, and the
                // listener below handles the reply.
                KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, param);
                httpsThreadRequest.showDialog();
                httpsThreadRequest.runOne();

                httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                    @Override
                    public void loadComplete(String strRet, String resultCode, String resultMsg) {
                        try {

                            if ("".equals(strRet)) {
                                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    //解析成JSONObject
                                    JSONObject json = new JSONObject(strRet);
                                    json.getString("resultMsg");
                                    if (resultCode.equals("0")) {
                                        orderId = json.getString("orderid");
                                        // This reply gives no GUID, so the pay screen receives an
                                        // empty orderGuid on this path.
                                        orderGuid = "";

                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", orderId);
                                        bundle.putString("orderGuid", orderGuid);
                                        bundle.putString("busNumber", busNumber);
                                        bundle.putString("departDate", departDate);
                                        bundle.putString("departTime", departTime);
                                        bundle.putString("startStationName", startStationName);
                                        bundle.putString("terminalStationName", terminalStationName);
                                        bundle.putString("buynumber", ticketCountEdit.getText().toString());
                                        bundle.putString("price", price);
                                        // Passes the total exactly as displayed, including any
                                        // label text, and the count text as "buynumber".
                                        bundle.putString("totalprice", totalPriceText.getText().toString());
                                        // After starting the pay screen, the trip is reported with
                                        // uploadTicketOrder, which runs in the same callback.
                                        startActivity(new Intent(ServiceTransportTicketOrderActivity.this,
                                                ServiceTransportTicketOrderToPayActivity.class)
                                                .putExtras(bundle));

                                        //3.11.1上报汽车票订单信息
                                        uploadTicketOrder();
                                    } else {
                                        Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            return;
                        }

                    }
                });
            } catch (Exception e) {
                // Reached when the count is not a number or when URL encoding fails; no request is
                // made in that case.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 生成订单
     */
    private void createOrder() {

        String tel = phoneEdit.getText().toString();

        // Same blank-phone check as saveOrderInfo. The later string building also reuses tel
        // unencoded.
        if (tel.trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    StringUtils.getString(R.string.life_tran_pls_input_owner_phone),
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The dialog is shown before the thread starts, and resultHandler dismisses it
            // whatever result comes back.
            loadingDialog = LoadingDialog.createLoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = MSG_CREATE_ORDER;
                    try {
                        // A non-numeric count throws here inside the thread. The catch then
                        // reports "-101", so the user sees the communication error toast.
                        int ticketSum = Integer.valueOf(ticketCountEdit.getText().toString());
                        // Order JSON is assembled by hand. The name and station names are
                        // URL-encoded as UTF-8, while the phone, bus number, station codes and
                        // date are inserted as they are. DepartureDate joins the date and time
                        // with a space.
                        orderJson = "{\"ConnecterName\":\""
                                + URLEncoder.encode(nameEdit.getText().toString(), "utf-8") + "\","
                                + "\"ConnecterPhone\":\"" + tel + "\","
                                + "\"ConnecterIDCard\":\"\","
                                + "\"RegularKey\":\"" + busNumber + "\","
                                + "\"RegularName\":\"" + URLEncoder.encode(startStationName, "utf-8") + "-" + URLEncoder.encode(terminalStationName, "utf-8") + "\","
                                + "\"StartStationCode\":\"" + startStationId + "\","
                                + "\"StartStationName\":\"" + URLEncoder.encode(startStationName, "utf-8") + "\","
                                + "\"EndStationCode\":\"" + terminalStationId + "\","
                                + "\"EndStationName\":\"" + URLEncoder.encode(terminalStationName, "utf-8") + "\","
                                + "\"DepartureDate\":\"" + departDate + " " + departTime + "\","
                                + "\"orderRemark\":\"\""
                                + "}";
                        // Builds a JSON array with one ticket object per seat, adding a comma
                        // after every object except the last. Two tickets give "[{…},{…}]" and a
                        // count of 0 gives "[]". ServerPrice is always "5", the same fixed charge
                        // resultHandler adds to the displayed price.
                        ticketsJson = "[";
                        for (int i = 0; i < ticketSum; i++) {
                            ticketsJson += "{"
                                    + "\"TicketTypeKey\":\"" + priceTypeId + "\","
                                    + "\"TicketTypeName\":\"" + URLEncoder.encode(priceTypeName, "utf-8") + "\","
                                    + "\"SeatTypeKey\":\"" + seatTypeId + "\","
                                    + "\"SeatTypeName\":\"" + URLEncoder.encode(seatTypeName, "utf-8") + "\","
                                    + "\"TicketPrice\":\"" + price + "\","
                                    + "\"ServerPrice\":\"" + "5" + "\","
                                    + "\"UserName\":\"" + URLEncoder.encode(nameEdit.getText().toString(), "utf-8") + "\","
                                    + "\"UserPhone\":\"" + tel + "\","
                                    + "\"UserIDCard\":\"" + "" + "\","
                                    + "\"StationRemark\":\"" + "\""
                                    + "}" + (i == ticketSum - 1 ? "" : ",");
                        }
                        ticketsJson += "]";
                        //设置参数列表
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        // Sends the order, the tickets and the phone as form fields through
                        // ivhs_doPost, with a timeout argument of 30000.
                        params.add(new BasicNameValuePair("order", orderJson));
                        params.add(new BasicNameValuePair("tickets", ticketsJson));
                        params.add(new BasicNameValuePair("phone", tel));
                        //dohttpPost
                        String strRet = HttpCommunication.ivhs_doPost("ajax_createOrder.action", params, 30000);
                        //解析成JSONObject
                        JSONObject json = new JSONObject(strRet);
                        // This reply also uses "result" and "msg". A missing key throws, and the
                        // catch reports "-101".
                        String resultCode = json.getString("result");
                        String resultMsg = json.getString("msg");
                        bundle.putString("resultCode", resultCode);
                        if (resultCode.equals("0")) {
                            // Both ids are stored on the activity before the message is sent, so
                            // resultHandler can pass them to the pay screen.
                            orderId = json.getString("orderId");
                            orderGuid = json.getString("orderGUID");
                        }
                        bundle.putString("resultMsg", resultMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // resultMsg is not put in this case. resultHandler shows its fixed
                        // communication error text and does not read the message.
                        bundle.putString("resultCode", "-101");
                    }

                    msg.setData(bundle);
                    resultHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 上报汽车票订单
     */
    private void uploadTicketOrder() {
        try {
            // Fills a builder with the saved phone and token and the trip's start station, end
            // station and departure date and time.
            UploadBusTicketOrderInfo.Builder builder = new UploadBusTicketOrderInfo.Builder();
            SharePreferenceUtil mPreference = new SharePreferenceUtil(getApplicationContext());
            builder.cellphone(mPreference.getTelephone());
            builder.accessToken(mPreference.getToken());
            //起始地
            builder.from(startStationName);
            //目的地
            builder.to(terminalStationName);
            //出发时间
            builder.time(departDate + " " + departTime);
            // The built message bytes are turned into a String with the platform default charset,
            // then transformed by Util.getTString.
            String msgData = Util.getTString(this, new String(builder.build().toByteArray()));
            // Adds the protocol header for message code "3.11.1", the same code passed to the
            // request below.
            msgData = Util.addProtocolHeader(this, "3.11.1", msgData);
            // Sends the report with the saved phone and city. run() is called directly, on the
            // caller's thread.
            new HttpsProtocalRequest(this,
                    msgData, "3.11.1",
                    new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity()).run();
        } catch (Exception e) {
            // Failures are only printed, so an error while reporting never undoes the navigation
            // to the pay screen that came before it.
            e.printStackTrace();
        }
    }

    /**
     * 上报汽车票订单
     */
    private void uploadOrderInfoAsync() {
        // Sends the same trip report as uploadTicketOrder, but as a map sent through
        // HttpCommunication on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharePreferenceUtil mPreference = new SharePreferenceUtil(getApplicationContext());
                // head
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("msgType", "uploadBusTicketOrderInfo");
                // The head carries the message type and the creation time from DateUtil.
                param.put("createTime", DateUtil.getCreateTime());
                // 接口参数
                Map<String, String> content = new HashMap<String, String>();
                content.put("cellphone", mPreference.getTelephone());
                content.put("accessToken", mPreference.getToken());
                content.put("from", startStationName);//起点
                content.put("to", terminalStationName);//目的
                content.put("time", departDate + " " + departTime);//出发时间

                param.put("content", content);

                try {
                    // Called with an empty first argument and a timeout argument of 10000. Only
                    // MySoapException is caught here, and it is only printed.
                    new HttpCommunication().reDoCommunication("", param, 10000);
                } catch (HttpCommunication.MySoapException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Add and minus keep the count between 1 and 3. Each setText fires the text watcher, so
        // the total updates.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                //保存订单信息
                saveOrderInfo();
                break;

            case R.id.btn_add:
                //乘客数最多 3
                if (ticketCountEdit.getText().length() == 0) break;
                int addNum = Integer.valueOf(ticketCountEdit.getText().toString());
                // A count of exactly 3 is left as is, and anything below it goes up by one.
                if (addNum == 3) {

                } else {
                    addNum = addNum + 1;
                    ticketCountEdit.setText(String.valueOf(addNum));
                }
                break;
            case R.id.btn_minus:
                if (ticketCountEdit.getText().length() == 0) break;
                int minusNum = Integer.valueOf(ticketCountEdit.getText().toString());
                // A count of exactly 1 is left as is, and anything above it goes down by one.
                if (minusNum == 1) {
                } else {
                    minusNum = minusNum - 1;
                    ticketCountEdit.setText(String.valueOf(minusNum));
                }
                break;
            default:
                break;
        }
    }
}
