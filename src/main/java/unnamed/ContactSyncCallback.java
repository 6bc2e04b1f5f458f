/*
 * Completion hook that restarts the activity's init task when the sync begun by ContactSyncThread
 * finishes.
 */
package unnamed;

class ContactSyncCallback implements CompletionCallback {
    final ContactSyncThread owner;
    
    ContactSyncCallback(ContactSyncThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete() {
        this.owner.activity.startInitTask();
    }
}
