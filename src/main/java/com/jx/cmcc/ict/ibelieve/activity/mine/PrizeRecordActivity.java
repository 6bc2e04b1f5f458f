/*
 * Shows the signed-in user's activity prize records in a pull-to-refresh list, fetched one page at
 * a time from the protocol service. A pull from the top resets paging and replaces the list. That
 * pull is also triggered once, one second after setup. Reaching the last item asks for the next
 * page while the footer loading row is shown. Both paths go through requestPrizeRecords, whose
 * reply handler appends parsed records to the list the adapter draws. The fields page, loadMode,
 * noMoreData, loadingMore and requestSeq are shared between the list callbacks and that handler,
 * and decide which reply is used and whether paging goes on.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityPrizeRecordInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.PrizeRecordAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.PrizeRecordBean;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 活动中奖纪录
 */
public class PrizeRecordActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleView,createTimeView,cellphoneView,countView;							//标题
	private SharePreferenceUtil prefs;
	private PullToRefreshListView listView;								//下拉刷新列表
	private PrizeRecordAdapter adapter;
	/**
	 * Backing list handed to the adapter; a pull-down reply clears it and every successful page
	 * appends to it.
	 */
	private List<PrizeRecordBean> records = new ArrayList<PrizeRecordBean>();
	private View bottomView;								//底部视图
	private LinearLayout moreLayout;								//加载更多View
	/**
	 * Set on an empty page, an empty or unparseable reply, or an unknown result code; it blocks
	 * load-more until a pull-down resets it.
	 */
	private boolean noMoreData = false;										//标记字段  是否已无更多数据
	/**
	 * True from sending a request until the newest reply arrives, so repeated last-item callbacks
	 * do not send duplicate page requests.
	 */
	private boolean loadingMore = false;									//是否正在加载更多
	/**
	 * Incremented once per request; only the reply whose captured number still equals this field
	 * is handled.
	 */
	private int requestSeq = 0;											//请求序号
    /**
     * Page to send next: a refresh sets 1, a successful reply raises it, so after the first page
     * the next load-more sends "2".
     */
    private int page = 1;                                                   //当前分页页码数
    /**
     * Read when the reply arrives, not when it was sent; the sequence check keeps it matched to
     * the newest request.
     */
    private int loadMode = 1;                                               //加载方式 0表示加载更多，1表示刷新
    public static final int PULL_UP = 0;								//上拉
    public static final int PULL_DOWN = 1;								//下拉刷新
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_record);
        // Supplies the phone number, token and city read for every request.
        prefs = new SharePreferenceUtil(this.getApplicationContext());
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) this.findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_prize_record));
		
		createTimeView = (TextView) this.findViewById(R.id.tv_createTime);
        cellphoneView = (TextView) this.findViewById(R.id.tv_cellphone);
		countView = (TextView) this.findViewById(R.id.tv_count);

		bottomView = this.findViewById(R.id.viewBottom);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the top is a gesture here; later pages are fetched by the last-item
		// listener instead.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new PrizeRecordAdapter(this,records);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(PrizeRecordActivity.this, System.currentTimeMillis(),
	                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Restarting at page 1 and clearing the end flag lets paging resume after the list
				// had run out.
				page = 1;
                noMoreData = false;
                loadMode = PULL_DOWN;
                requestPrizeRecords();
			}
		});
		
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Skips the request once paging has ended or while a reply is still pending.
				if(!noMoreData && !loadingMore) {
					showBottom();
		            loadMode = PULL_UP;
		            requestPrizeRecords();
				}
			}
		});
		
		// This is the only place in the class that starts the first load, so it depends on
		// setRefreshing invoking the refresh listener above.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	listView.setRefreshing(true);
		    }
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void showBottom() {
		bottomView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
	}

	private void hideBottom() {
		bottomView.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	/**
	 * 请求中奖纪录
	 */
	private void requestPrizeRecords(){
        GetActivityPrizeRecordInfo.Builder builder = new GetActivityPrizeRecordInfo.Builder();
        builder.cellphone(prefs.getTelephone())
        .accessToken(prefs.getToken())
        .page(page+"");

        GetActivityPrizeRecordInfo content = builder.build();
        String contentString = Util.getTString(this,new String(content.toByteArray()));

        String msgString = Util.addProtocolHeader(this, "1.18.1", contentString);
        HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
                msgString,
                "1.18.1",
                prefs.getTelephone(),
                prefs.getCity());
        // Each call takes a new number, so a refresh sent during a pending load-more makes the
        // older reply stale.
        final int seq = ++requestSeq;
        loadingMore = true;
        httpProtocalRequest.run();
        httpProtocalRequest
        .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String strRet,String resultCode,String resultMsg) {
				// Stale replies are dropped without touching the views or flags, since a newer
				// request owns them.
				if (seq != requestSeq) {
					return;
				}
				// The spinner, footer row and loading flag are reset before parsing, so they clear
				// even if parsing throws.
				listView.onRefreshComplete();
				hideBottom();
				loadingMore = false;
				try {
					if(!"".equals(strRet)){
						JSONObject content = new JSONObject(strRet);
						// This code is read from the reply body, unlike the branches below, which
						// test the callback's resultCode argument.
						if("0".equals(content.getString("resultCode"))){
							// Only a pull-down replaces the list; a pull-up keeps the loaded
							// records and appends.
							if(loadMode == PULL_DOWN && records != null){
								records.clear();
								adapter.notifyDataSetChanged();
							}
							// Raised on every "0" reply, including one whose itemList is empty.
							page++;
							JSONArray  itemList = content.getJSONArray("itemList");
							if(itemList.length()==0){
                                Toast.makeText(PrizeRecordActivity.this,
                                        StringUtils.getString(R.string.not_any_more),
                                        Toast.LENGTH_SHORT).show();
                                noMoreData = true;
							}else{
								for(int i = 0;i<itemList.length();i++){
									// Every item must have activity, prizeContent, createTime and
									// expireTime. A missing field throws, and the catch below ends
									// paging. Items already added from that page stay in the list,
									// and the catch redraws it.
									JSONObject object = itemList.getJSONObject(i);
									PrizeRecordBean model = new PrizeRecordBean();
									model.activity = object.getString("activity");
									model.name = object.getString("prizeContent");
									model.createTime = object.getString("createTime");
									model.expireTime = object.getString("expireTime");
									records.add(model);
								}
								adapter.notifyDataSetChanged();
							}
						}else if("1".equals(resultCode)){
						    new Util(PrizeRecordActivity.this).clearDataAndStartLogin();
                        }else if("2".equals(resultCode)){
                            new Util(PrizeRecordActivity.this).clearDataAndStartLogin();
                        }else{
                            Toast.makeText(PrizeRecordActivity.this,
								StringUtils.getString(R.string.not_any_more),
								Toast.LENGTH_SHORT).show();
							noMoreData = true;
						}
					}else{
                        Toast.makeText(PrizeRecordActivity.this,
							StringUtils.getString(R.string.not_any_more),
							Toast.LENGTH_SHORT).show();
						noMoreData = true;
					}
				}catch (Exception e) {
					e.printStackTrace();
					// Redraws so records added before the failing item are shown.
					adapter.notifyDataSetChanged();
					//不能解析也视为已加载完毕
					Toast.makeText(PrizeRecordActivity.this,
						StringUtils.getString(R.string.not_any_more),
						Toast.LENGTH_SHORT).show();
					noMoreData = true;
				}
			}
		});
	}
	
}
