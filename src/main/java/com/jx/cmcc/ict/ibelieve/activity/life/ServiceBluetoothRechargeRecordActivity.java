/*
 * Reads up to ten transaction records from a card through a secure-element service and lists them.
 * onCreate takes the service from BluetoothRechargeFragment, shows a loading dialog and runs
 * readRecord on a worker thread. readRecord opens a session and logical channel, sends a select
 * command, reads the records one by one and hands each reply to parse, which splits it into a
 * RecordEntity. The UI thread then binds RecordAdapter to recordList, or on a nonzero result shows
 * a toast and closes. channel and session are static, so every instance of the activity shares
 * them.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.ISession;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge.BluetoothRechargeFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.RecordEntity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.StringUtil;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙充值记录查询
 * @ClassName: ServiceBluetoothRechargeRecordActivity
 */
public class ServiceBluetoothRechargeRecordActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private RelativeLayout backButton;
	private ListView listView;
	public Dialog loadingDlg;
	private ISEService seService;
	/**
	 * Static, so an open channel left by one call is reused by the next readRecord of any
	 * instance; resetChannel and the success path set it back to null.
	 */
	private static IChannel channel;
	/**
	 * Static; the success path closes it but keeps the reference, so a later readRecord sees
	 * isClosed() and opens a new one.
	 */
	private static ISession session;
	/**
	 * Turned into bytes by readRecord and passed to openLogicalChannel.
	 */
	private String aidHex = "031345465131";// 应用标识符
	private byte[] aidBytes;
	private CSwiperController cswiperController;
	/**
	 * Sent first on every read; its reply must be at least 60 hex characters before any record is
	 * requested.
	 */
	private String selectCommand = "00A40000023F01";

	/**
	 * Hex replies of the record reads, cleared at the start of each successful select and filled
	 * before any parsing.
	 */
	private List<String> rawRecords = new ArrayList<String>();
	/**
	 * Filled by parse on the worker thread; RecordAdapter reads it only after the adapter is set
	 * on the UI thread.
	 */
	private List<RecordEntity> recordList = new ArrayList<RecordEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bluetooth_recharge_record);
		super.onCreate(savedInstanceState);

		listView = (ListView) findViewById(R.id.listview);

		// Static field of the fragment; if it is still null, the activity shows a toast and
		// finishes before building any view.
		seService = BluetoothRechargeFragment.seService;
		cswiperController = BluetoothRechargeFragment.cswiperController;
		if (seService == null) {
			Toast.makeText(this, StringUtils.getString(R.string.life_conn_mobile_ring_first), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			titleView = (TextView) findViewById(R.id.titleName);
			titleView.setText(StringUtils.getString(R.string.life_bus_card_record_title));

			backButton = (RelativeLayout) findViewById(R.id.btn_back);
			backButton.setOnClickListener(this);
			backButton.setVisibility(View.VISIBLE);

			showLoading();
			// readRecord blocks on card I/O, so it runs off the UI thread and every view change is
			// posted back with runOnUiThread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					if (readRecord() == 0) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoading();
								// The adapter is created only after recordList is fully built, so
								// getCount sees the final size.
								listView.setAdapter(new RecordAdapter());
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoading();
								Toast.makeText(ServiceBluetoothRechargeRecordActivity.this, StringUtils.getString(R.string.life_conn_mobile_ring_first), Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Dismisses any dialog still showing so that at most one is visible; setCancelable(true) lets
	 * the user close it while the worker thread keeps reading.
	 */
	private void showLoading() {
		try {
			if (loadingDlg != null && loadingDlg.isShowing()) {
				loadingDlg.dismiss();
			}
			loadingDlg = LoadingDialog.createLoadingDialog(this);
			loadingDlg.setCancelable(true);
			loadingDlg.show();
		} catch (Exception e) {
		}
	}

	private void hideLoading() {
		try {
			if (loadingDlg != null && loadingDlg.isShowing()) {
				loadingDlg.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 读取记录的方法
	 * @return 0表示成功,非0则是错误码
	 */
	public int readRecord() {
		try {
			// 会话未打开且没有通道时才重新建立
			if ((session == null || session.isClosed()) && channel == null) {
				try {
					// No reader gives 0x01, the same code as every other failure, so onCreate
					// treats all of them alike.
					IReader[] readers = seService.getReaders();
					if (readers.length < 1) {
						return 0x01;
					}
					try {
						// 创建一个会话
						session = readers[0].openSession();
						aidBytes = StringUtil.hexStringToBytes(aidHex);
						channel = session.openLogicalChannel(aidBytes);
					} catch (Exception e) {
						e.printStackTrace();
						// Undoes a half-finished setup, for example a session opened but a channel
						// refused, so the next call starts again.
						resetChannel();
						return 0x01;
					}
				} catch (Exception e) {
					return 0x01;
				}
			}

			byte[] transmit;
			try {
				transmit = channel.transmit(StringUtil.hexStringToBytes(selectCommand));
			} catch (Exception e) {
				e.printStackTrace();
				resetChannel();
				return 1;
			}
			String selectFileResult = StringUtil.bytesToHexString(transmit);// 选择文件的
																			// 返回值

			if (selectFileResult.length() >= 60) {
				String recordCommand = "00B2";
				String parameter = "C400";
				
				rawRecords.clear();
				recordList.clear();
				// recordno goes into p1 as two hex digits: 3 gives "00B203C400", 10 gives
				// "00B20AC400", so at most ten records are read.
				for (int recordno = 1; recordno < 11; recordno++) {
					String p1 = "";
					if (recordno <= 9)
						p1 = "0" + recordno;
					else
						p1 = "0A";
					String readCommand = recordCommand + p1 + parameter;
					try {
						transmit = channel.transmit(StringUtil.hexStringToBytes(readCommand));
					} catch (Exception e) {
						e.printStackTrace();
						resetChannel();
						return 1;
					}

					String readFileResult = StringUtil.bytesToHexString(transmit);// 读文件返回值的转载
					// A reply of exactly 6a83 ends the loop early and is not stored, so rawRecords
					// holds between 0 and 10 entries.
					if ("6a83".equals(readFileResult)) {
						break;
					}
					rawRecords.add(readFileResult);
				}
				// A record shorter than 46 hex characters makes parse throw. The outer catch then
				// closes the session and channel and returns 1.
				for (int i = 0; i < rawRecords.size(); i++) {
					parse(rawRecords.get(i));
				}
				
				// Only channel is nulled; the closed session makes the next readRecord build both
				// again.
				session.close();
				channel.close();
				channel = null;
			} else {
				resetChannel();
				return 1;
			}
			return 0;
		} catch (Exception e) {
			resetChannel();
			return 1;
		}
	}

	/**
	 * Closes channel, then session, swallowing each error so that one failed close does not stop
	 * the other; the session reference stays, and its closed state triggers a reopen.
	 */
	private static void resetChannel() {
		try {
			if (channel != null) {
				channel.close();
			}
		} catch (Exception e) {
		}
		channel = null;
		try {
			if (session != null) {
				session.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
     * 充值数据解析
     * @param dData 充值数据
     */
    public void parse(String dData)
    {
    	// Cuts fixed hex offsets: 4 characters of number, 6 of overdraw, 8 of amount, 2 of type,
    	// 12 of terminal number, 8 of date and 6 of time; characters past 46 are ignored.
    	RecordEntity entity = new RecordEntity();
    	String transactionNoStr = dData.substring(0, 4);
    	String overdrawMoneyStr = dData.substring(4, 10);
    	String transactionMoneyStr = dData.substring(10, 18);
    	String transactionTypeStr = dData.substring(18, 20);
    	String posNoStr = dData.substring(20, 32);
    	String transactionDateStr = dData.substring(32, 40);
    	String transactionTimeStr = dData.substring(40, 46);

    	entity.setTransactionNo(transactionNoStr);
    	entity.setOverdrawMoney(overdrawMoneyStr);
    	entity.setTransactionMoney(transactionMoneyStr);
    	entity.setTransactionType(transactionTypeStr);
    	entity.setPosNo(posNoStr);
    	entity.setTransactionDate(transactionDateStr);
    	entity.setTransactionTime(transactionTimeStr);
    	recordList.add(entity);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one row per RecordEntity, numbering rows from 1 in list order.
	 */
	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recordList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = LayoutInflater.from(ServiceBluetoothRechargeRecordActivity.this);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_bluetooth_recharge_record, null);
			}
			TextView tv_no = (TextView) convertView.findViewById(R.id.tv_id);
			TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
		    TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		    // All four fields are blanked first, so a reused view shows nothing stale if the
		    // parsing below throws.
		    tv_money.setText("");
		    tv_no.setText("");
		    tv_type.setText("");
		    tv_time.setText("");
		    
		    try {
		    	// The amount is hex in hundredths: "000003E8" gives 1000, shown as "10.00". An
		    	// amount above 7FFFFFFF throws, and the row stays blank.
		    	double num = Integer.parseInt(recordList.get(position).getTransactionMoney(), 16) / 100.0;
		    	DecimalFormat df = new DecimalFormat("0.00");
		    	tv_money.setText(df.format(num));
				tv_no.setText((position + 1) + "");
				// Type "02" and "06" each pick their own label; every other code gets the bus card
				// consumption label.
				if ("02".equals(recordList.get(position).getTransactionType())) {
					tv_type.setText(StringUtils.getString(R.string.life_bus_card_record_recharge_title));
				} else if ("06".equals(recordList.get(position).getTransactionType())) {
					tv_type.setText(StringUtils.getString(R.string.life_mobile_ring_record_consumption_title));
				} else{
					tv_type.setText(StringUtils.getString(R.string.life_bus_card_record_consumption_title));
				}
				// Passes the first four, next two and next two digits of the date and the first
				// four digits of the time as five format arguments; the last two time digits are
				// not shown.
				String time = getResources().getString(R.string.life_bus_card_record_format_date, recordList.get(position).getTransactionDate().substring(0, 4),
		    			recordList.get(position).getTransactionDate().substring(4, 6), 
		    			recordList.get(position).getTransactionDate().substring(6, 8),
		    			recordList.get(position).getTransactionTime().substring(0, 2),
		    			recordList.get(position).getTransactionTime().substring(2, 4));
		    	tv_time.setText(time);
            } catch (Exception e) {
            }
			return convertView;
		}

	}
}
