/*
 * Builds, in code, a vertical strip of three equal-weight rows: a gold label, a row holding a dot
 * image followed by two line images, and a time label. setTexts fills both labels from a Djgz and
 * records a time threshold in currentLevel. updateText then compares a running time against that
 * threshold to pick the time label's colour. setYuanImage, setLineImageAndWidth and removeLanSe
 * swap the dot and line drawables to mark progress.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.entity.Djgz;

public class GoldAndYuanAndTime extends LinearLayout{

	private static final String TAG = GoldAndYuanAndTime.class.getSimpleName();
	
	private TextView goldView,timeView;
	private LinearLayout layout;
	private ImageView whiteLine,lanLine,yuanDian;
	private Context context;
	/**
	 * Threshold set by setTexts. It stays 0 until a Djgz time reaches 1800, so updateText treats
	 * any non-negative time as reached until then.
	 */
	private long currentLevel;
	
	public GoldAndYuanAndTime(Context context) {
		super(context);
		init(context);
	}
	
	public GoldAndYuanAndTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GoldAndYuanAndTime(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 splits the vertical space evenly between the three rows.
		LinearLayout.LayoutParams goldParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
		goldParams.gravity = Gravity.LEFT;
		goldView=new TextView(context);
		goldView.setLayoutParams(goldParams);
		goldView.setGravity(Gravity.CENTER_VERTICAL);
		goldView.setTextSize(9);
		addView(goldView);
		
		layout=new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0,1);
		layoutParams.gravity=Gravity.RIGHT;
		layout.setLayoutParams(layoutParams);
		layout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams yuanParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		yuanParams.gravity=Gravity.CENTER;
		yuanDian=new ImageView(context);
		yuanDian.setImageResource(R.drawable.yuan);
		yuanDian.setLayoutParams(yuanParams);
		
		LinearLayout.LayoutParams whiteLineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		whiteLine=new ImageView(context);
		whiteLineParams.gravity=Gravity.CENTER_VERTICAL;
		whiteLine.setLayoutParams(whiteLineParams);
		whiteLine.setBackgroundResource(R.drawable.white_line);
		
		LinearLayout.LayoutParams lanLineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lanLine=new ImageView(context);
		lanLineParams.gravity=Gravity.CENTER_VERTICAL;
		lanLine.setLayoutParams(lanLineParams);
		// Both lines start with the same drawable; setLineImageAndWidth changes only lanLine, and
		// removeLanSe restores it.
		lanLine.setBackgroundResource(R.drawable.white_line);
		
		layout.addView(yuanDian);
		layout.addView(lanLine);
		layout.addView(whiteLine);
		
		addView(layout);
		
		LinearLayout.LayoutParams  timeParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
		timeParams.gravity=Gravity.BOTTOM|Gravity.LEFT;
		timeView=new TextView(context);
		timeView.setLayoutParams(timeParams);
		timeView.setGravity(Gravity.CENTER_VERTICAL);
		timeView.setTextSize(9);
		timeView.setTextColor(Color.parseColor("#ce9696"));
		timeView.setEnabled(false);
		addView(timeView);
	}
	
	/**
	 * Returns the dot image's measured width, which is 0 until the view has been measured.
	 */
	public int getWhiteLineWidth(){
		return yuanDian.getMeasuredWidth();
	}
	
	public void removeLanSe(){
		lanLine.setBackgroundResource(R.drawable.white_line);
		yuanDian.setImageResource(R.drawable.yuan);
	}
	
	public void setLineImageAndWidth(int line_width){
		Log.i(TAG, "setLineImageAndWidth width = "+line_width);
		// A value of -1 keeps lanLine's current layout params and only swaps the drawable; any
		// other value replaces them with a fixed pixel width.
		if(line_width==-1){
			lanLine.setBackgroundResource(R.drawable.line_lan);
		}else{
			LinearLayout.LayoutParams lanLineParams=new LinearLayout.LayoutParams(line_width, LinearLayout.LayoutParams.WRAP_CONTENT);
			lanLine.setBackgroundResource(R.drawable.line_lan);
			lanLine.setLayoutParams(lanLineParams);
		}
	}
	
	public void setTexts(Djgz djgz){
		// Time is divided by 3600 to show hours, so 5400 gives "1.5小时". The checks below overwrite
		// that text once time reaches 1800, 3600 or 10800, testing the highest first, so 5400
		// shows the 3600 label and sets currentLevel to 3600.
		timeView.setText(djgz.getTime()/3600.0F+"小时");
		if(djgz.getTime()>=10800){
			timeView.setText("小赚一笔");
			currentLevel=10800;
		}else if(djgz.getTime()>=3600){
			timeView.setText("得意的笑");
			currentLevel=3600;
		}else if(djgz.getTime()>=1800){
			timeView.setText("赚翻了");
			currentLevel=1800;
		}
		goldView.setText(djgz.getGold()+"M");
		// When isOrnot is true, the amount text is replaced and greyed; otherwise it is drawn
		// black.
		if(djgz.isOrnot()){
			goldView.setText("已领");
			goldView.setTextColor(Color.GRAY);
		}else{
			goldView.setTextColor(Color.BLACK);
		}
		// A time of 0 hides both labels and isLast hides both lines; nothing in this class makes
		// them visible again.
		if(djgz.getTime()==0){
			timeView.setVisibility(View.INVISIBLE);
			goldView.setVisibility(View.INVISIBLE);
		}
		if(djgz.isLast()){
			whiteLine.setVisibility(View.INVISIBLE);
			lanLine.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setYuanImage(){
		yuanDian.setImageResource(R.drawable.yuan_lan);
	}
	
	public void updateText(long time){
		// Compares against the threshold chosen by the last setTexts call. With currentLevel 3600,
		// a time of 4000 gets the first colour and 2000 gets the second.
		if(time>=currentLevel){
			timeView.setTextColor(Color.parseColor("#aa2524"));
		}else{
			timeView.setTextColor(Color.parseColor("#ce9696"));
		}
	}
	
}
