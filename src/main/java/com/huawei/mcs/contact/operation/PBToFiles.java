/*
 * Backs up all local contacts as files in a local directory. A background thread reads contacts
 * from LocalContactDbHelper, turns them into vCard strings and writes them into .vcf files of up
 * to 500 contacts each. Each .vcf is then encrypted into a .bak zip whose password is the account
 * name plus the run timestamp. Avatar photos are optionally zipped in batches of about 2 MB, and
 * an XML manifest listing every package is written last. A Timer reports progress until success or
 * cancel, cancel and pause set a volatile flag the worker checks between stages, and destroyRes
 * waits for the worker to finish before it clears any state.
 */
package com.huawei.mcs.contact.operation;

import android.os.Build;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.contact.data.BackupContentInfo;
import com.huawei.mcs.contact.data.PhoneLocalContactBean;
import com.huawei.mcs.contact.data.SyncmlParse;
import com.huawei.mcs.contact.data.UploadContentInfo;
import com.huawei.mcs.contact.db.LocalContactDbHelper;
import com.huawei.mcs.contact.util.ThreadUtils;
import com.huawei.mcs.contact.util.ZipUtil;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PBToFiles extends McsBaseOperation {
	private static final String TAG = "PBToFiles";
	
	private ContactCallback mCallback;
	private String mLocalPath;
	/**
	 * Timestamp in yyyyMMddHHmmss form, captured once in init; every file name of one run and the
	 * encryption password share it.
	 */
	private String date;
	/**
	 * Volatile because cancel and pause set it on the caller's thread while the worker and timer
	 * threads read it.
	 */
	private volatile boolean cancelSetFile;
	private boolean mBackupAvatar;
	/**
	 * Set by dealSuccess; once true, progress callbacks stop and the timer task stops
	 * rescheduling.
	 */
	private boolean isSuccessed;
	private LocalContactDbHelper mLocalDbAdapter;

	private static final String CONTACT_PHOTO_DESC = "avatars";
	private static final String BACKUP_FRIST_NAME = "pabdatabackup";

	/**
	 * Number of vCards written so far, updated by getVcfFileList and reported with total as the
	 * progress pair {succeedCount, total}.
	 */
	private int succeedCount;
	private int total;
	private volatile Timer timer;
	/**
	 * mWriting and mDestroyPending form a handshake under the object lock, so destroyRes cannot
	 * null fields while doWriteFile still uses them.
	 */
	private volatile boolean mWriting;
	private volatile boolean mDestroyPending;

	public PBToFiles(Object invoker, ContactCallback callback, String localPath, boolean backupAvatar) {
		init(invoker, callback, localPath, backupAvatar);
	}

	/**
	 * Returns true if the file already exists or was just created; the FileOutputStream opened
	 * afterwards truncates any existing content.
	 */
	private boolean createFile(String filePath) throws IOException {
		File file = new File(filePath);

		if (file.exists()) {
			return true;
		} else {
			return file.createNewFile();
		}
	}

	/**
	 * Records the error on the result; callback then fires the error event and releases resources.
	 */
	private void dealError(McsError error, String desc) {
		status = McsStatus.failed;
		result.mcsError = error;
		result.mcsDesc = desc;
		callback(McsEvent.error, error, desc, null);
	}

	/**
	 * Sends {succeedCount, total} as a progress event; nothing is sent after a cancel, pause or
	 * success.
	 */
	private void dealProgress() {
		if (cancelSetFile) {
			return;
		}
		Logger.d(TAG, "deal Progtess...");
		int[] paramInt = new int[] { succeedCount, total };
		McsParam param = new McsParam();
		param.paramInt = paramInt;
		if (!isSuccessed) {
			callback(McsEvent.progress, result.mcsError, result.mcsDesc, param);
		}
	}

	/**
	 * paramString holds the content names in list order, so the manifest, added last by
	 * doWriteFile, comes last.
	 */
	private void dealSuccess(List<UploadContentInfo> uploadList) {
		if (cancelSetFile) {
			return;
		}
		Logger.d(TAG, "deal Success...");
		int[] paramInt = new int[] { succeedCount, total };
		McsParam param = new McsParam();
		param.paramInt = paramInt;

		String[] paramString = new String[uploadList.size()];

		for (int i = 0; i < uploadList.size(); i++) {
			paramString[i] = uploadList.get(i).getContentName();
		}

		param.paramString = paramString;
		isSuccessed = true;
		callback(McsEvent.success, result.mcsError, result.mcsDesc, param);
	}

	/**
	 * Deletes each listed file by its current path; used to discard partial output after a cancel
	 * or an encryption failure.
	 */
	private void deleteTempFile(List<BackupContentInfo> infoList) {
		for (BackupContentInfo info : infoList) {
			FileUtil.deleteFile(info.getFilePath());
		}
	}

	/**
	 * Stages run in a fixed order: contact files first, so photo zips are numbered after them, and
	 * the manifest last, so it can list every package. Any exception becomes an IllegalInputParam
	 * error.
	 */
	private void doWriteFile() {
		long startTime = System.currentTimeMillis();
		Logger.d(TAG, "备份，组装本地数据开始...");
		try {

			List<BackupContentInfo> contactInfo = getContactInfoFile();
			if (contactInfo != null && contactInfo.size() > 0) {

				List<BackupContentInfo> result = new ArrayList<BackupContentInfo>();
				result.addAll(contactInfo);

				List<BackupContentInfo> photoFiles = null;
				if (mBackupAvatar) {
					long photoStartTime = System.currentTimeMillis();
					Logger.d(TAG, "本地通讯录数据,组装压缩头像开始..");						
					if (cancelSetFile) {
						return;
					}
					// Passing the contact file count continues the numbering; with 3 .bak files
					// the first photo zip is index 4, i.e. _0004.zip.
					photoFiles = getPhotoFileList(contactInfo.size());
					if (cancelSetFile) {
						return;
					}
					Logger.d(TAG, "本地通讯录数据,组装压缩头像结束,消耗时间:" + (System.currentTimeMillis() - photoStartTime));
				}

				if (photoFiles != null && photoFiles.size() > 0) {
					result.addAll(photoFiles);
				}

				BackupContentInfo mainXML = getUploadInfoXML(result);
				result.add(mainXML);

				List<UploadContentInfo> uploadInfos = new ArrayList<UploadContentInfo>();
				// BackupContentInfo is assignable to UploadContentInfo, so the same objects are
				// handed on without copying.
				for (BackupContentInfo info : result) {
					UploadContentInfo uinfo = info;
					uploadInfos.add(uinfo);
				}
				Logger.d(TAG, "备份，组装本地数据结束，总共消耗时间:" + (System.currentTimeMillis() - startTime));
				if (!cancelSetFile) {
					dealSuccess(uploadInfos);
				}
			} else {
				// Reached when there are no contacts or the export was cancelled; only the first
				// case reports success, with {0, 0} and no file names.
				if (!cancelSetFile) {
					McsParam param = new McsParam();
					int[] paramInt = new int[] { 0, 0 };
					param.paramInt = paramInt;
					callback(McsEvent.success, result.mcsError, result.mcsDesc, param);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "writeFile exception = " + e.toString());
			status = McsStatus.failed;
			dealError(McsError.IllegalInputParam, "writeFile exception " + e.toString());
		}
	}

	/**
	 * Replaces each .vcf with an encrypted .bak zip in place and updates the path and name on the
	 * same objects. On any failure every listed file is deleted and the exception is rethrown,
	 * which doWriteFile reports as an error.
	 */
	private List<BackupContentInfo> getAESFileList(List<BackupContentInfo> vcardFiles) {
		if (vcardFiles != null) {
			ZipUtil zipUtil = new ZipUtil();
			try {
				for (BackupContentInfo vcardFilePath : vcardFiles) {
					String srcPath = vcardFilePath.getFilePath();
					// replace swaps every ".vcf" in the string, so a name like
					// pabdatabackup_<date>_0001.vcf becomes pabdatabackup_<date>_0001.bak.
					String name = vcardFilePath.getContentName().replace(".vcf", ".bak");
					String destPath = srcPath.replace(".vcf", ".bak");
					String accountName = McsConfig.get("user_account");
					zipUtil.encryptZip(srcPath, destPath, accountName + date);
					FileUtil.deleteFile(srcPath);
					vcardFilePath.setFilePath(destPath);
					vcardFilePath.setContentName(name);
				}
			} catch (Exception e) {
				deleteTempFile(vcardFiles);
				vcardFiles = null;
				throw new RuntimeException(e);
			}

		}
		return vcardFiles;
	}

	/**
	 * Returns null when there are no contacts or when cancelled; after a cancel, files written so
	 * far are deleted first.
	 */
	private List<BackupContentInfo> getContactInfoFile() throws IOException {
		List<BackupContentInfo> vcardFiles = null;
		long startTime = System.currentTimeMillis();
		Logger.d(TAG, "查询所有本地通讯录数据开始..");
		ArrayList<PhoneLocalContactBean> contacts = mLocalDbAdapter.queryAll();
		Logger.d(TAG, "查询所有本地通讯录数据结束,消耗时间:" + (System.currentTimeMillis() - startTime));
		if (contacts == null || contacts.size() == 0) {
			return vcardFiles;
		}
		// total is the contact count, so progress ends at {total, total} once every vCard has been
		// written.
		total = contacts.size();

		if (cancelSetFile) {
			return vcardFiles;
		}
		SyncmlParse parse = new SyncmlParse();
		Logger.d(TAG, "本地通讯录数据，转成Vcard格式字符串开始....");
		long starTime2 = System.currentTimeMillis();
		ArrayList<String> vcardStrings = parse.assembleContacts(contacts);
		Logger.d(TAG, "本地通讯录数据，转成Vcard格式字符串结束,消耗时间:" + (System.currentTimeMillis() - starTime2));

		if (cancelSetFile) {
			return vcardFiles;
		}
		// The progress timer starts just before file writing, and the first tick comes after
		// Mcs_ProgressInterval milliseconds; a missing or non-numeric value makes parseLong throw,
		// which ends the run as an error.
		timer = new Timer();
		long interval = Long.parseLong(McsConfig.get("Mcs_ProgressInterval"));
		timer.schedule(new ProgtessTask(), interval);
		Logger.d(TAG, "Vcard格式字符串写成Vcard文件开始....");
		long starTime = System.currentTimeMillis();
		vcardFiles = getVcfFileList(vcardStrings);
		Logger.d(TAG, "Vcard格式字符串写成Vcard文结束,消耗时间:" + (System.currentTimeMillis() - starTime));
		if (cancelSetFile) {
			deleteTempFile(vcardFiles);
			return null;
		} else {
			Logger.d(TAG, "加密文件开始...");
			starTime = System.currentTimeMillis();
			vcardFiles = getAESFileList(vcardFiles);
			Logger.d(TAG, "加密文件结束..." + (System.currentTimeMillis() - starTime));			
		}
		if (cancelSetFile) {
			deleteTempFile(vcardFiles);
			return null;
		}
		return vcardFiles;
	}

	/**
	 * Writes each distinct photo to <localPath>/<luid>.jpg and zips them in batches, numbering the
	 * zips after fileCount. Duplicate luids are skipped, and so are photos of 4 bytes or less.
	 * Returns null if there are no photos or the run is cancelled.
	 */
	private List<BackupContentInfo> getPhotoFileList(int fileCount) {
		List<String> photoLuids = mLocalDbAdapter.queryAllPhotoLuid();
		List<String> luids = new ArrayList<String>();
		List<BackupContentInfo> photoFiles = null;
		if (photoLuids != null && photoLuids.size() > 0) {
			ZipUtil zipUtil = new ZipUtil();
			List<String> filelist = new ArrayList<String>();
			photoFiles = new ArrayList<BackupContentInfo>();
			// index counts the photos in the current batch and becomes that zip's count in the
			// manifest.
			int index = 0;// 当前照片数目
			long totalTemp = 0;
			for (int i = 0; i < photoLuids.size(); i++) {
				if (cancelSetFile) {
					if (photoFiles != null && photoFiles.size() > 0) {
						deleteTempFile(photoFiles);
					}
					return null;
				}
				if (luids.contains(photoLuids.get(i))) {
					continue;
				} else {
					luids.add(photoLuids.get(i));
				}
				byte[] photoBytes = mLocalDbAdapter.queryPhotoByLuid(photoLuids.get(i));
				if (photoBytes != null && photoBytes.length > 4) {
					index++;

					totalTemp += photoBytes.length;

					String path = getSeparatorPath(mLocalPath) + getPhotoName(photoLuids.get(i));
					filelist.add(FileUtil.byteToFile(photoBytes, path));
					// Zip photos in batches of about 2 MB, and flush the rest at the end
					if (totalTemp >= 1 * 1024 * 1024 * 2 || i >= photoLuids.size() - 1) {
						// A batch closes once it reaches 2 MB (2097152 bytes) or at the last luid;
						// with photos of 1.5 MB and 0.8 MB the total reaches 2.3 MB after the
						// second, so one zip holds both.
						fileCount++;
						String zipName = oragnizationFileName(".zip", fileCount, date);
						zipUtil.zipMultFile(filelist, getSeparatorPath(mLocalPath) + zipName);
						photoFiles.add(getUploadList(zipName, getSeparatorPath(mLocalPath) + zipName, CONTACT_PHOTO_DESC,
								index));
						index = 0;
						totalTemp = 0;
						filelist = new ArrayList<String>();
					}
				}
			}
			// Flushes a batch the loop left open, which happens when the last luid was a duplicate
			// or a photo that was too small.
			if (filelist.size() > 0) {
				fileCount++;
				String zipName = oragnizationFileName(".zip", fileCount, date);
				zipUtil.zipMultFile(filelist, getSeparatorPath(mLocalPath) + zipName);
				photoFiles.add(getUploadList(zipName, getSeparatorPath(mLocalPath) + zipName, CONTACT_PHOTO_DESC, index));
			}
		}
		return photoFiles;
	}

	private String getPhotoName(String filePath) {
		return filePath + ".jpg";
	}

	/**
	 * Appends the platform separator only when missing, so every caller can join a file name
	 * directly.
	 */
	private String getSeparatorPath(String localPath) {
		if (!localPath.endsWith(File.separator)) {
			return localPath + File.separator;
		}
		return localPath;
	}

	/**
	 * Builds the manifest: platform, SDK level and device model, then one package line per file
	 * giving its size, name, type and count. It is saved under the run's name with no index and
	 * returned with type "xml file" and count 0.
	 */
	private BackupContentInfo getUploadInfoXML(List<BackupContentInfo> infos) {
		FileOutputStream fos = null;
		StringBuffer sk = new StringBuffer();
		String xmlPath = null;
		String xmlFileName = null;
		try {
			{
				sk.append("<packages>");
				sk.append("\r\n");
				sk.append("<platform>");
				sk.append("Android");
				sk.append("</platform>");
				sk.append("\r\n");
				sk.append("<platformversion>");
				sk.append(Build.VERSION.SDK);
				sk.append("</platformversion>");
				sk.append("\r\n");
				sk.append("<devicename>");
				sk.append(Build.MODEL);
				sk.append("</devicename>");
				sk.append("\r\n");
				sk.append("\r\n");
				for (int i = 0; i < infos.size(); i++) {
					BackupContentInfo bi = infos.get(i);
					sk.append("<package");
					sk.append(" size=\"");
					sk.append(bi.getContentSize());
					sk.append("\"");
					sk.append(" name=\"");
					sk.append(bi.getContentName());
					sk.append("\"");
					sk.append(" type=\"");
					sk.append(bi.getContentDesc());
					sk.append("\"");
					sk.append(" count=\"");
					sk.append(bi.getCount());
					sk.append("\"/>");
					sk.append("\r\n");
				}
				sk.append("</packages>");
				String fileContent = sk.toString();
				Logger.d(TAG, "back up infos" + sk.toString());
				xmlFileName = oragnizationFileName(".xml", 0, date);
				xmlPath = getSeparatorPath(mLocalPath) + xmlFileName;
				if (createFile(xmlPath)) {
					fos = new FileOutputStream(xmlPath);
					// getBytes uses the platform default charset.
					fos.write(fileContent.getBytes());
					fos.flush();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return getUploadList(xmlFileName, xmlPath, "xml file", 0);
	}

	/**
	 * Bundles name, path, type and count into a BackupContentInfo.
	 */
	private BackupContentInfo getUploadList(String filename, String filePath, String type, int count) {
		BackupContentInfo uploadInfo = new BackupContentInfo();
		uploadInfo.setContentName(filename);
		uploadInfo.setFilePath(filePath);
		uploadInfo.setContentDesc(type);
		uploadInfo.setCount(count);
		return uploadInfo;
	}

	/**
	 * Writes vCards in order into files of at most 500, opening a new file when i % 500 == 0. For
	 * 1203 contacts the files are _0001 (500), _0002 (500) and _0003 (203).
	 */
	private List<BackupContentInfo> getVcfFileList(ArrayList<String> vcardList) {
		List<BackupContentInfo> vcardFiles = null;
		FileOutputStream fos = null;
		if (vcardList != null && vcardList.size() > 0) {
			try {
				vcardFiles = new ArrayList<BackupContentInfo>();
				int fileCount = 0;
				int perFileCount = 0;
				String fileName = "";
				String pathTmp = "";
				// Each vcf file holds at most 500 contacts
				for (int i = 0; i < vcardList.size(); i++) {
					succeedCount = i + 1;
					if (i % 500 == 0) {
						fileCount++;
						fileName = oragnizationFileName(".vcf", fileCount, date);
						pathTmp = getSeparatorPath(mLocalPath) + fileName;
						if (createFile(pathTmp)) {
							// Closes the previous file's stream before it is replaced, so one
							// stream is open at a time.
							if (fos != null) {
								fos.close();
							}
							fos = new FileOutputStream(pathTmp);
						}
					}
					if (fos != null) {
						fos.write(vcardList.get(i).getBytes());
						fos.flush();
					}

					if ((i + 1) % 500 == 0 || i == vcardList.size() - 1) {
						// At the last vCard, i = 1202 gives 1203 % 500 = 203; a remainder of 0
						// means a full file of 500.
						int temp = (i + 1) % 500;
						perFileCount = temp == 0 ? 500 : temp;

						vcardFiles.add(getUploadList(fileName, pathTmp, "contacts", perFileCount));
					}
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return vcardFiles;
	}

	/**
	 * Zero-pads 1 to 999 to four digits, e.g. 7 becomes "0007" and 42 becomes "0042"; 0, negatives
	 * and values of 1000 or more are returned unchanged.
	 */
	private String oragnizationFileIndex(int index) {
		if (index > 0 && index < 10) {
			return "000" + index;
		} else if (index >= 10 && index < 100) {
			return "00" + index;
		} else if (index >= 100 && index < 1000) {
			return "0" + index;
		}
		return String.valueOf(index);

	}

	/**
	 * For example, index 2 with ".vcf" gives pabdatabackup_<date>_0002.vcf, while index 0 gives
	 * the unnumbered manifest name.
	 */
	private String oragnizationFileName(String fileSuffix, int index, String date) {
		if (index > 0) {
			return BACKUP_FRIST_NAME + "_" + date + "_" + oragnizationFileIndex(index) + fileSuffix;
		} else {
			return BACKUP_FRIST_NAME + "_" + date + fileSuffix;
		}
	}

	private void writeFile() {
		// mWriting is set before the task is submitted, so a destroyRes that runs before the
		// worker starts is still deferred.
		mWriting = true;
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					doWriteFile();
				} finally {
					boolean destroy;
					// The flag is cleared and the pending request read under the same lock
					// destroyRes uses, so a request cannot slip in between the two; destroyRes
					// then runs outside the lock.
					synchronized (PBToFiles.this) {
						mWriting = false;
						destroy = mDestroyPending;
					}
					if (destroy) {
						destroyRes();
					}
				}
			}
		});
	}

	/**
	 * Every event except progress and paused ends the operation, so success, error and canceled
	 * all release resources, deferred if the worker is still running.
	 */
	@Override
	protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
		if (event == McsEvent.error) {
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
		}

		if (mCallback != null) {
			mCallback.contactCallback(mInvoker, this, event, param);
		}

		if (event == McsEvent.progress || event == McsEvent.paused) {
		} else {
			destroyRes();
		}
	}

	/**
	 * The flag is set before the canceled callback, so the worker stops at its next check and
	 * deletes its temporary files; stopping the timer ends progress reports.
	 */
	@Override
	public void cancel() {
		if (preCancel()) {
			cancelSetFile = true;

			callback(McsEvent.canceled, null, null, null);

			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/**
	 * While the worker runs, this only marks a destroy as pending, and the worker's finally block
	 * calls it again. Otherwise it clears the path, callback, date and database helper and stops
	 * the timer.
	 */
	public void destroyRes() {
		synchronized (this) {
			if (mWriting) {
				mDestroyPending = true;
				return;
			}
			mDestroyPending = false;
		}
		mLocalPath = null;

		mCallback = null;

		date = null;

		mLocalDbAdapter = null;

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * An empty or null local path fails at once without starting the background thread.
	 */
	@Override
	public void exec() {
		if (preExec()) {
			if (StringUtil.isNullOrEmpty(mLocalPath)) {
				dealError(McsError.IllegalInputParam, "Input paramater 'localPath' is null or empty");
			} else {
				writeFile();
			}
		}
	}

	/**
	 * Called by the constructor; resets counters and flags and fixes the timestamp that names
	 * every file of this run.
	 */
	public void init(Object invoker, ContactCallback callback, String localPath, boolean backupAvatar) {
		if (preInit()) {
			mInvoker = invoker;

			mCallback = callback;

			mLocalPath = localPath;

			mBackupAvatar = backupAvatar;

			succeedCount = 0;

			total = 0;

			cancelSetFile = false;

			isSuccessed = false;

			mLocalDbAdapter = new LocalContactDbHelper(McsRuntime.getContext());

			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
			Date currentTime = new Date();
			date = dateFormater.format(currentTime);
		}
	}

	/**
	 * Ignores the request callback and returns 0.
	 */
	@Override
	public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
		return 0;
	}

	/**
	 * Stops the worker the same way cancel does, but the paused event does not release resources.
	 */
	@Override
	public void pause() {
		if (prePause()) {
			cancelSetFile = true;

			callback(McsEvent.paused, null, null, null);

			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/**
	 * One-shot task that reschedules itself on the same timer after each tick, so ticks are spaced
	 * by the interval. The timer is read into a local because cancel, pause or destroyRes may null
	 * the field meanwhile; scheduling on a timer that has already been cancelled throws
	 * IllegalStateException, which is caught.
	 */
	class ProgtessTask extends TimerTask {
		@Override
		public void run() {
			Timer t = timer;
			if (t == null) {
				return;
			}
			if (isSuccessed != true && !cancelSetFile) {
				dealProgress();
				long interval = Long.parseLong(McsConfig.get("Mcs_ProgressInterval"));
				try {
					t.schedule(new ProgtessTask(), interval);
				} catch (IllegalStateException e) {
					Logger.d(TAG, "progress timer already stopped");
				}
			} else {
				// After success or cancel the chain ends by cancelling the timer.
				t.cancel();
			}

		}
	}
}
