/*
 * Shows the user's saved petrol card accounts and lets them pick or delete one. On each resume,
 * loadAccounts reads every stored life account through the database manager, keeps those whose
 * type is "petrol" in petrolAccounts, and switches between the list and an empty-state layout.
 * AccountListAdapter and both item handlers index that same filtered list by position. A tap
 * returns the chosen account to the caller. A confirmed long press sends a delete request to the
 * server and removes the local row only when the server answers with code "0".
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：加油卡历史记录列表
 */
public class ServiceHistoryPetrolCardActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Compared with each stored account's type; only matching accounts appear in the list.
	 */
	public static final String SERVICE_TYPE = "petrol";

	private TextView titleView;
	private RelativeLayout backButton;

	private ListView accountListView;
	private AccountListAdapter adapter;
	private LinearLayout noRecordLayout;

	private LifeAccountDBManager dbManager;
	/**
	 * Holds the full list returned by the database manager, while petrolAccounts holds the
	 * filtered subset that the adapter and click handlers read by position, so the two must be
	 * rebuilt together.
	 */
	private List<LifeAccount> accounts = null;
	private List<LifeAccount> petrolAccounts = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_history_petrol_card);
		accounts = new ArrayList<LifeAccount>();
		petrolAccounts = new ArrayList<LifeAccount>();
		// Opened here and closed in onDestroy; loadAccounts and the delete callback both rely on
		// it being non-null.
		dbManager = new LifeAccountDBManagerImpl(this);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume keeps the list current whenever the screen comes back to the
		// foreground.
		loadAccounts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dbManager != null){
			dbManager.closeDbConnections();
			dbManager = null;
		}
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.life_history_pertrol_card_title));

		accountListView = (ListView) findViewById(R.id.lv_account);
		adapter = new AccountListAdapter();
		accountListView.setAdapter(adapter);
		accountListView.setOnItemClickListener(this);
		accountListView.setOnItemLongClickListener(this);

		noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
		// The refresh button inside the empty-state layout simply reruns loadAccounts.
		noRecordLayout.findViewById(R.id.ll_refresh).setOnClickListener(this);
	}


	private void loadAccounts() {
		try {
			accounts.clear();
			petrolAccounts.clear();
			// The old list object is cleared above before this reference is replaced with the new
			// list from the database.
			accounts = dbManager.listLifeAccounts();
			if (accounts.size() > 0) {
				for (int i = 0; i < accounts.size(); i++) {
					LifeAccount lifeAccount = accounts.get(i);
					// The constant comes first so a null type gives false instead of throwing.
					// Example: stored types petrol, water, petrol yield two rows in
					// petrolAccounts, and the list shows two items.
					if(SERVICE_TYPE.equals(lifeAccount.getType())){
						petrolAccounts.add(lifeAccount);
					}
				}
			}
			if (petrolAccounts != null) {
				if (petrolAccounts.size() > 0) {
					noRecordLayout.setVisibility(View.GONE);
					accountListView.setVisibility(View.VISIBLE);
					// The adapter reads petrolAccounts directly, so notifying it is enough to
					// redraw the new rows.
					adapter.notifyDataSetChanged();
				} else {
					// With no petrol accounts, the empty-state layout and its notice text are
					// shown and the list is hidden.
					noRecordLayout.setVisibility(View.VISIBLE);

					TextView tv_no_record_notice = (TextView) noRecordLayout
							.findViewById(R.id.tv_no_record_notice);
					tv_no_record_notice
							.setText(StringUtils.getString(R.string.life_petrol_empty_history_card_id));
					
					accountListView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
		}
			break;
		case R.id.ll_refresh: {
			loadAccounts();
		}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes petrolAccounts, the same list the adapter draws, so the row and the
		// account match.
		final LifeAccount lifeAccount = petrolAccounts.get(position);
		if (lifeAccount != null) {
			Vibrator vibrator = (Vibrator) this
					.getSystemService(Context.VIBRATOR_SERVICE);
			// The pattern waits 100 ms, vibrates 50 ms, pauses 50 ms, then vibrates 50 ms; a
			// repeat index of -1 plays it once.
			long[] pattern = { 100, 50, 50, 50 };
			vibrator.vibrate(pattern, -1);

			// 长按条目时弹出对话框进行删除操作
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// 安卓3.0及以上版本的对话框
				builder = new AlertDialog.Builder(this,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				// 比安卓3.0版本低的对话框
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle(StringUtils.getString(R.string.life_dlg_title_delete_account));
			builder.setPositiveButton(StringUtils.getString(R.string.life_dlg_btn_delete),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Deletion only starts after the user confirms in the dialog.
							deleteAccount(lifeAccount);
						}
					});

			builder.setMessage(getResources()
					.getString(R.string.life_dlg_msg_delete_account, lifeAccount.getAccount()));
			builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire and close the
		// screen.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LifeAccount lifeAccount = petrolAccounts.get(position);
		if (lifeAccount != null) {
			Bundle bundle = new Bundle();
			// The caller's onActivityResult must read the same "saved_account" key and result code
			// 2005 to receive the chosen account.
			bundle.putParcelable("saved_account", lifeAccount);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(2005, intent);
			finish();
		}
	}

	private void deleteAccount(final LifeAccount lifeAccount) {
		try {
			// Phone number and token come from shared preferences; account and type come from the
			// selected row.
			DeleteWXPulicServiceAccount.Builder builder = new DeleteWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			builder.account(lifeAccount.getAccount());
			builder.type(lifeAccount.getType());
			final DeleteWXPulicServiceAccount content = builder.build();
			// The built message's bytes become a String, pass through Util.getTString, and then
			// get a protocol header with the same "3.7.1" code that the request itself is given.
			String contentString = Util.getTString(this,
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.7.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.7.1", new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			// 加载异步任务完成
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					try {
						// Only on code "0" is the local row deleted by account number; the list is
						// then reloaded so the row disappears before the success toast.
						if ("0".equals(resultCode)) {
							// 从数据库中删除
							dbManager.deleteLifeAccountByAccount(lifeAccount.getAccount());
							loadAccounts();
							Toast.makeText(
									ServiceHistoryPetrolCardActivity.this,
									StringUtils.getString(R.string.life_toast_delete_success),
									Toast.LENGTH_SHORT).show();

						} else if ("1".equals(resultCode)
								|| "2".equals(resultCode)) {
							// 跳转到登陆界面
							try {
								// Codes "1" and "2" clear stored data and open the login screen;
								// if that throws, the generic error toast is shown instead.
								new Util(ServiceHistoryPetrolCardActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(
										ServiceHistoryPetrolCardActivity.this,
										StringUtils.getString(R.string.toast_text_error_4),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// Any other result code shows the generic error toast and leaves the
							// account in place.
							Toast.makeText(
									ServiceHistoryPetrolCardActivity.this,
									StringUtils.getString(R.string.toast_text_error_4),
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(
								ServiceHistoryPetrolCardActivity.this,
								StringUtils.getString(R.string.toast_text_error_4),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			// Failures while building or sending the request are only printed, so the user sees no
			// message.
			e.printStackTrace();
		}
	}

	public class AccountListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows petrolAccounts, so list positions stay aligned with the click
			// handlers' lookups.
			return petrolAccounts.size();
		}

		@Override
		public Object getItem(int position) {
			return petrolAccounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used here; both click handlers look accounts up by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view that is not a LinearLayout is inflated fresh, so the else branch
			// reads a ViewHolder tag set by this method.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(
						ServiceHistoryPetrolCardActivity.this,
						R.layout.layout_expand_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.letterView = (TextView) convertView
						.findViewById(R.id.tv_name_letter);
				holder.accountView = (TextView) convertView
						.findViewById(R.id.tv_account);
				holder.imageLayout = (RelativeLayout) convertView
						.findViewById(R.id.imgLayout);

				holder.arrowView = (ImageView) convertView
						.findViewById(R.id.iv_arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LifeAccount lifeAccount = petrolAccounts.get(position);
			// The circle background depends on the row position, not on the account, so a row's
			// colour can change after a deletion.
			int circleBgResid = Util.getCircleBg(position);
			// 设置数据
			holder.arrowView.setVisibility(ImageView.INVISIBLE);
			holder.imageLayout.setBackgroundResource(circleBgResid);
			holder.letterView.setText(lifeAccount.getPubsysname());
			// A null or whitespace-only name shows the "none" label instead of blank text.
			if (lifeAccount.getName() == null
					|| lifeAccount.getName().trim().equals("")) {
				holder.nameView.setText(StringUtils.getString(R.string.label_none));
			} else {
				holder.nameView.setText(lifeAccount.getName());
			}
			// The account line is the card-number label, a colon, then the account value.
			holder.accountView.setText(StringUtils.getString(R.string.life_card_number) + ":"
					+ lifeAccount.getAccount());

			return convertView;
		}

		/**
		 * Caches a row's child views, so findViewById runs only when a row is inflated.
		 */
		class ViewHolder {
			public TextView letterView;
			public TextView accountView;
			public TextView nameView;
			public RelativeLayout imageLayout;
			public ImageView arrowView;
		}

	}

}
