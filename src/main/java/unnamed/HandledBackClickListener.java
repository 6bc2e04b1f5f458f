/*
 * Click handler that finishes the HomeIllegalHandledActivity it was built with, each time its view
 * is clicked, closing that screen.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalHandledActivity;

public class HandledBackClickListener implements View.OnClickListener {
    final HomeIllegalHandledActivity activity;

    public HandledBackClickListener(HomeIllegalHandledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
