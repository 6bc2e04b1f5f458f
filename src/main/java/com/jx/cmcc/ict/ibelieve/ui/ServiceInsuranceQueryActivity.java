/*
 * Form for a social insurance query: the user sees a one-item city dropdown and enters an ID card
 * number, and a valid number opens ServiceInsuranceQueryResultActivity with the title, the number
 * and the search type taken from this screen's own intent. onCreate creates the account lists and
 * the LifeAccountStore before initViews, and onResume calls refreshAccounts each time, so the
 * expandable list of saved "social" accounts and its count are rebuilt whenever the screen comes
 * back, for example after the result screen saves an account.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.greendao.lifeaccount.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.PEditText;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CityClickListener;
import unnamed.DropdownAdapter;
import unnamed.LifeAccountRepository;
import unnamed.LifeAccountStore;
import unnamed.UrlSigner;

/**
 * 社保查询填写界面
 */
public class ServiceInsuranceQueryActivity extends Activity implements View.OnClickListener {
    
    // 标题栏组件
    private Button backButton;
    private TextView titleView;
    
    // 填写控件
    // 城市列表只有写死的南昌
    private IBelieveSpinner citySpinner;
    /**
     * Each entry maps "id" and "spinner_dropdown_item_textview" to strings; the second key holds
     * the label shown in the spinner.
     */
    private ArrayList<HashMap<String, String>> cityList;
    private DropdownAdapter spinnerAdapter;
    private PEditText idCardInput;
    private Button queryButton;
    
    private ExpandView expandView;
    private LifeAccountRepository accountManager;
    private TextView countView;
    
    /**
     * Both lists start null and are created only in onCreate; refreshAccounts calls clear on them,
     * so it must not run before onCreate.
     */
    private List<LifeAccount> socialAccounts = null;
    private List<LifeAccount> allAccounts = null;
    
    /**
     * 初始化页面组件
     */
    private void initViews() {
        // 设置返回按钮
        backButton = (Button)findViewById(R.id.toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.toolbar_title);
        // getExtras() is used without a null check, so this screen has to be started with an
        // extras bundle carrying "title"; the same bundle supplies "search_type" on submit.
        titleView.setText(getIntent().getExtras().getString("title"));
        
        idCardInput = (PEditText)findViewById(R.id.id_card);
        queryButton = (Button)findViewById(R.id.insurance_query_submitButton);
        queryButton.setOnClickListener(this);
        
        citySpinner = (IBelieveSpinner)findViewById(R.id.social_city);
        initCitySpinner();
        
        // 初始化可展开列表
        expandView = (ExpandView)findViewById(R.id.my_social_account_listview);
        // The saved-account panel starts collapsed each time the screen is created.
        expandView.collapse();
        countView = (TextView)findViewById(R.id.social_account_indicator_count);
    }
    
    /**
     * Rebuilds socialAccounts from the repository: allAccounts is replaced by a fresh
     * getAllAccounts result and filtered on type "social", then the filtered list, the repository
     * and the count view go to the ExpandView. For example, three stored accounts of which two
     * have type "social" leave socialAccounts with two entries and the count text "2".
     */
    private void refreshAccounts() {
        socialAccounts.clear();
        allAccounts.clear();
        allAccounts = accountManager.getAllAccounts();
        for(int index = 0; index < allAccounts.size(); index++) {
            LifeAccount account = allAccounts.get(index);
            // Calling equals on the literal keeps a null type from throwing; such accounts are
            // skipped.
            if("social".equals(account.getType())) {
                socialAccounts.add(account);
            }
        }
        expandView.setContentView(socialAccounts, accountManager, countView);
        String curCount = "" + socialAccounts.size();
        countView.setText(curCount);
    }
    
    /**
     * 初始化城市列表下拉控件
     */
    private void initCitySpinner() {
        
        // 写死为南昌
        cityList = new ArrayList<HashMap<String,String>>();
        // Only one city entry is added, so the index 0 read in setText is always present.
        HashMap<String, String> cityItem = new HashMap<String, String>();
        cityItem.put("id", "0791");
        cityItem.put("spinner_dropdown_item_textview", "南昌");
        cityList.add(cityItem);
        
        // The adapter is kept in a field that other code can read or replace through the static
        // getter and setter.
        spinnerAdapter = new DropdownAdapter(this, citySpinner, cityList);
        citySpinner.setOnClickListener(new CityClickListener(this));
        citySpinner.setText(((HashMap<String, String>)cityList.get(0)).get("spinner_dropdown_item_textview"));
    }
    
    /* ===============================
     *     Getter / Setter
     *    =============================== */
    public static ArrayList getCityList(ServiceInsuranceQueryActivity a) {
        return a.cityList;
    }
    
    public static DropdownAdapter getSpinnerAdapter(ServiceInsuranceQueryActivity a) {
        return a.spinnerAdapter;
    }
    
    /**
     * Replaces the adapter and returns the new value, so a caller can assign and use it in one
     * expression.
     */
    public static DropdownAdapter setSpinnerAdapter(ServiceInsuranceQueryActivity a, DropdownAdapter adapter) {
        a.spinnerAdapter = adapter;
        return a.spinnerAdapter;
    }
    
    public static IBelieveSpinner getCitySpinner(ServiceInsuranceQueryActivity a) {
        return a.citySpinner;
    }
    
    /* =========================
     * Override Methods 
     * ========================= */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.toolbar_back:
            finish();
            break;
        case R.id.insurance_query_submitButton:
            // An empty field shows a toast and stops here; a non-empty one is then checked by
            // UrlSigner.isValidIdCard, and only a passing number starts the result screen.
            if("".equals(idCardInput.getText().toString())) {
                Toast.makeText(getApplicationContext(), "身份证号不能为空", Toast.LENGTH_SHORT).show();;
                break;
            }
            if(UrlSigner.isValidIdCard(idCardInput.getText().toString())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getIntent().getExtras().getString("title"));
                bundle.putString("id_card", idCardInput.getText().toString());
                bundle.putInt("search_type", getIntent().getExtras().getInt("search_type"));
                // A new bundle carries just title, id_card and search_type to the result screen;
                // the rest of the incoming extras are not forwarded.
                startActivity(new Intent().putExtras(bundle).setClass(getApplicationContext(), ServiceInsuranceQueryResultActivity.class));
            }
            else {
                Toast.makeText(getApplicationContext(), "身份证号错误", Toast.LENGTH_SHORT).show();;
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_insurance_query_layout);
        socialAccounts = new ArrayList<LifeAccount>();
        allAccounts = new ArrayList<LifeAccount>();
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

    @Override
    public void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
        try {
            UEProbAgent.onResume(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        
        // Runs on the first resume too, which is fine because onCreate has already created the
        // lists, the store and the views.
        refreshAccounts();
    }
}
