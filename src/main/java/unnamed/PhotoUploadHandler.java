/*
 * Runs upload steps on the handler's thread for LocalPhotoFragment, reacting to message 1 from
 * startUpload and messages 2 to 4 from PhotoPutFileListener. Each putFile call takes its file from
 * selectedPhotos at the "file_position" carried in the message, so the list must not change while
 * a batch runs. Only one file is sent at a time: the next putFile is issued from here after a
 * success or error message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.chinamobile.mcloud.api.trans.McloudTransNode.Oper;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;

class PhotoUploadHandler extends Handler {
	final LocalPhotoFragment fragment;

	PhotoUploadHandler(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// 从第1张图片开始上传
				// With nothing selected only a prompt is shown and no transfer starts, so the
				// dialog opened by the upload click stays up.
				if (fragment.selectedPhotos != null
						&& fragment.selectedPhotos.size() != 0) {
					Toast.makeText(fragment.getActivity(),
							StringResolver.getString(R.string.startUpload),
							Toast.LENGTH_SHORT).show();
					fragment.transApi.putFile(this, fragment.transListener,
							fragment.uploadPath, fragment.selectedPhotos
									.get(msg.getData().getInt("file_position"))
									.getPath_absolute(), Oper.NEW).exec();
				} else {
					Toast.makeText(fragment.getActivity(),
							StringResolver.getString(R.string.slectFile),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:// 更新进度条
				fragment.progressBar.setProgress(msg.getData().getInt(
						"progress"));
				break;
			case 3:// 上传结果后
				fragment.progressBar.setProgress(msg.getData()
						.getInt("progress"));
				// At the end of the batch the dialog is closed and the host activity finished;
				// otherwise the toast counts the finished file and the file named in the message
				// is started.
				if (msg.getData().getBoolean("uploadOver")) {// 本次上传完成才关闭Activity
					if (fragment.uploadDialog != null
							&& fragment.uploadDialog.isShowing())
						fragment.uploadDialog.dismiss();
					Toast.makeText(fragment.getActivity(),
							StringResolver.getString(R.string.upload_result) + fragment.uploadIndex + StringResolver.getString(R.string.photo),
							Toast.LENGTH_SHORT).show();
					fragment.getActivity().finish();
				} else {
					Toast.makeText(fragment.getActivity(),
							StringResolver.getString(R.string.UploadNo) + fragment.uploadIndex + StringResolver.getString(R.string.photo),
							Toast.LENGTH_SHORT).show();
					fragment.uploadIndex++;
					fragment.transApi.putFile(this, fragment.transListener,
							fragment.uploadPath, fragment.selectedPhotos
									.get(msg.getData().getInt("file_position"))
									.getPath_absolute(), Oper.NEW).exec();
				}
				break;
			case 4:// 重传
				// Starts the file at the index carried by the message; past the last file the
				// dialog closes and the failure is shown.
				if (msg.getData().getInt("file_position") < fragment.selectedPhotos.size()) {
					fragment.transApi.putFile(this, fragment.transListener,
							fragment.uploadPath, fragment.selectedPhotos.get(
									msg.getData().getInt("file_position"))
									.getPath_absolute(), Oper.NEW).exec();
				} else {
					// Unlike a finished batch, this path leaves the activity open.
					if (fragment.uploadDialog != null
							&& fragment.uploadDialog.isShowing())
						fragment.uploadDialog.dismiss();
					Toast.makeText(fragment.getActivity(),
							StringResolver.getString(com.jx.cmcc.ict.ibelieve.R.string.service_busy_plz_try_later),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
