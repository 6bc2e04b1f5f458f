/*
 * Reads the cloud contact count from ContactSyncManager2 and the device contact count from
 * ContactAccessor off the UI thread.
 */
package unnamed;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ContactCountThread extends Thread {
    final SpaceContactActivity activity;

    public ContactCountThread(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = ContactSyncManager2.getInstance().getContactCount();
        int localCount = ContactAccessor.getInstance().getLocalContactsCount(SpaceContactActivity.getContext(activity));
        // Both counts go to the activity's handler in a ContactCountUpdater, so the count views
        // are changed on the handler's thread rather than on this thread.
        SpaceContactActivity.getHandler(activity).post(new ContactCountUpdater(this, count, localCount));
    }
}
