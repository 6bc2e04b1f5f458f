/*
 * Completion hook that restarts the activity's init task when the sync begun by ContactCloudThread
 * finishes.
 */
package unnamed;

class ContactCloudCallback implements CompletionCallback {
    final ContactCloudThread owner;
    
    ContactCloudCallback(ContactCloudThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete() {
        this.owner.activity.startInitTask();
    }
}
