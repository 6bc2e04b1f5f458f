/*
 * Collects a mobile number for password recovery (clickType 1) or registration (any other value)
 * and routes the user to the next screen. The text watcher formats input into 3-4-4 groups and,
 * once 11 digits are present, calls checkCellphoneStatus, whose server reply enables or disables
 * Next. onClick checks the formatted length and picks the next activity. When the caller says a
 * phone is on record and the entry matches it, SMS verification is skipped; otherwise the user
 * goes to ObtainSmsCodeActivity.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FillCellphoneActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout mBtnBack;
	private TextView mTvTitle;
	private EditText mEtPhone;
	private Button mBtnNext;
	private TextView mTvPhoneInvalid;
	private String mCellphone;
	/**
	 * True when the caller has a phone on record; together with mCellphone it decides whether Next
	 * skips SMS verification.
	 */
	private boolean mHasCellphone;
	/**
	 * 1 selects the forget-password flow and any other value selects registration; it sets the
	 * title and is passed on to the SMS screen.
	 */
	private int mClickType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obtained_cellphone);
		if (getIntent().getExtras() != null) {
			mCellphone = getIntent().getExtras().getString("cellphone");
			mHasCellphone = getIntent().getExtras().getBoolean("hasCellphone");
			mClickType = getIntent().getExtras().getInt("clickType");
		}
		
		// Null becomes an empty string so the prefill and the equality check in onClick always
		// have a string.
		if (mCellphone == null) {
			mCellphone = "";
		}
		
		initViews();
	}

	private void initViews() {
		mBtnBack = (RelativeLayout) findViewById(R.id.btn_back);
		mTvTitle = (TextView) findViewById(R.id.titleName);
		if (mClickType == 1) {
			mTvTitle.setText(StringUtils.getString(R.string.forget_password));
		} else {
			mTvTitle.setText(StringUtils.getString(R.string.register));
		}
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mTvPhoneInvalid = (TextView) findViewById(R.id.tv_phone_invalid);
		mBtnBack.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mEtPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 按 3-4-4 格式插入空格
				StringBuilder sb = new StringBuilder();
				// Keeps every non-space character, plus whatever sits at indexes 3 and 8, the
				// separator slots; when the builder reaches length 4 or 9 without a trailing
				// space, a space goes before the last character, so typing "13812345678" yields
				// "138 1234 5678".
				for (int i = 0; i < s.length(); i++) {
					if (i == 3 || i == 8 || s.charAt(i) != ' ') {
						sb.append(s.charAt(i));

						if (sb.length() == 4 || sb.length() == 9) {
							if (sb.charAt(sb.length() - 1) != ' ') {
								sb.insert(sb.length() - 1, ' ');
							}
						}
						// After the last character, if exactly 11 digits remain, the number is
						// checked with the server.
						if (i == s.length() - 1 && sb.toString().trim().replace(" ", "").length() == 11) { // 输入完成校验电话号码
							checkCellphoneStatus(sb.toString().trim().replace(" ", ""));
						}

						// Holds for every character of a 13-character entry, so each edit
						// re-enables Next and clears an earlier server rejection until the next
						// check.
						if (i < 13) {
							mBtnNext.setEnabled(true);
							mBtnNext.setTextColor(getResources().getColor(R.color.white));
						    mTvPhoneInvalid.setText("");
						    mTvPhoneInvalid.setVisibility(View.GONE);
						}
					}
				}

				// Rewrites only when the formatting changed; setText re-enters this watcher, and
				// this equality test stops the loop, with the cursor placed at the end.
				if (!sb.toString().equals(s.toString())) {
					mEtPhone.setText(sb.toString());
					mEtPhone.setSelection(sb.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		if (mCellphone != null) {
			// The prefill passes through the watcher, so it is formatted and, at 11 digits,
			// checked.
			mEtPhone.setText(mCellphone);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Hides the keyboard before leaving so it does not stay open over the previous screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
			finish();
			break;
		case R.id.btn_next:
			String fomatNumber = mEtPhone.getText().toString();
			String number = fomatNumber.replace(" ", "");

			if ("".equals(fomatNumber)) { // 请输入你的手机号
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
				break;
			}
			
			// 13 is 11 digits plus the two spaces of the 3-4-4 format; any other length is
			// rejected.
			if (fomatNumber.length() != 13) { // 你输入的电话号码有误
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_your_input_not_telephone), Toast.LENGTH_SHORT).show();
				break;
			} 
			
			if (mHasCellphone) { // 设置过手机
				// A match with the number on record goes straight to the next step with an empty
				// code; registration also passes type "0".
				if (number.equals(mCellphone)) {
					Bundle bundle = new Bundle();
					bundle.putString("cellphone", number);
					bundle.putString("code", "");
					if (mClickType == 1) { // 忘记密码
						bundle.putBoolean("hascellphone", true);
						startActivity(new Intent(FillCellphoneActivity.this, ForgetPasswordActivity.class).putExtras(bundle));
					} else { // 注册
						bundle.putBoolean("hascellphone", true);
						bundle.putString("type", "0");
						startActivity(new Intent(FillCellphoneActivity.this, RegistAndForgetPasswordActivity.class).putExtras(bundle));
					}
				} else { // 输入的手机号码与传入的号码不同
					// A number that differs from the one on record still needs SMS verification.
					Bundle bundle = new Bundle();
					bundle.putString("cellphone", number);
					bundle.putInt("clickType", mClickType);
					startActivity(new Intent(FillCellphoneActivity.this, ObtainSmsCodeActivity.class).putExtras(bundle));
				}
			} else { // 没有设置过手机
				Bundle bundle = new Bundle();
				bundle.putString("cellphone", number);
				bundle.putInt("clickType", mClickType);
				startActivity(new Intent(FillCellphoneActivity.this, ObtainSmsCodeActivity.class).putExtras(bundle));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a checkUserStatus request holding the number and a creation time; the reply arrives
	 * through the listener set after runOne.
	 */
	private void checkCellphoneStatus(String cellphone) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("msgType", "checkUserStatus");
			params.put("createTime", DateUtil.getCreateTime());
			
			HashMap<String,String> content = new HashMap<String,String>();
			content.put("cellphone", cellphone);
			params.put("content",content);
			
			HttpThreadRequest httpThreadRequest = new HttpThreadRequest(this, params, 10000);
			httpThreadRequest.showDialog();
			httpThreadRequest.runOne();
			httpThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, final String resultCode, final String resultMsg) {
					try {
						// An empty reply changes nothing; code "0" enables Next, "4" or "6" show
						// resultMsg and disable Next, and other codes leave the state as it is.
						if (!"".equals(strRet)) {
							JSONObject resultJson = new JSONObject(strRet);
							if ("0".equals(resultJson.getString("resultCode"))) {
								mTvPhoneInvalid.setText("");
							    mTvPhoneInvalid.setVisibility(View.GONE);
							    
								mBtnNext.setEnabled(true);
								mBtnNext.setTextColor(getResources().getColor(R.color.white));
							} else if ("4".equals(resultJson.getString("resultCode")) ||
									"6".equals(resultJson.getString("resultCode"))) {
								mTvPhoneInvalid.setText(resultMsg);
							    mTvPhoneInvalid.setVisibility(View.VISIBLE);
							    
								mBtnNext.setEnabled(false);
								mBtnNext.setTextColor(getResources().getColor(R.color.preferential_text_gray)); 
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
