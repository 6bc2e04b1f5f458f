/*
 * Password prompt dialog built from call_bill_password_dlg_layout, sized to the shorter screen
 * side. Its buttons and input are looked up in onCreate, so the listener setters and getPassword
 * only work after the dialog has been created, for example after show().
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

public class CallbillPasswordDlg extends Dialog {
	private Button positiveButton = null; 
	private Button negativeButton = null;
	private EditText passwordInput = null;
	
	public CallbillPasswordDlg(Context context) {
		super(context);
	}
	
	public CallbillPasswordDlg(Context context, int theme) {
		super(context, theme);
	}
	
	protected CallbillPasswordDlg(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Uses the shorter side so the dialog fits in either orientation. For example, 1080×1920
		// and 1920×1080 both give 1080 pixels.
		int width = screenWidth > screenHeight ? screenHeight : screenWidth ;
		
		int gapWidth = (int)(40 * scale + 0.5f);
		
		LinearLayout view = (LinearLayout)LayoutInflater.from(getContext())
				.inflate(R.layout.call_bill_password_dlg_layout, null);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				width, 
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		// Must come before setContentView; Android rejects window feature requests once content
		// has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
		setContentView(view, llp);
		positiveButton = (Button)view.findViewById(R.id.btn_yes);
		negativeButton= (Button)view.findViewById(R.id.btn_cancel);
		passwordInput = (EditText)view.findViewById(R.id.et_pwd);
		
	}
	/**
	 * get the width of the screen 
	 */
	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = ctx.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * get the height of the screen
	 */
	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = ctx.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	/**
	 * Fails with a NullPointerException if called before onCreate, because positiveButton is still
	 * null then; the same holds for the negative button.
	 */
	public void setDialogPositiveButton(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}
	
	public void setDialogNegativeButton(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
	
	/**
	 * Returns null before onCreate has run, and otherwise the untrimmed text, which may be empty.
	 */
	public String getPassword(){
		String pwdStr = null;
		if(passwordInput != null){
			pwdStr = passwordInput.getText().toString();
		}
		return pwdStr;
	}

}
