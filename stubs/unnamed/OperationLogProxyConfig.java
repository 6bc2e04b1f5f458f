/*
 * Stand-in for the speech SDK's operation-log proxy settings (absent): the log manager's context
 * and the HTTP proxy the system sets for the current network (none: straight), no credentials.
 */
package unnamed;

import android.content.Context;

import com.iflytek.lingxisdk.OperationLogManager;
import com.iflytek.lingxisdk.ProxyConfig;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

public class OperationLogProxyConfig implements ProxyConfig {
	private final OperationLogManager manager;

	public OperationLogProxyConfig(OperationLogManager manager) {
		this.manager = manager;
	}

	@Override
	public Context getContext() {
		return OperationLogManager.getContext(manager);
	}

	@Override
	public HttpHost getProxyHost() {
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.length() == 0) {
			return null;
		}
		return new HttpHost(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
	}

	@Override
	public UsernamePasswordCredentials getCredentials() {
		return null;
	}
}
