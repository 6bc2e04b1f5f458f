/*
 * Background thread that starts a sync with argument 5 through the shared ContactSyncManager2. It
 * then registers a ContactRestoreCallback so that completion restarts the activity's init task.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ContactRestoreThread extends Thread{
    final SpaceContactActivity activity;

    public ContactRestoreThread(SpaceContactActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void run(){
        ContactSyncManager2 syncManager = ContactSyncManager2.getInstance();
        syncManager.syncContacts2(activity, 5);
        syncManager.setSyncCompleteListener(new ContactRestoreCallback(this));
    }
}
