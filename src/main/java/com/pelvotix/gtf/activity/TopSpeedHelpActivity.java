/*
 * Shows a help page made of seven question rows, each of which expands or collapses its answer
 * when tapped. onCreate hides the title bar, inflates a layout found by name through MResource,
 * fills the view fields in findViews, sets the page title and adds the activity to
 * ApplicationConfig.activityList. It then calls isBaseServiceRunning, which wires the seven click
 * listeners. No open or closed flag is stored: each listener reads the answer view's current
 * visibility to decide which way to switch. A first press of the back key closes the page.
 */
package com.pelvotix.gtf.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.nornetro.androidapp.action.CyberActionResponse;

/**
 * Extends MobilePayBaseActivity. initComplete, onStart and refreshUI only call the base class, so
 * this screen adds nothing to those hooks.
 */
public class TopSpeedHelpActivity extends MobilePayBaseActivity{

	private TextView titleText;
	/**
	 * Holds this activity and serves as the Context for every MResource lookup, including those
	 * made later inside the click listeners. It is set in onCreate before the first lookup.
	 */
	public TopSpeedHelpActivity ins;
	/**
	 * Answer views. Their visibility is the only record of whether a row is open.
	 */
	private TextView answer1;
	private TextView answer2;
	private TextView answer3;
	private TextView answer4;
	private TextView answer5;
	private TextView answer6;
	private TextView answer7;
	/**
	 * Clickable question rows; row N toggles answerN.
	 */
	private RelativeLayout question1Layout;
	private RelativeLayout question2Layout;
	private RelativeLayout question3Layout;
	private RelativeLayout question4Layout;
	private RelativeLayout question5Layout;
	private RelativeLayout question6Layout;
	private RelativeLayout question7Layout;
	/**
	 * Arrow icons: an up arrow while the answer is shown, a down arrow while it is hidden.
	 */
	private ImageView question1Icon;
	private ImageView question2Icon;
	private ImageView question3Icon;
	private ImageView question4Icon;
	private ImageView question5Icon;
	private ImageView question6Icon;
	private ImageView question7Icon;
	/**
	 * Question titles: blue text while the answer is shown, black while it is hidden.
	 */
	private TextView questionTitle1;
	private TextView questionTitle2;
	private TextView questionTitle3;
	private TextView questionTitle4;
	private TextView questionTitle5;
	private TextView questionTitle6;
	private TextView questionTitle7;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView; Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Assigned before any MResource call, because every call below passes ins as its Context.
		ins=this;
		// The layout is looked up by resource name at run time, not through a compiled R constant.
		// It must contain every id that findViews and the title lookup ask for; findViewById
		// returns null for a missing id, and the later calls on that field would then fail.
		setContentView(MResource.getIdByName(ins, "layout", "topspeed_help_cyber_gtf"));
		// Must run before isBaseServiceRunning, which calls setOnClickListener on the question
		// layout fields this fills.
		findViews();

		titleText= (TextView) findViewById(MResource.getIdByName(ins, "id", "titleName_cyber_gtf"));
		titleText.setText("帮助中心");


		// Adds the activity to the static list shared through ApplicationConfig.
		ApplicationConfig.activityList.add(this);
		// Attaches the seven toggle listeners. Placing it after findViews is required.
		isBaseServiceRunning();
	}

	@Override
	protected void initComplete() {
		super.initComplete();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void refreshUI(CyberActionResponse cyberActionResponse) {
		super.refreshUI(cyberActionResponse);
	}

	/**
	 * 为每个问题设置点击事件：展开或收起对应的答案
	 */
	private void isBaseServiceRunning() {
		// The test is != VISIBLE, so an answer that is either GONE or INVISIBLE counts as closed.
		// Example: if the layout starts answer1 hidden, the first tap shows it, turns the title
		// blue and shows the up arrow; the second tap sets it to GONE, turns the title black and
		// shows the down arrow.
		question1Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer1.getVisibility()!=View.VISIBLE){
					answer1.setVisibility(View.VISIBLE);
					questionTitle1.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question1Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					// Here the color is set before the visibility, unlike rows 2 to 7. The order
					// makes no visible difference, because all three updates run in the same
					// click.
					questionTitle1.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					answer1.setVisibility(View.GONE);
					question1Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});
		// Rows 2 to 7 repeat row 1's logic with their own fields. Any change to colors, icons or
		// toggle rules has to be made in all seven blocks.
		question2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer2.getVisibility()!=View.VISIBLE){
					answer2.setVisibility(View.VISIBLE);
					questionTitle2.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question2Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					answer2.setVisibility(View.GONE);
					questionTitle2.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					question2Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});
		question3Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer3.getVisibility()!=View.VISIBLE){
					answer3.setVisibility(View.VISIBLE);
					questionTitle3.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question3Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					answer3.setVisibility(View.GONE);
					questionTitle3.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					question3Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});
		question4Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer4.getVisibility()!=View.VISIBLE){
					answer4.setVisibility(View.VISIBLE);
					questionTitle4.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question4Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					answer4.setVisibility(View.GONE);
					questionTitle4.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					question4Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});
		question5Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer5.getVisibility()!=View.VISIBLE){
					answer5.setVisibility(View.VISIBLE);
					questionTitle5.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question5Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					answer5.setVisibility(View.GONE);
					questionTitle5.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					question5Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});
		question6Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer6.getVisibility()!=View.VISIBLE){
					answer6.setVisibility(View.VISIBLE);
					questionTitle6.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question6Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					answer6.setVisibility(View.GONE);
					questionTitle6.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					question6Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});
		question7Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(answer7.getVisibility()!=View.VISIBLE){
					answer7.setVisibility(View.VISIBLE);
					questionTitle7.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_blue_cyber_gtf")));
					question7Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_up_arrow_cyber_gtf") ));
				}else{
					answer7.setVisibility(View.GONE);
					questionTitle7.setTextColor(getResources().getColor(MResource.getIdByName(ins, "color", "text_black_cyber_gtf")));
					question7Icon.setImageDrawable(getResources().getDrawable(MResource.getIdByName(ins, "drawable", "ic_down_arrow_cyber_gtf") ));
				}
			}
		});

	}

	/**
	 * [功能简介]：引导控件属性的初始化
	 */
	private void findViews() {

		// Answer ids are ans1 to ans7. The index of each answer must match its question row, since
		// listener N toggles answerN.
		answer1= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans1_cyber_gtf"));
		answer2= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans2_cyber_gtf"));
		answer3= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans3_cyber_gtf"));
		answer4= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans4_cyber_gtf"));
		answer5= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans5_cyber_gtf"));
		answer6= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans6_cyber_gtf"));
		answer7= (TextView) findViewById(MResource.getIdByName(ins, "id", "ans7_cyber_gtf"));

		// Each view found by these ids is cast to RelativeLayout, so the layout must declare these
		// ids on RelativeLayout elements or the cast throws a ClassCastException.
		question1Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus1_cyber_gtf"));
		question2Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus2_cyber_gtf"));
		question3Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus3_cyber_gtf"));
		question4Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus4_cyber_gtf"));
		question5Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus5_cyber_gtf"));
		question6Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus6_cyber_gtf"));
		question7Layout= (RelativeLayout) findViewById(MResource.getIdByName(ins, "id", "qus7_cyber_gtf"));

		// Arrow images paired by index with the rows above. Their drawable is replaced on each
		// toggle.
		question1Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus1Image_cyber_gtf"));
		question2Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus2Image_cyber_gtf"));
		question3Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus3Image_cyber_gtf"));
		question4Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus4Image_cyber_gtf"));
		question5Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus5Image_cyber_gtf"));
		question6Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus6Image_cyber_gtf"));
		question7Icon= (ImageView) findViewById(MResource.getIdByName(ins, "id", "qus7Image_cyber_gtf"));

		// Title ids follow their own naming pattern (bz1_gtf to bz7_gtf), but they pair by index
		// the same way as the other three groups.
		questionTitle1= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz1_gtf"));
		questionTitle2= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz2_gtf"));
		questionTitle3= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz3_gtf"));
		questionTitle4= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz4_gtf"));
		questionTitle5= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz5_gtf"));
		questionTitle6= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz6_gtf"));
		questionTitle7= (TextView) findViewById(MResource.getIdByName(ins, "id", "bz7_gtf"));

	}
	/**
	 * 监听返回键，关闭当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial back press, with repeat count 0, closes the page; repeats from a held
		// key fall through to false. Every other key also returns false without calling
		// super.onKeyDown, so the base class's key handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// Closes only this screen. The activity is not removed from
			// ApplicationConfig.activityList here.
			this.finish();
			return true;
		} else {
			return false;
		}
	}

}
