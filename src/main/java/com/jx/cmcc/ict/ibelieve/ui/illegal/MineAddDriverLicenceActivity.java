/*
 * Binds a driver licence to the current user from a two-field form. It sends the entered file
 * number and id number with the user id from Global, and on result code 0 saves the pair locally.
 * Any reply, success or not, closes the screen and toasts the message. The inputs are copied into
 * fields at submit time because onResponse needs them after the request returns.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoProvider;
import unnamed.DriverLicenseStore;
import unnamed.RequestType;
import unnamed.RequestSender;
import unnamed.RequestCallback;
import unnamed.LoadingDialogs;

public class MineAddDriverLicenceActivity extends Activity implements View.OnClickListener, RequestCallback {

    /**
     * Created on the first valid submit and reused for later ones. The callbacks dismiss it, so
     * they rely on a submit having happened first.
     */
    private Dialog progressDialog;

    private EditText licenseNumberEdit;
    /**
     * Copied at submit time, so edits made while the request is pending do not change what
     * onResponse saves.
     */
    private String licenseNumber;
    private EditText idNumberEdit;
    private String idNumber;

    private void initViews() {
        idNumberEdit = (EditText) findViewById(R.id.et_idnumber);
        licenseNumberEdit = (EditText) findViewById(R.id.et_drivinglicence);
        findViewById(R.id.btn_add_canel).setOnClickListener(this);
        findViewById(R.id.btn_add_submit).setOnClickListener(this);
    }

    private void submitDriverLicense() {
        licenseNumber = licenseNumberEdit.getText().toString();
        idNumber = idNumberEdit.getText().toString();

        // Both inputs must be non-blank after trimming. Whitespace-only input gets a toast and no
        // request is sent.
        if (!licenseNumber.trim().equals("") && !idNumber.trim().equals("")) {
            if (progressDialog == null) {
                progressDialog = LoadingDialogs.create(MineAddDriverLicenceActivity.this);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();

            UserInfo userInfo_new = Global.getUserInfo();

            //创建发送线程，进行发送
            Map<String, Object> sendMap = new HashMap<>();
            Map<String, String> contentMap = new HashMap<>();

            contentMap.put("dabh", licenseNumber);
            contentMap.put("sfzmhm", idNumber);
            contentMap.put("userid", userInfo_new.getUserId());

            sendMap.put("content", contentMap);
            sendMap.put("msgType", "addLisenceinfo");
            // The reply returns to onResponse, which does not check the request type.
            RequestSender.send(RequestType.THREAD_BIND_DRIVER_LICENSE, sendMap, 90000,
                    this);
        } else {
            Toast.makeText(getApplicationContext(), "请输入完整信息！",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_driver_licence);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_canel:
                finish();
                break;

            case R.id.btn_add_submit:
                submitDriverLicense();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNetworkError(RequestType requestType) {
        Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onErrorCode(RequestType requestType, int exCode) {
        Toast.makeText(getApplicationContext(), "错误码：" + exCode,
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(RequestType requestType, String json) {

        //定义需要使用的对象。
        JSONObject jsonObject;
        String resultMsg = "";

        try {

            jsonObject = new JSONObject(json);
            String resultCode = jsonObject.getString("resultCode");
            // Read before the code check, so a reply without resultMsg takes the parse-error path
            // even when the code is 0.
            resultMsg = jsonObject.getString("resultMsg");

            if ("0".equals(resultCode)) {
                // 保存驾驶证信息
                DriverLicense driverLicense = new DriverLicense();
                driverLicense.setIdNumber(idNumber);
                driverLicense.setFileNumber(licenseNumber);
                AppInfoProvider info = new AppInfoProvider(getApplicationContext());
                DriverLicenseStore dls = new DriverLicenseStore(Objects.requireNonNull(info));
                // The stored record holds only id number and file number; no bind id is set here.
                dls.save(driverLicense);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resultMsg = "解析数据发生异常！";
        }

        // Closes on every reply. The toast after it uses the application context, so it still
        // shows.
        finish();

        // 吐丝信息
        Toast.makeText(getApplicationContext(), resultMsg,
                Toast.LENGTH_LONG).show();

        // 取消Dialog
        progressDialog.dismiss();
    }
}
