/*
 * Handles clicks for the flow-usage screen: a click on the view with id back_return finishes the
 * activity, and clicks from any other view id are ignored.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowIsWhereActivity;

public class BackClickListener implements View.OnClickListener {
    final FlowIsWhereActivity activity;

    public BackClickListener(FlowIsWhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.back_return: 
            activity.finish();
            break;
        }
    }
    
}
