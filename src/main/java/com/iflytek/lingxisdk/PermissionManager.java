/*
 * Runs permission interceptors on the thread whose looper backs the Handler created in the
 * constructor. addRequest posts each interceptor as a message, and these are handled in the order
 * they were added. handleMessage calls init, then start; if either throws, it logs and calls
 * destroy on the interceptor.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class PermissionManager {

    /**
     * Message id that marks an interceptor request.
     */
    private final int addRequestWhat = 1000;
    private Handler handler;
    private Context context;

    public PermissionManager(Context context) {
        // The no-argument Handler uses the constructing thread's Looper. On a thread without one,
        // the constructor throws.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case addRequestWhat:
                        PermissionInterceptor interceptor = null;
                        try {
                            interceptor = (PermissionInterceptor) msg.obj;
                            handleAddRequest(interceptor);
                        } catch (Exception e) {
                            ViaFlyLog.logWarn("PermissionManager", "handleMessage error", e);
                            // A failed cast leaves interceptor null, so destroy runs only when the
                            // cast succeeded.
                            if (interceptor != null) {
                                interceptor.destroy();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        this.context = context;
    }

    public void addRequest(PermissionInterceptor interceptor) {
        ViaFlyLog.logInfo("PermissionManager", "addRequest");
        // A null interceptor is ignored.
        if (interceptor != null) {
            Message msg = handler.obtainMessage();
            msg.what = addRequestWhat;
            msg.obj = interceptor;
            // Posting makes init and start run on the handler's thread even when addRequest is
            // called from another thread.
            handler.sendMessage(msg);
        }
    }

    private void handleAddRequest(PermissionInterceptor interceptor) {
        ViaFlyLog.logInfo("PermissionManager", "handleAddRequest");
        if (interceptor != null) {
            interceptor.init();
            interceptor.start();
        }
    }

}
