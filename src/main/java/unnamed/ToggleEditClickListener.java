/*
 * Forwards a click straight to the fragment's delete routine, with no selection check made here.
 */
package unnamed;

import android.view.View;

class ToggleEditClickListener implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    ToggleEditClickListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteFiles();
    }
}
