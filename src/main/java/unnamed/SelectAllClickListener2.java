/*
 * Toggles selection of every loaded photo. It flips allSelected, sets each item's choose flag,
 * refreshes each adapter row, relabels the delete, share and move buttons, and passes the whole
 * list to the fragment's callback.
 */
package unnamed;

import android.view.View;

class SelectAllClickListener2 implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    SelectAllClickListener2(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.allSelected) {
            // Unselect all
            fragment.allSelected = false;
            // Flags are set before the refresh pass so each refreshed row reads its new state.
            for (int i = 0; i < fragment.photos.size(); i++) {
                fragment.photos.get(i).setChoose(false);
            }
            for (int i = 0; i < fragment.photos.size(); i++) {
                fragment.adapter.refreshItem(i);
            }
            fragment.chooseButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.select_all));
            fragment.shareButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.share_file));
            fragment.moveButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.move_to));
            // The callback gets the full list in both branches; a receiver tells the cases apart
            // by the items' choose flags.
            fragment.callback.onPhotosSelected(fragment.photos);
        } else {
            // Select all
            fragment.allSelected = true;
            for (int i = 0; i < fragment.photos.size(); i++) {
                fragment.photos.get(i).setChoose(true);
            }
            for (int i = 0; i < fragment.photos.size(); i++) {
                fragment.adapter.refreshItem(i);
            }
            // The count is the full list size. With 5 photos the labels end in "5)" and "(5)"; the
            // first two depend on the resource strings supplying the opening parenthesis.
            fragment.chooseButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.delete_selected) + fragment.photos.size() + ")");
            fragment.shareButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.upload_selected) + fragment.photos.size() + ")");
            fragment.moveButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.move_to) + "(" + fragment.photos.size() + ")");
            fragment.callback.onPhotosSelected(fragment.photos);
        }
    }
}
