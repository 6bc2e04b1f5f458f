/*
 * Runnable posted by ContactCountThread that writes its two counts into the cloud and local count
 * views and refreshes each one.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

class ContactCountUpdater implements Runnable {
    
    final ContactCountThread owner;
    
    /**
     * Count from ContactSyncManager2, written to the cloud count view.
     */
    final int count;
    
    /**
     * Device count from ContactAccessor, written to the local count view.
     */
    final int contactCount;
    
    ContactCountUpdater(ContactCountThread owner, int count, int contactCount) {
        this.owner = owner;
        this.count = count;
        this.contactCount = contactCount;
    }
    
    @Override
    public void run() {
        SpaceContactActivity.getCloudCountView(owner.activity).setCount(count).refresh();
        SpaceContactActivity.getLocalCountView(owner.activity).setCount(contactCount).refresh();
    }
}
