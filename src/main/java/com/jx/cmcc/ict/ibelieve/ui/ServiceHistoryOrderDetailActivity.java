/*
 * Shows the details of one past order, whose id arrives as the "orderId" intent extra. onCreate
 * sets up the toolbar and nine detail TextViews, then, only when that extra is present, shows a
 * cancelable loading dialog and starts an OrderDetailTask on a new thread. The task and
 * OrderDetailHandler are constructed with this activity, and the static getters expose the
 * handler, the text views and the dialog, so initViews has to run before loadOrderDetail. Without
 * the extra the screen stays on its empty layout and no load is started.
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

import com.jx.cmcc.ict.ibelieve.R;

import unnamed.BackClickListener;
import unnamed.LoadingDialogs;
import unnamed.OrderDetailHandler;
import unnamed.OrderDetailTask;

/**
 * 历史订单详情界面
 */
public class ServiceHistoryOrderDetailActivity extends Activity {
    
    // 标题栏组件
    private Button backButton;
    private TextView titleView;
    
    // 订单详情控件
    private Dialog loadingDialog;
    private TextView detailText1;
    private TextView detailText2;
    private TextView detailText3;
    private TextView detailText4;
    private TextView detailText5;
    private TextView detailText6;
    private TextView detailText7;
    private TextView detailText8;
    private TextView detailText9;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new OrderDetailHandler(this);
    
    /**
     * 初始化页面组件
     */
    private void initViews() {
        backButton = (Button)findViewById(R.id.toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        // The back button uses a separate BackClickListener, since this class does not implement
        // OnClickListener.
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView)findViewById(R.id.toolbar_title);
        titleView.setText("订单详情");
        
        detailText1 = (TextView)findViewById(R.id.order_detail_text1);
        detailText2 = (TextView)findViewById(R.id.order_detail_text2);
        detailText3 = (TextView)findViewById(R.id.order_detail_text3);
        detailText4 = (TextView)findViewById(R.id.order_detail_text4);
        detailText5 = (TextView)findViewById(R.id.order_detail_text5);
        detailText6 = (TextView)findViewById(R.id.order_detail_text6);
        detailText7 = (TextView)findViewById(R.id.order_detail_text7);
        detailText8 = (TextView)findViewById(R.id.order_detail_text8);
        detailText9 = (TextView)findViewById(R.id.order_detail_text9);
    }
    
    /**
     * 加载订单详情
     * @param orderId : 订单编号
     */
    private void loadOrderDetail(String orderId) {
        // Kept in the field so getLoadingDialog can return it; setCancelable(true) lets the user
        // dismiss it with the back key while the thread keeps running.
        loadingDialog = LoadingDialogs.create(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        
        // Each call starts a new plain thread with the order id; nothing here joins or cancels it.
        Thread thread = new Thread(new OrderDetailTask(this, orderId));
        thread.start();
    }
    
    /* ===============================
     *     Getter / Setter
     *    =============================== */
    public static Handler getHandler(ServiceHistoryOrderDetailActivity a) {
        return a.handler;
    }
    
    public static TextView getDetailText1(ServiceHistoryOrderDetailActivity a) {
        return a.detailText1;
    }
    
    public static TextView getDetailText2(ServiceHistoryOrderDetailActivity a) {
        return a.detailText2;
    }
    
    public static TextView getDetailText3(ServiceHistoryOrderDetailActivity a) {
        return a.detailText3;
    }
    
    public static TextView getDetailText4(ServiceHistoryOrderDetailActivity a) {
        return a.detailText4;
    }
    
    public static TextView getDetailText5(ServiceHistoryOrderDetailActivity a) {
        return a.detailText5;
    }
    
    public static TextView getDetailText6(ServiceHistoryOrderDetailActivity a) {
        return a.detailText6;
    }
    
    public static TextView getDetailText7(ServiceHistoryOrderDetailActivity a) {
        return a.detailText7;
    }
    
    public static TextView getDetailText8(ServiceHistoryOrderDetailActivity a) {
        return a.detailText8;
    }
    
    public static TextView getDetailText9(ServiceHistoryOrderDetailActivity a) {
        return a.detailText9;
    }
    
    public static Dialog getLoadingDialog(ServiceHistoryOrderDetailActivity a) {
        return a.loadingDialog;
    }
    
    /* =========================
     * Override Methods 
     * ========================= */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_history_order_detail_layout);
        initViews();
        
        // 加载订单详情
        if(getIntent().hasExtra("orderId")) {
            loadOrderDetail(getIntent().getStringExtra("orderId"));
        }
    }
}
