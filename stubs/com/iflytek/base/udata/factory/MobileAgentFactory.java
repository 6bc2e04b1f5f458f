/* Stand-in for a missing part of the speech SDK: makes the usage-statistics agent (the bundled MobileAgentImpl) for the app's channel. */
package com.iflytek.base.udata.factory;

import android.content.Context;

import com.iflytek.base.udata.impl.MobileAgentImpl;
import com.iflytek.base.udata.interfaces.IMobileAgent;
import com.iflytek.base.udata.util.AgentLog;
import com.iflytek.lingxisdk.ChannelManager;

public class MobileAgentFactory {

	public static void setDebugLogging(boolean on) {
		AgentLog.setDebugEnabled(on);
	}

	public static IMobileAgent getMobileAgent(Context context) {
		String channel = ChannelManager.getInstance(context).getConfig().getChannel();
		return new MobileAgentImpl(context, channel == null ? "" : channel);
	}
}
