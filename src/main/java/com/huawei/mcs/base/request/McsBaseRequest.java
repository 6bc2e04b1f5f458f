/*
 * Base class for one MCS HTTP request sent through the tep HttpClient. send() checks the start
 * state and sets running. It then has preSend collect the client, URL, method, headers and body
 * from subclass hooks, builds a Request in createHttpRequest, and queues it with a TepCallback
 * wrapping this request. Failures and state conflicts are written into result and reported to the
 * McsResponse callback as error events carrying this request. Subclasses supply onSuccess and
 * onError for response handling, and parseResult copies the server code and description from
 * mcsResponse into result. sendWait adds a blocking wait on count for synchronous callers.
 */
package com.huawei.mcs.base.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.api.base.McsResult;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.config.ConfigUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.Constant;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.state.McsStateManager;
import com.huawei.mcs.util.McsResponseResultParser;
import com.huawei.tep.component.net.http.HttpClient;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.Request;
import com.huawei.tep.component.net.http.SimpleHttpCallback;
import com.huawei.tep.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * MCS请求基类
 */
public abstract class McsBaseRequest extends SimpleHttpCallback implements McsRequest
{
    
    static private final String TAG = "McsRequest";
    
    /**请求状态*/
    public McsStatus status;
    
    /**请求结果*/
    public McsResult result = new McsResult();
    
    /** 监听响应内容 */
    public McsResponse callback;
    
    public String eventID;
    
    /**请求返回内容*/
    public String mcsResponse;
    
    /**请求返回内容*/
    public byte[] byteData;
    
    public Object invoker;
    
    /**请求地址*/
    public String mRequestURL;
    
    /**请求方法*/
    public String mRequestMethod;
    
    /** 请求头 */
    public Map<String, String> mRequestHeadMap = new HashMap<String, String>();
    
    /**请求包体*/
    public String mRequestBody;
    
    /**HTTP请求客户端*/
    public HttpClient mHttpClient;
    
    /**
     * The last Request built by send(); sendWait passes it to waitForResult for its request ID.
     */
    public Request mHttpRequest;
    
    /**
     * ID returned by HttpClient.addRequest, used by cancel() to stop the queued request.
     */
    public int curReqestID;
    
    /**
     * waitForResult blocks while this is non-zero, and cancel() sets it to 0 to release such a
     * wait.
     */
    public AtomicInteger count = new AtomicInteger();
    
    /**
     *  McsBaseRequest constructor
     *  
     * @param invoker Object
     * @param callback McsResponse
     */
    public McsBaseRequest(Object invoker, McsResponse callback)
    {
        // At construction status is still null, so init skips its state check and simply stores
        // invoker and callback and sets waitting.
        init(invoker, callback);
    }
    
    /**
     * 发送请求前处理逻辑
     */
    private void preSend() throws McsException
    {
        // The steps run in this order: client first, then URL, method, headers and body last. Any
        // hook may throw McsException, which send() turns into a failed status and an error
        // callback.
        mHttpClient = this.getHttpClient();
        this.mRequestURL = this.getRequestUrl();
        this.mRequestMethod = this.getRequestMethod();
        this.setRequestHead();
        this.mRequestBody = this.getRequestBody();
    }
    
    /**
     * 等待请求完成
     * @return boolean 
     */
    private boolean waitForResult(int waitTime, IHttpRequest request, boolean isPause) throws InterruptedException
    {
        // Sleeps 100 ms per loop and checks the deadline only after each sleep. It returns true
        // once count reaches 0. On timeout it pauses or cancels the request by its ID, depending
        // on isPause, and returns false.
        long endTime = System.currentTimeMillis() + waitTime;
        while (0 != count.get())
        {
            Thread.sleep(100);
            if (System.currentTimeMillis() <= endTime)
            {
                continue;
            }
            // 超时逻辑
            if (isPause)
            {
                mHttpClient.pauseRequest(request.getRequestID());
            }
            else
            {
                mHttpClient.cancelRequest(request.getRequestID());
            }
            return false;
        }
        return true;
    }
    
    /**
     * 添加请求头部
     * @param headMap Map<String, String>
     */
    public void addRequestHead(Map<String, String> headMap)
    {
        // A null map is ignored, and entries with the same key replace earlier header values.
        if (null != headMap)
        {
            mRequestHeadMap.putAll(headMap);
        }
    }
    
    /**
     * 取消
     */
    @Override
    public void cancel()
    {
        // When cancel matches the state, status becomes canceled. The HTTP request is cancelled,
        // and count cleared, only if a client was already obtained by send().
        if (!McsStateManager.matchState(Constant.McsOperation.cancel, status))
        {
            if (ConfigUtil.isNeedReportConflictStatus())
            {
                result.mcsError = McsError.stateError;
                result.mcsDesc = "current state is " + status + ", can't cancel()";
                Logger.e(TAG, result.mcsDesc);
                this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
            }
        }
        else
        {
            status = McsStatus.canceled;
            if (null != mHttpClient)
            {
                Logger.d(TAG, "MCSRequestID, cancel, requestID = " + curReqestID);
                mHttpClient.cancelRequest(curReqestID);
                count.set(0);
            }
        }
    }
    
    /**
     * 创建请求HTTP清单
     * @return Request 
     */
    public Request createHttpRequest() throws McsException
    {
        // Only the URL is checked; a null URL fails the request with IllegalInputParam.
        if (this.mRequestURL == null)
        {
            throw new McsException(McsError.IllegalInputParam, "requestURL is null", 0);
        }
        Request httpRequest = new Request();
        // 请求地址
        httpRequest.setRequestUrl(this.mRequestURL);
        
        // 请求动作
        httpRequest.setRequestMethod(this.mRequestMethod);
        
        // 请求头
        for (Map.Entry<String, String> entry : mRequestHeadMap.entrySet())
        {
            httpRequest.addRequestProperty(entry.getKey(), entry.getValue());
        }
        
        // 请求体
        if (null != mRequestBody)
        {
            // getBytes() encodes the body with the platform default charset.
            httpRequest.setBody(mRequestBody.getBytes());
            // Gzip is used only when the config flag is on and the body exceeds 2048 bytes. For
            // example, a 3000-byte body is gzipped and a 2048-byte body is not.
            if ((Boolean) McsConfig.getObject("Mcs_GZip_Request"))
            {
                if (httpRequest.getBody().length > 2048){
                	httpRequest.setWriteWithGzip(true);
                }
            }
        }
        
        httpRequest.setSocketBufferSize(Integer.valueOf(McsConfig.get("Mcs_Request_SocketBuffer")));

        return httpRequest;
    }
    
    /**
     * 获取HTTPClient
     * @return HttpClient 
     */
    protected abstract HttpClient getHttpClient() throws McsException;
    
    /**
     * 获取请求url
     * @return String 
     */
    public abstract String getRequestUrl() throws McsException;
    
    /**
     * 获取请求方法
     * @return String 
     */
    public String getRequestMethod() throws McsException
    {
        // Default method; subclasses override it for other HTTP methods.
        return "POST";
    }
    
    /**
     * 获取请求体
     * @return String 
     */
    public abstract String getRequestBody() throws McsException;
    
    /**
     * 实体初始化
     * @param invoker Object
     * @param callback McsResponse
     */
    public void init(Object invoker, McsResponse callback)
    {
        // Same state rule as McsBaseOperation.preInit. On a reported conflict, the error goes to
        // the callback already stored, because invoker and callback are replaced only after the
        // check passes.
        if (status != null)
        {
            if (!McsStateManager.matchState(Constant.McsOperation.init, status))
            {
                if (ConfigUtil.isNeedReportConflictStatus())
                {
                    result.mcsError = McsError.stateError;
                    result.mcsDesc = "current state is " + status + ", can't init()";
                    Logger.e(TAG, result.mcsDesc);
                    this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
                    return;
                }
                
                // 出现状态冲突，先取消本请求，然后再发起请求
                this.cancel();
            }
            
        }
        this.invoker = invoker;
        this.callback = callback;
        status = McsStatus.waitting;
    }
    
    /**
     * 解析成功回应实体
     * @return int 
     */
    protected abstract int onSuccess();
    
    /**
     * 解析失败回应实体
     * @return int 
     */
    protected abstract int onError();
    
    /**
     * 获取当前状态
     * @return McsStatus 
     */
    @Override
    public McsStatus status()
    {
        return status;
    }
    
    /**
     * 获取请求结果
     * @return McsResult 
     */
    @Override
    public McsResult result()
    {
        return result;
    }
    
    /**
     * 发送请求
     */
    @Override
    public void send()
    {
        if (!McsStateManager.matchState(Constant.McsOperation.start, status))
        {
            if (ConfigUtil.isNeedReportConflictStatus())
            {
                result.mcsError = McsError.stateError;
                result.mcsDesc = "current state is " + status + ", can't send()";
                Logger.e(TAG, result.mcsDesc);
                this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
            }
        }
        else
        {
            // Status is set to running before preSend, so any McsException below moves it from
            // running to failed.
            status = McsStatus.running;
            try
            {
                preSend();
                
                mHttpRequest = createHttpRequest();
                if (null == mHttpClient)
                {
                    throw new McsException(McsError.McsError, "httpClient is null", 0);
                }
                
                // The returned ID is kept so cancel() can target this request.
                curReqestID = mHttpClient.addRequest(mHttpRequest, new TepCallback(this));
                // The header map is emptied after queuing and also on failure, so headers from
                // addRequestHead or setRequestHead apply to a single send.
                mRequestHeadMap.clear();
                
                Logger.d(TAG, "MCSRequestID, send, requestID = " + curReqestID + "; url = " + mRequestURL + "; body = "
                    + mRequestBody);
                
            }
            catch (McsException e)
            {
                status = McsStatus.failed;
                result.mcsError = e.mcsError;
                result.mcsDesc = e.getMessage();
                mRequestHeadMap.clear();
                Logger.e(TAG, "McsException occurs, e = " + e.getMessage());
                this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
            }
        }
    }
    
    /**
     * 同步发送请求
     */
    public void sendWait(int waitTime)
    {
        // Blocks until count reaches 0 or waitTime expires. On expiry the request is cancelled by
        // its ID, and an interrupt is reported as a Timeout error with status failed.
        this.send();
        try
        {
            // 等待结果
            waitForResult(waitTime, mHttpRequest, false);
            
        }
        catch (InterruptedException e)
        {
            status = McsStatus.failed;
            result.mcsError = McsError.Timeout;
            result.mcsDesc = e.getMessage();
            Logger.e(TAG, "McsException occurs, e = " + e.getMessage());
            this.callback.mcsCallback(this.invoker, this, McsEvent.error, null);
        }
    }
    
    /**
     * 解析HTTP请求头
     * @return int 
     */
    public int parseHttpReqHead(IHttpRequest request)
    {
        // Default hook that reads nothing and returns 0.
        return 0;
    }
    
    /**
     * 请求头设置
     */
    public void setRequestHead() throws McsException
    {
        // Asks for compressed responses only when the Mcs_GZip_Response config flag is true.
        if ((Boolean) McsConfig.getObject("Mcs_GZip_Response"))
        {
            this.mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }
    }
    
    /**
     * 解析MCS特定返回值
     */
    public void parseResult()
    {
        // doParse returns the server code at index 0 and the description at index 1. Only non-null
        // entries overwrite the values already in result.
        McsResponseResultParser resultParser = new McsResponseResultParser();
        String [] strArr = resultParser.doParse(mcsResponse);
        if (strArr[0] != null) 
        {
            result.serverCode = strArr[0];
        }
        if (strArr[1] != null) 
        {
            result.mcsDesc = strArr[1];
        }
    }
}
