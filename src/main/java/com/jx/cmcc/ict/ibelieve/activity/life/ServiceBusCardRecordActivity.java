/*
 * Shows the transaction records read from a bus card over NFC as a list. onCreate builds the
 * waiting dialog and the list. It then either handles an NFC intent already stored in
 * ECardNfcUtil.nfcIntent or shows the dialog until a card is tapped. onResume and onPause switch
 * NFC foreground reading on and off through ECardNfcUtil, so taps reach onNewIntent. onNewIntent
 * replaces the shared records list with ECardNfcUtil.readNotes and tells RecordAdapter to redraw.
 * The adapter formats each record's date, time, hex amount and type.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.ECardNfcUtil;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.RecordEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceBusCardRecordActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout btnBack;
	private TextView titleView;
	private ListView listView;
	private RecordAdapter adapter;
	private boolean nfcSupported;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private IntentFilter[] intentFilters;
	private String[][] techLists;
	private Dialog waitingDialog;
	private List<RecordEntity> records = new ArrayList<RecordEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_card_recharge_record);
		
		// The dialog must exist before the onNewIntent call below, because onNewIntent dismisses
		// it once a tag is seen.
		waitingDialog = createWaitingDlg();

		// 标题栏
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.life_bus_card_record_title));
		btnBack = (RelativeLayout) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new RecordAdapter();
		// The adapter is attached before any intent is handled, so the notifyDataSetChanged in
		// onNewIntent has something to refresh.
		listView.setAdapter(adapter);

		// A stored NFC intent is handled right away through onNewIntent, as if it had been
		// delivered to this activity.
		if (ECardNfcUtil.nfcIntent != null) {
			onNewIntent(ECardNfcUtil.nfcIntent);
		} else {// 如果当前Intent并非NFC触发,则显示等待界面
			// The dialog cannot be cancelled with the back key. It closes only through its cancel
			// button, which finishes the activity, or when a tag intent arrives.
			if(waitingDialog != null){
				waitingDialog.dismiss();
				waitingDialog.show();
			}
		}

		// 判断是否支持nfc
		try {
			// Any exception from the capability check counts as "no NFC".
			nfcSupported = ECardNfcUtil.ifCanUseNfc(ServiceBusCardRecordActivity.this);
		} catch (Exception e) {
			nfcSupported = false;
		}

		if (!nfcSupported) {
			Toast.makeText(ServiceBusCardRecordActivity.this, StringUtils.getString(R.string.life_bus_card_unsupport_nfc), Toast.LENGTH_SHORT).show();
			// The dialog is dismissed before finish so no window is left attached to a finishing
			// activity.
			if(waitingDialog != null){
				waitingDialog.dismiss();
			}
			finish();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		try {// 界面不可见时，屏蔽NFC读取
			// Exceptions are swallowed so pausing never fails because of NFC state.
			ECardNfcUtil.disableForeground(ServiceBusCardRecordActivity.this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {// 界面可见时，启用NFC
			// onCreate has already set nfcSupported, so foreground reading is only enabled on
			// devices that passed the check.
			if(nfcSupported){
				ECardNfcUtil.initNFC(ServiceBusCardRecordActivity.this);
				ECardNfcUtil.enableForeground(ServiceBusCardRecordActivity.this);
			}
		} catch (Exception e) {
		}
	}

	public Dialog createWaitingDlg() {
		AlertDialog.Builder builder = null; 
		// The Holo light theme constant exists only from API 11 onward, so older devices use the
		// default builder.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
			builder= new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT); 
		}else{ 
			builder= new AlertDialog.Builder(this); 
		}         
		builder.setCancelable(false);
		builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
		builder.setMessage(StringUtils.getString(R.string.life_bus_card_record_dlg_content));

		builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				dialog.dismiss();
			}
		});
		return builder.create();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// If the intent carries no tag, the resulting exception is caught and the dialog stays
			// up, but readNotes below still runs on the intent.
			Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tagFromIntent.getTechList() != null && tagFromIntent.getTechList().length > 0) {
				if(waitingDialog != null){
					waitingDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is replaced as a whole. RecordAdapter reads the outer field on every call, so
		// it sees the new list after the notify.
		records = ECardNfcUtil.readNotes(intent);
		if(adapter!= null){
			adapter.notifyDataSetChanged();
		}
	}

	protected void initNFC(Activity activity) {
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// FLAG_ACTIVITY_SINGLE_TOP makes a dispatched tag reuse the running activity and arrive
		// through onNewIntent.
		pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		try {
			// The NDEF filter accepts every MIME type, so any NDEF payload is matched.
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		intentFilters = new IntentFilter[] { ndef, tech, tag };
		// All three technologies sit in one inner array, so under Android's tech-list matching a
		// tag must support NfcA, Ndef and IsoDep together.
		techLists = new String[][] { new String[] { NfcA.class.getName(), Ndef.class.getName(), IsoDep.class.getName() } };

	}

	private void enableForegroundDispatch(Activity content) {
		// nfcAdapter is null on devices without NFC, so both dispatch helpers do nothing there.
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(content, pendingIntent, intentFilters, techLists);
		}
	}

	private void disableForegroundDispatch(Activity content) {
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	public class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordHolder holder;
			// A recycled view is reused only if it is a LinearLayout, which is taken to be the row
			// inflated below carrying its RecordHolder tag.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (RecordHolder) convertView.getTag();
			} else {
				convertView = View.inflate(ServiceBusCardRecordActivity.this, R.layout.item_bus_card_recharge_record, null);

				holder = new RecordHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
				holder.idView = (TextView) convertView.findViewById(R.id.tv_id);
				convertView.setTag(holder);
			}
			// Rows are numbered from 1.
			holder.idView.setText((position + 1) + "：");
			
			// 时间：
			try {
				String dateStr = records.get(position).getTransactionDate();
				String timeStr = records.get(position).getTransactionTime();
				// The date is read as yyyyMMdd and the time as HHmm. A shorter or null string
				// throws, and the catch leaves the time text empty.
				String year = dateStr.substring(0, 4);
				String month = dateStr.substring(4, 6);
				String day = dateStr.substring(6, 8);
				String hour = timeStr.substring(0, 2);
				String minute = timeStr.substring(2, 4);
				holder.timeView.setText(getResources().getString(R.string.life_bus_card_record_format_date, year, month, day, hour, minute));
			} catch (Exception e) {
				holder.timeView.setText("");
			}

			// 金额：
			String moneyHex = records.get(position).getTransactionMoney();
			String moneyStr = "0.0";
			try {
				// The amount is hex in cents: "1F4" parses to 500, and 500 / 100 formats to
				// "5.00". A null or unparsable value keeps "0.0".
				double money = Double.valueOf(Integer.parseInt(moneyHex, 16));
				money = money / 100L;
				DecimalFormat df = new DecimalFormat("0.00");
				moneyStr = df.format(money);
			} catch (Exception e) {
			}

			// 值：
			String type = records.get(position).getTransactionType();
			// Type "02" is labelled as a recharge. Every other type is labelled as a consumption.
			if (type.equals("02")) {// 充值
				holder.valueView.setText( StringUtils.getString(R.string.life_bus_card_record_recharge_title) + moneyStr);
			} else {// 消费
				holder.valueView.setText( StringUtils.getString(R.string.life_bus_card_record_consumption_title) + moneyStr);
			}
			return convertView;
		}

		/**
		 * Holds the row's three TextViews so getView skips findViewById on reused rows.
		 */
		class RecordHolder {
			public TextView valueView;
			public TextView timeView;
			public TextView idView;
		}
	}

}
