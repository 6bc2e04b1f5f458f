/*
 * Reply callback that ignores all its arguments: whatever the result code, it sets
 * PunishState.paid, shows a fixed toast and finishes the detail activity.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class PunishSuccessCallback implements StringTripleListener {
    final HomeIllegalDetailActivity activity;

    public PunishSuccessCallback(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String userinfo, String result, String msg) {
        PunishState.paid = true;
        Toast.makeText(activity.getApplicationContext(), "\u8fdd\u7ae0\u5904\u7406\u6210\u529f", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
