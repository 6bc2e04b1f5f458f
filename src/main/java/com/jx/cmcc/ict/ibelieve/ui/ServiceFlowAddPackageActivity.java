/*
 * Shows the list of flow top-up packages and, as soon as the screen is created, sends a signed
 * order request sized from the stored card remainder. onCreate calls submitFlowOrder before
 * initViews, so the request is under way while the list, its PackageAdapter and the item click
 * listener are set up over packageList. packageList, the comparator, the adapter and the dialog
 * field are exposed through static getters, and FlowHandler, PackageComparator,
 * FlowItemClickListener and FlowOrderCallback are each constructed with this activity. Push and
 * probe tracking are paired in onPause and onResume.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Comparator;

import unnamed.AppInfoProvider;
import unnamed.FlowHandler;
import unnamed.FlowItemClickListener;
import unnamed.FlowOrderCallback;
import unnamed.FlowRequest;
import unnamed.FlowRequestBuilder;
import unnamed.LocationClient;
import unnamed.PackageAdapter;
import unnamed.PackageComparator;
import unnamed.UrlSigner;

/**
 * 流量加油站列表界面
 */
public class ServiceFlowAddPackageActivity extends Activity implements View.OnClickListener {
    
    // 标题栏组件
    private Button backButton;
    private TextView titleView;
    
    // 流量加油站列表
    private ListView listView;
    private PackageAdapter adapter;
    /**
     * Created in the constructor so it exists before initViews hands it to the adapter; the
     * adapter and getPackageList both refer to this same list object.
     */
    private ArrayList<FlowPackageListModel> packageList;
    
    private Dialog dialog;
    
    @SuppressLint("HandlerLeak")
    private Handler handler;
    
    private Comparator<FlowPackageListModel> comparator;

    /**
     * Built in the constructor, not in onCreate, so the list, the handler and the comparator are
     * in place before any lifecycle call or helper can read them.
     */
    public ServiceFlowAddPackageActivity() {
        packageList = new ArrayList<FlowPackageListModel>();
        handler = new FlowHandler(this);
        comparator = new PackageComparator(this);
    }
    
    /**
     * 初始化页面组件
     */
    private void initViews() {
        backButton = (Button)findViewById(R.id.toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.toolbar_title);
        titleView.setText("流量加油站");
        
        listView = (ListView)findViewById(R.id.flow_add_package_list);
        
        adapter = new PackageAdapter(this, packageList);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new FlowItemClickListener(this));
    }
    
    /**
     * 开启流量加油站请求
     */
    private void submitFlowOrder(float cardRemain) {
        // Any exception from building, signing or sending the request is caught and only printed,
        // so a failed order leaves the screen open with the list as it stands.
        try {
            FlowRequestBuilder builder = FlowRequest.newBuilder();
            // Two separate AppInfoProvider instances are made here, one for the user id and one
            // for the session id, both over the application context.
            builder.setUserId((new AppInfoProvider(getApplicationContext())).getUserId());
            builder.setSessionId((new AppInfoProvider(getApplicationContext())).getSessionId());
            // The multiply applies before the cast, so the fraction is scaled first. For example,
            // 3.7 becomes (int)(3.7 * 1024), and "3788" is sent.
            builder.setFlowAmount(String.valueOf((int)(cardRemain * 1024)));
            FlowRequest request = builder.build();
            // The built request's bytes become a string in the platform default charset; that
            // string is what gets signed, and the signature goes into the URL.
            String _requestParamBefore = new String(request.toByteArray());
            String _signatureStr = UrlSigner.sign(this, _requestParamBefore);
            String _url = UrlSigner.buildUrl(this, "2.6.1", _signatureStr);
            
            // Every call makes a new client and runs these steps in this order, so calling
            // submitFlowOrder twice sends two requests.
            LocationClient locationClient = new LocationClient(this, _url);
            locationClient.prepare();
            locationClient.execute();
            locationClient.setCallback(new FlowOrderCallback(this));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /* ===============================
     *     Getter / Setter
     *    =============================== */
    public static ArrayList getPackageList(ServiceFlowAddPackageActivity a) {
        return a.packageList;
    }
    
    public static Comparator getComparator(ServiceFlowAddPackageActivity a) {
        return a.comparator;
    }
    
    public static PackageAdapter getAdapter(ServiceFlowAddPackageActivity a) {
        return a.adapter;
    }
    
    public static Dialog getDialog(ServiceFlowAddPackageActivity a) {
        return a.dialog;
    }
    
    /* =========================
     * Override Methods 
     * ========================= */
    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled; it closes the screen, and any other view id
        // falls to default with no effect.
        switch(v.getId()) {
        case R.id.toolbar_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_flow_add_package_layout);
        
        // The card remainder is read once here and passed in; the order is sent before initViews
        // runs, so the request starts even before the list view is set up.
        submitFlowOrder((new AppInfoProvider(getApplicationContext())).getCardRemain());
        initViews();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The XGPushManager calls sit outside the try, while the UEProbAgent call is wrapped so an
        // exception from it is printed and the pause continues.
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
    }
}
