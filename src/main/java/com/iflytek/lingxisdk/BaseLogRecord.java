/*
 * Base for log records held as an ordered field map and serialized as key:value; pairs. Subclasses
 * supply the type name and may add fields after fillFields has written the common ones. Non-empty
 * values set in SdkConfig win over the ClientInfo values from ConfigManager.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseLogRecord {

    // Context
    protected Context context;
    /**
     * One formatter per record; the pattern gives millisecond timestamps in the device's default
     * time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private Map fields;
    protected ConfigManager configManager;

    public BaseLogRecord(Context context) {
        this.context = context;
        configManager = ConfigManager.getInstance(context);
        // Insertion order is kept, so toString lists fields in the order they were first put.
        fields = new LinkedHashMap();
    }

    /**
     * An empty SdkConfig package name counts as unset and falls back to the hosting app's package.
     */
    protected String getAppPackage() {
        if (!TextUtils.isEmpty(SdkConfig.getPackageName())) {
            return SdkConfig.getPackageName();
        }
        return context.getPackageName();
    }

    /**
     * Generate a timestamp.
     *
     * @param time
     *  time value in milli-second of type long
     *
     * @return
     *  a timestamp
     */
    public final String formatTime(long time) {
        String str = "";
        try {
            // On any formatting failure the method returns an empty string instead of throwing.
            str = dateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Put field to current records.
     *
     * @param key
     *  field name
     * @param value
     *  field value
     */
    public final void putField(String key, Object value) {
        // Null keys or values are silently dropped; an existing key keeps its position but takes
        // the new value.
        if (key == null || value == null) {
            return;
        }
        fields.put(key, value);
    }

    protected abstract String getType();

    public void fillFields() {
        String typeName = getType();
        if (typeName != null) {
            fields.put("type", typeName);
        }

        String uapp = getAppPackage();
        if (uapp != null) {
            fields.put("usedapp", uapp);
        }

        String apName = this.configManager.getClientInfo().getAccessType().toString();
        if (apName != null) {
            fields.put("apcode", apName);
        }

        // Version comes from SdkConfig when set, otherwise from the client's manufacturer value;
        // the channel field df likewise falls back to the user id.
        String version;
        if (!TextUtils.isEmpty(SdkConfig.getVersionName())) {
            version = SdkConfig.getVersionName();
        } else {
            version = this.configManager.getClientInfo().getManufacturer();
        }
        if (version != null) {
            fields.put("version", version);
        }

        String channel ;
        if (!TextUtils.isEmpty(SdkConfig.getChannel())){
            channel = SdkConfig.getChannel();
        }else {
            channel = this.configManager.getClientInfo().getUserId();
        }
        if (channel != null) {
            fields.put("df", channel);
        }

    }

    @Override
    public final String toString() {
        // Each field becomes key:value; with no other separator, e.g. type oplog then opcode 12
        // gives type:oplog;opcode:12;.
        StringBuilder sb = new StringBuilder();
        Iterator it = fields.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = fields.get(key);
            sb.append(key + ":");
            sb.append(value + ";");
        }
        return sb.toString();
    }
}
