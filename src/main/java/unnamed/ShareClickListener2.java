/*
 * Starts sharing the selected photos through the fragment, or shows a toast asking the user to
 * choose a file when nothing is selected.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class ShareClickListener2 implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    ShareClickListener2(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter.getSelected().size() > 0) {
            fragment.shareFiles();
        } else {
            Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.choose_file_to_share), Toast.LENGTH_SHORT).show();
        }
    }
}
