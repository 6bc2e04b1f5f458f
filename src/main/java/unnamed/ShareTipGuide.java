package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide bubble under a target view: a title and a message that fade in over the given duration;
 * a tap on the bubble closes it.
 */
public class ShareTipGuide {
	private final Activity activity;
	private View target;
	private String title = "";
	private String message = "";
	private long duration;
	private PopupWindow popup;

	public ShareTipGuide(Activity activity) {
		this.activity = activity;
	}

	public ShareTipGuide setTarget(View target) {
		this.target = target;
		return this;
	}

	public ShareTipGuide setTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareTipGuide setMessage(String message) {
		this.message = message;
		return this;
	}

	public ShareTipGuide setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public ShareTipGuide build() {
		LinearLayout bubble = new LinearLayout(activity);
		bubble.setOrientation(LinearLayout.VERTICAL);
		bubble.setBackgroundColor(Color.argb(230, 40, 40, 40));
		bubble.setPadding(24, 16, 24, 16);
		TextView titleView = new TextView(activity);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(16);
		TextView messageView = new TextView(activity);
		messageView.setText(message);
		messageView.setTextColor(Color.WHITE);
		bubble.addView(titleView);
		bubble.addView(messageView);
		popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bubble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		return this;
	}

	/**
	 * Shows the bubble once the target is laid out in the activity's window.
	 */
	public void show(final Activity host) {
		final View content = popup.getContentView();
		content.setAlpha(0f);
		target.post(new Runnable() {
			@Override
			public void run() {
				if (host.isFinishing()) {
					return;
				}
				popup.showAsDropDown(target);
				content.animate().alpha(1f).setDuration(duration);
			}
		});
	}
}
