/*
 * Process-wide holder that combines DeviceInfo's display and channel logic with a ClientInfo2
 * configuration built from the first Context. updateDisplay refreshes the inherited display
 * metrics, then copies the channel id read from a bundled asset and the portrait dimensions into
 * that configuration.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class ChannelManager extends DeviceInfo {
    /** 设备信息实例 */
    private static ChannelManager instance = null;
    /** 设备配置 */
    private ClientInfo2 config;

    /**
     * 设备信息。
     * 
     * @param context
     */
    private ChannelManager(Context context) {
        config = new ClientInfo2(context);
        SimInfo provider = new SimInfo(context);
        config.setProvider(provider);
    }

    /**
     * 获取实例。
     * 
     * @param context
     * @return 获取设备信息实例
     */
    public static ChannelManager getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new ChannelManager(context);
        }
        return instance;
    }

    /**
     * 更新显示器。
     * 
     * @param config
     * @param context
     */
    @Override
    public void updateDisplay(Configuration config, Context context) {
        super.updateDisplay(config, context);
        // super.updateDisplay has to run first so that the portrait getters below reflect the
        // current metrics.
        this.config.setUserId(readChannelId(context));
        Log.i("CHANNEL", "channel id = " + this.config.getUserId()
                + " version = " + this.config.getManufacturer());
        // The model string is "width*height" in portrait terms; for example, a 1280x720 screen
        // gives "720*1280".
        this.config.setModel(this.getPortraitWidth() + "*" + this.getPortraitHeight());
    }

    /**
     * 读取渠道id。
     * 
     * @param context
     * @return 获取渠道id
     */
    public String readChannelId(Context context) {
        // The id is parsed from the asset once and then cached in DeviceInfo, so later calls
        // return the stored value.
        return super.getChannelId(context, "webappchannel/channel_config.xml");
    }

    /**
     * 获取设备配置。
     * 
     * @return 获取设备配置
     */
    public ClientInfo2 getConfig() {
        return config;
    }
}
