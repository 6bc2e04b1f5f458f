/*
 * Switches the main screen between its five bottom tabs, chosen by index. Each switch logs a click
 * event, toggles the GL surface, title bar and content layouts, highlights the chosen tab's label
 * and resets the other four, then records the index as the current tab. Every case hides the
 * activity, main and app layouts. The tabs differ in which of the GL surface, title bar and web
 * layout stay visible, and tab 2 alone also calls GetJavaData.clickTabCallBack.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.jni.GetJavaData;

public class MainTabRadioListener extends TabSelectListener {
    final MainTabActivity activity;

    public MainTabRadioListener(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void onTabSelected(RadioGroup group, int checkedId, int index) {
	// 2131362315 is the highlighted tab text colour, 2131362314 the normal one
	switch (index) {
        case 0:
            // Each case first reports a click_main_tab event to UEProbAgent with a per-tab label,
            // today's date from TimeUtil and a count of 1. The event is therefore already sent
            // before any view is changed.
            UEProbAgent.onEvent(activity, "click_main_tab", TimeUtil.getToday(),
                    "communicateFragment", 1);
            // The GL surface is hidden for every index except 2, the only tab that shows it.
            activity.getGLSurfaceView().setVisibility(View.GONE);
            MainTabActivity.getTitleLayout(activity).setVisibility(View.VISIBLE);
            // The title text is set in every case, including tabs 2 and 3 where the title bar
            // itself is hidden.
            MainTabActivity.getTitleView(activity).setText(activity.getResources()
                    .getString(2131624990));
            // Exactly one of the five labels gets the highlight colour; here it is the first,
            // matching index 0.
            MainTabActivity.getFirstTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362315));
            MainTabActivity.getSecondTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getThirdTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFourthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFifthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            // Activity, main and app layouts are hidden in every case. Only the web layout varies:
            // it is visible for all indexes except 3.
            MainTabActivity.getActivityLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getWebLayout(activity).setVisibility(View.VISIBLE);
            MainTabActivity.getMainLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getAppLayout(activity).setVisibility(View.GONE);
            // The index is stored last, after all the views reflect it.
            MainTabActivity.setCurrentTab(activity, 0);
            break;
        // Tab 1 uses the same visibility as tab 0 and differs only in its event label, title
        // string and highlighted label.
        case 1:
            UEProbAgent.onEvent(activity, "click_main_tab", TimeUtil.getToday(),
                    "lifeFragment", 1);
            activity.getGLSurfaceView().setVisibility(View.GONE);
            MainTabActivity.getTitleLayout(activity).setVisibility(View.VISIBLE);
            MainTabActivity.getTitleView(activity).setText(activity.getResources()
                    .getString(2131624992));
            MainTabActivity.getFirstTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getSecondTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362315));
            MainTabActivity.getThirdTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFourthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFifthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getActivityLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getWebLayout(activity).setVisibility(View.VISIBLE);
            MainTabActivity.getMainLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getAppLayout(activity).setVisibility(View.GONE);
            MainTabActivity.setCurrentTab(activity, 1);
            break;
        // Tab 2 is the only tab that shows the GL surface and hides the title bar while keeping
        // the web layout visible.
        case 2:
            UEProbAgent.onEvent(activity, "click_main_tab", TimeUtil.getToday(),
                    "growthFragment", 1);
            activity.getGLSurfaceView().setVisibility(View.VISIBLE);
            MainTabActivity.getTitleLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getTitleView(activity).setText(activity.getResources()
                    .getString(2131624991));
            MainTabActivity.getFirstTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getSecondTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getThirdTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362315));
            MainTabActivity.getFourthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFifthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getActivityLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getWebLayout(activity).setVisibility(View.VISIBLE);
            MainTabActivity.getMainLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getAppLayout(activity).setVisibility(View.GONE);
            MainTabActivity.setCurrentTab(activity, 2);

            // Runs after the current tab has been set to 2.
            GetJavaData.clickTabCallBack();
            break;
        // Tab 3 hides the GL surface, the title bar and all four layouts, so none of the views
        // this listener controls stay visible apart from the tab labels.
        case 3:
            UEProbAgent.onEvent(activity, "click_main_tab", TimeUtil.getToday(),
                    "preferentialFragment", 1);
            activity.getGLSurfaceView().setVisibility(View.GONE);
            MainTabActivity.getTitleLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getTitleView(activity).setText(activity.getResources()
                    .getString(2131624994));
            MainTabActivity.getFirstTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getSecondTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getThirdTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFourthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362315));
            MainTabActivity.getFifthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getActivityLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getWebLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getMainLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getAppLayout(activity).setVisibility(View.GONE);
            MainTabActivity.setCurrentTab(activity, 3);
            break;
        // Tab 4 follows the visibility of tabs 0 and 1, with its own event label and title, and
        // highlights the fifth label.
        case 4:
            UEProbAgent.onEvent(activity, "click_main_tab", TimeUtil.getToday(),
                    "mineFragment", 1);
            activity.getGLSurfaceView().setVisibility(View.GONE);
            MainTabActivity.getTitleLayout(activity).setVisibility(View.VISIBLE);
            MainTabActivity.getTitleView(activity).setText(activity.getResources()
                    .getString(2131624993));
            MainTabActivity.getFirstTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getSecondTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getThirdTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFourthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362314));
            MainTabActivity.getFifthTab(activity).setTextColor(activity.getResources()
                    .getColor(2131362315));
            MainTabActivity.getActivityLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getWebLayout(activity).setVisibility(View.VISIBLE);
            MainTabActivity.getMainLayout(activity).setVisibility(View.GONE);
            MainTabActivity.getAppLayout(activity).setVisibility(View.GONE);
            MainTabActivity.setCurrentTab(activity, 4);
            break;
	    // Any other index changes nothing, including the stored current tab.
	    default:
		break;
	}
    }
}
