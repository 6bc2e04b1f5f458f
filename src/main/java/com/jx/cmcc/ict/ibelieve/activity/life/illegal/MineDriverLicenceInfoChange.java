/*
 * Lets the signed-in user change the contact phone on their bound driver licence. On creation it
 * requests the licence record and fills the masked id card, archive number, name and phone views,
 * keeping the raw values for later requests. The change runs in three steps. The validate tap
 * sends the id card and the new phone for a consistency check. On a "0" result a six-digit code is
 * generated here and sent to that phone by SMS. On submit, the typed code and phone must match
 * what was sent before SubmitChangeThread is started. All responses come back through
 * onRequestSuccess keyed by RequestType, and the LoadingDialogHelper dialog stays open across the
 * check and the SMS request until the second response arrives.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CodeCountDownTimer;
import unnamed.DeviceInfo;
import unnamed.LoadingDialogHelper;
import unnamed.MessageDialogListener;
import unnamed.NetworkRequest;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.SelfOnlyDialogListener;
import unnamed.StringUtils;
import unnamed.SubmitChangeThread;

/**
 * Acts as its own click handler and as the listener for every request it sends, so all three
 * request types return to the same callbacks.
 */
public class MineDriverLicenceInfoChange extends BaseActivity implements
        View.OnClickListener, ResponseListener {

    private ProgressBar loadingBar;
    private LinearLayout infoLayout;
    /**
     * These four views only ever show masked or display values; the raw id card, archive number,
     * name and phone are kept in separate string fields.
     */
    private TextView idCardView;
    private TextView archiveNoView;
    private TextView nameView;
    private TextView phoneView;
    private TextView validateButton;
    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;
    private LinearLayout agreementLayout;
    private CheckBox agreeCheckBox;
    private TextView agreementLink;
    private LinearLayout contactLayout;
    private ProgressBar contactProgress;
    private TextView titleView;

    // 倒计时工具
    private CodeCountDownTimer codeCountDownTimer;
    private static boolean isLoaded = false;
    // 随机数
    private String randomCode = "";
    // 验证码对应的手机号码
    private String randomCodePhone = "";
    // 身份证号码
    private String idCardNumber = "";
    // 档案编号
    private String fileNumber = "";
    // 姓名
    private String name = "";
    // 电话号码
    private String phoneNum = "";
    // 驾驶证信息
    private DriverLicense driverLicense;

    /**
     * The keyboard is hidden after the validate and submit actions. The agreement link only opens
     * WebViewActivity with the title and Url extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_mine_request_validate:
            validateIdCard();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            break;
        case R.id.activity_mine_driver_license_info_agreement:
            Intent agreeIntent = new Intent(getActivity(), WebViewActivity.class);
            agreeIntent.putExtra("title", "服务使用协议");
            agreeIntent.putExtra("Url",
                    "http://api.traffic.example:11000/html/agreement.html");
            startActivity(agreeIntent);
            break;
        case R.id.activity_mine_driver_info_button:
            submitChange();
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
            break;
        default:
            break;
        }
    }

    /**
     * 请求短信随机验证码
     */
    private void requestRandomCode() {
        // Reads the phone from the input again rather than reusing a stored value; this method is
        // called only after a successful id check.
        String telNum = phoneInput.getText().toString();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        // The code is generated on the device and stored with the phone it goes to before the
        // request is sent. submitChange compares the typed code against randomCode and the current
        // input against randomCodePhone, so editing the phone after this call invalidates the
        // code.
        randomCode = StringUtils.randomNumeric(6);
        randomCodePhone = telNum;
        content.put("randomnum", randomCode);
        content.put("phone", telNum);
        params.put("content", content);
        params.put("msgType", "xgetRandomNum");
        // The reply is handled under THREAD_GET_RANDOM_NUM, which starts the countdown or clears
        // the code.
        NetworkRequest.send(RequestType.THREAD_GET_RANDOM_NUM, params,
                90000, this, this);
    }

    /**
     * 做信息一致性验证
     */
    private void validateIdCard() {
        // Only the phone is checked locally. idCardNumber comes from the licence response and is
        // still empty if that response has not arrived or failed.
        String phoneNumber = phoneInput.getText().toString();
        if (!StringUtils.isValidPhone(phoneNumber)) {
            showMessageDialog("请输入正确的手机号码");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("sfzmhm", idCardNumber);
        content.put("sjhm", phoneNumber);
        params.put("content", content);
        params.put("msgType", "xvalidateIDCard");
        // A "0" result chains straight into requestRandomCode, so the SMS is only sent for a phone
        // the server accepted for this id card.
        NetworkRequest.send(RequestType.THREAD_VALIDATE_ID_CARD, params,
                90000, this, this);
        // The dialog is not dismissed here. It closes on the SMS reply, a failed check, an error
        // callback or a parse failure.
        LoadingDialogHelper.show(this,
                "正在验证身份信息，请稍等~~", true);
    }

    /**
     * Every response must carry resultCode and resultMsg, and "0" means success for all three
     * types. If either key is missing, the JSONException path only logs and closes the loading
     * dialog, with no message to the user.
     */
    @Override
    public void onRequestSuccess(RequestType type, String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            String resultCode = resultObj.getString("resultCode");
            String resultMsg = resultObj.getString("resultMsg");
            switch (type) {
            case THREAD_VALIDATE_ID_CARD:
                if (resultCode.equals("0")) {
                    requestRandomCode();
                } else {
                    showMessageDialog(resultMsg);
                    // On a failed check the timer's onFinish is invoked directly, without the
                    // timer having been started, and then the dialog is closed.
                    codeCountDownTimer.onFinish();
                    LoadingDialogHelper.dismiss();
                }
                break;
            case THREAD_GET_RANDOM_NUM:
                if (resultCode.equals("0")) {
                    // Counting starts only once the server reports the SMS as sent; the timer
                    // itself was built in onCreate.
                    codeCountDownTimer.start();
                } else {
                    showMessageDialog("短信发送失败");
                    // Clearing the code makes submitChange reject any typed code until a new one
                    // is sent.
                    randomCode = "";
                }
                // Closes the dialog opened in validateIdCard, on success and on failure alike.
                LoadingDialogHelper.dismiss();
                break;
            case THREAD_DRIVER_LICENSE_DETAIL:
                if (resultCode.equals("0")) {
                    JSONArray infoArray = resultObj
                            .getJSONArray("resultList");
                    // Each entry of resultList overwrites driverLicense, the four raw fields and
                    // the views. With several entries, the last one is what stays shown and what
                    // later requests use, while the owner check below runs once per entry.
                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject info = infoArray.getJSONObject(i);
                        driverLicense = new DriverLicense();
                        driverLicense.setIdCardNumber(info.getString("sfzmhm"));
                        driverLicense.setArchiveNo(info.getString("dabh"));
                        driverLicense.setVehicleClass(info.getString("zjcx"));
                        driverLicense.setStatus(info.getString("zt"));
                        driverLicense.setIssuingOffice(info.getString("fzjg"));
                        driverLicense.setAddress(info.getString("lxdz"));
                        driverLicense.setPhone(info.getString("sjhm"));
                        driverLicense.setName(info.getString("xm"));
                        driverLicense.setValidUntil(info.getString("yxqz"));
                        driverLicense.setAccumulatedPoints(info.getString("ljjf"));
                        driverLicense.setBindId(info.getString("bindid"));
                        // The raw id card is kept unmasked because validateIdCard sends it to the
                        // server.
                        idCardNumber = info.getString("sfzmhm");
                        fileNumber = info.getString("dabh");
                        name = info.getString("xm");
                        phoneNum = info.getString("sjhm");
                        idCardView.setText(StringUtils.mask(idCardNumber, 6,
                                idCardNumber.length() - 10));
                        archiveNoView.setText(StringUtils.mask(fileNumber, 4,
                                4));
                        nameView.setText(name);
                        phoneView.setText(StringUtils.mask(phoneNum, 3, 4));
                        UserInfo user = Global.getUserInfo();
                        // Compares the licence's id card with the signed-in user's. On a mismatch
                        // a dialog says only one's own licence may be changed, and its button is
                        // handled by SelfOnlyDialogListener. The views are filled in either way.
                        if (!idCardNumber.equals(user.getIdCard())) {
                            AlertDialog.Builder builder;
                            // Same API-level split as in showMessageDialog.
                            if (Build.VERSION.SDK_INT >= 11) {
                                builder = new AlertDialog.Builder(this,
                                        AlertDialog.THEME_HOLO_LIGHT);
                            } else {
                                builder = new AlertDialog.Builder(this);
                            }
                            builder.setTitle("温馨提示");
                            builder.setMessage("目前只允许变更本人驾驶证联系方式。");
                            builder.setPositiveButton("确定",
                                    new SelfOnlyDialogListener(this));
                            builder.setCancelable(true);
                            builder.show();
                        }
                    }
                } else {
                    showMessageDialog(resultMsg);
                }
                // Closes the dialog opened in loadDriverLicense.
                LoadingDialogHelper.dismiss();
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingDialogHelper.dismiss();
        }
    }

    @Override
    public void onRequestError(RequestType type, int code) {
        // The toast is skipped when getActivity returns null, but the loading dialog is closed
        // regardless, so an error response leaves no dialog showing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(),
                    "错误码：" + code,
                    Toast.LENGTH_LONG).show();
        }
        LoadingDialogHelper.dismiss();
    }

    @Override
    public void onNetworkError(RequestType type) {
        // Same handling as onRequestError, for failures that carry no response code.
        if (getActivity() != null) {
            Toast.makeText(getActivity(),
                    "网络异常，请稍后再试！",
                    Toast.LENGTH_LONG).show();
        }
        LoadingDialogHelper.dismiss();
    }

    /**
     * 显示模态对话框
     * 
     * @param message
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder;
        // Builds a cancelable notice with a single confirm button handled by
        // MessageDialogListener. The constructor taking a theme exists only from API 11, so older
        // devices use the default one.
        if (Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(this,
                    AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定",
                new MessageDialogListener(this));
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * 提交联系方式变更
     */
    private void submitChange() {
        // The loading dialog is opened first, so every rejecting branch below must close it again.
        // On a match it stays open while SubmitChangeThread runs.
        LoadingDialogHelper.show(getActivity(),
                "数据加载中...", true);
        String currentPhone = phoneInput.getText().toString();
        // An empty field gets its own message, separate from the wrong-code toast.
        if (currentPhone.equals("")) {
            Toast.makeText(getApplicationContext(),
                    "请输入手机号码", Toast.LENGTH_LONG)
                    .show();
            LoadingDialogHelper.dismiss();
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(getApplicationContext(),
                    "您未同意服务使用协议！",
                    Toast.LENGTH_SHORT).show();
            LoadingDialogHelper.dismiss();
        } else {
            // All three must hold: a code is pending, the phone is unchanged since the code was
            // requested, and the typed code equals it. For example, if the code was sent to phone
            // A and the user then types phone B, the second test fails and the wrong-code toast
            // appears even though the code is right.
            if (!randomCode.equals("")
                    && currentPhone.equals(randomCodePhone)
                    && codeInput.getText().toString().equals(randomCode)) {
                SubmitChangeThread loadDetailThread = new SubmitChangeThread(
                        this, currentPhone);
                loadDetailThread.start();
            } else {
                Toast.makeText(getApplicationContext(),
                        "验证码错误!",
                        Toast.LENGTH_LONG).show();
                LoadingDialogHelper.dismiss();
            }
        }
    }

    /**
     * 加载驾驶证信息
     */
    private void loadDriverLicense() {
        // Sends the signed-in user's id and the device IMEI. The reply is parsed under
        // THREAD_DRIVER_LICENSE_DETAIL, which fills the views and closes this dialog.
        LoadingDialogHelper.show(this,
                "正在获取驾驶证信息，请稍等...", true);
        // Global.getUserInfo must return a user here, since its id is read without a check.
        UserInfo user = Global.getUserInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        content.put("userid", user.getUserId());
        content.put("imei",
                DeviceInfo.getImei(this));
        params.put("content", content);
        params.put("msgType", "xgetBindingLisenceinfo");
        NetworkRequest.send(RequestType.THREAD_DRIVER_LICENSE_DETAIL, params,
                90000, this, this);
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        // The dialog_loading layout and its text view serve as this screen's header, with the text
        // set to the screen title.
        contactLayout = (LinearLayout) findViewById(R.id.dialog_loading);
        contactLayout.setOnClickListener(clickListener);
        contactProgress = (ProgressBar) findViewById(R.id.dialog_loading_progress);
        titleView = (TextView) findViewById(R.id.dialog_loading_text);
        titleView.setText("驾驶证联系方式变更");

        loadingBar = (ProgressBar) findViewById(R.id.activity_mine_contact_loading_progress);
        infoLayout = (LinearLayout) findViewById(R.id.activity_mine_contact_info);
        idCardView = (TextView) findViewById(R.id.activity_mine_contact_no);
        archiveNoView = (TextView) findViewById(R.id.activity_mine_contact_file_no);
        nameView = (TextView) findViewById(R.id.activity_mine_contact_name);
        phoneView = (TextView) findViewById(R.id.activity_mine_contact_phone);
        validateButton = (TextView) findViewById(R.id.activity_mine_request_validate);
        validateButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.activity_mine_driver_license_new_phone_input);
        codeInput = (EditText) findViewById(R.id.activity_mine_driver_license_info_validate_code_input);
        submitButton = (Button) findViewById(R.id.activity_mine_driver_info_button);
        submitButton.setOnClickListener(this);
        agreementLayout = (LinearLayout) findViewById(R.id.activity_mine_driver_license_info_agreement_layout);
        agreeCheckBox = (CheckBox) findViewById(R.id.activity_mine_driver_license_info_agreement_checkbox);
        agreementLink = (TextView) findViewById(R.id.activity_mine_driver_license_info_agreement);
        // Underlines the agreement text so it reads as a link; its click is handled in onClick.
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_contact);
        // initViews must run before loadDriverLicense, because the licence response writes into
        // the views looked up there.
        initViews();
        loadDriverLicense();
        // The timer is created after the first request is sent, with 60000 and 1000, and is used
        // by the check and SMS responses and by onDestroy.
        codeCountDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a running countdown once the screen is gone. The null check covers a
        // destroy where onCreate never reached the line creating the timer.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * These static accessors hand private state to code outside the class that holds this activity
     * instance.
     */
    public static TextView getValidateButton(
            MineDriverLicenceInfoChange mineDriverLicenceInfoChange) {
        return mineDriverLicenceInfoChange.validateButton;
    }

    public static String getIdCardNumber(
            MineDriverLicenceInfoChange mineDriverLicenceInfoChange) {
        return mineDriverLicenceInfoChange.idCardNumber;
    }

    /**
     * Returns phoneNum, the phone from the licence record, not the new number typed into
     * phoneInput.
     */
    public static String getPhoneNumber(
            MineDriverLicenceInfoChange mineDriverLicenceInfoChange) {
        return mineDriverLicenceInfoChange.phoneNum;
    }
}
