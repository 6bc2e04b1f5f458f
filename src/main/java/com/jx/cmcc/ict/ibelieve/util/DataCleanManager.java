/*
 * Measures and clears the app's on-disk data. getAllFileSize and clearAllData cover the same
 * folders: internal cache and files, the external cache when storage is mounted, and a woxin/image
 * folder on external storage. They walk these folders with getFolderSize and deletePath.
 * deletePath keeps the file at the path from getBootImagePath, while deleteRecursively, which
 * clearAllData uses for the webview cache folders, keeps nothing. getFormatSize turns a byte count
 * into a KB, MB, GB or TB label with two decimals, and failures inside its try block, like those
 * in most of the other methods, are printed rather than thrown.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jx.cmcc.ict.ibelieve.global.Global;

import java.io.File;
import java.math.BigDecimal;

/**
 * 
 * 说明： 缓存工具类
 */
public class DataCleanManager {
	/**
	 * 获取文件夹大小
	 * 
	 * @param folder
	 * @return
	 */
	public static long getFolderSize(File folder) {
		// Sums file lengths depth-first, recursing into subfolders. If folder is null, is not a
		// directory or cannot be read, listFiles yields null and the catch returns the sum
		// gathered so far, so that folder adds 0.
		long result = 0;
		try {
			File[] fileList = folder.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					result = result + getFolderSize(fileList[i]);
				} else {
					result = result + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除路径
	 * 
	 * @param path
	 *            路径
	 * @param deleteSelf
	 *            true删除本身，false只删除当前目录下的文件夹和文件
	 */
	public static void deletePath(String path, boolean deleteSelf) {
		if (!TextUtils.isEmpty(path)) {
			try {
				File root = new File(path);
				// Children are removed first, each with deleteSelf true, so a folder is already
				// empty by the time its own delete is tried.
				if (root.isDirectory()) {
					File files[] = root.listFiles();
					for (int i = 0; i < files.length; i++) {
						deletePath(files[i].getAbsolutePath(), true);
					}
				}
				// With deleteSelf false only the contents go and the root itself stays.
				if (deleteSelf) {
					if (!root.isDirectory()) {
						// Paths are compared as strings, and children are visited by absolute
						// path, so only an exact match with the boot image path keeps a file.
						String bootImage = Global.getInstance2().getAppComponent()
								.getBootImagePath();
						if (bootImage != null
								&& root.getPath().equals(bootImage)) {
						} else {
							root.delete();
						}
					} else if (root.listFiles().length == 0) {
						// A folder is deleted only once it is empty, so a folder still holding the
						// boot image survives, and so does every folder above it.
						root.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 计算缓存的大小
	 * 
	 * @param context
	 * @return
	 */
	public static long getAllFileSize(Context context) {
		long cacheSize = 0;
		try {
			// These are the same folders that clearAllData empties; a null external cache dir
			// makes getFolderSize return 0.
			cacheSize = getFolderSize(context.getCacheDir());
			cacheSize = cacheSize + getFolderSize(context.getFilesDir());
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheSize = cacheSize
						+ getFolderSize(context.getExternalCacheDir());
			}

			File file;
			// Falls back to a fixed path when getExternalStorageDirectory returns null.
			if (Environment.getExternalStorageDirectory() != null) {
				file = new File(Environment.getExternalStorageDirectory(),
						"woxin/image/");
			} else {
				file = new File("/mnt/innerDisk/woxin/image/");
			}
			cacheSize = cacheSize + getFolderSize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}

	/**
	 * 清除程序缓存
	 * 
	 * @param context
	 */
	public static void clearAllData(Context context) {
		try {
			// Removes the two webview databases by name; a database that is not there makes
			// deleteDatabase return false, and nothing is thrown.
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File file = new File(context.getFilesDir().getAbsolutePath()
				+ "/webcache");
		File wvcacheFile = new File(context.getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		// 删除webview 缓存目录
		if (wvcacheFile.exists()) {
			// Unlike deletePath, deleteRecursively deletes every file here, the boot image file
			// included.
			deleteRecursively(wvcacheFile);
		}
		// 删除webview 缓存，缓存目录
		if (file.exists()) {
			deleteRecursively(file);
		}
		String canpath = "";
		if (Environment.getExternalStorageDirectory() != null) {
			file = new File(Environment.getExternalStorageDirectory(),
					"woxin/image/");
			canpath = file.getPath();
		} else {
			file = new File("/mnt/innerDisk/woxin/image/");
			canpath = file.getPath();
		}

		try {
			// The image folder goes first, then cache, files and external cache; through
			// deletePath each of them keeps the boot image file and the folders that contain it.
			deletePath(canpath, true);
			deletePath(context.getCacheDir().getPath(), true);
			deletePath(context.getFilesDir().getPath(), true);
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// This runs only while external storage is mounted; a null external cache dir is
				// caught and printed.
				deletePath(context.getExternalCacheDir().getPath(), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件大小格式化
	 * 
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size) {
		String sizeText = "";
		try {
			// Each step divides by 1024 and stops at the first unit whose value is below 1 in the
			// next. For example, 1536 bytes gives 1.5 KB, and 1.5 / 1024 < 1, so the result is
			// "1.50KB".
			double kiloByte = size / 1024;
			// Anything under 1024 bytes, including 0 and negative sizes, prints as 0KB.
			if (kiloByte < 1) {
				sizeText = "0KB";
				return sizeText;
			}

			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				// Rounds half up, to two decimals.
				sizeText = new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
				return sizeText;
			}

			double gigaByte = megaByte / 1024;
			if (gigaByte < 1) {
				// For example, 5,000,000 bytes gives 4882.8125 KB and then 4.768... MB, which
				// rounds half up to "4.77MB".
				sizeText = new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				return sizeText;
			}

			double teraBytes = gigaByte / 1024;
			if (teraBytes < 1) {
				sizeText = new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
				return sizeText;
			}
			// From 1 TB upward the value is always given in TB, however large.
			sizeText = new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
			return sizeText;
		} catch (Exception e) {
			e.printStackTrace();
			// A NaN or infinite size fails every comparison above, so new BigDecimal throws, and
			// the result is 0KB.
			sizeText = "0KB";
			return sizeText;
		}
	}

	
	/**
	 * Deletes a file, or a folder's contents depth-first and then the folder itself. Nothing is
	 * spared and nothing is caught, so a folder whose listing comes back null throws
	 * NullPointerException to the caller.
	 */
	public static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * 清除本应用所有SharedPreference文件 (the files in the app's shared_prefs folder)
	 */
	public static void cleanSharedPreference(Context context) {
		// Deletes each entry directly inside the app data folder's shared_prefs; the null check
		// covers a missing or unreadable folder.
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
