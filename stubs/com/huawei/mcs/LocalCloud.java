/*
 * Stand-in for the cloud-storage SDK core (not served): the local cloud its operations act on, in
 * place of the storage server. Under the app's files ("mcloud"): a folder per account holds its
 * files and catalogs (ids are "<user root id>/<path>", the user root id being the setting
 * hiCloud_userroot_id); ".msg/<account>.json" holds its backed-up short messages and
 * ".share/<account>.json" the shares it received. The account is the one signed on (user_account),
 * while its session (user_token_expire) lasts.
 */
package com.huawei.mcs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalCloud {
	/** The space each account has. */
	public static final long QUOTA = 10L * 1024 * 1024 * 1024;

	static final ExecutorService worker = Executors.newSingleThreadExecutor();

	static Context context;
	static File root;

	/** Runs a piece of work on the SDK's worker thread, in the order given. */
	public static void submit(Runnable work) {
		worker.execute(work);
	}

	/** The shares the account received (sharer, shrType, catalogName, path). */
	public static JSONArray shares(String account) {
		return readList(".share", account);
	}

	static void open(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		root = new File(context.getFilesDir(), "mcloud");
		root.mkdirs();
	}

	/** The account signed on, or null (also once its session token has expired). */
	public static String account() {
		String account = McsConfig.get("user_account");
		String expire = McsConfig.get("user_token_expire");
		if (expire != null && expire.compareTo(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())) < 0) {
			return null;
		}
		return root == null || account == null || account.length() == 0 ? null : account;
	}

	static File userDir(String account) {
		File dir = new File(root, account);
		dir.mkdirs();
		return dir;
	}

	static String rootId() {
		String id = McsConfig.get("hiCloud_userroot_id");
		return id == null ? "" : id;
	}

	/** The file or catalog an id or path names ("" or the root id: the account's root); null when it leaves the account. */
	static File resolve(String account, String path) {
		String p = path == null ? "" : path.trim();
		String rootId = rootId();
		if (rootId.length() > 0 && (p.equals(rootId) || p.startsWith(rootId + "/"))) {
			p = p.substring(rootId.length());
		}
		File f = userDir(account);
		for (String part : p.split("/")) {
			if (part.length() == 0 || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				return null;
			}
			f = new File(f, part);
		}
		return f;
	}

	static String idOf(String account, File f) {
		String rel = userDir(account).toURI().relativize(f.toURI()).getPath();
		if (rel.endsWith("/")) {
			rel = rel.substring(0, rel.length() - 1);
		}
		return rel.length() == 0 ? rootId() : rootId() + "/" + rel;
	}

	static McsFileNode node(String account, File f) {
		McsFileNode n = new McsFileNode();
		n.id = idOf(account, f);
		n.parentID = f.getParentFile() == null ? null : idOf(account, f.getParentFile());
		n.name = f.getName();
		n.isFile = f.isFile();
		n.size = f.isFile() ? f.length() : 0;
		n.type = f.isFile() ? typeOf(f.getName()) : McsFileNode.Type.all;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(f.lastModified()));
		n.createTime = time;
		n.updateTime = time;
		n.localPath = f.getAbsolutePath();
		if (n.type == McsFileNode.Type.photo) {
			n.thumbnailURL = Uri.fromFile(f).toString();
			n.bigThumbURL = n.thumbnailURL;
		}
		if (n.type == McsFileNode.Type.application && context != null) {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(f.getAbsolutePath(), 0);
			n.version = info == null ? null : info.versionName;
		}
		return n;
	}

	static McsFileNode.Type typeOf(String name) {
		String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
			return McsFileNode.Type.photo;
		} else if (ext.matches("mp4|3gp|avi|mkv|mov|wmv")) {
			return McsFileNode.Type.video;
		} else if (ext.matches("mp3|amr|wav|aac|ogg|m4a")) {
			return McsFileNode.Type.audio;
		} else if (ext.equals("apk")) {
			return McsFileNode.Type.application;
		} else if (ext.matches("txt|doc|docx|xls|xlsx|ppt|pptx|pdf")) {
			return McsFileNode.Type.document;
		}
		return McsFileNode.Type.all;
	}

	static long used(File f) {
		if (f.isFile()) {
			return f.length();
		}
		long sum = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				sum += used(c);
			}
		}
		return sum;
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}

	static void copyTree(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			File[] children = from.listFiles();
			if (children != null) {
				for (File c : children) {
					copyTree(c, new File(to, c.getName()));
				}
			}
		} else {
			InputStream in = new FileInputStream(from);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		}
	}

	static boolean deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		return f.delete();
	}

	static synchronized JSONArray readList(String kind, String account) {
		File f = new File(root, kind + "/" + account + ".json");
		if (!f.isFile()) {
			return new JSONArray();
		}
		try {
			InputStream in = new FileInputStream(f);
			try {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				copy(in, bytes);
				return new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
			} finally {
				in.close();
			}
		} catch (IOException | JSONException e) {
			return new JSONArray();
		}
	}

	static synchronized void writeList(String kind, String account, JSONArray list) throws IOException {
		File f = new File(root, kind + "/" + account + ".json");
		f.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(f);
		try {
			out.write(list.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	/**
	 * The cloud side of sharing a catalog with an account: the catalog (made when absent) is listed
	 * among the account's received shares of that share type.
	 */
	public static void addShare(String account, String sharer, int shrType, String catalogName) throws IOException {
		File catalog = resolve(account, catalogName);
		if (catalog == null) {
			throw new IOException("bad catalog name " + catalogName);
		}
		catalog.mkdirs();
		JSONArray shares = readList(".share", account);
		try {
			shares.put(new JSONObject().put("sharer", sharer).put("shrType", shrType)
					.put("catalogName", catalogName).put("path", idOf(account, catalog)));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		writeList(".share", account, shares);
	}
}
