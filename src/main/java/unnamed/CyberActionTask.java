/*
 * Runs one CyberActionRequest off the main thread through AsyncTask and reports back through a
 * Handler. The background step passes the request to its CyberActionListener and always turns the
 * outcome into a response: a returned response is marked OK, while a null result or an exception
 * becomes an error response. The result code is kept in a field and stamped onto the response in
 * onPostExecute, which posts an action-result message; notifyProgress can post running updates
 * before that. A cancelled task skips onPostExecute and runs the optional cancel callback instead,
 * so no result message is sent.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nornetro.androidapp.CyberAppMessage;
import com.nornetro.androidapp.action.CyberActionCancel;
import com.nornetro.androidapp.action.CyberActionListener;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;

public class CyberActionTask extends AsyncTask {
    private CyberActionCancel cancelCallback = null;
    private Context context = null;
    private Handler handler = null;
    private CyberActionRequest request = null;
    /**
     * Code set in executeAction and reapplied in deliverResult; it stays 0 when the request was
     * null.
     */
    private int resultCode = 0;

    protected Object doInBackground(Object... objs) {
        return executeAction((CyberActionRequest[]) objs);
    }

    protected void onCancelled(Object result) {
        handleCancel((CyberActionResponse) result);
    }

    protected void onPostExecute(Object result) {
        deliverResult((CyberActionResponse) result);
    }

    public CyberActionTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setCancelCallback(CyberActionCancel cancelCb) {
        this.cancelCallback = cancelCb;
    }

    protected CyberActionResponse executeAction(CyberActionRequest... actions) {
        CyberActionResponse response;
        // Only the first request is processed and any further arguments are ignored; the stored
        // request is later used by cancelTask and handleCancel.
        this.request = actions[0];
        if (this.request != null) {
            CyberActionListener listener = this.request.getActionListener();
            try {
                response = listener.handleAction(this.request, this.context);
                if (response != null) {
                    response.setResultCode(CyberActionResponse.RESULT_OK);
                } else {
                    Log.d("CyberApp", "## 任务执行结果返回为空！");
                    response = new CyberActionResponse(this.request);
                    response.setProgress(0);
                    response.setResultCode(CyberActionResponse.RESULT_ERROR);
                    response.setProgressDesc("任务执行结果返回为空！");
                }
                this.resultCode = response.getResultCode();
            } catch (Exception excp) {
                excp.printStackTrace();
                this.resultCode = CyberActionResponse.RESULT_ERROR;
                response = new CyberActionResponse(this.request);
                response.setProgress(0);
                // The delivered code is the error code whatever this check finds, because
                // deliverResult overwrites it with the resultCode set above.
                if (response.getResultCode() == CyberActionResponse.RESULT_OK || response.getResultCode() == CyberActionResponse.RESULT_RUNNING) {
                    response.setResultCode(CyberActionResponse.RESULT_ERROR);
                }
                // The exception and its text are filled in only where the new response does not
                // already have them.
                if (response.getExcp() == null) {
                    response.setExcp(excp);
                }
                if (response.getProgressDesc() == null) {
                    response.setProgressDesc(excp.toString());
                }
                Log.e("CyberApp", "执行动作" + this.request.getActionName() + "处理时发生异常！");
            }
        } else {
            Log.w("CyberApp", "这是一个空请求！");
            // A null request gives a null response, and deliverResult still posts it.
            response = null;
        }
        return response;
    }

    public void notifyProgress(CyberActionResponse response) {
        if (response != null) {
            // Progress updates are always marked as running before they are posted; a null
            // response is only logged.
            response.setResultCode(CyberActionResponse.RESULT_RUNNING);
            Message msg = Message.obtain();
            msg.what = CyberAppMessage.MW_M_C_NOTIFY_PROGRESS;
            msg.obj = response;
            this.handler.sendMessage(msg);
            return;
        }
        Log.w("CyberApp", "通知进度的响应数据为空！");
    }

    protected void deliverResult(CyberActionResponse result) {
        if (result != null) {
            result.setResultCode(this.resultCode);
            if (this.resultCode == CyberActionResponse.RESULT_OK) {
                // Only successful results are set to full progress; error responses keep the
                // progress of 0 set in executeAction.
                result.setProgress(100);
            }
        }
        Message msg = Message.obtain();
        msg.what = CyberAppMessage.MW_M_C_NOTIFY_ACTION_RESULT;
        msg.obj = result;
        this.handler.sendMessage(msg);
    }

    protected void handleCancel(CyberActionResponse result) {
        Log.d("CyberApp-onCanceled", "AsyncTask.onCancelled has been invoked !");
        if (this.cancelCallback != null) {
            try {
                // Any exception from the cancel callback is logged and swallowed.
                this.cancelCallback.onCancel(this.request, this.context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void cancelTask() {
        // Passing false lets a running background step continue; the listener's cancelAction is
        // asked to stop the work, using the request stored by executeAction.
        super.cancel(false);
        CyberActionListener listener = this.request.getActionListener();
        if (listener != null) {
            listener.cancelAction(this.request, this.context);
        }
    }
}
