/*
 * Turns cloud SDK upload events into messages for LocalPhotoFragment's handler, so that UI work
 * happens on the handler's thread. Progress events become message 2 with a percentage for the
 * current file. Success becomes message 3, which either names the next file to send or marks the
 * batch done. Errors become message 4 for the next file. The shared upload position in
 * AppPreferences is both read and advanced here.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;

class PhotoPutFileListener implements McloudTransListener {
	final LocalPhotoFragment fragment;

	PhotoPutFileListener(LocalPhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int onMcloudTransEvent(Object sender, McloudOperation operation,
			McloudEvent event, McloudParam param, McloudTransNode[] nodes) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		Log.d("LocalPhotoFragment", "putFileListener, event = " + event);
		switch (event) {
			case progress:// 进度事件
				msg.what = 2;
				// Only a two-element paramLong is used; lengths other than 2 (including 3) and
				// null send nothing.
				if (param.paramLong != null && param.paramLong.length != 3) {
					if (param.paramLong.length == 2) {
						/**
						 * paramLong[0] : 已经上传大小
						 */
						float p = (float) param.paramLong[0]
								/ (float) (fragment.fileSizes
										.get(fragment.uploadState
												.getUploadPosition()));
						// The ratio is against the size of the file at the current upload
						// position, e.g. 512000 sent of 1024000 gives 0.5 and progress 50.
						int progress = (int) (p * 100);
						bundle.putInt("progress", progress);
						bundle.putBoolean("uploadOver", false);
						msg.setData(bundle);
						fragment.handler.sendMessage(msg);
					}
				}
				break;
			case success:// 成功事件
				msg.what = 3;
				bundle.putInt("progress", 100);
				// For three files, success at positions 0 and 1 advances to 1 and 2 and names that
				// file next; success at 2, the last index, sets uploadOver so the handler ends the
				// batch.
				if (fragment.uploadState.getUploadPosition() < fragment.fileSizes
						.size() - 1) {// 此时即单张图片上传完毕
					fragment.uploadState.setUploadPosition(fragment.uploadState
							.getUploadPosition() + 1);
					bundle.putBoolean("uploadOver", false);
					bundle.putInt("file_position",
							fragment.uploadState.getUploadPosition());
				} else {
					bundle.putInt("file_position",
							fragment.uploadState.getUploadPosition());
					bundle.putBoolean("uploadOver", true);// 上传完成
				}
				msg.setData(bundle);
				fragment.handler.sendMessage(msg);
				Log.d("LocalPhotoFragment", "putFileListener, success");
				break;
			case canceled:// 取消事件
				Log.d("LocalPhotoFragment", "putFileListener, canceled");
				break;
			case resumed:// 恢复上传事件
				Log.d("LocalPhotoFragment", "putFileListener, resumed");
				break;
			case error:// 错误事件
				msg.what = 4;
				// An error moves on to the next file instead of resending this one; the handler
				// ends the batch when the new position is past the last file.
				fragment.uploadState.setUploadPosition(fragment.uploadState
						.getUploadPosition() + 1);
				bundle.putInt("file_position", fragment.uploadState.getUploadPosition());
				msg.setData(bundle);
				fragment.handler.sendMessage(msg);
				break;
		}
		return 0;
	}
}
