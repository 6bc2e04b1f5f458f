/*
 * Adds a vehicle for the current user from a form. Plate number, engine number and a type code
 * picked from a fixed list are sent with the user id from Global. initVehicleTypes hands this
 * activity to VehicleTypeClickListener. The static accessors expose the type list, spinner and
 * adapter and let the chosen code be set from outside. On result code 0 it broadcasts
 * update_vehicle with type add_vehicle and closes; the server message is toasted either way.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import unnamed.VehicleTypeClickListener;
import unnamed.RequestType;
import unnamed.RequestSender;
import unnamed.RequestCallback;
import unnamed.DropdownAdapter;
import unnamed.LoadingDialogs;

public class MineAddVehicleActivity extends Activity implements View.OnClickListener, RequestCallback {

    private Dialog progressDialog;

    private EditText plateNumberEdit;
    /**
     * Sent as hpzl. It starts at "02", the code of list entry 0 that the spinner shows by default,
     * and changes only through setVehicleType.
     */
    private String vehicleType = "02";
    private EditText engineNumberEdit;

    /**
     * Stores the adapter on the given activity and returns it, so a caller can assign and use it
     * in one expression.
     */
    public static DropdownAdapter setVehicleTypeAdapter(MineAddVehicleActivity activity, DropdownAdapter adapter) {
        activity.vehicleTypeAdapter = adapter;
        return adapter;
    }

    /**
     * Stores the chosen type code that submitVehicle sends, and returns the same value.
     */
    public static String setVehicleType(MineAddVehicleActivity activity, String type) {
        activity.vehicleType = type;
        return type;
    }

    public static DropdownAdapter getVehicleTypeAdapter(MineAddVehicleActivity activity) {
        return activity.vehicleTypeAdapter;
    }

    /**
     * Stays null until set through setVehicleTypeAdapter.
     */
    private DropdownAdapter vehicleTypeAdapter;

    public static ArrayList<HashMap<String, String>> getVehicleTypes(MineAddVehicleActivity activity) {
        return activity.vehicleTypes;
    }

    /**
     * Filled by initVehicleTypes. Each entry maps id to a type code and
     * spinner_dropdown_item_textview to its display text.
     */
    private ArrayList<HashMap<String, String>> vehicleTypes;

    public static IBelieveSpinner getVehicleTypeSpinner(MineAddVehicleActivity activity) {
        return activity.vehicleTypeSpinner;
    }

    private IBelieveSpinner vehicleTypeSpinner;

    private void initViews() {
        // 标题
        ((TextView) findViewById(R.id.title_text)).setText("添加车辆");

        // 提交
        findViewById(R.id.tv_add_cancel).setOnClickListener(this);

        // 返回
        Button submit = (Button) findViewById(R.id.btn_title_submit);
        // The title bar button closes the screen in onClick, while tv_add_cancel is the control
        // that submits.
        submit.setOnClickListener(this);
        submit.setVisibility(View.VISIBLE);

        plateNumberEdit = (EditText) findViewById(R.id.et_add_vehicle_number);
        vehicleTypeSpinner = (IBelieveSpinner) findViewById(R.id.iv_queryflow_service);
        engineNumberEdit = (EditText) findViewById(R.id.et_add_engine_number);
    }

    /**
     * 初始化车辆类型
     */
    private void initVehicleTypes() {
        // Order matters: entry 0 must carry the same code as the vehicleType default, because the
        // spinner text is set from entry 0 without touching vehicleType.
        this.vehicleTypes = new ArrayList<>();
        HashMap<String, String> map0 = new HashMap<>();
        map0.put("id", "02");
        map0.put("spinner_dropdown_item_textview", "小型汽车");
        this.vehicleTypes.add(map0);

        HashMap<String, String> map1 = new HashMap<>();
        map1.put("id", "01");
        map1.put("spinner_dropdown_item_textview", "大型汽车");
        this.vehicleTypes.add(map1);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("id", "06");
        map2.put("spinner_dropdown_item_textview", "外籍汽车");
        this.vehicleTypes.add(map2);

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("id", "07");
        map3.put("spinner_dropdown_item_textview", "两、三轮摩托车");
        this.vehicleTypes.add(map3);

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("id", "08");
        map4.put("spinner_dropdown_item_textview", "轻便摩托车");
        this.vehicleTypes.add(map4);

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("id", "13");
        map5.put("spinner_dropdown_item_textview", "农用运输车");
        this.vehicleTypes.add(map5);

        HashMap<String, String> map6 = new HashMap<>();
        map6.put("id", "14");
        map6.put("spinner_dropdown_item_textview", "拖拉机");
        this.vehicleTypes.add(map6);

        HashMap<String, String> map7 = new HashMap<>();
        map7.put("id", "15");
        map7.put("spinner_dropdown_item_textview", "挂车");
        this.vehicleTypes.add(map7);

        // 设置默认车辆类型
        this.vehicleTypeSpinner.setText(this.vehicleTypes.get(0).get("spinner_dropdown_item_textview"));

        // 设置监听器
        this.vehicleTypeSpinner.setOnClickListener(new VehicleTypeClickListener(this));

    }

    /**
     * 提交车辆
     */
    private void submitVehicle() {
        String plateNumber = plateNumberEdit.getText().toString();
        String engineNumber = engineNumberEdit.getText().toString();

        // Plate and engine number must both be non-blank after trimming; otherwise a toast is
        // shown and nothing is sent.
        if (!plateNumber.trim().equals("") && !engineNumber.trim().equals("")) {
            if (progressDialog == null) {
                progressDialog = LoadingDialogs.create(MineAddVehicleActivity.this);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();

            UserInfo userInfo_new = Global.getUserInfo();

            //创建发送线程，进行发送
            Map<String, Object> sendMap = new HashMap<>();
            Map<String, String> contentMap = new HashMap<>();

            contentMap.put("hphm", plateNumber);
            contentMap.put("hpzl", vehicleType);
            contentMap.put("userid", userInfo_new.getUserId());
            contentMap.put("fdjh", engineNumber);

            sendMap.put("content", contentMap);
            sendMap.put("msgType", "addCarinfo");
            // The reply returns to onResponse as THREAD_BIND_CAR.
            RequestSender.send(RequestType.THREAD_BIND_CAR, sendMap, 90000, this);

        } else {
            Toast.makeText(getApplicationContext(), "请填写完整信息！",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_vehicle);
        initViews();
        // initViews must come first because initVehicleTypes writes to vehicleTypeSpinner.
        initVehicleTypes();
    }

    /**
     * Does nothing, so no toast is shown and the loading dialog is left as it is.
     */
    @Override
    public void onNetworkError(RequestType requestType) {

    }

    @Override
    public void onErrorCode(RequestType requestType, int exCode) {

    }

    @Override
    public void onResponse(RequestType requestType, String json) {
        // 定义需要使用的对象。
        JSONObject jsonObject;
        String resultMsg;

        // Only THREAD_BIND_CAR replies are read; any other type just reaches the dialog dismissal.
        switch (requestType) {
            case THREAD_BIND_CAR: {//添加车辆
                try {

                    jsonObject = new JSONObject(json);
                    resultMsg = jsonObject.getString("resultMsg");

                    // On code 0 the broadcast goes out before finishing. On other codes the screen
                    // stays open with the inputs intact, so the form can be resubmitted.
                    if (jsonObject.getString("resultCode").equals("0")) {
                        sendBroadcast(new Intent(
                                "update_vehicle").putExtra("type", "add_vehicle"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultMsg = "解析数据发生异常！";
                }

                // 吐丝信息
                Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }

        // 取消dialog
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_submit:
                finish();
                break;

            case R.id.tv_add_cancel: {   //添加车辆
                submitVehicle();
                break;
            }

            default:
                break;
        }
    }
}
