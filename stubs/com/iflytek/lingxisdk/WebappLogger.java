/*
 * Stand-in for a missing part of the speech SDK: the operation logger. While logging is on
 * (WebappLoggerFactory) each operation is one JSON line in the app file "webapp_oplog"; uploadLogs
 * posts the lines with the ids to the log server (system property "uplog.url", default the
 * server OperationLogManager names) and empties the file once the server took them.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebappLogger {
	private static final String FILE = "webapp_oplog";
	private final Context context;
	private String aid;
	private String uid;
	private String packageName;
	private String versionName;
	private String versionCode;
	private String downloadFrom;

	WebappLogger(Context context) {
		this.context = context;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionInfo(String versionName, String versionCode) {
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	public void setDownloadFrom(String downloadFrom) {
		this.downloadFrom = downloadFrom;
	}

	public synchronized void recordOperation(String opCode, long durationms, String jsonParam) {
		if (!WebappLoggerFactory.enabled || opCode == null) {
			return;
		}
		try (FileOutputStream os = context.openFileOutput(FILE, Context.MODE_APPEND)) {
			JSONObject line = new JSONObject();
			line.put("op", opCode);
			line.put("duration", durationms);
			line.put("param", jsonParam == null ? "" : jsonParam);
			line.put("time", System.currentTimeMillis());
			os.write((line.toString() + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			Logger2.error("WebappLogger", "record failed", e);
		}
	}

	public synchronized void uploadLogs() {
		if (!WebappLoggerFactory.enabled) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			ByteArrayOutputStream lines = new ByteArrayOutputStream();
			try (FileInputStream is = context.openFileInput(FILE)) {
				byte[] buf = new byte[4096];
				int n;
				while ((n = is.read(buf)) > 0) {
					lines.write(buf, 0, n);
				}
			}
			if (lines.size() == 0) {
				return;
			}
			JSONObject head = new JSONObject();
			head.put("aid", aid).put("uid", uid).put("package", packageName).put("version", versionName)
					.put("versionCode", versionCode).put("df", downloadFrom);
			conn = (HttpURLConnection) new URL(System.getProperty("uplog.url", "http://uplog.example/ossp/uplog.aspx"))
					.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			try (OutputStream os = conn.getOutputStream()) {
				os.write((head.toString() + "\n").getBytes(StandardCharsets.UTF_8));
				os.write(lines.toByteArray());
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				context.deleteFile(FILE);
			}
		} catch (Exception e) {
			Logger2.error("WebappLogger", "upload failed", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
