/*
 * Shows the result of a social insurance query for the ID card number passed in the intent, and
 * lets the user save that number as a "social" life account. initViews finds the sixteen info
 * views and both buttons, disables the buttons, and then sends the signed query request with an
 * InsuranceQueryCallback attached. That callback, ResultHandler and AccountUploadCallback are each
 * constructed with this activity, and the static getters and setters expose its views, buttons,
 * name, phone and the save-state check. Saving writes the account to the local repository first
 * and then sends a signed upload request. The repository reference is replaced in onResume,
 * recreated in onRestart if null, and closed in onStop.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.greendao.lifeaccount.dao.LifeAccount;
import com.tencent.android.tpush.XGPushManager;

import unnamed.AccountUploadCallback;
import unnamed.AppInfoProvider;
import unnamed.InsuranceQueryCallback;
import unnamed.InsuranceQueryRequest;
import unnamed.InsuranceQueryRequestBuilder;
import unnamed.LifeAccountRepository;
import unnamed.LifeAccountStore;
import unnamed.LocationClient;
import unnamed.PayRequest;
import unnamed.PayRequestBuilder;
import unnamed.ResultHandler;
import unnamed.UrlSigner;

/**
 * 社保查询结果界面
 */
public class ServiceInsuranceQueryResultActivity extends Activity implements View.OnClickListener {
    
    // 标题栏组件
    private Button backButton;
    private TextView titleView;
    
    // 详细信息
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private TextView infoText5;
    private TextView infoText6;
    private TextView infoText7;
    private TextView infoText8;
    private TextView infoText9;
    private TextView infoText10;
    private TextView infoText11;
    private TextView infoText12;
    private TextView infoText13;
    private TextView infoText14;
    private TextView infoText15;
    private TextView infoText16;
    
    // 操作控件
    private Button queryButton;
    private Button saveButton;
    private Dialog dialog;
    
    private LifeAccountRepository accountManager;
    
    // 持有者名称和手机号
    private String userName = "";
    /**
     * Start as empty strings, not null, so saveAccount always has a value to write; they are
     * changed only through setUserName and setUserPhone.
     */
    private String userPhone = "";
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new ResultHandler(this);
    
    /**
     * 初始化页面组件
     */
    private void initViews() {
        // 设置返回按钮
        backButton = (Button)findViewById(R.id.toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.toolbar_title);
        // Needs an extras bundle with "title", "id_card" and "search_type", as the query screen
        // supplies; getExtras() is not null-checked here or later.
        titleView.setText(getIntent().getExtras().getString("title"));
        
        infoText3 = (TextView)findViewById(R.id.info_text3);
        
        queryButton = (Button)findViewById(R.id.insurance_query_submitButton);
        saveButton = (Button)findViewById(R.id.account_saveButton);
        queryButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Both buttons start disabled; code outside this class can reach them through
        // getQueryButton and getSaveButton.
        queryButton.setEnabled(false);
        saveButton.setEnabled(false);
        
        infoText4 = (TextView)findViewById(R.id.info_text4);
        infoText5 = (TextView)findViewById(R.id.info_text5);
        infoText6 = (TextView)findViewById(R.id.info_text6);
        infoText7 = (TextView)findViewById(R.id.info_text7);
        infoText8 = (TextView)findViewById(R.id.info_text8);
        infoText9 = (TextView)findViewById(R.id.info_text9);
        infoText10 = (TextView)findViewById(R.id.info_text10);
        infoText11 = (TextView)findViewById(R.id.info_text11);
        infoText12 = (TextView)findViewById(R.id.info_text12);
        infoText13 = (TextView)findViewById(R.id.info_text13);
        infoText14 = (TextView)findViewById(R.id.info_text14);
        infoText1 = (TextView)findViewById(R.id.info_text1);
        infoText2 = (TextView)findViewById(R.id.info_text2);
        
        infoText15 = (TextView)findViewById(R.id.info_text15);
        infoText16 = (TextView)findViewById(R.id.info_text16);
        
        // The switch has only a default branch, so every search type sends the same query with the
        // "id_card" extra; it runs last, after all views have been found.
        switch(getIntent().getExtras().getInt("search_type")) {
        default:
            queryInsurance(getIntent().getExtras().getString("id_card"));
            break;
        }
        
    }
    
    /**
     * 更新保存按钮状态
     * @param idCard : 查询的身份证号
     */
    private void updateSaveState(String idCard) {
        // An already-saved number leaves the button disabled, not clickable, not focusable and
        // relabelled; otherwise the button is only made visible, and its enabled state is left as
        // it was.
        if(accountManager.hasAccount(idCard)) {
            saveButton.setEnabled(false);
            saveButton.setClickable(false);
            saveButton.setFocusable(false);
            saveButton.setText("已保存该账户");
        }
        else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 保存社保账户信息
     */
    private void saveAccount() {
        // 组织账户信息
        LifeAccount account = new LifeAccount();
        // Name and phone come from the fields set through the static setters, the account number
        // is the queried ID card, and address, remark, area and company are stored as empty
        // strings.
        account.setName(userName);
        account.setAddress("");
        account.setRemark("");
        account.setArea("");
        account.setPhone(userPhone);
        account.setAccountNo(getIntent().getExtras().getString("id_card"));
        account.setCompany("");
        account.setType("social");
        
        // 保存
        accountManager.addAccount(account);
        
        requestAccountUpload(account);
    }
    
    /* ===============================
     *     Getter / Setter
     *    =============================== */
    public static String getUserName(ServiceInsuranceQueryResultActivity a) {
        return a.userName;
    }
    
    public static String setUserName(ServiceInsuranceQueryResultActivity a, String userName) {
        a.userName = userName;
        return a.userName;
    }
    
    public static String getUserPhone(ServiceInsuranceQueryResultActivity a) {
        return a.userPhone;
    }
    
    public static String setUserPhone(ServiceInsuranceQueryResultActivity a, String userPhone) {
        a.userPhone = userPhone;
        return a.userPhone;
    }
    
    public static TextView getInfoText1(ServiceInsuranceQueryResultActivity a) {
        return a.infoText1;
    }
    
    public static TextView getInfoText2(ServiceInsuranceQueryResultActivity a) {
        return a.infoText2;
    }
    
    public static TextView getInfoText3(ServiceInsuranceQueryResultActivity a) {
        return a.infoText3;
    }
    
    public static TextView getInfoText4(ServiceInsuranceQueryResultActivity a) {
        return a.infoText4;
    }
    
    public static TextView getInfoText5(ServiceInsuranceQueryResultActivity a) {
        return a.infoText5;
    }
    
    public static TextView getInfoText6(ServiceInsuranceQueryResultActivity a) {
        return a.infoText6;
    }
    
    public static TextView getInfoText7(ServiceInsuranceQueryResultActivity a) {
        return a.infoText7;
    }
    
    public static TextView getInfoText8(ServiceInsuranceQueryResultActivity a) {
        return a.infoText8;
    }
    
    public static TextView getInfoText9(ServiceInsuranceQueryResultActivity a) {
        return a.infoText9;
    }
    
    public static TextView getInfoText10(ServiceInsuranceQueryResultActivity a) {
        return a.infoText10;
    }
    
    public static TextView getInfoText11(ServiceInsuranceQueryResultActivity a) {
        return a.infoText11;
    }
    
    public static TextView getInfoText12(ServiceInsuranceQueryResultActivity a) {
        return a.infoText12;
    }
    
    public static TextView getInfoText13(ServiceInsuranceQueryResultActivity a) {
        return a.infoText13;
    }
    
    public static TextView getInfoText14(ServiceInsuranceQueryResultActivity a) {
        return a.infoText14;
    }
    
    public static TextView getInfoText15(ServiceInsuranceQueryResultActivity a) {
        return a.infoText15;
    }
    
    public static TextView getInfoText16(ServiceInsuranceQueryResultActivity a) {
        return a.infoText16;
    }
    
    public static Button getQueryButton(ServiceInsuranceQueryResultActivity a) {
        return a.queryButton;
    }
    
    public static Button getSaveButton(ServiceInsuranceQueryResultActivity a) {
        return a.saveButton;
    }
    
    public static Dialog getDialog(ServiceInsuranceQueryResultActivity a) {
        return a.dialog;
    }
    
    /**
     * Static entry to the private updateSaveState, so other code can refresh the save button for a
     * given ID card.
     */
    public static void checkSaveState(ServiceInsuranceQueryResultActivity a, String idCard) {
        a.updateSaveState(idCard);
    }
    
    /* =========================
     * Override Methods 
     * ========================= */
    @Override
    public void onClick(View v) {
        // Only back and save are handled; any other id, including the query button's, falls to
        // default and does nothing.
        switch(v.getId()) {
        case R.id.toolbar_back:
            finish();
            break;
        case R.id.account_saveButton:
            saveAccount();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_insurance_query_result_layout);
        accountManager = new LifeAccountStore(this);
        initViews();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
        try {
            UEProbAgent.onPause(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs when the screen returns from stopped, before onStart and onResume; it recreates the
     * store only if the field is null.
     */
    @Override
    protected void onRestart() {
        if(accountManager == null) {
            accountManager = new LifeAccountStore(this);
        }
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the field with LifeAccountStore.getInstance, so from the first
        // resume on the store built in onCreate is no longer held here.
        accountManager = LifeAccountStore.getInstance(this);
        
        XGPushManager.onActivityStarted(this);
        try {
            UEProbAgent.onResume(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    protected void onStop() {
        // Closes whatever repository the field holds when the screen stops; onResume fetches one
        // again before the user can act on the screen.
        if(accountManager != null) {
            accountManager.close();
        }
        super.onStop();
    }
    
    /* =====================
     * Request Method
     * ===================== */
    private void requestAccountUpload(LifeAccount account) {
        // Builds a PayRequest from the saved account's fields; only the phone is passed through
        // UrlSigner.encode, the rest go in as stored.
        try {
            PayRequestBuilder builder = PayRequest.newBuilder();
            builder.setUserId((new AppInfoProvider(getApplicationContext())).getUserId());
            builder.setSessionId((new AppInfoProvider(getApplicationContext())).getSessionId());
            builder.setType(account.getType());
            builder.setAccountNo(account.getAccountNo());
            builder.setArea(account.getArea());
            builder.setCompany(account.getCompany());
            builder.setName(account.getName());
            builder.setPhone(UrlSigner.encode(account.getPhone()));
            PayRequest request = builder.build();
            // As in the query, the request bytes become a default-charset string, which is signed,
            // and the signature is placed in the URL.
            String _requestParamBefore = new String(request.toByteArray());
            String _signatureStr = UrlSigner.sign(this, _requestParamBefore);
            String _url = UrlSigner.buildUrl(this, "3.6.1", _signatureStr);
            
            LocationClient locationClient = new LocationClient(this, _url);
            locationClient.prepare();
            locationClient.execute();
            locationClient.setCallback(new AccountUploadCallback(this));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Sends the signed query for one ID card; unlike requestAccountUpload, a failure here also
     * shows a short toast asking the user to retry later.
     */
    private void queryInsurance(String idCard) {
        try {
            InsuranceQueryRequestBuilder builder = InsuranceQueryRequest.newBuilder();
            builder.setUserId((new AppInfoProvider(getApplicationContext())).getUserId());
            builder.setSessionId((new AppInfoProvider(getApplicationContext())).getSessionId());
            builder.setIdCard(idCard);
            InsuranceQueryRequest request = builder.build();
            String _requestParamBefore = new String(request.toByteArray());
            String _signatureStr = UrlSigner.sign(this, _requestParamBefore);
            String _url = UrlSigner.buildUrl(this, "3.10.1", _signatureStr);
            
            LocationClient locationClient = new LocationClient(this, _url);
            locationClient.prepare();
            locationClient.execute();
            locationClient.setCallback(new InsuranceQueryCallback(this));
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
