/*
 * Lets callers configure a dialog in any order, before or after it is shown. Each setter stores
 * its value in a field. Once the dialog exists, the setter also forwards the value to the inner
 * DialogContent. The first show() builds DialogContent, whose constructor creates and shows an
 * AlertDialog, inflates the material layout into its window and applies every stored setting.
 * Later show() calls only re-show that same AlertDialog. Buttons and the dismiss listener are read
 * only in that constructor, so they must be set before the first show().
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class MaterialDialog{
  /**
   * Null until the first show(). Every setter tests it to choose between only storing a value and
   * also applying it to the live window.
   */
  private DialogContent content;
  private boolean shown = false;
  private Context context;

  private CharSequence title;
  private int titleResId;
  private CharSequence message;
  private int messageResId;
  
  private Button positiveButton;
  private LinearLayout.LayoutParams negativeLayoutParams;
  private Button negativeButton;
  
  private int backgroundResId;
  private Drawable background;
  private View customView;
  
  /**
   * Unlike customView, which replaces the R.id.contentView container, this view goes into
   * R.id.message_content_view.
   */
  private View contentView;
  private boolean cancelOnTouchOutside;
  private DialogInterface.OnDismissListener onDismissListener;

  
  /**
   * Created inside the DialogContent constructor, so it is null until the first show(). dismiss()
   * must therefore only be called after show().
   */
  private AlertDialog alertDialog;
  public MaterialDialog(Context ctx){
    this.context = ctx;
  }
  
  /**
   * The first call builds the whole window. Later calls skip rebuilding because setters made after
   * the first show already went straight to the live content.
   */
  public void show(){
    if(!shown){
      content = new DialogContent();
    }else{
      alertDialog.show();
    }
    shown = true;
  }

  public MaterialDialog setView(View view){
    this.customView = view;
    if(content != null){
      content.setCustomView(view);
    }
    return this;
  }
  
  public MaterialDialog setContentView(View view){
    this.contentView = view;
    if(content != null){
      content.setMessageContentView(contentView);
    }
    return this;
  }

  public MaterialDialog setBackground(Drawable background){
    this.background = background;
    if(content != null) {
      content.setBackground(background);
    }
    return this;
  }
  
  public MaterialDialog setBackgroundResource(int resId){
    this.backgroundResId = resId;
    if(content != null) {
      content.setBackgroundResource(backgroundResId);
    }
    return this;
  }
  
  public void dismiss(){
    alertDialog.dismiss();
  }
  
  /**
   * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
   * example, 12dp at density 2.0 gives 24.0 + 0.5 = 24.5, which truncates to 24.
   */
  private int dpToPx(float dp){
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }
  public MaterialDialog setTitle(int titleResId){
    this.titleResId = titleResId;
    if(content != null){
      content.setTitle(titleResId);
    }
    return this;
  }

  public MaterialDialog setTitle(CharSequence title){
    this.title = title;
    if(content != null){
      content.setTitle(title);
    }
    return this;
  }
  
  public MaterialDialog setMessage(int messageResId){
    this.messageResId = messageResId;
    if(content != null){
      content.setMessage(messageResId);
    }
    return this;
  }
  public MaterialDialog setMessage(CharSequence message){
    this.message = message;
    if(content != null){
      content.setMessage(message);
    }
    return this;
  }
    
  /**
   * The button is only built and stored here. It joins the dialog's button row when the first
   * show() runs, so calling this afterwards has no visible effect. A second call replaces the
   * stored button.
   */
  public MaterialDialog setPositiveButton(int textResId,final View.OnClickListener clickListener){
    this.positiveButton = new Button(context);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.positiveButton.setLayoutParams(lp);
    this.positiveButton.setBackgroundResource(R.drawable.materail_button);
    this.positiveButton.setTextColor(Color.argb(0xFF, 0x23, 0x9F, 0xF2));
    this.positiveButton.setText(textResId);
    this.positiveButton.setGravity(Gravity.CENTER);
    this.positiveButton.setTextSize(14);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are 2dp left, 12dp right and 7dp bottom. They replace the bare params set above. The
    // String overload uses a 16dp right margin and text size 13 instead.
    params.setMargins(dpToPx(2), 0, dpToPx(12), dpToPx(7));
    this.positiveButton.setLayoutParams(params);
    this.positiveButton.setOnClickListener(clickListener);
    return this;
  }
  public MaterialDialog setPositiveButton(String text, final View.OnClickListener clickListener){
    this.positiveButton = new Button(context);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.positiveButton.setLayoutParams(lp);
    this.positiveButton.setBackgroundResource(R.drawable.materail_button);
    this.positiveButton.setTextColor(Color.argb(0xFF, 0x23, 0x9F, 0xF2));
    this.positiveButton.setText(text);
    this.positiveButton.setGravity(Gravity.CENTER);
    this.positiveButton.setTextSize(13);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(dpToPx(2), 0, dpToPx(16), dpToPx(7));
    this.positiveButton.setLayoutParams(params);
    this.positiveButton.setOnClickListener(clickListener);
    return this;
  }

  /**
   * No margins are set here. The DialogContent constructor sets them based on whether a button is
   * already in the row, and shares this params object with the button through
   * negativeLayoutParams.
   */
  public MaterialDialog setNegativeButton(int textResId,View.OnClickListener clickListener){
    this.negativeButton = new Button(context);
    this.negativeLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.negativeButton.setLayoutParams(this.negativeLayoutParams);
    this.negativeButton.setBackgroundResource(R.drawable.materail_button);
    this.negativeButton.setText(textResId);
    this.negativeButton.setTextColor(Color.argb(0xDE, 0, 0, 0));
    this.negativeButton.setTextSize(14);
    this.negativeButton.setGravity(Gravity.CENTER);
    this.negativeButton.setOnClickListener(clickListener);
    return this;
  }
  public MaterialDialog setNegativeButton(String text,View.OnClickListener clickListener){
    this.negativeButton = new Button(context);
    this.negativeLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.negativeButton.setLayoutParams(this.negativeLayoutParams);
    this.negativeButton.setBackgroundResource(R.drawable.materail_button);
    this.negativeButton.setText(text);
    this.negativeButton.setTextColor(Color.argb(0xDE, 0, 0, 0));
    this.negativeButton.setTextSize(14);
    this.negativeButton.setGravity(Gravity.CENTER);
    this.negativeButton.setOnClickListener(clickListener);
    return this;
  }

  public MaterialDialog setCanceledOnTouchOutside(boolean cancel){
    this.cancelOnTouchOutside = cancel;
    if(content != null){
      content.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
    }
    return this;
  }
  
  /**
   * Only read in the DialogContent constructor, so a listener set after the first show() is never
   * attached.
   */
  public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
    this.onDismissListener = dismissListener;
    return this;
  }
  
  private static final int MAX_LINES_FLAG_UNUSED = 7;
  private static final int DEFAULT_GRAVITY_UNUSED = 9;

  // Builds the dialog window and applies the settings made before show()
  @SuppressLint("InflateParams")
  class DialogContent {
    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonLayout;
    private Window window;
	/**
	 * Builds and shows the AlertDialog, swaps in the material layout, then copies each stored
	 * setting from the outer class onto the views.
	 */
	private DialogContent(){
		alertDialog = new AlertDialog.Builder(context).create();
		// Showing first lets the AlertDialog finish its own setup. The window.setContentView call
		// below then replaces the AlertDialog's layout with the inflated one.
		alertDialog.show();
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no focusable content of its own,
		// which keeps the soft keyboard away. Clearing both flags lets text fields in a custom
		// view receive focus and bring up the keyboard.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
	            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		window = alertDialog.getWindow();
		final View contv = LayoutInflater.from(context).inflate(R.layout.layout_materialdialog, null);
		contv.setFocusable(true);
		contv.setFocusableInTouchMode(true);
		window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
		window.setContentView(contv);
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				PixelFormat.TRANSLUCENT);

	    titleView = (TextView) window.findViewById(R.id.title);
	    messageView = (TextView) window.findViewById(R.id.message);
	    buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
	    
	    if(customView != null){
	      LinearLayout l = (LinearLayout) window.findViewById(R.id.contentView);
	      l.removeAllViews();
	      l.addView(customView);
	    }

	    // The resource title is applied first and the CharSequence title second. When both are
	    // set, the CharSequence wins.
	    if(MaterialDialog.this.titleResId != 0){
	      setTitle(MaterialDialog.this.titleResId);
	    }
	    if(MaterialDialog.this.title != null){
	      setTitle(MaterialDialog.this.title);
	    }
	    // The title is hidden only when neither form was set. Nothing hides the message view in
	    // the same way.
	    if(MaterialDialog.this.title == null && MaterialDialog.this.titleResId == 0){
	      this.titleView.setVisibility(View.GONE);
	    }

	    if(MaterialDialog.this.messageResId != 0){
	      setMessage(MaterialDialog.this.messageResId);
	    }
	    if(MaterialDialog.this.message != null){
	      setMessage(MaterialDialog.this.message);
	    }
	    
	    if(MaterialDialog.this.positiveButton != null){
	      buttonLayout.addView(MaterialDialog.this.positiveButton);
	    }

	    // When the row already holds a child (normally the positive button at index 0), the
	    // negative button is inserted at index 1 after it, with a 12dp left margin and 7dp bottom
	    // margin. Otherwise it is added alone with no margins.
	    if(MaterialDialog.this.negativeLayoutParams != null && MaterialDialog.this.negativeButton != null){
	      if(buttonLayout.getChildCount() > 0){
	        MaterialDialog.this.negativeLayoutParams.setMargins(dpToPx(12), 0, 0, dpToPx(7));
	        MaterialDialog.this.negativeButton.setLayoutParams(MaterialDialog.this.negativeLayoutParams);
	        buttonLayout.addView(MaterialDialog.this.negativeButton, 1);
	      }else{    
	        MaterialDialog.this.negativeButton.setLayoutParams(MaterialDialog.this.negativeLayoutParams);
	        buttonLayout.addView(MaterialDialog.this.negativeButton);
	      }
	    }

	    // The resource background is applied first and the Drawable second, so when both are set
	    // the Drawable is the one that remains.
	    if(MaterialDialog.this.backgroundResId != 0){
	      LinearLayout l = (LinearLayout) window.findViewById(R.id.material_background);
		  l.setBackgroundResource(MaterialDialog.this.backgroundResId);
		}
	    if(MaterialDialog.this.background != null){
	      LinearLayout l = (LinearLayout) window.findViewById(R.id.material_background);
	      l.setBackground(background);
	    }
	    
	    if(MaterialDialog.this.contentView != null){
	      setMessageContentView(MaterialDialog.this.contentView);
	    }

	    // Always applied, so an unset flag means the default field value of false: touches outside
	    // do not cancel the dialog.
	    alertDialog.setCanceledOnTouchOutside(MaterialDialog.this.cancelOnTouchOutside);
	    if(MaterialDialog.this.onDismissListener != null){
	      alertDialog.setOnDismissListener(MaterialDialog.this.onDismissListener);
	    }
  	}

    /**
     * Setting VISIBLE undoes the GONE set in the constructor when the dialog was first shown
     * without a title.
     */
    public void setTitle(int titleResId){
      this.titleView.setText(titleResId);
      this.titleView.setVisibility(View.VISIBLE);
    }
    
    public void setTitle(CharSequence title){
      this.titleView.setText(title);
      this.titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageResId){
      this.messageView.setText(messageResId);
    }

    public void setMessage(CharSequence message){
      this.messageView.setText(message);
    }


    /**
     * Unlike the outer setPositiveButton, this adds the button to the live row at once. It
     * therefore works only after the first show(). The spacing is applied as padding, not margins.
     */
    public void addPositiveButton(String text,View.OnClickListener clickListener){
      Button btn = new Button(context);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      btn.setLayoutParams(lp);
      btn.setBackgroundResource(R.drawable.material_card);
      btn.setTextColor(Color.argb(0xFF, 0x23, 0x9F, 0xF2));
      btn.setText(text);
      btn.setGravity(Gravity.CENTER);
      btn.setTextSize(14);
      btn.setPadding(dpToPx(12), 0, dpToPx(32), dpToPx(7));
      btn.setOnClickListener(clickListener);
      this.buttonLayout.addView(btn);
    }

    /**
     * When the row already has a child, the new button goes in at index 1, with margins of 20 and
     * 10 raw pixels (not dp) on the left and right. Otherwise it is appended with no margins.
     */
    public void addNegativeButton(String text,View.OnClickListener clickListener){
      Button btn = new Button(context);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      btn.setLayoutParams(lp);
      btn.setBackgroundResource(R.drawable.material_card);
      btn.setText(text);
      btn.setTextColor(Color.argb(0xDE, 0, 0, 0));
      btn.setTextSize(14);
      btn.setGravity(Gravity.CENTER);
      btn.setPadding(0, 0, 0, dpToPx(8));
      btn.setOnClickListener(clickListener);
      if(this.buttonLayout.getChildCount() > 0){
        lp.setMargins(20, 0, 10, dpToPx(7));
        btn.setLayoutParams(lp);
        this.buttonLayout.addView(btn,1);
      }else{
        btn.setLayoutParams(lp);
        this.buttonLayout.addView(btn);
      }
    }

    /**
     * Clears the contentView container and adds v at full width. The focus listener shows the
     * keyboard when v gains focus and hides it when v loses focus.
     */
    public void setCustomView(View v){
      LinearLayout l = (LinearLayout) this.window.findViewById(R.id.contentView);
      l.removeAllViews();
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      v.setLayoutParams(lp);
       // The listener runs both when v gains focus and when it loses it, and shows or hides the
       // keyboard to match hasFocus.
       v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(hasFocus){
			  imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			}else{
			  imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		});
      l.addView(v);
      // Only direct children of v are scanned; fields nested deeper receive no focus request.
      if(v instanceof ViewGroup){
        ViewGroup vg = (ViewGroup) v;
        for(int i = 0;i < vg.getChildCount();i ++){
          if(vg.getChildAt(i) instanceof EditText){
            EditText et = (EditText) vg.getChildAt(i);
            et.setFocusable(true);
            et.requestFocus();
            et.setFocusableInTouchMode(true);
            
          }
        }
        // AutoCompleteTextView extends EditText, so such fields are already visited by the first
        // loop. Because each requestFocus moves focus, the field that ends up focused is the last
        // AutoCompleteTextView, or else the last EditText.
        for(int i = 0;i < vg.getChildCount();i ++){
            if(vg.getChildAt(i) instanceof AutoCompleteTextView){
              AutoCompleteTextView et = (AutoCompleteTextView) vg.getChildAt(i);
              et.setFocusable(true);
              et.requestFocus();
              et.setFocusableInTouchMode(true);
          }
        }
      }
    }
    
    /**
     * Replaces the children of message_content_view with v. If v is an AutoCompleteTextView, it
     * asks v for focus.
     */
    public void setMessageContentView(View v){
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      v.setLayoutParams(lp);
      LinearLayout l = (LinearLayout) this.window.findViewById(R.id.message_content_view);
      if(l != null){
        l.removeAllViews();
        l.addView(v);
      }
      for(int i = 0;i < l.getChildCount();i ++){
          if(l.getChildAt(i) instanceof AutoCompleteTextView){
            AutoCompleteTextView et = (AutoCompleteTextView) l.getChildAt(i);
            et.setFocusable(true);
            et.requestFocus();
            et.setFocusableInTouchMode(true);
          }
        }
    }
    
    public void setBackground(Drawable d){
      LinearLayout l = (LinearLayout) this.window.findViewById(R.id.material_background);
	  // View.setBackground exists only from API 16 (Jelly Bean). Older devices use the deprecated
	  // setBackgroundDrawable, which does the same thing.
	  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	    l.setBackground(d);
	  }else{
	    l.setBackgroundDrawable(d);
	  }
    }

    public void setBackgroundResource(int resId){
      LinearLayout l = (LinearLayout) this.window.findViewById(R.id.material_background);
      l.setBackgroundResource(resId);
    }
    
    /**
     * Writes straight to the AlertDialog. The outer field keeps the value too, but it is read only
     * on the first show().
     */
    public void setCanceledOnTouchOutside(boolean canceled){
      MaterialDialog.this.alertDialog.setCanceledOnTouchOutside(canceled);
    }

  }
}
