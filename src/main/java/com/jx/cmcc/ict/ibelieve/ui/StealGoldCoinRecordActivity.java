/*
 * Shows a paged list of steal records in a pull-to-refresh list with a non-selectable header.
 * initViews builds the views, attaches refresh and last-item listeners and schedules the first
 * load one second later. requestRecords builds and signs a request for the current pageIndex and
 * sends it with a RecordResponseCallback. The listeners, delayed loader and callback each receive
 * this activity and work through its static accessors. These read or set pageIndex, pageCount,
 * isLoading and showProgress, toggle the loading footer, and expose the record list, adapter,
 * header text and list view.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.StealRecordModel;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.PullToRefreshMode;
import unnamed.RecordDelayedLoader;
import unnamed.RecordLastItemListener;
import unnamed.RecordRefreshListener;
import unnamed.RecordResponseCallback;
import unnamed.StealRecordAdapter;
import unnamed.StealRecordRequest;
import unnamed.StealRecordRequestBuilder;
import unnamed.UrlSigner;

public class StealGoldCoinRecordActivity extends Activity implements View.OnClickListener {

    private Button backButton;

    private TextView titleText;

    private PullToRefreshListView listView;

    private StealRecordAdapter recordAdapter;
    
    private TextView headerText;

    /**
     * Passed to the adapter at creation and exposed by getRecords.
     */
    private List<StealRecordModel> records = new ArrayList<StealRecordModel>();

    /**
     * Starts true, so the first request shows the client's progress display; setShowProgress can
     * turn it off for later requests.
     */
    private boolean showProgress = true;
    
    /**
     * Page numbers start at 1.
     */
    private int pageIndex = 1;

    private boolean isLoading = false;

    private int pageCount = 1;

    private View loadingView;

    private LinearLayout footerLayout;

    private AppInfoProvider userInfoHelper;
    
    private int flag;
    
    private String month;

    /**
     * The setters here return the value they store, so a caller can set it and use it in one
     * expression.
     */
    public static int setPageIndex(StealGoldCoinRecordActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title);
        // getExtras() must be non-null and hold a "title" entry; the same bundle also supplies
        // flag and month below.
        titleText.setText(getIntent().getExtras().getString("title"));

        loadingView = (View) findViewById(R.id.rl_data_loading);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

        flag = getIntent().getExtras().getInt("flag");
        month = getIntent().getExtras().getString("month");
        
        RelativeLayout bottomlayout = (RelativeLayout) findViewById(R.id.int_rel_main);
        bottomlayout.setOnClickListener(this);
        
        listView = (PullToRefreshListView) findViewById(R.id.rl_qianpaolist);
        // Refresh is triggered only by pulling from the top of the list.
        listView.setMode(PullToRefreshMode.PULL_FROM_START);
        recordAdapter = new StealRecordAdapter(this, records);
        listView.setAdapter(recordAdapter);
        
        LinearLayout mainLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.listheader_stealrecord, null);
        headerText = (TextView)mainLayout.findViewById(R.id.int_rel_num);
        ListView refreshableView = (ListView) listView.getRefreshableView();
        // The header is added with isSelectable set to false, so taps on it are not treated as
        // item clicks.
        refreshableView.addHeaderView(mainLayout, null, false);
        listView.setOnRefreshListener(new RecordRefreshListener(this));
        listView.setOnLastItemVisibleListener(new RecordLastItemListener(this));

        // The first load runs one second after initViews, through RecordDelayedLoader posted on a
        // Handler for the current (main) thread.
        new Handler().postDelayed(new RecordDelayedLoader(this), 1000);
    }

    public static void refreshRecords(StealGoldCoinRecordActivity activity) {
        activity.requestRecords();
    }

    public static boolean setLoading(StealGoldCoinRecordActivity activity, boolean loading) {
        activity.isLoading = loading;
        return loading;
    }

    public static int setPageCount(StealGoldCoinRecordActivity activity, int pageCount) {
        activity.pageCount = pageCount;
        return pageCount;
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
    }

    public static boolean isLoading(StealGoldCoinRecordActivity activity) {
        return activity.isLoading;
    }

    public static boolean setShowProgress(StealGoldCoinRecordActivity activity,
            boolean showProgress) {
        activity.showProgress = showProgress;
        return showProgress;
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    public static void displayLoading(StealGoldCoinRecordActivity activity) {
        activity.showLoadingView();
    }

    public static PullToRefreshListView getListView(StealGoldCoinRecordActivity activity) {
        return activity.listView;
    }

    /**
     * Signs in two steps: the serialized request is signed first, then that signature is signed
     * again together with the fixed string "2.23.1". The second result is what LocationClient is
     * built from. The page number is sent as a decimal string, e.g. page 3 as "3".
     */
    private void requestRecords() {
        StealRecordRequestBuilder builder = StealRecordRequest.newBuilder();
        builder.setDeviceId(new AppInfoProvider(
                StealGoldCoinRecordActivity.this).getDeviceId());
        builder.setAppVersion(new AppInfoProvider(
                StealGoldCoinRecordActivity.this).getAppVersion());
        builder.setToken("");
        builder.setPageIndex("" + pageIndex);

        StealRecordRequest request = builder.build();
        String sign = UrlSigner.sign(StealGoldCoinRecordActivity.this,
                new String(request.toBytes()));

        String combineCmdAndSign = UrlSigner.sign(
        		StealGoldCoinRecordActivity.this, "2.23.1",
                sign);

        LocationClient client = new LocationClient(this, combineCmdAndSign);
        client.init();
        // The progress display appears only while showProgress is true.
        if (showProgress) {
            client.show();
        }
        // The response goes to RecordResponseCallback, which receives this activity.
        client.execute(new RecordResponseCallback(this));
    }

    public static void hideLoading(StealGoldCoinRecordActivity activity) {
        activity.hideLoadingView();
    }

    public static int getPageCount(StealGoldCoinRecordActivity activity) {
        return activity.pageCount;
    }

    public static List getRecords(StealGoldCoinRecordActivity activity) {
        return activity.records;
    }

    /**
     * Post-increment: returns the current page and then advances, e.g. 1 is returned and pageIndex
     * becomes 2.
     */
    public static int nextPageIndex(StealGoldCoinRecordActivity activity) {
        return activity.pageIndex++;
    }

    public static TextView getHeaderText(StealGoldCoinRecordActivity activity) {
        return activity.headerText;
    }

    public static StealRecordAdapter getAdapter(StealGoldCoinRecordActivity activity) {
        return activity.recordAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: {
                finish();
                break;
            }
            // The bottom layout opens NotKnowTaMarkAndReleaseActivity.
            case R.id.int_rel_main: {
                startActivity(new Intent(StealGoldCoinRecordActivity.this,
                        NotKnowTaMarkAndReleaseActivity.class));
            	break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinestatistics);
        // userInfoHelper is built from the application context before initViews runs.
        userInfoHelper = new AppInfoProvider(getApplicationContext());
        initViews();
    }
}
