/*
 * Shows the driver license bound to the current user, lets the user unbind it, and reports an
 * interview status loaded in the background. onCreate binds the views and sends the detail
 * request. onResponse fills the license field and the text views from the detail reply, and also
 * handles the unbind reply, which clears the stored license data and closes the screen. Both
 * requests share one lazily built loading dialog, and every reply path dismisses it. Each onResume
 * shows the progress bar and starts a loader thread; its response enters through
 * handleInterviewResponse, and onInterviewResult hands UI updates to runnables on the main thread.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelDialogListener;
import unnamed.DeviceInfo;
import unnamed.DialogFactory;
import unnamed.DriverLicenseDao;
import unnamed.GoToModifyPhoneListener;
import unnamed.InterviewLoaderThread;
import unnamed.NetworkRequest;
import unnamed.PhoneNumberProvider;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.ShowInterviewErrorRunnable;
import unnamed.ShowInterviewStatusRunnable;

public class MineDriverLicenceActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private Dialog progressDialog;
    private TextView nameView;
    private TextView phoneView;
    private TextView vehicleClassView;
    private TextView scoreView;
    private TextView statusView;
    private TextView validityView;
    private Button updatePhoneButton;
    private LinearLayout detailLayout;
    /**
     * Set only by the detail reply and read by the update-phone click; it holds the last entry of
     * resultList.
     */
    private DriverLicense license;
    private TextView messageView;
    private Button deleteButton;
    /**
     * Becomes true once any detail reply has been handled, whether it succeeded, failed or could
     * not be parsed; nothing here resets it.
     */
    public boolean detailLoaded = false;
    private ProgressBar progressBar;//加载过程进度显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_driver_licence);
        initViews();
        requestDriverLicense();
    }

    private void initViews() {
        findViewById(R.id.driver_licence_back_layout).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.driver_licence_name_textview);
        phoneView = (TextView) findViewById(R.id.driver_licence_phone_number_textview);
        vehicleClassView = (TextView) findViewById(R.id.driver_licence_vehicle_class_textview);
        scoreView = (TextView) findViewById(R.id.driver_licence_score_textview);
        statusView = (TextView) findViewById(R.id.driver_licence_status_textview);
        validityView = (TextView) findViewById(R.id.driver_licence_validity_textview);
        progressBar = (ProgressBar) findViewById(R.id.driver_licence_interview_progress);
        updatePhoneButton = (Button) findViewById(R.id.driver_licence_update_phone_button);
        updatePhoneButton.setOnClickListener(this);
        detailLayout = (LinearLayout) findViewById(R.id.driver_licence_detail_info_layout);
        detailLayout.setVisibility(View.GONE);
        messageView = (TextView) findViewById(R.id.driver_licence_message_textview);
        deleteButton = (Button) findViewById(R.id.driver_licence_delete_button);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_licence_back_layout:
                finish();
                break;
            case R.id.driver_licence_update_phone_button:
                String phone = license.getPhone();
                // The prompt appears only when the license has no phone number; when a phone
                // number is present, this click does nothing here.
                if (phone == null || phone.equals("")) {
                    AlertDialog.Builder builder;
                    // API 11 and later get the light Holo theme through the two-argument builder;
                    // older versions use the default theme.
                    if (Build.VERSION.SDK_INT >= 11) {
                        builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    } else {
                        builder = new AlertDialog.Builder(this);
                    }
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("去修改", new GoToModifyPhoneListener(this));
                    builder.setNegativeButton("取消", new CancelDialogListener(this));
                    builder.setMessage("驾驶证预留的手机号码为空，是否修改？");
                    builder.setCancelable(true);
                    builder.show();
                }
                break;
            case R.id.driver_licence_delete_button:
                unbindDriverLicense();
                break;
        }
    }

    @Override
    public void onResponse(RequestType type, String response) {
        String resultMsg = "";
        try {
            JSONObject obj = new JSONObject(response);
            // resultCode is read before the type switch, so a reply without it drops into the
            // catch for either request type.
            String resultCode = obj.getString("resultCode");
            switch (type) {
                case THREAD_DRIVER_LICENSE_DETAIL:
                    if (resultCode.equals("0")) {
                        JSONArray array = obj.getJSONArray("resultList");
                        // Each entry replaces license and redraws the views. With two entries, the
                        // second is what stays shown and stored; with an empty list, nothing is
                        // shown and the delete button keeps its layout visibility.
                        for (int i = 0; i < array.length(); i++) {
                            obj = array.getJSONObject(i);
                            license = new DriverLicense();
                            license.setIdNumber(obj.getString("sfzmhm"));
                            license.setArchiveNo(obj.getString("dabh"));
                            license.setVehicleClass(obj.getString("zjcx"));
                            license.setStatus(obj.getString("zt"));
                            license.setIssuingOffice(obj.getString("fzjg"));
                            license.setAddress(obj.getString("lxdz"));
                            license.setPhone(obj.getString("sjhm"));
                            license.setName(obj.getString("xm"));
                            license.setValidUntil(obj.getString("yxqz"));
                            license.setPoints(obj.getString("ljjf"));
                            license.setBindId(obj.getString("bindid"));
                            showLicense(license);
                            // 显示删除按钮
                            deleteButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Only failures set resultMsg in this branch, so a successful detail load
                        // shows no toast.
                        resultMsg = obj.getString("resultMsg");
                    }
                    break;
                case THREAD_UNBOUND_DRIVER_LICENSE:
                    if (resultCode.equals("0")) {
                        // On success, the in-memory license and the copy stored through
                        // DriverLicenseDao are both cleared before the screen closes. resultMsg is
                        // shown for success and failure alike.
                        Global.setDriverLicense(null);
                        new DriverLicenseDao(Objects.requireNonNull(new PhoneNumberProvider(getApplicationContext())))
                                .clear();
                        finish();
                    }
                    resultMsg = obj.getString("resultMsg");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultMsg = "解析数据发生异常！";
        }
        // Placed after the try, so it is set even when parsing failed.
        if (type == RequestType.THREAD_DRIVER_LICENSE_DETAIL) {
            detailLoaded = true;
        }
        // An empty message means there is nothing to report.
        if (!resultMsg.equals("")) {
            Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
        }
        // Safe to call because both requests create the dialog before sending.
        progressDialog.dismiss();
    }

    @Override
    public void onResponseError(RequestType type, int errorCode) {
        // Shows a fixed prefix followed by the numeric error code.
        Toast.makeText(getApplicationContext(), "错误码：" + errorCode, Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onNetworkError(RequestType type) {
        Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    private void requestDriverLicense() {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        UserInfo userInfo = Global.getUserInfo();
        Map<String, Object> req1 = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        // The detail request identifies the caller by user id and the device IMEI.
        content.put("userid", userInfo.getUserId());
        content.put("imei", DeviceInfo.getImei(this));

        req1.put("content", content);
        req1.put("msgType", "xgetBindingLisenceinfo");

        NetworkRequest.send(RequestType.THREAD_DRIVER_LICENSE_DETAIL, req1, 90000, this, this);
    }

    /**
     * 发送解绑驾驶证的请求
     */
    private void unbindDriverLicense() {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();

        // The bind id comes from the globally stored license, not from the license field filled by
        // the detail reply.
        DriverLicense driverLicense = Global.getDriverLicense(getApplicationContext());
        UserInfo userInfo = Global.getUserInfo();

        Map<String, Object> req1 = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("bindid", driverLicense.getBindId());
        content.put("userid", userInfo.getUserId());


        req1.put("content", content);
        req1.put("msgType", "xdeleteLisenceinfo");
        // The reply arrives in onResponse as THREAD_UNBOUND_DRIVER_LICENSE.
        NetworkRequest.send(RequestType.THREAD_UNBOUND_DRIVER_LICENSE, req1, 90000, this, this);
    }

    /**
     * 在界面上显示驾驶证信息
     */
    private void showLicense(DriverLicense license) {
        nameView.setText(license.getName());
        phoneView.setText(license.getPhone());
        vehicleClassView.setText(license.getVehicleClass());
        // A unit suffix is appended to the points, so "6" is shown as "6分".
        scoreView.setText(license.getPoints() + "分");
        statusView.setText(describeStatus(license.getStatus()));
        validityView.setText(license.getValidUntil());
    }

    /**
     * 描述驾驶证的状态
     */
    private String describeStatus(String status) {
        String statusStr = "";
        // Only the first character counts, so "HM" is treated as the 'H' case. Letters without a
        // case, such as 'F' or 'O', give an empty string. An empty status throws
        // StringIndexOutOfBoundsException from charAt(0).
        switch (status.charAt(0)) {
            case 'A':
                statusStr = "正常";
                break;
            case 'B':
                statusStr = "超分";
                break;
            case 'C':
                statusStr = "转出";
                break;
            case 'D':
                statusStr = "暂扣";
                break;
            case 'E':
                statusStr = "撤销";
                break;
            case 'G':
                statusStr = "注销";
                break;
            case 'H':
                statusStr = "违法未处理";
                break;
            case 'I':
                statusStr = "事故未处理";
                break;
            case 'J':
                statusStr = "停止使用";
                break;
            case 'K':
                statusStr = "协查";
                break;
            case 'L':
                statusStr = "锁定";
                break;
            case 'M':
                statusStr = "逾期未换证";
                break;
            case 'N':
                statusStr = "延期换证";
                break;
            case 'P':
                statusStr = "延期体检";
                break;
            case 'R':
                statusStr = "逾期未体检";
                break;
            case 'S':
                statusStr = "逾期未审验";
                break;
            case 'Z':
                statusStr = "其他";
                break;
        }
        return statusStr;
    }

    //加载面签状态
    private void loadInterviewStatus() {
        // Shown before the thread starts; nothing in this method hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Called from every onResume, so returning to the screen starts a new thread each time.
        Thread netThread = new InterviewLoaderThread(this);
        netThread.start();
    }

    /**
     * Static entry point that lets another class reach the private onInterviewResult.
     */
    public static void handleInterviewResponse(MineDriverLicenceActivity activity, String response) {
        activity.onInterviewResult(response);
    }

    //面签状态查询响应
    private void onInterviewResult(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // "result" is read as text and parsed again as its own object, which holds the code
            // and, on failure, the message.
            JSONObject resultObject = new JSONObject(responseObject.getString("result"));
            int code = resultObject.getInt("code");
            // Only code 2000 leads to reading status and message under data.interview; any other
            // code shows the message from result.
            if (code == 2000) {
                JSONObject interviewObject = responseObject.getJSONObject("data").getJSONObject("interview");
                int statusCode = interviewObject.getInt("status");
                String message = interviewObject.getString("message");
                // UI work goes through runOnUiThread, so this method can be called from the loader
                // thread.
                runOnUiThread(new ShowInterviewStatusRunnable(this, statusCode, message));
            } else {
                //有错误信息给出提示
                String message = resultObject.getString("message");
                runOnUiThread(new ShowInterviewErrorRunnable(this, message));
            }
        } catch (Exception e) {
            // Any exception, not only JSON errors, is just printed, so a malformed reply leaves
            // the screen unchanged.
            e.printStackTrace();
        }
    }

    /**
     * This getter and the ones below return the live fields, so other classes can update these
     * views from outside the instance.
     */
    public static ProgressBar getProgressBar(MineDriverLicenceActivity activity) {
        return activity.progressBar;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the interview status each time the screen
        // returns to the foreground.
        loadInterviewStatus();
    }

    public static DriverLicense getLicense(MineDriverLicenceActivity activity) {
        return activity.license;
    }

    public static TextView getMessageView(MineDriverLicenceActivity activity) {
        return activity.messageView;
    }

    public static Button getUpdatePhoneButton(MineDriverLicenceActivity activity) {
        return activity.updatePhoneButton;
    }
}
