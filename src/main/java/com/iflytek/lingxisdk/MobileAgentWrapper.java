/*
 * Wraps the statistics agent obtained from MobileAgentFactory. The setters forward package name,
 * version and uid only when the agent exists and the values are non-empty. getListenOperation
 * first makes sure the agent carries the uid held in ChannelManager's config, then asks the agent
 * for an operation id.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.base.udata.factory.MobileAgentFactory;
import com.iflytek.base.udata.interfaces.IMobileAgent;

/**
 * 统计sdk的MobileAgent封装
 */
public final class MobileAgentWrapper {


    private Context context;
    
    private IMobileAgent agent;
    
    /**
     * Holds the uid last pushed to the agent; a null value, or one shorter than two characters,
     * means it must be fetched again.
     */
    private String cachedUid = null;

    public MobileAgentWrapper(Context context) {
        this.context = context;
        initAgent();
    }
    
    public String getListenOperation(String cpaCode,long now){
        String operationId = null;
        // A null or empty code returns null without touching the agent.
        if (cpaCode == null || cpaCode.length() == 0) {
            return operationId;
        }
        ensureBlcUid();
        if (agent != null) {
            Logger2.info("MobileAgentLogger", "listenOperation OK  cpaCode = " + cpaCode);
            operationId = agent.listenOperation(cpaCode, now);
        }
        return operationId;
    }

    /**
     * 通过工厂方法获取Agent
     */
    private void initAgent() {
        // Debug logging is switched on before the agent is created.
        MobileAgentFactory.setDebugLogging(true);
        agent = MobileAgentFactory.getMobileAgent(context);
    }
    
    /**
     * 设置包名
     * 
     * @param packageName
     */
    public void setPackageName(String packageName) {
        if (agent != null && !TextUtils.isEmpty(packageName)) {
            agent.setPackageName(packageName);
        }
    }

    /**
     * 设置版本信息
     * 
     * @param versionName
     * @param versionCode
     */
    public void setVersionInfo(String versionName, String versionCode) {
        if (agent != null && !TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
            try {
                // versionCode must parse as an int; text such as "1.0" throws, the error is
                // logged, and no version is set.
                agent.setVersionInfo(versionName, Integer.parseInt(versionCode));
            } catch (Exception e) {
                Logger2.error("MobileAgentLogger", "", e);
            }
        }
    }

    /**
     * 设置uid
     * 
     * @param blcUid
     */
    public void setBlcUid(String blcUid) {
        if (agent != null && !TextUtils.isEmpty(blcUid)) {
            agent.setBlcUid(blcUid);
        }
    }
    
    private void ensureBlcUid(){
        if(cachedUid == null || cachedUid.length() < 2){
            // The uid is read again from ChannelManager on every call while it stays null or under
            // two characters.
            cachedUid = ChannelManager.getInstance(context).getConfig().getUid();
            if (agent != null) {
                agent.setBlcUid(cachedUid);
            }
        }
    }

}
