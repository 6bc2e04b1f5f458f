/*
 * Shows one data package, received as a Parcelable in the "list" extra, and lets the user order it
 * after confirming. Tapping the action row opens a dialog built from the package name and detail,
 * with buttons handled by PositiveClickListener and NegativeClickListener. sendHandleRequest shows
 * a loading dialog and runs RequestRunnable on a new thread. The static accessors give classes
 * holding the activity its model, its DetailHandler, its loading dialog and a way to start a
 * request.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.tencent.android.tpush.XGPushManager;

import unnamed.DetailHandler;
import unnamed.LoadingDialogs;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;
import unnamed.RequestRunnable;

/**
 * @Description 流量包查询和变更
 * 
 */
public class IBelieveFlowPackageDetailActivity extends Activity implements
		OnClickListener {

	private Button backButton;
	private TextView titleView, nameView, detailView;
	private LinearLayout actionLayout;

	private Dialog dialog_loading;
	/**
	 * Only a placeholder until initViews replaces it with the parcel from the intent. If the
	 * extras or the "list" entry are absent, the getName call there throws.
	 */
	private FlowPackageListModel packageModel = new FlowPackageListModel();
	/**
	 * Created with this activity at construction, so getHandler returns the same handler for the
	 * activity's whole life.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new DetailHandler(this);

	public static FlowPackageListModel getPackageModel(IBelieveFlowPackageDetailActivity activity) {
		return activity.packageModel;
	}

	/**
	 * Static bridge so other classes holding the activity can start the private request flow with
	 * a trade id, product code and operation type.
	 */
	public static void startHandleRequest(IBelieveFlowPackageDetailActivity activity, String tradeid, String productCode, String operType) {
		activity.sendHandleRequest(tradeid, productCode, operType);
	}

	public static Handler getHandler(IBelieveFlowPackageDetailActivity activity) {
		return activity.handler;
	}

	public static Dialog getLoadingDialog(IBelieveFlowPackageDetailActivity activity) {
		return activity.dialog_loading;
	}

	private void initViews() {
		this.backButton = ((Button) findViewById(R.id.ibelieve_Btn_Return));
		backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);

		// Must come before the name and detail views are filled, since both read from
		// packageModel.
		Bundle bundle = this.getIntent().getExtras();
		packageModel = bundle.getParcelable("list");

		this.titleView = ((TextView) findViewById(R.id.ibelieve_TextView_Title));
		titleView.setText("流量包详情");
		this.nameView = ((TextView) findViewById(R.id.flowpackage_detail_info_name));
		this.detailView = ((TextView) findViewById(R.id.flowpackage_detail_info_content));
		nameView.setText(packageModel.getName());
		detailView.setText(packageModel.getDetail());
		actionLayout = (LinearLayout) findViewById(R.id.flowpackage_action);
		actionLayout.setOnClickListener(this);
	}

	/**
	 * Each call makes a new loading dialog and stores it in dialog_loading, replacing any earlier
	 * reference, so getLoadingDialog returns the latest one. The dialog is shown on the calling
	 * thread before the request thread starts. Because it is cancelable, the user can dismiss it
	 * while the request keeps running.
	 */
	private void sendHandleRequest(String tradeid, String productCode, String operType) {
		dialog_loading = LoadingDialogs.createLoadingDialog(IBelieveFlowPackageDetailActivity.this);
		dialog_loading.setCancelable(true);
		dialog_loading.show();
		new Thread(new RequestRunnable(this,tradeid, productCode, operType)).start();
	}


	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flowpackage_action:
			AlertDialog.Builder dialog;
			if (android.os.Build.VERSION.SDK_INT >= 11) { // API 11 及以上使用带主题的构造方法
				dialog = new AlertDialog.Builder(this,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				dialog = new AlertDialog.Builder(this);
			}
			// The dialog title and message both use the model loaded in initViews, so they match
			// what the screen shows.
			dialog.setTitle("是否办理 " + packageModel.getName());
			dialog.setPositiveButton("办理",
					new PositiveClickListener(this));
			// The tariff text follows a fixed heading, a newline and three tabs.
			dialog.setMessage("资费标准:\n\t\t\t" + packageModel.getDetail());
			dialog.setNegativeButton("取消",
					new NegativeClickListener(this));
			dialog.show();
			break;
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
		setContentView(R.layout.ibelieve_flowpackage_detail);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The push agent is always notified. Only the probe agent's calls are wrapped, so its
		// failures are printed without stopping pause or resume.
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
