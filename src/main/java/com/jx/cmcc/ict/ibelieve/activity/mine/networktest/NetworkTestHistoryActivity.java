/*
 * Shows the signed-in user's network test history. On creation an AsyncTask shows a loading dialog
 * and, on a background thread, sends the stored phone number to a server action. It parses the
 * JSON list in the reply into TestHistory objects with Gson. Back on the UI thread it binds them
 * to the list through an adapter. A flag set only after a "00" reply decides which message the
 * empty-state text shows, and leaving the screen cancels the task and closes the dialog.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.adapter.TestHistoryAdapter;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.TestHistory;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkTestHistoryActivity extends Activity {

	private RelativeLayout backBtn;
	private ListView historyList;
	private TextView noHistoryView;
	private SharePreferenceUtil preferenceUtil;
	private Dialog loadingDialog;
	private LoadHistoryTask loadTask;
	/**
	 * Filled by the background load and handed to the adapter once, in showResult; it is cleared
	 * if any step throws, so a partly parsed list never reaches the screen.
	 */
	private ArrayList<TestHistory> histories = new ArrayList<TestHistory>();
	private TestHistoryAdapter historyAdapter;
	/**
	 * Becomes true only after a "00" reply has been fully parsed; a different code or any
	 * exception leaves it false, which showResult reports as a connection error.
	 */
	private boolean resultOk = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_test_history);
		
		preferenceUtil = new SharePreferenceUtil(this);

		backBtn=(RelativeLayout)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		noHistoryView = (TextView)findViewById(R.id.no_history);
		historyList = (ListView)findViewById(R.id.test_history_list);
		// The load starts at once, so the dialog appears as soon as the screen opens.
		loadTask = new LoadHistoryTask();
		loadTask.execute();
	}
	
	
	/* 
	 * 加载测试历史记录
	 */
	class LoadHistoryTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = LoadingDialog.createLoadingDialog(NetworkTestHistoryActivity.this);
			// Back can close the dialog, but the task keeps running and its result is still bound
			// to the list.
			loadingDialog.setCancelable(true);
			loadingDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return loadHistory(params);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			showResult(result);
		}
		
		protected Integer loadHistory(Void...params){
			Bundle bl=new Bundle();
			try {
				HashMap<String,String> hm = new HashMap<String,String>();
				UploadResultHelper.getInstance();
				hm.put("userphone", preferenceUtil.getTelephone());
				
				UploadResultHelper.getInstance();
				HttpCommunication httpProcess=new HttpCommunication();
				// The reply must be a JSON object; a missing or malformed body throws and lands in
				// the catch block below.
				String ret=httpProcess.netTestCommunication("getMyinfoAllOpenTestDataList.action",hm,20000);
				JSONObject json = new JSONObject(ret);
				
				// getString throws if resultCode is absent; any code other than "00" leaves the
				// list empty and resultOk false.
				if(json.getString("resultCode").equals("00")){
					JSONArray jsonArray = json.getJSONArray("jobtestlist");
					
					for(int i=0;i<jsonArray.length();i++){
						// Each array element is turned back into a JSON string and parsed by Gson
						// into one TestHistory.
						TestHistory testHistory = changeGsonToBean(
				                jsonArray.getString(i).toString(), TestHistory.class);
						histories.add(testHistory);
					}
					resultOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				histories.clear();
				bl.putString("resultCode","-1");
			}
			return null;
		}
		
		protected void showResult(Integer result){
			// Runs on the UI thread; the message shown depends on resultOk and the list size, not
			// on the result argument.
			loadingDialog.dismiss();
			historyAdapter = new TestHistoryAdapter(NetworkTestHistoryActivity.this, histories);
			historyList.setAdapter(historyAdapter);
			// Failure shows the error text, success with no entries shows the "not tested yet"
			// text, and success with entries leaves the text view as it is.
			if(!resultOk){
				noHistoryView.setText("网络连接出错，请稍后再试");
			}else if(histories.size() == 0){
				noHistoryView.setText("你还没有测试过哟！");
			}
		}
	}
	
	/**
	 * Malformed input makes Gson throw, which loadHistory's catch turns into an empty list.
	 */
	public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(gsonString, cls);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) stops onPostExecute from running after a cancel, so the dialog is dismissed
		// here instead.
		loadTask.cancel(true);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
