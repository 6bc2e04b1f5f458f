package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

import java.util.Collections;
import java.util.List;

/**
 * Load-more callback for the local SMS list. It reads 20 messages for the next page and appends
 * them sorted by date.
 */
public class LoadSmsTask
implements LoadMoreListener {
    final SpaceLocalMcloudSMSActivity activity;

    public LoadSmsTask(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The page counter moves before the query, so each call reads the page after the current
        // one.
        SpaceLocalMcloudSMSActivity.nextSmsPage(this.activity);
        List listBean = SpaceLocalMcloudSMSActivity.getSmsReader(this.activity).toModelList(SpaceLocalMcloudSMSActivity.getSmsReader(this.activity).query(SpaceLocalMcloudSMSActivity.getSmsPage(this.activity), 20));
        // An empty page shows a toast and appends nothing, but the page counter stays advanced.
        if (listBean.size() < 1) {
            Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131624766), 0).show();
        } else {
            Collections.sort(listBean, SpaceLocalMcloudSMSActivity.getDateComparator(this.activity));
            SpaceLocalMcloudSMSActivity.getSmsAdapter(this.activity).addData(listBean);
        }
    }
}
