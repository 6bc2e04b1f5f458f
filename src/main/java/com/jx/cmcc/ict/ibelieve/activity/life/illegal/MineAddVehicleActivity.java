/*
 * Lets the user add a vehicle by entering a plate number and an engine number and picking a type
 * from a fixed list, then sends a bind request and handles the reply. onCreate binds the views
 * before initVehicleTypes, because that method writes to the spinner. The title's function icon
 * triggers submitVehicle, which validates the input, shows a loading dialog and sends the request
 * with this activity as the listener. onResponse shows the server message; on success it also
 * broadcasts a refresh and closes the activity. The chosen type is held in vehicleType, which only
 * the static setVehicleType changes after construction.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogFactory;
import unnamed.NetworkRequest;
import unnamed.RequestCallback;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.VehicleTypePickerListener;

public class MineAddVehicleActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Each entry holds an "id", which is what gets submitted, and a label under the key
     * "spinner_dropdown_item_textview"; the first entry is the one shown when the activity starts.
     */
    private ArrayList<HashMap<String, String>> vehicleTypes;
    private EditText plateNumberInput;
    private IBelieveSpinner vehicleTypeSpinner;
    private EditText engineNumberInput;
    private Dialog progressDialog;
    private RequestCallback task;
    // 默认车辆类型初始化为02，表示小型汽车
    private String vehicleType = "02";

    public static RequestCallback setTask(MineAddVehicleActivity activity, RequestCallback task) {
        activity.task = task;
        return task;
    }

    /**
     * Nothing inside this class reassigns vehicleType, so this static setter is the only way a
     * picked type reaches the request built in submitVehicle; it returns the value it stored.
     */
    public static String setVehicleType(MineAddVehicleActivity activity, String vehicleType) {
        activity.vehicleType = vehicleType;
        return vehicleType;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes what this activity
     * holds.
     */
    public static ArrayList getVehicleTypes(MineAddVehicleActivity activity) {
        return activity.vehicleTypes;
    }

    public static RequestCallback getTask(MineAddVehicleActivity activity) {
        return activity.task;
    }

    public static IBelieveSpinner getVehicleTypeSpinner(MineAddVehicleActivity activity) {
        return activity.vehicleTypeSpinner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_vehicle);
        // Must follow initViews, since initVehicleTypes uses vehicleTypeSpinner, which is null
        // until initViews looks it up.
        initViews();
        initVehicleTypes();
    }


    /**
     * 初始化用户接口
     */
    private void initViews(){
        ((TextView) findViewById(R.id.title_name_textview)).setText("添加车辆");
        findViewById(R.id.title_function_imageview).setOnClickListener(this);
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.title_back_layout);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        plateNumberInput = (EditText) findViewById(R.id.add_vehicle_plate_number_input);
        vehicleTypeSpinner = (IBelieveSpinner) findViewById(R.id.add_vehicle_vehicle_type_spinner);
        engineNumberInput = (EditText) findViewById(R.id.add_vehicle_engine_number_input);
    }

    /**
     * 初始化车辆类型映射表
     * vehicleTypes是HashMap的ArrayList，每个HashMap包含车辆类型的id和描述。
     * 该函数手动设置常用的车辆类型并将其添加到列表中，然后设置下拉列表的点击事件监听器。
     */
    private void initVehicleTypes() {
        // vehicleTypes是HashMap的ArrayList，每个HashMap包含车辆类型的id和描述。
        // 该函数手动设置常用的车辆类型并将其添加到列表中，然后设置下拉列表的点击事件监听器。
        vehicleTypes = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("id", "02");
        hashMap1.put("spinner_dropdown_item_textview", "小型汽车");
        vehicleTypes.add(hashMap1);

        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("id", "01");
        hashMap2.put("spinner_dropdown_item_textview", "大型汽车");
        vehicleTypes.add(hashMap2);

        HashMap<String, String> hashMap3 = new HashMap<String, String>();
        hashMap3.put("id", "06");
        hashMap3.put("spinner_dropdown_item_textview", "外籍汽车");
        vehicleTypes.add(hashMap3);

        HashMap<String, String> hashMap4 = new HashMap<String, String>();
        hashMap4.put("id", "07");
        hashMap4.put("spinner_dropdown_item_textview", "两、三轮摩托车");
        vehicleTypes.add(hashMap4);

        HashMap<String, String> hashMap5 = new HashMap<String, String>();
        hashMap5.put("id", "08");
        hashMap5.put("spinner_dropdown_item_textview", "轻便摩托车");
        vehicleTypes.add(hashMap5);

        HashMap<String, String> hashMap6 = new HashMap<String, String>();
        hashMap6.put("id", "13");
        hashMap6.put("spinner_dropdown_item_textview", "农用运输车");
        vehicleTypes.add(hashMap6);

        HashMap<String, String> hashMap7 = new HashMap<String, String>();
        hashMap7.put("id", "14");
        hashMap7.put("spinner_dropdown_item_textview", "拖拉机");
        vehicleTypes.add(hashMap7);

        HashMap<String, String> hashMap8 = new HashMap<String, String>();
        hashMap8.put("id", "15");
        hashMap8.put("spinner_dropdown_item_textview", "挂车");
        vehicleTypes.add(hashMap8);

        // The spinner starts with the first entry's label while vehicleType starts as "02", the
        // first entry's id; if the list order or the default changes, keep these two in step or
        // the label shown and the type submitted will differ.
        vehicleTypeSpinner.setText(vehicleTypes.get(0).get("spinner_dropdown_item_textview"));
        // Spinner clicks go to a picker listener that is given this activity, not to onClick.
        vehicleTypeSpinner.setOnClickListener(new VehicleTypePickerListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                finish();
                break;
            case R.id.title_function_imageview:
                submitVehicle();
                break;
        }
    }

    @Override
    public void onResponse(RequestType type, String response) {
        switch (type) {
            case THREAD_BIND_CAR: {
                String resultMsg;
                try {
                    JSONObject obj = new JSONObject(response);
                    resultMsg = obj.getString("resultMsg");
                    String resultCode = obj.getString("resultCode");
                    if (resultCode.equals("0")) {
                        // 绑定成功后发送广播通知刷新车辆列表
                        Intent intent = new Intent("update_vehicle");
                        // The extra "type" set to "add_vehicle" tells receivers of the
                        // "update_vehicle" action which change happened.
                        intent.putExtra("type", "add_vehicle");
                        sendBroadcast(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultMsg = "解析数据发生异常！";
                }
                // Shown on both success and failure. It uses the application context, so it still
                // appears after finish() has closed the activity. If "resultMsg" is missing,
                // getString throws before resultCode is read, and the parse-error text is shown
                // instead.
                Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
                break;
            }
        }
        // Runs for every response type; progressDialog is only created in submitVehicle, so this
        // relies on a request having been sent from there.
        progressDialog.dismiss();
    }

    /**
     * Request and network errors do nothing here, so the loading dialog stays up until the user
     * cancels it, which setCancelable(true) allows.
     */
    @Override
    public void onResponseError(RequestType type, int errorCode) {
    }

    @Override
    public void onNetworkError(RequestType type) {
    }

    /**
     * 提交车辆绑定请求
     * 该函数向服务器提供车辆绑定请求。
     * 获取车牌号，引擎号和车辆类型后，执行输入验证并发送车辆信息。
     */
    private void submitVehicle() {
        // 该函数向服务器提供车辆绑定请求。
        String plateNumber = plateNumberInput.getText().toString();
        String engineNumber = engineNumberInput.getText().toString();

        // Only the check trims; the values sent are untrimmed, so "  " is rejected while " A123 "
        // is sent with its spaces.
        if (plateNumber.trim().equals("") ||
                engineNumber.trim().equals("")) {
            Toast.makeText(getApplicationContext(), "请填写完整信息！", Toast.LENGTH_LONG).show();
            return;
        }

        // Built once on the first submission and reused afterwards.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();

        UserInfo userInfo = Global.getUserInfo();

        // The request wraps a field map under "content": plate number as "hphm", vehicleType as
        // "hpzl", the user id, and the engine number as "fdjh". The operation name goes under
        // "msgType".
        Map<String, Object> req1 = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("hphm", plateNumber);
        content.put("hpzl", vehicleType);
        content.put("userid", userInfo.getUserId());
        content.put("fdjh", engineNumber);
        req1.put("content", content);
        req1.put("msgType", "xaddCarinfo");

        // The reply comes back through onResponse as THREAD_BIND_CAR, the only type that method
        // acts on.
        NetworkRequest.send(RequestType.THREAD_BIND_CAR, req1, 90000, this, this);
    }

}
