/*
 * Lists recommended data packages, each with a logo, a name and an order button. Tapping order
 * opens a dialog with the package detail, and confirming calls buyPackage. buyPackage sends a
 * BuyProd request with the stored phone and token, then reports the result with a toast or sends
 * the user to login. Logos are loaded with Picasso, and a fixed background is shown when a package
 * has no logo url.
 */
package com.jx.cmcc.ict.ibelieve.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.BuyProd;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendFlowPackageAdapter extends BaseAdapter {

	private Activity activity;
	private List<FlowPackageListModel> items;

	public RecommendFlowPackageAdapter(Activity activity,
			List<FlowPackageListModel> data) {
		this.activity = activity;
		this.items = data;
	}

	/**
	 * Replaces the list reference without a refresh; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setData(List<FlowPackageListModel> data) {
		this.items = data;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final because the click listeners capture it; a new listener is set on every
	 * bind, so a recycled button always acts on the package at its current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendFlowPackageHolder holder = null;
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (RecommendFlowPackageHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.item_flow_package_recommend, null);

			holder = new RecommendFlowPackageHolder();
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.orderButton = (Button) convertView
					.findViewById(R.id.btn_order);
			convertView.setTag(holder);
		}
		holder.nameView.setText(items.get(position).getName());
		
		String logo_url = items.get(position).getLogo_url();
		// A non-empty url is loaded with the memory cache skipped, and the default icon is shown
		// while loading and on error.
		if(logo_url!=null&&!"".equals(logo_url)){
			Picasso.with(activity).load(logo_url).skipMemoryCache().placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(holder.logoView);
		}else{
			// Cancelling matters for recycled rows: an earlier Picasso load for this ImageView
			// could otherwise finish later and cover the fallback background.
			Picasso.with(activity).cancelRequest(holder.logoView);
			holder.logoView.setImageDrawable(null);
			holder.logoView.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}
		holder.orderButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder;
				// The themed Builder constructor with THEME_HOLO_LIGHT is only used from Honeycomb
				// on; older devices get the default dialog style.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					builder = new AlertDialog.Builder(
							RecommendFlowPackageAdapter.this.activity,
							AlertDialog.THEME_HOLO_LIGHT);
				} else {
					builder = new AlertDialog.Builder(
							RecommendFlowPackageAdapter.this.activity);
				}
				builder.setTitle(StringUtils
						.getString(R.string.dialog_flow_taocan_detail_title)
						+ items.get(position).getName());
				builder.setPositiveButton(
						StringUtils.getString(R.string.dialog_banli),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Type "1" and flag "0" are the only values this adapter passes;
								// the dialog is dismissed once the request has been started.
								buyPackage(items.get(position).getProduct_code(), "1","0");
								dialog.dismiss();
							}
						});
				builder.setMessage(StringUtils
						.getString(R.string.dialog_flow_taocan_detail_standard)
						+ items.get(position).getDetail());
				builder.setNegativeButton(
						StringUtils.getString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
		return convertView;
	}


	public void add(List<FlowPackageListModel> addRecords) {
		for (FlowPackageListModel hm : addRecords) {
			items.add(hm);
		}
		notifyDataSetChanged();
	}

	class RecommendFlowPackageHolder {
		public ImageView logoView;
		public TextView nameView;
		public Button orderButton;
	}
	/**
	 * Builds BuyProd with an empty func_id and encodes it the same way as the search request,
	 * under protocol code "2.5.1".
	 */
	private void buyPackage(String prod_id,String type,String flag){
		try {
			BuyProd.Builder builder = new BuyProd.Builder();
			builder.cellphone(new SharePreferenceUtil(activity).getTelephone());
			builder.accessToken(new SharePreferenceUtil(activity).getToken());
			builder.prod_id(prod_id);
			builder.type(type);
			builder.flag(flag);
			builder.func_id("");
			BuyProd msg = builder.build();
			String tString = Util.getTString(activity, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(activity, "2.5.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					activity,
					msgString,
					"2.5.1",
					new SharePreferenceUtil(activity).getTelephone(),
					new SharePreferenceUtil(activity).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// Code "0" shows the success toast, "1" and "2" clear stored data and start
					// login, and any other code shows the failure toast.
					if (("0").equals(resultCode)) {
						Toast.makeText(activity, StringUtils.getString(R.string.toast_flow_taocan_detail_msg),Toast.LENGTH_SHORT).show();
					} else if (("1".equals(resultCode))) {
						new Util(activity).clearDataAndStartLogin();
					} else if (("2".equals(resultCode))) {
						new Util(activity).clearDataAndStartLogin();
					}else Toast.makeText(activity, StringUtils.getString(R.string.toast_flow_taocan_detail_msg_fail),Toast.LENGTH_SHORT).show();

				}
			});
		}catch (Exception e) {
			// Failures while building or sending are only logged; unlike the search screen, no
			// toast is shown here.
			e.printStackTrace();
		}
	}
}
