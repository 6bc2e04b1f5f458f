package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedHelpActivity;

/**
 * Toggles the third help answer, keeping note colour and arrow icon in step with it.
 */
public class HelpSectionThreeToggle implements View.OnClickListener {
    final TopSpeedHelpActivity activity;

    public HelpSectionThreeToggle(TopSpeedHelpActivity topSpeedHelpActivity) {
        this.activity = topSpeedHelpActivity;
    }

    public void onClick(View view) {
        // Anything not VISIBLE (0), INVISIBLE included, counts as collapsed. Expanding sets blue
        // text and an up arrow.
        if (TopSpeedHelpActivity.getAnswer3View(this.activity).getVisibility() != 0) {
            TopSpeedHelpActivity.getAnswer3View(this.activity).setVisibility(0);
            TopSpeedHelpActivity.getNote3View(this.activity).setTextColor(this.activity.getResources().getColor(
                    ResourceUtil.getResourceId(this.activity.activity, "color", "text_blue_cyber_gtf")));
            TopSpeedHelpActivity.getQuestion3Image(this.activity).setImageDrawable(this.activity.getResources().getDrawable(
                    ResourceUtil.getResourceId(this.activity.activity, "drawable", "ic_up_arrow_cyber_gtf")));
            return;
        }
        // Collapsing uses GONE (8), so the answer takes no space, with black text and a down
        // arrow.
        TopSpeedHelpActivity.getAnswer3View(this.activity).setVisibility(8);
        TopSpeedHelpActivity.getNote3View(this.activity).setTextColor(this.activity.getResources().getColor(
                ResourceUtil.getResourceId(this.activity.activity, "color", "text_black_cyber_gtf")));
        TopSpeedHelpActivity.getQuestion3Image(this.activity).setImageDrawable(this.activity.getResources().getDrawable(
                ResourceUtil.getResourceId(this.activity.activity, "drawable", "ic_down_arrow_cyber_gtf")));
    }
}
