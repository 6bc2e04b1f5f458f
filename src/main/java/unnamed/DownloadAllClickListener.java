/*
 * Starts a batch download of the selected photos when the adapter has a selection, and otherwise
 * shows a prompt toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class DownloadAllClickListener implements android.view.View.OnClickListener {
    final CloudPhotoFragment fragment;

    DownloadAllClickListener(CloudPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter.getSelected().size() > 0) {
            // The transfer index and pageNumber both restart at the first file, because the
            // download listener and PhotoHandler case 6 advance them together.
            fragment.uploadState.setCurrentIndex(0);
            fragment.downloadFiles();
            fragment.pageNumber = 1;
            fragment.progressDialog.show();
        } else {
            Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.prompt_download), Toast.LENGTH_SHORT).show();
        }
    }
}
