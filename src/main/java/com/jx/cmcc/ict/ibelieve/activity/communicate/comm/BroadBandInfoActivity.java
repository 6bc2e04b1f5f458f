/*
 * Shows a broadband menu: a fixed list of four entries, each pairing a name with an icon, plus
 * three text links below a title. The layout is loaded in onCreate and initViews wires the views,
 * the link listeners and BroadbandInfoAdapter to the list. onClick acts only on the back button,
 * which closes the screen. The three links and the list rows have listeners attached, but clicking
 * them triggers nothing.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

public class BroadBandInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	//标题
	private TextView titleView,detectView,availableAreaView,helpView;
	//列表
	private ListView infoList;
	//返回按钮
	private RelativeLayout backButton;
	private BroadbandInfoAdapter adapter;
	private SharePreferenceUtil preferenceUtil;
	
	/**
	 * Parallel to infoIcons: index i of both arrays describes row i, and getCount uses this
	 * array's length, so infoIcons must be at least as long.
	 */
	private String[] infoNames = {"宽带提速","宽带续费","HITV新装","我的宽带"};
	private int[] infoIcons = {R.drawable.ic_broadband_speedup,R.drawable.ic_broadband_renewals,R.drawable.ic_hitv_new_user,R.drawable.ic_my_broadband};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_broadband_info);
		preferenceUtil = new SharePreferenceUtil(this);
		
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.comm_pay_bill_title));
		
		detectView = (TextView) findViewById(R.id.broadband_detect);
		availableAreaView = (TextView) findViewById(R.id.broadband_available_area);
		helpView = (TextView) findViewById(R.id.broadband_help);
		
		availableAreaView.setOnClickListener(this);
		detectView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		
		adapter = new BroadbandInfoAdapter(this);
		infoList = (ListView) findViewById(R.id.info_list);
		infoList.setAdapter(adapter);
		infoList.setOnItemClickListener(this);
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
	
	private void initData(){
		
	}
	
	/**
	 * Rows come straight from infoNames and infoIcons by position; getItem and getItemId return
	 * fixed values, so callers must identify a row by its position.
	 */
	public class BroadbandInfoAdapter extends BaseAdapter{
		
		private Context context;
		
		public BroadbandInfoAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return infoNames.length;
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
			// Only the inflated row is reused; its child views are looked up again on every call
			// because no holder is cached.
			if(convertView == null){
				convertView = View.inflate(BroadBandInfoActivity.this, R.layout.item_comm_broadband_info, null);
			}
			ImageView mIcon = (ImageView) convertView.findViewById(R.id.info_icon);
			TextView mInfoName = (TextView) convertView.findViewById(R.id.info_name);
			TextView view = (TextView) convertView.findViewById(R.id.info_extra);
			
			mInfoName.setText(infoNames[position]);
			// The icon is set on every bind, so a recycled row never keeps the previous row's
			// image.
			mIcon.setImageDrawable(getResources().getDrawable(infoIcons[position]));
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	
}
