/*
 * Looks up a traffic violation by the punishment number the user types and opens
 * IllegalPayOfflineActivity with it. The OK button leads to queryPunish, which builds a
 * QueryPeccByPunish message, wraps it with protocol code "8.19.1" and sends it through
 * HttpsProtocalRequest; the loadComplete callback parses resultList into an Illegal and passes it
 * on in an Intent. Two other clickable views open IllegalOfflineHandledActivity and a full-screen
 * ServiceIllegalPunishNumberDialog.
 */
package com.jx.cmcc.ict.ibelieve.fragment.life.illegal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryPeccByPunish;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalOfflineHandledActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ServiceIllegalPunishNumberDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayIllegalBillFragment extends Fragment implements View.OnClickListener{
	private Context context;
	
	private Button okButton;
	private TextView handledText;
	private EditText billEdit;

	private SharePreferenceUtil prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context = getActivity();
		
		prefs = new SharePreferenceUtil(getActivity());
		
		View view = inflater.inflate(R.layout.fragment_pay_illegal_bill, container, false);
		
	    billEdit = (EditText) view.findViewById(R.id.illegal_bill);
		okButton = (Button) view.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		 ((ImageView) view.findViewById(R.id.img_jdc_tip)).setOnClickListener(this);
		
		handledText = (TextView) view.findViewById(R.id.tv_handled_illegal);
		handledText.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//查询
		case R.id.btn_ok:
			queryPunish();
			break;
			
			//历史查询
		case R.id.tv_handled_illegal:
			Intent intent = new Intent();
			intent.setClass(getActivity(), IllegalOfflineHandledActivity.class);
			getActivity().startActivity(intent);
			break;
			
		case R.id.img_jdc_tip:
			// The dialog is final so the close listener can capture it; that button only dismisses
			// it.
			final ServiceIllegalPunishNumberDialog dialog = new ServiceIllegalPunishNumberDialog(getActivity(), R.style.dialog_fullscreen);
			dialog.show();
			dialog.setCloseButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the lookup for the typed number. Only a truly empty field is rejected, since
	 * TextUtils.isEmpty does not trim, so "  " is sent as it stands. Exceptions while building or
	 * sending the request are only printed.
	 */
	void queryPunish(){

		final String punishNum = billEdit.getText().toString();

		if(TextUtils.isEmpty(punishNum)){
			
			Toast.makeText(getActivity(), StringUtils.getString(R.string.plz_input_punish_paper), Toast.LENGTH_SHORT).show();

		}else{

			try
			{
				QueryPeccByPunish.Builder builder = new QueryPeccByPunish.Builder();
				builder.cellphone(prefs.getTelephone());
				builder.accessToken(prefs.getToken());
				builder.punishNum(punishNum);
				QueryPeccByPunish msg = builder.build();
				String tString = Util.getTString(context,new String(msg.toByteArray()));
				String msgString = Util.addProtocolHeader(context, "8.19.1",tString);
				HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(context,msgString,"8.19.1",
				new SharePreferenceUtil(context).getTelephone(), new SharePreferenceUtil(context).getCity());
				httpProtocalRequest.run();
				httpProtocalRequest.showDialog();
				httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){
	
							@Override
							public void loadComplete(String strRet, String resultCode, String resultMsg) {
	
								// Success needs code "0" and a non-empty body; "-2" shows the
								// server's message, "1" and "2" both call clearDataAndStartLogin,
								// and any other code shows the generic failure toast.
								if(resultCode.equals("0") && !TextUtils.isEmpty(strRet)){
	
									try
									{
										// 解析
										Illegal mIllegal = new Illegal();
										
										JSONArray jarray = new JSONObject(strRet).getJSONArray("resultList");
										for (int i = 0; i < jarray.length(); i++) {
											
											JSONObject obj = jarray.getJSONObject(i);
											mIllegal.amount = obj.getString("illegalHandle");
											mIllegal.article = obj.getString("lawArticle");
											// carNum is stored in reserve1 and payFlag in
											// reserve4, so code reading Illegal must look there
											// for them.
											mIllegal.reserve1 = obj.getString("carNum");
											mIllegal.reserve2 = obj.getString("reserve2");
											mIllegal.reserve3 = obj.getString("reserve3");
											mIllegal.reserve4 = obj.getString("payFlag");
											mIllegal.reserve5 = obj.getString("reserve5");
											mIllegal.address = obj.getString("illegalAddress");
											mIllegal.date = obj.getString("illegalTime");
											mIllegal.score = obj.getString("illegalScore");
											mIllegal.organ = obj.getString("issuerName");
											mIllegal.mode = obj.getString("trafficMode");
											mIllegal.content = obj.getString("illegalContent");
											mIllegal.isSelf = obj.getString("isself");
											mIllegal.dealTime = obj.getString("dealTime");
											mIllegal.status = obj.getString("status");
											mIllegal.penalty = obj.getString("punishNum");
											mIllegal.action = obj.getString("illegalAction");
										}
										
										Intent intent = new Intent();
										intent.setClass(getActivity(), IllegalPayOfflineActivity.class);
										// Passing the object as an extra compiles only because
										// Illegal is Serializable or Parcelable; it is stored
										// under the key "illegal".
										intent.putExtra("illegal", mIllegal);
										startActivity(intent);
	
									}catch(Exception e){
										// A missing key aborts parsing here, with a failure toast
										// and no navigation.
										e.printStackTrace();
										Toast.makeText(getActivity(),"查询失败",Toast.LENGTH_SHORT).show();
									}
	
								}else if("-2".equals(resultCode)){
									Toast.makeText(getActivity(),resultMsg,Toast.LENGTH_SHORT).show();
								}else if("1".equals(resultCode)){
									new Util(getActivity()).clearDataAndStartLogin();
								}else if("2".equals(resultCode)){
									new Util(getActivity()).clearDataAndStartLogin();
								}else{
									Toast.makeText(getActivity(),"查询失败",Toast.LENGTH_SHORT).show();
								}
							}
						});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		
	}

}
