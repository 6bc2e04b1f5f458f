package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

/**
 * Load-more callback for cloud messages. It advances the message page and then loads that page.
 */
public class ReloadSmsTask
implements LoadMoreListener {
    final SpaceLocalMcloudSMSActivity activity;

    public ReloadSmsTask(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The page moves first, so each call loads the page after the last one loaded.
        SpaceLocalMcloudSMSActivity.nextMsgPage(this.activity);
        SpaceLocalMcloudSMSActivity.loadMsgList(this.activity, SpaceLocalMcloudSMSActivity.getMsgPage(this.activity), true);
    }
}
