/*
 * Shows the details of one vehicle passed in the Intent extra "vehicle" and lets the user unbind
 * it. onCreate sends a detail request built from the vehicle's plate, plate type and engine
 * number. The reply fills the views and shows the unbind button only when the local AccountStore
 * knows the plate. Unbinding goes through the static unbindVehicle, which sends a bind id; on
 * success the plate is removed from the store and the button is disabled. Both request types
 * return to onRequestSuccess, and every callback closes the progress dialog if it is showing.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountStore;
import unnamed.AccountStoreImpl;
import unnamed.BackClickListener;
import unnamed.DialogFactory;
import unnamed.NetworkRequest;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.UnbindClickListener;

public class MineVehicleDetailActivity extends BaseActivity implements
        ResponseListener {

    private LinearLayout detailLayout;
    private TextView plateView;
    private TextView ownerView;
    private TextView phoneView;
    private TextView statusView;
    private TextView inspectionDateView;
    private Button unbindButton;
    private Dialog progressDialog;
    private AccountStore vehicleStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vehicle_detail);
        vehicleStore = new AccountStoreImpl(this);
        initViews();
        // The dialog is created here but shown only by requestUnbind; the detail request runs
        // without it.
        if (null == progressDialog) {
            progressDialog = DialogFactory.createProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        // The extra must be present, because loadVehicleDetail and the success handler read it
        // without a null check.
        loadVehicleDetail((Vehicle) getIntent().getParcelableExtra(
                "vehicle"));
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // The bottom back view is made visible here and wired to BackClickListener; the unbind
        // button goes to UnbindClickListener.
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.toolbar_bottom_back_press_view);
        unbindButton = (Button) findViewById(R.id.include_get_pic_button_finish);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        unbindButton.setOnClickListener(new UnbindClickListener(this));
        TextView title = (TextView) findViewById(R.id.toolbar_top_title);
        title.setText("车辆详情");
        detailLayout = (LinearLayout) findViewById(R.id.activity_my_vehicle_detail_layout);
        plateView = (TextView) findViewById(R.id.activity_my_vehicle_detail_plate);
        ownerView = (TextView) findViewById(R.id.activity_my_vehicle_detail_owner);
        phoneView = (TextView) findViewById(R.id.activity_my_vehicle_detail_phone);
        statusView = (TextView) findViewById(R.id.activity_my_vehicle_detail_status);
        inspectionDateView = (TextView) findViewById(R.id.activity_my_vehicle_detail_inspection);
    }

    /**
     * 根据车牌号码刷新解绑按钮
     * 
     * @param carNumber
     */
    private void refreshUnbindButton(String carNumber) {
        // The store is queried with the plate in prefixed form. onRequestSuccess adds the 赣 prefix
        // when it is missing, so "A12345" is looked up as "赣A12345".
        if (vehicleStore.isVehicleBound(carNumber)) {
            unbindButton.setVisibility(View.VISIBLE);
        } else {
            unbindButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加载车辆详情数据
     * 
     * @param vehicle
     */
    private void loadVehicleDetail(Vehicle vehicle) {
        // Global.getUserInfo must return a user, since its id is read without a check.
        UserInfo user = Global.getUserInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("userid", user.getUserId());
        // Every 赣 is removed before sending, so "赣A12345" goes out as "A12345".
        content.put("hphm", vehicle.getPlateNumber()
                .replace("赣", ""));
        content.put("hpzl", vehicle.getPlateType());
        content.put("fdjh", vehicle.getEngineNumber());
        params.put("content", content);
        // The reply is handled as THREAD_VEHICLE_INFO in onRequestSuccess.
        params.put("msgType", "xgetCarDetailinfo");
        NetworkRequest.send(RequestType.THREAD_VEHICLE_INFO, params,
                90000, this, this);
    }

    /**
     * 解绑车辆
     * 
     * @param carString
     */
    public static void unbindVehicle(MineVehicleDetailActivity myVehicleDetailActivity,
            String carString) {
        // Passes the string straight to requestUnbind, which sends it as the bindid field.
        myVehicleDetailActivity.requestUnbind(carString);
    }

    /**
     * 解绑
     * 
     * @param bindId
     */
    private void requestUnbind(String bindId) {
        // Recreates the dialog the same way onCreate does if it is missing, and shows it until a
        // callback closes it.
        if (null == progressDialog) {
            progressDialog = DialogFactory.createProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        final UserInfo user = Global.getUserInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("userid", user.getUserId());
        content.put("bindid", bindId);
        params.put("content", content);
        params.put("msgType", "xdeleteCarinfo");
        NetworkRequest.send(RequestType.THREAD_UNBOUND_CAR, params,
                90000, this, this);
    }

    @Override
    public void onRequestSuccess(RequestType type, String result) {
        // An empty toastMsg means there is nothing to report; the detail branch toasts only when
        // it has been set.
        String toastMsg = "";
        switch (type) {
        case THREAD_VEHICLE_INFO:
            try {
                JSONObject resultObj = new JSONObject(result);
                String resultCode = resultObj.getString("resultCode");
                // Only "0" fills and reveals the detail layout. Any other code leaves the layout
                // unchanged and toasts resultMsg.
                if ("0".equals(resultCode)) {
                    detailLayout.setVisibility(View.VISIBLE);
                    plateView.setText(resultObj.getString("hphm"));
                    ownerView.setText(resultObj.getString("syr"));
                    phoneView.setText(resultObj.getString("sjhm"));
                    statusView.setText(resultObj.getString("zt"));
                    inspectionDateView.setText(resultObj.getString("njrq"));
                    // The plate is read from the extra again, not from the response, and reaches
                    // refreshUnbindButton in prefixed form on both branches.
                    String carNumber = ((Vehicle) getIntent()
                            .getParcelableExtra("vehicle"))
                            .getPlateNumber();
                    if (carNumber.contains("赣")) {
                        refreshUnbindButton(((Vehicle) getIntent()
                                .getParcelableExtra("vehicle"))
                                .getPlateNumber());
                    } else {
                        refreshUnbindButton("赣"
                                + ((Vehicle) getIntent().getParcelableExtra(
                                        "vehicle"))
                                        .getPlateNumber());
                    }
                } else {
                    toastMsg = resultObj.getString("resultMsg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                toastMsg = "数据解析异常！";
            }
            if (!toastMsg.equals("")) {
                Toast.makeText(getApplicationContext(), toastMsg,
                        Toast.LENGTH_LONG).show();
            }
            break;
        case THREAD_UNBOUND_CAR:
            try {
                JSONObject resultObj = new JSONObject(result);
                // resultMsg is read before the code check, so a reply without it falls into the
                // parse-error toast even when the code is "0".
                String resultMsg = resultObj.getString("resultMsg");
                if ("0".equals(resultObj.getString("resultCode"))) {
                    // Removes the store entry under the plate exactly as it is in the extra. The
                    // button is then disabled and relabelled, so it cannot be tapped again.
                    vehicleStore.removeVehicle(((Vehicle) getIntent()
                            .getParcelableExtra("vehicle"))
                            .getPlateNumber());
                    unbindButton.setEnabled(false);
                    unbindButton.setText("已解绑");
                    toastMsg = "解绑成功";
                } else {
                    toastMsg = resultMsg;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                toastMsg = "数据解析发生异常！";
            }
            // Unlike the detail branch, the unbind branch always shows a toast.
            Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
        // Closes the dialog for both branches. The isShowing check covers the detail reply, for
        // which the dialog was never shown.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestError(RequestType type, int code) {
        Toast.makeText(this.getApplicationContext(), "错误码：" + code,
                Toast.LENGTH_LONG).show();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onNetworkError(RequestType type) {
        Toast.makeText(this.getApplicationContext(), "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
