/*
 * Shows a title-less confirmation dialog with two panes, of which only one is visible. The
 * is_quick flag picks the update pane when true and the match pane when false. Neither the back
 * key nor the cancel mechanism closes the dialog. The caller wires the confirm, match and no-match
 * buttons and fills in the before and after name texts through setters. Each setter looks up its
 * view in the inflated root at call time. Both public constructors repeat the same setup. Two
 * static helpers report the screen size in pixels.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class NameUpdateConfirmDialog extends Dialog{

	private LinearLayout matchLayout,updateLayout;
	private Button matchButton=null,noMatchButton=null,confirmButton=null;
	private TextView beforeNameView=null,afterNameView=null;
	private LayoutInflater inflater;
	private LinearLayout rootLayout;
	private boolean checked=false;

	/**
	 * Inflates the layout, removes the title bar, makes the dialog non-cancelable and shows
	 * exactly one pane, chosen by is_quick.
	 */
	public NameUpdateConfirmDialog(Context context, int theme,boolean is_quick) {
		super(context, theme);
		inflater = LayoutInflater.from(this.getContext());
		rootLayout = (LinearLayout)inflater.inflate(R.layout.dialog_name_update_confirm, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Android requires requestFeature before content is set, so this call must stay ahead of
		// setContentView or it throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		// With cancelable false, the back key does not close the dialog. It closes only through
		// explicit dismiss calls.
		this.setCancelable(false);
		matchLayout = (LinearLayout)rootLayout.findViewById(R.id.matchLayout);
		updateLayout = (LinearLayout)rootLayout.findViewById(R.id.updateLayout);
		if(is_quick)
		{
			matchLayout.setVisibility(View.GONE);
			updateLayout.setVisibility(View.VISIBLE);
		}	
		else 
		{
			matchLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.GONE);
		}
		this.setContentView(rootLayout, layoutParams);
	}
	/**
	 * This constructor inflates nothing, so rootLayout stays null. The button and text setters
	 * below work only on dialogs built with the public constructors.
	 */
	protected NameUpdateConfirmDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public NameUpdateConfirmDialog(Context context,boolean is_quick) {
		super(context);
		inflater = LayoutInflater.from(this.getContext());
		rootLayout = (LinearLayout)inflater.inflate(R.layout.dialog_name_update_confirm, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		this.setCancelable(false);
		matchLayout = (LinearLayout)rootLayout.findViewById(R.id.matchLayout);
		updateLayout = (LinearLayout)rootLayout.findViewById(R.id.updateLayout);
		if(is_quick)
		{
			matchLayout.setVisibility(View.GONE);
			updateLayout.setVisibility(View.VISIBLE);
		}	
		else 
		{
			matchLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.GONE);
		}
		this.setContentView(rootLayout, layoutParams);
		
	}
	public boolean isChecked()
	{
		return checked;
	}
	/**
	 * Reads the width in pixels from the context's current display metrics, which follow the
	 * current orientation.
	 */
	public static int getScreenWidth(Context ctx)
    {
 
        DisplayMetrics dm = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx)
    {
 
        DisplayMetrics dm = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
	/**
	 * A listener can be attached to a button in either pane, including the hidden one. It simply
	 * never fires while that pane is GONE.
	 */
	public void setDialogConfirmButton(View.OnClickListener onClickListener) {
		confirmButton = (Button)rootLayout.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(onClickListener);  		   
	}
	public void setDialogMatchButton(View.OnClickListener onClickListener) {
		matchButton = (Button)rootLayout.findViewById(R.id.btn_match);
		matchButton.setOnClickListener(onClickListener);	   
	}
	public void setDialogNoMatchButton(View.OnClickListener onClickListener) {
		noMatchButton = (Button)rootLayout.findViewById(R.id.btn_no_match);
		noMatchButton.setOnClickListener(onClickListener);	   
	}
	/**
	 * Looked up by id on each call, so calling the setter again overwrites the text.
	 */
	public void setUpdateBeforeNameText(String update_before_name) {
		beforeNameView = (TextView)rootLayout.findViewById(R.id.tv_update_before_name);
		beforeNameView.setText(update_before_name);
	}
	public void setUpdateAfterNameText(String update_after_name) {
		afterNameView = (TextView)rootLayout.findViewById(R.id.tv_update_after_name);
		afterNameView.setText(update_after_name);
	}

}
