/*
 * Shows the signed-in user's name and masked id card, and applies updated profile data returned by
 * the server. initViews fills both fields from Global's UserInfo and hands the save button and
 * root layout to their listeners, giving the save listener that same UserInfo. A reply with result
 * "0" refreshes both fields and replaces the global UserInfo with a new one. progressDialog is set
 * from outside through setProgressDialog, and every callback dismisses it without a null check, so
 * it must be set before a request's reply arrives.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.PhoneNumberProvider;
import unnamed.RootLayoutClickListener;
import unnamed.SaveInfoClickListener;

public class MineUpdateMyInfoActivity extends BaseActivity implements ResponseListener{
    private EditText nameEdit;
    private EditText idCardEdit;
    private RelativeLayout rootLayout;
    private Button saveButton;
    private Dialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initViews();
    }
    private void initViews(){
        nameEdit = (EditText) findViewById(R.id.activity_my_info_name_edit);
        idCardEdit = (EditText) findViewById(R.id.activity_my_info_id_card_edit);
        UserInfo userInfo = Global.getUserInfo();
        String personName = userInfo.getName();
        // A null id card throws on length, and the catch leaves the id field empty; the name is
        // still set after it.
        try {
            String cardNumber = userInfo.getIdCard();
            idCardEdit.setText(maskString(cardNumber, 6, cardNumber.length() - 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameEdit.setText(personName);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_my_info_root);
        saveButton = (Button) findViewById(R.id.activity_my_info_save_button);
        saveButton.setOnClickListener(new SaveInfoClickListener(this, userInfo));
        rootLayout.setOnClickListener(new RootLayoutClickListener(this));
    }
    /**
     * Replaces count characters from index start with '*' and keeps the rest. A negative count
     * masks from start to the end, and a negative start becomes 0. For example, an 18-character id
     * with start 6 and count 18 - 10 = 8 masks indices 6 to 13, leaving the first six and last
     * four visible. An id shorter than 10 gives a negative count, so everything from index 6 on is
     * masked.
     */
    private String maskString(String string, int start, int count) {
        if (count < 0) {
            count = string.length() - start;
        }
        if (start < 0) {
            start = 0;
        }

        int toBeMasked = 0;
        String result = "";
        int counter = 1;
        while (toBeMasked < string.length()) {
            // counter stays one past toBeMasked, so each pass takes exactly one character.
            String symbol = string.substring(toBeMasked, counter);

            if (toBeMasked >= start && toBeMasked < start + count) {
                symbol = "*";
                result = result + symbol;
            } else {
                result = result + symbol;
            }

            toBeMasked++;
            counter++;
        }
        return result;
    }
    @Override
    public void onRequestSuccess(RequestType type, String result) {
        String toastMsg = "";
        try {
            JSONObject resultObj = new JSONObject(result);
            // This reply uses the keys result and msg rather than resultCode and resultMsg, and
            // msg is toasted on success and failure alike.
            String resultCode = resultObj.getString("result");
            toastMsg = resultObj.getString("msg");
            if ("0".equals(resultCode)) {
                String name = resultObj.getString("name");
                String id = resultObj.getString("sfzh");
                String userId = resultObj.getString("userid");
                nameEdit.setText(name);
                idCardEdit.setText(maskString(id, 6, id.length() - 10));
                // A fresh UserInfo is built, so only id card, user id, phone and name are set on
                // it. The phone comes from PhoneNumberProvider, not from the response.
                UserInfo userInfo = new UserInfo();
                userInfo.setIdCard(id);
                userInfo.setUserId(userId);
                userInfo.setPhone(new PhoneNumberProvider(this.getApplicationContext()).getPhoneNumber());
                userInfo.setName(name);
                Global.setUserInfo(userInfo);
            } 
        } catch (JSONException e) {
            e.printStackTrace();
            toastMsg = "解析数据发生异常！";
        }
        // After a parse failure the toast shows the parse-error text instead of msg.
        Toast.makeText(this.getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }
    @Override
    public void onRequestError(RequestType type, int code) {
        Toast.makeText(this.getApplicationContext(), "错误码：" + code, Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }
    @Override
    public void onNetworkError(RequestType type) {
        Toast.makeText(this.getApplicationContext(), "亲~您的网络状况貌似不太好！",
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }
    public static Dialog getProgressDialog(MineUpdateMyInfoActivity mineUpdateMyInfoActivity) {
        return mineUpdateMyInfoActivity.progressDialog;
    }
    /**
     * Returns the dialog it stores, so a caller can assign and use it in one expression.
     */
    public static Dialog setProgressDialog(MineUpdateMyInfoActivity mineUpdateMyInfoActivity,
            Dialog progressDialog) {
        mineUpdateMyInfoActivity.progressDialog = progressDialog;
        return progressDialog;
    }
}
