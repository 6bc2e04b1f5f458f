package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import com.chinamobile.mcloud.api.trans.McloudTransNode.Oper;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class TransferMessageHandler extends Handler {
	final SpaceLocalMcloudAPPActivity activity;
	
	public TransferMessageHandler(SpaceLocalMcloudAPPActivity activity) {
		this.activity = activity;
	}
	
	private static String localApkPath(String name) {
		String fileName = new File(name).getName();
		if (fileName.equals(".") || fileName.equals("..")) {
			fileName = fileName.replace('.', '_');
		}
		return "/sdcard/" + fileName;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				int dialogflag = msg.getData().getInt("showdialogflag");
				switch (dialogflag) {
					// 查询文件夹，判断备份目录是否存在
					case 0:
						if (!msg.getData().getBoolean("hasApkNode")) {
							SpaceLocalMcloudAPPActivity.runCreateBackupFolder(activity);
						}
						break;
						// 查询云端下文件
					case 1:
						if (SpaceLocalMcloudAPPActivity.getCloudApps(activity).size() > 0) {
							SpaceLocalMcloudAPPActivity.getCloudAdapter(activity).notifyDataSetChanged();
							
							SpaceLocalMcloudAPPActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
							SpaceLocalMcloudAPPActivity.getEmptyIcon(activity).setVisibility(View.GONE);
						} else {
							SpaceLocalMcloudAPPActivity.getBottomBar(activity).setVisibility(View.GONE);
							SpaceLocalMcloudAPPActivity.getEmptyIcon(activity).setVisibility(View.VISIBLE);
						}
						if (msg.getData().getInt("showdialogflag") == 1) {
							if (SpaceLocalMcloudAPPActivity.getProgressDialog(activity).isShowing()) {
								SpaceLocalMcloudAPPActivity.getProgressDialog(activity).dismiss();
							}
						}
						break;
					default:
						break;
				}
				break;
			case 2:
				Toast toast = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624033), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				SpaceLocalMcloudAPPActivity.getTransApi(activity).putFile(TransferMessageHandler.this, SpaceLocalMcloudAPPActivity.getTransListener(activity), 
						SpaceLocalMcloudAPPActivity.getCurrentFolder(activity).id,
						SpaceLocalMcloudAPPActivity.getSelectedLocalApps(activity).get(msg.getData().getInt("file_position")).path,
						Oper.NEW).exec();
			case 3:
				SpaceLocalMcloudAPPActivity.getUploadProgress(activity).setProgress(msg.getData().getInt("progress"));
				break;
			case 4:
				// 上传第一个文件成功后，修改进度条信息，更改上传对象，并利用割接口重新提交
				SpaceLocalMcloudAPPActivity.getUploadProgress(activity).setProgress(msg.getData().getInt("progress"));
				if(!msg.getData().getBoolean("AllOver")){
					SpaceLocalMcloudAPPActivity.getTransApi(activity).putFile(TransferMessageHandler.this, SpaceLocalMcloudAPPActivity.getTransListener(activity),
							SpaceLocalMcloudAPPActivity.getCurrentFolder(activity).id,
							SpaceLocalMcloudAPPActivity.getSelectedLocalApps(activity).get(msg.getData().getInt("file_position")).path,
							Oper.NEW).exec();
				} else {
					toast = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624034), Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			// 传输失败
			case 5:
				toast = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624943), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case 6:
				if ("0".equals(msg.getData().getString("eventCode"))) {
					toast =  Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624170), Toast.LENGTH_SHORT);
					toast.show();
					SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).clear();
					
					SpaceLocalMcloudAPPActivity.getDownloadButton(activity).setText(StringResolver.getString(2131624883));
					SpaceLocalMcloudAPPActivity.getToggleSelectButton(activity).setText(StringResolver.getString(2131624934));
					SpaceLocalMcloudAPPActivity.getDeleteButton(activity).setText(StringResolver.getString(2131624167));
					SpaceLocalMcloudAPPActivity.runListDir(activity, 1, SpaceLocalMcloudAPPActivity.getCurrentFolder(activity).id + "/");
				} else {
					toast = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624168), Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			case 7:
				toast = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624885), Toast.LENGTH_LONG);
				toast.show();
				String apkFileId = SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).get(msg.getData().getInt("file_position")).getFileNode().id;
				String apkPath = localApkPath(SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).get(msg.getData().getInt("file_position")).getFileNode().name);
				SpaceLocalMcloudAPPActivity.runDeleteLocalFile(activity, apkPath);
				SpaceLocalMcloudAPPActivity.getTransApi(activity).getFile(this, SpaceLocalMcloudAPPActivity.getTransListener(activity),
						apkFileId, apkPath, Oper.OVER_WRITE).exec();
				break;
			case 8:
				// 更新进度条
				SpaceLocalMcloudAPPActivity.getDownloadProgress(activity).setProgress(msg.getData().getInt("progress"));
				break;
			case 9:
				SpaceLocalMcloudAPPActivity.getDownloadProgress(activity).setProgress(msg.getData().getInt("progress"));
				if (!msg.getData().getBoolean("AllOver")) {
					SpaceLocalMcloudAPPActivity.installApk(activity.getApplicationContext(),
							localApkPath(SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).get(msg.getData().getInt("file_position") - 1).getFileNode().name));
					apkFileId = SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).get(msg.getData().getInt("file_position")).getFileNode().id;
					apkPath = localApkPath(SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).get(msg.getData().getInt("file_position")).getFileNode().name);
					SpaceLocalMcloudAPPActivity.runDeleteLocalFile(activity, apkPath);
					SpaceLocalMcloudAPPActivity.getTransApi(activity).getFile(this, SpaceLocalMcloudAPPActivity.getTransListener(activity),
							apkFileId, apkPath, Oper.OVER_WRITE).exec();
				} else {
					SpaceLocalMcloudAPPActivity.installApk(activity.getApplicationContext(),
							localApkPath(SpaceLocalMcloudAPPActivity.getSelectedCloudApps(activity).get(msg.getData().getInt("file_position")).getFileNode().name));
					toast = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624888), Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			default:
				break;
		}
	}
}
