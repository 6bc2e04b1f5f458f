/*
 * Shows a broadband summary: either a band name, speed and validity period, or a panel saying
 * there is none. When the view is built, a cached JSON response from SharePreferenceUtil picks
 * which one is shown. Each time the fragment becomes visible, a counter on the Global application
 * is raised, and from its second value on, fresh data is requested with protocol code "2.37.1". A
 * reply with resultCode "0" is cached and shown; any other reply shows the no-band panel. Tapping
 * the panel opens WebViewActivity on a fixed broadband page and logs the click.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.GetMyBroadbandInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import org.json.JSONObject;

/**
 * <pre>
 * 务集合页
 * </pre>
 */
public class CommBottomTwoFragment extends Fragment implements View.OnClickListener {

	private LinearLayout speedLayout;
	private LinearLayout noBandLayout;
	private LinearLayout expiryDateLayout;

	private TextView bandNameView;
	private TextView bandSpeedView;
	private TextView bandDateView;
	
	/**
	 * Built in onCreate; requestBandInfo reads the phone number, token and city from it, so it
	 * needs onCreate to have run first.
	 */
	private SharePreferenceUtil sharedPrefs;
	
	/**
	 * Set to true in the constructor and not changed within this class, so the tap always opens
	 * the page.
	 */
	private boolean clickable;
	
	public CommBottomTwoFragment() {
		clickable = true;
	}

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps sharedPrefs across configuration changes, while the views
        // are rebuilt in onCreateView.
        setRetainInstance(true);
        sharedPrefs = new SharePreferenceUtil(getActivity());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_communicate_bottom_two, container, false);
		((RelativeLayout) view.findViewById(R.id.layout)).setOnClickListener(this);
		speedLayout = (LinearLayout) view.findViewById(R.id.speedLayout);
		noBandLayout = (LinearLayout) view.findViewById(R.id.noBandLayout);
		expiryDateLayout = (LinearLayout) view.findViewById(R.id.expiryDateLayout);
		
		bandNameView = (TextView) view.findViewById(R.id.tv_name);
		bandSpeedView = (TextView) view.findViewById(R.id.tv_speed);
		bandDateView = (TextView) view.findViewById(R.id.tv_Date);
		/**是否存有本地数据**/
		if (!new SharePreferenceUtil(getActivity()).getBandBordstrRet().equals("")) {
			try {
				if(!"".equals(new SharePreferenceUtil(getActivity()).getBandBordstrRet())){
					JSONObject json = new JSONObject(new SharePreferenceUtil(getActivity()).getBandBordstrRet());
					// For a cache such as resultCode "0", bandWidth "20", beginTime "A" and
					// endTime "B", the panel shows "20MB" and "A ~ B". A missing key throws a
					// JSONException, which is caught and printed.
					if ("0".equals(json.getString("resultCode"))) {
						// Writes the cached string back to the preferences unchanged.
						new SharePreferenceUtil(getActivity()).saveBandBordstrRet(new SharePreferenceUtil(getActivity()).getBandBordstrRet());
						/**显示宽带**/
						showBand(json.getString("bandName"), json.getString("bandWidth") + "MB", json.getString("beginTime"), json.getString("endTime"));
					} else {
						/**显示没有宽带**/
						showNoBand();
					}
				}else{
					/**显示没有宽带**/
					showNoBand();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return view;
	}
	
	/**显示没有宽带**/
	private void showNoBand() {
		// INVISIBLE rather than GONE keeps the hidden rows' space, so the layout does not shift
		// between the two states.
		speedLayout.setVisibility(View.INVISIBLE);
		noBandLayout.setVisibility(View.VISIBLE);
		expiryDateLayout.setVisibility(View.INVISIBLE);
	}

	/**显示有宽带**/
	private void showBand(String name, String speed, String beginTime,
			String endTime) {
		bandNameView.setText(name);
		bandSpeedView.setText(speed);
		// The period is shown as the begin and end strings joined by " ~ ".
		bandDateView.setText(beginTime + " ~ " + endTime);
		noBandLayout.setVisibility(View.INVISIBLE);
		speedLayout.setVisibility(View.VISIBLE);
		expiryDateLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout:
			if (clickable) {
				Bundle bundle = new Bundle();
				bundle.putString("title", StringUtils.getString(R.string.title_board_band_service));
				// The page title comes from resources, and the URL is fixed here.
				bundle.putString("url", "http://203.0.113.10:5001/newwap/wxpage/home.action#!/kdzone");
				startActivity(new Intent(getActivity(), WebViewActivity.class).putExtras(bundle));
				Util.uploadLog(getActivity(), "ClickEvent", "2", "10", "");
			}
			break;
		}
	}

	/**请求宽带信息**/
	private void requestBandInfo() {
		// The request carries only the phone number and the access token from the preferences.
		GetMyBroadbandInfo.Builder builder = new GetMyBroadbandInfo.Builder();
		
		builder.cellphone(sharedPrefs.getTelephone());
		builder.accessToken(sharedPrefs.getToken());

		GetMyBroadbandInfo content = builder.build();
		// The built message is serialized to bytes, turned into a String and passed through
		// Util.getTString. It is then wrapped by Util.addProtocolHeader under protocol code
		// "2.37.1", the same code given to HttpsProtocalRequest.
		String contentString = Util.getTString(getActivity(),new String(content.toByteArray()));
		String msgString = Util.addProtocolHeader(getActivity(),"2.37.1", contentString);
		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
				getActivity(),msgString,  "2.37.1",
				sharedPrefs.getTelephone(),sharedPrefs.getCity());
		httpProtocalRequest.run();
		httpProtocalRequest.setReCommunicate(true);
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				try {
					if (!"".equals(strRet)) {
						JSONObject json = new JSONObject(strRet);
						if ("0".equals(json.getString("resultCode"))) {
							new SharePreferenceUtil(getActivity()).saveBandBordstrRet(strRet);
							showBand(json.getString("bandName"), json.getString("bandWidth") + "MB", json.getString("beginTime"), json.getString("endTime"));
						} else {
							showNoBand();
						}
					} else {
						showNoBand();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A reply that cannot be parsed, or lacks a field, also falls back to the
					// no-band panel.
					showNoBand();
				}
			}
		});

	}
	
	/**
	 * 当Fragment的可见性发生变化时，该函数会被调用，相应的，对用户可见的时候，isVisibleToUser为true,
	 * 否则为false
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			try {
				((Global)getActivity().getApplication()).intoBroadBandNum ++;
					// If the fragment is not attached, getActivity() is null; the exception is
					// caught and no request is made.
					if (((Global)getActivity().getApplication()).intoBroadBandNum > 1) {
						requestBandInfo();
					}
			} catch (Exception e) {

			}
		}
	}
	

}
