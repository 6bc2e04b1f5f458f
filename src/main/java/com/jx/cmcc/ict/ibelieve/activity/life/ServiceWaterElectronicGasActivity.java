/*
 * Shows the water, gas or electricity bill lookup page: the user picks a city and a company, types
 * an account number and moves on to the result page, or taps a saved account. onCreate reads the
 * service type from the intent, builds the views and the city list, then asks the server for the
 * company list, which fills the full `companies` list. `populateCompanies` filters that list into
 * the company spinner and sets `selectedPubsysId`, which the confirm button checks. Saved accounts
 * are read from the local database on each resume. A long press on one offers a nickname change or
 * deletion, both sent to the server first and written locally only on result code "0".
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.GetWaterElectronicGasCompany;
import com.cmcc.ict.woxin.protocol.content.UpdateWXPulicServiceAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.AccountListAdapter;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.HistorySaveHandler;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.life.WEGComanyModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomListView;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.NickNameSetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 水费、电费、燃气费页面
 */
public class ServiceWaterElectronicGasActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, HistorySaveHandler.OnHistorySaveListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private ImageView settingButton;
    private IBelieveSpinner citySpinner;
    private IBelieveSpinner companySpinner;
    private AutoCompletePEditText accountEditText;
    private Button nextButton;
    private Button disableButton;// 禁用按钮
    private IBelieveSpinnerDropDownItems cityDropDown;
    private IBelieveSpinnerDropDownItems companyDropDown;
    /**
     * Rows for the two drop-downs; each map holds an "id", an optional "city" and the display text
     * under the key "spinner_dropdown_item_textview", the same name as the text view that the item
     * click handlers read back.
     */
    private ArrayList<HashMap<String, String>> cityItems;
    private ArrayList<HashMap<String, String>> companyItems;
    /**
     * One of "water", "gas" or "electronic" in the switch in initViews; it also filters saved
     * accounts and selects which history the account field loads.
     */
    private String serviceType;
    /**
     * 用户历史账户信息的数据库操作管理对象
     */
    private LifeAccountDBManager lifeAccountDbManager;
    /**
     * 账户列表
     */
    private MyCustomListView accountListView;
    /**
     * 账户列表标签
     */
    private TextView accountListTitle;
    /**
     * 顶部标签
     */
    private TextView topTitle;
    /**
     * 户号标签
     */
    private TextView idTitle;
    /**
     * 标题
     */
    private String pageTitle;
    /**
     * 提示信息
     */
    private String noticeText;

    /**
     * Bound once to the `accounts` list instance, so refreshes must change that list in place
     * rather than replace it.
     */
    private AccountListAdapter accountAdapter;

    /**
     * Contact hint area, shown or hidden by updateContactInfo for water companies only.
     */
    private LinearLayout hintLayout;
    private TextView hintTextView;
    private TextView phoneTextView;

    /**
     * Every company returned by the server for this service type, across all cities; the company
     * spinner shows a filtered copy in `companyItems`.
     */
    private List<WEGComanyModel> companies = new ArrayList<WEGComanyModel>();

    /**
     * Id of the company chosen in the spinner; the empty string means none, and the confirm button
     * refuses to continue while it is empty.
     */
    private String selectedPubsysId = "";

    /**
     * 初始化正在使用的账户列表数据
     */
    private ArrayList<LifeAccount> accounts = null;
    /**
     * 初始化所有账户列表数据
     */
    private List<LifeAccount> allAccounts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_water_electronic_gas);
        // Both lists are created before initViews because the adapter built there keeps a
        // reference to `accounts`.
        accounts = new ArrayList<LifeAccount>();
        allAccounts = new ArrayList<LifeAccount>();
        lifeAccountDbManager = new LifeAccountDBManagerImpl(ServiceWaterElectronicGasActivity.this);
        // The service type drives view texts, history, account filtering and the company request,
        // so it is read first.
        serviceType = getIntent().getExtras().getString("type");
        if (getIntent().getExtras() != null) {
            pageTitle = getIntent().getExtras().getString("title");
            noticeText = getIntent().getExtras().getString("notice");
        }
        // Missing title or notice become empty strings so that setText and the bundles built later
        // never get null.
        if (pageTitle == null) {
            pageTitle = "";
        }
        if (noticeText == null) {
            noticeText = "";
        }
        // Registered here and removed in onDestroy; onHistorySave checks the edit text for null
        // because this happens before initViews assigns it.
        HistorySaveHandler.addListener(ServiceWaterElectronicGasActivity.this);
        // Order matters: initViews finds the spinners, initCitySpinner then creates the company
        // drop-down that populateCompanies refreshes, and only after that is the company request
        // sent.
        initViews();
        initCitySpinner();
        requestCompanyList(serviceType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remove listener
        HistorySaveHandler.removeLister(ServiceWaterElectronicGasActivity.this);
    }

    /**
     * Looks up every view, wires the click listeners and sets the texts that depend on the intent
     * extras and the service type.
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(pageTitle);
        settingButton = (ImageView) findViewById(R.id.btn_setting);
        settingButton.setVisibility(View.VISIBLE);
        // The top-right button is reused as a record icon; onClick opens the payment record page
        // for the current type.
        settingButton.setBackgroundResource(R.drawable.ic_record);
        settingButton.setOnClickListener(this);
        citySpinner = (IBelieveSpinner) findViewById(R.id.spinner_city);
        companySpinner = (IBelieveSpinner) findViewById(R.id.spinner_company);
        accountEditText = (AutoCompletePEditText) findViewById(R.id.et_num);
        // Loads the typed-account history kept for this service type, so water, gas and
        // electricity each suggest their own past entries.
        accountEditText.initHistoryDatas(serviceType);
        nextButton = (Button) findViewById(R.id.btn_ok);
        // A search_type of 2 only changes the confirm button label to the next-step text; any
        // other value keeps the layout's label.
        switch (getIntent().getExtras().getInt("search_type")) {
            case 2:
                nextButton.setText("下一步");
                break;

            default:
                break;
        }
        nextButton.setOnClickListener(this);
        disableButton = (Button) findViewById(R.id.btn_disable);

        accountListView = (MyCustomListView) findViewById(R.id.lv_account);
        accountAdapter = new AccountListAdapter(ServiceWaterElectronicGasActivity.this, accounts);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(this);
        accountListView.setOnItemLongClickListener(this);
        accountListTitle = (TextView) findViewById(R.id.tv_account_list_title);
        topTitle = (TextView) findViewById(R.id.tv_top_title);
        idTitle = (TextView) findViewById(R.id.tv_id_title);
        // Picks the list title, top title, id label and input hint per service type; any other
        // type keeps the layout texts.
        switch (serviceType) {
            case "water":
                accountListTitle.setText(StringUtils.getString(R.string.life_saved_water_account));
                topTitle.setText(StringUtils.getString(R.string.life_query_water_payment));
                idTitle.setText(StringUtils.getString(R.string.life_payment_account_id));
                accountEditText.setHint(StringUtils.getString(R.string.life_check_paper_bill));
                break;
            case "gas":
                accountListTitle.setText(StringUtils.getString(R.string.life_saved_gas_account));
                topTitle.setText(StringUtils.getString(R.string.life_query_gas_payment));
                idTitle.setText(StringUtils.getString(R.string.life_user_account_id));
                accountEditText.setHint(StringUtils.getString(R.string.life_check_paper_bill));
                break;
            case "electronic":
                accountListTitle.setText(StringUtils.getString(R.string.life_saved_electronic_account));
                topTitle.setText(StringUtils.getString(R.string.life_query_electronic_payment));
                idTitle.setText(StringUtils.getString(R.string.life_electronic_account));
                accountEditText.setHint(StringUtils.getString(R.string.life_check_paper_bill_and_call));
                break;
        }
        // These are only looked up here and driven later by updateContactInfo.
        hintTextView = (TextView) findViewById(R.id.tv_hint);
        phoneTextView = (TextView) findViewById(R.id.tv_phone);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
    }

    /**
     * 刷新账户列表
     */
    private void refreshAccountList() {
        try {
            // `accounts` is cleared and refilled instead of replaced because the adapter holds
            // this exact list.
            accounts.clear();
            allAccounts.clear();
            // `allAccounts` is replaced by whatever the database manager returns, so clearing the
            // old list beforehand only empties the previous result.
            allAccounts = lifeAccountDbManager.listLifeAccounts();
            for (int i = 0; i < allAccounts.size(); i++) {
                LifeAccount lifeAccount = allAccounts.get(i);
                // Keeps only rows whose type equals the page type; with serviceType "gas", a row
                // typed "water" is skipped. Only the four listed types can match.
                if ("gas".equals(serviceType) && "gas".equals(lifeAccount.getType())) {
                    accounts.add(lifeAccount);
                } else if ("water".equals(serviceType) && "water".equals(lifeAccount.getType())) {
                    accounts.add(lifeAccount);
                } else if ("electronic".equals(serviceType) && "electronic".equals(lifeAccount.getType())) {
                    accounts.add(lifeAccount);
                } else if ("car".equals(serviceType) && "car".equals(lifeAccount.getType())) {
                    accounts.add(lifeAccount);
                }
            }
            if (accounts != null) {
                // Tells the adapter to redraw from the refilled list; any exception while reading
                // the database leaves the list as it was cleared.
                accountAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // 账户列表刷新失败
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_setting:
                bundle = new Bundle();
                bundle.putString("type", serviceType);
                startActivity(new Intent(ServiceWaterElectronicGasActivity.this, LifePaymentRecordActivity.class).putExtras(bundle));
                break;
            case R.id.btn_ok:
                try {
                    // Stops when no company id is chosen or the spinner shows the unsupported text
                    // that populateCompanies writes when the chosen city has no company.
                    if ("".equals(selectedPubsysId) || this.companySpinner.getText().toString().contains(StringUtils.getString(R.string.life_unsupport))) {
                        Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_unsupport_city), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The account field must hold at least one character before the result page is
                    // opened.
                    if ("".equals(accountEditText.getText().toString())) {
                        Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_account_can_not_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bundle = new Bundle();
                    // Title, type, notice and search_type are copied from this page's own intent
                    // extras, while city, account and company come from the current input.
                    bundle.putString("title", getIntent().getExtras().getString("title"));
                    bundle.putString("city", citySpinner.getText().toString());
                    bundle.putString("type", getIntent().getExtras().getString("type"));
                    bundle.putString("account", accountEditText.getText().toString().trim());
                    bundle.putString("notice", getIntent().getExtras().getString("notice"));
                    bundle.putInt("search_type", getIntent().getExtras().getInt("search_type"));
                    // The result page gets both the chosen company id and its display name from
                    // the spinner.
                    bundle.putString("pubsysId", selectedPubsysId);
                    bundle.putString("pubsysName", this.companySpinner.getText().toString());
                    startActivity(new Intent().putExtras(bundle).setClass(getApplicationContext(), ServiceWaterElectronicGasResultToPayActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 缴费按钮状态更新
     */
    private void updateCompanyStatus(String company) {
        // Matches by display name; a match with status "1" swaps the confirm button for the
        // disabled one showing the status description, and any other status restores confirm. With
        // no match, both buttons stay as they were.
        for (int i = 0; i < companies.size(); i++) {
            if (company.equals(companies.get(i).pubsysName)) {
                if ("1".equals(companies.get(i).status)) {
                    disableButton.setVisibility(View.VISIBLE);
                    disableButton.setText(companies.get(i).statusdesc);
                    nextButton.setVisibility(View.GONE);
                } else {
                    disableButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the city rows from the city string array and shows the first city; the array must
     * hold at least one entry or get(0) throws.
     */
    private void initCitySpinner() {
        cityItems = new ArrayList<HashMap<String, String>>();
        String[] str_city = getResources().getStringArray(R.array.city);
        for (int i = 0; i < str_city.length; i++) {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // Ids are 1-based positions: for an array of three cities they are "1", "2" and "3".
            hashmap.put("id", String.valueOf(i + 1));
            hashmap.put("spinner_dropdown_item_textview", str_city[i]);
            cityItems.add(hashmap);
        }
        citySpinner.setText(cityItems.get(0).get("spinner_dropdown_item_textview"));
        citySpinner.setOnClickListener(new SpinnerClickListener());
        companyItems = new ArrayList<HashMap<String, String>>();
        // The company drop-down is created here, still empty, so populateCompanies can refresh it
        // before the user ever opens it.
        companyDropDown = new IBelieveSpinnerDropDownItems(this, companySpinner, companyItems);
        companySpinner.setOnClickListener(new SpinnerClickListener());
    }

    /**
     * 填充供电/供水/供气公司信息
     *
     * @param defaultCity
     *            默认城市
     * @param wegItemList
     *            供电/供水/供气公司信息列表
     */
    private void populateCompanies(String defaultCity, List<WEGComanyModel> wegItemList) {
        // Shows the given city and refills the company rows for it; exceptions are printed and
        // leave the views as far as they got.
        try {
            citySpinner.setText(defaultCity);
            companyItems.clear();
            // With no companies, the rows are cleared but the spinner text and buttons are left
            // unchanged.
            if (wegItemList == null || wegItemList.size() == 0) {
                return;
            }
            // Electricity always shows only the first company in the list, whatever its city;
            // water and gas keep every company whose city equals the given city.
            if ("electronic".equals(serviceType)) {
                HashMap<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("id", wegItemList.get(0).pubsysId);
                hashmap.put("city", wegItemList.get(0).city);
                hashmap.put("spinner_dropdown_item_textview", wegItemList.get(0).pubsysName);
                companyItems.add(hashmap);
            } else {
                HashMap<String, String> hashmap;
                for (int i = 0; i < wegItemList.size(); i++) {
                    // With companies in cities A, A and B and the city A chosen, two rows are
                    // added, in server order.
                    if (defaultCity.equals(wegItemList.get(i).city)) {
                        hashmap = new HashMap<String, String>();
                        hashmap.put("id", wegItemList.get(i).pubsysId);
                        hashmap.put("city", wegItemList.get(i).city);
                        hashmap.put("spinner_dropdown_item_textview", wegItemList.get(i).pubsysName);
                        companyItems.add(hashmap);
                    }
                }
            }
            // The first matching company becomes the selection, so its id, button state and
            // contact hint are applied at once.
            if (companyItems.size() > 0) {
                companyDropDown.refreshSpinner(companyItems);
                companySpinner.setText(companyItems.get(0).get("spinner_dropdown_item_textview"));
                selectedPubsysId = companyItems.get(0).get("id");
                updateCompanyStatus(companyItems.get(0).get("spinner_dropdown_item_textview"));
                updateContactInfo(companyItems.get(0).get("id"));
            } else {
                // No company serves this city: the spinner shows the unsupported text, which the
                // confirm handler checks, and the normal confirm button is shown.
                this.companySpinner.setText(StringUtils.getString(R.string.life_unsupport));
                disableButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a contact phone hint and divider for two specific water company ids; any other id, or
     * a non-water page, hides them or leaves them as they are.
     */
    private void updateContactInfo(String pubsysId) {
        if (serviceType.equals("water")) {
            // Ids are compared as strings, so the check matches only the exact text of each id.
            if (pubsysId.equals("126")) {
                hintLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
                phoneTextView.setText("0000-0000001");
            } else if (pubsysId.equals("123")) {
                hintLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
                phoneTextView.setText("0000-0000002");
            } else {
                hintLayout.setVisibility(View.GONE);
                findViewById(R.id.v_divider).setVisibility(View.GONE);
                phoneTextView.setText("");
            }
        }
    }

    /**
     * Builds the company request from the stored phone number, token and service type, sends it
     * and fills `companies` from the reply.
     */
    private void requestCompanyList(String type) {
        try {
            GetWaterElectronicGasCompany.Builder builder = new GetWaterElectronicGasCompany.Builder();
            builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
            builder.type(type);
            GetWaterElectronicGasCompany content = builder.build();
            // The built message's bytes are turned into a String and passed through
            // Util.getTString before the protocol header is added.
            String contentString = Util.getTString(ServiceWaterElectronicGasActivity.this, new String(content.toByteArray()));
            // The same request code string is given to both the header and the request object.
            String msgString = Util.addProtocolHeader(ServiceWaterElectronicGasActivity.this, "3.1.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ServiceWaterElectronicGasActivity.this, msgString, "3.1.1", new SharePreferenceUtil(
                    ServiceWaterElectronicGasActivity.this).getTelephone(), new SharePreferenceUtil(ServiceWaterElectronicGasActivity.this).getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Result code "0" is handled as success and its JSON is parsed; codes "1" and
                    // "2" both clear local data and open login; any other code shows the generic
                    // error toast.
                    if ("0".equals(resultCode)) {
                        try {
                            // city, pubsysId and pubsysName are read with getString, which throws
                            // when a key is missing, so one bad item stops parsing and shows the
                            // error toast.
                            JSONArray itemList = new JSONObject(strRet).getJSONArray("itemList");
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject jo = itemList.getJSONObject(i);
                                WEGComanyModel wm = new WEGComanyModel();
                                wm.city = jo.getString("city");
                                wm.pubsysId = jo.getString("pubsysId");
                                wm.pubsysName = jo.getString("pubsysName");
                                // status and statusdesc are optional and stay unset when absent;
                                // updateCompanyStatus then treats such a company as enabled.
                                if (jo.has("status")) {
                                    wm.status = jo.getString("status");
                                }
                                if (jo.has("statusdesc")) {
                                    wm.statusdesc = jo.getString("statusdesc");
                                }
                                companies.add(wm);
                            }
                            // The starting city comes from the city code stored in the application
                            // object, turned into a city name with Util.codeToCity.
                            populateCompanies(Util.codeToCity(((Global) getApplication()).getCity()), companies);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else if ("1".equals(resultCode)) {
                        new Util(ServiceWaterElectronicGasActivity.this).clearDataAndStartLogin();
                    } else if ("2".equals(resultCode)) {
                        new Util(ServiceWaterElectronicGasActivity.this).clearDataAndStartLogin();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a new drop-down for whichever spinner was tapped and handles the pick.
     */
    class SpinnerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.spinner_city:
                    try {
                        // A fresh drop-down is built from `cityItems` on every tap.
                        cityDropDown = new IBelieveSpinnerDropDownItems(ServiceWaterElectronicGasActivity.this, (IBelieveSpinner) v, cityItems);
                        if (!cityDropDown.isShowing()) {
                            // The drop-down is placed at half the spinner width minus 40 dp and
                            // lifted 50 dp; for a 600 px wide spinner at density 2 that is x = 300
                            // - 80 = 220 px and y = -100 px.
                            cityDropDown.showAsDropDown(citySpinner, citySpinner.getWidth() / 2 - Util.dip2px(ServiceWaterElectronicGasActivity.this, 40.0F), -Util.dip2px(ServiceWaterElectronicGasActivity.this, 50.0F));
                        }
                        // The listener is set after showing, on the drop-down's own list view.
                        cityDropDown.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TextView mTextView = (TextView) view.findViewById(R.id.spinner_dropdown_item_textview);
                                String content = mTextView.getText().toString();
                                citySpinner.setText(content);
                                cityDropDown.dismiss();
                                // Picking a city refilters the full company list for that city,
                                // which also resets the selection, button state and hint.
                                populateCompanies(content, companies);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.spinner_company:
                    // Built from the current `companyItems`, so it reflects the last city filter.
                    companyDropDown = new IBelieveSpinnerDropDownItems(ServiceWaterElectronicGasActivity.this, companySpinner, companyItems);
                    if (!companyDropDown.isShowing()) {
                        companyDropDown.showAsDropDown(companySpinner, companySpinner.getWidth() / 2 - Util.dip2px(ServiceWaterElectronicGasActivity.this, 40.0F), -Util.dip2px(ServiceWaterElectronicGasActivity.this, 50.0F));
                    }
                    companyDropDown.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TextView mTextView = (TextView) view.findViewById(R.id.spinner_dropdown_item_textview);
                            String content = mTextView.getText().toString();
                            // The id is read by position, which relies on the drop-down list being
                            // in the same order as `companyItems`.
                            selectedPubsysId = companyItems.get(position).get("id");
                            companySpinner.setText(content);
                            companyDropDown.dismiss();
                            // Applies the chosen company's enabled or disabled state and its
                            // contact hint, the same two steps populateCompanies takes for the
                            // first row.
                            updateCompanyStatus(content);
                            updateContactInfo(selectedPubsysId);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // The saved-account list is reloaded each time the page comes to the front, so changes
        // made elsewhere while it was hidden are shown.
        super.onResume();
        refreshAccountList();
    }

    @Override
    public void onHistorySave() {
        // The account field exists only after initViews, while the listener is registered before
        // it.
        if (accountEditText != null) {
            accountEditText.saveHistoryDatas();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Offers a nickname change or deletion for the pressed saved account.
        final LifeAccount lifeAccount = accounts.get(position);
        if (lifeAccount != null) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // In Vibrator's pattern form this waits 100 ms, vibrates 50 ms, pauses 50 ms and
            // vibrates 50 ms; -1 means the pattern is not repeated.
            long[] pattern = {100, 50, 50, 50};
            vibrator.vibrate(pattern, -1);
            AlertDialog.Builder builder;
            // The Holo light theme is only passed on API 11 and above, where this builder
            // constructor exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(ServiceWaterElectronicGasActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(ServiceWaterElectronicGasActivity.this);
            }
            builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
            String[] items = {StringUtils.getString(R.string.life_set_nick_name), StringUtils.getString(R.string.life_delete_account)};
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Item 0 is the nickname entry; every other index is taken as delete.
                    if (i == 0) {
                        showNickNameDialog(lifeAccount);
                    } else {
                        confirmDeleteAccount(lifeAccount);
                    }
                }
            });
            builder.show();
        }
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    /**
     * Asks for confirmation, naming the account number in the message, before the delete request
     * is sent.
     */
    private void confirmDeleteAccount(final LifeAccount lifeAccount) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(ServiceWaterElectronicGasActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(ServiceWaterElectronicGasActivity.this);
        }
        builder.setTitle(StringUtils.getString(R.string.life_dlg_title_delete_account));
        builder.setPositiveButton(StringUtils.getString(R.string.life_dlg_btn_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The delete goes to the server first; the local row is removed only once the
                // server returns code "0".
                requestDeleteAccount(lifeAccount);
            }
        });
        builder.setMessage(getResources().getString(R.string.life_dlg_msg_delete_account, lifeAccount.getAccount()));
        builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showNickNameDialog(final LifeAccount lifeAccount) {
        // Shows the nickname dialog with the preset labels from the label string array.
        final NickNameSetDialog dialog = new NickNameSetDialog(this, R.style.dialog_fullscreen);
        dialog.show();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < getResources().getStringArray(R.array.life_account_labels).length; i++) {
            list.add(getResources().getStringArray(R.array.life_account_labels)[i]);
        }
        dialog.setListItem(list);
        dialog.setOkButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String nickName = dialog.getNickName();
                // An empty nickname shows a toast and returns before dismiss, so the dialog stays
                // open for another try.
                if (TextUtils.isEmpty(nickName)) {
                    Toast toast = Toast.makeText(ServiceWaterElectronicGasActivity.this, StringUtils.getString(R.string.life_set_nick_name_not_empty), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {
                    setNickName(nickName, lifeAccount);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Only forwards to requestNickNameUpdate with the arguments in the other order.
     */
    private void setNickName(final String nickName, final LifeAccount lifeAccount) {
        requestNickNameUpdate(lifeAccount, nickName);
    }

    /**
     * Sends every stored field of the account together with the new nickname as its tag, then
     * saves the nickname locally on success.
     */
    private void requestNickNameUpdate(final LifeAccount lifeAccount, final String nickName) {
        try {
            UpdateWXPulicServiceAccount.Builder builder = new UpdateWXPulicServiceAccount.Builder();
            builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
            builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
            builder.type(lifeAccount.getType());
            builder.account(lifeAccount.getAccount());
            builder.company(lifeAccount.getPubsysname());
            builder.pubsysId(lifeAccount.getPubsysid());
            builder.name(lifeAccount.getName());
            // The account keeps a city name, which is turned into a city code for the request.
            builder.city(Util.cityToCode(lifeAccount.getCity()));
            builder.tag(nickName);

            UpdateWXPulicServiceAccount content = builder.build();
            String contentString = Util.getTString(ServiceWaterElectronicGasActivity.this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(ServiceWaterElectronicGasActivity.this, "3.44.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ServiceWaterElectronicGasActivity.this, msgString, "3.44.1", new SharePreferenceUtil(
                    ServiceWaterElectronicGasActivity.this).getTelephone(), new SharePreferenceUtil(ServiceWaterElectronicGasActivity.this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            Toast.makeText(ServiceWaterElectronicGasActivity.this.getApplicationContext(), StringUtils.getString(R.string.life_set_nick_success), Toast.LENGTH_SHORT).show();
                            // The database manager is recreated if missing before the row is
                            // written.
                            if (lifeAccountDbManager == null) {
                                lifeAccountDbManager = new LifeAccountDBManagerImpl(ServiceWaterElectronicGasActivity.this);
                            }
                            // The nickname is stored after the holder's name, as "name$nick", and
                            // the row is inserted or replaced before the list is reloaded.
                            lifeAccount.setName(lifeAccount.getName().split("\\$")[0] + "$" + nickName);
                            // With a stored name "A$old" and nickname "new", the row saved here
                            // holds "A$new"; a name without "$", such as "A", also becomes
                            // "A$new".
                            lifeAccountDbManager.insertOrReplaceLifeAccount(lifeAccount);
                            refreshAccountList();
                        } else if ("1".equals(resultCode)) {
                            try {
                                new Util(ServiceWaterElectronicGasActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                            }
                        } else if ("2".equals(resultCode)) {
                            try {
                                new Util(ServiceWaterElectronicGasActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                            }
                        } else {
                            Toast toast = Toast.makeText(ServiceWaterElectronicGasActivity.this.getApplicationContext(), StringUtils.getString(R.string.life_set_nick_name_failed), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LifeAccount lifeAccount = accounts.get(position);
        if (lifeAccount != null) {
            String company = lifeAccount.getPubsysname();
            if (company != null) {
                // The account's company is matched by name against the companies loaded from the
                // server; before that reply, the list is empty and nothing is blocked.
                for (int i = 0; i < companies.size(); i++) {
                    if (company.equals(companies.get(i).pubsysName)) {
                        // Here the status is trimmed before comparing to "1", so " 1" also blocks,
                        // and the company's status description is shown instead.
                        if (companies.get(i).status != null && companies.get(i).status.trim().equals("1")) {
                            String desc = companies.get(i).statusdesc;
                            Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            Bundle bundle = new Bundle();
            // search_type 3 passes the whole account as a Parcelable, along with its type, number
            // and company id, to the result page.
            bundle.putInt("search_type", 3);
            bundle.putParcelable("lifeAccount", lifeAccount);
            bundle.putString("title", pageTitle);
            bundle.putString("type", lifeAccount.getType());
            bundle.putString("notice", noticeText);
            bundle.putString("account", lifeAccount.getAccount());
            bundle.putString("pubsysId", lifeAccount.getPubsysid());
            startActivity(new Intent().setClass(this, ServiceWaterElectronicGasResultToPayActivity.class).putExtras(bundle));
        }
    }

    /**
     * Asks the server to delete the account by number and type; on code "0" the local rows with
     * that number are removed and the list reloaded.
     */
    private void requestDeleteAccount(final LifeAccount lifeAccount) {
        try {
            DeleteWXPulicServiceAccount.Builder builder = new DeleteWXPulicServiceAccount.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.account(lifeAccount.getAccount());
            builder.type(lifeAccount.getType());
            DeleteWXPulicServiceAccount content = builder.build();
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.7.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "3.7.1", new SharePreferenceUtil(this).getTelephone(),
                    new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            Toast.makeText(ServiceWaterElectronicGasActivity.this, StringUtils.getString(R.string.life_toast_delete_success), Toast.LENGTH_SHORT).show();
                            // Local deletion is keyed only by account number, so this is the
                            // single key that removes the row.
                            lifeAccountDbManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
                            refreshAccountList();
                        } else if ("1".equals(resultCode)) {
                            try {
                                new Util(ServiceWaterElectronicGasActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                            }
                        } else if ("2".equals(resultCode)) {
                            try {
                                new Util(ServiceWaterElectronicGasActivity.this).clearDataAndStartLogin();
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(ServiceWaterElectronicGasActivity.this, StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
