/*
 * Shows the signed-in user's bound vehicles in a list, fetches them from the server, and lets the
 * user unbind one or open the add-vehicle screen. onCreate builds the views, shows the loading
 * dialog, sends the list request and registers a receiver for "update_vehicle" broadcasts, which
 * onDestroy unregisters. Server replies arrive in onRequestSuccess, which switches on the request
 * type. One case rebuilds the shared vehicles list, the other removes the selected entry, and both
 * then refresh the adapter and the add button. Static accessors let the list listeners and the
 * receiver read and write selectedIndex, actionDialog, headerText and the list.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfo;
import unnamed.DialogFactory;
import unnamed.NetworkRequest;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.VehicleItemClickListener;
import unnamed.VehicleItemLongClickListener;
import unnamed.VehicleListAdapter;
import unnamed.VehicleUpdateReceiver;

public class HomeVehicleIllegalActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {

    /**
     * Cleared and refilled on every list reply, and shrunk by one on a successful unbind.
     * selectedIndex is a position in this list, so the two must stay in step.
     */
    private ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>(); // 保存查询出来的车辆列表
    private VehicleListAdapter vehicleAdapter; // 车辆列表适配器
    /**
     * A value of -1 means no row is chosen, and onClick then sends no unbind request. It is set
     * from outside through setSelectedIndex.
     */
    private int selectedIndex = -1; // 记录当前点击的列表项
    private Dialog loadingDialog; // 加载对话框
    /**
     * Set from outside through setActionDialog. onClick dismisses it without a null check for the
     * remove and cancel buttons, so it must be set before either can be clicked.
     */
    private Dialog actionDialog; // 动作对话框
    private TextView headerText;
    private LinearLayout contentLayout, addVehicleLayout;
    private ListView vehicleListView;
    // 注册一个广播接收取车辆更新通知，动态加载列表
    private BroadcastReceiver updateReceiver = new VehicleUpdateReceiver(this);

    // 以下静态方法供列表监听器和广播接收器访问界面状态
    public static int setSelectedIndex(HomeVehicleIllegalActivity activity, int index) {
        // Returns the index it was given, so a caller can assign and use the value in one
        // expression.
        activity.selectedIndex = index;
        return index;
    }

    public static Dialog setActionDialog(HomeVehicleIllegalActivity activity, Dialog dialog) {
        activity.actionDialog = dialog;
        return dialog;
    }

    public static LinearLayout getAddVehicleLayout(HomeVehicleIllegalActivity activity) {
        return activity.addVehicleLayout;
    }

    public static TextView setHeaderText(HomeVehicleIllegalActivity activity, TextView textView) {
        activity.headerText = textView;
        return textView;
    }

    public static void reloadVehicleList(HomeVehicleIllegalActivity activity) {
        // Sends a fresh list request without showing the loading dialog; the reply handler still
        // calls dismiss on it.
        activity.loadVehicleList();
    }

    public static Dialog getActionDialog(HomeVehicleIllegalActivity activity) {
        return activity.actionDialog;
    }

    public static ArrayList<Vehicle> getVehicles(HomeVehicleIllegalActivity activity) {
        return activity.vehicles;
    }

    public static TextView getHeaderText(HomeVehicleIllegalActivity activity) {
        return activity.headerText;
    }

    // onCreate回调函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks every view up with
        // findViewById.
        setContentView(R.layout.mine_vehicle_list_layout);
        // 初始化UI组件
        initViews();
        // The loading dialog is created once, on first need, and can be cancelled. Every reply and
        // error callback dismisses it.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
        // 请求列表数据
        loadVehicleList();
        // 注册广播接收器
        registerReceiver(updateReceiver, new IntentFilter(
                "update_vehicle"));
    }

    @Override
    /** * onDestroy回调函数 */
    public void onDestroy() {
        // 注销广播接收器
        unregisterReceiver(updateReceiver);
        // The receiver registered at the end of onCreate is removed here, before the superclass
        // teardown, so each create and destroy pair is balanced.
        super.onDestroy();
    }

    // 初始化UI组件
    private void initViews() {
        ((TextView) findViewById(R.id.tv_head)).setText("车辆信息");

        // The back control has id iv_back, which onClick maps to finish().
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.iv_back);
        headerLayout.setOnClickListener(this);
        headerLayout.setVisibility(View.VISIBLE);

        contentLayout = (LinearLayout) findViewById(R.id.vehicle_integrate_list_layout);

        addVehicleLayout = (LinearLayout) findViewById(R.id.add_vehicle_layout);
        addVehicleLayout.setOnClickListener(this);

        vehicleListView = (ListView) findViewById(R.id.vehicle_lv);
        vehicleAdapter = new VehicleListAdapter(this);
        vehicleListView.setAdapter(vehicleAdapter);
        // Both list listeners receive this activity and change its state through the static
        // accessors above.
        vehicleListView.setOnItemClickListener(new VehicleItemClickListener(
                this));
        vehicleListView
                .setOnItemLongClickListener(new VehicleItemLongClickListener(
                        this));
    }

    @Override
    /** * 界面组件事件监听 
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.add_vehicle_layout:
            startActivity(new Intent(this, MineAddVehicleActivity.class));
            break;
        case R.id.remove_tv:
            // With no row chosen no request is sent, but the fall-through below still closes the
            // action dialog.
            if (selectedIndex != -1) {
                // The unbind request carries the bind id of the chosen row, not its list position.
                unbindVehicle(vehicles.get(selectedIndex).getBindId());
            }
            // 解除绑定后继续关闭对话框
        case R.id.cancel_button:
            // Reached both from the cancel button and, by fall-through, from the remove button.
            actionDialog.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * 解除绑定的车辆信息
     */
    private void unbindVehicle(String bindId) {
        // Reuses the same lazily created loading dialog as the list request.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
        UserInfo userInfo = Global.getUserInfo();
        Map<String, Object> request = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userid", userInfo.getUserId());
        content.put("bindid", bindId);
        request.put("content", content);
        // The reply comes back to onRequestSuccess as THREAD_UNBOUND_CAR, or to one of the error
        // callbacks.
        request.put("msgType", "xdeleteCarinfo");

        NetworkRequest.send(RequestType.THREAD_UNBOUND_CAR, request,
                90000, this, this);
    }

    /** 
     * 请求成功后的回调方法 
     */
    @Override
    public void onRequestSuccess(RequestType type, String message) {
        String errorMsg = "";
        switch (type) {
        case THREAD_VEHICLE_INFO: // 车辆信息
            // Clearing before parsing means a non-"0" code or a parse failure leaves the list
            // empty instead of stale.
            vehicles.clear();
            try {
                JSONObject jsonObject = new JSONObject(message);
                String resultCode = jsonObject.getString("resultCode");
                if (resultCode.equals("0")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Vehicle vehicle = new Vehicle();
                        // Each field is read with getString, so a missing key throws, ends the
                        // loop and replaces errorMsg. Vehicles already added stay in the list.
                        vehicle.setPlateNumber(obj.getString("hphm"));
                        vehicle.setPlateType(obj.getString("hpzl"));
                        vehicle.setBrand(obj.getString("wfcs"));
                        vehicle.setInspectionDate(obj.getString("isself"));
                        vehicle.setEngineNumber(obj.getString("fdjh"));
                        vehicle.setOwnerName(obj.getString("wfjf"));
                        vehicle.setModel(obj.getString("wfje"));
                        vehicle.setBindId(obj.getString("bindid"));
                        vehicles.add(vehicle);
                    }
                }
                // "msg" is read whatever the result code. It is only shown when the list ends up
                // empty.
                errorMsg = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg = "您沒有添加任何车辆！";
            }

            vehicleAdapter.notifyDataSetChanged();
            // For example, 3 vehicles hide the add button, 2 show it, and 0 show it and also toast
            // errorMsg.
            if (vehicles.size() != 0) {
                // 数据加载成功后改变列表的显示
                if (vehicles.size() == 3) {
                    // 达到3辆后隐藏继续添加按钮
                    addVehicleLayout.setVisibility(View.GONE);
                } else {
                    addVehicleLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addVehicleLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), errorMsg,
                        Toast.LENGTH_LONG).show();
            }
            addVehicleLayout.setEnabled(true);
            contentLayout.setVisibility(View.VISIBLE);

            break;
        case THREAD_UNBOUND_CAR: // 解除绑定的车辆
            try {
                JSONObject jsonObject = new JSONObject(message);
                errorMsg = jsonObject.getString("resultMsg");
                String resultCode = jsonObject.getString("resultCode");
                if (resultCode.equals("0")) {
                    // Removes by position, so the list must not have been reloaded since the row
                    // was picked.
                    vehicles.remove(selectedIndex);
                    vehicleAdapter.notifyDataSetChanged();
                    // After a removal, a count below 3 shows the add button again, for example 3
                    // becomes 2.
                    if (vehicles.size() < 3) {
                        addVehicleLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg = "数据解析发生异常！";
            }
            // The toast shows "resultMsg" on success and on failure alike, or the parse-error text
            // if parsing failed.
            Toast.makeText(getApplicationContext(), errorMsg,
                    Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }

        // Runs for both request types, so the dialog shown before either request is always
        // dismissed here.
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestError(RequestType type, int errorCode) {
        // Failure callbacks leave the list and the buttons unchanged and only report and dismiss.
        Toast.makeText(getApplicationContext(), "错误码：" + errorCode,
                Toast.LENGTH_LONG).show();
        loadingDialog.dismiss();
    }

    @Override
    public void onNetworkError(RequestType type) {
        Toast.makeText(getApplicationContext(),
                "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        loadingDialog.dismiss();
    }

    /**
     * 请求车辆信息
     */
    private void loadVehicleList() {
        // Requires that Global already holds user info, because getUserId is called on it without
        // a check.
        UserInfo userInfo = Global.getUserInfo();
        Map<String, Object> request = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userid", userInfo.getUserId());
        content.put("imei", DeviceInfo.getImei(this));
        request.put("content", content);
        request.put("msgType", "xgetBindingCarinfo");
        // 最长等待时间
        NetworkRequest.send(RequestType.THREAD_VEHICLE_INFO, request,
                90000, this, this);
    }
}
