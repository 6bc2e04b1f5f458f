/*
 * Background thread that starts a sync with argument 2 through the shared ContactSyncManager2. It
 * then registers a ContactCloudCallback so that completion restarts the activity's init task.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ContactCloudThread extends Thread {
    final SpaceContactActivity activity;

    public ContactCloudThread(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ContactSyncManager2 syncManager = ContactSyncManager2.getInstance();
        syncManager.syncContacts2(activity, 2);
        syncManager.setSyncCompleteListener(new ContactCloudCallback(this));
    }
}
