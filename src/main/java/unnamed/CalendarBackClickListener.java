/*
 * Click handler that finishes the IllegalCalenderActivity it was built with, each time its view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalCalenderActivity;

public class CalendarBackClickListener implements View.OnClickListener {
    final IllegalCalenderActivity activity;

    public CalendarBackClickListener(IllegalCalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
