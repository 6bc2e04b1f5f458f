/*
 * Stand-in for the cloud-storage SDK core (not served), backed by a local cloud: a folder per
 * account under the app's files ("mcloud/<account>"). The cloud's sign-in server can't be had: a
 * single sign-on with the account and the app's login token opens a session there (a new session
 * token, valid 24 hours, kept in McsConfig as user_account/user_token/user_token_expire); a sign-on
 * without account or token ends with NotLogin.
 */
package com.huawei.mcs;

import android.content.Context;

import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.base.config.McsConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class McsSdk implements McsApi {
	private File root;

	@Override
	public void init(Context context) {
		root = new File(context.getFilesDir(), "mcloud");
		root.mkdirs();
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
					result.mcsDesc = "account and token are needed";
					return McsError.NotLogin;
				}
				if (root == null || !(new File(root, account).isDirectory() || new File(root, account).mkdirs())) {
					result.mcsDesc = "the local cloud is not ready";
					return McsError.notConfiged;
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
}
