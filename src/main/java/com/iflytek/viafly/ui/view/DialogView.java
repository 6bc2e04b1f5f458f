/*
 * A LinearLayout that builds the dialog skeleton in code. A vertical, centered root with a 250dp
 * minimum height holds a body area and a footer with a full-width confirm button labelled "知道了".
 * Callers fill the body through getBodyLayout and attach a click listener through
 * getConfirmButton. When detached from its window, it removes its children and nulls every view
 * field, so both getters return null afterwards.
 */
package com.iflytek.viafly.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.lingxisdk.DensityUtils;
import com.iflytek.lingxisdk.ViaFlyLog;

public class DialogView extends LinearLayout{
	protected LinearLayout rootLayout;
	protected TextView titleView;
	protected TextView subtitleView;
	protected LinearLayout bodyLayout;
	protected LinearLayout listLayout;
	protected Button confirmButton;
	protected LinearLayout bottomLayout;
	protected LinearLayout spacerLayout;
	
    public DialogView(Context context) {
        // Delegates with null attributes, so the whole layout comes from initView.
        this(context, null);
    }
    
    public DialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    /**
     * Called from the constructor, so an override runs before any subclass field initializers.
     */
    protected void initView(Context context) {
    	ViaFlyLog.logInfo("DialogView", "-------------->> initView()");
    	LinearLayout rootView = new LinearLayout(context);
		rootView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		rootView.setGravity(Gravity.CENTER);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setMinimumHeight(DensityUtils.dipToPx(context, 250));

		bodyLayout = new LinearLayout(context);
		// 290dp wide and 103dp tall with weight 1, so the body can take leftover height when the
		// root's 250dp minimum exceeds its content. The 15dp top and bottom padding is added
		// inside this box.
		bodyLayout.setLayoutParams(new LayoutParams(
				DensityUtils.dipToPx(context, 290), 
				DensityUtils.dipToPx(context, 103), 1.0f));
		bodyLayout.setGravity(Gravity.CENTER);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setPadding(0, DensityUtils.dipToPx(context, 15), 0, DensityUtils.dipToPx(context, 15));

		LinearLayout footView = new LinearLayout(context);
		footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		footView.setGravity(Gravity.CENTER);
		footView.setOrientation(LinearLayout.VERTICAL);

		confirmButton = new Button(context);
		// The button is 45dp high and spans the footer minus 24dp side margins; the 26dp bottom
		// margin separates it from the dialog edge.
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 45));
		params.setMargins(DensityUtils.dipToPx(context, 24), 0, DensityUtils.dipToPx(context, 24), DensityUtils.dipToPx(context, 26));
		confirmButton.setLayoutParams(params);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("知道了");
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		confirmButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		// StateListDrawable uses the first state set that matches, so the empty, catch-all set is
		// added last. Pressed or focused shows the darker green; otherwise the lighter green.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.parseColor("#30AB85")));
		states.addState(new int[] { android.R.attr.state_focused },
				new ColorDrawable(Color.parseColor("#30AB85")));
		states.addState(new int[] {}, new ColorDrawable(Color.parseColor("#37BA91")));
		confirmButton.setBackgroundDrawable(states);

		footView.addView(confirmButton);
		rootView.addView(bodyLayout);
		rootView.addView(footView);

		this.addView(rootView);
    }
    
    public LinearLayout getBodyLayout() {
		return bodyLayout;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}
	
	@Override
    protected void onDetachedFromWindow() {
        ViaFlyLog.logInfo("DialogView", "onDetachedFromWindow()");
        super.onDetachedFromWindow();

        // After this, getBodyLayout and getConfirmButton return null, so callers must not use them
        // once the view is detached.
        this.removeAllViews();
        rootLayout = null;
        titleView = null;
        subtitleView = null;
        bodyLayout = null;
        listLayout = null;
        confirmButton = null;
        bottomLayout = null;
        spacerLayout = null;
    }
}
