/*
 * Operation log record of type oplog, adding op code, start and end times and result after the
 * common fields.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

public final class OpLogRecord extends BaseLogRecord {

    private long startTime;
    protected long endTime ;
    protected String opCode;
    protected String result;
    private String usedApp;

    public OpLogRecord(Context mContext) {
        super(mContext);
        // The package is captured once here, so later SdkConfig changes leave this record
        // unaffected unless setUsedApp is called.
        usedApp = super.getAppPackage();
    }

    @Override
    protected final String getAppPackage() {
        return usedApp;
    }

    public final void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    @Override
    protected final String getType() {
        return "oplog";
    }

    public final void setResult(String aResult) {
        result = aResult;
    }

    public final void setStartTime(long aStartTime) {
        // Start times at or below zero become the current time, while setEndTime accepts zero and
        // replaces only negative values.
        if (aStartTime > 0) {
            startTime = aStartTime;
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void fillFields() {
        super.fillFields();
        // putField drops a null op code or result, so the record then lacks that key.
        putField("opcode", opCode);
        putField("starttime", formatTime(startTime));
        putField("endtime", formatTime(endTime));
        putField("result", result);
    }

    public final void setEndTime(long aEndTime) {
        if (aEndTime >= 0) {
            endTime = aEndTime;
        } else {
            endTime = System.currentTimeMillis();
        }
    }

    public final void setUsedApp(String usedApp) {
        this.usedApp = usedApp;
    }

}
