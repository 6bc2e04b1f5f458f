/*
 * A search screen that sends a typed keyword to the server and opens the result page. The keyword
 * can be submitted with the keyboard's Enter key or with the search button, and both paths make
 * the same empty check before calling doSearch with type "1". doSearch builds a
 * SearchMerchantProduct message from the stored phone number and token, wraps it with the Util
 * helpers and sends it through HttpsProtocalRequest. The completion listener then opens
 * WebViewActivity on the returned url and closes this screen, sends the user to login, or shows a
 * server-error toast.
 */
package com.jx.cmcc.ict.ibelieve.activity.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.SearchMerchantProduct;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.KeyboardListenRelativeLayout;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Supplies the phone number and token for doSearch; it is created in onCreate, so doSearch
	 * must not run before onCreate.
	 */
	private SharePreferenceUtil preferenceUtil;
	private KeyboardListenRelativeLayout keyboardLayout;
	private EditText searchInput;//搜索框
	private Button searchButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		preferenceUtil  = new SharePreferenceUtil(this);
		keyboardLayout = (KeyboardListenRelativeLayout)findViewById(R.id.keyboardRelativeLayout);


		searchInput = (EditText)findViewById(R.id.et_content);
		// DIP units keep the text size tied to screen density, so the 18 is not scaled by the
		// system font-size setting.
		searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the key-down of a real Enter key is handled; for editor actions not caused
				// by a key, event is null, so flag stays false and the default handling runs.
				boolean flag = false;
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					String keyString = searchInput.getText().toString();
					if (keyString.equals("")) {// 关键字为空不能提交
						Toast.makeText(SearchActivity.this,
								StringUtils.getString(R.string.text_please_input_keyword),
								Toast.LENGTH_SHORT).show();
					} else {
						doSearch("1",keyString);
					}
					// Returning true consumes the Enter key-down even when the keyword is empty,
					// so the key is not passed on to the input box.
					flag = true;
				}
				return flag;
			}
		});

		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
					default:
						break;
				}
			}
		});
		searchButton = (Button)findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only btn_search is acted on; clicks from any other view fall through and do nothing.
		switch (v.getId()) {
		case R.id.btn_search:
			String keyString = searchInput.getText().toString();
			if (keyString.equals("")) {// 关键字为空不能提交
				Toast.makeText(SearchActivity.this,
						StringUtils.getString(R.string.text_please_input_keyword),
						Toast.LENGTH_SHORT).show();
			} else {
				doSearch("1",keyString);
			}
		}
	}

	/**
	 *  搜索
	 */	
	private void doSearch(String type,String key) {
		try {
			SearchMerchantProduct.Builder builder = new SearchMerchantProduct.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.type(type);
			builder.keyword(key);
			SearchMerchantProduct msg = builder.build();
			// The message bytes become a String using the platform default charset; Util then adds
			// the protocol header under the same "4.11.1" code that is given to the request.
			String tString = Util.getTString(SearchActivity.this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(SearchActivity.this, "4.11.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					SearchActivity.this,
					msgString,
					"4.11.1",
					new SharePreferenceUtil(SearchActivity.this).getTelephone(),
					new SharePreferenceUtil(SearchActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();

			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					// On code "0", strRet must be a JSON object with a "url" string; if parsing
					// fails or the key is missing, the catch below shows the server-error toast.
					if (("0").equals(resultCode)) {
						try{
						JSONObject content = new JSONObject(strRet);
						String title = StringUtils.getString(R.string.text_search);
						String url = content.getString("url");
						Bundle bundle = new Bundle();
						bundle.putString("title",title);
						bundle.putString("url",url);
						startActivity(new Intent().setClass(SearchActivity.this, WebViewActivity.class).putExtras(bundle));
						// Finishing this screen means going back from the web page does not return
						// to the search box.
						finish();
						}catch (Exception e){
							Toast toast=Toast.makeText(SearchActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} else if (("1".equals(resultCode))) {
						new Util(SearchActivity.this)
								.clearDataAndStartLogin();
					} else if (("2".equals(resultCode))) {
						new Util(SearchActivity.this)
								.clearDataAndStartLogin();
					}else{
						Toast toast=Toast.makeText(SearchActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast toast=Toast.makeText(SearchActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
}
