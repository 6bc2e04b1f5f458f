/*
 * Shows a list of recommended data packages built from the JSON string in the launching intent's
 * "ret" extra. onCreate sets the layout, then loadPackages fills the shared list and pads it, and
 * only after that initViews hands the same list to the adapter. getList exposes that private list
 * to any class holding the activity. The push and probe agents are told when the screen resumes
 * and pauses.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jx.cmcc.ict.ibelieve.adapter.RecommendFlowPackageAdapter;

import unnamed.FlowPackageComparator;
import unnamed.PackageItemClickListener;

/**
 * @Description 流量包查询和变更
 * 
 */
public class IBelieveFlowPackageActivity extends Activity implements
		OnClickListener {


	private Button backButton, actionButton;
	private TextView titleView;

	private ListView listView;
	private RecommendFlowPackageAdapter adapter;
	/**
	 * Built with this activity and used once, to order the parsed packages before any defaults are
	 * appended.
	 */
	private Comparator<FlowPackageListModel> packageComparator = new FlowPackageComparator(this);
	/**
	 * One instance is shared by loadPackages, the adapter and getList, so it must be filled in
	 * place; assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<FlowPackageListModel> list = new ArrayList<FlowPackageListModel>();

	/**
	 * Returns the raw list, not a copy, so callers see and can change exactly what the adapter
	 * shows.
	 */
	public static ArrayList getList(IBelieveFlowPackageActivity activity) {
		return activity.list;
	}

	/**
	 * Reads the "productList" array from the "ret" extra into list, sorts it, then pads it to
	 * three entries. A failure such as missing extras, bad JSON or an absent key is printed and
	 * swallowed. Entries parsed before the failure stay in list, and padding is skipped because it
	 * follows the loop.
	 */
	private void loadPackages() {
		try {
			Bundle bundle = this.getIntent().getExtras();
			String json_ret = bundle.getString("ret");
			JSONObject jobj = new JSONObject(json_ret);
			JSONArray jarray = jobj.getJSONArray("productList");
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jObj_package = jarray.getJSONObject(i);
				FlowPackageListModel model = new FlowPackageListModel();
				model.setProduct_code(jObj_package.getString("product_code"));
				model.setName(jObj_package.getString("product_name"));
				// The key is read as "discription", so the incoming JSON must use that spelling or
				// the whole parse stops here.
				model.setDetail(jObj_package.getString("discription"));
				model.setData_max(jObj_package.getString("data_max"));
				model.setData_min(jObj_package.getString("data_min"));
				model.setOther_dimension(jObj_package
						.getString("other_dimension"));
				model.setProduct_dimension(jObj_package
						.getString("product_dimension"));
				list.add(model);
			}
			// Sorting comes before padding, so default packages are appended after the server
			// entries in their fixed order and are never sorted.
			Collections.sort(list, packageComparator);
			// 不足三项时补充默认的流量包
			if (list.size() < 3) {
				if(list.size()==2){
					FlowPackageListModel fiveYuanPackage = new FlowPackageListModel();
					fiveYuanPackage.setData_max("10240");
					fiveYuanPackage.setProduct_code("80020137");
					fiveYuanPackage.setName("5元流量套餐");
					fiveYuanPackage.setDetail("5元/月,含国内2G/3G/4G网络移动数据流量30MB,超过部分按0.29元/MB收取，当月流量15G内500元封顶。");
					fiveYuanPackage.setData_min("0");
					fiveYuanPackage.setOther_dimension("新入网");
					fiveYuanPackage.setProduct_dimension("无套餐");
					list.add(fiveYuanPackage);
				}else if(list.size()==1){
					FlowPackageListModel autoUpgradePackage = new FlowPackageListModel();
					autoUpgradePackage.setData_max("99999999");
					autoUpgradePackage.setProduct_code("80020137");
					autoUpgradePackage.setName("10元流量自动升档包");
					autoUpgradePackage.setDetail("基本费10元/月，含国内2G/3G/4G网络移动数据流量70MB，套餐外手机上网流量按照10元70M、20元150M、30元500M自动升级计费，超过部分先按0.29元/MB收");
					autoUpgradePackage.setData_min("10240");
					autoUpgradePackage.setOther_dimension("");
					autoUpgradePackage.setProduct_dimension("无套餐");
					list.add(autoUpgradePackage);
				
					FlowPackageListModel fiveYuanPackage = new FlowPackageListModel();
					fiveYuanPackage.setData_max("10240");
					fiveYuanPackage.setProduct_code("80020137");
					fiveYuanPackage.setName("5元流量套餐");
					fiveYuanPackage.setDetail("5元/月,含国内2G/3G/4G网络移动数据流量30MB,超过部分按0.29元/MB收取，当月流量15G内500元封顶。");
					fiveYuanPackage.setData_min("0");
					fiveYuanPackage.setOther_dimension("新入网");
					fiveYuanPackage.setProduct_dimension("无套餐");
					list.add(fiveYuanPackage);
				}else{
					FlowPackageListModel idleTimePackage = new FlowPackageListModel();
					idleTimePackage.setData_max("99999999");
					idleTimePackage.setProduct_code("80020330");
					idleTimePackage.setName("\"随意玩\"5元包");
					idleTimePackage.setDetail("5元/月,含省内闲时(23:00-07:00)2G/3G/4G网络移动数据流量800M,超过套餐按原有套餐资费计");
					idleTimePackage.setData_min("51200");
					idleTimePackage.setOther_dimension("");
					idleTimePackage.setProduct_dimension("无随意玩套餐");
					list.add(idleTimePackage);
				
					FlowPackageListModel autoUpgradePackage = new FlowPackageListModel();
					autoUpgradePackage.setData_max("99999999");
					autoUpgradePackage.setProduct_code("80020137");
					autoUpgradePackage.setName("10元流量自动升档包");
					autoUpgradePackage.setDetail("基本费10元/月，含国内2G/3G/4G网络移动数据流量70MB，套餐外手机上网流量按照10元70M、20元150M、30元500M自动升级计费，超过部分先按0.29元/MB收");
					autoUpgradePackage.setData_min("10240");
					autoUpgradePackage.setOther_dimension("");
					autoUpgradePackage.setProduct_dimension("无套餐");
					list.add(autoUpgradePackage);
				
					FlowPackageListModel fiveYuanPackage = new FlowPackageListModel();
					fiveYuanPackage.setData_max("10240");
					fiveYuanPackage.setProduct_code("80020137");
					fiveYuanPackage.setName("5元流量套餐");
					fiveYuanPackage.setDetail("5元/月,含国内2G/3G/4G网络移动数据流量30MB,超过部分按0.29元/MB收取，当月流量15G内500元封顶。");
					fiveYuanPackage.setData_min("0");
					fiveYuanPackage.setOther_dimension("新入网");
					fiveYuanPackage.setProduct_dimension("无套餐");
					list.add(fiveYuanPackage);
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after loadPackages because the adapter is built over list as it stands. The action
	 * button is styled but then hidden, and only the back button is wired to onClick.
	 */
	private void initViews() {
		this.backButton = ((Button) findViewById(R.id.ibelieve_Btn_Return));
		backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);

		this.titleView = ((TextView) findViewById(R.id.ibelieve_TextView_Title));
		titleView.setText("流量包");
		this.actionButton = ((Button) findViewById(R.id.ibelieve_Btn_Tab0));
		actionButton.setBackgroundResource(R.drawable.main_about_btn_change);
		actionButton.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.ibelieve_listview);
		adapter = new RecommendFlowPackageAdapter(this, list);
		listView.setAdapter(adapter);
		// Item taps go to PackageItemClickListener, which is given this activity.
		listView.setOnItemClickListener(new PackageItemClickListener(this));
	}

	/**
	 * Only the back button is registered with this listener; any other id falls through to default
	 * and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibelieve_Btn_Return:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibelieve_flowpackage_list);
		loadPackages();
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause and resume reports to XGPushManager first, then to UEProbAgent. Agent
		// exceptions are printed rather than rethrown, so the lifecycle call still completes.
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
