/*
 * Contract to start an action with Bundle parameters and a callback, stop it, query status and
 * report a version.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.os.Bundle;

public interface SessionControl {

     int start(String action, Bundle params, ActionCallback callback);

     void stop();

     int queryStatus(Context mContext);

     int getVersion();
}
