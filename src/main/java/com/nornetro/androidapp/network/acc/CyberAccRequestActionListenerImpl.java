/*
 * Handles the "SEND_ACC_REQUEST" action by sending the request's CyberAccRequest through a
 * CyberAccConn built from its URL. The CyberAccResponse is wrapped in a CyberActionResponse tied
 * to the original request. Any other action name or payload type yields null.
 */
package com.nornetro.androidapp.network.acc;

import android.content.Context;

import com.nornetro.acc.protocol.CyberAccConn;
import com.nornetro.acc.protocol.CyberAccRequest;
import com.nornetro.acc.protocol.CyberAccResponse;
import com.nornetro.androidapp.action.CyberActionListnerImpl;
import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.action.CyberActionResponse;

public class CyberAccRequestActionListenerImpl extends CyberActionListnerImpl {

    @Override
    public CyberActionResponse handleAction(CyberActionRequest request, Context context) throws Exception {
        CyberActionResponse ret = null;
        // Both the action name and the payload type must match; otherwise ret stays null.
        if (request.getActionName().equals("SEND_ACC_REQUEST") && request.getRequestData() instanceof CyberAccRequest) {

            CyberAccRequest ar = (CyberAccRequest)request.getRequestData();
            // The send runs on the calling thread, and any exception it throws propagates out of
            // handleAction.
            CyberAccResponse aresponse  = new CyberAccConn(ar.getAccUrl()).send(ar);
            ret = new CyberActionResponse(request);
            ret.setResponseData(aresponse);
        }
        return ret;
    }

    @Override
    public void cancelAction(CyberActionRequest request, Context context) {
    }
}
