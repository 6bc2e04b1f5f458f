/*
 * Builds the result card shown after a network test. It inflates the card layout into the parent,
 * picks a message and icon from the score and network type, fills a tag list with questionnaire
 * choices and starts the entrance animations. The inflated action button is kept in a static field
 * so that NetworkTestTagListener can enable it and NetworkTestFinishRunnable can relabel it later,
 * which means inflateView must run before either of them. scheduleFinishEnable hands that
 * relabelling to the UI thread.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Choice;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Questionnaire;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class NetworkTestPageBuilder {

	/**
	 * Holds the button from the most recent inflateView call and stays null until the first call;
	 * it is shared with the tag listener and the finish runnable.
	 */
	static Button actionButton;

	/**
	 * inflate with attachToRoot true returns the parent rather than the card, so the findViewById
	 * calls below search the whole parent, and the parent is what is returned.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static View inflateView(
			NetworkTestingActivity activity, ViewGroup parent, float score) {
		View layout = activity.getLayoutInflater().inflate(R.layout.illustrated_card, parent, true);
		View cardView = layout.findViewById(R.id.card_view);
		actionButton = (Button)layout.findViewById(R.id.button_complete);
		// The activity's resultUploader supplies the questionnaires and the index that decides
		// between them below.
		QuestionnaireLoader questionnaireLoader = activity.resultUploader;
		TextView textView = (TextView)layout.findViewById(R.id.description);

		actionButton.setOnClickListener(new NetworkTestClickListener(activity));

		FlowTagLayout tagLayout = (FlowTagLayout)layout.findViewById(R.id.flowTag);
		// Selecting tags enables or disables actionButton, so the button can be used only while a
		// choice is picked.
		tagLayout.setOnTagSelectListener(new NetworkTestTagListener());


		RelativeLayout answerBox = (RelativeLayout)layout.findViewById(R.id.answer_box);
		TextView thanksView = (TextView)layout.findViewById(R.id.thanks);
		TextView speedTextView = (TextView)layout.findViewById(R.id.speed_stats);
		ImageView icon = (ImageView)layout.findViewById(R.id.speed_stats_icon);
		TextView mSubTextView = (TextView)layout.findViewById(R.id.sub_hint);
		int highlightColor = activity.getResources().getColor(R.color.gwLightRed);

		final SpannableString busyHighlightStr = new SpannableString(
				"当前网络杠杠滴" + "\n" + "速度快得不要不要哒!");
		// Span ends are exclusive character indices: 4 to 8 covers the three characters after the
		// first four, plus the newline at index 7.
		busyHighlightStr.setSpan(new RelativeSizeSpan(1.5f), 4, 8,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		busyHighlightStr.setSpan(new ForegroundColorSpan(highlightColor), 4,
				8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		final SpannableString mediumHighlightStr = new SpannableString(
				"么么哒，" + '\n' + "您的网络不错哟!");
		// Here the two ranges differ: size covers 9 to 12, and colour covers 9 to 13, which also
		// includes the final '!' at index 12.
		mediumHighlightStr.setSpan(new RelativeSizeSpan(1.5f), 9, 12,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mediumHighlightStr.setSpan(new ForegroundColorSpan(highlightColor), 9,
				13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		final SpannableString quieterHighlightStr = new SpannableString(
				"啊哦，当前网络不给力" + '\n' + "感谢亲的测试，四哥已上报");
		quieterHighlightStr.setSpan(new RelativeSizeSpan(1.5f), 7, 11,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		quieterHighlightStr.setSpan(new ForegroundColorSpan(highlightColor), 7,
				11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Plain message with no spans, shown instead of any score message when the network type is
        // not LTE.
        SpannableString sub3GWarning = new SpannableString("啊哦，当前网络非4G" + '\n' + "信息已上报，敬请期待!");

		// Score bands: 10 and above picks the first message, 5 up to just under 10 the second, and
		// anything lower, including negative scores, the third. For example, 7.5 fails the first
		// test and passes the second.
		if (score >= 10) {
			mSubTextView.setText(busyHighlightStr);
			icon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.donkey_like_icon));
		} else if (score >= 5) {
			mSubTextView.setText(mediumHighlightStr);
			icon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.donkey_thumbs_icon));
		} else {
			mSubTextView.setText(quieterHighlightStr);
			icon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.donkey_confused_icon));
		}
		// Checked after the score branch, so it overrides that branch. A null net_type also counts
		// as not LTE, because equals is called on the literal.
		if(!"LTE".equals(NetworkTestManager.resultEntity.net_type))
		{
			mSubTextView.setText(sub3GWarning);
			icon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.donkey_tired_icon));
		}

		ChoiceAdapter adapter = new ChoiceAdapter(activity);
		List<Choice> choices = new ArrayList<>();
		// Index 2 means a roughly even random pick between the two questionnaires; any other index
		// always uses the first one.
		if(questionnaireLoader.getCurrentIndex() == 2){
			// pick one of the two questionnaires at random
			Questionnaire q = null;
			boolean isUseFirst = Math.random() <= 0.5;
			if(isUseFirst){
				q = questionnaireLoader.firstQuestionnaire;
			}else{
				q = questionnaireLoader.secondQuestionnaire;
			}
			choices = q.choices;
			textView.setText(q.questionnaireContent);
			tagLayout.setTagCheckedMode(1);
			tagLayout.setAdapter(adapter);
			adapter.addChoices(choices);
		}else{
			choices = questionnaireLoader.firstQuestionnaire.choices;
			textView.setText(questionnaireLoader.firstQuestionnaire.questionnaireContent);
			tagLayout.setTagCheckedMode(1);
			tagLayout.setAdapter(adapter);
			adapter.addChoices(choices);
		}


		// The card starts invisible at half size; the animate() call below grows it to full size
		// and opacity over 600 ms.
		cardView.setAlpha(0f);
		cardView.setScaleX(0.5f);
		cardView.setScaleY(0.5f);

		// One AlphaAnimation instance drives all three views, and its listener makes them visible
		// again when it ends.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(600);
		alphaAnimation
				.setAnimationListener(new NetworkTestAnimationListener(
						activity));
		activity.backLayout.startAnimation(alphaAnimation);
		activity.infoView.startAnimation(alphaAnimation);
		activity.backButton.startAnimation(alphaAnimation);

		SineEaseInterpolator sineEase = new SineEaseInterpolator();
		cardView.animate().alpha(1f).scaleX(1f).scaleY(1f)
		.setDuration(600).setInterpolator(sineEase);


		final ImageView iconView = icon;
		final TextView subView = mSubTextView;

		final RelativeLayout container = answerBox;
		final TextView errorView = thanksView;
		final float mScore = score;

		// The pre-draw listener runs the next animation stage once layout is done, when on-screen
		// positions such as the speed text's location are known, and removes itself after its
		// first call.
		speedTextView.getViewTreeObserver().addOnPreDrawListener(
				new NetworkTestPreDrawListener(speedTextView, mScore,activity, iconView, subView, container,
						errorView));

		return layout;
	}

	/**
	 * Posts NetworkTestFinishRunnable to the UI thread, so this can be called from a background
	 * thread. It relies on actionButton having been set by an earlier inflateView.
	 */
	public static void scheduleFinishEnable(NetworkTestingActivity activity){
		activity.runOnUiThread(new NetworkTestFinishRunnable(activity));
	}
}
