/*
 * Shows the signed-in user's offline-handled violations in a list, with a no-data panel that
 * replaces the list when the query returns nothing. On create it wires the shared record list into
 * the adapter and starts one network query built from the stored phone number and token. The
 * asynchronous callback fills that same list and refreshes the adapter. Tapping a row opens the
 * payment-detail screen with that record passed as a Parcelable extra.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryPeccByPunishLog;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllegalOfflineHandledActivity extends BaseActivity {
	private ListView listView;
	private IllegalOfflineAdapter adapter;
	/**
	 * Created once and shared with the adapter. The callback fills it in place, so the adapter and
	 * the row-click handler both see the loaded records.
	 */
	private ArrayList<Illegal> illegals = new ArrayList<Illegal>();
	private SharePreferenceUtil preferenceUtil;
	private RelativeLayout backButton;
	private LinearLayout noDataLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lllegal_offline_handled);
		preferenceUtil = new SharePreferenceUtil(this);
		listView = (ListView) findViewById(R.id.payed_offline_list);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data);
		adapter = new IllegalOfflineAdapter(this, illegals);
		listView.setAdapter(adapter);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(IllegalOfflineHandledActivity.this, IllegalPayOfflineActivity.class);
				// The cast requires Illegal to implement Parcelable. The receiving screen reads
				// the record back under the same "illegal" key.
				intent.putExtra("illegal", (Parcelable) illegals.get(position));
				startActivity(intent);
			}
		});
		loadIllegalList();
	}

	private void loadIllegalList() {
		try {
			// Cleared before each query so that a reload never adds duplicates to records already
			// held.
			illegals.clear();
			QueryPeccByPunishLog.Builder builder = new QueryPeccByPunishLog.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			QueryPeccByPunishLog msg = builder.build();
			// The built protocol message is serialized, converted with getTString, and wrapped in
			// a header that names the "queryPeccByPunishLog" operation before it is sent.
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "queryPeccByPunishLog", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"queryPeccByPunishLog", new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			// The completion listener is registered on the same request object that run() started,
			// and its callback parses the reply and updates the UI.
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if (resultCode.equals("0") && !TextUtils.isEmpty(strRet)) {
						try {
							// Every field is read with optString, so a missing key yields an
							// empty string instead of aborting the loop.
							JSONArray jarray = new JSONObject(strRet).getJSONArray("resultList");
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject obj = jarray.getJSONObject(i);
								Illegal mIllegal = new Illegal();
								mIllegal.status = obj.optString("status");
								mIllegal.id = obj.optString("illegalId");
								mIllegal.amount = obj.optString("illegalHandle");
								mIllegal.article = obj.optString("lawArticle");
								mIllegal.reserve1 = obj.optString("carNum");
								mIllegal.reserve2 = obj.optString("reserve2");
								mIllegal.reserve3 = obj.optString("reserve3");
								// The server's payFlag is stored in reserve4. The adapter and the
								// payment screen both compare this field with "1".
								mIllegal.reserve4 = obj.optString("payFlag");
								mIllegal.reserve5 = obj.optString("reserve5");
								mIllegal.action = obj.optString("illegalAction");
								mIllegal.address = obj.optString("illegalAddress");
								mIllegal.date = obj.optString("illegalTime");
								mIllegal.score = obj.optString("illegalScore");
								mIllegal.organ = obj.optString("issuerName");
								mIllegal.mode = obj.optString("trafficMode");
								mIllegal.content = obj.optString("illegalContent");
								mIllegal.isSelf = obj.optString("isself");
								mIllegal.dealTime = obj.optString("dealTime");
								mIllegal.status = obj.optString("status");
								// The punishment number fills both punish, which the list row
								// shows, and penalty, which the payment screen sends as the
								// illegal ID.
								mIllegal.punish = obj.optString("punishNum");
								mIllegal.penalty = obj.optString("punishNum");
								illegals.add(mIllegal);
							}
							// The adapter is notified only when there are rows. An empty result
							// hides the list and shows the no-data panel instead.
							if (illegals.size() > 0) {
								noDataLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								adapter.notifyDataSetChanged();
							} else {
								noDataLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("-2".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
					} else if ("1".equals(resultCode)) {
						new Util(IllegalOfflineHandledActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(IllegalOfflineHandledActivity.this).clearDataAndStartLogin();
					} else {
						Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
