/*
 * Wraps the mobile cloud SDK in a singleton that is created lazily and initialises the SDK on
 * construction. login runs an SSO login when the app is not logged in. File-info, delete and
 * download requests run as SDK operations whose listener events are forwarded to small callback
 * interfaces. The helper also holds state shared between screens: a cache of file nodes by id and
 * the previewPhotos list that the gallery pages through. A multi-photo download fetches one file
 * at a time, and each success starts the next file by calling downloadPhotos again with
 * downloadIndex advanced.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.tep.utils.Logger;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.util.AES;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpacePhotoHelper {
	/**
	 * Created on the first getInstance call; that construction also initialises the SDK.
	 */
	private static SpacePhotoHelper instance; 
	/**
	 * Set only by login, and read by ssoLogin, so login must run before any SSO attempt.
	 */
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Cache filled by getPhotoInfo on success and consulted before any network request.
	 */
	public HashMap<String, McloudFileNode> photos = new HashMap<String, McloudFileNode>();
	/**
	 * Filled by other screens; the gallery maps pager positions to indexes in this list.
	 */
	public List<McloudFileNode> previewPhotos = new ArrayList<McloudFileNode>();
	private static final String TAG = "SpacePhotoHelper";
	private File downloadDir;
	private List<Long> pendingIds = new ArrayList<Long>();
	/**
	 * downloadIndex is the position within the current batch; it persists across the recursive
	 * downloadPhotos calls and returns to 0 when a batch finishes or fails.
	 */
	private int downloadTotal = 0, downloadIndex = 0;
	private SpacePhotoHelper() {
		initSdk();
	}
	public static SpacePhotoHelper getInstance(){
		if(instance == null){
			instance = new SpacePhotoHelper();
		}
		return instance;
	}
	private void initSdk(){
		// The SDK-wide listener ignores every event and always returns 0.
		McloudSdk.getInstance().init(Global.getInstance().getApplicationContext(), new McloudSdkListener() {
			
			@Override
			public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam mcsParam) {
				return 0;
			}
		});
	}
	/**
	 * 登录移动云
	 * @param context 
	 */
	public void login(Context context) {
		preferenceUtil = new SharePreferenceUtil(context);
		// Only logs in when the global flag is false; a successful SSO event sets it to true.
		if(!Global.getInstance().isIslogin()){
			ssoLogin(context);
		}
	}

	private void ssoLogin(final Context context){
		McloudAuthApi authApi = McloudSdk.getInstance().mCloudAuthApi();
		McloudAuthListener authListener = new McloudAuthListener() {

			@Override
			public int onMcloudAuthEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam param, McloudAuthNode authNode) {
				Log.d(TAG, "ssologin, event" + event);
				if (event == McloudEvent.success) {
					// On success, the token and its expiry are copied from McloudConfig into
					// Global; the account value is only logged.
					String user_account  = McloudConfig.get("user_account");
					String user_token  = McloudConfig.get("user_token");
					String token_timeout = McloudConfig.get("user_token_expire");
					Global.getInstance().setIslogin(true);
					Global.getInstance().setMcloud_user_token(user_token);
					Global.getInstance().setMcloud_token_timeout(token_timeout);
					Log.d(TAG, "user_account, token_timeout:"+user_account+", "+token_timeout);
				} else {
					// The error code comes from the first paramString; each listed code shows a
					// matching string resource, and codes not listed show no toast.
					String mCloudErrorCode = param.paramString[0];
					if (mCloudErrorCode.equals("100000")) {
						Toast.makeText(context, StringUtils.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
					} else if (mCloudErrorCode.equals("100001")) {
						Toast.makeText(context, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					} else if (mCloudErrorCode.equals("100002")) {
						Toast.makeText(context, StringUtils.getString(R.string.network_inavailalble), Toast.LENGTH_SHORT).show();
					} else if (mCloudErrorCode.equals("100003")) {
						Toast.makeText(context, StringUtils.getString(R.string.out_of_battary), Toast.LENGTH_SHORT).show();
					} else if (mCloudErrorCode.equals(McsError.NotLogin + "")) {
						Toast.makeText(context, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
					} else if (mCloudErrorCode.equals(McsError.NotPermite + "")) {
						Toast.makeText(context, StringUtils.getString(R.string.login_denied), Toast.LENGTH_SHORT).show();
					} 
				}
				return 0;
			}
		};
		String user_account = preferenceUtil.getTelephone();
		String user_token = preferenceUtil.getToken();
		String user_sso_key = Global.getInstance().getSsoKey();
		String client_type = Global.getInstance().getClientType();
		String cpid = Global.getInstance().getCpid();
		String app_version = Global.getInstance().getVersion();
		String channelId = Global.getInstance().getChannel();
		
		// The credentials from preferences and Global are passed with two null arguments, and the
		// operation runs asynchronously on exec.
		McloudOperation operation = authApi.mcloudSsoLogin(SpacePhotoHelper.this, authListener, user_account, user_token, user_sso_key, null, client_type, cpid, app_version, channelId, null);
		operation.exec();
	}
	
	/**
	 * 获取文件信息
	 * @param id
	 * @param onGetPhotoCallback
	 */
	public void getPhotoInfo(final String id, final OnGetPhotoCallback onGetPhotoCallback) {
		// A cache hit calls onSuccess immediately on the caller's thread without any SDK request.
		if (photos.get(id) != null) {
			onGetPhotoCallback.onSuccess(photos.get(id));
		} else {
			McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
			McloudFileListener fileListener = new McloudFileListener() {
				@Override
				public int onMcloudFileEvent(Object invoker, McloudOperation operation,
						McloudEvent event, McloudParam param, McloudFileNode[] ParamNode) {
					switch (event) {
						case error:
							Log.d(TAG, "getFileInfoListener, error, errorCode<" + operation.result().httpCode
									+ ", " + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
							onGetPhotoCallback.onFail();
							break;
						case success:
							Log.d(TAG, "getFileInfoListener success");
							// A success that carries no nodes calls neither callback and caches
							// nothing; otherwise the first node is returned and then cached under
							// the requested id.
							if (ParamNode != null && ParamNode.length > 0) {
								onGetPhotoCallback.onSuccess(ParamNode[0]);
								photos.put(id, ParamNode[0]);
							}
							break;
						default:
							break;
					}
					return 0;
				}
			};
			// Requests info for this single id only.
			McloudOperation operation = fileApi.getFileInfo(this, fileListener, new String[]{id}, false);
			operation.exec();
		}
	}

	/**
	 * 下载相册中照片
	 * @param mPhotos
	 * @param onDownloadPhotoCallback
	 */
	public void downloadPhotos(final ArrayList<McloudFileNode> mPhotos, final OnDownloadPhotosCallback onDownloadPhotoCallback) {
		// Recomputed on every recursive call, which passes the same list each time.
		downloadTotal = mPhotos.size();
	        try {
	        	// Uses a woxin folder under external storage or a fixed fallback path; mkdir
	        	// creates only the last directory level, and failures are only printed.
	        	if(Environment.getExternalStorageDirectory() != null){
	        		downloadDir = new File(Environment.getExternalStorageDirectory(), "woxin/");
	        	} else {
	        		downloadDir = new File("/mnt/innerDisk/woxin/");
	        	}
	        	if(!downloadDir.exists()) {
	        		downloadDir.mkdir();
	        	}
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		// Both arrays are rebuilt for the whole batch on every call, although only the entry at
		// downloadIndex is fetched below.
		String[] path = new String[mPhotos.size()];
		String[] name = new String[mPhotos.size()];
		for (int i = 0; i < mPhotos.size(); i++) {
			path[i] = mPhotos.get(i).id;
			// getName drops any directory part of the cloud name, for example "a/b/c.jpg" becomes
			// "c.jpg".
			String fileName = new File(String.valueOf(mPhotos.get(i).name)).getName();
			name[i] = downloadDir.getAbsolutePath() + "/" + fileName;
			File file = new File(name[i]);
			// Rejects names whose canonical parent is not the download folder; for example, ".."
			// resolves to the folder's parent. One bad name reports its index and stops the whole
			// batch before any transfer starts.
			if (!isInDirectory(downloadDir, file)) {
				Log.d(TAG, "invalid file name: " + mPhotos.get(i).name);
				onDownloadPhotoCallback.onDownloadFail(i);
				return;
			}
			// Creates an empty file that the transfer later overwrites; a creation failure is
			// printed and the loop continues.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}

		McloudTransApi transApi = McloudSdk.getInstance().mCloudTransApi();
		McloudTransListener transListener = new McloudTransListener() {
			
			@Override
			public int onMcloudTransEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam mcloudParam,
					McloudTransNode[] ParamNode) {
				Log.d(TAG, "getFileListener, event = " + event);
				switch (event) {
				case success:
					// Reports 100 percent and then success for the photo just finished.
					onDownloadPhotoCallback.onDownloadProgress(100, downloadIndex);
					onDownloadPhotoCallback.onDownloadSuccess(downloadIndex);
					// For example, with 3 photos, success at index 0 moves to 1 and calls again;
					// success at index 2 resets the index to 0 and the batch ends.
					if (downloadIndex < mPhotos.size() - 1) {
						// advance before starting the next download so it fetches the next photo
						downloadIndex ++;
						downloadPhotos(mPhotos, onDownloadPhotoCallback);
					} else {
						downloadIndex = 0;
					}
					break;

				case error:
					Log.d(TAG, "errorCode<" + operation.result().httpCode
							+ ", " + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
					// Reports the failing index and resets, so the remaining photos in the batch
					// are not attempted.
					onDownloadPhotoCallback.onDownloadFail(downloadIndex);
					downloadIndex = 0;
					break;
				case canceled:
					Log.d(TAG, "getFileListener, canceled");
					break;
				case progress:
					// With two values, the first is divided by the node's size to give a
					// percentage, for example 512 of 2048 gives 25; with three values it is only
					// logged.
					if (mcloudParam.paramLong != null) {
						if (mcloudParam.paramLong.length == 3) {
							Log.d(TAG, "getFileListener, cacle md5 , progress[2]=" + mcloudParam.paramLong[2]);
						} else if (mcloudParam.paramLong.length == 2) {
							int progress = (int) (((float) mcloudParam.paramLong[0] / (float) mPhotos.get(downloadIndex).size) * 100);
							onDownloadPhotoCallback.onDownloadProgress(progress, downloadIndex);
						}
					}
					
					break;
				case resumed:
					Log.d(TAG, "getFileListener, resumed");
					break;
				default:
					break;
				}  
				
				return 0;
			}
		};
		// Fetches only the photo at downloadIndex, overwriting the placeholder file created above.
		McloudOperation operation = transApi.getFile(this, transListener, path[downloadIndex], name[downloadIndex], McloudTransNode.Oper.OVER_WRITE);
		operation.exec();
	}

	/**
	 * Canonical paths resolve ".." segments before the parents are compared; an IOException counts
	 * as outside the folder.
	 */
	private static boolean isInDirectory(File dir, File file) {
		try {
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(dir.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 删除照片
	 * @param mPhotos
	 * @param onDeletePhotoCallback
	 */
	public void detelePhotos(ArrayList<McloudFileNode> mPhotos, final OnDeletePhotoCallback onDeletePhotoCallback) {
		McloudFileApi fileApi = McloudSdk.getInstance().mCloudFileApi();
		// Success and error are forwarded to the callback; any other event is ignored.
		McloudFileListener fileListener = new McloudFileListener() {
			
			@Override
			public int onMcloudFileEvent(Object invoker, McloudOperation operation,
					McloudEvent event, McloudParam param, McloudFileNode[] ParamNode) {
				switch (event) {
					case success:
						Log.d(TAG, "deleteListener, success");
						// Deleted and total counts are logged only when exactly two ints are
						// present.
						if (param.paramInt != null) {
							if (param.paramInt.length == 2) {
								Logger.d(TAG, " delNum = " + param.paramInt[0] + ", totalNum = " + param.paramInt[1]);
							}
						}
						onDeletePhotoCallback.onDeleteSuccess();
	    				break;
					case error: {
						Log.d(TAG, "deleteListener, error, errorCode<" + operation.result().httpCode
								+ ", " + operation.result().mcloudError + ", " + operation.result().mcloudDesc + ">");
						onDeletePhotoCallback.onDeleteFail();
	    				break;
	    			}
					default:
						break;
				}
				return 0;
			}
		};
		// All ids go into one delete operation, so a single success or failure covers the whole
		// list.
		String[] path = new String[mPhotos.size()];
		for (int i = 0; i < mPhotos.size(); i++) {
			path[i] = mPhotos.get(i).id;
		}
		McloudOperation operation = fileApi.delete(SpacePhotoHelper.this, fileListener, path);
		operation.exec();
	}
	public void loginTVUrl(){
		
	}
	/**
	 * Appends the AES-encoded phone number from preferences as the authinfo parameter to the
	 * configured share base URL, which has a default value.
	 */
	public String shareTVUrl(){
		String urlTail = "?authinfo=";
		urlTail += ASEEncoder(new SharePreferenceUtil(Global.getInstance().getApplicationContext()).getTelephone());
		return ServerUrl.get("tvshare.url", "http://tvshare.example/") + "yuntvwap/yuntv/outlg.jsp"+urlTail;
	}
	 /**
	  * Joins the phone number with empty fields and encodes the result; any exception yields an
	  * empty string. Unlike the overload without arguments, the result is not URL-encoded.
	  */
	 public static String ASEEncoder(String phone){
         AES aes = new AES();
         String aesEncode="";
         byte[] unencryptStr = AES.joinAuthInfoToken(phone, "", "", "", "", "");
         try {
         aesEncode = aes.aesEncode(unencryptStr);
         } catch (Exception e) {
         }
         return aesEncode;
	 }
	 
	 /**
	  * Reads the account, token, expiry, login id and sysid from McloudConfig, encodes them, then
	  * URL-encodes the result. If encryption throws, an empty string is returned. If only URL
	  * encoding throws, the encrypted text is returned without URL encoding.
	  */
	 public static String ASEEncoder(){
         AES aes = new AES();
         String aesEncode="";
         String phone = McloudConfig.get("user_account");
         String token = McloudConfig.get("user_token");
         String token_timer = McloudConfig.get("user_token_expire");
         String loginId = McloudConfig.get("user_loginid");
         String cpToken = McloudConfig.get("user_sysid");
         byte[] unencryptStr = AES.joinAuthInfoToken(phone, "", token	, cpToken, token_timer, loginId);
         try {
	         aesEncode = aes.aesEncode(unencryptStr);
	         aesEncode = URLEncoder.encode(aesEncode);
         } catch (Exception e) {
         }
         return aesEncode;
	 }
	
	public void onDestroy() {
		
	}
	public interface OnGetPhotoCallback{
		public void onSuccess(McloudFileNode photo);
		public void onFail();
	}
	public interface OnDeletePhotoCallback{
		public void onDeleteSuccess();
		public void onDeleteFail();
	}
	/**
	 * The index passed to each callback is the position in the list given to downloadPhotos.
	 */
	public interface OnDownloadPhotosCallback{
		public void onDownloadSuccess(int index);
		public void onDownloadFail(int index);
		public void onDownloadProgress(int progress, int index);
	}
}
