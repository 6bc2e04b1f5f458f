/*
 * Form for binding a driver licence. It reads the archive and id numbers, rejects blank input, and
 * sends both with the user id to the server. A reply with code "0" stores the licence locally
 * through DriverLicenseDao. Any parsed reply, success or failure, closes the screen with a toast,
 * while request and network errors leave it open.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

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

import unnamed.DialogFactory;
import unnamed.DriverLicenseDao;
import unnamed.NetworkRequest;
import unnamed.PhoneNumberProvider;
import unnamed.RequestType;
import unnamed.ResponseListener;

/** * 添加驾照界面 */
public class MineAddDriverLicenceActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {
    private EditText archiveNumberInput, idNumberInput; // 档案编号、身份证号输入框
    /**
     * Captured at submit time so the reply handler stores the same values that were sent.
     */
    private String archiveNumber, idNumber;
    /**
     * Created on first submit. Every callback dismisses it without a null check, relying on a
     * request having been sent.
     */
    private Dialog progressDialog; // 提交时显示加载提示框

    /** 
     * onCreate回调函数 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_add_driver_license_layout);
        initViews(); // 初始化界面组件
    }

    /** 
     * 初始化界面组件 
     */
    private void initViews() {
        idNumberInput = (EditText) findViewById(R.id.driver_license_id_no);
        archiveNumberInput = (EditText) findViewById(R.id.driver_license_archive_no);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
    }

    /** 
     * 请求成功后的回调方法 
     */
    @Override
    public void onRequestSuccess(RequestType type, String message) {
        String errorMsg = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            String resultCode = jsonObject.getString("resultCode");
            // "resultMsg" is read before the code check, so the server's text is toasted on
            // success and failure alike.
            errorMsg = jsonObject.getString("resultMsg");
            if ("0".equals(resultCode)) {
                // Only the id and archive numbers are stored here; no bind id is set.
                DriverLicense license = new DriverLicense();
                license.setIdNumber(idNumber);
                license.setArchiveNo(archiveNumber);
                DriverLicenseDao driverLicenseDao = new DriverLicenseDao(
                        Objects.requireNonNull(new PhoneNumberProvider(
                                getApplicationContext())));
                driverLicenseDao.insert(license);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = "解析数据发生异常！";
        }
        // 绑定成功或者失败，都关闭当前界面
        finish();
        // Uses the application context, so the toast still shows after finish().
        Toast.makeText(getApplicationContext(), errorMsg,
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onRequestError(RequestType type, int errorCode) {
        // Request and network errors keep the form open, so the user can submit again.
        Toast.makeText(getApplicationContext(), "错误码：" + errorCode,
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onNetworkError(RequestType type) {
        Toast.makeText(getApplicationContext(),
                "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    /** 
     * 界面组件点击事件监听 
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_iv:
            finish();
            break;
        case R.id.submit_button:
            submitDriverLicence();
            break;
        default:
            break;
        }
    }

    /** 
     * 将新的驾照信息提交服务器绑定 
     */
    private void submitDriverLicence() {
        archiveNumber = archiveNumberInput.getText().toString();
        idNumber = idNumberInput.getText().toString();
        // The check is on trimmed text, but the untrimmed values are sent. For example, " 123 "
        // passes and is sent with its spaces, while "   " is rejected.
        if (archiveNumber.trim().equals("") || idNumber.trim().equals("")) {
            Toast.makeText(getApplicationContext(), "请输入完整信息！",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Cancelable, so the user can close the dialog while the bind request is pending.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        // Requires that Global holds user info, because getUserId is called on it without a check.
        UserInfo userInfo = Global.getUserInfo();
        Map<String, Object> request = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("dabh", archiveNumber);
        content.put("sfzmhm", idNumber);
        content.put("userid", userInfo.getUserId());
        request.put("content", content);
        request.put("msgType", "xaddLisenceinfo");
        // 最长等待时间
        NetworkRequest.send(RequestType.THREAD_BIND_DRIVER_LICENSE, request,
                90000, this, this);
    }
}
