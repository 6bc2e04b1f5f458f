/*
 * Positive-button handler for the delete dialog: removes the item at the captured position,
 * deletes its stored message for the session's phone, then refreshes the adapter and the empty
 * label.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ItemListFragment fragment;
    final int              position;

    DeleteConfirmListener(ItemListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        try {
            if (fragment.items != null) {
                // The position was fixed at long-click time, so an out-of-range index throws here
                // and the catch below silently drops it.
                FlowExceedMsg msg = fragment.items.remove(position);
                fragment.store.deleteMessages(msg.getId(), fragment.session.getTelephone());
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyView();
            }
        } catch (Exception e) {
        }
    }
}
