/*
 * Opens the chosen photos by loading their file info when the adapter has a selection. Otherwise
 * it shows a toast asking the user to choose something.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class PrimaryActionClickListener implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    PrimaryActionClickListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter.getSelected().size() > 0) {
            // The gallery opens later from PhotoHandler case 3, once the file-info reply arrives.
            fragment.loadFileInfo();
        } else {
            Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.no_choose_show), Toast.LENGTH_SHORT).show();
        }
    }
}
