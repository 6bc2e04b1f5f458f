/*
 * Stand-in for the cloud-storage SDK core (not served), backed by a local cloud (LocalCloud: a
 * folder per account under the app's files). The cloud's sign-in server can't be had: a single
 * sign-on with the account and the app's login token opens a session there (a new session token,
 * valid 24 hours, kept in McsConfig as user_account/user_token/user_token_expire); a sign-on
 * without account or token ends with NotLogin, as does any other operation before a sign-on.
 * File operations act on the account's stored files, transfers move the bytes between a phone path
 * and the cloud (progress: bytes done, bytes in all), message operations keep the account's
 * backed-up short messages (LocalMessages).
 */
package com.huawei.mcs;

import android.content.Context;
import android.os.Environment;

import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.msg.McsMsgListener;
import com.huawei.mcs.api.msg.McsMsgNode;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.base.config.McsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class McsSdk implements McsApi {

	@Override
	public void init(Context context) {
		LocalCloud.open(context);
	}

	@Override
	public void set(String key, String value) {
		McsConfig.set(key, value);
	}

	/** Whether the setting named target is there and matches the regular expression. */
	@Override
	public boolean check(String target, String expression) {
		String value = McsConfig.get(target);
		return value != null && expression != null && value.matches(expression);
	}

	@Override
	public McsOperation ssoLogin(final Object label, final McsAuthListener listener, final String account,
			final String token, String ssoKey, String userAgent, String clientType, String cpid, String version,
			String channel, String extInfo) {
		return new LocalOperation() {
			@Override
			McsError doWork() {
				if (account == null || account.length() == 0 || token == null || token.length() == 0) {
					return fail(McsError.NotLogin, "account and token are needed");
				}
				if (LocalCloud.root == null || account.contains("/") || account.startsWith(".")
						|| !LocalCloud.userDir(account).isDirectory()) {
					return fail(McsError.notConfiged, "the local cloud is not ready");
				}
				McsConfig.set("user_account", account);
				McsConfig.set("user_loginid", account);
				McsConfig.set("user_token", UUID.randomUUID().toString().replace("-", ""));
				McsConfig.set("user_token_expire", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
						.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
				return null;
			}

			@Override
			void report(McsEvent event, McsParam param) {
				if (listener != null) {
					McsAuthNode node = new McsAuthNode();
					node.userType = McsAuthNode.UserType.account;
					listener.onMcsAuthEvent(label, this, event, param, node);
				}
			}
		};
	}

	/** A file operation: its listener hears the nodes the work left. */
	abstract static class FileOp extends LocalOperation {
		final Object label;
		final McsFileListener listener;
		McsFileNode[] nodes;
		String account;

		FileOp(Object label, McsFileListener listener) {
			this.label = label;
			this.listener = listener;
		}

		@Override
		McsError doWork() throws Exception {
			account = LocalCloud.account();
			return account == null ? fail(McsError.NotLogin, "not signed on") : work();
		}

		abstract McsError work() throws Exception;

		@Override
		void report(McsEvent event, McsParam param) {
			if (listener != null) {
				listener.onMcsFileEvent(label, this, event, param, event == McsEvent.success ? nodes : null);
			}
		}
	}

	@Override
	public McsOperation getDiskSize(Object label, McsFileListener listener) {
		return new FileOp(label, listener) {
			@Override
			McsError work() {
				long used = LocalCloud.used(LocalCloud.userDir(account));
				// In MB, as the space screen shows them.
				successParam.paramLong = new long[] { LocalCloud.QUOTA >> 20, Math.max(0, LocalCloud.QUOTA - used) >> 20 };
				return null;
			}
		};
	}

	@Override
	public McsOperation listDir(Object label, McsFileListener listener, final String path, final int start,
			final int end, final McsFileNode.Order order, McsFileNode.SyncType syncType) {
		return new FileOp(label, listener) {
			@Override
			McsError work() {
				File dir = LocalCloud.resolve(account, path);
				if (dir == null || !dir.isDirectory()) {
					return fail(McsError.FsNotFound, "no catalog " + path);
				}
				File[] children = dir.listFiles();
				List<File> list = new ArrayList<File>(Arrays.asList(children == null ? new File[0] : children));
				final boolean byName = order == null || order == McsFileNode.Order.name
						|| order == McsFileNode.Order.name_revers;
				final boolean reverse = order != null && order.name().endsWith("_revers");
				list.sort(new Comparator<File>() {
					@Override
					public int compare(File a, File b) {
						int c = byName ? a.getName().compareTo(b.getName()) : Long.compare(a.lastModified(), b.lastModified());
						return reverse ? -c : c;
					}
				});
				int from = Math.max(0, start - 1);
				int to = end <= 0 ? list.size() : Math.min(list.size(), end);
				List<McsFileNode> found = new ArrayList<McsFileNode>();
				for (int i = from; i < to; i++) {
					if (!list.get(i).getName().startsWith(".")) {
						found.add(LocalCloud.node(account, list.get(i)));
					}
				}
				nodes = found.toArray(new McsFileNode[0]);
				successParam.paramInt = new int[] { list.size() };
				return null;
			}
		};
	}

	@Override
	public McsOperation mkdir(Object label, McsFileListener listener, final String[] paths) {
		return new FileOp(label, listener) {
			@Override
			McsError work() {
				if (paths == null || paths.length == 0) {
					return fail(McsError.IllegalInputParam, "no catalog to make");
				}
				List<McsFileNode> made = new ArrayList<McsFileNode>();
				for (String p : paths) {
					File dir = LocalCloud.resolve(account, p);
					if (dir == null || dir.isFile() || !(dir.isDirectory() || dir.mkdirs())) {
						return fail(McsError.IllegalInputParam, "can't make catalog " + p);
					}
					made.add(LocalCloud.node(account, dir));
				}
				nodes = made.toArray(new McsFileNode[0]);
				return null;
			}
		};
	}

	@Override
	public McsOperation delete(Object label, McsFileListener listener, final String[] paths) {
		return new FileOp(label, listener) {
			@Override
			McsError work() {
				if (paths == null || paths.length == 0) {
					return fail(McsError.IllegalInputParam, "nothing to delete");
				}
				int deleted = 0;
				for (String p : paths) {
					File f = LocalCloud.resolve(account, p);
					if (f != null && f.exists() && !f.equals(LocalCloud.userDir(account)) && LocalCloud.deleteTree(f)) {
						deleted++;
					}
				}
				successParam.paramInt = new int[] { deleted, paths.length };
				return deleted == 0 ? fail(McsError.FsNotFound, "none of the files is there") : null;
			}
		};
	}

	@Override
	public McsOperation copy(Object label, McsFileListener listener, final String[] paths, final String destPath) {
		return new FileOp(label, listener) {
			@Override
			McsError work() throws Exception {
				File dest = LocalCloud.resolve(account, destPath);
				if (dest == null || !dest.isDirectory()) {
					return fail(McsError.FsNotFound, "no catalog " + destPath);
				}
				List<McsFileNode> copied = new ArrayList<McsFileNode>();
				for (String p : paths == null ? new String[0] : paths) {
					File from = LocalCloud.resolve(account, p);
					if (from == null || !from.exists()) {
						return fail(McsError.FsNotFound, "no file " + p);
					}
					File to = new File(dest, from.getName());
					if (to.exists()) {
						return fail(McsError.FsFileExists, to.getName() + " is there already");
					}
					LocalCloud.copyTree(from, to);
					copied.add(LocalCloud.node(account, to));
				}
				nodes = copied.toArray(new McsFileNode[0]);
				return null;
			}
		};
	}

	@Override
	public McsOperation getFileInfo(Object label, McsFileListener listener, final String[] paths,
			boolean withThumbnail) {
		return new FileOp(label, listener) {
			@Override
			McsError work() {
				List<McsFileNode> found = new ArrayList<McsFileNode>();
				for (String p : paths == null ? new String[0] : paths) {
					File f = LocalCloud.resolve(account, p);
					if (f == null || !f.exists()) {
						return fail(McsError.FsNotFound, "no file " + p);
					}
					found.add(LocalCloud.node(account, f));
				}
				nodes = found.toArray(new McsFileNode[0]);
				return null;
			}
		};
	}

	@Override
	public McsOperation backupMsg(Object label, McsMsgListener listener, McsMsgNode[] nodes, String[] boxIds) {
		return LocalMessages.backup(label, listener, nodes);
	}

	@Override
	public McsOperation listMsg(Object label, McsMsgListener listener, int page, int pageSize,
			McsMsgNode.Order order, String[] boxIds) {
		return LocalMessages.list(label, listener, page, pageSize, order, boxIds);
	}

	@Override
	public McsOperation deleteMsg(Object label, McsMsgListener listener, McsMsgNode[] nodes, String[] boxIds,
			boolean deleteAll) {
		return LocalMessages.delete(label, listener, nodes, boxIds, deleteAll);
	}

	@Override
	public McsOperation restoreMsg(Object label, McsMsgListener listener, McsMsgNode[] nodes, String[] boxIds) {
		return LocalMessages.restore(label, listener, nodes, boxIds);
	}

	/** A transfer: progress events carry the bytes done and in all; success the transfer's node. */
	abstract static class TransOp extends LocalOperation {
		final Object label;
		final McsTransListener listener;
		final McsTransNode node = new McsTransNode();

		TransOp(Object label, McsTransListener listener, McsTransNode.Type type, String remotePath, String localPath,
				McsTransNode.Oper oper) {
			this.label = label;
			this.listener = listener;
			node.id = UUID.randomUUID().toString();
			node.type = type;
			node.oper = oper;
			node.remotePath = remotePath;
			node.localPath = localPath;
			node.status = McsStatus.waitting;
		}

		@Override
		McsError doWork() throws Exception {
			String account = LocalCloud.account();
			if (account == null) {
				return fail(McsError.NotLogin, "not signed on");
			}
			node.status = McsStatus.running;
			McsError error = work(account);
			node.status = error == null ? McsStatus.succeed : McsStatus.failed;
			return error;
		}

		abstract McsError work(String account) throws Exception;

		/** A phone path; "/sdcard/..." is the phone's external storage. */
		static File onPhone(String path) {
			return path.startsWith("/sdcard/") ? new File(Environment.getExternalStorageDirectory(), path.substring(8))
					: new File(path);
		}

		/** Moves the bytes, telling the progress as it goes. */
		void move(InputStream in, OutputStream out, long done, long total) throws Exception {
			byte[] buf = new byte[64 * 1024];
			int n;
			node.size = total;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				node.completeSize = done;
				McsParam p = new McsParam();
				p.paramLong = new long[] { done, total };
				report(McsEvent.progress, p);
			}
		}

		@Override
		void report(McsEvent event, McsParam param) {
			if (listener != null) {
				listener.onMcsTransEvent(label, this, event, param, new McsTransNode[] { node });
			}
		}
	}

	@Override
	public McsOperation putFile(Object label, McsTransListener listener, final String remotePath,
			final String localPath, final McsTransNode.Oper oper) {
		return new TransOp(label, listener, McsTransNode.Type.upload, remotePath, localPath, oper) {
			@Override
			McsError work(String account) throws Exception {
				File local = localPath == null ? null : onPhone(localPath);
				if (local == null || !local.isFile()) {
					return fail(McsError.LocalFileNotFound, "no file " + localPath);
				}
				File dir = LocalCloud.resolve(account, remotePath);
				if (dir == null || !dir.isDirectory()) {
					return fail(McsError.FsNotFound, "no catalog " + remotePath);
				}
				File target = new File(dir, local.getName());
				if (target.exists() && oper == McsTransNode.Oper.NEW) {
					return fail(McsError.FsFileExists, target.getName() + " is there already");
				}
				if (local.length() > LocalCloud.QUOTA - LocalCloud.used(LocalCloud.userDir(account))) {
					return fail(McsError.FsTooBig, "no room for " + local.getName());
				}
				InputStream in = new FileInputStream(local);
				try {
					OutputStream out = new FileOutputStream(target);
					try {
						move(in, out, 0, local.length());
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				node.remotePath = LocalCloud.idOf(account, target);
				return null;
			}
		};
	}

	@Override
	public McsOperation getFile(Object label, McsTransListener listener, final String remotePath,
			final String localPath, final McsTransNode.Oper oper) {
		return new TransOp(label, listener, McsTransNode.Type.download, remotePath, localPath, oper) {
			@Override
			McsError work(String account) throws Exception {
				File remote = LocalCloud.resolve(account, remotePath);
				if (remote == null || !remote.isFile()) {
					return fail(McsError.FsNotFound, "no file " + remotePath);
				}
				File local = onPhone(localPath);
				if (local.length() > 0 && oper == McsTransNode.Oper.NEW) {
					return fail(McsError.LocalFileExist, localPath + " is there already");
				}
				boolean resume = oper == McsTransNode.Oper.RESUME && local.isFile() && local.length() <= remote.length();
				long done = resume ? local.length() : 0;
				if (local.getParentFile() != null) {
					local.getParentFile().mkdirs();
				}
				InputStream in = new FileInputStream(remote);
				try {
					OutputStream out = new FileOutputStream(local, resume);
					try {
						if (in.skip(done) != done) {
							return fail(McsError.sdkInnerError, "can't resume " + remotePath);
						}
						move(in, out, done, remote.length());
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				return null;
			}
		};
	}
}
