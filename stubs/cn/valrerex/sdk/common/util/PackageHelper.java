/*
 * Stand-in for the video billing SDK: the app's name, package, versions, signing certificate (hex SHA-1) and APK CRC for the launch report.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

public class PackageHelper {

	private final Context context;

	public PackageHelper(Context context) {
		this.context = context;
	}

	private PackageInfo info(int flags) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getAppName() {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public int getVersionCode() {
		PackageInfo info = info(0);
		return info == null ? 0 : info.versionCode;
	}

	public String getVersionName() {
		PackageInfo info = info(0);
		return info == null ? "" : info.versionName;
	}

	@SuppressWarnings("deprecation")
	public String getSignature() {
		PackageInfo info = info(PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return "";
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (Signature s : info.signatures) {
				for (byte b : MessageDigest.getInstance("SHA-1").digest(s.toByteArray())) {
					hex.append(String.format("%02x", b));
				}
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public long getCRC() {
		CRC32 crc = new CRC32();
		try (InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				crc.update(buf, 0, n);
			}
		} catch (Exception e) {
			return 0;
		}
		return crc.getValue();
	}
}
