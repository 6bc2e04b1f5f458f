/*
 * Background thread that starts a sync with argument 4 through the shared ContactSyncManager2. It
 * then registers a ContactSyncCallback so that completion restarts the activity's init task.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ContactSyncThread extends Thread {
    final SpaceContactActivity activity;

    public ContactSyncThread(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ContactSyncManager2 syncManager = ContactSyncManager2.getInstance();
        syncManager.syncContacts2(activity, 4);
        syncManager.setSyncCompleteListener(new ContactSyncCallback(this));
    }
}
