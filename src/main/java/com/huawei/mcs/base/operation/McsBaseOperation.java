/*
 * Base class for asynchronous MCS operations that keep a McsStatus and report events through the
 * abstract callback. Subclasses supply exec, pause, cancel and callback. The preInit, preExec,
 * prePause and preCancel guards ask McsStateManager.matchState whether the requested operation
 * fits the current status. They move status to waitting, running, paused or canceled and return
 * true only when the move happened, so the caller knows whether to go on. On a mismatch, a
 * stateError event is raised only when ConfigUtil.isNeedReportConflictStatus() is true. execWait
 * wraps exec with polling for callers that must block, and result carries the error code and
 * description reused by doError and hangup.
 */
package com.huawei.mcs.base.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.api.base.McsResult;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.config.ConfigUtil;
import com.huawei.mcs.base.constant.Constant;
import com.huawei.mcs.base.state.McsStateManager;
import com.huawei.tep.utils.Logger;

import java.util.Map;

/**
 * 
 * MCS 操作基类
 */
public abstract class McsBaseOperation implements McsOperation, McsResponse
{
    
    public static final String TAG = "McsOperation";
    
    public enum Type
    {
        trans, file, sms, share
    }
    
    public Type type;
    
    // 所属业务名
    public String name;
    
    public Object mInvoker;
    
    /**
     * Starts as waitting, so the first preExec matches start against waitting.
     */
    public McsStatus status = McsStatus.waitting;
    
    public McsResult result = new McsResult();
    
    @Override
    abstract public void cancel();
    
    /**
     * Marks the operation failed and sends result.mcsError as an error event, unless the status is
     * canceled or paused; then the error is only logged. A result already holding stateError is
     * only logged and never sent again through callback.
     */
    public void doError()
    {
        if (result.mcsError == McsError.stateError)
        {
            Logger.e(TAG, "doError, event = error, mcsError = stateError");
        }
        else
        {
            if (status != McsStatus.canceled && status != McsStatus.paused)
            {
                status = McsStatus.failed;
                callback(McsEvent.error, result.mcsError, result.mcsDesc, null);
            }
            else
            {
                Logger.e(TAG, "doError, event = error, curStatus = " + status);
            }
        }
    }
    
    @Override
    abstract public void exec();
    
    @Override
    abstract public void pause();
    
    /**
     * 同步执行任务
     */
    public void execWait(int waitTime)
    {
        Logger.d(TAG, "execWait begin");
        exec();
        
        // The deadline is set after exec returns, so time spent inside exec is not counted against
        // waitTime.
        long endTime = System.currentTimeMillis() + waitTime;
        while (System.currentTimeMillis() <= endTime)
        {
            try
            {
                Thread.sleep(200);
                if (status == McsStatus.running)
                {
                    continue;
                }
            }
            catch (InterruptedException e)
            {
                callback(McsEvent.error, McsError.McsError, e.getMessage(), null);
                continue;
            }
            return;
        }
        // 超时逻辑
        cancel();
        Logger.e(TAG, "exec timeout, cancel the request.");
        callback(McsEvent.error, McsError.Timeout, "exec timeout, cancel the request.", null);
    }
    
    /**
     * 获取当前状态
     * 
     * @return McsStatus
     */
    @Override
    public McsStatus status()
    {
        return status;
    }
    
    @Override
    public void option(Map<String, String> options)
    {
        
    }
    
    @Override
    public void hangup(){
    	// On a matching state, status becomes pendding and the pendding event repeats the last
    	// error and description stored in result.
    	if (!McsStateManager.matchState(Constant.McsOperation.hungup, status))
        {
            if (ConfigUtil.isNeedReportConflictStatus())
            {
                String errInfo = "current state is " + status + ", can't hangup()";
                Logger.e(TAG, errInfo);
                callback(McsEvent.error, McsError.stateError, errInfo, null);
            }
        }
        else
        {
            status = McsStatus.pendding;
            callback(McsEvent.pendding, result.mcsError, result.mcsDesc, null);
        }
    }
    
    @Override
    public McsResult result()
    {
        return result;
    }
    
    protected abstract void callback(McsEvent event, McsError mcsError, String desc, McsParam datas);
    
    /**
     * A null status skips the check. On a mismatch with conflict reporting off, the operation is
     * cancelled first, and status is still reset to waitting and true returned.
     */
    public boolean preInit()
    {
        Logger.i(TAG, "preInit, curStates is " + status);
        if (status != null)
        {
            if (!McsStateManager.matchState(Constant.McsOperation.init, status))
            {
                if (ConfigUtil.isNeedReportConflictStatus())
                {
                    String errInfo = "current state is " + status + ", can't init()";
                    Logger.e(TAG, errInfo);
                    callback(McsEvent.error, McsError.stateError, errInfo, null);
                    return false;
                }
                
                // 出现状态冲突，先取消本请求，然后再发起请求
                this.cancel();
            }
            
        }
        status = McsStatus.waitting;
        
        return true;
    }
    
    public boolean preCancel()
    {
        Logger.i(TAG, "preCancel, curStates is " + status);
        if (!McsStateManager.matchState(Constant.McsOperation.cancel, status))
        {
            if (ConfigUtil.isNeedReportConflictStatus())
            {
                String errInfo = "current state is " + status + ", can't cancel()";
                Logger.e(TAG, errInfo);
                callback(McsEvent.error, McsError.stateError, errInfo, null);
            }
        }
        else
        {
            status = McsStatus.canceled;
            return true;
        }
        
        return false;
    }
    
    public boolean preExec()
    {
        Logger.i(TAG, "preExec, curStates is " + status);
        if (!McsStateManager.matchState(Constant.McsOperation.start, status))
        {
            if (ConfigUtil.isNeedReportConflictStatus())
            {
                String errInfo = "current state is " + status + ", can't exec()";
                Logger.e(TAG, errInfo);
                callback(McsEvent.error, McsError.stateError, errInfo, null);
            }
        }
        else
        {
            status = McsStatus.running;
            return true;
        }
        return false;
    }
    
    /**
     * A waitting status passes the pause check but is only logged. The method returns false and
     * leaves status unchanged, so only a started operation can become paused.
     */
    public boolean prePause()
    {
        Logger.i(TAG, "prePause, curStates is " + status);
        if (!McsStateManager.matchState(Constant.McsOperation.pause, status))
        {
            if (ConfigUtil.isNeedReportConflictStatus())
            {
                String errInfo = "current state is " + status + ", can't stop()";
                Logger.e(TAG, errInfo);
                callback(McsEvent.error, McsError.stateError, errInfo, null);
            }
        }
        else if (status == McsStatus.waitting)
        {
            Logger.w(TAG, "current state is " + status + ", ignore stop()");
        }
        else
        {
            status = McsStatus.paused;
            return true;
        }
        return false;
    }
}
