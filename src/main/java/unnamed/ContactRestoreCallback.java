/*
 * Completion hook that restarts the activity's init task when the sync begun by
 * ContactRestoreThread finishes.
 */
package unnamed;

class ContactRestoreCallback implements CompletionCallback {
    final ContactRestoreThread owner;
    
    ContactRestoreCallback(ContactRestoreThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete() {
        this.owner.activity.startInitTask();
    }
}
