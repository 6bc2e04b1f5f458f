/*
 * Shows the user's transport ticket orders as a paged list, five orders per request, appended to
 * orderList and drawn by OrderAdapter. onCreate builds the views and then requests the first page.
 * Pulling up past the list end requests the next page, but only while isLoading is false.
 * requestOrderList sends a map-shaped request through KydpHttpThreadRequest, and its completion
 * callback parses the reply into string maps, advances pageIndex on success and refreshes the
 * list. fetchOrderList is a second path that fetches through HttpCommunication on a worker thread
 * and reports back to handler with a Message. Tapping a row opens the history order detail screen
 * with that row's orderId.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.KydpHttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceTransportTicketOrderListActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleText;
	private OrderAdapter adapter;
	private Dialog loadingDialog;

	private PullToRefreshListView contentPager;
	/**
	 * Rows shared by both load paths, the adapter and the item click. Each row is keyed by fixed
	 * names such as departStation, orderId and sumPrice.
	 */
	private ArrayList<HashMap<String, String>> orderList = new ArrayList<HashMap<String, String>>();

	/**
	 * One-based index of the next page to ask for. requestOrderList increments it only after a
	 * successful reply, so loading page 1 leaves it at 2.
	 */
	private int pageIndex = 1;
	/**
	 * Set to true on fetchOrderList's worker thread and cleared in handler. The pull listener
	 * checks it before starting another request.
	 */
	private boolean isLoading = false;
	/**
	 * Set to true when a successful page comes back with no rows.
	 */
	private boolean noMoreData = false;
	/**
	 * The what code that marks fetchOrderList's result message in handler.
	 */
	private static final int MSG_LOAD_ORDERS = 0x00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_order_list);

		initViews();
		requestOrderList();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(StringUtils.getString(R.string.life_tran_my_order));
		contentPager = (PullToRefreshListView) findViewById(R.id.lv_order_list);
		// Only a pull past the bottom triggers anything, which fits appending the next page to the
		// end of the list.
		contentPager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		contentPager.setPullLabel(StringUtils.getString(R.string.text_loading));

		adapter = new OrderAdapter();
		contentPager.setAdapter(adapter);
		contentPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list positions are shifted by one for the pull-to-refresh header
				startActivity(new Intent(ServiceTransportTicketOrderListActivity.this,
						ServiceTransportHistoryOrderDetailActivity.class).putExtra(
						"orderId", orderList.get(position - 1).get("orderId")));
			}
		});
		contentPager.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// RELEASE_TO_REFRESH is reached once the pull goes far enough, and at that point
				// the next page is requested.
				if (state.equals(PullToRefreshBase.State.RELEASE_TO_REFRESH) && !isLoading) {
					requestOrderList();
				}
			}
		});
	}
	
	/**
	 * Sends msgType plus a content map with the stored telephone as userid, a fixed source, the
	 * current pageindex and a page size of 5, all as strings.
	 */
	private void requestOrderList() {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("msgType", "queryorderinfolist");
			Map<String, Object> object = new HashMap<String, Object>();
			object.put("userid", new SharePreferenceUtil(this).getTelephone());
			object.put("source", "woxin");
			object.put("pageindex", ""+pageIndex);
			object.put("pagesize", "5");
			map.put("content", object);

			KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, map);
			httpsThreadRequest.showDialog();
			httpsThreadRequest.runOne();
			// The listener gets the raw reply text together with a separate resultCode and
			// respMsg.
			httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String respMsg) {
					try {
						// An empty reply is treated as an error and shows the generic error toast.
						if (!"".equals(strRet)) {
							try {
								JSONObject json = new JSONObject(strRet);
								// Success is decided by the resultCode argument, not by a field in
								// the JSON. A missing resultMsg still throws and ends in the error
								// toast.
								String resultMsg = json.getString("resultMsg");
								if (resultCode.equals("0")) {
									pageIndex++;
									JSONArray ja = json.getJSONArray("resultList");
									ArrayList<HashMap<String, String>> list = new ArrayList<>();
									// Each entry wraps its data under "order". Server fields are
									// renamed to the adapter's keys, for example sname becomes
									// departStation and orderid becomes orderId. One missing field
									// throws and drops the whole page.
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja.getJSONObject(i);
										JSONObject order = jo.getJSONObject("order");
										HashMap<String, String> hm = new HashMap<String, String>();
										hm.put("departStation", order.getString("sname"));
										hm.put("orderGUID", order.getString("id"));
										hm.put("LineName", order.getString("regularname"));
										hm.put("departureDateTime", order.getString("departuredate"));
										hm.put("terminalStation", order.getString("ename"));
										hm.put("orderTime", order.getString("addtime"));
										hm.put("orderStatus", order.getString("status"));
										hm.put("orderId", order.getString("orderid"));
										hm.put("sumPrice", order.getString("sumprice"));
										list.add(hm);
									}
									// pageIndex has already been incremented at this point. So if
									// page 3 comes back empty, pageIndex becomes 4 and the next
									// pull asks for page 4.
									if (list.size() == 0) {
										noMoreData = true;
										Toast.makeText(getApplicationContext(),
												StringUtils.getString(R.string.no_any_more), Toast.LENGTH_SHORT)
												.show();
									} else {
										orderList.addAll(list);
									}
									contentPager.requestLayout();
									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(getApplicationContext(),
											StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG)
											.show();
								}
							} catch (Exception ex) {
								Toast.makeText(getApplicationContext(),
										StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows a cancelable loading dialog, then a worker thread builds a query string from
	 * pageIndex, a page size of 5 and the phone number, and calls the action with a timeout
	 * argument of 30000.
	 */
	private void fetchOrderList() {
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				msg.what = MSG_LOAD_ORDERS;
				isLoading = true;
				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
					String paras = "pageIndex=" + pageIndex
							+ "&pageSize=5" + "&phone=" + sharePreferenceUtil.getTelephone();
					String strRet = HttpCommunication.ivhs_httpCommunication("ajax_getMyOrders.action",	paras, 30000);
					JSONObject json = new JSONObject(strRet);
					String resultCode = json.getString("result");
					String resultMsg = json.getString("msg");
					// On success the rows are appended straight to orderList from the worker
					// thread. pageIndex is not changed on this path.
					if (resultCode.equals("0")) {
						JSONArray jarray = json.getJSONArray("List");
						JSONObject OutcomeInfoList[] = new JSONObject[jarray.length()];
						for (int i = 0; i < jarray.length(); i++) {
							HashMap<String, String> hm = new HashMap<String, String>();
							OutcomeInfoList[i] = jarray.getJSONObject(i);
							hm.put("departStation", OutcomeInfoList[i].getString("departStation"));
							hm.put("orderGUID", OutcomeInfoList[i].getString("orderGUID"));
							hm.put("LineName", OutcomeInfoList[i].getString("LineName"));
							hm.put("departureDateTime", OutcomeInfoList[i].getString("departureDateTime"));
							hm.put("terminalStation", OutcomeInfoList[i].getString("terminalStation"));
							hm.put("orderTime", OutcomeInfoList[i].getString("orderTime"));
							hm.put("orderStatus", OutcomeInfoList[i].getString("orderStatus"));
							hm.put("orderId", OutcomeInfoList[i].getString("orderId"));
							hm.put("sumPrice", OutcomeInfoList[i].getString("sumPrice"));
							orderList.add(hm);
						}
					}
					// The reply's result and msg travel to handler in the Message bundle.
					bundle.putString("resultCode", resultCode);
					bundle.putString("resultMsg", resultMsg);
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any exception, whether from the network or from parsing, is reported as
					// "-101". handler turns that into the communication-exception toast.
					bundle.putString("resultCode", "-101");
				}
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String resultCode = msg.getData().getString("resultCode");
			switch (msg.what) {
			case MSG_LOAD_ORDERS:
				if (resultCode.equals("0")) {
					// Fewer rows than pageIndex times 5 means the last page was short. For
					// example, with pageIndex 2 and 8 rows, 8 is less than 10, so the no-more
					// toast appears.
					if (orderList.size() < pageIndex * 5) {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.no_any_more),
								Toast.LENGTH_SHORT).show();
					}
					contentPager.requestLayout();
					adapter.notifyDataSetChanged();

				} else if (resultCode.equals("-101")) {
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_tran_commuication_exception),
							Toast.LENGTH_LONG).show();
				} else {
					// Any other code shows the server's msg text as the toast.
					Toast.makeText(getApplicationContext(), msg.getData().getString("resultMsg"),
							Toast.LENGTH_LONG).show();
				}
				isLoading = false;
				break;
			}
			// This sits outside the switch, so the dialog is dismissed for every message,
			// including ones with an unknown what code.
			loadingDialog.dismiss();
		}
	};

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

	/**
	 * Reads orderList directly and keeps no copy, so notifyDataSetChanged must follow every change
	 * to the list.
	 */
	class OrderAdapter extends BaseAdapter {
		private LayoutInflater inflater = getLayoutInflater();

		public OrderAdapter() {
		}

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Inflates a new row only when there is no view to recycle. Its TextViews are cached
			// in a ViewHolder tag so later calls skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_order, null);
				mHolder = new ViewHolder();
				mHolder.departStationView = (TextView) convertView.findViewById(R.id.tv_start);
				mHolder.terminalStationView = (TextView) convertView.findViewById(R.id.tv_destination);
				mHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				mHolder.totalPriceView = (TextView) convertView.findViewById(R.id.tv_total_price);
				mHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// Here position is the adapter position and needs no header offset, unlike the item
			// click listener, which subtracts one.
			HashMap<String, String> item = orderList.get(position);
			mHolder.departStationView.setText(item.get("departStation"));
			mHolder.terminalStationView.setText(item.get("terminalStation"));
			mHolder.timeView.setText(item.get("departureDateTime"));
			mHolder.totalPriceView.setText(item.get("sumPrice"));
			mHolder.statusView.setText(item.get("orderStatus"));
			return convertView;
		}

		class ViewHolder {
			TextView departStationView,terminalStationView;
			TextView timeView;
			TextView totalPriceView;
			TextView statusView;
		}
	}

}
