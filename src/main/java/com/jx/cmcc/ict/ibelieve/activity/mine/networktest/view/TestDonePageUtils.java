/*
 * Builds and animates the result page shown after a network speed test, and wires the
 * questionnaire and upload button on it. addView binds the page's views, picks the result text and
 * face image from the measured speed and network type, and loads one questionnaire's choices into
 * the tag layout. It also starts the entrance animations, then runs a delayed animation pass once
 * layout positions are known. The instance registers itself with the upload helper, so uploadDone
 * later turns the same button into a finish control. addView must therefore run before the upload
 * completes.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.QuestionnaireManager;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.UploadResultHelper;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.adapter.TagAdapter;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Choice;

import java.util.ArrayList;
import java.util.List;

public class TestDonePageUtils implements UploadResultHelper.NofityUploadDone{
	/**
	 * Set in addView and reused by uploadDone, so uploadDone depends on addView having run first
	 * on this instance.
	 */
	private Button uploadButton;
	/**
	 * Returns the same container it was given, now made visible; speed chooses the result text and
	 * the falling animation.
	 */
	public View addView(final NetworkTestingActivity testingActivity,ViewGroup view,final float speed){
		view.setVisibility(View.VISIBLE);
		View clearTop = view.findViewById(R.id.done_top);
		uploadButton = (Button) view.findViewById(R.id.test_upload);
		final QuestionnaireManager questionnaireManager = testingActivity.questionnaireManager;
		final TextView qeryTitle = (TextView) view.findViewById(R.id.query_text);
		uploadButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tap starts a save-and-upload through the shared helper; completion comes
				// back through uploadDone.
				UploadResultHelper.getInstance().saveAndUploadResult(testingActivity);
			}
			
		});
		// Registers this page as the helper's completion listener, so the helper calls back into
		// this instance's button.
		UploadResultHelper.getInstance().setNofityUploadDone(this);
		FlowTagLayout flowTagLayout = (FlowTagLayout)view.findViewById(R.id.container);
		flowTagLayout.setOnTagSelectListener(new OnTagSelectListener(){
			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
				// A non-empty selection enables upload and an empty one disables it, so the button
				// tracks whether an answer is chosen.
				if (selectedList != null && selectedList.size()>0) {
					StringBuilder sb = new StringBuilder();
					// Every selected index overwrites the same two fields, so with several
					// selections only the last index's question and choice ids reach the result
					// entity.
					for(int index:selectedList){
						Choice choice = (Choice) parent.getAdapter().getItem(index);
						UploadResultHelper.getInstance().resultEntity.questionid = choice.questionId;
						UploadResultHelper.getInstance().resultEntity.choiceid = choice.choiceId;
					}
					uploadButton.setEnabled(true);
				}else{
					uploadButton.setEnabled(false);
				}
			}
			
		});
		
		
		RelativeLayout bottomView = (RelativeLayout) view.findViewById(R.id.bottom);
		final TextView textHint = (TextView) view.findViewById(R.id.test_hint);
		final TextView resultStatus = (TextView) view.findViewById(R.id.test_status);
		final ImageView resultFace = (ImageView) view.findViewById(R.id.face_4g);
		final TextView resultDiscription = (TextView) view.findViewById(R.id.result_discprition);
		int bigTextColor = testingActivity.getResources().getColor(R.color.big_font_color);
		// Each span pair enlarges by 1.5 and recolours a character range given as start inclusive
		// and end exclusive, so 4 to 8 covers characters 4 through 7.
		SpannableString spanString = new SpannableString("当前网络杠杠滴\n速度快得不要不要哒!");
		RelativeSizeSpan relativeSpan = new RelativeSizeSpan(1.5f);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(bigTextColor);
		spanString.setSpan(relativeSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(foregroundColorSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString spanString2 = new SpannableString("么么哒，\n您的网络不错哟!");
		RelativeSizeSpan relativeSpan2 = new RelativeSizeSpan(1.5f);
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(bigTextColor);
		spanString2.setSpan(relativeSpan2, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString2.setSpan(foregroundColorSpan2, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString spanString3 = new SpannableString("啊哦，当前网络不给力\n感谢亲的测试，四哥已上报");
		RelativeSizeSpan relativeSpan3 = new RelativeSizeSpan(1.5f);
		ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(bigTextColor);
		spanString3.setSpan(relativeSpan3, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString3.setSpan(foregroundColorSpan3, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// This text gets no spans, so it shows at the base size and colour.
		SpannableString spanString4 = new SpannableString("啊哦，当前网络非4G\n信息已上报，敬请期待!");
		// Thresholds are inclusive: 12 picks the first text, 5 picks the second, and 4.9 falls to
		// the third.
		if(speed>=10.0f){
			resultDiscription.setText(spanString);
			resultFace.setImageDrawable(testingActivity.getResources().getDrawable(R.drawable.network_test_result_excellent));
		}else if(speed>=5.0f){
			resultDiscription.setText(spanString2);
			resultFace.setImageDrawable(testingActivity.getResources().getDrawable(R.drawable.network_test_result_good));
		}else{
			resultDiscription.setText(spanString3);
			resultFace.setImageDrawable(testingActivity.getResources().getDrawable(R.drawable.network_test_result_bad));
		}
		// Runs after the speed choice and overrides it whenever the network type is not exactly
		// "LTE", including null, so 12 on a non-LTE network still shows the last text.
		if(!"LTE".equals(UploadResultHelper.getInstance().resultEntity.net_type)){
			resultDiscription.setText(spanString4);
			resultFace.setImageDrawable(testingActivity.getResources().getDrawable(R.drawable.network_test_result_no4g));
		}
		//网络调查
		TagAdapter<Choice> tagAdapter = new TagAdapter<Choice>(testingActivity);
		ArrayList<Choice> mList = new ArrayList<Choice>();
		// With exactly two questions, one is picked at random; any other count always uses
		// questionnaire A.
		if(questionnaireManager.getQuestionCount()==2){
			int index = 0;
			double doublen = Math.random();
			// Values above 0.5 pick B; 0.5 and below pick A, giving close to even odds.
			if(doublen>0.5){
				index = 1;
			}else{
				index = 0;
			}
			if(index == 0){
				mList = questionnaireManager.mQuestionnaireA.choices;
				qeryTitle.setText(questionnaireManager.mQuestionnaireA.questionnaireContent);
			}else{
				mList = questionnaireManager.mQuestionnaireB.choices;
				qeryTitle.setText(questionnaireManager.mQuestionnaireB.questionnaireContent);
			}
			flowTagLayout.setTagCheckedMode(1);
			flowTagLayout.setAdapter(tagAdapter);
			tagAdapter.onlyAddAll(mList);
		}else{
			mList = questionnaireManager.mQuestionnaireA.choices;
			qeryTitle.setText(questionnaireManager.mQuestionnaireA.questionnaireContent);
			flowTagLayout.setTagCheckedMode(1);
			flowTagLayout.setAdapter(tagAdapter);
			tagAdapter.onlyAddAll(mList);
		}
		// Starts the top block hidden at half size so the animation at the end of this setup can
		// grow it to full size.
		clearTop.setAlpha(0);
		clearTop.setScaleX(0.5f);
		clearTop.setScaleY(0.5f);
		AlphaAnimation alphaAanim = new AlphaAnimation(0, 1);
		alphaAanim.setDuration(600);
		alphaAanim.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				testingActivity.backBtn.setVisibility(View.VISIBLE);
				testingActivity.headLine.setVisibility(View.VISIBLE);
				testingActivity.testHistory.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
		});
		// One animation instance is shared by three views; its end listener makes all three
		// visible.
		testingActivity.backBtn.startAnimation(alphaAanim);
		testingActivity.headLine.startAnimation(alphaAanim);
		testingActivity.testHistory.startAnimation(alphaAanim);
		BubbleInterpolator interpolator = new BubbleInterpolator();
		clearTop.animate().alpha(1).scaleX(1).scaleY(1).setDuration(600).setInterpolator(interpolator);

		// Pre-draw runs after layout, so positions and window locations read here are real rather
		// than zero.
		resultStatus.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 获取在窗口中的位置
				int [] location = new int[2];
				resultStatus.getLocationInWindow(location);
				//根据速度开始掉落动画
				if(speed>=5){
					try {
						MutiThrowAnimatorManager throwAnimatorManager = new MutiThrowAnimatorManager(testingActivity,
								testingActivity.getWindow().getDecorView().getWidth()/2, location[1]+(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, testingActivity.getResources().getDisplayMetrics()));
						throwAnimatorManager.startMutiThrowAnima();
					} catch (Exception e) {
						
					}
				}
				/**此处进行结果图标动画**/
				int paddingY = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32, testingActivity.getResources().getDisplayMetrics());
				int paddingTextY = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, testingActivity.getResources().getDisplayMetrics());
				// Moving by minus these offsets carries the face up by its Y plus 32dp and left by
				// its left edge plus 32dp, as it shrinks to 0.6 after three seconds.
				float translationStartY = resultFace.getY() + paddingY;
				float translationTextY = resultDiscription.getY() - paddingTextY;
				int paddingX = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32, testingActivity.getResources().getDisplayMetrics());
				float translationStartX = resultFace.getLeft() + paddingX;
				float translationTextX = resultDiscription.getLeft();
				AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
				// Every animation in this pass waits 3000ms, so the result stays centred for three
				// seconds before the page rearranges.
				resultFace.animate().alpha(1).scaleX((float)0.6).scaleY((float)0.6)
				.translationYBy(-translationStartY)
				.translationXBy(-translationStartX)
				.setDuration(400).setStartDelay(3000).setInterpolator(interpolator);
				
				// The description moves up by its Y minus 16dp and right by its left edge,
				// shrinking to 0.8.
				resultDiscription.animate().scaleX((float)0.8).scaleY((float)0.8)
				.translationYBy(-translationTextY)
				.translationXBy(translationTextX)
				.setDuration(400).setStartDelay(3000).setInterpolator(interpolator);
				
				resultStatus.animate().alpha(0).setDuration(400).setStartDelay(3000).setInterpolator(interpolator);
				//将底部按钮部分显示下来
				TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
				translateAnimation.setDuration(800);
				translateAnimation.setStartOffset(3000);
				translateAnimation.setInterpolator(interpolator);
				bottomView.startAnimation(translateAnimation);
				//开始下方文字动画
				AlphaAnimation aanim = new AlphaAnimation(0, 1);
				aanim.setDuration(800);
				aanim.setStartOffset(3000);
				aanim.setInterpolator(interpolator);
				// Once no test runs remain, the hint is replaced before it fades in.
				if(UploadResultHelper.testTimeLeft<=0){
					textHint.setText("感谢您的参与！");
				}
				textHint.startAnimation(aanim);
			
				// Removing the listener makes this pass run once; otherwise every redraw would
				// restart the animations.
				resultStatus.getViewTreeObserver().removeOnPreDrawListener(this);
				// Returning true lets the current frame draw.
				return true;
			}
		});
		return view;
	}
	
	public void finishTest(NetworkTestingActivity testingActivity){
		testingActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
			}

		});
	}
	@Override
	public void uploadDone(final NetworkTestingActivity testingActivity) {
		// Sets a static flag on the activity class, so it applies to every instance of it.
		NetworkTestingActivity.isAllTaskDone = true;
		uploadButton.setText("结束测试");
		// Replaces the upload listener, so later taps close the activity instead of uploading
		// again.
		uploadButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				testingActivity.finish();
			}
			
		});
	}
}
