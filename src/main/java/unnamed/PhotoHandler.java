/*
 * Runs on the handler's thread and applies the results that the fragment's listeners post as
 * message codes. 1 refreshes the photo list, 2 and 3 finish a delete and a file-info load, 4 to 7
 * drive a sequential download, and 9 and 10 report sharing. The download branches share
 * fragment.pageNumber, fragment.uploadState's index and fragment.downloadRetried with
 * DownloadTransListener, and they must stay in step so each getFile call names the next file.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudPhotoGalleryActivity;

class PhotoHandler extends Handler {
    final CloudPhotoFragment fragment;

    PhotoHandler(CloudPhotoFragment fragment) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so the
        // fragment must create this on the UI thread for the view updates below to be legal.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // An empty list shows the loading view instead of the list, so a folder with no
                // photos stays on the loading view.
                if (fragment.photos.size() > 0) {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.showList();
                } else {
                    fragment.showLoading();
                }
                break;
            case 2:
                // After a successful delete the selection is cleared, so the button labels return
                // to their unselected text before the list is reloaded.
                if ("0".equals(msg.getData().getString("eventCode"))) {
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.delete_success), Toast.LENGTH_SHORT).show();
                    fragment.chooseButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.select_all));
                    fragment.shareButton.setText(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.share_file));
                    fragment.loadList();
                } else {
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.delete_fail), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if ("0".equals(msg.getData().getString("eventCode"))) {
                    // pendingIds was filled by FileInfoListener in node order; it is copied to an
                    // array because the extra is stored with putStringArray.
                    String[] urlArr = new String[fragment.pendingIds.size()];
                    for (int i = 0; i < fragment.pendingIds.size(); i++) {
                        urlArr[i] = fragment.pendingIds.get(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("urlPhotoLists", urlArr);
                    fragment.context.startActivity(new Intent().setClass(fragment.context, SpaceMCloudPhotoGalleryActivity.class).putExtras(bundle));
                } else {
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.load_file_info_fail), Toast.LENGTH_SHORT).show();
                }
                // The dialog is closed on both outcomes; unlike the other branches, this one has
                // no null check.
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                break;
            case 4:
                // Returns without breaking when nothing is selected, so no transfer starts and the
                // retry flag is not touched.
                if (fragment.adapter.getSelected().size() == 0) {
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.no_choose_download), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.start_to_download), Toast.LENGTH_SHORT).show();
                // Clearing the flag gives the first file its own single retry in case 7.
                fragment.downloadRetried = false;
                // The first file is fetched with OVER_WRITE, replacing any partial local copy.
                fragment.transApi.getFile(this, fragment.transListener, fragment.fileIds[0], fragment.filePaths[0], McloudTransNode.Oper.OVER_WRITE).exec();
                break;
            case 5:
                int progress = msg.getData().getInt("progress");
                fragment.progressBar.setProgress(progress);
                break;
            case 6:
                fragment.progressBar.setProgress(msg.getData().getInt("progress"));
                fragment.downloadRetried = false;
                boolean downloadOver = msg.getData().getBoolean("downloadOver");
                // downloadOver false means DownloadTransListener has already advanced its index.
                // With pageNumber 1 the toast shows 1, pageNumber becomes 2, and fileIds[1] is
                // requested, matching the listener's new index of 1.
                if (!downloadOver) {
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.alert_for_success) + (fragment.pageNumber) + StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.start_to_download02), Toast.LENGTH_SHORT).show();
                    fragment.pageNumber = fragment.pageNumber + 1;
                    fragment.transApi.getFile(this, fragment.transListener, fragment.fileIds[fragment.pageNumber - 1], fragment.filePaths[fragment.pageNumber - 1], McloudTransNode.Oper.OVER_WRITE).exec();
                } else {
                    // On the last file the dialog closes, and the toast reports pageNumber as the
                    // count together with saveDir's path.
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.download_success_prefix) + (fragment.pageNumber) + StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.download_success) + StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.download_file_path) + fragment.saveDir.getPath(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                // Requests the current file again once, using RESUME instead of OVER_WRITE; a
                // second error on that file ends the download.
                if (fragment.downloadRetried) {
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                    Toast.makeText(fragment.context, StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.download_fail), Toast.LENGTH_SHORT).show();
                    break;
                }
                fragment.downloadRetried = true;
                // The retry uses the transfer index rather than pageNumber, so it targets the file
                // that failed.
                fragment.transApi.getFile(this, fragment.transListener, fragment.fileIds[fragment.uploadState.currentIndex()], fragment.filePaths[fragment.uploadState.currentIndex()], McloudTransNode.Oper.RESUME).exec();
                break;
            case 9:
                // Any share result first closes the progress dialog and then shows a confirmable
                // dialog in place of a toast.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }

                AlertDialog.Builder builder;
                // The two-argument Builder with a theme exists only from Honeycomb on, so older
                // devices use the default theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    builder = new AlertDialog.Builder(fragment.context, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder = new AlertDialog.Builder(fragment.context);
                }
                builder.setTitle(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.prompt));
                builder.setPositiveButton(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.confirm), new SuccessDialogDismissListener(this));

                // ShareFileListener sets "0" only on success; an error or any other event leaves
                // "-1" or no code, and both show the failure message.
                if ("0".equals(msg.getData().getString("eventCode"))) {
                    builder.setMessage(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.share_success));
                } else {
                    builder.setMessage(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.share_fail));
                }
                builder.show();
                break;
            case 10:
                // Message 10 comes from ShareListCallback; success only closes the progress dialog
                // and shows nothing else.
                if ("0".equals(msg.getData().getString("eventCode"))) {
                    // 隐藏进度框
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                } else {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        builder = new AlertDialog.Builder(fragment.context, AlertDialog.THEME_HOLO_LIGHT);
                    } else {
                        builder = new AlertDialog.Builder(fragment.context);
                    }

                    builder.setTitle(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.prompt));
                    builder.setPositiveButton(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.confirm), new ErrorDialogDismissListener(this));
                    builder.setMessage(StringResources.getString(com.jx.cmcc.ict.ibelieve.R.string.share_fail));

                    builder.show();
                }
                break;
        }
    }
}
