/*
 * Shows a non-cancelable, full-width dialog that presents an award message and one button to claim
 * it. Both public constructors inflate the same layout, remove the title and set the content. The
 * caller then fills in the message text and attaches the button's click listener. The protected
 * constructor inflates nothing, and neither setter checks for that. Because the dialog cannot be
 * cancelled, the claim button's listener is the caller's way to close it.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class UpgradeAwardDialog extends Dialog {

	private Button awardButton;
	private TextView awardContentView;
	
	private LayoutInflater inflater;
	private LinearLayout contentView;
		
	public UpgradeAwardDialog(Context context, int theme) {
		super(context,theme);
		inflater = LayoutInflater.from(getContext());
		contentView = (LinearLayout)inflater.inflate(R.layout.dialog_upgrade_award, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
		    LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Must run before setContentView, or the window throws. After setCancelable(false), back
		// presses and outside taps no longer close the dialog.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);		
		this.setContentView(contentView, params);
	}
	

	/**
	 * This constructor leaves contentView null, so both setters need one of the public
	 * constructors.
	 */
	protected UpgradeAwardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public UpgradeAwardDialog(Context context) {		
		super(context);
		inflater = LayoutInflater.from(getContext());
		contentView = (LinearLayout)inflater.inflate(R.layout.dialog_upgrade_award, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
		    LinearLayout.LayoutParams.WRAP_CONTENT);
		
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);		
		this.setContentView(contentView, params);		
	}
	
	public static int getScreenWidth(Context ctx)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight(Context ctx)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Each call looks the button up again and replaces its previous listener.
	 */
	public void setGetAwardButton(View.OnClickListener listener) {
		awardButton = (Button)contentView.findViewById(R.id.btn_get_award);
		awardButton.setOnClickListener(listener);
	}
	
	/**
	 * The text is shown as plain text. Each call overwrites the previous message.
	 */
	public void setAwardContentText(String awardContentText){		
		awardContentView = (TextView)contentView.findViewById(R.id.tv_award_content);
		awardContentView.setText(awardContentText);	
	}
}
