/*
 * Controls a circular progress widget inflated from a layout: a ring, a percent label, a spinner
 * and a check mark. Callers pass progress through updateState or setProgress and change the mode
 * through setState, which ignores a repeated state. State 3 plays a fade and grow animation that
 * shows the check. State 4 fills the ring and hides the check and inner views. Other values are
 * only stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.CycleProgressView;

import java.io.File;

/**
 * 进度中心布局
 */
public class ProgressViewController 
{
	Context context = null;
	LayoutInflater inflater = null;

	/** 最外层视图 */
	View rootView = null;
	/** 内部视图 */
	View innerView = null;
	/** 进度指示Ring */
	CycleProgressView progressView = null;
	/** loading视图 */
	View spinnerView = null;
	/** 选中标志视图 */
	View checkView = null;
	/** 数据显示 */
	TextView percentText = null;

	/**
	 * Starts at 0, so setState(0, ...) is ignored until another state has been set.
	 */
	private int state = 0; 

	public ProgressViewController(Context context, ViewGroup parent){
		this.context = context;
		inflater = (LayoutInflater) 
				this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews(parent);
	}

	public View getView(){
		return rootView;
	}

	public void updateState(int state, int percent){
		// The state is applied before the percent, so when this call enters state 4, the full ring
		// it sets is then replaced by the angle for percent.
		setState(state, true);
		setProgress(percent);
	}

	public void setState(int state, boolean animated){
		if(state == this.state)
			return;

		switch(state){
		case 3:
			showSuccessAnimation();
			break;
		case 4:
			progressView.setSweepAngle(toSweepAngle(100));
			showLoadingState();
			break;
		default:
			break;
		}
		this.state = state;
	}

	public void setProgress(int percent){
		// Clamped to 0..100 before use, so 150 shows 100.
		if(percent > 100)
			percent = 100;
		if(percent < 0)
			percent = 0;
		int sweepAngle = toSweepAngle(percent);
		progressView.setSweepAngle(sweepAngle);
		percentText.setText(percent + "");
	}

	private static int toSweepAngle(int percent){
		// Maps percent to degrees, truncating: 50 gives 180 and 33 gives 118.
		return (int) (percent * 3.6);
	}

	private void initViews(ViewGroup parent){
		// Inflated against parent for its layout params but not attached; callers add getView()
		// themselves.
		rootView = inflater.inflate(R.layout.view_progress_center, parent, false);
		innerView = rootView.findViewById(R.id.inner_view_pc);
		progressView = (CycleProgressView) rootView.findViewById(R.id.apv_pc);
		spinnerView = rootView.findViewById(R.id.spinner_view_pc);
		checkView = rootView.findViewById(R.id.check_view_pc);
		percentText = (TextView) rootView.findViewById(R.id.percent_tv_pc);
		
		File file = new File("/system/fonts/DINPro-Regular.otf");
		// The label uses a font file at a fixed system path only when that file exists; otherwise
		// the layout's typeface stays.
		if (file.exists() && file.isFile())
		{
			Typeface typeFace = Typeface.createFromFile("/system/fonts/DINPro-Regular.otf");
			percentText.setTypeface(typeFace);
		}

		progressView.setResourceIds(2130838413, 2130838415);
		progressView.setStartAngle(-90);
	}

	/** 加载中动画 */
	private void startSpinner(boolean start){
		if(start){
			Animation rotate = new RotateAnimation(0.0f, 360.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(800);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setRepeatMode(Animation.RESTART);
			rotate.setInterpolator(new LinearInterpolator());
			spinnerView.startAnimation(rotate);
		}else{
			spinnerView.clearAnimation();
		}
	}

	/** 加载完成动画 */
	private void showSuccessAnimation(){
		// The spinner starts rotating endlessly, one turn per 800 ms, alongside the 300 ms fade
		// and grow of the root view.
		startSpinner(true);

		AlphaAnimation display_anim = new AlphaAnimation(0.0f, 1.0f);
		ScaleAnimation check_anim = new ScaleAnimation(
				0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(display_anim);
		set.addAnimation(check_anim);
		set.setDuration(300);
		set.setAnimationListener(new ProgressAnimationListener(this));

		rootView.startAnimation(set);
	}

	/** 恢复正常状态 */
	private void showLoadingState(){
		rootView.setVisibility(View.VISIBLE);
		checkView.setVisibility(View.INVISIBLE);
		innerView.setVisibility(View.INVISIBLE);
	}
}
