/*
 * Base for helpers that turn an operation into an OpLogRecord and queue its text with an
 * OperationLogManager. The constructor gets the shared ConfigManager and builds one manager per
 * helper. appendOpLog fills the standard fields, adds the caller's fields, then hands the
 * serialized string to that manager.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseLogHelper {

    protected Context context;
    private OperationLogManager logManager;  // 上传管理类
    private ConfigManager configManager;

    protected BaseLogHelper(Context context) {
        this.context = context;
        configManager = ConfigManager.getInstance(this.context);
        logManager = new OperationLogManager(this.context, configManager);
    }

    protected final OperationLogManager getLogManager() {
        return logManager;
    }

    /**
     * Append log to file.
     *
     * @param opCode
     *  operation code
     * @param sTime
     *  start timeInMillis
     * @param result
     *  result of operation
     */
    protected final void appendOpLog(String opCode, long sTime, String result, Map setFields, String usedapp) {
        // Both values are required; if either is missing, the record is dropped with only a debug
        // message.
        if (opCode == null || result == null) {
            Logger2.debug("BlcOpLogHelper", "appendOpLog | operation code or result is null");
            return;
        }
        // A non-positive start time is treated as unknown and replaced with now, so start and end
        // come out nearly equal.
        if (sTime <= 0) {
            sTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        OpLogRecord opRec = new OpLogRecord(context);
        opRec.setOpCode(opCode);
        if (result != null) {
            opRec.setResult(result);
        }
        opRec.setStartTime(sTime);
        opRec.setEndTime(endTime);
        if (usedapp != null) {
            opRec.setUsedApp(usedapp);
        }
        // Standard fields go in first and caller entries afterwards, so a caller key such as
        // "type" replaces the standard value in place; keys and values must be Strings or the
        // casts throw ClassCastException.
        opRec.fillFields();
        if (setFields != null) {
            Iterator it = setFields.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                opRec.putField((String) entry.getKey(), (String) entry.getValue());
            }
        }
        Logger2.debug("BlcOpLogHelper", "appendOpLog = " + opRec.toString());
        logManager.addLog(opRec.toString());
    }
}
