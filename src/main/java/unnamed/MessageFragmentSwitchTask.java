/*
 * Moves the message pager to the page given by the launching intent's intoFragment extra. A
 * missing key selects page 0.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.MessageActivity;

public class MessageFragmentSwitchTask implements Runnable {
    final MessageActivity activity;

    public MessageFragmentSwitchTask(MessageActivity activity){
	this.activity = activity;
    }

    @Override
    public void run() {
	MessageActivity.getPager(activity).setCurrentItem(activity.getIntent().getExtras().getInt("intoFragment"));
    }
}
